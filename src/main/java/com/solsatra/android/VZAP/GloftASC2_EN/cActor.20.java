/*
 * Holds the state of one game actor (position, velocity, animation, screen rect, per-type
 * m_params) and implements enemy and boss helpers on top of it: landing on tiles, building
 * waypoints, choosing a boss attack by health, moving a boss along a shared waypoint chain in
 * screen space, testing the assassin against actor rects, detecting tile or platform edges, and
 * painting lamp lines and tiled slate strips. Most checks read globals from cGame, mainly
 * s_assassin, the actor arrays and the camera. The paint methods draw through the static s_g, so
 * it must be assigned before they run, and m_hs_boss_path must be set before moveBossAtTheWay is
 * used.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
    /**
     * Graphics target shared by every actor; the paint methods draw through it and do not set it
     * themselves.
     */
    public static javax_microedition_lcdui_Graphics s_g;
    /**
     * Shared by all actors: moveBossAtTheWay reads speedY, direction, anim, frames and nextId from
     * it and replaces it at each segment end; it starts null.
     */
    private static Waypoint m_hs_boss_path = null;
    public int m_uniID;
    public int m_actorType;
    public int m_blood;
    public int m_aY;
    public int m_vX;
    public int m_vY;
    public int m_pX;
    public int m_pY;
    /**
     * Stays -1 until an animation is chosen; many checks below compare it with exact values.
     */
    public int _nCrtAnim = -1;
    public int m_state;
    public int m_Timer;
    /**
     * Target in screen coordinates for the boss, compared with m_scrX/m_scrY rather than
     * m_pX/m_pY.
     */
    public int m_dest_pX = 0;
    public int m_dest_pY = 0;
    /**
     * Counts only the waypoints generateWaypoint actually created.
     */
    private int curWayPointNum = 0;
    public int m_subState;
    int m_scrX;
    int m_scrY;
    /**
     * Bits 4 and 8 suppress the two hints created when the boss enters state 4.
     */
    private int m_flagAttack;
    /**
     * Meaning depends on actor type: index 0 is a mode or a linked UID, 1 to 4 hold waypoint ids
     * or a rest Y, 3 the far X of a lamp line, 5 the far end of a slate strip.
     */
    public int[] m_params;
    /**
     * Indexed as left, top, right, bottom; the checks below assume _rect[0] < _rect[2].
     */
    public int[] _rect;
    public cActor _key;
    public ASprite _sprite;
    public boolean m_flipX;
    /**
     * Platform actor this one stands on; when set, edge tests use its rect instead of tiles.
     */
    private cActor s_enemyStandOnItem = null;
    public boolean s_faceWallLeft;
    public boolean s_faceWallRight;
    public int s_assPhyLeft;
    public int s_assPhyRight;
    /**
     * Tile values sampled by moveToLeft, moveToRight and CheckTopBottom; values of 10 or more are
     * treated as a wall.
     */
    public int s_assPhyBottom;

    // Returns true once the boss has landed on a solid tile.
    private boolean femaleBossFallGround() {
        // Environment flags are refreshed before the tiles under the boss are sampled.
        CheckEnvironment(true);
        boolean onGround = false;
        // Own cell and the two cells below are all under 18, so the boss is still airborne; vY is
        // reset to 7680 each call rather than accumulated.
        if (cGame.GetTilesetP(this.m_pX / 30, this.m_pY / 30) < 18 && cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 1) < 18 && cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 2) < 18) {
            this.m_vY = 7680;
            this.m_aY = 2048;
            return onGround;
        }
        // A solid tile one or two cells down is stepped onto directly: own cell empty and the next
        // one solid adds 30, so the floor below still applies.
        if (cGame.GetTilesetP(this.m_pX / 30, this.m_pY / 30) < 18) {
            if (cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 1) >= 18) {
                this.m_pY += 30;
            } else if (cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 2) >= 18) {
                this.m_pY += 60;
            }
        }
        // Floors Y to the top of its cell plus one, e.g. 105 becomes 3 * 30 + 1 = 91, which places
        // the boss just inside the solid cell.
        this.m_pY = ((this.m_pY / 30) * 30) + 1;
        this.m_vY = 0;
        this.m_aY = 0;
        onGround = true;
        return onGround;
    }

    private void generateWaypoint() {
        // m_params[1..4] hold waypoint ids; an id is rewritten to Waypoint.wayPointCurID as read
        // before Waypoint.create runs, while ids that find no waypoint stay unchanged and are not
        // counted.
        for (int i = 0; i < 4; i++) {
            Waypoint waypoint = Waypoint.getWaypoint(this.m_params[i + 1]);
            if (waypoint != null) {
                this.m_params[i + 1] = Waypoint.wayPointCurID;
                Waypoint.create(waypoint, this);
                this.curWayPointNum++;
            }
        }
    }

    public static void generateAllRiflemanWaypoint() {
        cActor tmpActor;
        // Single pass over all actors: types 54 and 30 get waypoints, and linked type-15 actors in
        // animation 10 may be unlinked.
        for (int i = 0; i < cGame.s_actors_num; i++) {
            tmpActor = cGame.s_actors[i];
            if (tmpActor != null && (tmpActor.m_actorType == 54 || tmpActor.m_actorType == 30)) {
                // Actors with mode 3 in m_params[0] build no waypoints; the continue also skips
                // the type-15 test, which cannot match these types anyway.
                if (tmpActor.m_params != null && tmpActor.m_params[0] == 3) {
                    new StringBuffer().append("....").append(tmpActor.m_uniID).toString();
                    continue;
                }
                tmpActor.generateWaypoint();
            }
            if ((tmpActor != null && tmpActor.m_actorType == 15 && tmpActor._nCrtAnim == 10) && tmpActor.m_params[0] != -1) {
                // CheckTopBottom fills s_assPhyBottom before it is read.
                tmpActor.CheckTopBottom();
                // At 20 or more the link is cut on both sides: the partner found by UID in
                // m_params[0] and this actor both get -1, so later passes skip them.
                if (tmpActor.s_assPhyBottom >= 20) {
                    cActor tmp = cGame.GetActorByUID(tmpActor.m_params[0]);
                    if (tmp != null) {
                        tmp.m_params[0] = -1;
                    }
                    tmpActor.m_params[0] = -1;
                }
            }
        }
    }

    private int getFemaleBossAttackMode() {
        // Health bands: 1300 or more always gives 3, 701 to 1299 mostly 3, and 700 or less leads
        // with 23.
        if (this.m_blood >= 1300) {
            return 3;
        }
        if (this.m_blood > 700 && this.m_blood <= 1300) {
            // When on the assassin's level or the assassin is airborne, a Math_Rand(0, 100) roll
            // of at most 30 gives 3 and anything higher gives 25; otherwise always 3.
            return (checkFemaleBossAssassinSameAltitude() || !cGame.s_assassin.s_onGround) ? GLLib.Math_Rand(0, 100) <= 30 ? 3 : 25 : 3;
        } else {
            // In the lowest band, animation 23 is returned first whenever it is not already
            // current.
            if (this._nCrtAnim != 23) {
                return 23;
            }
            // Example: health 500, already in 23, assassin grounded and on another level, gives
            // 18; on the same level a roll above 70 gives 25.
            return (checkFemaleBossAssassinSameAltitude() || !cGame.s_assassin.s_onGround) ? GLLib.Math_Rand(0, 100) <= 70 ? 18 : 25 : 18;
        }
    }

    private static cActor getNearestBarrelByAssassin() {
        // Returns the first type-4 actor in animation 30 within fastDistance 90 of the assassin,
        // in paint-list order, which need not be the closest one.
        for (int i = 0; i < cGame.s_paint_actors_num; i++) {
            cActor actor = cGame.s_paintActors[i];
            if (actor != null && actor.m_actorType == 4 && actor._nCrtAnim == 30 && cGame.fastDistance(cGame.s_assassin.m_pX - actor.m_pX, cGame.s_assassin.m_pY - actor.m_pY) < 90) {
                return actor;
            }
        }
        return null;
    }

    private static boolean isActorCanJump(cActor actor) {
        // Only type 51 in animations 0, 1, 6 or 8 and type 66 in animations 11 to 13 qualify.
        return (actor.m_actorType == 51 && (actor._nCrtAnim == 0 || actor._nCrtAnim == 1 || actor._nCrtAnim == 6 || actor._nCrtAnim == 8)) || (actor.m_actorType == 66 && (actor._nCrtAnim == 12 || actor._nCrtAnim == 11 || actor._nCrtAnim == 13));
    }

    public static boolean isAnyEnemySeeHero() {
        // Standing on any item counts as being seen, before any enemy is checked.
        if (cAssassin.s_assStandOnItem != null) {
            return true;
        }
        for (int i = 0; i < cGame.s_actors_num; i++) {
            // Off-camera enemies never match, because isEnemyInFight first tests the camera rect.
            if (cGame.s_actors[i] != null && ((cGame.s_actors[i].m_actorType == 17 || cGame.s_actors[i].m_actorType == 11 || cGame.s_actors[i].m_actorType == 23 || cGame.s_actors[i].m_actorType == 23 || cGame.s_actors[i].m_actorType == 50 || cGame.s_actors[i].m_actorType == 73) && isEnemyInFight(cGame.s_actors[i]))) {
                return true;
            }
        }
        return false;
    }

    private boolean isCanBeAttacked() {
        // Animation 38 uses a box test: the assassin needs a greater Y than this actor, within 60
        // vertically and 30 horizontally, e.g. assassin (100,150) against actor (110,100) passes.
        if (cGame.s_assassin._nCrtAnim == 38) {
            if (cGame.s_assassin.m_pY <= this.m_pY || Math.abs(cGame.s_assassin.m_pY - this.m_pY) >= 60 || Math.abs(cGame.s_assassin.m_pX - this.m_pX) >= 30) {
                return false;
            }
            return true;
        } else if (cGame.s_assassin._nCrtAnim != 203 || !IsRectCrossing(cGame.s_assassin._rectAtt, this._rect)) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean isDead(cActor actor) {
        // A null actor counts as dead; only types 11, 17 and 29 consult isEnemyDead, so other
        // types are never dead here.
        if (actor == null || ((actor.m_actorType == 11 && actor.isEnemyDead()) || ((actor.m_actorType == 17 && actor.isEnemyDead()) || (actor.m_actorType == 29 && actor.isEnemyDead())))) {
            return true;
        }
        return false;
    }

    private boolean isEnemyDeadOver() {
        // Type 11 in animations 0, 85, 20 or 176 reports false whatever isEnemyDead says.
        return this.m_actorType == 11 && (this._nCrtAnim == 0 || this._nCrtAnim == 85 || this._nCrtAnim == 20 || this._nCrtAnim == 176) ? false : isEnemyDead();
    }

    public static boolean isEnemyInFight(cActor enemy) {
        if (enemy == null) {
            return false;
        }
        // Being inside the camera rect is required for every type.
        if (!IsRectCrossing(enemy._rect, cGame.s_cameraRect)) {
            return false;
        }
        switch (enemy.m_actorType) {
            case 11:
            case 73:
                // Types 11 and 73 need to be alive with m_state of at least 1; types 17 and 50
                // only need to be on camera.
                return !enemy.isEnemyDead() && enemy.m_state >= 1;
            case 17:
            case 50:
                return true;
            default:
                return false;
        }
    }

    private boolean isHeroCanFallDown() {
        // Needs the assassin out of water, in animation 43 or 35, moving down, strictly within
        // this rect horizontally and at or above its bottom edge.
        if (!cAssassin.isInWater) {
            if (cGame.s_assassin._nCrtAnim != 43) {
                if (cGame.s_assassin._nCrtAnim != 35) {
                    return false;
                }
            }
            if (cGame.s_assassin.m_vY > 0 && cGame.s_assassin.m_pX > this._rect[0] && cGame.s_assassin.m_pX < this._rect[2] && cGame.s_assassin.m_pY <= this._rect[3]) {
                return true;
            }
        }
        return false;
    }

    private boolean isHeroCanOnBoatInWater() {
        // Overlap is computed first; the result is true only in water, overlapping and not already
        // standing on an item.
        boolean crossFlag = IsRectCrossing(cGame.s_assassin._rect, this._rect);
        if (!cAssassin.isInWater || !crossFlag || cAssassin.s_assStandOnItem != null) {
            return false;
        }
        return true;
    }

    private static boolean isInJumpDis(cActor actor) {
        // The actor must be on the side the assassin faces (unflipped means to its right), within
        // 210 horizontally and 120 vertically.
        return ((!cGame.s_assassin.m_flipX && cGame.s_assassin.m_pX - actor.m_pX < 0) || (cGame.s_assassin.m_flipX && cGame.s_assassin.m_pX - actor.m_pX > 0)) && Math.abs(cGame.s_assassin.m_pX - actor.m_pX) < 210 && Math.abs(cGame.s_assassin.m_pY - actor.m_pY) < 120;
    }

    private boolean isOnEdgeBack() {
        // On a type-51 platform, being within 30 of either end counts as an edge regardless of
        // facing.
        if (this.s_enemyStandOnItem != null && this.s_enemyStandOnItem.m_actorType == 51) {
            if (this.s_enemyStandOnItem._rect[2] > this.m_pX && this.s_enemyStandOnItem._rect[2] - 30 < this.m_pX) {
                return true;
            }
            if (this.s_enemyStandOnItem._rect[0] < this.m_pX && this.s_enemyStandOnItem._rect[0] + 30 > this.m_pX) {
                return true;
            }
        }
        // Otherwise tests the cell one column past the right edge when flipped, or past the left
        // edge when not, one row below the feet; e.g. _rect[2] 95 and _rect[3] 119 give column 4,
        // row 4. Tile values other than 20 and 5 mean an edge.
        return (this.m_flipX && GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) != 20 && GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) != 5) || (!this.m_flipX && GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) != 20 && GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) != 5);
    }

    private boolean isOnEdgeFront() {
        if (this.s_enemyStandOnItem != null && this.s_enemyStandOnItem.m_actorType == 51) {
            // On a type-51 platform only the end being faced counts: unflipped checks the right
            // end, flipped the left, the opposite of the tile sides isEnemyDeadBack uses.
            if (!this.m_flipX && this.s_enemyStandOnItem._rect[2] > this.m_pX && this.s_enemyStandOnItem._rect[2] - 30 < this.m_pX) {
                return true;
            }
            if (this.m_flipX && this.s_enemyStandOnItem._rect[0] < this.m_pX && this.s_enemyStandOnItem._rect[0] + 30 > this.m_pX) {
                return true;
            }
        }
        // Standing on any other item never counts as a front edge.
        if (this.s_enemyStandOnItem != null) {
            return false;
        }
        // Tile values 20 or 5 in the faced neighbour column, one row below the feet, mean the
        // floor continues.
        if (!this.m_flipX && (GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) == 20 || GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) == 5)) {
            return false;
        }
        if (this.m_flipX && (GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) == 20 || GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) == 5)) {
            return false;
        }
        return true;
    }

    private boolean isOnGround(int mapX, int mapY) {
        int b = GetTileset(mapX, mapY);
        // True for any tile value of 5 or more.
        return b >= 12 || b >= 5;
    }

    private boolean isSpecialPoint() {
        // Only type 51 in animation 8 and type 66 in animation 13 can be special; then it depends
        // on rect overlap with the assassin.
        if ((this.m_actorType == 51 && this._nCrtAnim == 8) || (this.m_actorType == 66 && this._nCrtAnim == 13)) {
            return IsRectCrossing(cGame.s_assassin._rect, this._rect);
        }
        return false;
    }

    // Returns false while the boss is still travelling towards the current waypoint.
    private boolean moveBossAtTheWay(boolean stopAtEnd) {
        // Velocities are cleared every call, so a frame that only snaps to the target leaves the
        // boss still apart from camera scrolling.
        this.m_vX = 0;
        this.m_vY = 0;
        int dx = this.m_dest_pX - this.m_scrX;
        int dy = this.m_dest_pY - this.m_scrY;
        // The step size comes from the shared path, so every waypoint can set its own speed.
        byte speed = m_hs_boss_path.speedY;
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absSpeed = Math.abs((int) speed);
        boolean retVar = true;
        // Arrival when both offsets are within one step: position snaps to the target and m_Timer
        // counts the wait down.
        if (absDx <= absSpeed && absDy <= absSpeed) {
            this.m_Timer--;
            this.m_vX = 0;
            this.m_vY = 0;
            this.m_scrX = this.m_dest_pX;
            this.m_scrY = this.m_dest_pY;
            changeScreenPosToMapPos_SL();
            // After the wait, remaining m_subState actions run first, each reloading the timer
            // from direction; only when none remain does the path advance.
            if (!stopAtEnd && this.m_Timer < 0) {
                if (this.m_subState > 0) {
                    this.m_subState--;
                    this.m_Timer = m_hs_boss_path.direction;
                    // Path anim 0 to 3 selects boss states 1, 3, 4 and 5; state 3 only asks
                    // HSBossNeedGiveHint and never creates a hint.
                    switch (m_hs_boss_path.anim) {
                        case 0:
                            this.m_state = 1;
                            if (HSBossNeedGiveHint(this.m_state)) {
                                createHSBossHint(-2, -265);
                            }
                            break;
                        case 1:
                            this.m_state = 3;
                            HSBossNeedGiveHint(this.m_state);
                            break;
                        case 2:
                            this.m_state = 4;
                            if (HSBossNeedGiveHint(this.m_state)) {
                                if ((this.m_flagAttack & 4) == 0) {
                                    createHSBossHint(-30, -70);
                                }
                                if ((this.m_flagAttack & 8) == 0) {
                                    createHSBossHint(25, -70);
                                }
                            }
                            break;
                        case 3:
                            this.m_state = 5;
                            if (HSBossNeedGiveHint(this.m_state)) {
                                createHSBossHint(0, -345);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Moving to the next waypoint: its speedY is masked with 127 so the step is
                    // non-negative, the destination, wait time and action count are loaded from
                    // it.
                    m_hs_boss_path = Waypoint.getWaypoint(m_hs_boss_path.nextId);
                    Waypoint waypoint = m_hs_boss_path;
                    waypoint.speedY = (byte) (waypoint.speedY & 127);
                    this.m_scrX = this.m_dest_pX;
                    this.m_scrY = this.m_dest_pY;
                    this.m_dest_pX = m_hs_boss_path.m_pX;
                    this.m_dest_pY = m_hs_boss_path.m_pY;
                    this.m_Timer = m_hs_boss_path.direction;
                    this.m_subState = m_hs_boss_path.frames;
                }
            }
        } else if (absDx < absDy) {
            if (absDy <= absSpeed) {
                this.m_scrY = this.m_dest_pY;
            } else if (dy < 0) {
                this.m_vY = -(speed << 8);
            } else {
                this.m_vY = speed << 8;
            }
            if (this.m_vY != 0) {
                // Ratio in 1/256 units: dx 30, dy 60, speed 4 gives vY 1024, ratio 7680 / 60 = 128
                // and vX 128 * 4 = 512, half of vY as the slope needs.
                absSpeed = (absDx << 8) / absDy;
            } else {
                absSpeed = 0;
            }
            // Since absDx < absDy the ratio is below 256, so absSpeed >> 8 is 0 and X snaps only
            // when dx is already 0.
            if (absDx <= absSpeed >> 8) {
                this.m_scrX = this.m_dest_pX;
                retVar = false;
            } else if (dx < 0) {
                this.m_vX = -(absSpeed * speed);
                retVar = false;
            } else {
                this.m_vX = absSpeed * speed;
                retVar = false;
            }
        } else {
            if (absDx <= absSpeed) {
                this.m_scrX = this.m_dest_pX;
            } else if (dx < 0) {
                this.m_vX = -(speed << 8);
            } else {
                this.m_vX = speed << 8;
            }
            // Mirror of the branch above with X as the major axis; the ratio reaches 256 only when
            // both offsets are equal.
            if (this.m_vX != 0) {
                absSpeed = (absDy << 8) / absDx;
            } else {
                absSpeed = 0;
            }
            if (absDy <= absSpeed >> 8) {
                this.m_scrY = this.m_dest_pY;
                retVar = false;
            } else if (dy < 0) {
                this.m_vY = -(absSpeed * speed);
                retVar = false;
            } else {
                this.m_vY = absSpeed * speed;
                retVar = false;
            }
        }
        // Camera vertical velocity is added so the boss follows screen scrolling; the map position
        // is then recomputed from the screen position.
        this.m_vY += cGame.s_vCam;
        changeScreenPosToMapPos_SL();
        // Stays true only on frames that start at the target; both moving branches set it false.
        return retVar;
    }

    private void moveToLeft(int x, int right, int bottom) {
        this.s_faceWallLeft = true;
        this.s_assPhyLeft = 10;
        int times = 3;
        // Up to four passes (times counts 3 down to 0), each pushing the actor left until the tile
        // under its left edge at the given bottom row is below 10.
        while (this.s_assPhyLeft >= 10 && times-- >= 0) {
            // Moves the right edge to the last unit of the previous cell, e.g. right 95 shifts by
            // 6 to 89.
            this.m_pX -= (right % 30) + 1;
            GetRect();
            x = this._rect[0];
            right = this._rect[2];
            this.s_assPhyLeft = GetTileset(x / 30, bottom / 30);
        }
        // Horizontal speed is dropped so the next frame does not push back into the wall.
        this.m_vX = 0;
    }

    private void moveToRight(int left, int x, int bottom) {
        this.s_faceWallRight = true;
        this.s_assPhyRight = 10;
        int times = 3;
        while (this.s_assPhyRight >= 10 && times-- >= 0) {
            // Moves the left edge to the start of the next cell, e.g. left 95 shifts by 25 to 120;
            // the loop then samples the tile under the new right edge.
            this.m_pX += 30 - ((left + 30) % 30);
            GetRect();
            left = this._rect[0];
            this.s_assPhyRight = GetTileset(this._rect[2] / 30, bottom / 30);
        }
        this.m_vX = 0;
    }

    private void paintLampLine() {
        // Only lamps in animation 2 with a far end X in m_params[3] draw a line.
        if (this._nCrtAnim == 2 && this.m_params[3] != 0) {
            boolean hadStandOn = false;
            // The line sags only when the assassin's linked actor is a type-40 item that hangs on
            // this lamp and is the same one found in the paint list.
            if (!(cGame.s_assassin._link == null || cGame.s_assassin._link.m_actorType != 40)) {
                for (int i = 0; i < cGame.s_paint_actors_num; i++) {
                    if (cGame.s_paintActors[i] != null && cGame.s_paintActors[i].m_actorType == 40 && cGame.s_paintActors[i].s_enemyStandOnItem == this && cGame.s_assassin._link.s_enemyStandOnItem == this && cGame.s_assassin._link == cGame.s_paintActors[i]) {
                        hadStandOn = true;
                    }
                }
            }
            boolean isLineOn = false;
            if (hadStandOn && cGame.s_assassin._nCrtAnim == 164) {
                isLineOn = true;
            }
            for (int j = 0; j < cGame.s_paint_actors_num; j++) {
                if (cGame.s_paintActors[j] != null && cGame.s_paintActors[j].m_actorType == 40 && cGame.s_paintActors[j].s_enemyStandOnItem == this) {
                    if (isLineOn) {
                        if (cGame.s_paintActors[j].m_pX < cGame.s_assassin._link.m_pX) {
                            // Items left of the linked one drop in proportion to their distance
                            // from this lamp: lamp X 0, link at 100 sagging 40, an item at 50
                            // drops 20 below its rest Y in m_params[1].
                            cGame.s_paintActors[j].m_pY = (((cGame.s_assassin._link.m_pY - cGame.s_assassin._link.m_params[1]) * (cGame.s_paintActors[j].m_pX - this.m_pX)) / (cGame.s_assassin._link.m_pX - this.m_pX)) + cGame.s_paintActors[j].m_params[1];
                        } else if (cGame.s_paintActors[j].m_pX > cGame.s_assassin._link.m_pX) {
                            // Items to the right are scaled the same way against the far end in
                            // m_params[3].
                            cGame.s_paintActors[j].m_pY = (((cGame.s_assassin._link.m_pY - cGame.s_assassin._link.m_params[1]) * (this.m_params[3] - cGame.s_paintActors[j].m_pX)) / (this.m_params[3] - cGame.s_assassin._link.m_pX)) + cGame.s_paintActors[j].m_params[1];
                        }
                    } else if (cGame.s_paintActors[j].m_vY == 0) {
                        cGame.s_paintActors[j].m_pY = this.m_pY + 1;
                        cGame.s_paintActors[j].m_params[1] = cGame.s_paintActors[j].m_pY;
                    }
                }
            }
            // Each line is drawn twice, one pixel apart, for a two-pixel stroke; when loaded it
            // forms a V from both ends to the top of the linked item.
            if (isLineOn) {
                s_g.setColor(-3584205);
                s_g.drawLine(this.m_pX - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY, cGame.s_assassin._link.m_pX - cGame.s_cameraX, cGame.s_assassin._link._rect[1] - cGame.s_cameraY);
                s_g.drawLine(this.m_params[3] - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY, cGame.s_assassin._link.m_pX - cGame.s_cameraX, cGame.s_assassin._link._rect[1] - cGame.s_cameraY);
                s_g.setColor(-3584205);
                s_g.drawLine(this.m_pX - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1, cGame.s_assassin._link.m_pX - cGame.s_cameraX, (cGame.s_assassin._link._rect[1] - cGame.s_cameraY) + 1);
                s_g.drawLine(this.m_params[3] - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1, cGame.s_assassin._link.m_pX - cGame.s_cameraX, (cGame.s_assassin._link._rect[1] - cGame.s_cameraY) + 1);
                return;
            }
            // Unloaded line runs straight from this X to m_params[3] at height m_params[1],
            // converted to screen space by subtracting the camera.
            s_g.setColor(-3584205);
            s_g.drawLine(this.m_pX - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY, this.m_params[3] - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY);
            s_g.setColor(-3584205);
            s_g.drawLine(this.m_pX - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1, this.m_params[3] - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1);
        }
    }

    private void paintSlate() {
        int y;
        int y1;
        switch (this._nCrtAnim) {
            // Animations 9 and 10 tile frame 8 upward every 28 from m_pY to m_params[5], clipped
            // to the rect's width.
            case 9:
            case 10:
                y = this.m_pY - cGame.s_cameraY;
                y1 = this.m_params[5] - cGame.s_cameraY;
                s_g.setClip(this._rect[0] - cGame.s_cameraX, y1, this._rect[2] - this._rect[0], y - y1);
                while (y >= y1) {
                    this._sprite.PaintAFrame(s_g, 8, 0, this.m_pX - cGame.s_cameraX, y - 28, 0, 0, 0);
                    y -= 28;
                }
                break;
            case 11:
            case 13:
            case 14:
            case 15:
                // Animations 13 and 15 tile frame 12 leftward every 22 from m_pX to m_params[5];
                // 11 and 14 tile rightward from m_pX + 16 to m_params[5] + 22.
                if (this._nCrtAnim == 13 || this._nCrtAnim == 15) {
                    int x = this.m_pX - cGame.s_cameraX;
                    int x2 = this.m_params[5] - cGame.s_cameraX;
                    s_g.setClip(x2, this._rect[1] - cGame.s_cameraY, x - x2, this._rect[3] - this._rect[1]);
                    while (x >= x2) {
                        this._sprite.PaintAFrame(s_g, 12, 0, x - 22, this.m_pY - cGame.s_cameraY, 0, 0, 0);
                        x -= 22;
                    }
                    break;
                }
                int x = this.m_pX + 16 - cGame.s_cameraX;
                int x2 = this.m_params[5] + 22 - cGame.s_cameraX;
                s_g.setClip(x, this._rect[1] - cGame.s_cameraY, x2 - x, this._rect[3] - this._rect[1]);
                while (x <= x2) {
                    this._sprite.PaintAFrame(s_g, 12, 0, x, this.m_pY - cGame.s_cameraY, 0, 0, 0);
                    x += 22;
                }
                break;
            case 16:
            case 17:
                // Animations 16 and 17 tile frame 8 downward with flag 2 from one step below m_pY;
                // a positive m_params[1] extends the strip by one 28 step.
                y1 = this.m_pY + 28 - cGame.s_cameraY;
                y = this.m_params[5] - cGame.s_cameraY;
                if (this.m_params[1] > 0) {
                    y += 28;
                }
                s_g.setClip(this._rect[0] - cGame.s_cameraX, y1, this._rect[2] - this._rect[0], y - y1);
                while (y1 <= y) {
                    this._sprite.PaintAFrame(s_g, 8, 0, this.m_pX - cGame.s_cameraX, y1 + 28, 2, 0, 0);
                    y1 += 28;
                }
                break;
            default:
                break;
        }
        // Clip is restored to the full 480 by 320 area so later painting is not cut off.
        s_g.setClip(0, 0, 480, 320);
    }

    private boolean pointerDragInQteIcon() {
        // False without a key actor; otherwise tests the current drag point against the key's
        // screen position via pointerInArcCenter with 60 as its last argument.
        return this._key == null ? false : cGame.pointerInArcCenter(cGame.s_pointerDraggingX, cGame.s_pointerDraggingY, this._key.m_pX - cGame.s_cameraX, this._key.m_pY - cGame.s_cameraY, 60);
    }
}
