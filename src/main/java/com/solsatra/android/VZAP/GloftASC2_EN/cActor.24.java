/*
 * Drives two kinds of level object, moving slates and timed stab traps, and gives actors tile-map
 * collision queries on a 30-pixel grid. updateSlate and updateStab each switch on the current
 * animation index, which works as the object's state, and read shared actors held in cGame
 * (assassin, boomerang, final boss, paint actors). CheckEnvironment, CheckLeftRightForFly and
 * CheckPhyPointToPoint probe tiles through GetTileset and leave their results in the s_assPhy*,
 * s_faceWall* and static CollisionPos fields for the caller to read. Rectangle tests rely on _rect
 * being current, so GetRect is called before rectangles are compared and again after positions
 * change.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
    /**
     * Set by CheckLeftRightForFly when a top corner touches tile code 21 or 22; while it is true,
     * later calls freeze the actor and only drift it with the camera.
     */
    public static boolean m_heroMeetDeadWall = false;
    public int m_z_order;
    public int _flags;
    public cActor _link;
    private boolean _rectNeedUpdate;
    public boolean m_IsActive = false;
    public int m_Timer;
    public int m_actorType;
    /**
     * Per-type parameters: slates use indices 0–5, stab traps 0–5, and update_AertRect reads 15–18
     * and writes 9–12.
     */
    public int[] m_params;
    public int m_pX;
    public int m_pY;
    public boolean m_flipX;
    public int m_subState;
    public cActor _key;
    /**
     * Pixel position of the top-left corner of the tile that CheckPhyPointToPoint last hit; a call
     * that finds no hit leaves the old value.
     */
    public static int CollisionPosX = 0;
    public static int CollisionPosY = 0;
    public int _nCrtAnim = -1;
    public int m_state;
    public int[] _rect;
    public int m_vX;
    public int m_aY;
    public int m_vY;
    /**
     * Hand-off slot filled by CreateTempActor; AddHintKey takes the actor and clears the slot.
     */
    public static cActor s_tempActor;
    private boolean s_checkX;
    public boolean s_checkY;
    public int s_assPhyLeft;
    public int s_assPhyRight;
    public int s_assPhyTop;
    public int s_assPhyBottom;
    public int s_assPhyBottomUp;
    public boolean s_faceWallLeft;
    public boolean s_faceWallRight;
    public boolean s_faceWallTop;
    public int s_assPhyBottomLeft;
    public int s_assPhyBottomRight;
    /**
     * Actor of type 58 found through m_params[0]; its IsButtonOpen drives slates in mode 3.
     */
    private cActor s_enemyStandOnItem;
    public boolean s_onGround;
    /**
     * While above zero, CheckLeftRightForFly skips tile probing and only clamps X to the camera.
     */
    private static int m_SpeedLineShowTimes = 0;
    /**
     * Slate flag meaning its motion is blocked; in mode 3 it holds the slate while the button is
     * open and reverses it once the button closes.
     */
    private boolean isWalk = false;
    /**
     * Starts false, so the first CheckLeftRightForFly call only arms it and returns false.
     */
    private static boolean m_needCheckLeftRight = false;
    /**
     * Wall height in tile rows on each side, set by CheckEnvironment when a tile code of 18 or
     * more is met.
     */
    public int s_faceWallLH;
    public int s_faceWallRH;
    private int s_assCenterX;
    private int s_assCenterY;

    /**
     * Slate state machine: 9/16 idle, 10/17 moving vertically, 11/14 and 13/15 horizontal
     * variants. Parameters: [0] linked actor UID (-1 none), [1] speed, [2] start delay, [3] stop
     * Y, [4] mode (2 ping-pong, 3 button), [5] upper turn-around Y. Early returns also skip the
     * paint-actor loop at the end.
     */
    private void updateSlate() {
        this.GetRect();
        this._rectNeedUpdate = false;
        // The anim-37 test keeps an overlapping boomerang from being reversed again on every frame
        // it stays inside the slate.
        if (cGame.s_Boomerang != null && IsRectCrossing(cGame.s_Boomerang._rect, this._rect) && cGame.s_Boomerang._nCrtAnim != 37) {
            if (cGame.s_Boomerang.m_vX != 0) {
                final cActor s_Boomerang = cGame.s_Boomerang;
                s_Boomerang.m_vX = -s_Boomerang.m_vX;
            }
            cGame.s_Boomerang.SetAnim(37);
        }
        switch (this._nCrtAnim) {
            case 9:
            case 16:
                this.m_Timer = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                // The link is looked up by UID every idle frame until it is resolved or dropped.
                if (this.m_params[0] != -1) {
                    final cActor actorByUID = cGame.GetActorByUID(this.m_params[0]);
                    if (actorByUID != null && actorByUID.m_actorType == 58) {
                        this.s_enemyStandOnItem = actorByUID;
                        this.m_params[4] = 3;
                    }
                    else if (actorByUID == null) {
                        this.SetAnim((this._nCrtAnim == 9) ? 10 : 17);
                        this.m_params[0] = -1;
                        this.m_Timer = this.m_params[2];
                    }
                }
                if (this.m_params[4] == 2) {
                    this.SetAnim((this._nCrtAnim == 9) ? 10 : 17);
                    // Speeds are shifted left 8 bits, so a params[1] of 3 gives m_vY 768.
                    this.m_vY = this.m_params[1] << 8;
                }
            // Idle cases fall through with no break, so a slate that has just started runs the
            // moving logic in the same frame; 9→10 and 16→17 keep checkBottom unchanged.
            case 10:
            case 17: {
                // 1 for the slates checked at their bottom edge (anims 9/10), 0 for the others
                final int checkBottom = (this._nCrtAnim != 9 && this._nCrtAnim != 10) ? 0 : 1;
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    // Crush test: assassin on ground, its X inside the slate's span, and the
                    // slate's bottom edge between the assassin's top and bottom. The first hit
                    // plays anim 78; if anim 78, 79 or 50 is already playing, anim 50 follows.
                    if (cGame.s_assassin.m_pX >= this._rect[0] && cGame.s_assassin.m_pX <= this._rect[2] && cGame.s_assassin._rect[1] <= this._rect[3] && cGame.s_assassin._rect[3] >= this._rect[3] && checkBottom != 0 && cGame.s_assassin.s_onGround) {
                        if (cGame.s_assassin._nCrtAnim != 79 && cGame.s_assassin._nCrtAnim != 78 && cGame.s_assassin._nCrtAnim != 50) {
                            cGame.s_assassin.SetAnim(78);
                        }
                        else {
                            cGame.s_assassin.SetAnim(50);
                        }
                    }
                    else if (cGame.s_assassin._nCrtAnim == 277) {
                        if (cGame.s_assassin._rect[2] < this._rect[2]) {
                            final cActor s_assassin = cGame.s_assassin;
                            s_assassin.m_pX = this._rect[0] - (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX) - 5;
                        }
                        else if (cGame.s_assassin._rect[0] > this._rect[0]) {
                            final cActor s_assassin2 = cGame.s_assassin;
                            s_assassin2.m_pX = this._rect[2] + (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]) + 5;
                        }
                        cGame.s_assassin.m_vX = 0;
                        // Once pushed off its footing, the assassin is switched to falling.
                        if (!cGame.s_assassin.s_onGround) {
                            cGame.s_assassin.SetAnimFallDown(0);
                        }
                    }
                }
                // Mode 2 reads the tile one pixel past the leading edge (bottom edge or top edge,
                // chosen by checkBottom).
                if (this.m_params[4] == 2) {
                    final int tileX = this.m_pX / 30;
                    int edgeY;
                    if (checkBottom != 0) {
                        edgeY = this._rect[3];
                    }
                    else {
                        edgeY = this._rect[1];
                    }
                    edgeY++;
                    final int tileset = this.GetTileset(tileX, edgeY / 30);
                    // Open tiles (below 12 and not 5) turn the slate downward only once m_pY is at
                    // or above params[5]; a code of 12 or more, or 5, always sends it upward.
                    if (tileset < 12 && tileset != 5) {
                        if (this.m_pY <= this.m_params[5]) {
                            this.m_vY = Math.abs(this.m_params[1] << 8);
                        }
                    }
                    else {
                        this.m_vY = -Math.abs(this.m_params[1] << 8);
                    }
                }
                else if (this.m_params[4] == 3 && this.s_enemyStandOnItem != null) {
                    // Button open: a blocked slate holds still and returns; otherwise it moves and
                    // becomes active. Closed and blocked: it reverses and clears the flag. Closed,
                    // not blocked and inactive: nothing more happens this frame.
                    if (this.s_enemyStandOnItem.IsButtonOpen()) {
                        if (this.isWalk) {
                            this.m_vY = 0;
                            return;
                        }
                        this.SetAnim((checkBottom != 0) ? 10 : 17);
                        // Multiplication binds before the shift, so a sign of -1 and speed 3 give
                        // -768.
                        this.m_vY = (checkBottom != 0 ? 1 : -1) * this.m_params[1] << 8;
                        this.m_IsActive = true;
                    }
                    else if (this.isWalk) {
                        this.m_vY = (checkBottom != 0 ? -1 : 1) * this.m_params[1] << 8;
                        this.SetAnim((checkBottom != 0) ? 10 : 17);
                        this.isWalk = false;
                    }
                    else if (!this.m_IsActive) {
                        return;
                    }
                    // a negative speed reverses the direction of travel
                    int headingDown;
                    if (this.m_params[1] < 0) {
                        headingDown = (checkBottom == 0) ? 1 : 0;
                    }
                    else {
                        headingDown = checkBottom;
                    }
                    // Passing params[3] in the return direction snaps the slate to that Y,
                    // restores the idle anim and clears m_IsActive.
                    if ((this.m_pY < this.m_params[3] && this.m_vY < 0 && headingDown != 0) || (this.m_pY > this.m_params[3] && this.m_vY > 0 && headingDown == 0)) {
                        this.m_vY = 0;
                        this.m_pY = this.m_params[3];
                        this.SetAnim((checkBottom != 0) ? 9 : 16);
                        this.m_IsActive = false;
                    }
                    // A final boss in state 2 that touches the slate during anim 26 is pinned:
                    // effects, anim 7, z-order 0 and slow motion. Any other contact only marks the
                    // slate blocked.
                    if (cGame.s_finalboss != null && cGame.s_finalboss.m_state == 2 && IsRectCrossing(cGame.s_finalboss._rect, this._rect) && cGame.s_finalboss._nCrtAnim != 7) {
                        if (cGame.s_finalboss._nCrtAnim == 26) {
                            if (cGame.m_canDrawBlood) {
                                cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, false, this.m_pX + 25, this.m_pY + 40, this.m_z_order - 1);
                                cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, true, this.m_pX - 35, this.m_pY + 40, this.m_z_order - 1);
                            }
                            cGame.s_finalboss.SetAnim(7);
                            cGame.s_finalboss.m_z_order = 0;
                            cGame.s_finalboss.m_Timer = 0;
                            cGame.s_finalboss.m_subState = 0;
                            StartSlowMotion(6);
                        }
                        else {
                            this.isWalk = true;
                        }
                    }
                    // While the pinned boss is in anim 7, a downward slate stops on a code of 12
                    // or more at m_pY+28. m_state going from 0 to 1 makes the stop effects and
                    // StopSlowMotion run once.
                    if (headingDown != 0) {
                        if (cGame.s_finalboss != null && cGame.s_finalboss.m_state == 2 && cGame.s_finalboss._nCrtAnim == 7) {
                            if (this.GetTileset(this.m_pX / 30, (this.m_pY + 28) / 30) >= 12) {
                                this.m_vY = 0;
                                if (this.m_state == 0) {
                                    StopSlowMotion();
                                    if (cGame.m_canDrawBlood) {
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, false, this.m_pX + 25, this.m_pY + 15, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, true, this.m_pX - 35, this.m_pY + 15, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 2, this.m_flipX, this.m_pX, this.m_pY + 20, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 2, this.m_flipX, this.m_pX + 30, this.m_pY + 20, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 2, this.m_flipX, this.m_pX + 40, this.m_pY + 20, this.m_z_order - 1);
                                    }
                                    this.m_state = 1;
                                }
                            }
                        }
                        else if (this.GetTileset(this.m_pX / 30, (this.m_pY + 28) / 30 + 1) >= 12) {
                            this.isWalk = true;
                        }
                    }
                    else if (this.GetTileset(this.m_pX / 30, this.m_pY / 30 - 1) >= 12) {
                        this.isWalk = true;
                    }
                }
                else if (this.m_Timer-- < 0) {
                    // m_vY is reset from params[1] on every frame after the delay, so the stop
                    // test below sees the configured direction.
                    this.m_vY = this.m_params[1] << 8;
                    final int tileX = this.m_pX / 30;
                    int edgeY;
                    if (checkBottom != 0) {
                        edgeY = this._rect[3];
                    }
                    else {
                        edgeY = this._rect[1];
                    }
                    edgeY++;
                    final int tileset2 = this.GetTileset(tileX, edgeY / 30);
                    // Stops only when moving down or standing still onto a code of 12 or more, or
                    // 5; a negative speed never stops here.
                    if ((tileset2 >= 12 || tileset2 == 5) && this.m_vY >= 0) {
                        this.m_vY = 0;
                        this.SetAnim((checkBottom != 0) ? 9 : 16);
                    }
                }
                break;
            }
            case 11:
            case 14:
                this.checkSlateHeadLR(false);
                break;
            case 13:
            case 15:
                // When checkSlateHeadLR returns true in mode 1, the linked actor is kept 50 pixels
                // to the right. If the link has gone past its params[3], the slate jumps to
                // params[3]-50 and moves left. When it returns false, the method returns before
                // the paint-actor loop.
                if (this.checkSlateHeadLR(true)) {
                    if (this.m_params[4] == 1) {
                        if (this._link.m_pX > this._link.m_params[3]) {
                            this.m_pX = this._link.m_params[3] - 50;
                            this.m_vX = -this.m_params[1] << 8;
                        }
                        this._link.m_pX = this.m_pX + 50;
                    }
                    break;
                }
                return;
            default:
                break;
        }
        // Paint actors of type 10 in anim 39 that touch the slate reverse mode-2 slates, idle
        // other moving slates outside mode 3, and mark mode-3 movers and anims 14/15 as blocked;
        // each continue skips the isWalk line.
        for (int i = 0; i < cGame.s_paint_actors_num; ++i) {
            if (cGame.s_paintActors[i] != null && cGame.s_paintActors[i].m_actorType == 10 && cGame.s_paintActors[i]._nCrtAnim == 39 && IsRectCrossing(cGame.s_paintActors[i]._rect, this._rect)) {
                switch (this._nCrtAnim) {
                    case 10:
                    case 17:
                        if (this.m_params[4] != 3) {
                            if (this.m_params[4] == 2) {
                                this.m_vY = -this.m_vY;
                                continue;
                            }
                            this.SetAnim((this._nCrtAnim == 10) ? 9 : 16);
                            continue;
                        }
                        break;
                    case 14:
                    case 15:
                        break;
                    default:
                        continue;
                }
                this.isWalk = true;
            }
        }
    }

    /**
     * Trap cycle: rest anim n, then n+1 until it ends, then n+2 holding a countdown, then n+3
     * until it ends, then back to n. Params: [0] trigger mode (0 timer, 1 button, 2 touch), [1]
     * and [2] durations, [3] countdown, [4] rest anim, [5] linked UID. Anims 14–25 also call
     * SetDoorWaterFlagBlock.
     */
    private void updateStab() {
        switch (this._nCrtAnim) {
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24: {
                // No break: these variants share the logic of 0/2/4/6 after the extra call.
                this.SetDoorWaterFlagBlock();
            }
            case 0:
            case 2:
            case 4:
            case 6: {
                this._flags |= 0x10;
                // The link is resolved once, while _link is null; a type-58 link in anim 0, 5 or 7
                // forces mode 1.
                if (this._link == null && this.m_params[5] != -1) {
                    this.addLink(cGame.GetActorByUID(this.m_params[5]));
                    if (this._link != null && this._link.m_actorType == 58 && (this._link._nCrtAnim == 0 || this._link._nCrtAnim == 5 || this._link._nCrtAnim == 7)) {
                        this.m_params[0] = 1;
                    }
                }
                switch (this.m_params[0]) {
                    case 0: {
                        // Mode 0 waits while a linked actor has its button closed, while params[2]
                        // is 999 or more, or while params[3] is -1. Otherwise params[3] counts
                        // down and the anim advances when it drops below 0.
                        if ((this._link != null && (this._link == null || !this._link.IsButtonOpen())) || this.m_params[2] >= 999 || this.m_params[3] == -1) {
                            break;
                        }
                        if (--this.m_params[3] < 0) {
                            this.SetAnim(this._nCrtAnim + 1);
                        }
                        break;
                    }
                    case 1: {
                        // In the rest anim params[4] the trap advances when the button opens; in
                        // any other anim of this group a closed button returns it to the rest
                        // anim.
                        if (this.m_params[4] == this._nCrtAnim) {
                            if (this._link.IsButtonOpen()) {
                                this.SetAnim(this._nCrtAnim + 1);
                                break;
                            }
                            break;
                        }
                        else {
                            if (!this._link.IsButtonOpen()) {
                                this.SetAnim(this.m_params[4]);
                                break;
                            }
                            break;
                        }
                    }
                    case 2: {
                        if (this.m_params[4] == this._nCrtAnim) {
                            // Touch arms the zero countdown: params[2] for anims 0/4/14/18/22,
                            // params[1] for the rest. With params[2] 10 in anim 0, the tenth call
                            // after contact reaches 0 and plays anim 1.
                            if (this.m_params[3] == 0 && IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                                if (this._nCrtAnim != 0 && this._nCrtAnim != 4 && this._nCrtAnim != 14 && this._nCrtAnim != 18 && this._nCrtAnim != 22) {
                                    this.m_params[3] = this.m_params[1];
                                }
                                else {
                                    this.m_params[3] = this.m_params[2];
                                }
                            }
                            if (this.m_params[3] > 0 && --this.m_params[3] <= 0) {
                                this.SetAnim(this._nCrtAnim + 1);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Only anims 0 and 4 stop the assassin vertically and set its anim 50 on contact.
                if ((this._nCrtAnim == 0 || this._nCrtAnim == 4) && IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    final cActor s_assassin = cGame.s_assassin;
                    cGame.s_assassin.m_aY = 0;
                    s_assassin.m_vY = 0;
                    cGame.s_assassin.SetAnim(50);
                }
                break;
            }
            case 15:
            case 19:
            case 23: {
                this.SetDoorWaterFlagBlock();
            }
            case 1:
            case 5: {
                // Transition anims play once, then advance and load the countdown from params[1].
                if (this.IsAnimEnded()) {
                    this.SetAnim(this._nCrtAnim + 1);
                    this.m_params[3] = this.m_params[1];
                    break;
                }
                break;
            }
            case 17:
            case 21:
            case 25: {
                this.SetDoorWaterFlagBlock();
            }
            case 3:
            case 7: {
                // Going back three anims closes the cycle (3→0, 7→4, 17→14, 21→18, 25→22) and
                // reloads the countdown from params[2].
                if (this.IsAnimEnded()) {
                    this.SetAnim(this._nCrtAnim - 3);
                    this.m_params[3] = this.m_params[2];
                    break;
                }
                break;
            }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13: {
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    cGame.s_assassin.SetAnim(50);
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores a rectangle offset from the position by params[15]/[16] with width [17] and height
     * [18], as left [9], right [10], top [11], bottom [12]. Example: m_pX 100, offset -20, width
     * 40 gives 80 and 120.
     */
    private void update_AertRect() {
        this.m_params[9] = this.m_pX + this.m_params[15];
        this.m_params[11] = this.m_pY + this.m_params[16];
        this.m_params[10] = this.m_pX + this.m_params[15] + this.m_params[17];
        this.m_params[12] = this.m_pY + this.m_params[16] + this.m_params[18];
    }

    /**
     * Creates the hint key only once; while _key is set, later calls change nothing, not even its
     * position.
     */
    public final void AddHintKey(final int anim, final int m_pX, final int m_pY) {
        if (this._key == null) {
            if (this._key != null) {
                this._key = null;
            }
            CreateTempActor(14, 10, anim, 302);
            this._key = cActor.s_tempActor;
            // Clearing the static slot keeps the next CreateTempActor result from being shared
            // with this key.
            cActor.s_tempActor = null;
            this._key.m_pX = m_pX;
            this._key.m_pY = m_pY;
            this._key.m_flipX = false;
        }
    }

    /**
     * Probes tiles around _rect. With resolve true it also pushes the actor out of ceilings and
     * side walls, then refreshes the rectangle and its centre. Side probes sit one pixel outside
     * the left and right edges, from the top row to 15 pixels above the bottom.
     */
    public final void CheckEnvironment(final boolean resolve) {
        this.s_checkX = true;
        final int check_Top_Bottom = this.CheckTopBottom();
        int leftX = this._rect[0] - 1;
        int rightX = this._rect[2] + 1;
        int topY = this._rect[1];
        int bottomY = this._rect[3] - 15;
        // For actor type 0 in these anims the side scan stops 30 pixels above the bottom instead
        // of 15.
        if (this.m_actorType == 0 && (this._nCrtAnim == 12 || this._nCrtAnim == 7 || this._nCrtAnim == 32 || this._nCrtAnim == 199)) {
            bottomY -= 15;
        }
        this.s_faceWallLeft = false;
        this.s_faceWallRight = false;
        this.s_faceWallTop = false;
        this.s_assPhyLeft = 0;
        this.s_assPhyRight = 0;
        if (resolve) {
            if (this.s_checkY) {
                // With no floor (a bottom code below 10, and not 5), a top tile of 12 or more
                // other than 23 pushes the actor below that row. topY 95 gives +26, so the top
                // lands at 121, one pixel into the next row.
                if (this.s_assPhyBottom < 10 && this.s_assPhyBottom != 5) {
                    if (this.s_assPhyTop >= 12 && this.s_assPhyTop != 23) {
                        this.s_faceWallTop = true;
                        this.m_pY += 30 - topY % 30 + 1;
                    }
                    else if ((this.s_assPhyBottomUp >= 12 || this.s_assPhyBottomUp == 5) && this.s_assPhyTop != 23) {
                        this.s_faceWallTop = true;
                        this.m_pY += 15 - topY % 30 + 4;
                    }
                }
                else {
                    // With ground under it, the depth returned by CheckTopBottom lifts the actor.
                    this.m_pY -= check_Top_Bottom;
                }
            }
            // Probe edges are recomputed so that the side scan uses the position after the
            // vertical push.
            this.GetRect();
            leftX = this._rect[0] - 1;
            rightX = this._rect[2] + 1;
            topY = this._rect[1];
            bottomY = this._rect[3] - 15;
        }
        // The tiles just above the top row decide whether a wall's height includes that extra row.
        final int tileset = this.GetTileset(leftX / 30, topY / 30 - 1);
        final int tileset2 = this.GetTileset(rightX / 30, topY / 30 - 1);
        // Keeps the highest code seen on each side; a code of 18 or more marks a wall whose height
        // runs from that row, or from the row above the top, down to the bottom row. The scan
        // stops at the first row where either side has a wall.
        for (int row = topY / 30; row <= bottomY / 30; ++row) {
            final int tileset3 = this.GetTileset(leftX / 30, row);
            if (tileset3 > this.s_assPhyLeft) {
                this.s_assPhyLeft = tileset3;
                if (this.s_assPhyLeft >= 18) {
                    if (tileset >= 18) {
                        this.s_faceWallLH = bottomY / 30 - (topY / 30 - 1) + 1;
                    }
                    else {
                        this.s_faceWallLH = bottomY / 30 - row + 1;
                    }
                    this.s_faceWallLeft = true;
                }
            }
            final int tileset4 = this.GetTileset(rightX / 30, row);
            if (tileset4 > this.s_assPhyRight) {
                this.s_assPhyRight = tileset4;
                if (this.s_assPhyRight >= 18) {
                    if (tileset2 >= 18) {
                        this.s_faceWallRH = bottomY / 30 - (topY / 30 - 1) + 1;
                    }
                    else {
                        this.s_faceWallRH = bottomY / 30 - row + 1;
                    }
                    this.s_faceWallRight = true;
                }
            }
            if (this.s_faceWallLeft || this.s_faceWallRight) {
                break;
            }
        }
        if (resolve && this.s_checkX) {
            // Walls on both sides, or on neither, cancel out and cause no horizontal push.
            if (this.s_faceWallLeft == this.s_faceWallRight) {
                this.s_faceWallRight = false;
                this.s_faceWallLeft = false;
            }
            else if (this.m_vX <= 0) {
                if (this.s_faceWallLeft) {
                    // Moves the left edge to the next tile boundary: rect left 51 (leftX 50) gives
                    // (80%30)=20, so +9 and the edge lands at 60. Adding 30 keeps the modulo
                    // non-negative when leftX is -1.
                    this.m_pX += 30 - (leftX + 30) % 30 - 1;
                    this.CheckTopBottom();
                }
                else {
                    // Moves the right edge back to a boundary: rect right 94 (rightX 95) gives -5,
                    // so the edge lands at 89 and the probe at 90.
                    this.m_pX -= rightX % 30;
                    this.CheckTopBottom();
                }
            }
            else if (this.s_faceWallRight) {
                this.m_pX -= rightX % 30;
                this.CheckTopBottom();
            }
            else {
                this.m_pX += 30 - (leftX + 30) % 30 - 1;
                this.CheckTopBottom();
            }
        }
        this.GetRect();
        // The shift averages the rectangle's edges into a centre point, rounding down.
        this.s_assCenterX = this._rect[0] + this._rect[2] >> 1;
        this.s_assCenterY = this._rect[1] + this._rect[3] >> 1;
    }

    /**
     * Corner probe for the flying mode. The first call after m_needCheckLeftRight is false only
     * arms it. Later calls either freeze the actor against tile codes 21/22, end the game when it
     * falls below the camera, or shift it sideways off tiles coded 10 or more. Returns true when
     * the left pair of corners was blocked or when it clamps to the camera.
     */
    public final boolean CheckLeftRightForFly() {
        if (!cActor.m_needCheckLeftRight) {
            cActor.m_needCheckLeftRight = true;
            return false;
        }
        if (cActor.m_heroMeetDeadWall) {
            this.m_vX = 0;
            this.m_vY = 0;
            this.m_pY -= cGame.s_camSpeed;
            return false;
        }
        if (!cGame.s_illogical_lockCamera && cActor.m_SpeedLineShowTimes <= 0) {
            final int left = this._rect[0];
            final int right = this._rect[2];
            // For non-negative Y the modulo plus 360 maps each edge into 360–719, tile rows 12–23,
            // so the probe reads a band that repeats every 360 pixels.
            final int top = this._rect[1] % 360 + 360;
            final int bottom = this._rect[3] % 360 + 360;
            this.s_assPhyLeft = this.GetTileset(left / 30, top / 30);
            this.s_assPhyRight = this.GetTileset(right / 30, top / 30);
            this.s_assPhyBottomLeft = this.GetTileset(left / 30, bottom / 30);
            this.s_assPhyBottomRight = this.GetTileset(right / 30, bottom / 30);
            this.s_faceWallRight = (this.s_faceWallLeft = false);
            if (this.s_assPhyLeft == 21 || this.s_assPhyRight == 21 || this.s_assPhyLeft == 22 || this.s_assPhyRight == 22) {
                this.m_vX = 0;
                this.m_vY = 0;
                this.m_pY -= cGame.s_camSpeed;
                cActor.m_heroMeetDeadWall = true;
                this.SetAnim(34);
            }
            else {
                // Off screen and below the camera's Y, the game state is set to 12.
                if (!this.OnScreenTest() && this.m_pY > cGame.s_cameraY) {
                    cGame.setGameState(12);
                }
                else {
                    // Left top and bottom-left both blocked returns true at once; the right-hand
                    // pair falls through, refreshes the rectangle and returns false.
                    if (this.s_assPhyLeft >= 10 && this.s_assPhyBottomLeft >= 10) {
                        if (this.canMoveToLeft()) {
                            this.moveToLeft(left, right, top);
                        }
                        else {
                            this.moveToRight(left, right, top);
                        }
                        return true;
                    }
                    if (this.s_assPhyRight >= 10 && this.s_assPhyBottomRight >= 10) {
                        if (this.canMoveToLeft()) {
                            this.moveToLeft(left, right, top);
                        }
                        else {
                            this.moveToRight(left, right, top);
                        }
                    }
                }
            }
            this.GetRect();
        }
        else {
            this.s_faceWallRight = (this.s_faceWallLeft = false);
            if (this.m_pX <= cGame.s_cameraX) {
                this.m_pX = cGame.s_cameraX;
            }
            else if (this.m_pX >= cGame.s_cameraX + 480) {
                this.m_pX = cGame.s_cameraX + 480;
            }
            return true;
        }
        return false;
    }

    // Walks the tile line between two points (Bresenham) and reports the first solid tile
    public final boolean CheckPhyPointToPoint(final int fromX, final int fromY, final int toX, final int toY) {
        // Both points are turned into tile coordinates, so the walk is over tiles, not pixels.
        int tileX = fromX / 30;
        final int endTileX = toX / 30;
        int tileY = fromY / 30;
        final int endTileY = toY / 30;
        int deltaX = endTileX - tileX;
        int deltaY = endTileY - tileY;
        int stepX;
        if (deltaX < 0) {
            deltaX = -deltaX;
            stepX = -1;
        }
        else {
            stepX = 1;
        }
        int stepY;
        if (deltaY < 0) {
            deltaY = -deltaY;
            stepY = -1;
        }
        else {
            stepY = 1;
        }
        // The longer axis steps each iteration, and the error term, starting at half the major
        // delta, decides the minor steps. For deltaX 4 and deltaY 2 the error goes 2→4→6, and Y
        // steps on the second move.
        if (deltaX > deltaY) {
            int error = deltaX >> 1;
            // The loop ends on reaching the end tile, so that tile is never tested; two points in
            // the same tile return false.
            while (tileX != endTileX) {
                if (this.GetTileset(tileX, tileY) >= 12) {
                    cActor.CollisionPosX = tileX * 30;
                    cActor.CollisionPosY = tileY * 30;
                    return true;
                }
                tileX += stepX;
                error += deltaY;
                if (error > deltaX) {
                    tileY += stepY;
                    error -= deltaX;
                }
            }
        }
        else {
            int error = deltaY >> 1;
            while (tileY != endTileY) {
                if (this.GetTileset(tileX, tileY) >= 12) {
                    cActor.CollisionPosX = tileX * 30;
                    cActor.CollisionPosY = tileY * 30;
                    return true;
                }
                tileY += stepY;
                error += deltaX;
                if (error > deltaY) {
                    tileX += stepX;
                    error -= deltaY;
                }
            }
        }
        return false;
    }

    /**
     * Line-of-sight test between the two rectangle centres; returns false when either rectangle is
     * null, and true when a tile coded 12 or more lies on the path, leaving its corner in
     * CollisionPosX/Y.
     */
    public final boolean CheckPhysicalToObject(final cActor cActor) {
        return this._rect != null && cActor._rect != null && this.CheckPhyPointToPoint(this._rect[0] + this._rect[2] >> 1, this._rect[1] + this._rect[3] >> 1, cActor._rect[0] + cActor._rect[2] >> 1, cActor._rect[1] + cActor._rect[3] >> 1);
    }
}
