/*
 * Runs one frame of the final boss actor as a state machine keyed first on the current animation
 * and then on the mode in m_state (0, 1, 2), with m_subState and m_Timer tracking progress inside
 * each animation. Each branch sets the velocity for this frame or switches animation, mostly by
 * counting frames in m_Timer or waiting for the animation to end. The boss drives the shared
 * static fireball, the three stone actors and the rush position history, and it reads or moves the
 * assassin, camera rectangle and boss shell held in cGame. After the animation logic, a contact
 * pass applies body hits to the assassin and then sword damage to the boss, which moves it from
 * mode 0 to 1 to 2 as m_blood drops.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor
{
	/*	Basic Actor Status	*/
	public cActor _key;
	/**
	 * Animation that hit, weak and attack branches return to through SetAnim(_nCrtPrevAnim).
	 */
	public int _nCrtPrevAnim = -1;
	public int _nCrtAnim = -1;
	public int _nCrtAFrame;

	/**
	 * Set by a hit from assassin anim 69 in mode 1 or 2; in mode 1, once the hit animation ends,
	 * it sends the boss into the fall of anim 20 and is cleared.
	 */
	private boolean BeHeaveAttacked = false;		
	private boolean finalbossfireballbekicked = false;


	/*	Action Attribute	*/
	//Flip:
	public boolean	m_flipX;


	public int m_blood;

	/**
	 * Per-boss settings and scratch: [0] and [1] home x and ground y, [4], [6] and [7] safe-field
	 * layout, [8], [9] and [10] cinematic ids, [11] and [12] target position, [14] chosen fire
	 * pole attack (-1 for none), [15] edge-bounce count, [16] safe-field index.
	 */
	public int[] m_params;
	public int m_subState;

	public int m_Timer;

	public int m_vX,m_vY;

	public int[] _rect;
	public int[] _rectAtt;
	private boolean _rectNeedUpdate;

	/**
	 * Static, so one fireball, one set of three stones and one position history are shared by
	 * every cActor.
	 */
	private static cActor FinalBossFireBall;
	private static cActor[] FinalBossStone = new cActor[3];

	/**
	 * Two-entry x history for the rush: [0] holds the previous frame's x and [1] the current one.
	 */
	private static int[] FinalBossRushShadowNumPos = new int[2]; 


	public int _flags;
	public int m_state;
	public int	m_pX,m_pY;



	/*|-----------------------------------------------------------------------|
	  |	FUNC:	UpdateFinalBoss 												|
	  |-----------------------------------------------------------------------|*/
	private void UpdateFinalBoss()
	{
		// The rectangles are recomputed every frame because this method moves the boss or changes
		// its animation.
		_rectNeedUpdate=true;

		// play the boss music  be here
		try
		{
			// Sound failures are swallowed so the boss still updates when playback throws.
			if(!cGame.IsPlaying(0))
				cGame.PlaySoundLoop(1, 0);
		}
		catch(Exception e)
		{

		}

		// While a cinematic runs it owns the boss, so no movement and no damage checks happen this
		// frame.
		if (IsCinematicRunning())
		{
			UpdateCinematic();
			return;
		}

		//Boss's x9y movement:
		m_vY = m_vX = 0;

		// Velocity has just been reset, so every branch below that does not set m_vX or m_vY
		// leaves the boss still.
		if(((_flags)&0x10)==0)
			_flags|=0x10;

		// in mode 2, make the shell's xy refer to the boss.
		if( cGame.s_finalbossshell != null)
		{
			// In mode 2 the shell follows the boss, except in the cinematic substates 9 and 4 and
			// in the hit, stand, death and get-up animations, where it gets bit 0x20, the bit
			// tested elsewhere as invisible.
			if (m_state == 2 && m_subState != 9 && m_subState != 4)
			{
				if( _nCrtAnim == 5 || _nCrtAnim == 18 || _nCrtAnim == 6 || _nCrtAnim == 7 || _nCrtAnim == 25 || _nCrtAnim== 26)
				{
					cGame.s_finalbossshell._flags |= 0x20;
					cGame.s_finalbossshell._flags |= 0x80;
				}
				else
				{
					cGame.s_finalbossshell._flags &= ~0x20;
					cGame.s_finalbossshell._flags &= ~0x80;
					cGame.s_finalbossshell.m_pX = m_pX ;
					cGame.s_finalbossshell.m_pY = m_pY ;
				}

			}
			else
			{
				cGame.s_finalbossshell._flags |= 0x20;
				cGame.s_finalbossshell._flags |= 0x80;
			}
		}

		// show the hint key while the boss stands in anim 18
		if (_nCrtAnim == (18))
			AddHintKey(8 , m_pX,m_pY - 85);
		else
		{
			// Removes the hint key unless it is the anim 104 key added in mode 1, so that key
			// survives outside anim 18.
			if ((_key == null || _key.m_actorType != 14 || _key._nCrtAnim != 104))
				DestroyKeyActor();
		}
		
		

		switch (_nCrtAnim)
		{
		case 0://idle
			//Do:
			switch(m_state)
			{
			case 0:// Assassin has't attacked this boss . first shaow appear
				// Substate 9 marks a finished cinematic; the boss waits until its rectangle is on
				// camera, and in modes 1 and 2 also until the camera has a controlling actor.
				if (m_subState == 9)
				//When cinematic is finished, do nothing:
				{
					if (IsRectCrossing(_rect, cGame.s_cameraRect))
						m_subState = 0;
					return;
				}

				if (++m_Timer >= 20)
				{
					m_Timer = 0;
					m_subState = 3;
					//Check orientation according to Assassin location:
					if (cGame.s_assassin.m_pX < cGame.s_cameraX+240)
					{
						if (m_pX < cGame.s_assassin.m_pX)
						{
							m_flipX = false;
							SetAnim(1);
						}
						else
						{
							m_flipX = true;
							SetAnim(2);
						}
					}
					else
					{
						if (m_pX < cGame.s_assassin.m_pX)
						{
							m_flipX = false;
							SetAnim(2);
						}
						else
						{
							m_flipX = true;
							SetAnim(1);
						}
					}
				}
				break;
			case 1: // attack assassin	mode 1
			{
														
				if (m_subState == 9)
				{
					//When cinematic is finished, do nothing:
					if (IsRectCrossing(_rect, cGame.s_cameraRect) && (cGame.s_cameraCtrlActor!=null))
						m_subState = 0;
					return;
				}
				if (++m_Timer >= 20)
				{
					m_Timer = 0;

					// Mode 1 runs two stone attacks, in substates 10 and 11, 20 frames apart
					// before each, then looks for a safe field.
					if (m_subState == 0)
					{
						m_subState = 10;
						SetAnim(34);
						StartStoneAttack();
					}
					else if( m_subState == 10)
					{
						m_subState = 11;
						SetAnim(34);
						StartStoneAttack();
					}
					else if( m_subState == 11)
					{

						int firstposX = m_params[4];
						int width = 30 * m_params[6];
						int EmptySpaceLength = m_params[7];
						// check the Assassin position and xy his position
						if(cGame.s_assassin.s_onGround)
						{
							// Three fields of width 30*m_params[6] separated by gaps of
							// m_params[7], each widened by half a gap on both sides. For example,
							// with [4]=100, [6]=2 and [7]=40, field 1 spans 180 to 280 and its
							// target x in m_params[11] is 230.
							for(int i = 0;i<3 ;i++)
							{
								if(cGame.s_assassin.m_pX >= firstposX + i * (width+EmptySpaceLength) - EmptySpaceLength / 2 && cGame.s_assassin.m_pX <= firstposX + i * (width+EmptySpaceLength)+ width + EmptySpaceLength / 2)
								{
									SetAnim(29);
									if(cGame.s_assassin.m_pX < m_pX)
									{
										m_flipX = true;
									}
									else
										m_flipX = false;

									m_subState = 6;
									m_params[11] = firstposX + i * (width+EmptySpaceLength) + width/2;
									m_params[12] = cGame.s_assassin.m_pY;

									//flip orient
									m_params[16] = i;
									break;
								}
							}
						}

						// add a hint key after attack end when assassin is in the safe field
						AddHintKey( 104 , m_params[11] , m_params[12] - 25);
					}
				}
				break;
			}
			case 2: // attack assassin mode 2
			{
				// he will chase this assassin  in a low speed
				if (m_subState == 9)
				//When cinematic is finished, do nothing:
				{
					if (IsRectCrossing(_rect, cGame.s_cameraRect) && (cGame.s_cameraCtrlActor!=null))
					{
						m_subState = 0;
						m_Timer = 0;
					}
					return;
				}
				if (++m_Timer >= 22)
				{
					m_Timer = 0;
					m_subState = 3;
					//Check orientation according to Assassin location:
					if (cGame.s_assassin.m_pX < cGame.s_cameraX+240)
					{
						if (m_pX < cGame.s_assassin.m_pX)
						{
							m_flipX = false;
							SetAnim(1);
						}
						else
						{
							m_flipX = true;
							SetAnim(2);
						}
					}
					else
					{
						if (m_pX < cGame.s_assassin.m_pX)
						{
							m_flipX = false;
							SetAnim(2);
						}
						else
						{
							m_flipX = true;
							SetAnim(1);
						}
					}
				}
			}
			}

			break;
		case 1:
			//Do:
			switch(m_state)
			{
			case 0:		//For mode 0
				if (m_subState == 3)//stage 2 of walking
				{
					// Walking in mode 0 damages the assassin on contact and bounces off camera
					// edges within 15 px. The second bounce, counted in m_params[15], seeds the
					// rush history and starts anim 29, which leads to the rush of anim 36.
					if( IsRectCrossing(_rectAtt , cGame.s_assassin._rect))
						cGame.s_assassin.SendMessage(4/*Actor.ACCEPT_MSG_BE_ATTACKED*/,0,0, this );

					//round the boss when arrive at the end.
					if(((!m_flipX) && (_rect[2] >= cGame.s_cameraRect[2] - 15)) || ( m_flipX && (_rect[0] <= cGame.s_cameraRect[0] + 15) ) )
					{
						m_params[15] ++;
						if(m_params[15] >= 2)
						{
							m_flipX = !m_flipX;
							for( int i = 0 ;i < 2;i++)
							{
								FinalBossRushShadowNumPos[i] = m_pX;
							}

							SetAnim(29);
							m_subState = 1;
							m_params[15] = 0;
							return;
						}
						else
						{
							m_flipX = !m_flipX ;
							return;
						}
					}
				}						
				//Final Boss's x9y movement:
				m_vX = ((m_flipX) ? -1792 : 1792);//1792==7<<8
				break;

			case 1://weaken mode of walking
				// The assignment also sets the walking speed; coming within 45 px of the assassin
				// stops the walk and returns to idle.
				if ((m_vX = ((m_flipX) ? -1792 : 1792))!=0)//1792==7<<8
				{
					if (Math.abs(cGame.s_assassin.m_pX-m_pX)<45)
					{
						SetAnim(0);
						return;
					}
				}
				break;

			case 2://Desperate  mode of walking
			{
				// Substate 8 is the walk home after anim 6; overshooting m_params[0] snaps the
				// boss to it and starts the get-up of anim 26.
				if (m_subState==8)
				{
					m_vX = ((m_flipX) ? -1792 : 1792);// 1792 == 7<<8
					//Distance needs to be enough:
					if ( (m_flipX && m_pX<m_params[0]) || (!m_flipX && m_pX>m_params[0]))
					{
						m_pX = m_params[0];
						SetAnim(26);
						return;
					}
				}
				else if( m_subState == 3 )
				{
					//round the boss when arrive at the end.
					if(((!m_flipX) && (_rect[2] >= cGame.s_cameraRect[2] - 15)) || ( m_flipX && (_rect[0] <= cGame.s_cameraRect[0] + 15) ) )
					{
						m_params[15] ++;
						// After three edge bounces the boss attacks. Anim 15 is used when the
						// assassin's bottom is below the boss's top, anim 17 when the two overlap
						// horizontally, and anim 16 otherwise.
						if(m_params[15] >= 3)
						{
							m_flipX = !m_flipX;
							// pick the attack anim by the assassin's position
							if( cGame.s_assassin._rect[ 3 ] > _rect[ 1 ])
							{
								SetAnim(15);
							}
							else if(cGame.s_assassin._rect[ 0 ] < _rect[ 2 ] && cGame.s_assassin._rect[ 2 ] > _rect[ 0 ])
							{
								SetAnim(17);
							}
							else 
								SetAnim(16);

							// hide the fireball if it is still visible but off screen
							if(FinalBossFireBall != null && ((FinalBossFireBall._flags & 32/*Actor.F_INVISIBLE*/) == 0) && !IsRectCrossing(FinalBossFireBall._rect , cGame.s_cameraRect))
							{
								FinalBossFireBall._flags |= 0x20;
								FinalBossFireBall._flags |= 0x80;
								finalbossfireballbekicked = false;
							}

							m_subState = 7;
							m_params[15] = 0;
							return;
						}
						else
						{
							m_flipX = !m_flipX ;
							return;
						}

					}

					m_vX = ((m_flipX) ? -1792 : 1792);// 1792 == 7<<8
				}

			}
			}

			break;

		case 32:
			// After 60 frames, mode 1 goes to anim 13 with substate 5, while mode 2 returns to
			// idle on the ground y.
			if(++m_Timer >= 60)
			{
				if(m_state == 1)
				{
					SetAnim(13);
					m_subState = 5;
					m_Timer = 0;
				}
				else if (m_state == 2)
				{
					SetAnim(0);
					m_subState = 5;
					m_pY = m_params[1];
					m_Timer = 0;
				}
			}
			break;

		case 2://Walk forward


			switch(m_state)
			{
			case 0://boss_anim_bishaw_walk_left
			case  2:
				if (m_subState==3)
				{
					// The backward walk ends 15 px from the edge behind the boss and turns into
					// the forward walk of anim 1.
					if(((!m_flipX) && (_rect[0] <= cGame.s_cameraRect[0] + 15)) || (( m_flipX) && (_rect[2] >= cGame.s_cameraRect[2] - 15)	))							
					{
						SetAnim(1);
						return;
					}
				}
				//Final Boss's x9y movement:
				m_vX = ((m_flipX) ? 1792 : -1792);//1792==7<<8
				break;
			}
			break;
		case 13://bishaw is BE STONNED!
			if (IsAnimEnded())
			{
				// The substate picks what follows the stone pose: 4 plays the cinematic for the
				// new mode and waits in substate 9, 6 moves to the chosen safe field, and 5 moves
				// to the assassin's x in mode 1 or to home in mode 2.
				if( m_subState == 4)
				{
					if( m_state == 1 )
					{
						InitCinematic(cGame.GetCinemiticIndex(m_params[8]));
						StartCinematic(cGame.GetCinemiticIndex(m_params[8]));
						m_subState = 9;
						return;
					}
					else if( m_state == 2 )
					{
						InitCinematic(cGame.GetCinemiticIndex(m_params[9]));
						StartCinematic(cGame.GetCinemiticIndex(m_params[9]));
						m_subState = 9;
						return;
					}
				}
				else if( m_subState == 6)
				{
					m_pX = m_params[11];
					m_pY = m_params[12];
				}
				else if(m_subState == 5 )
				{
					if( m_state == 1 )
					{
						m_pX = cGame.s_assassin.m_pX;
						m_pY = m_params[1];
					}

					else if( m_state == 2)
					{
						m_pX = m_params[0];
						m_pY = m_params[1];
					}
				}

				DestroyKeyActor();
				SetAnim(14);
			}

			break;
		case 14://Just for mode 1 : bishaw is stonned sitting.
			if (IsAnimEnded())
				if( m_subState == 6 )
				{
					if(m_state == 1)
					{
						// Field 0 faces right and field 2 faces left; for field 1 the boss faces
						// left only when it is at or right of the assassin.
						m_flipX = ( m_params[16] == 0 )?false : ( ( m_params[16] == 2 || m_pX >= cGame.s_assassin.m_pX) ? true : false );
					}
					SetAnim(24);
				}
				else if( m_subState == 5)
				{
					m_subState = 0;			
					SetAnim(0);
				}
			break;
		case 15: case 16: case 17://boss_mode0_anim_bishaw_attack  0  1  2  
			// The fireball is launched only on frame 3 and only while it is hidden, so at most one
			// is in flight.
			if(_nCrtAFrame == 3 && ((FinalBossFireBall._flags & 32/*Actor.F_INVISIBLE*/) != 0))
			{
				int AssassinY = ( cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3] ) >> 1;
				int AssassinX = ( cGame.s_assassin._rect[0] + cGame.s_assassin._rect[2] ) >> 1;

				int FireBallY = _rect[1];
				int FireBallX = (_nCrtAnim == 17 ) ? ( ( _rect[0] + _rect[2] ) >> 1 ) : ( m_flipX ? _rect[0] : _rect[2] );

				FinalBossFireBall._flags &= ~0x20;
				FinalBossFireBall._flags &= ~0x80;
				FinalBossFireBall.m_pX = FireBallX;
				FinalBossFireBall.m_pY = FireBallY;

				if(AssassinX - FireBallX > 0 )
					FinalBossFireBall.m_flipX = false;
				else
					FinalBossFireBall.m_flipX = true;

				FinalBossFireBall.GetRect();

				// Speed is 3840 (15<<8). Anim 3 goes horizontal, anim 0 goes straight up, and
				// otherwise the shot aims at the assassin's centre.
				if(cGame.s_assassin._rect[ 3 ] > _rect[ 1 ] || FireBallY == AssassinY)
				{
					FinalBossFireBall.SetAnim(3);
					FinalBossFireBall.m_vX = ((AssassinX - FireBallX) > 0)?  3840 : -3840;
					FinalBossFireBall.m_vY = 0;
					FinalBossFireBall.m_pY +=10;
				}
				else if( cGame.s_assassin._rect[ 0 ] < _rect[ 2 ] && cGame.s_assassin._rect[ 2 ] > _rect[ 0 ] || FireBallX == AssassinX )
				{
					FinalBossFireBall.SetAnim(0);
					FinalBossFireBall.m_vX = 0;
					FinalBossFireBall.m_vY = -3840;
				}
				else 
				{
					if( Math.abs(AssassinY - FireBallY) > Math.abs(AssassinX - FireBallX))
					{					
						FinalBossFireBall.SetAnim(1);
					}
					else
					{						
						FinalBossFireBall.SetAnim(2);
					}

					// Scales the offset to length 3840. For example, dx=30 and dy=40 with a
					// fastDistance of 50 give vX=2304 and vY=3072.
					FinalBossFireBall.m_vX = ((AssassinX - FireBallX)*3840)/cGame.fastDistance(AssassinX - FireBallX,AssassinY - FireBallY);
					FinalBossFireBall.m_vY = ((AssassinY - FireBallY)*3840)/cGame.fastDistance(AssassinX - FireBallX,AssassinY - FireBallY);								
				}
			}
			if (IsAnimEnded())
				_flags |= 0x40;
			break;
		case 18://mode   : still stand there
			switch(m_state)
			{
			case 0:
			{
				if(++m_Timer >= 60)
				{
					//set an attack type
					if(m_subState == 2 && m_params[14] != -1)
					{
						FinalBossFirePoleAttackStart();
						SetAnim(29);
						m_Timer = 0;
						return;
					}

					SetAnim(0);
					m_Timer = 0;
					m_subState = 0;
				}
			}
			break;

			case 1:
				// In mode 1, after 60 frames of standing, the boss goes to anim 13 with substate
				// 5.
				if(++m_Timer >= 60)
				{
					if(m_state == 1)
					{
						SetAnim(13);
						m_subState = 5;
						m_Timer = 0;
					}
					else if (m_state == 2)
					{
						SetAnim(0);
						m_subState = 5;
						m_pY = m_params[1];
						m_Timer = 0;
					}		
				}
				break;

			case 2:
			{
				// In mode 2 the boss stands for 70 frames, then returns to idle.
				if(	++m_Timer >= 70)	
				{
					SetAnim(0);
					m_Timer = 0;
				}
			}
			break;
			}
			break;
		case 19: //mode 0 : be weak.
			if(IsAnimEnded())
			{
				if( m_state == 0 && m_params[14] != -1)
				{
					FinalBossFirePoleAttackStart();
					SetAnim(29);
					m_Timer = 0;
					return;
				}

				SetAnim(_nCrtPrevAnim);
			}
			break;	
		case 20: // fly fall go down 
			m_vX = 0;
			// The fall speed is 3840; the boss lands by clamping to the ground y in m_params[1].
			m_vY = 1920<<1;

			if( m_pY > m_params[1])
			{
				m_pY = m_params[1]; 
				m_vY = 0;
				m_subState = 0;
				SetAnim(0);
			}
			break;

		case 3:
			if(IsAnimEnded())
			{
				SetAnim(21);
				m_Timer = 0;
			}
			break;
		case 24:	// get up to hit the assassin
			if(IsAnimEnded())
			{
				SetAnim(18);
				m_Timer = 0;
			}
			break;
		case 5://Is being hit
			switch(m_state)
			{
			case 0://mode 0
				m_Timer++;
				if (IsAnimEnded())
				{
					// start the fire pole attack if one was chosen
					if(m_subState != 2   && m_params[14] != -1)
					{
						FinalBossFirePoleAttackStart();
						SetAnim(29);
						m_Timer = 0;
						return;
					}

					SetAnim(_nCrtPrevAnim);

					//mode 0 to 1
					if(m_state == 0 &&  m_blood <= 550)
					{
						m_state = 1;
						m_subState = 4;
						SetAnim(13);		// stonned
					}
				}
				break;
			case 1://mode 1
				if (IsAnimEnded())
				{
					if(BeHeaveAttacked)
					{
						SetAnim(20);		// fly
						BeHeaveAttacked =  false;
						return;
					}

					SetAnim(_nCrtPrevAnim);
					//mode 1 to 2
					if(m_blood <= 300)
					{
						m_state = 2;
						m_subState = 4;
						SetAnim(13);		// stonned
						m_params[3] = 0;
						m_params[13] = 0;
					}
				}
				break;
			case 2://mode 2
				m_Timer++;
				if (IsAnimEnded())
				{
					SetAnim(_nCrtPrevAnim);
					if( m_blood <= 0)
						SetAnim(6);
				}
				break;
			}
			break;
		case 25:
		case 26://has be stonned and get up 
			if(IsAnimEnded())
			{
				// Getting up refills m_blood to 300, the mode 2 threshold.
				m_blood = 300;
				SetAnim(0);
				m_subState = 0;
			}
			break;
		//Boss death from mode2:
		case 6:
			if (IsAnimEnded())
			{
				SetAnim(1);
				// Faces home before walking back. For example, with m_pX 300 and m_params[0] 200,
				// the boss faces left and walks until x is below 200.
				m_flipX = (m_pX > m_params[0]);
				m_subState = 8;
			}	
			break;

		case 7: //is dead
			++m_Timer;
			if (IsAnimEnded())
			{
				// Once the death animation ends, plays the death cinematic, sets bit 0x20 and
				// records statistic 0.
				InitCinematic(cGame.GetCinemiticIndex(m_params[10]));
				StartCinematic(cGame.GetCinemiticIndex(m_params[10]));
				_flags |= 0x20;
				cGame.AddStatistic(0);
			}	
			break;
		case 29:
			//Blend to shout in mode 0
			switch(m_state)
			{
			case 0:
				if(++m_Timer >= 24)	
				{
					if(m_subState == 1)
						SetAnim(36);
					m_Timer = 0;
				}
				break;
			case 1:
			case 2:
				// Mode 1 holds the shout for 25 frames and mode 2 for 10, then both go to anim 13.
				if(++m_Timer >= (( m_state == 1) ? 25 : 10 ))
				{
					SetAnim(13);
					m_Timer = 0;
				}
				break;
			}
			break;

		case 34:
			// The stone pose switches to the chase of anim 35 while the assassin is 45 px or more
			// away, and returns to idle only after all three stones reach anim 13.
			if(Math.abs(cGame.s_assassin.m_pX - m_pX) >= 45)
			{
				SetAnim(35);
				FaceToPlayer();
				return;
			}

			for( int i = 0 ; i < 3 ; i++)
			{
				if(FinalBossStone[i]._nCrtAnim != 13)
					return;
			}

			SetAnim(0);
			m_Timer = 0;
			break;

		case 35:
			FaceToPlayer();
			// The chase moves left at 1792 or right at 3840, depending on facing.
			m_vX = ((m_flipX) ? -1792 : 3840);
			if(Math.abs(cGame.s_assassin.m_pX - m_pX) < 45)
			{
				SetAnim(34);
				m_vX = 0;
				return;
			}

			for( int i = 0 ; i < 3 ; i++)
			{
				if(FinalBossStone[i]._nCrtAnim != 13)
					return;
			}

			SetAnim(0);
			m_Timer = 0;
			break;

		case 36: // rush shelter x  loc
			m_vX = ((m_flipX) ? -2304 : 2304);
			// The body runs exactly once, shifting the history by one slot before the current x is
			// stored.
			for( int i = 0 ; i < 1 ; i++)
			{
				FinalBossRushShadowNumPos[0] = FinalBossRushShadowNumPos[1];
			}

			FinalBossRushShadowNumPos[1] = m_pX;


			// The rush at 2304 ends 30 px from the camera edge in the rush direction, in the
			// vulnerable stand of anim 18.
			if(((!m_flipX) && (_rect[2] >= cGame.s_cameraRect[2] - 30)) || ( m_flipX && (_rect[0] <= cGame.s_cameraRect[0] + 30) ) )
			{
				SetAnim(18);
				m_Timer = 0;
				m_subState = 0;
			}
			break;
		}

		//Barely shocked when hit Assassin.
		boolean bAssassinked = false;
		// Body contact is checked first; a boss that hit the assassin this frame takes no sword
		// damage.
		if (IsRectCrossing(cGame.s_assassin._rect,_rectAtt))
		{
			cGame.s_assassin.SendMessage(4/*Actor.ACCEPT_MSG_BE_ATTACKED*/,0,0, this );
			bAssassinked = true;
		}

		//Check Sword Damage:
		do
		{
			if (bAssassinked)
				break;
			if ( IsRectCrossing(cGame.s_assassin._rectAtt, _rect))
			{
				if(m_state == 0 )
				{
					// In mode 0, animations 3, 1 and 5 are immune. Anim 18 costs 10 blood and may
					// arm a fire pole attack, and most other animations cost 2 and repel the
					// assassin.
					if( _nCrtAnim == 3 || _nCrtAnim == 1 || _nCrtAnim == 5)
					{
						break;
					}
					else if(_nCrtAnim == 18)
					{
						AddRemoveAfterAnimEndedActor2(8/*Actor.ACTOR_BLOOD*/, 54, 1, m_flipX, m_pX, m_pY-40, 300);
						if(cGame.m_canDrawBlood)
						AddRemoveAfterAnimEndedActor2(8/*Actor.ACTOR_BLOOD*/, 67, 0, m_flipX, m_pX, m_pY-40, 300 );
						m_blood -= 10;
						SetAnim(5);
						cGame.PlaySound(11);

						m_params[14] = CheckFinalBossMode1FirePoleAttack(10);
					}
					else if(_nCrtAnim != 21 && _nCrtAnim != 36 && _nCrtAnim != 29 )
					{
						if(cGame.s_assassin._nCrtAnim != 8/*Assassin_L9K.aREPEL*/)
						{
							cGame.s_assassin.SetAnim(8);
							cGame.s_SwordLight._flags |= 0x80;
						}

						m_blood -= 2; //mode 0 of final boss blood value

						SetAnim(19);
						m_params[14] = CheckFinalBossMode1FirePoleAttack(2);

					}
					else if( cGame.s_assassin._nCrtAnim != 8 )
					{
						cGame.s_assassin.SetAnim(8);
						cGame.s_SwordLight._flags |= 0x80;
					}

				}
				else if(m_state == 1 || m_state == 2 )
				{
					if( _nCrtAnim == 18)		// be kicked
					{
						AddRemoveAfterAnimEndedActor2(8/*Actor.ACTOR_BLOOD*/, 54, 1, m_flipX, m_pX, m_pY-40, 300 );
						if(cGame.m_canDrawBlood)
						AddRemoveAfterAnimEndedActor2(8/*Actor.ACTOR_BLOOD*/, 67, 0, m_flipX, m_pX, m_pY-40, 300 );
						// In modes 1 and 2 only the stand of anim 18 loses blood: 40 when the
						// assassin is in anim 69, otherwise 10.
						int Minusvalue = (cGame.s_assassin._nCrtAnim == 69) ? 40 : 10;
						m_blood -= Minusvalue;
						SetAnim(5);
						cGame.PlaySound(11);
						if( cGame.s_assassin._nCrtAnim == 69)
							BeHeaveAttacked = true;
					}
					else if( _nCrtAnim == 32  && m_state == 1 )		// hint key showed be kicked
					{
						AddRemoveAfterAnimEndedActor2(8/*Actor.ACTOR_BLOOD*/, 67, 0, m_flipX, m_pX, m_pY-40, 300 );
						SetAnim(5);
						cGame.PlaySound(11);
					}
					else if( _nCrtAnim != 5 && _nCrtAnim != 20 )
					{
						// Any other hit, except during anims 5 and 20, only repels the assassin.
						if( cGame.s_assassin._nCrtAnim != 8)
						{
							cGame.s_assassin.SetAnim(8);
							cGame.s_SwordLight._flags |= 0x80;
						}
					}
				}

				bAssassinked = true;
			}
		} while (false);
	}


}
