/*
 * Holds each actor's position, velocity, animation, collision rect and cinematic state, plus many
 * static flags shared across the game, and carries part of the enemy combat logic. ClearStatic
 * returns those statics, and related ones in cAssassin and cGame, to their starting values and
 * drops every cached actor reference. Common_Update_Collide_Actor pushes another actor out of a
 * blocking rect. EndCinematic$13462e ends a cinematic by looping it, chaining the next one or
 * giving up control. The enemy checks decide when an enemy notices the hero and how sword or
 * boomerang hits lower m_blood, and they pass cases that are not decided here to
 * ResultOfEnemyBeAttacked.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
    public static cActor s_scanActor = null;

    public int m_aX;
    public int m_aY;
    public int m_actorType;
    public int m_blood;
    /**
     * Starts at -1, which matches none of the animation numbers that the combat checks compare
     * against.
     */
    public int _nCrtAnim = -1;
    /**
     * Flags read by EndCinematic$13462e: index 2 is cleared when a cinematic ends, index 3 makes
     * it restart, and index 4 keeps the actor for reuse instead of removing it.
     */
    public boolean[] m_cinematic_param;
    public int m_dest_pX = 0;
    public boolean m_flipX;
    public int m_Timer;
    /**
     * Bounds in the order left, top, right, bottom, as the collision and hit tests index it.
     */
    public int[] _rect;
    public int[] m_params;
    public int m_state;

    private static boolean s_slowMotion;
    private static int s_SlowFactor;
    public static cActor s_HeroMoveToEnemy;
    public static cActor s_HeroPowerAttactEnemy;
    private static int m_SpeedLineShowTimes = 0;
    private static boolean m_needCheckLeftRight = false;
    public static cActor s_tempActor;

    public static cActor s_Target;
    public static boolean m_heroMeetDeadWall = false;
    public static boolean m_HeroAlreadyFaceToEnemy = false;
    public static int s_oldCameraSpeed;
    public static boolean m_disableKeyWhenAssassinFly = false;

    private static int[] m_LineMoveRange;
    public static boolean m_GameOver = false;
    public static boolean m_needThrowBombs = false;
    private static int commonenemyblock;

    /**
     * These fixed-size arrays are emptied in place by ClearStatic, so their lengths never change.
     */
    private static cActor[] FinalBossFirePole = new cActor[4];
    private static cActor[] FinalBossStone = new cActor[3];
    private static cActor FinalBossFireBall;

    private static int[] m_LineStartPos;
    private static int[] m_LineEndPos;

    public static boolean IsInHideRange = false;

    public static boolean[] FightTurorialsEnable =
    {
        true, true, true
    };
    public static String PalstaticText = null;
    /**
     * Indexed by cGame.s_difficulty. At difficulty 1 the maximum is 400, so the half-blood block
     * check in EnemyCheckBeAttacked fires at exactly 200.
     */
    public static final int[] ENEMY_MAX_BLOOD =
    {
        300, 400, 500
    };
    /**
     * Like the other damage tables here, this is indexed by cGame.s_difficulty.
     */
    private static int[] ENEMY_HURT_VAL;
    private static int[] ENEMY_HURT_LIGHT;
    private static int[] ENEMY_HURT_VAL_HRAD;
    public static final int[] ENEMY_CAN_BE_KILLED_BLOOD;

    private int[] s_curFramePos;
    public static cActor ActorBeQte = null;
    public boolean s_onGround;

    private static boolean freezeAllSprite = false;

    public static boolean m_HeroNeedScale = false;
    public static int m_HeroScale_Value;
    public static int m_HeroScale_Limit_Value;

    private short s_cinematicsFrameTime;

    /**
     * -1 means no chained cinematic. Otherwise EndCinematic$13462e starts this one when the
     * current cinematic ends, then sets the field back to -1.
     */
    private int NextCinematic = -1;

    public static int s_invincibilityFrames;


    public int s_curCinematicID = -1; //current sub cinematic ID
    public static int DrawpalstaticText = 0;
    public int m_pX;
    public int m_pY;
    public int m_vX;
    public int m_vY;

    public static int m_ComicFlash;


    private static boolean fl_npc_invoke = false;

    public static boolean m_AssassinateStart = false;

    public cActor _extraLink;

    /**
     * Resets all shared static state and the actor references held in statics of cAssassin and
     * cGame. Arrays are emptied by nulling their slots rather than by being replaced.
     */
    public static void ClearStatic()
    {
        s_slowMotion = false;
        s_SlowFactor = 1;
        m_GameOver = false;
        cAssassin.s_AttackEnemy = null;
        cAssassin.s_assStandOnItem = null;
        cAssassin.s_canBeAttack = null;
        cAssassin.s_LinkActor = null;
        cAssassin.s_LinkForHide = null;
        cAssassin.s_EnemyInEyes = null;
        cAssassin.s_StandIn = null;
        cAssassin._oldvX = 0;
        cAssassin._oldvY = 0;
        cAssassin.isInWater = false;
        cAssassin.s_ShowHit = false;
        cGame.s_Door = null;
        cAssassin.s_assCanJumpHigh = false;
        cGame.s_menuIndex = 0;
        cGame.s_Control = null;
        cGame.s_Shadow = null;
        cGame.s_SwordLight = null;
        cGame.s_Boomerang = null;
        cGame.s_illogical_lockCamera = false;

        cGame.s_cardinal = null;
        cGame.s_finalboss = null;
        cGame.s_finalbossshell = null;
        cActor.m_AssassinateStart = false;
        cActor.ActorBeQte = null;
        cActor.DrawpalstaticText = 0;
        cActor.PalstaticText = null;
        cAssassin.isWallSlide = -1;
        cGame.m_FemaleBoss = null;
        m_needCheckLeftRight = false;
        s_tempActor = null;
        cAssassin.s_Goods = null;
        s_Target = null;
        cActor.s_scanActor = null;
        s_HeroPowerAttactEnemy = null;
        s_invincibilityFrames = 0;
        cActor.IsInHideRange = false;
        cGame.s_assassin = null;
        // Turns every fight tutorial back on so that each can be shown again.
        for(int i = 0; i < FightTurorialsEnable.length; i++)
        {
            FightTurorialsEnable[i] = true;
        }
        // The shared arrays may not be allocated yet, so each one is checked for null before its
        // slots are cleared.
        if(cGame.s_arrows != null)
        {
            for(int i = 0; i < cGame.MAX_ARROWS; i++)
            {
                cGame.s_arrows[i] = null;
            }
        }
        if(FinalBossFirePole != null)
        {
            for(int i = 0; i < FinalBossFirePole.length; i++)
            {
                FinalBossFirePole[i] = null;
            }
        }
        if(FinalBossStone != null)
        {
            for(int i = 0; i < FinalBossStone.length; i++)
            {
                FinalBossStone[i] = null;
            }
        }
        FinalBossFireBall = null;
        if(cGame.s_firework != null)
        {
            // Clears only the first three slots, so s_firework must hold at least three entries.
            for(int i = 0; i < 3; i++)
            {
                cGame.s_firework[i] = null;
            }
        }

        cGame.IsFireWorkWorking = false;
        cGame.m_EventCameraX = 0;
        cGame.m_EventCameraY = 0;
        cGame.m_MagicValue = 150;
        cGame.m_MagicAddValue = 0;
        cGame.m_MagicMoveOut = -1;
        cGame.ShakeCamera(-1);
        cGame.clearLockedDoor();
        cActor.s_oldCameraSpeed = 0;
        freezeAllSprite = false;
        m_disableKeyWhenAssassinFly = false;
        m_SpeedLineShowTimes = 0;
        m_LineMoveRange = null;
        m_LineStartPos = null;
        m_LineEndPos = null;
        m_ComicFlash = 0;
        fl_npc_invoke = false;

        clearTmpEnemy();

        StopSlowMotion();

        cGame.disableBlur();

        m_HeroNeedScale = false;
        // Resets both scale values to -1 together with m_HeroNeedScale.
        m_HeroScale_Value = -1;
        m_HeroScale_Limit_Value = -1;
        m_needThrowBombs = false;

        m_heroMeetDeadWall = false;
        Waypoint.initList();

        cGame.s_time = -1;
        cGame.s_timerState = 0;
        cGame.s_pastTime = -1;
        cGame.s_levelMaxCoin = 0;
        cAssassin.s_assNeedPressKey = false;
        cGame.enableOpenScreen();
        cGame.ResetInteraction();
    }

    /**
     * Does nothing unless bit 0x1000 is set in collide_mask and act's rect overlaps r2. It then
     * chooses exactly one side to push act out of: up onto r2, down below it, or left or right of
     * it. Velocity and acceleration are zeroed only when they point into the block.
     */
    private void Common_Update_Collide_Actor( cActor act, int collide_mask, int[] r2 )
    {
        if( ( collide_mask & 0x1000 ) == 0 || !IsRectCrossing( act._rect, r2 ) )
        {
            return;
        }
        // This whole test is false only when act is moving down or this actor is moving up, act's
        // top and bottom are both above r2's, and act.m_pX lies strictly inside r2 horizontally.
        // In that case act lands on top of r2.
        if( ( act.m_vY <= 0 && m_vY >= 0 ) || act._rect[1] >= r2[1] || act._rect[3] >= r2[3] ||
            ( act.m_pX <= r2[0] || act.m_pX >= r2[2] ) )
        {
            // The mirror of the test above. The downward push is chosen when act is moving up, its
            // top and bottom are both below r2's, and it lies inside r2 horizontally.
            if( ( act.m_vY >= 0 && m_vY <= 0 ) || act._rect[3] <= r2[3] || act._rect[1] <= r2[1] ||
                ( act.m_pX <= r2[0] || act.m_pX >= r2[2] ) )
            {
                // pushed left or right
                if( ( act.m_vX <= 0 && m_vX >= 0 ) || act._rect[2] >= r2[2] )
                {
                    // A push to the right needs act's left edge to be past r2's left edge.
                    // Otherwise act is left where it is.
                    if( ( act.m_vX < 0 || m_vX > 0 ) && act._rect[0] > r2[0] )
                    {
                        if( act.m_vX < 0 )
                        {
                            act.m_aX = 0;
                            act.m_vX = 0;
                        }
                        // Keeps act's offset from its rect, so its left edge ends 5 past r2's
                        // right edge. For example, with r2[2]=300, m_pX=120 and _rect[0]=100, m_pX
                        // becomes 325.
                        act.m_pX = r2[2] + ( act.m_pX - act._rect[0] ) + 5;
                    }
                }
                else
                {
                    if( act.m_vX > 0 )
                    {
                        act.m_aX = 0;
                        act.m_vX = 0;
                    }
                    // act's right edge ends 5 before r2's left edge. For example, with r2[0]=200,
                    // _rect[2]=130 and m_pX=120, m_pX becomes 185.
                    act.m_pX = r2[0] - ( act._rect[2] - act.m_pX ) - 5;
                }
            }
            else
            {
                // pushed down
                if( act.m_vY < 0 )
                {
                    act.m_aY = 0;
                    act.m_vY = 0;
                }
                // An actor already on the ground is pushed down only if this actor is not moving
                // down onto it.
                if( !act.s_onGround || m_vY <= 0 )
                {
                    // Puts act's top 5 below r2's bottom. For example, with r2[3]=200, m_pY=150
                    // and _rect[1]=110, m_pY becomes 245.
                    act.m_pY = r2[3] + ( act.m_pY - act._rect[1] ) + 5;
                }
            }
        }
        else
        {
            // pushed up
            if( act.m_vY > 0 )
            {
                act.m_aY = 0;
                act.m_vY = 0;
            }
            // The position is set straight from r2's top, so act's anchor point rests 5 above it.
            // For example, with r2[1]=100, m_pY becomes 95.
            act.m_pY = r2[1] - 5;
        }
    }

    /**
     * Releases the camera locks first, then either rewinds a looping cinematic or finishes it and
     * decides what happens to this actor.
     */
    private void EndCinematic$13462e()
    {
        cGame.s_FreezeCamera = false;
        cGame.Camera_FoucsOn = false;
        cGame.Camera_JumpOn = false;
        m_cinematic_param[2] = false;
        // A looping cinematic clears its frame positions and restarts at frame time 0, and this
        // actor keeps control.
        if( m_cinematic_param[3] )
        {
            s_curFramePos = null;
            ResetCinematics();
            s_cinematicsFrameTime = 0;
        }
        else
        {
            // A finished cinematic uses frame time -2, which keeps it apart from the restart case
            // above.
            s_cinematicsFrameTime = -2;
            cGame.s_drawBlackEdge = 0;

            // Now reset camera tracking
            if( m_actorType == 5 )
            {
                if( cGame.camActor != cGame.s_assassin ) cGame.camActor = cGame.s_assassin;
                // s_FreezeCamera was cleared at the top of this method, so here only the level
                // type decides whether the assassin is shifted up by the camera speed.
                if( cGame.LEVEL_TYPE[cGame.s_level] == 3 && !cGame.s_FreezeCamera )
                    cGame.s_assassin.m_pY -= cGame.s_camSpeed;
            }
            else if( m_actorType == 33 &&
                    ( s_curCinematicID == cGame.GetCinemiticIndex( m_params[8] )
                    || s_curCinematicID == cGame.GetCinemiticIndex( m_params[9] ) ) )
            {
                // For type 33 the end position is stored in params 0 and 1, but only after the
                // cinematic named by params 8 or 9.
                m_params[0] = m_pX;
                m_params[1] = m_pY;
            }


            // Only the actor that holds cGame.s_Control may chain another cinematic or give up
            // control.
            if( cGame.s_Control == this )
            {
                if( NextCinematic != -1 )
                {
                    // Init must run before Start, and NextCinematic is cleared afterwards so that
                    // the chain runs only once.
                    InitCinematic( cGame.GetCinemiticIndex( NextCinematic ) );
                    StartCinematic( cGame.GetCinemiticIndex( NextCinematic ) );
                    NextCinematic = -1;
                }
                else
                {
                    // Gives up control. The actor is then reset for reuse if flag 4 is set, or
                    // removed, except for type 58, which is kept either way.
                    cGame.s_Control = null;
                    if( m_cinematic_param[4] )
                        ResetCinematics();
                    else if( m_actorType != 58 )
                        cGame.RemoveActor( this );
                }
            }
        }
    }

    /**
     * Each gate must pass in turn: the hero is not in animations 0x10C, 0x10B or 0x123, not in
     * water, CheckPhysicalToObject returns false, the hero is not hidden, and this enemy is on
     * screen, sees the player and is in state 0. Returns true only when the enemy switches to
     * alert.
     */
    private boolean EnemyCheckAlert(cActor enemy)
    {
        boolean ret = false;
        if( cGame.s_assassin._nCrtAnim != 0x10C && cGame.s_assassin._nCrtAnim != 0x10B && cGame.s_assassin._nCrtAnim != 0x123 )
        {
            if( !cAssassin.isInWater )
            {
                if( !CheckPhysicalToObject( enemy ) )
                {
                    // The check goes on when state bit 8 of the hero is clear or the hero is
                    // outside the hide range. It stops only when both are set.
                    if( ( cGame.s_assassin.m_state & 8 ) == 0 || !cActor.IsInHideRange )
                    {
                        if( OnScreenTest() )
                        {
                            if( CheckPlayerInsight() && m_state == 0 )
                            {
                                if( !IsFaceTo( cGame.s_assassin ) ) m_flipX = !m_flipX;
                                if( IsInHideRange )
                                {
                                    cGame.s_assassin.m_state &= -9;
                                    if( cGame.s_firework[0] != null ) cGame.s_assassin.CreateNewCinematiControlActor$576d3b32(
                                        cGame.s_firework[0].m_params[4], 0, 0, -1, -1 );
                                }
                                // State 1 blocks this alert from firing again, because the m_state
                                // == 0 test above must pass first.
                                m_state = 1;
                                if( m_actorType == 11 )
                                {
                                    SetAnim( 5 );
                                }
                                else if( m_actorType == 73 )
                                {
                                    if( m_params[0] == 3 )
                                    {
                                        SetAnim( 155 );
                                        // The destination is 60 pixels ahead in the facing
                                        // direction. For example, with m_pX=400 and m_flipX true
                                        // it is 340.
                                        m_dest_pX = m_pX + ( m_flipX ? -60 : 60 );
                                    }
                                    else
                                        SetAnim( 154 );
                                }

                                // If the hero is linked to a type 69 actor in animation 6 or 2,
                                // this enemy takes over that link. Both the hero and the linked
                                // actor are stopped, and the enemy moves toward the linked actor's
                                // x.
                                if( cGame.s_assassin._extraLink != null &&
                                        cGame.s_assassin._extraLink.m_actorType == 69 &&
                                        ( cGame.s_assassin._extraLink._nCrtAnim == 6 ||
                                        cGame.s_assassin._extraLink._nCrtAnim == 2 ) )
                                {
                                    _extraLink = cGame.s_assassin._extraLink;
                                    _extraLink.m_vX = _extraLink.m_aX = _extraLink.m_vY = _extraLink.m_aY = 0;

                                    cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = cGame.s_assassin.m_vY = cGame.s_assassin.m_aY = 0;

                                    _extraLink.SetAnim(7);
                                    _extraLink.m_state = 1;
                                    m_dest_pX = _extraLink.m_pX;
                                }
                                ret = true;
                            }
                        }
                    }
                }
            }
        }

        return ret;
    }
    
    /**
     * Returns true only when the hit kills this enemy here or when ResultOfEnemyBeAttacked reports
     * true. A blocked hit, a miss, or an enemy that is already dead gives false.
     */
    private boolean EnemyCheckBeAttacked()
    {
        boolean bInAttakRange = false;

        if (isEnemyDead())
        {
            bInAttakRange =  false;
        }
        else
        {
            // Type 11 with params[0] == 2 claims s_HeroMoveToEnemy and skips the range test, so
            // any sword swing may go on to the hit-rect test.
            if( m_actorType == 11 && m_params[0] == 2 )
            {
                if( s_HeroMoveToEnemy != this )
                    s_HeroMoveToEnemy = this;
                if( !cAssassin.IsAssassinSwingSword() )
                    return false;
            }
            else
            {
                if( cAssassin.IsAssassinSwingSword() )
                {
                    // The hit window is at most 240 horizontally and 30 vertically from the hero.
                    // For example, an enemy at x=500 with the hero at x=300 is 200 away, so it is
                    // in range.
                    int absW = Math.abs( m_pX - cGame.s_assassin.m_pX );
                    if( absW <= 240 )
                    {
                        int absH = Math.abs( m_pY - cGame.s_assassin.m_pY );
                        if( absH <= 30 )
                            bInAttakRange = true;
                    }
                }
                if (!bInAttakRange)
                {
                    return false;
                }
                // During the front attack, the first enemy in range claims s_HeroMoveToEnemy, and
                // m_HeroAlreadyFaceToEnemy stops any other enemy from claiming it.
                if( !m_HeroAlreadyFaceToEnemy && ( ( s_HeroMoveToEnemy == null )
                    || ( s_HeroMoveToEnemy == this ) ) )
                {
                    if( cGame.s_assassin._nCrtAnim == 67 ) //frontAttack
                    {
                        if( s_HeroMoveToEnemy == null )
                            s_HeroMoveToEnemy = this;
                        m_HeroAlreadyFaceToEnemy = true;
                    }
                }
            }
            // An attack rect whose left edge equals its right edge means no hit box is active.
            if( cGame.s_assassin._rectAtt[0] != cGame.s_assassin._rectAtt[2] &&
            IsRectCrossing( _rect, cGame.s_assassin._rectAtt ) )
            {
                // Animations 183, 184, 216 and 217 deal the heavy damage. Only type 11 hit by 216
                // or 217 is killed at once. The other heavy hits go on to the threshold check
                // below.
                if((cGame.s_assassin._nCrtAnim == 183) || (cGame.s_assassin._nCrtAnim == 184)
                || (cGame.s_assassin._nCrtAnim == 216) || (cGame.s_assassin._nCrtAnim == 217) )  {
                    m_blood -= ENEMY_HURT_VAL_HRAD[cGame.s_difficulty];
                    if( m_actorType == 11 && ( cGame.s_assassin._nCrtAnim == 216 || cGame.s_assassin._nCrtAnim == 217 ) )
                    {
                        if( cGame.s_assassin._nCrtAnim == 216 || cGame.s_assassin._nCrtAnim == 217 )
                        {
                            {
                                m_blood = 0;

                                // The knockback is opposite to the facing direction, with an
                                // acceleration of half its size pointing back against it, so the
                                // slide slows down.
                                if( m_flipX ) m_vX = 5120; else m_vX = -5120;
                                if( m_flipX ) m_aX = -2560; else m_aX = 2560;
                            }
                        }

                        if( _nCrtAnim != 85 ) //if not dead yet
                        {
                            // hit and blood effects
                            AddRemoveAfterAnimEndedActor2( 8, 54, 1, m_flipX, m_pX, m_pY - 40, 300 );
                            if(cGame.m_canDrawBlood)
                             {AddRemoveAfterAnimEndedActor2( 8, 67, 1, m_flipX, m_pX, m_pY - 40, 300 );}
                            SetEnemyAnim( 85, 157, -1, -1 ); // dead
                            // After this death, type 11 with params[0] == 0 is left with 30 blood
                            // instead of 0.
                            if( m_actorType == 11 && m_params[0] == 0 )
                                m_blood = 30;  //can revival
                            BLockEnemyOut();

                            cGame.PlaySound( 13 );
                        }
                        return true;
                    }
                }  else
                {
                    if( m_actorType == 11 && m_params[0] == 2 )
                    {
                        m_blood -= ENEMY_CAN_BE_KILLED_BLOOD[cGame.s_difficulty];
                    }
                    else
                    {
                        if(m_actorType == 73)
                        {
                            if((cGame.s_assassin._nCrtAnim == 286) || (cGame.s_assassin._nCrtAnim == 287))
                                m_blood -= ENEMY_HURT_LIGHT[cGame.s_difficulty];
                            else
                                m_blood -= ENEMY_CAN_BE_KILLED_BLOOD[cGame.s_difficulty];
                        }
                        else
                        {
                            if( cGame.s_assassin._nCrtAnim == 67 ) //front attack
                            {
                                FaceToPlayer();
                            }

                            // This needs blood to be exactly half the maximum, for example 150 at
                            // difficulty 0. commonenemyblock is static, so every enemy that
                            // reaches this point adds to the same count.
                            if( m_actorType == 11 && m_params[0] == 0 && m_blood == ENEMY_MAX_BLOOD[cGame.s_difficulty] / 2 )
                            {
                                // every third hit at half blood is blocked
                                commonenemyblock++;
                                if( commonenemyblock % 3 == 0 )
                                {
                                    if( cGame.s_assassin._nCrtAnim != 8 )
                                    {
                                        cGame.s_assassin.SetAnim( 8 );
                                        cGame.s_SwordLight._flags |= 0x80;
                                    }
                                    if( _nCrtAnim != 17 )
                                    {
                                        m_Timer = 16;
                                        SetAnim( 17 );
                                        BLockEnemyOut();
                                    }

                                    // A blocked hit takes no blood and returns false. The enemy
                                    // stays in animation 17 with m_Timer 16.
                                    return false;
                                }
                            }
                            m_blood -= ENEMY_HURT_VAL[cGame.s_difficulty];
                        }
                    }
                }

                // The enemy dies as soon as its blood is no more than one normal hit. For example,
                // with a hit value of 50, blood of 40 or less counts as dead.
                if( m_actorType == 11 && m_params[0] == 0
                    && m_blood <= ENEMY_HURT_VAL[cGame.s_difficulty]
                    && _nCrtAnim != 85 )
                {
                    // hit and blood effects
                    AddRemoveAfterAnimEndedActor2( 8, 54, 1, m_flipX, m_pX, m_pY - 40, 300 );
                    if(cGame.m_canDrawBlood)
                    AddRemoveAfterAnimEndedActor2( 8, 67, 1, m_flipX, m_pX, m_pY - 40, 300 );

                    SetEnemyAnim( 85, 157, -1, -1 ); // dead
                    BLockEnemyOut();

                    cGame.PlaySound( 13 );
                    return true;
                }

                return ResultOfEnemyBeAttacked();
            }
        }
        return false;
    }

    /**
     * The only checks are overlap with the boomerang's rect. There is no range or facing test, and
     * damage is applied on every call in which the rects overlap.
     */
    private boolean EnemyCheckBeAttackedByBoomerang()
    {
        if( cGame.s_Boomerang != null )
        {
            if( cActor.IsRectCrossing( _rect, cGame.s_Boomerang._rect ) )
            {
                m_blood -= ENEMY_HURT_VAL[cGame.s_difficulty];
                m_vX = m_vY = 0;
                return ResultOfEnemyBeAttacked();
            }
        }
        return false;
    }
}
