/*
 * Runs the per-update behaviour of several kinds of actor: a swordsman's pursuit, an accelerator
 * pad, an archer and a group of assistant objects. Each routine treats the current animation id in
 * _nCrtAnim as its state, and switches state by calling SetAnim or SetEnemyAnim. The routines
 * share global state through cGame: the player actor s_assassin, the painted actor list, the
 * camera box and the current interaction object. They act on the assassin by sending it messages
 * or by writing its velocity, facing and animation directly. Every routine tests overlaps of _rect
 * and _rectAtt, so these boxes must already be current when it runs.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
    /**
     * Global pursuit target; the archer's death clears it when it points at this actor, so it
     * never keeps a dead archer.
     */
    public static cActor s_HeroMoveToEnemy;
    /**
     * Scratch reference; UpdateAssistant sets up the actor found here right after calling
     * CreateTempActor, then adds it to the game.
     */
    public static cActor s_tempActor;
    /**
     * Indexed by cGame.s_difficulty, so that value must stay within 0..2.
     */
    public static final int[] ENEMY_MAX_BLOOD = {300, 400, 500};

    /**
     * Linked actor: a gate for the swordsman's destination walk, or the last actor spawned by
     * assistant animation 33.
     */
    public cActor _extraLink;
    public int _nCrtAFrame;
    public int _nCrtTime;
    private boolean _rectNeedUpdate;
    public cActor _son;
    public int m_aX;
    public int m_aY;
    private int m_flagAttack;
    private cActor s_enemyStandOnItem;
    public boolean s_onGround;
    public int _nCrtAnim = -1;

    /**
     * A value of zero means no destination is set, so a destination at x = 0 cannot be told apart
     * from none.
     */
    public int m_dest_pX = 0;
    public int m_dest_pY = 0;

    private boolean isWalk = false;
    public int m_uniID;
    public int m_pX;
    public int m_pY;
    public int m_actorType;
    public boolean m_flipX;
    public int _flags;
    public int m_z_order;
    public int m_state;
    public int m_blood;
    public int[] m_params;
    /**
     * Soul count released when an assistant's break animation (6 or 8) ends; it is counted down to
     * zero.
     */
    private int m_paramX2;
    public int m_subState;
    public int m_Timer;
    public int m_vX;
    public int m_vY;
    /**
     * Overlap box: indices 0 and 2 are compared as horizontal minimum and maximum, and 1 and 3 as
     * vertical minimum and maximum.
     */
    public int[] _rect;
    public int[] _rectAtt;

    /**
     * Runs every update while a swordsman is fighting. It walks to a set destination or measures
     * its distance to the assassin, gives up pursuit after a timeout or when it leaves the screen,
     * and otherwise picks an animation from m_subState.
     */
    private void SwordmanDoBattleAI()
    {
        this._flags |= 16;

        // Refreshed on every call, so the counter only falls while no fighting swordsman is
        // updating; every give-up path below sets it to 0.
        cGame.s_FoundCounter = 60;

        FaceToPlayer();

        int dist_x;
        int dist_y;

        // a destination has been set for the swordsman
        if (this.m_dest_pX != 0)
        {
            // While the linked type 69 actor is in state 1, the walk pauses; animation 138 is set
            // only when the two boxes overlap.
            if (this._extraLink != null && this._extraLink.m_actorType == 69 && this._extraLink.m_state == 1)
            {
                if (cActor.IsRectCrossing(this._rect, this._extraLink._rect))
                {
                    this.SetAnim(138);
                }
                return;
            }

            dist_x = Math.abs(this.m_dest_pX - this.m_pX);
            dist_y = Math.abs(this.m_dest_pY - this.m_pY);

            // Overrides the facing that FaceToPlayer chose, so the swordsman faces its destination
            // rather than the assassin.
            this.m_flipX = this.m_dest_pX < this.m_pX;

            // This branch always returns, so a type 73 actor with parameter 3 never reaches the
            // arrival or pursuit logic below.
            if ( this.m_actorType == 73 && this.m_params[0] == 3 )
            {
                if ( dist_x >= 15 && Math.abs( cGame.s_assassin.m_pX - this.m_pX ) < 140 )
                {
                    // look for a solid tile in the three tiles above the next column
                    boolean flag = false;

                    int i = 1 ;

                    for ( /**/; i <= 3; ++i )
                    {
                        // Pixel positions are turned into tile indices by dividing by 30 (x = 95
                        // gives column 3); m_flipX picks the adjacent column to test, and any tile
                        // value of at least 12 ends the search.
                        if ( this.GetTileset( this.m_pX / 30 + ( this.m_flipX ? 1 : -1 ), this.m_pY / 30 - i ) >= 12 )
                        {
                            flag = true;
                            break;
                        }
                    }

                    if ( !flag && !this.isOnEdgeBack())
                    {
                        return;
                    }
                }

                // The destination is cleared only while animation 155 is playing, and the
                // assassin's attack permission is switched off at the same time.
                if ( this._nCrtAnim == 155 )
                {
                    this.m_dest_pY = 0;
                    this.m_dest_pX = 0;
                    cGame.s_FoundCounter = 0;
                    this.SetAnim(165);
                    cAssassin.s_assCanAttack = false;
                }
                return;
            }

            // Arrival means being within 15 horizontally; dist_y is ignored here, and the actor
            // returns to state 0.
            if (dist_x < 15)
            {
                // destination reached
                this.m_dest_pY = 0;
                this.m_dest_pX = 0;
                cGame.s_FoundCounter = 0;
                this.m_state = 0;
                this.SetEnemyAnim(2, 152, -1, -1);
            }
        }
        else
        {
            dist_x = Math.abs(cGame.s_assassin.m_pX - this.m_pX);
            dist_y = Math.abs(cGame.s_assassin.m_pY - this.m_pY);
        }

        // far away from the target
        if (this.m_subState == 0 && (dist_x > 180 || dist_y > 70))
        {
            // A zero timer starts a 60-update countdown; later calls count down, so pursuit stops
            // on the 60th following call, or sooner once OnScreenTest fails.
            if (this.m_Timer == 0)
            {
                this.m_Timer = 60;
                this.SetEnemyAnim(23, 155, -1, -1);
            }
            else
            {
                this.m_Timer--;
                if (this.m_Timer <= 0 || !this.OnScreenTest())
                {
                    // get back to idle
                    this._flags &= ~16;
                    cGame.s_FoundCounter = 0;
                    this.m_state = 0;
                    // Type 11 chooses its resting animation from isWalk and then clears the flag;
                    // type 73 always rests on 152.
                    if (this.m_actorType == 11)
                    {
                        if (this.isWalk)
                        {
                            this.SetAnim(3);
                        }
                        else
                        {
                            this.SetAnim(2);
                        }
                        this.isWalk = false;
                        return;
                    }

                    if (this.m_actorType == 73)
                    {
                        this.SetAnim(152);
                    }
                }
            }

            return;
        }

        switch (this.m_subState)
        {
        case 0:
            break;
        case 1:
            if (!this.isOnEdgeFront())
            {
                this.SetEnemyAnim(4, 154, -1, -1);
            }
            break;
        case 2:
            break;
        case 3:
            // Post-decrement: the stored value is compared, and the decrement happens even when
            // the edge test would fail; a timer of 0 passes and is left at -1.
            if (this.m_Timer-- <= 0 && !this.isOnEdgeFront())
            {
                this.SetEnemyAnim(22, 154, -1, -1);
            }
            break;
        case 4:
            // Keeps m_flagAttack at 1 or more: -3 or 0 becomes 1, and 1 becomes 2.
            if (this.m_flagAttack++ <= 0)
            {
                this.m_flagAttack = 1;
            }
            if (this.m_Timer-- >= 0)
            {
                this.SetEnemyAnim(23, 155, -1, -1);
            }
            else
            {
                this.SetEnemyAnim(11, 131, -1, -1);
            }
            break;
        case 6:
            // Animation 23 is set on every update and is replaced by 11 once the timer reaches 0
            // or below.
            this.SetEnemyAnim(23, 155, -1, -1);
            if (this.m_Timer-- <= 0)
            {
                this.SetEnemyAnim(11, 131, -1, -1);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Accelerator pad: launches the assassin when the attack box hits, bounces it, and switches
     * between two animation pairs when the assassin lands on it.
     */
    private void UpdateAccelerator()
    {
        // Only animations 0, 1, 11 and 12 leave this switch through break; all other cases return,
        // so only those four reach the landing test.
        switch ( this._nCrtAnim )
        {
            case 0:
            case 11:
                break;

            case 1:
            case 12:
                if ( this.IsAnimEnded() )
                {
                    if ( this._nCrtAnim == 1 )
                    {
                        this.SetAnim( 0 );
                    }
                    else if ( this._nCrtAnim == 12 )
                    {
                        this.SetAnim( 11 );
                    }
                }
                break;
            case 3:
            case 4:
                if ( cActor.IsRectCrossing( cGame.s_assassin._rect, this._rectAtt ) )
                {
                    // When params[4] equals the current launch animation, the assassin gets
                    // message 24 and the pad moves to 6 (from 3) or 5 (from 4) instead of flinging
                    // it.
                    if ( this.m_params[ 4 ] == this._nCrtAnim )
                    {
                        cGame.s_assassin.SendMessage( 24, 110, 0, this );
                        this.SetAnim( ( this._nCrtAnim == 3 ? 6 : 5 ) );
                        return;
                    }

                    // Clears flag 64 and destroys the key actor before flinging the assassin with
                    // animation 165, facing it the same way as the pad.
                    this._flags &= ~64;
                    this.DestroyKeyActor();

                    cGame.s_assassin.SetAnim( 165 );
                    if (this.m_flipX)
                    {
                       cGame.s_assassin.m_flipX = true;
                    }
                    else
                    {
                       cGame.s_assassin.m_flipX = false;
                    }

                    // Fixed launch velocity: horizontal ±3072, following the assassin's new
                    // facing, and vertical -7680.
                    cGame.s_assassin.m_vX = ( cGame.s_assassin.m_flipX ? -3072 : 3072 );
                    cGame.s_assassin.m_vY = -7680;
                    this.SetAnim( 7 );
                }
                return;
            case 5:
            case 6:
                if ( cActor.IsRectCrossing( cGame.s_assassin._rect, this._rectAtt ) )
                {
                    cGame.s_assassin.SendMessage( 24, 110, 0, this );
                    if ( this.IsAnimEnded() )
                    {
                        if ( this._nCrtAnim == 5 )
                        {
                            this.SetAnim( 3 );
                            if ( !this.m_flipX )
                            {
                               cGame.s_assassin.m_flipX = true;
                            }
                            else
                            {
                               cGame.s_assassin.m_flipX = false;
                            }
                        }
                        else
                        {
                            this.SetAnim( 4 );
                            if ( this.m_flipX )
                            {
                               cGame.s_assassin.m_flipX = true;
                            }
                            else
                            {
                               cGame.s_assassin.m_flipX = false;
                            }
                        }
                        // Copies params[3] into params[2] only when animation 5 or 6 ends while
                        // the assassin is still inside the attack box; animation 5 leads to 3 and
                        // 6 leads to 4.
                        this.m_params[ 2 ] = this.m_params[ 3 ];
                    }
                }
                return;
            case 7:
            case 8:
                if ( this.IsAnimEnded() )
                {
                    this.SetAnim( 2 );
                }
                return;
            case 10: // bounce
                // The bounce velocity comes from params[0] and params[1], and the assassin is
                // turned to face opposite the pad.
                if ( cActor.IsRectCrossing( this._rect, cGame.s_assassin._rect ) && this._nCrtAnim != 242 )
                {
                    cGame.s_assassin.m_vX = this.m_params[ 0 ];
                    cGame.s_assassin.m_vY = this.m_params[ 1 ];
                    cGame.s_assassin.m_flipX = !this.m_flipX;
                    cGame.s_assassin.SetAnim( 242 );
                }
                return;
            default:
                return;
        }

        // the assassin lands on top of the accelerator
        if ( cActor.IsRectCrossing( cGame.s_assassin._rect, this._rect ) && cGame.s_assassin.m_vY >= 0 && ( cGame.s_assassin._rect[ 1 ] + ( cGame.s_assassin._rect[ 1 ] + cGame.s_assassin._rect[ 3 ] ) >> 1 ) >> 1 < this._rect[ 1 ] )
        {
            // Reached only if the boxes overlap, the assassin's vertical speed is zero or more,
            // and ((top + top + bottom) >> 1) >> 1 of the assassin's box is below the pad's top
            // value; with top 100 and bottom 140 that gives 85. Landing then moves 0 to 1 and 11
            // to 12.
            cGame.s_assassin.SendMessage( 11, 0, 0, this );
            if ( this._nCrtAnim == 11 )
            {
                this.SetAnim( 12 );
            }
            else if ( this._nCrtAnim == 0 )
            {
                this.SetAnim( 1 );
            }
        }
    }

    /**
     * Archer: forces death once blood runs out, shoots the assassin with a direction-dependent
     * animation, and handles falling and death cleanup.
     */
    private void UpdateArcher()
    {
        // Starts the death animation 69 unless 69 or 130 is already playing, so death is never
        // restarted.
        if (this.m_blood <= 0)
        {
            boolean isDead = false;
            switch ( this._nCrtAnim )
            {
                case 69:
                case 130:
                    isDead = true;
                    break;
            }

            if ( !isDead )
            {
                this.SetAnim( 69 );
            }
        }

        switch ( this._nCrtAnim )
        {
            case 57: // idle
                this.m_vX = this.m_vY = 0;

                // Shooting needs line of sight and the assassin not in animation 9 or 50; the
                // archer turns toward the assassin before aiming.
                if ( this.CheckPlayerInsight() && cGame.s_assassin._nCrtAnim != 9 && cGame.s_assassin._nCrtAnim != 50)
                {
                    cGame.PlaySound( 16 );
                    this.m_flipX = ( cGame.s_assassin.m_pX < this.m_pX );

                    int arrow_sub_anim_for_shooting = 61;
                    // Horizontal overlap with vertical separation picks 62 or 63. Example: archer
                    // (100,200,130,260) and assassin (110,120,140,180) overlap horizontally, and
                    // the assassin's bottom 180 is less than 200, so 62 is used.
                    if ( cGame.s_assassin._rect[ 0 ] < this._rect[ 2 ] && cGame.s_assassin._rect[ 2 ] > this._rect[ 0 ] &&
                            ( cGame.s_assassin._rect[ 3 ] < this._rect[ 1 ] || cGame.s_assassin._rect[ 1 ] > this._rect[ 3 ] ) )
                    {
                        if ( cGame.s_assassin._rect[ 3 ] < this._rect[ 1 ] )
                        {
                            arrow_sub_anim_for_shooting = 62;
                        }
                        else
                        {
                            arrow_sub_anim_for_shooting = 63;
                        }
                    }
                    else
                    {
                        // Without horizontal overlap, the vertical relation picks 67 or 66, and 61
                        // when the boxes share a vertical range.
                        if ( cGame.s_assassin._rect[ 1 ] > this._rect[ 3 ] )
                        {
                            arrow_sub_anim_for_shooting = 67;
                        }
                        else if ( cGame.s_assassin._rect[ 3 ] < this._rect[ 1 ] )
                        {
                            arrow_sub_anim_for_shooting = 66;
                        }
                        else
                        {
                            arrow_sub_anim_for_shooting = 61;
                        }
                    }

                    this.SetAnim( arrow_sub_anim_for_shooting );
                }
                break;
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                // damage the assassin on the shooting frame
                if ( this._nCrtAFrame == 3 )
                {
                    // Damage message 4 is sent on animation frame 3, not on contact, so a shot
                    // hits wherever the assassin stands.
                    cGame.s_assassin.SendMessage( 4, 0, 0, this );
                }
                if ( this.IsAnimEnded() )
                {
                    this.SetAnim( 57 );
                }
                break;
            case 65:
            case 66:
            case 67:
                if ( this._nCrtAFrame == 3 )
                {
                    cGame.s_assassin.SendMessage( 4, 0, 0, this );
                }
                if ( this.IsAnimEnded() )
                {
                    this.SetAnim( 57 );
                }
                break;
            case 68:
                if ( this.IsAnimEnded() )
                {
                    this.SetAnim( 57 );
                }
                break;
            case 130:
                if ( this.IsAnimEnded() )
                {
                    // At the end, blood is zeroed, flag 16 is cleared and flags 32 and 64 are set;
                    // the optional blood effect is drawn one z level behind.
                    this.m_blood = 0;
                    this._flags &= ~16;
                    this._flags |= 32;
                    this._flags |= 64;
                    if ( cGame.m_canDrawBlood )
                    {
                        cActor.AddRemoveAfterAnimEndedActor2( 8, 67, 2, this.m_flipX, this.m_pX, this.m_pY, this.m_z_order - 1 );
                    }
                }
                break;
            case 170: // falling until it reaches the ground
                // Drops 15 per update; CheckEnvironment refreshes s_onGround, which ends the fall
                // with animation 130.
                this.m_pY += 15;
                this.CheckEnvironment( true );
                if ( this.s_onGround )
                {
                    this.SetAnim( 130 );
                }
                break;
            case 69: // dying
                // Runs on every update of the death animation: the actor is flagged 512, loses its
                // child and stops, except that it takes the horizontal speed of a moving type 51
                // actor it stands on.
                this._flags |= 512;
                this._son = null;
                this.m_vX = this.m_vY = 0;

                if ( this.s_enemyStandOnItem != null )
                {
                    if ( this.s_enemyStandOnItem.m_actorType == 51 )
                    {
                        if ( this.s_enemyStandOnItem.m_vX != 0 )
                        {
                            this.m_vX = this.s_enemyStandOnItem.m_vX;
                        }
                    }
                }
                this.m_state = 2;
                if ( this.IsAnimEnded() )
                {
                    if ( cGame.m_canDrawBlood )
                    {
                        cActor.AddRemoveAfterAnimEndedActor2( 8, 67, 2, this.m_flipX, this.m_pX, this.m_pY, this.m_z_order - 1 );
                    }
                    this._flags &= ~16;
                    this._flags |= 32;
                    this._flags |= 64;

                    // Clears global references to this archer so neither pursuit nor attack
                    // targets a removed actor.
                    if ( cActor.s_HeroMoveToEnemy != null && cActor.s_HeroMoveToEnemy == this )
                    {
                        cActor.s_HeroMoveToEnemy = null;
                    }
                    if ( cAssassin.s_AttackEnemy != null && cAssassin.s_AttackEnemy == this )
                    {
                        cAssassin.s_AttackEnemy = null;
                    }
                }
                break;
        }

        // Short-circuit order: the boomerang check runs only when the direct hit check returns
        // false, and blocking applies only while the archer is alive and neither check reports a
        // hit.
        if ( !this.EnemyCheckBeAttacked() && !this.EnemyCheckBeAttackedByBoomerang() && this._nCrtAnim != 69 && this._nCrtAnim != 130 )
        {
            this.CheckBlockAssassin();
        }
    }

    /**
     * Assistant objects: breakable items (5 and 7 break into 6 and 8) that release souls, an area
     * blast (29) that hurts nearby actors, its trigger (30), and a spawner (33).
     */
    private void UpdateAssistant()
    {
        switch ( this._nCrtAnim )
        {
            case 5:
            case 7:
                // On foot, the assassin can interact when its detection box overlaps; interaction
                // is released only if the current object has this m_uniID.
                if (!cAssassin.IsAssassinJumpAction( cGame.s_assassin._nCrtAnim ))
                {
                    if (cActor.IsRectCrossing( this._rect, cGame.s_assDetectBox ))
                    {
                        cGame.AddInteractionObj(this, 5, this._rect);
                    }
                    else
                    {
                        if ( cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == this.m_uniID)
                        {
                            cGame.ResetInteraction();
                        }
                    }
                    this.CheckBlockAssassin();
                }
                else
                {
                    if (cActor.IsRectCrossing( cGame.s_assassin._rect, this._rect ))
                    {
                        // Jumping into the item breaks it; SetAnim(_nCrtAnim + 1) assumes each
                        // break animation directly follows its intact one, and the break skips the
                        // attack test below.
                        this.SetAnim( this._nCrtAnim + 1 );
                        cGame.PlaySound( 14 );
                        break;
                    }
                }

                // An attack box or boomerang overlap also breaks the item, even while the assassin
                // is on foot.
                if (cActor.IsRectCrossing( cGame.s_assassin._rectAtt, this._rect ) || ( cGame.s_Boomerang != null && cActor.IsRectCrossing( cGame.s_Boomerang._rect, this._rect ) ) ) // hit by the assassin's attack or the boomerang
                {
                    this.SetAnim( this._nCrtAnim + 1 );
                    cGame.PlaySound( 14 );
                }
                break;
            case 6:
            case 8:
                if ( this.IsAnimEnded() )
                {
                    // Releases every stored soul: m_paramX2 = 3 gives three souls, three statistic
                    // increments and three AddMaxSouls calls, ending at 0.
                    if ( this.m_paramX2 > 0 )
                    {
                        this.createSoul( -1 );
                        this.m_paramX2--;
                        cGame.AddStatistic( 5 );
                        cGame.AddMaxSouls();

                        if ( this.m_paramX2 > 0 )
                        {
                            while (this.m_paramX2 > 0)
                            {
                                this.createSoul( -1 );
                                cGame.AddStatistic( 5 );
                                cGame.AddMaxSouls();
                                this.m_paramX2--;
                            }
                        }
                    }

                    if ( cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == this.m_uniID )
                    {
                        cGame.ResetInteraction();
                    }
                    // Interaction is reset before removal so the interaction object never points
                    // at a removed actor.
                    cGame.RemoveActor( this );
                }
                break;
            case 29:
                // The blast damages the assassin and then scans the painted actors, acting only on
                // types 4, 11, 17, 73, 15, 23 and 29.
                if (cActor.IsRectCrossing( cGame.s_assassin._rect, this._rectAtt ))
                {
                    cGame.s_assassin.SendMessage( 4, 0, 0, this );
                }

                for ( int i = 0; i < cGame.s_paint_actors_num; i++ )
                {
                    if ( cGame.s_paintActors[ i ] == null )
                    {
                        continue;
                    }

                    if ( cGame.s_paintActors[ i ].m_actorType != 4 && cGame.s_paintActors[ i ].m_actorType != 11 && cGame.s_paintActors[ i ].m_actorType != 17 && cGame.s_paintActors[ i ].m_actorType != 73 && cGame.s_paintActors[ i ].m_actorType != 15 && cGame.s_paintActors[ i ].m_actorType != 23 && cGame.s_paintActors[ i ].m_actorType != 29 )
                    {
                        continue;
                    }

                    if (cActor.IsRectCrossing( cGame.s_paintActors[ i ]._rect, this._rectAtt ))
                    {
                        // A type 4 actor waiting in animation 30 is set off too, so blasts can
                        // chain.
                        if ( cGame.s_paintActors[ i ].m_actorType == 4 && cGame.s_paintActors[ i ]._nCrtAnim == 30 )
                        {
                            cGame.s_paintActors[ i ].SetAnim( 29 );
                        }

                        // Type 29 loses 50 blood only when it is not already in animation 21, so
                        // it takes one hit per entry into 21.
                        if ( cGame.s_paintActors[ i ].m_actorType == 29 && cGame.s_paintActors[ i ]._nCrtAnim != 21 )
                        {
                            cGame.s_paintActors[ i ].m_blood -= 50;
                            cGame.s_paintActors[ i ].SetAnim( 21 );
                        }

                        if ( cGame.s_paintActors[ i ].m_actorType == 11 || cGame.s_paintActors[ i ].m_actorType == 17 || cGame.s_paintActors[ i ].m_actorType == 73 || cGame.s_paintActors[ i ].m_actorType == 23 )
                        {
                            if ( cGame.s_paintActors[ i ].m_blood > 0 )
                            {
                                // Subtracts twice the table value: at difficulty 1 that is 400 <<
                                // 1 = 800, so an enemy with at most 800 blood drops to 0 or below
                                // in one update.
                                cGame.s_paintActors[ i ].m_blood -= ( cActor.ENEMY_MAX_BLOOD[ cGame.s_difficulty ] << 1 );
                            }
                        }
                        else if ( cGame.s_paintActors[ i ].m_actorType == 15 )
                        {
                            if ( cGame.s_paintActors[ i ]._nCrtAnim == 6 )
                            {
                                cGame.s_paintActors[ i ].SetAnim( 7 );
                                cGame.s_paintActors[ i ].m_params[ 3 ] = 1;
                            }
                        }
                    }
                }

                // Checking _nCrtTime == 0 plays the sound once on frame 6 instead of on every
                // update spent there.
                if ( this._nCrtAFrame == 6 && this._nCrtTime == 0 )
                {
                    cGame.PlaySound( 12 );
                }

                if ( this.IsAnimEnded() )
                {
                    cGame.RemoveActor( this );
                }
                break;
            case 30:
                if (cActor.IsRectCrossing( cGame.s_assassin._rectAtt, this._rect ))
                {
                    this.SetAnim( 29 );
                }

                if ( cGame.s_assassin._nCrtAnim == 295 )
                {
                    // The second test reads cAssassin.s_assStandOnItem._rect; it runs only when
                    // the first overlap fails and then needs that reference to be set.
                    if (cActor.IsRectCrossing( cGame.s_assassin._rect, this._rect ) || cActor.IsRectCrossing( cAssassin.s_assStandOnItem._rect, this._rect ))
                    {
                        this.SetAnim( 29 );
                    }
                }
                break;
            case 33:
                // Requests a box refresh on every update, since the spawner moves.
                this._rectNeedUpdate = true;
                switch ( this.m_state )
                {
                    case 1:
                        // Once fully outside the camera in its direction of travel, state 2 is
                        // set, flag 16 is cleared and flags 32 and 128 are set.
                        if ( ( this.m_vX > 0 && this._rect[ 0 ] > cGame.s_cameraRect[ 2 ] ) || ( this.m_vX < 0 && this._rect[ 2 ] < cGame.s_cameraRect[ 0 ] ) ) // moved out of the camera view
                        {
                            this.m_state = 2;
                            this._flags &= ~16;
                            this._flags |= 32;
                            this._flags |= 128;
                        }
                        break;
                }
                // Spawns only within 30 horizontally of the assassin, and only when there is no
                // previous spawn or that spawn has reached animation 35, so one spawn is active at
                // a time.
                if ( Math.abs( cGame.s_assassin.m_pX - this.m_pX ) <= 30 && ( this._extraLink == null || this._extraLink._nCrtAnim == 35 ) )
                {
                    this.CreateTempActor( 24, 44, 34, 200 );
                    // The chained assignment zeroes both the spawn's vX and this actor's m_aX.
                    cActor.s_tempActor.m_vX = this.m_aX = 0;
                    cActor.s_tempActor.m_vY = 768;
                    cActor.s_tempActor.m_aY = 1536;
                    cActor.s_tempActor.GetRect();
                    this._extraLink = cActor.s_tempActor;
                    cGame.AddActor( cActor.s_tempActor );
                }
                break;
        }
    }
}
