/*
 * Per-frame update routines for several kinds of actor, each run on the current actor and reading
 * game-wide state from cGame, mainly the player's actor s_assassin and actors looked up by UID.
 * The high-speed boss is a state machine: it records each part's offset once, walks a waypoint
 * path, then picks further paths from which parts have died, and finally runs a death sequence.
 * The other routines drive a hint marker, a platform the player grabs and leaves by key press, and
 * a box that heals the player once. m_params holds each actor's configured slots, such as linked
 * UIDs, waypoint ids and positions, and _flags holds state bits.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
    /**
     * Set by CreateTempActor and then configured and added to the game right after the call; it is
     * only valid until the next CreateTempActor.
     */
    public static cActor s_tempActor;

    /**
     * Boss path state is static, so every cActor shares one current waypoint and path choice;
     * state 0 resets it, which assumes one such boss runs at a time.
     */
    private static Waypoint m_hs_boss_path;
    private static int m_curPath;
    private static int m_oldPath;
    private static int m_oldAttack;

    /**
     * Bits for destroyed boss parts: 0x2 head, 0x4 right, 0x8 left, 0x10 middle; mask 0x1E means
     * all four are gone.
     */
    private int m_flagAttack;
    public static boolean m_GameOver = false;

    /**
     * Set on a part actor by updateHSGun; the boss reads both flags to know a part has fired, then
     * clears m_BulletLaunch.
     */
    private boolean m_BulletLaunch = false;
    private boolean m_BulletLaunchAnimOver = false;

    public cActor _extraLink;
    private boolean _rectNeedUpdate;
    private boolean bWaypointAction;
    /**
     * Holds the previous waypoint target when the boss moves on to the next one.
     */
    int m_scrX;
    int m_scrY;
    public int _nCrtAnim = -1;
    /**
     * For a boss part this is not a target but its offset from the boss, recorded in state 0 and
     * added back every frame.
     */
    public int m_dest_pX = 0;
    public int m_dest_pY = 0;
    public int curWaypointId = 0;
    public int m_pX;
    public int m_pY;
    public boolean m_flipX;
    public int _flags;
    public int m_z_order;
    public int m_state;
    public int m_blood;
    public int[] m_params;
    public int m_paramTime;
    public int m_paramY;
    private int m_link_UID;
    public int m_subState;
    public int m_Timer;
    public cActor _ride;
    private int m_paramTime2;
    public int m_vX;
    public int m_vY;
    public int[] _rect;

    /**
     * 高速关主怪
     */
    private void UpdateHighSpeedBoss()
    {
        // Integer division truncates toward zero, e.g. with s_mapFTHeight 400 and assassin y 300
        // the view is 19 - 0 = 19; at y -1200 it is 19 - (-2) = 21.
        if (cGame.s_assassin.m_pY < 350) {
            //镜头处理
            cGame.s_drawCycleView = (cGame.s_mapFTHeight / 20 - 1) - (cGame.s_assassin.m_pY / 600);
        }
        switch (m_state) {
            case 0:
                cGame.s_illogical_lockCamera = true;
                cGame.s_cameraLimitLeft = -1;
                cGame.PlaySound(1);

                //记录部件相对主怪的位置
                for (int i = 0; i < 4; ++i) {
                    // Slots 0..3 are the head, right, left and middle part UIDs; -1 marks an
                    // absent part and skips the lookup.
                    cActor actor = m_params[0 + i] != -1 ? cGame.GetActorByUID(m_params[0 + i]) : null;
                    if (actor != null) {
                        actor._flags = _flags;
                        // Store the part's offset from the boss so the follow loop after the
                        // switch can keep it attached wherever the boss moves.
                        actor.m_dest_pX = actor.m_pX - m_pX;
                        actor.m_dest_pY = actor.m_pY - m_pY;
                        actor.m_z_order = m_z_order + 1;

                        actor.m_flagAttack = 0;
                        actor.m_paramTime2 = 0;
                        actor.m_subState = 0;
                    }
                }

                //地
                if (m_params[14] != -1) {
                    cActor actor = cGame.GetActorByUID(m_params[14]);
                    if (actor != null) {
                        actor._flags = _flags;
                        actor.m_dest_pX = actor.m_pX - m_pX;
                        actor.m_dest_pY = actor.m_pY - m_pY;
                        actor.m_z_order = m_z_order + 1;

                        actor.m_flagAttack = 0;
                        actor.m_paramTime2 = 0;
                        actor.m_subState = 0;
                    }
                }

                // m_oldPath -1 differs from m_curPath 0, so the first pass through state 6 always
                // loads the path in m_params[4].
                m_curPath = 0;
                m_oldPath = -1;
                m_oldAttack = -1;
                m_hs_boss_path = null;
                // m_params[11] is the entry path; with it the boss first walks to the middle in
                // state 8, otherwise it goes straight to path selection in state 6.
                if ((m_hs_boss_path = Waypoint.getWaypoint(m_params[11])) != null) {
                    m_dest_pX = m_hs_boss_path.m_pX;
                    m_dest_pY = m_hs_boss_path.m_pY;
                    m_state = 8;
                } else
                    m_state = 6;

                if (cGame.m_MagicValue > 0)
                    cGame.m_MagicMoveOut = 80;

                // 0x10 is set here on the boss and cleared from riders when they are sent away in
                // state 3.
                _flags |= 0x10;
                break;
            case 1: //头
            {
                cActor actor = cGame.GetActorByUID(m_params[0]); //头
                boolean destroyed = false;
                if (actor == null) {
                    destroyed = true;
                } else {
                    // A part counts as destroyed only once it has no blood and is already playing
                    // its death animation (16 for the head); until then its gun keeps updating.
                    if (actor.m_blood > 0 || actor._nCrtAnim != 16) {
                        actor.updateHSGun();
                    } else {
                        destroyed = true;
                    }
                }

                if (destroyed) {
                    m_flagAttack |= 0x2;
                    m_state = 6;
                } else {
                    // Fire completes only when both the launch flag and its animation end are set,
                    // and clearing the launch flag stops the shot from being counted twice.
                    if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                    {
                        actor.m_BulletLaunch = false;
                        m_state = 6;
                    }
                }
            }
            break;

            case 2:
                m_state = 6;
                break;

            case 3:
            {
                // Slots 12 and 13 hold two rider UIDs, and slots 15..18 hold their x,y pairs,
                // saved when state 8 ends.
                for (int i = 0; i < 2; ++i) {
                    cActor actor = cGame.GetActorByUID(m_params[12 + i]); //人
                    if (actor != null) {
                        // A rider is reset if it lost flag 0x10 or sits offscreen in animation 10;
                        // its y is taken relative to the camera so it reappears in view.
                        if ((actor._flags & 0x10) == 0 || (actor._nCrtAnim == 10 && !actor.OnScreenTest())) {
                            actor.SetAnim(4);
                            actor.m_pX = m_params[15 + (i << 1)];
                            actor.m_pY = cGame.s_cameraY + m_params[15 + (i << 1) + 1];

                            // Only riders with m_params[1] below 10000 get a new waypoint set.
                            if (actor.m_params[1] < 10000)
                                actor.generateWaypoint();
                            actor.bWaypointAction = false;
                            actor.curWaypointId = 0;

                            actor._flags |= 0x10;
                            actor.m_Timer = actor.m_params[6];
                            if (actor._ride != null)
                                actor._ride.SetAnim(1);
                        }
                    }
                }

                // moveBossAtTheWay(true) returns true when the current waypoint is reached, and
                // only then does the boss advance to nextId.
                if (moveBossAtTheWay(true)) {
                    if (m_hs_boss_path.nextId != -1) {
                        if ((m_hs_boss_path = Waypoint.getWaypoint(m_hs_boss_path.nextId)) != null) {
                            // Clear bit 7 of the new waypoint's speedY before it is used, as every
                            // path load in this method does.
                            m_hs_boss_path.speedY &= 0x7f;
                            m_scrX = m_dest_pX;
                            m_scrY = m_dest_pY;
                            m_dest_pX = m_hs_boss_path.m_pX;
                            m_dest_pY = m_hs_boss_path.m_pY;
                            // The waypoint's direction and frames fields are stored in m_Timer and
                            // m_subState for moveBossAtTheWay to use.
                            m_Timer = m_hs_boss_path.direction;
                            m_subState = m_hs_boss_path.frames;

                            //动画
                            if (m_hs_boss_path.anim != 1) {
                                //人
                                for (int i = 0; i < 2; ++i) {
                                    cActor actor = cGame.GetActorByUID(m_params[12 + i]);
                                    if (actor != null) {
                                        if (actor._nCrtAnim != 10 && actor.OnScreenTest()) {
                                            // Move the rider to the last set slot: e.g. with
                                            // m_params[1] and [2] set and [3] -1, the loop stops
                                            // at 2 and the decrement leaves 1.
                                            while (actor.curWaypointId < 4 && actor.m_params[actor.curWaypointId + 1] != -1)
                                                ++actor.curWaypointId;

                                            --actor.curWaypointId;
                                        }

                                        //恢复正常状
                                        actor._flags &= ~0x10;
                                        // Clear both 0x10 and 0x20 so the next state 3 pass sees
                                        // the rider as gone and respawns it.
                                        actor._flags &= ~0x20;

                                        actor.bWaypointAction = false;
                                        actor.m_Timer = 100;
                                    }
                                }

                                m_state = 6;
                            }
                        }
                    } else
                        m_hs_boss_path = null;

                    if (m_hs_boss_path == null)
                        m_state = 6;
                }
            }
            break;

            case 4: //右, 左
            {
                // destroyed stays true only when the right part is gone and the left part is also
                // gone; a living left part resets it.
                boolean destroyed = false;
                cActor actor = cGame.GetActorByUID(m_params[1]); //右
                if (actor == null) {
                    destroyed = true;
                    m_flagAttack |= 0x4;
                } else {
                    if (actor.m_blood > 0 || actor._nCrtAnim != 20) {
                        actor.updateHSGun();

                        if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                        {
                            actor.m_BulletLaunch = false;
                            m_state = 6;
                        }
                    } else {
                        destroyed = true;
                        m_flagAttack |= 0x4;
                    }
                }

                // The same actor variable is reused for the left part, so the bullet check below
                // reads the left part's flags.
                actor = cGame.GetActorByUID(m_params[2]); //左
                if (actor == null) {
                    m_flagAttack |= 0x8;
                } else {
                    if (actor.m_blood > 0 || actor._nCrtAnim != 20) {
                        actor.updateHSGun();
                        destroyed = false;
                    } else {
                        m_flagAttack |= 0x8;
                    }
                }

                if (destroyed) {
                    m_state = 6;
                } else {
                    if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                    {
                        actor.m_BulletLaunch = false;
                        m_state = 6;
                    }
                }
            }
            break;

            case 5: //中
            {
                boolean destroyed = false;
                cActor actor = cGame.GetActorByUID(m_params[3]); //中
                if (actor == null) {
                    destroyed = true;
                } else {
                    if (actor.m_blood > 0 || actor._nCrtAnim != 24) {
                        actor.updateHSGun();
                    } else
                        destroyed = true;
                }

                if (destroyed) {
                    m_flagAttack |= 0x10;
                    m_state = 6;
                } else {
                    if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                    {
                        actor.m_BulletLaunch = false;
                        m_state = 6;
                    }
                }
            }
            break;

            case 6: //动线路
            {
                //全死, 统计
                if ((m_flagAttack & 0x1E) == 0x1E) {
                    // All four parts destroyed: remove both riders, record statistic 0 and go to
                    // the death sequence; the break still runs the part-follow code below.
                    cActor actor = cGame.GetActorByUID(m_params[12]);
                    if (actor != null)
                        cGame.RemoveActor(actor);

                    actor = cGame.GetActorByUID(m_params[13]);
                    if (actor != null)
                        cGame.RemoveActor(actor);

                    cGame.AddStatistic(0);

                    m_state = 7;

                    break;
                }

                // Map the dead-part bits to a path slot 1..6, e.g. only the head dead (0x2) gives
                // path 1 from m_params[5]; any other combination keeps the previous path.
                if ((m_flagAttack & 0x1E) == 0x2) //头死
                    m_curPath = 1;
                else if ((m_flagAttack & 0x1E) == 0xC) //左右死
                    m_curPath = 2;
                else if ((m_flagAttack & 0x1E) == 0x10) //中死
                    m_curPath = 3;
                else if ((m_flagAttack & 0x1E) == 0xE) //头左右死
                    m_curPath = 4;
                else if ((m_flagAttack & 0x1E) == 0x1C) //左右中死
                    m_curPath = 5;
                else if ((m_flagAttack & 0x1E) == 0x12) //头中死
                    m_curPath = 6;


                // A path is loaded only when the choice changes, so re-entering state 6 with the
                // same set of dead parts keeps the boss on its current waypoint.
                if (m_oldPath != m_curPath) {
                    m_oldPath = m_curPath;

                    m_hs_boss_path = null;

                    //打开路
                    if (m_params[4 + m_curPath] != -1)
                        m_hs_boss_path = Waypoint.getWaypoint(m_params[4 + m_curPath]);
                    // With no waypoint for this path the method returns early, skipping the
                    // part-follow and ride updates for this frame.
                    if (m_hs_boss_path == null) {
                        return;
                    }

                    m_hs_boss_path.speedY &= 0x7f;
                    m_dest_pX = m_hs_boss_path.m_pX;
                    m_dest_pY = m_hs_boss_path.m_pY;
                    m_Timer = m_hs_boss_path.direction;
                    m_subState = m_hs_boss_path.frames;
                }

                // Passing false here, unlike states 3 and 8, and ignoring the result leaves
                // progress along this path to moveBossAtTheWay.
                moveBossAtTheWay(false);
            }
            break;

            case 7:
            {
                // Death sequence: the boss stops and the player drifts with the camera, 2560
                // faster upward (10 in the <<8 velocity scale) when the boss is offscreen.
                m_vX = 0;
                m_vY = 0;
                _ride = null;
                m_GameOver = true;
                cGame.s_assassin.m_vX = 0;
                if (OnScreenTest())
                    cGame.s_assassin.m_vY = cGame.s_vCam;
                else
                    cGame.s_assassin.m_vY = cGame.s_vCam - 2560;

                cGame.s_assassin.GetRect();
                // The level ends with game state 15 only once the player's refreshed rect leaves
                // the screen.
                if (!cGame.s_assassin.OnScreenTest()) {
                    cGame.setGameState(15);
                    return;
                }

                // Every frame until then, a new temp actor is placed at a random point inside the
                // boss rect and linked to the player.
                CreateTempActor(24, 44, 9, m_z_order + 1);
                s_tempActor.m_vX = 0;
                s_tempActor.m_vY = 0;
                s_tempActor.m_flipX = false;
                s_tempActor.m_pX = GLLib.Math_Rand(_rect[0], _rect[2]);
                s_tempActor.m_pY = GLLib.Math_Rand(_rect[1], _rect[3]);
                s_tempActor._flags |= 0x10;
                s_tempActor._extraLink = cGame.s_assassin;
                cGame.AddActor(s_tempActor);
            }
            return;

            case 8: //走到中点
            {
                // State 8 walks the entry path; at its last waypoint the riders' spawn positions
                // are saved for state 3 respawns.
                if (moveBossAtTheWay(true)) {
                    if (m_hs_boss_path.nextId != -1) {
                        m_hs_boss_path = Waypoint.getWaypoint(m_hs_boss_path.nextId);
                    } else
                        m_hs_boss_path = null;
                    if (m_hs_boss_path == null) {
                        m_state = 6;

                        //记住人
                        cActor actor = cGame.GetActorByUID(m_params[12]);
                        if (actor != null) {
                            // Store the absolute position here; state 3 later adds s_cameraY to
                            // the y value when it respawns a rider.
                            m_params[15] = actor.m_pX;
                            m_params[16] = actor.m_pY;
                            actor.curWaypointId = 0;
                        }

                        //记住骑
                        actor = cGame.GetActorByUID(m_params[13]);
                        if (actor != null) {
                            m_params[17] = actor.m_pX;
                            m_params[18] = actor.m_pY;
                            actor.curWaypointId = 0;
                        }

                        break;
                    } else {
                        m_hs_boss_path.speedY &= 0x7f;
                        m_scrX = m_dest_pX;
                        m_scrY = m_dest_pY;
                        m_dest_pX = m_hs_boss_path.m_pX;
                        m_dest_pY = m_hs_boss_path.m_pY;
                        m_Timer = m_hs_boss_path.direction;
                        m_subState = m_hs_boss_path.frames;
                    }
                }
            }
            break;
        }

        // When a part's animation ends, choose its next one: the death animation and its flag bit
        // if blood is gone, otherwise its normal loop.
        for (int i = 0; i < 4; ++i) {
            cActor actor = cGame.GetActorByUID(m_params[0 + i]);
            if (actor != null) {
                if (actor.IsAnimEnded()) {
                    switch (i) {
                        case 0: //头
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(16);
                                m_flagAttack |= 0x2;
                            } else
                                actor.SetAnim(13);
                            break;

                        case 1: //右
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(20);
                                m_flagAttack |= 0x4;
                            } else
                                actor.SetAnim(17);
                            break;

                        case 2: //左
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(20);
                                m_flagAttack |= 0x8;
                            } else
                                actor.SetAnim(17);
                            break;

                        case 3: //中
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(24);
                                m_flagAttack |= 0x10;
                            } else
                                actor.SetAnim(21);
                            break;
                    }
                }
            }
        }

        //叠
        for (int i = 0; i < 4; ++i) {
            // Reapply each part's stored offset so the parts move with the boss.
            cActor actor = m_params[0 + i] != -1 ? cGame.GetActorByUID(m_params[0 + i]) : null;
            if (actor != null) {
                actor.m_pX = m_pX + actor.m_dest_pX;
                actor.m_pY = m_pY + actor.m_dest_pY;
            }
        }

        //地
        if (m_params[14] != -1) {
            cActor actor = cGame.GetActorByUID(m_params[14]);
            if (actor != null) {
                actor.m_pX = m_pX + actor.m_dest_pX;
                actor.m_pY = m_pY + actor.m_dest_pY;

                // When the ground part's animation 3 ends, it drops 0x10 and gains 0x20 and 0x80.
                if (actor._nCrtAnim == 3 && actor.IsAnimEnded()) {
                    actor._flags &= ~0x10;
                    actor._flags |= 0x20;
                    actor._flags |= 0x80;
                }
            }
        }

        // Runs last so the ride position uses this frame's final boss position.
        UpdateRidePos(true);
    }

    /**
     * 提示
     */
    private void UpdateHint()
    {
        // State 999 mirrors the final boss: flag 0x80 is cleared only while its m_subState is 8;
        // state 888 does nothing.
        if (m_state == 999) {
            if (cGame.s_finalboss != null) {
                if (cGame.s_finalboss.m_subState != 8)
                    _flags |= 0x80;
                else
                    _flags &= ~0x80;
            }
        } else if (m_state == 888) {
        } else {
            // Animation 0x20 is skipped, and so is a hint without a rect.
            if (_nCrtAnim == 0x20)
            {
            } else if (_rect != null) {
                // Touching the player when the player cannot block marks the hint as triggered
                // (m_paramTime 1) and clears 0x80.
                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && !cGame.s_assassin.canBlockEnemy()) {
                    m_paramTime = 1;
                    _flags &= ~0x80;
                }

                cActor actor = null;
                if (m_link_UID != -1)
                    actor = cGame.GetActorByUID(m_link_UID);

                if (actor != null) {
                    // Once m_scrY reaches m_paramY, the hint moves with the camera and restarts
                    // its 15-frame timer if it has run out.
                    if (m_scrY >= m_paramY) {
                        _flags &= ~0x80;
                        m_vY = cGame.s_vCam;

                        if (m_Timer <= 0)
                            m_Timer = 15;
                        _flags |= 0x10;

                        // The countdown runs only while the linked actor has neither 0x20 nor
                        // 0x80, and at zero the hint removes itself.
                        if ((actor._flags & 0x20) == 0 && (actor._flags & 0x80) == 0) {
                            --m_Timer;
                            if (m_Timer <= 0)
                                cGame.RemoveActor(this);
                        }
                    }
                } else {
                    // A triggered unlinked hint is removed when the player steps off it, unless
                    // its state is 1, where it only sets 0x80.
                    if (m_paramTime == 1) {
                        if (!IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                            if (m_state != 1) {
                                cGame.RemoveActor(this);
                            } else
                                _flags |= 0x80;
                        }
                    }
                }
            }
        }
    }

    /**
     * 抓住后可跳离或落下的平台
     */
    private void UpdateItem2()
    {
        // Any frame without overlap resets the platform to its idle animation 0.
        if (!IsRectCrossing(cGame.s_assassin._rect, _rect))
           if(_nCrtAnim != 0) SetAnim(0);

        switch (_nCrtAnim) {
            case 0:
            {
                // A player who is mid-jump and overlapping is snapped to the platform's position,
                // stopped and given the hold animation 0x41.
                if (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                    cGame.s_assassin.m_pX = m_pX;
                    cGame.s_assassin.m_pY = m_pY;
                    cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
                    cGame.s_assassin.SetAnim(0x41);

                    SetAnim(1);
                }
            }
            break;
            case 1: //使用
            {
                // While held, the player's velocity is zeroed every frame so the player stays on
                // the platform.
                cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = 0;

                if (cGame.IsKeyPressed(16398)) {
                    // m_params[2] 0 jumps left: 30 out and 30 up, velocity -19 and -22 in <<8
                    // fixed point, facing flipped.
                    cGame.s_assassin.m_pX += (m_params[2] == 0 ? -30 : 30);
                    cGame.s_assassin.m_pY -= 30;
                    cGame.s_assassin.m_vX = (m_params[2] == 0 ? -(19 << 8) : (19 << 8));
                    cGame.s_assassin.m_vY = -(22 << 8);
                    cGame.s_assassin.m_flipX = m_params[2] == 0;
                    cGame.s_assassin.SetAnim(0x13); //跳动作
                    SetAnim(0);

                    // Clearing keys stops the same press from being handled again by later code.
                    cGame.ClearKey();
                }

                if (m_params[1] != 0) //可落下
                {
                    if (cGame.IsKeyPressed(33024)) {
                        cGame.s_assassin.SetAnimFallDown(0);
                        cGame.s_assassin.GetRect();
                        // Puts the player's rect top 2 below the platform bottom, e.g. bottom 200,
                        // y 150, rect top 120 gives y 200+30+2 = 232.
                        cGame.s_assassin.m_pY = _rect[3] + (cGame.s_assassin.m_pY - cGame.s_assassin._rect[1]) + 2;

                        SetAnim(0);
                    }
                }
            }
            break;
        }
    }

    /**
     * 回血道具处理
     */
    private void UpdateJARItem()
    {
        // The rect is marked for refresh every frame so the overlap test uses the current rect.
        _rectNeedUpdate = true;

        switch (_nCrtAnim) {
            case 0x11: //箱开
            case 0x13: //箱开
                // Healing needs the player standing or running, except on levels of type 3, plus
                // overlap; it restores full hp and plays animation 0x12 once.
                if (cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim) || cGame.LEVEL_TYPE[cGame.s_level] == 3) {
                    if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                        cAssassin.setHeroBlood(cGame.s_max_hp);
                        SetAnim(0x12);

                        cGame.PlaySound(15);
                    }
                }
                break;
            // Both end animations remove the box when done; from 0x11 or 0x13 the code only ever
            // moves to 0x12.
            case 0x12: //箱爆
            case 0x14:
                if (IsAnimEnded())
                    cGame.RemoveActor(this);
                break;
        }
    }

}
