/*
 * Runs one frame of behaviour for one actor, using the current animation number (_nCrtAnim) as its
 * state, so each branch picks the next state by calling SetAnim. Almost every decision is driven
 * by the hero actor cGame.s_assassin: rectangle overlap, its animation, key presses and its death.
 * The routines share static state on cGame and cAssassin (camera limits and controller, camActor,
 * s_assStandOnItem, s_LinkActor, s_Door, s_Control, s_Effect), so what one actor writes is seen by
 * other actors in the same frame. The rectangles _rect and _rectAtt are read as left, top, right,
 * bottom and are assumed current when an update runs, except where GetRect is called first.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

// Per-type update routines for camera control, carriage, citizen, control, door, eagle and effect actors.
public class cActor {
    /**
     * Shared by every actor; UpdateControl raises it to at least 1 right after starting slow
     * motion.
     */
    private static int s_SlowFactor = 0;
    /**
     * Shared by every actor; UpdateControl anim 3 uses it to choose between arming the trigger and
     * counting down its duration.
     */
    private static boolean s_slowMotion = false;
    /**
     * One scratch rectangle shared by all actors and overwritten on each use, so its contents hold
     * only until the next write.
     */
    private static int[] s_tmpRect = new int[4];
    /**
     * On the hero this points at the door it is using; door states compare it with this to decide
     * whether to hold or release the hero.
     */
    public cActor _extraLink;
    /**
     * Hint key actor shown above a door; UpdateDoor dereferences it right after AddHintKey, so
     * that call must leave it set.
     */
    public cActor _key;
    /**
     * UpdateCitizen sets this to true on every frame.
     */
    private boolean _rectNeedUpdate;
    public int _nCrtAFrame;
    public int _nCrtTime;
    public int m_aY;
    /**
     * Starts at -1 before any animation is set; every update routine switches on this value.
     */
    public int _nCrtAnim = -1;
    public int m_actorType;
    public int m_paramTime;
    public int m_GoodsType;
    /**
     * Left patrol bound for citizens; m_paramX2 is the right bound.
     */
    public int m_paramX1;
    private int m_paramX2;
    /**
     * Frame countdown shared by the citizen wait and flee states and by the slow-motion trigger.
     */
    public int m_Timer;
    private int m_paramTime2;
    /**
     * Meaning depends on the routine. Camera zones use [0] as an edge bitmask, [1] as a condition
     * code, [2] as a target UID (-1 for none) and [3] as a mode. Doors use [0] as a linked UID,
     * [1] as a duration and [2] as a time accumulator.
     */
    public int[] m_params;
    public int m_z_order;
    public int m_pX;
    public int m_pY;
    public int m_vX;
    public int m_vY;
    public boolean m_flipX;
    public int m_state;
    /**
     * Bits 16, 32, 64 and 4096 are set and tested by the routines below and by other actors' flags
     * read through GetActorByUID.
     */
    public int _flags;
    public ASprite _sprite;
    public int[] _rect;
    public int[] _rectAtt;
    public int m_uniID;
    /**
     * Decides each frame whether this zone owns the camera and which camera limits it supplies.
     * The order matters: clear the limits, check the hero is inside, check the target condition,
     * claim control, then write the limits.
     */
    private void UpdateCameraCtrl() {
        // While the hero is in animation 9 or 50 nothing changes, so the limits and owner from the
        // last frame stay in force.
        if (cGame.s_assassin._nCrtAnim == 9 || cGame.s_assassin._nCrtAnim == 50) {
            return;
        }
        // The owner zeroes all four limits first, so any edge not written again below stays 0 for
        // this frame.
        if (cGame.s_cameraCtrlActor == this) {
            cGame.s_cameraLimitLeft = 0;
            cGame.s_cameraLimitRight = 0;
            cGame.s_cameraLimitTop = 0;
            cGame.s_cameraLimitBottom = 0;
        }
        // Mode 1 needs only overlap with the hero; any other mode needs the hero rect fully inside
        // the zone. Failing either test releases the camera if this zone owned it.
        if (this.m_params[3] == 1) {
            if (!IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                if (cGame.s_cameraCtrlActor == this) {
                    cGame.removeCamCtrl();
                    return;
                }
                return;
            }
        } else if (!IsRectInRect(cGame.s_assassin._rect, this._rect)) {
            if (cGame.s_cameraCtrlActor == this) {
                cGame.removeCamCtrl();
                return;
            }
            return;
        }
        // Condition codes 0–2 only block this frame with a return. Codes 3–5 delete this zone for
        // good and release the camera.
        if (this.m_params[2] != -1) {
            cActor target = cGame.GetActorByUID(this.m_params[2]);
            switch (this.m_params[1]) {
                case 0:
                    // && binds tighter than ||, so this returns for a living target whose
                    // animation has ended, or for any target whose type is not 73, 17, 11 or 29.
                    // It passes when there is no target, or when the target is one of those types
                    // and is either dead or still animating.
                    if (target != null && !isDead(target) && target.IsAnimEnded() || target != null
                            && target.m_actorType != 73 && target.m_actorType != 17 && target.m_actorType != 11
                            && target.m_actorType != 29) {
                        return;
                    }
                    break;
                case 1:
                    // Case 1 goes on only while the target exists with bit 32 clear; case 2 only
                    // while bit 32 is set.
                    if (target == null || (target._flags & 32) != 0) {
                        return;
                    }
                    break;
                case 2:
                    if (target == null || (target._flags & 32) == 0) {
                        return;
                    }
                    break;
                case 3:
                    if (target == null || isDead(target)) {
                        cGame.removeCamCtrl();
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                case 4:
                    // A null target never removes the zone in cases 4 and 5; only case 3 treats a
                    // missing target as met.
                    if (target != null && (target._flags & 32) == 0) {
                        cGame.removeCamCtrl();
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                case 5:
                    if (target != null && (target._flags & 32) != 0) {
                        cGame.removeCamCtrl();
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // Claims the camera if no zone owns it, or if the owner is another zone not in mode 1, so
        // a mode-1 owner cannot be displaced. Claiming always needs full containment, even in mode
        // 1.
        if ((cGame.s_cameraCtrlActor == null || cGame.s_cameraCtrlActor != this && cGame.s_cameraCtrlActor.m_params[3] != 1) && IsRectInRect(cGame.s_assassin._rect, this._rect)) {
            cGame.setCamCtrl(this);
        }
        // Bits 1, 4, 2 and 8 copy _rectAtt left, top, right and bottom into the camera limits
        // while the zone crosses the camera rect. This also runs for zones that are not the owner,
        // and only the owner clears the limits.
        if ((this.m_params[0] & 1) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitLeft = this._rectAtt[0];
        }
        if ((this.m_params[0] & 4) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitTop = this._rectAtt[1];
        }
        if ((this.m_params[0] & 2) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitRight = this._rectAtt[2];
        }
        if ((this.m_params[0] & 8) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitBottom = this._rectAtt[3];
        }
    }

    /**
     * Anims 0 and 5 let the hero land on the carriage or hang from it. Anims 1, 4 and 7 hold an
     * attached hero at the centre of _rectAtt.
     */
    private void UpdateCarriage() {
        // The cinematic is stepped every frame before the state switch, whatever the current
        // animation.
        if (IsCinematicRunning()) {
            UpdateCinematic();
        }
        switch (this._nCrtAnim) {
            case 0:
            case 5:
                // The hero rect is refreshed because every test below reads it.
                cGame.s_assassin.GetRect();
                // The link is set while the hero is within 240 px vertically, above the carriage
                // bottom, horizontally over it or overlapping it, and a cinematic runs. It is
                // cleared only if it points here, so another carriage's link survives.
                if ((cGame.s_assassin.m_pX > this._rect[0] && cGame.s_assassin.m_pX < this._rect[2] || IsRectCrossing(this._rect, cGame.s_assassin._rect)) && Math.abs(cGame.s_assassin.m_pY - this.m_pY) < 240 && cGame.s_assassin.m_pY < this._rect[3] && IsCinematicRunning()) {
                    if (cAssassin.s_LinkActor == null || cAssassin.s_LinkActor != this) {
                        cAssassin.s_LinkActor = this;
                    }
                } else if (cAssassin.s_LinkActor == this) {
                    cAssassin.s_LinkActor = null;
                }
                // Only jumping heroes land. Outside the x span or in the lower half they hang; in
                // the upper half they stand and are snapped to 1 px below the top. Example: top
                // 100 and bottom 200 give midpoint 150, so pY 140 stands at pY 101.
                if (cAssassin.s_assStandOnItem != this && IsRectCrossing(cGame.s_assassin._rect, this._rect) && cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)) {
                    if (cGame.s_assassin.m_pX < this._rect[0] || cGame.s_assassin.m_pX > this._rect[2]) {
                        setHeroHangCarriage();
                    } else if (cGame.s_assassin.m_pY <= (this._rect[1] + this._rect[3]) / 2) {
                        cAssassin.s_assStandOnItem = this;
                        cGame.s_assassin.m_vX = 0;
                        cGame.s_assassin.m_vY = 0;
                        cGame.s_assassin.m_aY = 0;
                        cGame.s_assassin.SetAnim(0);
                        cGame.s_assassin.m_pY = this._rect[1] + 1;
                    } else {
                        setHeroHangCarriage();
                    }
                    // The cinematic UID is cleared to -1 after starting, so landing triggers it
                    // only once.
                    if (this.m_params[0] != -1) {
                        InitCinematic(cGame.GetCinemiticIndex(this.m_params[0]));
                        StartCinematic(cGame.GetCinemiticIndex(this.m_params[0]));
                        this.m_params[0] = -1;
                    }
                }
                if (cAssassin.s_assStandOnItem == this) {
                    // The velocity is shifted right by 8 to pixels, so m_vX 768 carries the
                    // standing hero 3 px per frame.
                    cGame.s_assassin.m_pX += this.m_vX >> 8;
                }
                // Anim 61 skips this block and anim 62 returns early. A standing or running hero
                // below the midpoint stops standing; one past either x edge is switched to
                // hanging. Standing also ends when the rects stop overlapping.
                if (cAssassin.s_assStandOnItem == this && cGame.s_assassin._nCrtAnim != 61) {
                    if (cGame.s_assassin._nCrtAnim == 62) {
                        return;
                    }
                    if (cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim)) {
                        if (cGame.s_assassin.m_pY >= (this._rect[1] + this._rect[3]) / 2) {
                            cAssassin.s_assStandOnItem = null;
                        } else if (cGame.s_assassin.m_pX < this._rect[0] || cGame.s_assassin.m_pX > this._rect[2]) {
                            cGame.s_assassin.m_vY = 0;
                            cGame.s_assassin.m_vX = 0;
                            setHeroHangCarriage();
                        }
                    }
                    if (!IsRectCrossing(cGame.s_assassin._rect, this._rect) && cGame.s_assassin._nCrtAnim != 62) {
                        cAssassin.s_assStandOnItem = null;
                        return;
                    }
                    return;
                }
                return;
            // Anim 7 stops the carriage, then shares the anim 1 and 4 handling. After the attach
            // check it only hands the camera back.
            case 7:
                this.m_vX = 0;
                this.m_vY = 0;
                // falls through
            case 1:
            case 4:
                // When the hero is dead the ride ends and the camera goes back to the hero.
                if (cAssassin.isHeroDead()) {
                    if (cAssassin.s_assStandOnItem == this) {
                        cAssassin.s_assStandOnItem = null;
                        if (cGame.camActor == this) {
                            cGame.camActor = cGame.s_assassin;
                            return;
                        }
                        return;
                    }
                    return;
                }
                // s_tmpRect is the lower half of the hero rect: its top is the midpoint of the
                // hero's top and bottom. Example: 50 and 110 give 80. Overlap with _rectAtt
                // attaches the hero, switches to anim 1 and plays sound 20.
                s_tmpRect[1] = (cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3]) >> 1;
                s_tmpRect[0] = cGame.s_assassin._rect[0];
                s_tmpRect[2] = cGame.s_assassin._rect[2];
                s_tmpRect[3] = cGame.s_assassin._rect[3];
                if (cAssassin.s_assStandOnItem != this && IsRectCrossing(this._rectAtt, s_tmpRect)) {
                    cAssassin.s_assStandOnItem = this;
                    SetAnim(1);
                    cGame.PlaySound(20);
                }
                if (this._nCrtAnim == 7) {
                    if (cGame.camActor == this) {
                        cGame.camActor = cGame.s_assassin;
                        return;
                    }
                    return;
                }
                if (cAssassin.s_assStandOnItem == this) {
                    this.m_z_order = cGame.s_assassin.m_z_order - 1;
                    // Pressing key mask 16388 switches the carriage to anim 4; the
                    // end-of-animation check below returns it to 1.
                    if (cGame.IsKeyPressed(16388)) {
                        SetAnim(4);
                    }
                    // The camera follows the carriage. The hero is forced into anim 295 unless it
                    // is already in 295, 307 or 304–306, and is centred on the freshly computed
                    // _rectAtt; for example, left 10 and right 30 give pX 20.
                    cGame.camActor = null;
                    cGame.camActor = this;
                    if (cGame.s_assassin._nCrtAnim != 295 && cGame.s_assassin._nCrtAnim != 307 && (cGame.s_assassin._nCrtAnim < 304 || cGame.s_assassin._nCrtAnim > 306)) {
                        cGame.s_assassin.SetAnim(295);
                    }
                    cGame.s_assassin.m_flipX = this.m_flipX;
                    cGame.s_assassin.m_vX = 0;
                    cGame.s_assassin.m_vY = 0;
                    GetRect();
                    cGame.s_assassin.m_pX = (this._rectAtt[0] + this._rectAtt[2]) >> 1;
                    cGame.s_assassin.m_pY = (this._rectAtt[1] + this._rectAtt[3]) >> 1;
                } else if (cGame.camActor == this) {
                    cGame.camActor = cGame.s_assassin;
                }
                if (IsAnimEnded()) {
                    SetAnim(1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A citizen waits in anim 2 and walks between m_paramX1 and m_paramX2 in anim 5. In anim 20 it
     * reacts to the hero, then moves away in anim 8 for m_Timer frames before waiting again.
     */
    private void UpdateCitizen() {
        // Velocity is zeroed every frame, so only the walk and move-away states set a nonzero
        // value.
        this._rectNeedUpdate = true;
        this.m_vX = 0;
        this.m_vY = 0;
        switch (this._nCrtAnim) {
            case 2:
                this.m_vX = 0;
                // The post-decrement lets the wait last m_Timer + 2 calls: a timer of 3 returns at
                // 3, 2, 1 and 0, and goes on at -1.
                if (this.m_Timer-- >= 0) {
                    return;
                }
                // The heading flips only at or beyond a bound, so a citizen stopped mid-path keeps
                // its direction.
                if (this.m_pX <= this.m_paramX1 || this.m_pX >= this.m_paramX2) {
                    this.m_flipX = !this.m_flipX;
                }
                SetAnim(5);
                return;
            case 5:
                // 768 is 3 px per frame, given the >> 8 applied to m_vX in UpdateCarriage.
                this.m_vX = this.m_flipX ? -768 : 768;
                if ((this.m_flipX && this.m_pX <= this.m_paramX1) || (!this.m_flipX && this.m_pX >= this.m_paramX2)) {
                    // The wait length depends on the end reached: m_paramTime at the left bound,
                    // m_paramTime2 at the right.
                    this.m_Timer = this.m_flipX ? this.m_paramTime : this.m_paramTime2;
                    SetAnim(2);
                    return;
                }
                return;
            case 8:
                // _nCrtAnim is 8 here, so this is 8 + 768 - 8 = 768, the same speed as walking; it
                // is negated when flipped.
                this.m_vX = this._nCrtAnim + 768 + -8;
                if (this.m_flipX) {
                    this.m_vX = -this.m_vX;
                }
                // The decrement comes before the compare == 0, so the timer of 30 set in anim 20
                // moves for 30 frames. The timer is then 0, so the next wait is only two calls.
                this.m_Timer--;
                if (this.m_Timer == 0) {
                    SetAnim(2);
                    this.m_vX = 0;
                    return;
                }
                return;
            case 20:
                this.m_vX = 0;
                // The citizen leaves anim 20 when the animation ends or hero state bit 128 is set.
                // Since flipX means negative x, facing flipX = (left of hero) moves it away from
                // the hero.
                if (IsAnimEnded() || (cGame.s_assassin.m_state & 128) != 0) {
                    this.m_Timer = 30;
                    SetAnim(8);
                    this.m_flipX = this.m_pX < cGame.s_assassin.m_pX;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Trigger actor. Anim 3 starts and times slow motion, anims 4 and 10 change the game state,
     * anim 8 runs its own cinematic under a target condition, and anim 9 ends the cinematic of
     * cGame.s_Control.
     */
    private void UpdateControl() {
        switch (this._nCrtAnim) {
            case 3:
                // On first overlap, slow motion starts with m_paramTime2 and lasts m_paramTime *
                // m_paramTime2 frames; for example, 20 and 2 give 40. The countdown runs in any
                // anim-3 actor while s_slowMotion is true, touched or not.
                if (!s_slowMotion) {
                    if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                        StartSlowMotion(this.m_paramTime2);
                        if (s_SlowFactor <= 0) {
                            s_SlowFactor = 1;
                        }
                        this.m_Timer = this.m_paramTime * this.m_paramTime2;
                        return;
                    }
                    return;
                }
                this.m_Timer--;
                if (this.m_Timer <= 0) {
                    StopSlowMotion();
                    // Bit 32 is set before removal, so anything holding this actor can see it is
                    // finished.
                    this._flags |= 32;
                    cGame.RemoveActor(this);
                    return;
                }
                return;
            case 4:
                // Switches to game state 15 on overlap, unless the hero is dead or in anim 50.
                if (cGame.s_assassin._nCrtAnim != 50 && !cAssassin.isHeroDead() && IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    cGame.setGameState(15);
                    return;
                }
                return;
            case 8:
                // Codes 0–2 block starting; 3–5 start the cinematic themselves and skip the shared
                // tail; 10–12 block while their condition holds; 13–15 end a running cinematic;
                // 17–19 call ChangeCinematic. Unlike the camera zone, case 1 here tests bit 16.
                if (this.m_params[2] != -1) {
                    cActor target = cGame.GetActorByUID(this.m_params[2]);
                    switch (this.m_params[1]) {
                        case 0:
                            if (target != null && !isDead(target) && target.IsAnimEnded() || target != null
                                    && target.m_actorType != 73 && target.m_actorType != 17 && target.m_actorType != 11
                                    && target.m_actorType != 29) {
                                return;
                            }
                            break;
                        case 1:
                            if (target == null || (target._flags & 16) == 0) {
                                return;
                            }
                            break;
                        case 2:
                            if (target == null || (target._flags & 32) == 0) {
                                return;
                            }
                            break;
                        case 3:
                            if (!IsCinematicRunning()) {
                                // Starts only when there is no target, or when the target is of
                                // type 73, 17, 11 or 29 and is dead with its animation ended.
                                if (target != null && target.m_actorType != 73 && target.m_actorType != 17
                                        && target.m_actorType != 11 && target.m_actorType != 29
                                        || target != null && (!isDead(target) || !target.IsAnimEnded())) {
                                    return;
                                }
                                RunControlCinematic();
                                return;
                            }
                            break;
                        case 4:
                            if (!IsCinematicRunning()) {
                                if (target != null && (target._flags & 16) != 0) {
                                    RunControlCinematic();
                                }
                                return;
                            }
                            break;
                        case 5:
                            if (!IsCinematicRunning()) {
                                if (target != null && (target._flags & 32) != 0) {
                                    RunControlCinematic();
                                }
                                return;
                            }
                            break;
                        case 10:
                            // Blocks while the target is missing or dead with its animation ended,
                            // so the cinematic runs only while the target lives or is still
                            // animating. Cases 11 and 12 block while bit 16 or 32 is set.
                            if (target == null || isDead(target) && target.IsAnimEnded()) {
                                return;
                            }
                            break;
                        case 11:
                            if (target != null && (target._flags & 16) != 0) {
                                return;
                            }
                            break;
                        case 12:
                            if (target != null && (target._flags & 32) != 0) {
                                return;
                            }
                            break;
                        case 13:
                            if ((target == null || isDead(target) && target.IsAnimEnded()) && IsCinematicRunning()) {
                                // After ending, control still reaches the tail below, which calls
                                // RunControlCinematic when none is running.
                                EndCinematic$13462e();
                            }
                            break;
                        case 14:
                            if (target != null && (target._flags & 16) != 0 && IsCinematicRunning()) {
                                EndCinematic$13462e();
                            }
                            break;
                        case 15:
                            if (target != null && (target._flags & 32) != 0 && IsCinematicRunning()) {
                                EndCinematic$13462e();
                            }
                            break;
                        case 17:
                            // Needs both m_GoodsType and m_params[3] to be set (not -1), and a
                            // target that is missing or dead with its animation ended.
                            if (target != null && (!isDead(target) || !target.IsAnimEnded())
                                    || this.m_GoodsType == -1 || this.m_params[3] == -1) {
                                return;
                            }
                            ChangeCinematic();
                            return;
                        case 18:
                            if (target != null && (target._flags & 16) != 0 && this.m_GoodsType != -1 && this.m_params[3] != -1) {
                                ChangeCinematic();
                            }
                            return;
                        case 19:
                            if (target != null && (target._flags & 32) != 0 && this.m_GoodsType != -1 && this.m_params[3] != -1) {
                                ChangeCinematic();
                            }
                            return;
                        default:
                            break;
                    }
                }
                // Default path: start the cinematic if idle, then advance it in the same frame.
                if (!IsCinematicRunning()) {
                    RunControlCinematic();
                }
                if (IsCinematicRunning()) {
                    UpdateCinematic();
                    return;
                }
                return;
            case 9:
                switch (this.m_params[1]) {
                    case 16:
                        // Only code 16 acts. On hero overlap it ends the target's cinematic, but
                        // only when the target is cGame.s_Control.
                        if (IsRectCrossing(cGame.s_assassin._rect, this._rect) && this.m_params[2] != -1) {
                            cActor target2 = cGame.GetActorByUID(this.m_params[2]);
                            if (target2 != null && target2 == cGame.s_Control && target2.IsCinematicRunning()) {
                                target2.EndCinematic$13462e();
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 10:
                // Changes to game state 12 on the first update, with no condition.
                cGame.setGameState(12);
                return;
            default:
                return;
        }
    }

    /**
     * Anims 0–3 handle the hero using the door and hold the last frame where needed. Anims 4–7
     * follow the actor m_params[0]: 4 waits for it, 5 holds for m_params[1] time, 7 returns to 4.
     */
    private void UpdateDoor() {
        switch (this._nCrtAnim) {
            case 0:
                // The hero can use the door only while overlapping it, not in anims 267, 89 or 90,
                // and unseen by enemies; otherwise the hint is removed.
                boolean checkk_state = cGame.s_assassin._nCrtAnim != 267 && cGame.s_assassin._nCrtAnim != 89 && cGame.s_assassin._nCrtAnim != 90 && IsRectCrossing(cGame.s_assassin._rect, this._rect) && !isAnyEnemySeeHero();
                if (!checkk_state) {
                    DestroyKeyActor();
                    break;
                } else if (cGame.IsKeyPressed(16388)) {
                    cGame.s_assassin._extraLink = this;
                    cGame.s_assassin.m_vX = 0;
                    cGame.s_assassin.m_vY = 0;
                    cGame.s_assassin.SetAnim(267);
                    DestroyKeyActor();
                    cGame.ClearKey();
                    break;
                } else if (this.m_state == 1) {
                    if (this._key == null || this._key._nCrtAnim != 7) {
                        DestroyKeyActor();
                        AddHintKey(7, this.m_pX, this.m_pY + -115);
                    }
                    this._key.m_pX = this.m_pX;
                    this._key.m_pY = this.m_pY + -115;
                }
                break;
            case 1:
                DestroyKeyActor();
                // The door holds on its last frame with time 0. When the hero's z_order is -2, the
                // hero moves to anim 269 with z_order 100.
                if (IsAnimEnded() || (cGame.s_assassin.m_z_order == -2 && this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) + -1)) {
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                    if (cGame.s_assassin.m_z_order == -2) {
                        cGame.s_assassin.SetAnim(269);
                        cGame.s_assassin.m_z_order = 100;
                    }
                }
                break;
            case 2:
                // At the end, an unlinked door returns to anim 0; a linked one snaps the hero's x
                // to the door and holds its last frame.
                if (IsAnimEnded() || this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) + -1) {
                    if (cGame.s_assassin._extraLink != this) {
                        SetAnim(0);
                        break;
                    }
                    cGame.s_assassin.m_pX = this.m_pX;
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                }
                break;
            case 3:
                // Anim 3 releases the hero link and restores the hero's z_order to 100.
                if (cGame.s_assassin._extraLink == this) {
                    cGame.s_assassin._extraLink = null;
                    cGame.s_assassin.m_z_order = 100;
                }
                if (IsAnimEnded()) {
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                }
                break;
            case 4:
                boolean checkk_state2 = false;
                // Assigning rather than OR-ing clears every other bit, including 16 and 64, on
                // each frame in anim 4.
                this._flags = 4096;
                if (this.m_params[0] == -1 || this.m_params[1] < 0) {
                    break;
                }
                cActor actor = cGame.GetActorByUID(this.m_params[0]);
                // Triggers only for a type-58 actor in anims 1, 4, 6, 8, 10 or 12. Bit 16 is set
                // and cGame.s_Door points here.
                if (actor != null && actor.m_actorType == 58) {
                    switch (actor._nCrtAnim) {
                        case 1:
                        case 4:
                        case 6:
                        case 8:
                        case 10:
                        case 12:
                            checkk_state2 = true;
                            break;
                    }
                    if (checkk_state2) {
                        SetAnim(5);
                        this._flags |= 16;
                        if (cGame.s_Door == null || cGame.s_Door != this) {
                            cGame.s_Door = this;
                        }
                    }
                }
                break;
            case 5:
                if (IsAnimEnded()) {
                    // -4097 is ~4096, so this clears bit 4096 and sets 64. A duration of 0 stays
                    // in anim 5 forever; otherwise frame time adds up, e.g. 3000 at 50 per frame
                    // moves to anim 7 after 60 frames.
                    this._flags |= 64;
                    this._flags &= -4097;
                    if (this.m_params[1] == 0) {
                        return;
                    }
                    this.m_params[2] = this.m_params[2] + GLLib.s_game_frameDT;
                    if (this.m_params[2] >= this.m_params[1]) {
                        SetAnim(7);
                        this.m_params[2] = 0;
                    }
                }
                break;
            case 6:
                if (IsAnimEnded() || this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) + -1) {
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                }
                break;
            case 7:
                this._flags |= 4096;
                if (IsAnimEnded()) {
                    if (cGame.s_Door == this) {
                        cGame.s_Door = null;
                    }
                    SetAnim(4);
                    // -17 is ~16, which clears the bit set in anim 4; s_Door is released only if
                    // it points here.
                    this._flags &= -17;
                }
                break;
            default:
                break;
        }
        // Applies this door's flags and rect to type-11 actors within 50 px horizontally. The loop
        // stops at the first null slot.
        for (int i = 0; i < cGame.s_paint_actors_num && cGame.s_paintActors != null && cGame.s_paintActors[i] != null; i++) {
            if (cGame.s_paintActors[i].m_actorType == 11 && Math.abs(this.m_pX - cGame.s_paintActors[i].m_pX) <= 50) {
                Common_Update_Collide_Actor(cGame.s_paintActors[i], this._flags, this._rect);
            }
        }
    }

    /**
     * Overlap moves anim 3 to 7 and anim 5 to 6; anims 6 and 7 remove the actor once they end.
     */
    private void UpdateEagle() {
        switch (this._nCrtAnim) {
            case 3:
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    SetAnim(7);
                    return;
                }
                return;
            case 5:
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    SetAnim(6);
                    return;
                }
                return;
            case 6:
            case 7:
                if (IsAnimEnded()) {
                    cGame.RemoveActor(this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void UpdateEffect() {
        // Checked before the branches, so the hero's current effect gets bit 64 at animation end
        // in every animation, including 5.
        if (cAssassin.s_Effect == this && IsAnimEnded()) {
            this._flags |= 64;
        }
        if (this._nCrtAnim == 5) {
            return;
        }
        if (this._nCrtAnim == 2) {
            if (!IsAnimEnded()) {
                return;
            }
            // Anim 2 only sets flags 32 and 64, and only when m_uniID is -1; the actor is never
            // removed here.
            if (this.m_uniID == -1) {
                this._flags |= 32;
                this._flags |= 64;
                return;
            }
            return;
        }
        if (this._nCrtAnim == 4) {
            GetRect();
            // Sends message 4 on every frame of overlap, except while the hero is in anim 317,
            // with GetRect called first so the rect is current.
            if (IsRectCrossing(this._rect, cGame.s_assassin._rect) && cGame.s_assassin._nCrtAnim != 317) {
                cGame.s_assassin.SendMessage(4, 0, 0, this);
            }
        }
        // Every animation except 5 and 2 removes the effect when it ends, but only if m_uniID is
        // -1.
        if (IsAnimEnded() && this.m_uniID == -1) {
            cGame.RemoveActor(this);
        }
    }
}
