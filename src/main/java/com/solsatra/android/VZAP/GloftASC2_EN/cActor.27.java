/*
 * Holds one game actor's state: position, velocity and acceleration in fixed point, animation
 * playback, and links to child and key actors. It also decides how the actor reacts to hits and
 * messages. SendMessage dispatches on a message code: it usually switches the animation through
 * SetAnim and sets velocities, which are shifted right by 8 to get pixels per step.
 * ResultOfEnemyBeAttacked picks a damage reaction from the actor type and the remaining m_blood.
 * SetAnimAdjust pairs SetAnim with repositioning against the bounding box in _rect, using 30-pixel
 * tiles. Much of the logic reads and writes static state in cGame and cAssassin, such as the
 * player actor, its hearts, its goods and its god time.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
    public int m_actorType;
    public int m_uniID;
    public int m_state;
    public int _flags;
    public int m_blood;
    public int m_z_order;
    public int m_pX;
    public int m_pY;
    /**
     * Velocities are fixed point with 8 fractional bits: 1536 >> 8 moves 6 pixels per step.
     */
    public int m_vX;
    public int m_vY;
    public int m_aX;
    public int m_aY;
    public int m_dest_pX = 0;
    public int QuickPress_key;
    private int _nTotTime;
    public int _nCrtTime;
    public cActor _son;
    public cActor _key;
    public ASprite _sprite;
    public int _nCrtAnim = -1;
    public int _nCrtPrevAnim = -1;
    public int _nCrtAFrame;
    /**
     * Read as left, top, right, bottom: centres are taken as (0+2)/2 and (1+3)/2.
     */
    public int[] _rect;
    public int[] m_params;
    public boolean[] m_cinematic_param;
    public boolean m_flipX;
    private int s_assCenterX;
    private int s_assCenterY;
    private byte m_freezeCount = 0;
    /**
     * Indexed by cGame.s_difficulty, so that value must stay within 0 to 2. On difficulty 1, for
     * example, the phase change below triggers once m_blood drops to 400 or less.
     */
    public static final int[] ENEMY_MAX_BLOOD = { 300, 400, 500 };
    
    public final void ResumeCinematics() {
        this.m_cinematic_param[0] = false;
    }
    
    /**
     * Returns false only when a type 17 actor is already playing animation 68, so a repeated hit
     * is not handled again. Every other path returns true.
     */
    public final boolean ResultOfEnemyBeAttacked() {
        if (this.m_blood <= 0) {
            if (this.m_actorType == 11) {
                this._son = null;
                this.SetAnim(0);
                this.DestroyKeyActor();
            }
            else if (this.m_actorType == 73) {
                this.SetAnim(164);
                this.m_vY = 0;
                this.m_vX = 0;
                this.m_aY = 0;
                this.m_aX = 0;
            }
            else if (this.m_actorType == 17) {
                this.SetAnim(69);
            }
            else if (this.m_actorType == 50) {
                this.SetAnim(130);
            }
            else if (this.m_actorType == 23) {
                this.SetAnim(78);
            }
        }
        else {
            // The m_params[0] check lets this phase change happen only once, because it moves
            // m_params[0] to 2 and the block below then treats the actor as already changed.
            if (this.m_actorType == 11 && this.m_params[0] == 1 && this.m_blood <= cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty]) {
                this.m_params[0] = 2;
                this.SetAnim(144);
                cGame.s_assassin.AddHintKey(45, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85);
                return true;
            }
            if (this.m_actorType == 73 && this.m_params[0] == 0 && this.m_blood <= cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty]) {
                this.m_params[0] = 3;
                this.SetAnim(155);
                // Sets a destination 60 pixels ahead of the facing direction: from m_pX 300 that
                // is 240 when flipped and 360 otherwise.
                this.m_dest_pX = this.m_pX;
                if (this.m_flipX) {
                    this.m_dest_pX += -60;
                }
                else {
                    this.m_dest_pX += 60;
                }
                cGame.s_assassin.SetAnim(8);
                cGame.s_SwordLight._flags |= 0x80;
                return true;
            }
            if (this.m_actorType == 11 || this.m_actorType == 73) {
                if (this.m_params[0] == 2) {
                    this.SetAnim(6);
                }
                else {
                    // A hit that lands while the assassin plays one of these animations also
                    // pushes the enemy out through BLockEnemyOut before the hit reaction.
                    if (cGame.s_assassin._nCrtAnim == 67 || cGame.s_assassin._nCrtAnim == 68 || cGame.s_assassin._nCrtAnim == 69 || cGame.s_assassin._nCrtAnim == 286 || cGame.s_assassin._nCrtAnim == 287) {
                        this.BLockEnemyOut();
                    }
                    this.SetEnemyAnim(6, 156, -1, -1);
                    cGame.PlaySound(13);
                }
            }
            else if (this.m_actorType == 17) {
                if (this._nCrtAnim == 68) {
                    return false;
                }
                this.SetAnim(68);
                cGame.PlaySound(13);
            }
            else if (this.m_actorType == 23) {
                if (cGame.s_assassin._nCrtAnim == 69) {
                    // Places the assassin 45 pixels to the side this actor faces, at the same
                    // height.
                    cGame.s_assassin.m_pX = this.m_pX + ((this.m_flipX ? -45 : 45));
                    cGame.s_assassin.m_pY = this.m_pY;
                }
                cGame.PlaySound(13);
                this.SetAnim(73);
            }
        }
        return true;
    }
    
    public final void SendMessage(int message, final int msg_param, final int msg_x, final cActor msg_s_AttackEnemy) {
        // A hit (4) taken during a jump action is turned into message 18 when the player has no
        // god time and is not god. The knockback is then skipped, and the actor only loses a heart
        // and falls.
        if (message == 4 && cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && cAssassin.s_playerInGodTime == 0 && !cAssassin.s_playerIsGod) {
            message = 18;
            this.m_vX = 0;
        }
        switch (message) {
            case 4: {
                cGame.s_SwordLight._flags |= 0x80;
                if (cGame.s_assassin._nCrtAnim == 284 || cGame.s_assassin._nCrtAnim == 285 || cGame.s_assassin._nCrtAnim == 50) {
                    break;
                }
                // DeleteHeart runs here and may run again below, because the goods check repeats
                // the call.
                if (this._nCrtAnim != 9 && cAssassin.DeleteHeart() && msg_s_AttackEnemy.m_actorType != 17 && msg_s_AttackEnemy.m_actorType != 50) {
                    cAssassin.s_AttackEnemy = null;
                    // The effect's y is the vertical midpoint of the rect: + binds tighter than
                    // >>, so top 100 and bottom 160 give 130.
                    AddRemoveAfterAnimEndedActor2(8, 6, 14, this.m_flipX, this.m_pX, this._rect[1] + this._rect[3] >> 1, 300);
                    if (cGame.m_canDrawBlood) {
                        AddRemoveAfterAnimEndedActor2(8, 67, 0, this.m_flipX, this.m_pX, this._rect[1] + this._rect[3] >> 1, 300);
                    }
                    if (msg_s_AttackEnemy.m_actorType == 11 || msg_s_AttackEnemy.m_actorType == 17 || msg_s_AttackEnemy.m_actorType == 23 || msg_s_AttackEnemy.m_actorType == 50 || msg_s_AttackEnemy.m_actorType == 73 || msg_s_AttackEnemy.m_actorType == 33) {
                        this.m_flipX = (msg_s_AttackEnemy.m_pX < this.m_pX);
                    }
                    // Knockback goes away from the attacker at 6 pixels per step.
                    this.m_vX = (this.m_flipX ? 1536 : -1536);
                    // Tile column one step ahead in the knockback direction: pX 95 moving left
                    // gives 95/30 - 1 = 2.
                    int crt_ctile_x = (this.m_vX < 0) ? (this.m_pX / 30 - 1) : (this.m_pX / 30 + 1);
                    final int crt_ctile_y = this.m_pY / 30;
                    // Knockback is cancelled against a wall, at a back edge, or when the tile
                    // ahead has a value of 12 or more.
                    if (this.CheckWall() || this.isOnEdgeBack() || this.GetTileset(crt_ctile_x, crt_ctile_y) >= 12) {
                        this.m_vX = 0;
                    }
                    // The rect is measured with animation 0 before animation 9 is set, so the
                    // width used for the limits comes from animation 0.
                    this.SetAnim(0);
                    this.GetRect();
                    // Camera limits are pulled inward by the actor's width. A limit of zero or
                    // less disables its clamp, as the checks below show.
                    final int limitLeft = cGame.s_cameraLimitLeft + (this._rect[2] - this._rect[0]);
                    final int limitRight = cGame.s_cameraLimitRight - (this._rect[2] - this._rect[0]);
                    // m_vX >> 8 is the next step's displacement, so the actor is clamped before it
                    // would cross the limit.
                    if (this.m_pX + (this.m_vX >> 8) <= limitLeft && cGame.s_cameraLimitLeft > 0) {
                        this.m_vX = 0;
                        this.m_pX = limitLeft;
                    }
                    else if (this.m_pX + (this.m_vX >> 8) >= limitRight && cGame.s_cameraLimitRight > 0) {
                        this.m_vX = 0;
                        this.m_pX = limitRight;
                    }
                    this.SetAnim(9);
                    if (msg_param == 4) {
                        // msg_param 4 grants 30 steps of god time.
                        cAssassin.s_playerInGodTime = 30;
                    }
                }
                if (cAssassin.DeleteHeart() && (msg_s_AttackEnemy.m_actorType == 33 || msg_s_AttackEnemy.m_actorType == 29)) {
                    final int[] s_Goods = cAssassin.s_Goods;
                    final int goodsIndex = 1;
                    ++s_Goods[goodsIndex];
                }
                cGame.PlaySound(19);
                break;
            }
            case 6: {
                this.SetAnim(msg_param);
                if (msg_param == 49) {
                    this.m_aY = 0;
                    this.m_vY = 0;
                    this.m_vX = 0;
                    // The horizontal speed covers the gap in about ten steps. Division binds
                    // before <<, so a gap of 100 gives 10 << 8 = 2560, which is 10 pixels per
                    // step.
                    this.m_vX = (msg_x - this.m_pX) / 10 << 8;
                    cGame.AddStatistic(0);
                    cGame.AddStatistic(3);
                    cGame.PlaySound(22);
                    break;
                }
                if (msg_param == 283) {
                    // Stands 15 pixels behind or ahead of the attacker, depending on this actor's
                    // facing.
                    this.m_pX = msg_s_AttackEnemy.m_pX + ((this.m_flipX ? 15 : -15));
                    this.m_aY = 0;
                    this.m_vY = 0;
                    this.m_vX = 0;
                    cGame.AddStatistic(0);
                    cGame.AddStatistic(3);
                    cGame.PlaySound(22);
                    break;
                }
                this.m_pX = msg_x;
                if (cGame.m_canDrawBlood) {
                    AddRemoveAfterAnimEndedActor2(8, 67, 1, this.m_flipX, msg_s_AttackEnemy.m_pX, this.m_pY, 300);
                }
                if (msg_param == 90) {
                    if (msg_s_AttackEnemy.m_actorType == 47) {
                        cGame.AddStatistic(0);
                    }
                    cGame.AddStatistic(3);
                }
                else {
                    // Only for non-90 parameters is the actor also aligned to the attacker's
                    // height.
                    this.m_pY = msg_s_AttackEnemy.m_pY;
                }
                this.m_aY = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                break;
            }
            case 24:
            case 8: {
                this.SetAnim(msg_param);
                this.m_aY = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                // Snaps to the top-left corner of the other actor's rect and stops all motion.
                this.m_pX = msg_s_AttackEnemy._rect[0];
                this.m_pY = msg_s_AttackEnemy._rect[1];
                break;
            }
            case 25:
            case 9: {
                // Acts only if this actor is still in the animation given by msg_param. The fall
                // velocity is set equal to the jump just made: shift binds after minus, so a
                // 4-pixel move becomes 1024.
                if (this._nCrtAnim == msg_param) {
                    this.m_vX = msg_s_AttackEnemy._rect[0] - this.m_pX << 8;
                    this.m_vY = msg_s_AttackEnemy._rect[1] - this.m_pY << 8;
                    this.m_pX = msg_s_AttackEnemy._rect[0];
                    this.m_pY = msg_s_AttackEnemy._rect[1];
                    this.m_aY = 2048;
                    // Dock 32 is bit 0x20 with bit 0x1 clear. The animation is set first, then
                    // m_pY is shifted so the new rect's vertical centre moves to s_assCenterY.
                    this.SetAnimAdjust(43, 32);
                    break;
                }
                break;
            }
            case 10: {
                if (this.m_actorType == 1 && (this._nCrtAnim == 2 || this._nCrtAnim == 5)) {
                    // A throwaway actor stands in for the point (msg_param, msg_x), so that the
                    // area test can be reused.
                    final cActor temp_target = new cActor();
                    temp_target.m_pX = msg_param;
                    temp_target.m_pY = msg_x;
                    temp_target.GetRect();
                    if (this.CheckObjectInArea(temp_target, 0, -32, 140, 32) || this.CheckObjectInArea(temp_target, -80, -32, 80, 32)) {
                        this.SetAnim(20);
                    }
                    break;
                }
                break;
            }
            case 11: {
                if (msg_s_AttackEnemy.m_params[0] == 0) {
                    this.SetAnim(24);
                }
                else {
                    this.SetAnim(22);
                }
                this.m_pY = msg_s_AttackEnemy._rect[1];
                this.m_pX = msg_s_AttackEnemy.m_pX;
                // Motion is copied from the other actor's m_params: [0] is the horizontal velocity
                // and [1] the vertical one.
                this.m_vY = msg_s_AttackEnemy.m_params[1];
                // Facing follows the sign of m_params[0], or is the opposite of the other actor's
                // facing when that actor plays animation 11. Zero leaves the facing unchanged.
                if (msg_s_AttackEnemy._nCrtAnim == 11) {
                    this.m_flipX = !msg_s_AttackEnemy.m_flipX;
                }
                else if (msg_s_AttackEnemy.m_params[0] > 0) {
                    this.m_flipX = false;
                }
                else if (msg_s_AttackEnemy.m_params[0] < 0) {
                    this.m_flipX = true;
                }
                this.m_vX = msg_s_AttackEnemy.m_params[0];
                break;
            }
            case 18: {
                cAssassin.DeleteHeart();
                this.SetAnim(43);
                break;
            }
            case 19: {
                this.m_vY = 0;
                this.m_aY = 0;
                this.m_z_order = 99;
                break;
            }
            case 21: {
                // Fall damage taken from goods slot 1 is 5 per tile fallen: a 150-pixel fall is 5
                // tiles, 5 * 100 / 20 = 25. The result is clamped at 0.
                cAssassin.s_Goods[1] -= (this.m_pY - cAssassin.s_assFallStartY) / 30 * 100 / 20;
                if (cAssassin.s_Goods[1] < 0) {
                    cAssassin.s_Goods[1] = 0;
                }
                break;
            }
            case 34: {
                this.m_aY = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                // The effect is placed 30 pixels below the rect's vertical midpoint.
                AddRemoveAfterAnimEndedActor2(8, 6, 14, this.m_flipX, this.m_pX, (this._rect[1] + this._rect[3] >> 1) + 30, 300);
                cGame.PlaySound(11);
                break;
            }
            case 26: {
                this.m_flipX = msg_s_AttackEnemy.m_flipX;
                // Launches the actor up and away at 16 pixels per step, with gravity 2048 pulling
                // it back down.
                this.m_vX = (this.m_flipX ? 4096 : -4096);
                this.m_vY = -4096;
                this.m_aY = 2048;
                this.SetAnimAdjust(43, 32);
                break;
            }
            case 28:
            case 20: {
                cAssassin.s_AttackEnemy = null;
                this.SetAnim(43);
                if (cAssassin.DeleteHeart() && msg_s_AttackEnemy.m_actorType == 33) {
                    final int[] s_Goods2 = cAssassin.s_Goods;
                    final int goodsIndex2 = 1;
                    ++s_Goods2[goodsIndex2];
                    break;
                }
                break;
            }
            case 39: {
                if (msg_param == 0) {
                    msg_s_AttackEnemy.AddHintKey(8, this.m_pX, this.m_pY - 85);
                    // The hint key moves with the camera's vertical speed, so it keeps its place
                    // on screen.
                    msg_s_AttackEnemy._key.m_vY = cGame.s_vCam;
                    if (this.HeroCanHurtInHSLevel()) {
                        this.SetAnim(3);
                    }
                    this.QuickPress_key = 20;
                    break;
                }
                msg_s_AttackEnemy.DestroySonActor();
                if (this.HeroCanHurtInHSLevel()) {
                    this.SetAnim(3);
                    break;
                }
                break;
            }
            case 41: {
                msg_s_AttackEnemy.AddHintKey(8, this.m_pX, this.m_pY - 85);
                msg_s_AttackEnemy._son.m_vY = cGame.s_vCam;
                this.m_pY = msg_s_AttackEnemy.m_pY;
                if (this.HeroCanHurtInHSLevel()) {
                    this.SetAnim(3);
                }
                this.QuickPress_key = 20;
                break;
            }
            case 38: {
                if (this._nCrtAnim != 3) {
                    boolean canDeleteHeart = cAssassin.DeleteHeart();
                    if (canDeleteHeart && this._nCrtAnim != 6 && this._nCrtAnim != 7) {
                        cAssassin.s_AttackEnemy = msg_s_AttackEnemy;
                        // Sets m_blood to 3 and knocks the actor away from the attacker at 3
                        // pixels per step.
                        this.m_blood = 3;
                        if (this.HeroCanHurtInHSLevel()) {
                            this.SetAnim(3);
                        }
                        this.m_flipX = (msg_s_AttackEnemy.m_pX < this.m_pX);
                        this.m_vX = (this.m_flipX ? 768 : -768);
                        break;
                    }
                    break;
                }
                break;
            }
            case 40: {
                if (this._nCrtAnim != 3 && cAssassin.DeleteHeart() && this.HeroCanHurtInHSLevel()) {
                    cAssassin.s_AttackEnemy = msg_s_AttackEnemy;
                    this.m_blood = 3;
                    this.SetAnim(3);
                    this.m_flipX = (msg_s_AttackEnemy.m_pX < this.m_pX);
                    this.m_vX = (this.m_flipX ? 768 : -768);
                    break;
                }
                break;
            }
            case 32: {
                // States 0 and 1 reset to 0 when the other actor is within 150 pixels
                // horizontally, for example an offset of 149 or -149 but not 150.
                if (this.m_state <= 1) {
                    final int offsetX = this.m_pX - msg_s_AttackEnemy.m_pX;
                    if (offsetX > -150 && offsetX < 150) {
                        this.m_state = 0;
                    }
                    break;
                }
                if ((this.m_state & 0x10) != 0x0) {
                    this.m_params[0] = 3000;
                }
                break;
            }
            case 30: {
                this.SetAnim(msg_param);
                // Keeps the current direction at 10 pixels per step. A zero m_vX counts as not
                // positive and goes left.
                this.m_vX = ((this.m_vX > 0) ? 2560 : -2560);
                break;
            }
        }
    }
    
    public final void SetAnim(final int nAnim) {
        // Out-of-range indices leave the current animation untouched. The upper bound is checked
        // only when a sprite is attached.
        if (nAnim < 0 || (this._sprite != null && nAnim >= this._sprite._anims_naf.length)) {
            new StringBuffer().append("ERROR: Anim out of range ! at UID:").append(this.m_uniID).append(",AType:").append(this.m_actorType).append(",").append(nAnim).toString();
            return;
        }
        // For the player type this runs before the same-animation check, so the fall start height
        // is refreshed even when the animation does not change.
        if (this.m_actorType == 0) {
            if (nAnim == 43 || nAnim == 148 || nAnim == 0) {
                cAssassin.s_assFallStartY = this.m_pY;
            }
            if (nAnim == 43 && this._nCrtAnim == 61) {
                // Uses the old rect, so _rect must already be filled. The player is moved down by
                // that rect's height.
                this.m_pY += this._rect[3] - this._rect[1];
            }
        }
        // Setting the current animation again does not restart it: frame and timers keep running.
        if (nAnim == this._nCrtAnim) {
            return;
        }
        // Animation 35 is never recorded as the previous one, so _nCrtPrevAnim skips over it.
        if (this._nCrtAnim != 35) {
            this._nCrtPrevAnim = this._nCrtAnim;
        }
        this._nCrtAnim = nAnim;
        this._nCrtAFrame = 0;
        this._nCrtTime = 0;
        this._nTotTime = 0;
        // A new animation clears flag bit 0x40 and the freeze counter along with the frame and
        // time counters.
        this._flags &= 0xFFFFFFBF;
        this.m_freezeCount = 0;
    }
    
    public final void SetAnimAdjust(final int nAnim, final int dock) {
        // bit 0x1 clear: switch animation before docking, set: after docking
        if ((dock & 0x1) == 0x0) {
            this.SetAnim(nAnim);
            this.GetRect();
        }
        // Horizontal docking takes the first set bit in the order 0x800, 0x1000, 0x4, 0x8. When
        // bit 0x1 is set, the existing _rect is used without being refreshed.
        if ((dock & 0x800) != 0x0) {
            this.m_pX = this._rect[0];
        }
        else if ((dock & 0x1000) != 0x0) {
            this.m_pX = this._rect[2];
        }
        else if ((dock & 0x4) != 0x0) {
            final int cur_center_x = this._rect[0] + this._rect[2] >> 1;
            this.m_pX += this.s_assCenterX - cur_center_x;
        }
        else if ((dock & 0x8) != 0x0) {
            // Centres on the tile column: pX 47 gives 47 % 30 - 15 = 2, so pX becomes 45.
            this.m_pX -= this.m_pX % 30 - 15;
        }
        // Vertical docking likewise takes only the first of its bits. Bit 0x10 below is applied on
        // top of whichever one was chosen.
        if ((dock & 0x40) != 0x0) {
            this.m_pY = this._rect[1];
        }
        else if ((dock & 0x80) != 0x0) {
            this.m_pY = this._rect[3];
        }
        else if ((dock & 0x2000) != 0x0) {
            // Snaps to the last pixel row of the tile row above the rect's bottom: a bottom of 95
            // gives 3 * 30 - 1 = 89.
            this.m_pY = this._rect[3] / 30 * 30 - 1;
        }
        else if ((dock & 0x4000) != 0x0) {
            // Rounds the bottom to the nearest tile boundary first: 95 gives 110 / 30 = 3, so 89,
            // while 106 gives 4, so 119.
            this.m_pY = (this._rect[3] + 15) / 30 * 30 - 1;
        }
        else if ((dock & 0x100) != 0x0) {
            this.m_pY = (this._rect[1] + 15) / 30 * 30 - 1;
        }
        else if ((dock & 0x200) != 0x0) {
            this.m_pY = this._rect[1] / 30 * 30 + 29;
        }
        else if ((dock & 0x20) != 0x0) {
            final int cur_center_y = this._rect[1] + this._rect[3] >> 1;
            this.m_pY += this.s_assCenterY - cur_center_y;
        }
        else if ((dock & 0x400) != 0x0) {
            // Moves down by the current distance between m_pY and the rect's top.
            this.m_pY += this.m_pY - this._rect[1];
        }
        if ((dock & 0x10) != 0x0) {
            this.m_pY -= this.m_pY % 30 - 15;
        }
        if ((dock & 0x1) != 0x0) {
            this.SetAnim(nAnim);
        }
    }
    
    protected final void SwordLightSetAnim() {
        // Only during the first three frames (0 to 2) of the assassin's attack is the sword light
        // restarted.
        if (cGame.s_assassin._nCrtAFrame > 2) {
            return;
        }
        switch (cGame.s_assassin._nCrtAnim) {
            case 67: {
                this.SetAnim(0);
                // Clears bit 0x80, which the hit handling in this class sets on s_SwordLight.
                // Assassin animations not listed leave both the animation and the flag alone.
                this._flags &= 0xFFFFFF7F;
                break;
            }
            case 68: {
                this.SetAnim(1);
                this._flags &= 0xFFFFFF7F;
                break;
            }
            case 69: {
                this.SetAnim(2);
                this._flags &= 0xFFFFFF7F;
                break;
            }
            case 106: {
                this.SetAnim(3);
                this._flags &= 0xFFFFFF7F;
                break;
            }
        }
    }
    
    /**
     * Returns 0 when on screen. Off screen, it returns 1 when strictly within 200 pixels right of
     * cameraRect[2], 2 when strictly beyond that, and 3 otherwise. With cameraRect[2] = 480, m_pX
     * 600 gives 1, 700 gives 2, and exactly 680 or anything left of the camera gives 3.
     */
    public final int TestBossInScreen() {
        if (this.OnScreenTest()) {
            return 0;
        }
        if (this.m_pX > cGame.s_cameraRect[2] && this.m_pX < cGame.s_cameraRect[2] + 200 && !this.OnScreenTest()) {
            return 1;
        }
        if (this.m_pX > cGame.s_cameraRect[2] + 200 && !this.OnScreenTest()) {
            return 2;
        }
        return 3;
    }
}
