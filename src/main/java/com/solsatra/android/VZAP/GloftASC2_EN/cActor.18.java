/*
 * Runs the per-update behaviour of game actors. Each actor keeps its current animation, frame and
 * frame time, a pixel position with an 8-bit fixed-point copy, velocity, acceleration, collision
 * rectangles and a parameter array. Each private update routine switches on the current animation
 * index as its state. A spear guard steps through animations that include a quick-time event
 * against the assassin. A timer actor runs a level countdown, item actors grant weapons or act as
 * hazards and grab points, and a window archer aims by comparing rectangles. Actors share state
 * through static fields on cGame and on cActor.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{

	/**
	 * The actor in a quick-time event with the assassin. It is set when a charging guard's event
	 * starts and cleared when the event succeeds or the meter reaches 0.
	 */
	public static cActor	ActorBeQte				= null;

	/**
	 * Current animation index, with -1 meaning none set yet. The two fields below hold the frame
	 * within it and the time within that frame.
	 */
	public int				_nCrtAnim				= -1;
	public int				_nCrtAFrame				= 0;
	public int				_nCrtTime				= 0;

	/**
	 * Animation 16 compares this link to the assassin and clears it every update, so it counts
	 * only if it is set again before the next update.
	 */
	public cActor _extraLink = null;
	/**
	 * Prompt or icon actor that DestroyKeyActor removes; a pointer drag sets its animation to 1.
	 */
	public cActor _key				= null;

	public int	m_uniID;

	public int	m_pX;
	public int	m_pY;

	public int	m_aX;
	public int	m_aY;

	public int	m_vX;
	public int	m_vY;

	/**
	 * Fixed-point position; the archer code sets it to m_pX << 8, so 256 units equal one pixel.
	 */
	public int	_posX;
	public int	_posY;

	public boolean	m_flipX;

	public int		_flags;

	public int		m_z_order;
	public int		m_state;
	public int		m_blood;
	/**
	 * Per-actor settings. For a guard, [0] == 3 selects the charging variant, [8] gates the
	 * quick-time start, [11] and [12] bound the assassin's allowed vertical range, and [14]
	 * enables the kill-from-above check. For the timer, [0] is the trigger mode, [1] a target UID
	 * and [2] the seconds.
	 */
	public int[]	m_params;
	public int		m_subState;

	public int		m_Timer;

	public int		m_dest_pX			 = 0;

	/**
	 * Rectangles indexed as left, top, right and bottom, which is how the archer's side tests read
	 * them.
	 */
	public int[]	_rect;
	public int[]	_rectAtt;

	/**
	 * Quick-time meter. It starts at 40 and gains 9 in each update the pointer is inside the icon;
	 * a value of exactly 0 ends the event as a failure.
	 */
	public int QuickPress_key;

	public boolean	s_onGround;
	private boolean		m_enemyBlind		= false;

	/**
	 * Enemy found by the UID in m_params[1], cached until the countdown starts.
	 */
	private cActor	s_enemyStandOnItem;

	public static cActor	s_HeroMoveToEnemy;

	/**
	 * Updates one spear guard. Each animation case sets bChase and bDefense, and these decide
	 * whether the shared attack checks and attack AI run after the switch.
	 */
	private void UpdateSpearGuard()
	{
		// The interaction is released only when the current object has this actor's UID, so
		// another actor's interaction is never cleared here.
		if ( !isEnemyDead() && IsRectCrossing( _rect, cGame.s_assDetectBox ) )
		{
			cGame.AddInteractionObj( this, 0, _rect );
		}
		else if ( cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == this.m_uniID )
		{
			cGame.ResetInteraction();
		}
		
		
		// The switch keeps animation 164 from being restarted every update while the guard is
		// already dying.
		if ( m_blood <= 0 )
		{
			boolean bUse = false;
			
			switch ( _nCrtAnim )
			{
				case 164:
					bUse = true;
					break;
			}
			
			if ( !bUse )
				SetAnim( 164 );
		}

		boolean bChase = false;
		
		if ( !IsFaceTo( cGame.s_assassin ) )
			bChase = true;
		
		boolean bDefense = true;

		m_subState = CheckPlayerPos();

		update_AertRect();

		switch ( _nCrtAnim )
		{
			case 164:
				if ( cGame.m_canDrawBlood )
				{
					if ( _nCrtAFrame == 3 )
					{
						// The blood effect is spawned once on frame 3 of the death animation, at
						// z-order 300.
						AddRemoveAfterAnimEndedActor2( 8, 67, 0, m_flipX, m_pX , m_pY - 40, 300 );
					}
				}
				
				if ( IsAnimEnded() )
				{
					if ( cGame.m_canDrawBlood )
					{
						AddRemoveAfterAnimEndedActor2( 8, 67, 2, m_flipX, m_pX , m_pY , m_z_order - 1 );
					}
					
					// When the death animation finishes, bit 0x10 is cleared and bits 0x20 and
					// 0x40 are set. Weapon 2 is granted only if its bit is still clear.
					_flags &= ~0x10;
					_flags |= 0x20;
					_flags |= 0x40;

					if( ( cAssassin.s_assUnlockWeapon & 2 ) == 0 )
					{
						cAssassin.unlockWeapon( 2 );
						cGame.s_assassin.setWeapon( 2 );
						cGame.ComputeDesItemPos();
					}
				}
				// Returning here skips the block and attack logic for a dead guard.
				return;
				
				case 149:
					if( IsAnimEnded() )
					{
						// Places m_dest_pX 60 pixels ahead in the facing direction: m_pX 200 with
						// m_flipX true gives 140.
						m_dest_pX = m_pX + ( m_flipX ? ( -60 ) : 60 );
						
						SetAnim( 155 );
					}
					
					bChase 		= false;
					bDefense 	= false;
				
				break;
			case 155:
				
				CheckEnvironment( true );
				
				DestroySonActor();
				
				// The charging variant walks at 1536 and does not chase; other guards walk at 512
				// and chase.
				if ( m_params[0] == 3 )
				{
					m_vX = m_flipX ? 1536 : -1536;
					SwordmanDoBattleAI();
					bChase = false;
					bDefense = false;
				}
				else
				{
					m_vX = m_flipX ? 512 : -512;
					
					SwordmanDoBattleAI();
					
					bChase = true;
				}
				
				if( isOnEdgeBack() )
				{
					m_aX = 0;
					m_vX = 0;
				}
				
				break;
			case 153:
			case 154:
				
				// Animation 153 moves at 2048 and 154 at 512. Reaching the front edge, or touching
				// the assassin while _extraLink is null, returns the guard to 155 with a short
				// timer.
				if ( isOnEdgeFront() )
				{
					m_Timer = 10;
					
					SetAnim( 155 );
				}
				else
				{
					CheckEnvironment( true );
					
	
					m_vX = ( _nCrtAnim == 153 ) ? ( m_flipX ? ( -2048 ) : 2048 ) : ( m_flipX ? ( -512 ) : 512 );
	
					if ( IsRectCrossing( cGame.s_assassin._rect, _rect ) && _extraLink == null)
					{
						m_Timer = 3;
						SetAnim( 155 );
					}
					else
					{
						SwordmanDoBattleAI();
					}
					
					bChase = true;
					bDefense = false;
				}
				
				break;
			case 157:
				
				DestroyKeyActor();
				
				CheckEnvironment( true );
				
				m_vY = 0;
				m_vX = 0;
				
				if( IsAnimEnded() )
				{
					if( isEnemyDead() )
					{
						SetAnim( 158 );
					}
					else
					{
						SetAnim( 158 );
					}
				}
				
				break;
			case 158:
				
				if( IsAnimEnded() )
				{
					m_Timer = 20;
					SetAnim( 155 );
				}
				break;
			case 156:
				
				DestroyKeyActor();
				
				CheckEnvironment( true );
				
				// Acceleration is applied only while the guard is still moving; its sign follows
				// m_flipX.
				if( m_vX != 0 )
				{
					if( m_flipX )
						m_aX = -1280;
					else
						m_aX = 1280;
				}
				
				
				if( _nCrtAFrame == 1 )
				{
					AddRemoveAfterAnimEndedActor2( 8, 54, 1, m_flipX, m_pX , m_pY - 40, 300 );
					
					if ( cGame.m_canDrawBlood )
						AddRemoveAfterAnimEndedActor2( 8, 67, 0, m_flipX, m_pX , m_pY - 40, 300 );
				}
				
				// Being hit always makes the guard alert (state 1).
				m_state = 1;
				
				if( IsAnimEnded() )
				{
					SetAnim( 155 );
				}
				
				break;
			case 165:
				
				if( IsAnimEnded() )
					_flags |= 0x40;
				
				// The touch icon is drawn 85 pixels above the assassin.
				AddTouchQteIcon( cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85 );
				
				if( pointerDragInQteIcon() )
				{
					_key.SetAnim( 1 );
				}
				
				m_vX = ( m_flipX ? ( -2560 ) : 2560 );

				if( !IsFaceTo( cGame.s_assassin ) )
				{
					DestroyKeyActor();
				}
				
				// start the quick-time event when the assassin faces the charging guard
				if ( ( ( ( m_flipX && cGame.s_assassin.m_flipX ) || ( !m_flipX && !cGame.s_assassin.m_flipX ) ) == false && IsRectCrossing( cGame.s_assassin._rect, _rectAtt ) && cGame.s_assassin.s_onGround && cGame.IsKeyHold( 16388 ) && Math.abs( cGame.s_assassin.m_pY - m_pY ) < 15 && m_params[8] == 0 ) || pointerInQteIcon() )
				{
					// The event starts only if the two face opposite ways, the assassin is inside
					// _rectAtt and on the ground, key mask 16388 is held, the vertical gap is
					// under 15 and m_params[8] is 0, or if the pointer is in the icon. The
					// assassin is frozen and the guard is snapped 80 pixels away: with m_flipX
					// false and the assassin at 300, the guard goes to 220.
					cGame.s_assassin.SetAnim( 294 );
					
					cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0; 
					
					_flags &= ~0x40;
					SetAnim( 147 );
					m_vX = m_vY = 0;

					QuickPress_key = 40;
					m_params[8] = 0;
					cActor.ActorBeQte = this;

					if ( !m_flipX )
					{
						m_pX = cGame.s_assassin.m_pX - 80;
					}
					else
					{
						m_pX = cGame.s_assassin.m_pX + 80;
					}
					
					return;
				}
				else if( ( m_flipX == false && m_pX - cGame.s_assassin.m_pX >= 140 ) || ( m_flipX && m_pX - cGame.s_assassin.m_pX <= -140) || isOnEdgeFront() || IsFaceWall() )
				{
					_flags &= ~0x40;
					SetAnim( 171 );
					m_params[8] = 0;
					DestroyKeyActor();
				}
				
				bChase = false;
				
				break;
			case 147:
				
				if( pointerInQteIcon() )
				{
					QuickPress_key += 9;
				}
				
				// On success the meter is zeroed, the guard plays its death animation and its
				// blood is set to 0, so the next update keeps it dying.
				if( QuickPressKey_Special( 65568 , 80 ) )
				{
					QuickPress_key = 0;
					
					DestroyKeyActor();
					
					SetAnim( 164 );
					
					cGame.s_assassin.SetAnim( 287 );
					//clear blood
					m_blood = 0;
					cActor.ActorBeQte = null;
				}
				else if( QuickPress_key == 0 )
				{
					
					SetAnim( 149 );
					
					cGame.s_assassin.UpdateAssassinStandRun();
					
					DestroyKeyActor();
					cActor.ActorBeQte = null;
					
				}
				
				break;
			case 152:
				
				DestroyKeyActor();
				
				m_vY = 0;
				m_vX = 0;

				// A blind guard never raises the alert from here.
				if ( !m_enemyBlind )
				{
					if ( EnemyCheckAlert( cGame.s_assassin ) )
					{
						m_state = 1;
					}
				}
				else
				{
					bChase = false;
				}
				
				
				if ( m_params[14] == 1 || m_params[14] == 6 || m_params[14] == 7 )
				{
					if ( enemyBeTopKilled() )
					{
						bDefense = false;
					}
				}
				
				break;
			case 167:
				
				m_vY 	= 0;
				m_vX 	= 0;

				bDefense = true;
				
				if ( IsAnimEnded() )
				{
					m_Timer = 20;
					SetAnim( 155 );
				}
				
				break;
			case 171:
				
				m_vY 	= 0;
				m_vX 	= 0;
				if ( IsAnimEnded() )
				{
					// The charging variant goes back to idle, unaware, if the assassin's top is
					// below m_params[12], the assassin's bottom is above m_params[11], or the
					// guard faces the assassin at a front edge. Otherwise it faces the assassin,
					// turns away from a wall, charges, and blocks the assassin's attacks.
					if ( m_params[0] == 3 )
					{
						if ( cGame.s_assassin._rect[1] > m_params[12] || cGame.s_assassin._rect[3] < m_params[11] || ( isOnEdgeFront() && IsFaceTo( cGame.s_assassin ) ) )
						{
							SetAnim( 152 );
							m_state = 0;
							return;
						}
						
						FaceToPlayer();

						if( IsFaceWall() )
						{
							m_flipX = !m_flipX;
						}
						
						SetAnim( 165 );
						cAssassin.s_assCanAttack = false;
					}
					else
					{
						m_Timer = 20;
						SetAnim( 155 );
					}
				}
				
				bChase = true;
				break;
			case 148:
				
				bChase = false;
				bDefense = false;
				
				if( IsAnimEnded() )
					SetAnim( 151 );
				break;
			case 131:
				
				m_vY 	= 0;
				m_vX 	= 0;

				// The guard's attack kills only an assassin inside _rectAtt, facing the guard and
				// in animation 6.
				boolean killAssassin = IsRectCrossing( cGame.s_assassin._rect, _rectAtt ) && cGame.s_assassin.IsFaceTo( this ) && cGame.s_assassin._nCrtAnim == 6;
				
				if( killAssassin )
				{
					cGame.s_assassin.SendMessage( 34, 0, 0, this );
					
					cActor.s_HeroMoveToEnemy = this;
				}

				if( IsAnimEnded() )
				{
					SetAnim( 146 );
					return;
				}
				
				break;
			case 146:
				
				m_vY 	= 0;
				m_vX 	= 0;
				
				if( IsAnimEnded() )
					SetAnim( 171 );
				
				break;
		}

		if ( m_params[0] != 3 && EnemyCheckCanBlock() )
		{
			EnemyCheckBlock();
		}

		// While chasing, a normal or boomerang hit skips the rest of the update. Because of the
		// short-circuit, the boomerang check runs only when the normal check reports no hit.
		if ( !bChase || m_params[0] == 3 || ( !EnemyCheckBeAttacked() && !EnemyCheckBeAttackedByBoomerang() ) )
		{
			if ( bDefense )
			{
				SwordmanDoAttackAI();
			}

			// An unaware guard clears 0x10 and reports only an assassin whose state is above 2 and
			// who is in sight. An alert guard sets 0x10 and reports when assassin state bit 1 is
			// set and the assassin faces it.
			if ( m_state == 0 )
			{
				_flags &= ~0x10;

				if( cGame.s_assassin.m_state > 2 )
				{
					if( CheckPlayerInsight() )
						cGame.s_assassin.SendMessage( 32, 0, 0, this );
				}
			}
			else
			{
				_flags |= 0x10;

				int assassinState = cGame.s_assassin.m_state;
				
				if( ( assassinState & 1 ) != 0 )
				{
					if(	cGame.s_assassin.IsFaceTo( this ) && m_subState != 0 )
						cGame.s_assassin.SendMessage( 32, 0, 0, this );
				}
			}
			
			// Path blocking is skipped during assassin state bit 8, the charge, assassin animation
			// 6 and the charging variant's animation 171.
			if ( ( cGame.s_assassin.m_state & 8 ) == 0 && _nCrtAnim != 165 && cGame.s_assassin._nCrtAnim != 6 )
			{
				if ( m_params[0] != 3 || _nCrtAnim != 171 )
					CheckBlockAssassin();
			}
		}
	}

	/**
	 * Drives the level countdown through cGame.s_timerState, acting only on state 0 (waiting for
	 * its trigger) and state 2 (counting).
	 */
	private void UpdateTimer()
	{

		_flags |= 0x10;

		if ( _nCrtAnim == 0 )
		{
			if ( cGame.s_timerState == 0 )
			{
				// get the enemy stand on the item
				if ( s_enemyStandOnItem == null && m_params[1] != -1 )
				{
					// The lookup is retried every update until the UID resolves; -1 means there is
					// no target.
					cActor temp = cGame.GetActorByUID( m_params[1] );

					if ( temp != null )
					{
						s_enemyStandOnItem = temp;
					}
				}

				if ( s_enemyStandOnItem != null )
				{
					// Mode 0 triggers when the target enemy dies, and mode 1 when the target's
					// 0x20 flag is clear.
					if ( ( m_params[0] == 0 && s_enemyStandOnItem.isEnemyDead() ) || ( m_params[0] == 1 && ( s_enemyStandOnItem._flags & 0x20 ) == 0 ) )
					{
						// The countdown gets m_params[2] seconds, and the cached enemy is dropped
						// so it cannot retrigger.
						cGame.s_timerState = 1;
						cGame.s_timerPosX = -40;
						cGame.s_time = m_params[2];
						s_enemyStandOnItem = null;

						cGame.PlaySound( 9 );
					}
				}
			}
			else if ( cGame.s_timerState == 2 )
			{
				// timer goes
				cGame.s_pastTime += 50; // 50ms is passed

				// time left
				if ( cGame.s_time * 1000 > cGame.s_pastTime )
				{
					// let assassin escape
					if ( IsRectCrossing( cGame.s_assassin._rect, _rect ) )
					{
						// The assassin escapes by touching this actor before time runs out: with
						// 30 seconds that is before s_pastTime reaches 30000, which is 600
						// updates.
						cGame.RemoveActor( this );
						cGame.s_timerState = 3;
					}
				}
				else
				{
					// mission failed
					// set the flag in cGame for further menu handle
					cGame.RemoveActor( this );
					// On expiry the mission is marked failed with code 2 and game state 13 is
					// entered. s_time is reset to -1 and s_pastTime to 0 so a later countdown
					// starts fresh.
					cGame.s_menuPos = -1;
					cGame.s_missionFailed = 2;

					cGame.setGameState( 13 );

					// reset timer
					cGame.s_time = -1;
					cGame.s_pastTime = 0;
				}
			}
		}
	}

	/**
	 * Handles pickups and item behaviours. Animations 30, 38 and 40 grant and equip weapons 2, 16
	 * and 8 with pickup animation 91 and sound 15. Animation 39 only unlocks weapon 4 without
	 * equipping it. In each case the item is removed after contact.
	 */
	private void UpdateWeapon()
	{
		if ( _nCrtAnim == 30 && IsRectCrossing( cGame.s_assassin._rect, _rect ) )
		{
			cAssassin.unlockWeapon( 2 );
			cGame.s_assassin.setWeapon( 2 );
			cGame.s_assassin.SetAnim( 91 );
			cGame.PlaySound( 15 );
			cGame.s_assassin.EnsureOnGround();

			cGame.ComputeDesItemPos();

			cGame.RemoveActor( this );
		}
		else if ( _nCrtAnim == 38 && IsRectCrossing( cGame.s_assassin._rect, _rect ) )
		{
			cAssassin.unlockWeapon( 16 );
			cGame.s_assassin.setWeapon( 16 );
			cGame.s_assassin.SetAnim( 91 );
			cGame.PlaySound( 15 );
			cGame.s_assassin.EnsureOnGround();

			cGame.ComputeDesItemPos();

			cGame.RemoveActor( this );
		}
		else if ( _nCrtAnim == 39 && IsRectCrossing( cGame.s_assassin._rect, _rect ) )
		{
			cAssassin.unlockWeapon( 4 );

			cGame.RemoveActor( this );
		}
		else if ( _nCrtAnim == 40 && IsRectCrossing( cGame.s_assassin._rect, _rect ) )
		{
			cAssassin.unlockWeapon( 8 );
			cGame.s_assassin.setWeapon( 8 );
			cGame.s_assassin.SetAnim( 91 );
			cGame.PlaySound( 15 );
			cGame.s_assassin.EnsureOnGround();

			cGame.ComputeDesItemPos();

			cGame.RemoveActor( this );
		}
		else
		{
			switch ( _nCrtAnim )
			{
				case 15:

					if ( IsAnimEnded() )
					{
						GetRect();
						CheckItemExplode();
						SetAnim( 9 );
					}
					break;
				case 16:
					// The sound plays once, at time 0 of frame 1.
					if ( _nCrtAFrame == 1 && _nCrtTime == 0 )
					{
						cGame.PlaySound( 12 );
					}

					GetRect();

					// In level type 3 the item stops moving. If it is linked to the assassin it
					// uses the speed-level explosion; otherwise contact sends message 38. Other
					// level types send message 4 instead.
					if ( cGame.LEVEL_TYPE[cGame.s_level] == 3 )
					{
						m_vX = m_vY = 0;

						if ( _extraLink == cGame.s_assassin )
						{
							CheckItemExplode_ForSpeedLevel();
						}
						else
						{
							if ( _rectAtt != null && IsRectCrossing( _rectAtt, cGame.s_assassin._rect ) )
							{
								cGame.s_assassin.SendMessage( 38, 0, 0, this );
							}
						}
					}
					else
					{
						CheckItemExplode();

						if ( IsRectCrossing( _rectAtt, cGame.s_assassin._rect ) )
						{
							cGame.s_assassin.SendMessage( 4, 0, 0, this );
						}
					}
					
					_extraLink = null;

					if ( IsAnimEnded() )
					{
						cGame.RemoveActor( this );
					}

					break;
				case 22:
				case 23:

					if ( _rect == null )
					{
						cGame.RemoveActor( this );
					}

					// On contact the projectile sends message 4 and is removed. Animation 22 lands
					// when the tile under its bottom-right corner (30-pixel tiles, so right 95 and
					// bottom 250 give tile 3, 8) is type 20 and its bottom is below the assassin's
					// top.
					if ( IsRectCrossing( cGame.s_assassin._rect, _rect ) )
					{
						cGame.s_assassin.SendMessage( 4, 0, 0, this );
						cGame.RemoveActor( this );
					}
					else
						if ( _nCrtAnim == 22 && GetTileset( _rect[2] / 30, _rect[3] / 30 ) == 20 && _rect[3] > cGame.s_assassin._rect[1] )
						{
							SetAnim( 25 );
							m_vX = m_vY = m_aX = m_aY = 0;
						}
						else if ( _nCrtAnim == 23 && !OnScreenTest() )
						{
							cGame.RemoveActor( this );
						}
					break;
				case 25:
					if ( IsAnimEnded() )
					{
						cGame.RemoveActor( this );
					}
					break;
				case 31:
				{
					// The prompt appears only while the two touch, the assassin is not already in
					// 216 or 50, and weapon 2 is unlocked. Pressing key 65568 snaps the assassin
					// onto the point.
					if ( ( IsRectCrossing( cGame.s_assassin._rect, _rect ) && cGame.s_assassin._nCrtAnim != 216 && cGame.s_assassin._nCrtAnim != 50 && ( cAssassin.s_assUnlockWeapon & 2 ) != 0 ) == false )
					{
						DestroyKeyActor();
						break;
					}

					AddHintKey( 8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115 );

					if ( cGame.IsKeyPressed( 65568 ) )
					{
						cGame.s_assassin.m_pX = m_pX;
						cGame.s_assassin.m_pY = m_pY;
						cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0;

						cGame.s_assassin.SetAnim( 216 );
					}
					
					break;
				}
				case 32:
				case 33:
				{
					if ( ( IsRectCrossing( cGame.s_assassin._rect, _rect ) && cGame.s_assassin._nCrtAnim != 214 && cGame.s_assassin._nCrtAnim != 215 && cGame.s_assassin._nCrtAnim != 50 && ( cAssassin.s_assUnlockWeapon & 2 ) != 0 ) == false )
					{
						DestroyKeyActor();
						break;
					}

					AddHintKey( 8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115 );

					if ( cGame.IsKeyPressed( 65568 ) )
					{
						cGame.s_assassin.m_pY = m_pY;
						if ( _nCrtAnim == 32 )
						{
							// Animation 32 places the assassin 45 pixels left with m_flipX false;
							// animation 33 places it 45 pixels right with m_flipX true.
							cGame.s_assassin.m_pX = m_pX - 45;
							cGame.s_assassin.m_flipX = false;
						}
						else if ( _nCrtAnim == 33 )
						{
							cGame.s_assassin.m_pX = m_pX + 45;
							cGame.s_assassin.m_flipX = true;
						}

						cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0;

						cGame.s_assassin.SetAnim( 214 );
					}
					
					break;
					
				}
				default:
					break;
			}
		}
	}

	/**
	 * Updates a window archer. Animation 120 waits and picks a shot direction from where the
	 * assassin is, animations 121 to 128 fire, and 129 removes the archer when it ends.
	 */
	private void UpdateWindowArcher()
	{
		boolean m_check_chase = CheckPlayerInsight();

		switch ( _nCrtAnim )
		{
			case 120:
			case 121:
			case 122:
			case 123:
			case 124:
			case 125:
			case 126:
			case 127:
			case 128:
			{
				if ( _nCrtAnim == 120 )
				{
					// An assassin in one of the listed animations, touching the archer with its
					// bottom above the archer's bottom, is snapped to the archer's top centre. The
					// fixed-point copy is synced so the snap holds, and aiming is skipped this
					// update.
					if ( ( cGame.s_assassin._nCrtAnim == 24 || cGame.s_assassin._nCrtAnim == 22 || cGame.s_assassin._nCrtAnim == 43 
							|| cGame.s_assassin._nCrtAnim == 150 || cGame.s_assassin._nCrtAnim == 35 || cGame.s_assassin._nCrtAnim == 157 ) 
							&& IsRectCrossing( cGame.s_assassin._rect, _rect ) 
							&& cGame.s_assassin._rect[3] < this._rect[3] )
					{
						cGame.s_assassin.SetAnim( 89 );
						
						m_vX = m_vY = 0;
						cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = 0;
						cGame.s_assassin.m_pY = this._rect[1];
						cGame.s_assassin.m_pX = this.m_pX;
						
						cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
						cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
						this.SetAnim( 119 );
						m_Timer = 30;
						
						m_check_chase = false;
					}
					
					if ( !m_check_chase )
					{
						break;
					}
					
					// horizontal check
					if( cGame.s_assassin._rect[0] > _rect[2] )
					{
						// Assassin wholly right: 126 if below, 125 if above, else 124. Wholly left
						// mirrors this with 123, 122 and 121. Overlapping horizontally gives 127
						// if above and otherwise 128.
						if( cGame.s_assassin._rect[1] > _rect[3] )
							SetAnim( 126 );
						else if( cGame.s_assassin._rect[3] < _rect[1] )
							SetAnim( 125 );
						else
							SetAnim( 124 );
					}
					else if( cGame.s_assassin._rect[2] < _rect[0] )
					{
						if( cGame.s_assassin._rect[1] > _rect[3] )
							SetAnim( 123 );
						else if( cGame.s_assassin._rect[3] < _rect[1] )
							SetAnim( 122 );
						else
							SetAnim( 121 );
					}
					else if( cGame.s_assassin._rect[3] < _rect[1] )
					{
						SetAnim( 127 );
					}
					else 
						SetAnim( 128 );
					
				}	
				else if ( m_check_chase && _nCrtAnim >= 121 && _nCrtAnim <= 128 )
				{
					// A shot plays its sound on frame 1 and sends message 4 on frame 3, then
					// returns to 120. Losing sight also resets to 120.
					if ( _nCrtAFrame == 1 )
					{
						cGame.PlaySound( 16 );
					}
					
					if( _nCrtAFrame == 3 )
					{
						cGame.s_assassin.SendMessage( 4, 0, 0, this );
					}
	
					if( IsAnimEnded() )
					{
						SetAnim( 120 );
					}
				}
				else
				{
					SetAnim( 120 );
				}
				
				break;
			}
			case 129:
				
				if ( IsAnimEnded() )
				{
					cGame.RemoveActor( this );
				}
				
			break;	
		}
	
		// The kill and attack checks run every update, whatever the animation.
		EnemyCheckBeKilled();
		EnemyCheckBeAttacked();
	}

}
