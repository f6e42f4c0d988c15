/*
 * Keeps one actor's animation timing, motion, flags and cinematic state, and runs scripted
 * cinematics for the whole scene. UpdateCinematic is called once per frame. It advances
 * s_cinematicsFrameTime and walks every track of cGame.s_cinematics[s_curCinematicID], keeping one
 * read cursor per track in s_curFramePos. It applies camera moves, actor moves, animation, flag
 * and control commands once their key frame arrives, and calls EndCinematic when every track is
 * used up. UpdateRidePos, UpdateSpriteAnim and createBoomerang change cGame's shared statics
 * (camera, s_Control, s_assassin, the actor list) and the actor being ridden.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {
	//	sprite custom render
	public int _nCrtAnim = -1;		// current animation id
	public int _nCrtAFrame;			// current animation frame
	public int _nCrtTime;			// time spent on the current animation frame
	public int _nPauseTime;				// how many frames to pause between animation frames
	/**
	 * UpdateSpriteAnim increments this with _nCrtTime on every counted tick, but it is not reset
	 * there when _nCrtTime wraps to 0.
	 */
	private int _nTotTime;			// total time spent on this animation

	//	logic
	public int m_state;
	public int[] m_params;
	
	//	collision data
	public int[] _rectAtt;

	//	cActor live data
	public int m_pX;				// position_X
	public int m_pY;				// position_Y
	public int m_vX;
	public int m_vY;				// velocity vector
	public int m_aX;
	public int m_aY;				// acceleration vector
	public boolean m_flipX;				// m_flip horizontally sprite
	public cActor _ride;		// we are on this cActor
	public int m_Timer;				// timer used for different purpose

	//	class cActor
	public int m_uniID;			// used by cinematics to find the actor
	public int m_actorType;
	public int _flags;				// combination of actor flags
	public int m_z_order;			// where to render cActor
	public ASprite _sprite;		// animation data

	//	cinematics
	public boolean[] m_cinematic_param;
	/**
	 * Flag slots read by UpdateCinematic: [0] stops all cinematic updates, [1] makes the counter
	 * advance every call even in slow motion, [2] enables the key check, [5] is true only when no
	 * track has commands left; other slots are toggled by control sub-commands. Sub-command 0x10
	 * sets m_params_cinematic[3] to 20.
	 */
	public int[] m_params_cinematic;
	
	/**
	 * UpdateCinematic treats actors with a value below 2 as carried by a moving platform;
	 * createBoomerang sets 0.
	 */
	public int m_visRange = 10;			// visibility range
	/**
	 * Static, so every actor's cinematic shares one slow-motion setting. With factor 3 the counter
	 * moves only on game frames divisible by 3.
	 */
	private static boolean s_slowMotion;
	private static int s_SlowFactor;
	/**
	 * Sub-command 0x02 sets 101 through SetFreezeCount; sub-command 0x03 writes 0 directly.
	 */
	private byte m_freezeCount = 0;
	/**
	 * Index into cGame.s_cinematics; UpdateCinematic reads that row without checking for -1.
	 */
	public int s_curCinematicID = -1;
	/** Cinematics frames timer. */
	private short s_cinematicsFrameTime;
	/**
	 * Actors of types 11, 23 or 17 whose value equals the moving track actor are shifted with it.
	 */
	private cActor s_enemyStandOnItem;
	/**
	 * One byte cursor per track; a track counts as finished once its cursor is within 2 bytes of
	 * the end.
	 */
	private int[] s_curFramePos;
	/**
	 * Sub-command 0x0F fills this through CreateTempActor, then configures it and adds it to the
	 * scene.
	 */
	public static cActor s_tempActor;
	public static boolean m_HeroScaleZoomIn;
	public static int m_ComicFlash;
	private static boolean fl_npc_invoke;
	public static boolean m_AssassinateStart;
	/**
	 * Added to the target of command 0x19 when the track actor is this actor.
	 */
	private int DefCinePosX = -1;
	private int DefCinePosY = -1;
	/**
	 * Five players that createBoomerang builds on the boomerang actor.
	 */
	private GLLibPlayer[] linkShadow = null;
	/**
	 * Command ids at or above this value go to ExecuteCustomCinematicCommand, which returns how
	 * many operand bytes it used.
	 */
	private static final byte CINEMATIC_CUSTOM     = 100;
	/**
	 * Interprets one frame of the current cinematic. Track layout: byte 0 is the track type, and
	 * for actor tracks bytes 2-3 are the uid. Then come blocks made of a 2-byte little-endian key
	 * frame, a 1-byte command count, and commands that each start with an id byte.
	 */
	public final void UpdateCinematic()
	{	
		// Returns before the key check, so while slot 0 is set the cinematic cannot advance.
		if(m_cinematic_param[0])
		{
			return;
		}
		int movX = 0, movY = 0;
		int t;
		cActor actor = null;

		// skip key pressed
		if(m_cinematic_param[2] && cGame.IsKeyPressed(131072))
		{
			m_cinematic_param[1] = true;
			if(cGame.LEVEL_TYPE[cGame.s_level] !=3)
				cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
		}

		if(s_cinematicsFrameTime < 0)
			return;		// not in cinematic mode

		// cinematic ends unless a track still has commands left
		m_cinematic_param[5] = true;

		byte[][] _states = cGame.s_cinematics[s_curCinematicID];

		// Commands are compared with the value before the increment. A block keyed at frame 5
		// fires on the call that moves the counter from 5 to 6.
		short par_0 = this.s_cinematicsFrameTime;
		if(m_cinematic_param[1])	//m_cinematic_param[1]是跳过全部
		{
			this.s_cinematicsFrameTime++;
		}else if(s_slowMotion)	// slow motion: advance only every s_SlowFactor game frames
		{
			if(GLLib.s_game_currentFrameNB % s_SlowFactor == 0)
			    this.s_cinematicsFrameTime++;
		}else						
		{
			this.s_cinematicsFrameTime++;
		}
		
		for (t=0; t<_states.length; t++)
		{
			byte[] buffer = _states[t];
			// Finished tracks are skipped without clearing slot 5, so they do not hold the
			// cinematic open.
			if (s_curFramePos[t] >= buffer.length-2)
			{
				continue;
			}
			int	prev_state;
			
			cActor afwCinemCameraFocus = null;
			// find the actor this track controls
			switch (buffer[0])
			{
			case 0:
				cGame.Camera_JumpOn = false;
				afwCinemCameraFocus = null;
				break;
			case 1:	// camera track
				cGame.s_FreezeCamera =(!cGame.Camera_FoucsOn);
				afwCinemCameraFocus = null;
				break;
			case 2:	// actor track
				// Track 0 of a control actor drives the actor itself instead of looking up a uid.
				if(isCinematicControlActor() && t == 0)
				{
					afwCinemCameraFocus = this;
				}
				else
				{
					//find the actor that this state controls
					int uid = (buffer[2] & 0xFF) + ((buffer[3] & 0xFF) << 8);
					afwCinemCameraFocus = cGame.GetActorByUID(uid);
					if(afwCinemCameraFocus == null)
					{
						String sz = "uid="+uid;
					}
				}
				break;
			}

			prev_state = s_curFramePos[t];
			short startFrameToscroll = -1;
			// key frame of the current command block
			short _frame = (short)((buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8));
			prev_state += 2;
			int nCmd = buffer[prev_state];
			prev_state++;
			// Every command must step prev_state past all its operand bytes even when it does
			// nothing. Otherwise later commands and the stored cursor would read the wrong bytes.
			for(int n=0;n<nCmd;n++)
			{
				int nMax = buffer[prev_state];	
				prev_state++;
				if(nMax>=CINEMATIC_CUSTOM)
				{
					// custom commands return how many bytes they consumed
					int nCusState = ExecuteCustomCinematicCommand(nMax, buffer, prev_state,par_0,_frame);
					if (nCusState<0)
					{
						// An early return skips the end check and the hero freeze below, and
						// leaves the cursors of later tracks unchanged for this call.
						return;		// bail out for custom
					}
					prev_state += nCusState;
					continue;
				}
				switch(nMax)
				{
				case 0xB:
				case 0xC:
				case 0x15:
				case 0x19:
				case 0x1F:
					{
						// The short cast makes the value signed: bytes 0xFF, 0xFF give -1.
						movX = (short)((buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8));
						prev_state += 2;
						movY = (short)((buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8));
						prev_state+=2;
						// A move on this actor's own track using 0x15 is ignored unless the actor
						// is type 33. Any move whose key frame has already passed is also ignored,
						// so startFrameToscroll stays -1 and nothing moves.
						if( (afwCinemCameraFocus == this && nMax == 0x15 && afwCinemCameraFocus.m_actorType != 33) || 
								(par_0 > _frame) ) 
							continue;
						
						if( afwCinemCameraFocus == this && (nMax == 0x19) ){	// relative to the default cinematic position
							movX += DefCinePosX;
							movY += DefCinePosY;
						}
						if(nMax == 0xC)	// centre the camera on the target
						{
							// Example: a target of 1000,700 becomes 760,540 before clamping.
							movX-=240;
							movY-=160;
						}
						if ((nMax == 0xB) || (nMax == 0xC)){	// keep the camera inside the map
							cGame.Camera_FoucsOn = false;
							// Clamps the camera origin into 0..s_mapWidth-480: with a map width of
							// 1200, a movX of 800 becomes 720.
							movX = movX<0 ? 0 : (movX > (cGame.s_mapWidth - 480) ? (cGame.s_mapWidth - 480) : movX);
							movY = movY<0 ? 0 : (movY > (cGame.s_mapHeight - 320) ? (cGame.s_mapHeight - 320) : movY);
						}
						// A non-negative startFrameToscroll turns on the step toward movX/movY
						// after the command loop.
						startFrameToscroll = _frame;
					}
					break;
				case 0xD:	// camera follows the actor of another track
					{
						// jj picks another track. If that track is an actor track, its uid selects
						// the camera target. This command does not check _frame, so it is applied
						// every time its block is read.
						int jj=buffer[prev_state] & 0xFF;
						prev_state++;
						byte[] state = _states[jj];
						if(state[0] == 2)
						{
							int uid1 = state[2] & 0xFF;
							int uid2 = (state[3] & 0xFF) << 8;
							cGame.camActor = cGame.GetActorByUID(uid2 + uid1);
							cGame.s_FreezeCamera = false;//Camera focu on
							cGame.Camera_FoucsOn = true;
						}
					}
					prev_state+=4;
					break;
				case 0x16:
				case 0x20:
					{
						if(_frame <= par_0)
						{
							//anim id
							int id = (buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8);
							if( id < 0 )
								id += 256;
							if(afwCinemCameraFocus != null)
							{
								if(afwCinemCameraFocus.m_actorType == 11 && id == 0x8B)
								{	
									cGame.AddStatistic(0);
									cGame.AddStatistic(3);
								}
								afwCinemCameraFocus.SetAnim(id);
							}
						}
						prev_state+=2;
					}
					break;
				case 0x17:
					if(_frame <= par_0)
					{
						int flags = ((buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8) + 
								(buffer[prev_state + 2] & 0xFF) << ((buffer[prev_state + 3] & 0xFF) << 24) + 16);
						if(afwCinemCameraFocus != null)
						{					
							afwCinemCameraFocus._flags |= (flags >> 16);
							afwCinemCameraFocus.m_flipX = ((afwCinemCameraFocus._flags & 1) != 0);
						}
					}
					// The 4 operand bytes are skipped whether or not the key frame has arrived.
					prev_state+=4;
					break;
				case 0x18:
					if(_frame <= par_0)
					{
						int temp_flags = ((buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8) + 
								(buffer[prev_state + 2] & 0xFF) << ((buffer[prev_state + 3] & 0xFF) << 24) + 16);
						if(afwCinemCameraFocus != null)
						{
							afwCinemCameraFocus._flags &= (~(temp_flags >> 16));
							afwCinemCameraFocus.m_flipX = ((temp_flags >> 16) & 1) != 1;
						}
					}
					prev_state+=4;
					break;
				case 0x22:
				case 0x23:
				case 0x24:
					{
						// these commands carry the uid of an actor; the action itself is skipped
						int uid = (buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8);
						prev_state+=2;
						actor = cGame.GetActorByUID(uid);
					}
				case 0x25:
				case 0x26:
				case 0x27:
					{
						int subCmd,arg;
						// number of 16-bit parameters: 1, 2 or 3
						byte mode = (byte) ((nMax - 0x22) % 3 + 1);
						subCmd = -1;
						arg = -1;
						if (mode >= 1)
						{
							subCmd = (buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8);
							prev_state+=2;
						}
						if (mode >= 2)
						{
							arg = (buffer[prev_state] & 0xFF) + ((buffer[prev_state + 1] & 0xFF) << 8);
							prev_state+=2;
						}
						if (mode >= 3)
						{
							prev_state+=2;
						}
						if (actor != null)
						{
							// Cleared so the next command in the block does not inherit the uid
							// lookup.
							actor = null;
							continue; // skip scripted action
						}
						
						// Control sub-commands run only when the counter equals the key frame. If
						// a block is first read after its frame has passed, they are dropped,
						// while animation and flag commands using <= still apply.
						if (_frame != par_0)
						{
							continue;
						}
						if( mode == 1 )
						{
							switch( subCmd )
							{
							case 0x00:
								m_cinematic_param[2] = true;
								break;
							case 0x01:
								cGame.setGameState(15);
								break;
							case 0x02:
								cGame.s_confirmDesc = -1;
								cGame.setGameState(12);
								break;
							case 0x03:
								m_cinematic_param[3] = true;
								break;
							case 0x04:			
								cGame.s_cardinal.m_params[0] = 1;
								break;
							case 0x05:
								cGame.s_cardinal.m_params[0] = 0;
								break;
							case 0x06:
								StopSlowMotion();
								break;
							case 0x07:
								cGame.disableBlur();
								break;
							case 0x08:
								// Removes the controlling actor only while its cinematic is
								// running, and clears s_Control first.
								if( cGame.s_Control!=null && cGame.s_Control.IsCinematicRunning() )
								{
									cActor node = cGame.s_Control;
									cGame.s_Control = null;
									cGame.RemoveActor(node);
								}
								break;
							case 0x09:
								m_cinematic_param[4] = true;
								break;
							case 0x0A:
								m_cinematic_param[6] = !m_cinematic_param[6];
								break;
							case 0x0B:
								fl_npc_invoke = true;
								break;

							case 0x0C:
								break;
							case 0x0D://暗杀开始
								m_AssassinateStart = true;
								break;
							case 0x0E:
								m_AssassinateStart = false;
								break;
							case 0x0F:
								if (cGame.m_canDrawBlood)
								{								
									CreateTempActor(9, 51, 5, 400);
									cActor.s_tempActor._flags = 16;
									cActor.s_tempActor.m_Timer = 10;
									cActor.s_tempActor.m_pX = cGame.s_cameraX;
									cActor.s_tempActor.m_pY = cGame.s_cameraY;
									cGame.AddActor(cActor.s_tempActor);
								}
								break;
							case 0x10:
								m_cinematic_param[8] = !m_cinematic_param[8];
							    m_params_cinematic[3] = 20;
								break;
							}
						} else if( mode == 2 )
						{
							switch( subCmd )
							{
							case 0x00:
								cGame.s_assassin._flags |= arg;
								break;
							case 0x01:
								cGame.s_assassin._flags &= (~arg);
								break;
							case 0x02:	// freeze the actor arg
								cActor obj = cGame.GetActorByUID(arg);
								if( obj!=null )
								{
									// Freezes the actor and the actor it rides with the same
									// count.
									obj.SetFreezeCount(101);
									if( obj._ride!=null )//骑在什么物体上
										obj._ride.SetFreezeCount(101);
								}
								break;
							case 0x03:	// unfreeze the actor arg
								obj = cGame.GetActorByUID(arg);
								if( obj!=null )
								{
									obj.m_freezeCount = 0;
									if( obj._ride!=null )
										obj._ride.m_freezeCount = 0;
								}
								break;
							case 0x04:
								m_HeroScaleZoomIn = (arg!=0);
								break;
							case 0x05:
								cGame.s_missionFailed = arg;
								cGame.s_menuPos = -1;
								cGame.setGameState(13);
								break;
							case 0x06:
								m_ComicFlash = arg;
							    break;
							case 0x07:
								StartSlowMotion(arg);
								// Keeps the factor at 1 or more, because it is used as a modulus
								// for the counter and as a divisor for the step size.
								if( s_SlowFactor <=0 ) s_SlowFactor =1; 	// invalid slow motion
								break;
							}
						}
					}
					break;
				}
			}
			// update frame pos in buffer
			if (_frame == par_0)
			{	
				// The cursor moves past a block only once its key frame is reached or passed.
				// Until then the same block is read again each call, which lets a pending move
				// keep stepping toward its target.
				s_curFramePos[t] = prev_state;
			}	
			else if (_frame < par_0)
			{
				s_curFramePos[t] = prev_state;
			}
			
			if (s_curFramePos[t] < (buffer.length - 2))
			{
				m_cinematic_param[5] = false;	// cinematic has not ended yet
			}
			
			// move camera or actor towards the target position
			if (startFrameToscroll >= 0)
			{
				if( buffer[0] == 1 )	// SCROLLING SCREEN
				{
					// Each call covers 1/(frames left + 1) of the remaining distance. Example:
					// camera at 100, target 400, key frame 10. At par_0 7 the divisor is 4 and the
					// camera moves to 175; at 8 to 250; at 9 to 325; at 10 the divisor is 1 and it
					// lands on 400.
					cGame.s_cameraX += (movX - cGame.s_cameraX) / (startFrameToscroll - par_0 + 1);
					cGame.s_cameraY += (movY - cGame.s_cameraY) / (startFrameToscroll - par_0 + 1);
				} else			// SCROLLING CINEMATIC ACTORS POSITIONS
				{
					if( afwCinemCameraFocus != null )
					{
						int xAux = (movX - afwCinemCameraFocus.m_pX) / (startFrameToscroll - par_0 + 1);
						int yAux = (movY - afwCinemCameraFocus.m_pY) / (startFrameToscroll - par_0 + 1);
						if(s_slowMotion)	// scale the step down by the slow motion factor
						{
							// Fixed-point division by the slow factor: a step of 30 with factor 3
							// gives (7680/3)>>8 = 10.
							xAux = ((xAux << 8) / s_SlowFactor) >> 8;
							yAux = ((yAux << 8) / s_SlowFactor) >> 8;
						}
						
						// actors standing on a moving platform or hanging on a rope are carried along
						boolean heroIsOnCar = (afwCinemCameraFocus._flags & 0x200) != 0;
						heroIsOnCar = heroIsOnCar || afwCinemCameraFocus.IsCinematicRunning();
						
						// Only types 51 and 43 carry others. The hero moves with them when
						// standing on or linked to the actor, and with type 43 only horizontally.
						if(heroIsOnCar && (afwCinemCameraFocus.m_actorType == 51 || afwCinemCameraFocus.m_actorType == 43) )
						{
							//在平台上和绳索上
							if((cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == afwCinemCameraFocus ) || (cAssassin.s_LinkActor != null && cAssassin.s_LinkActor == afwCinemCameraFocus))   
							{
								cGame.s_assassin.m_pX += xAux;
								
								if(afwCinemCameraFocus.m_actorType != 43)
									cGame.s_assassin.m_pY += yAux;
								
							}
							
							// Refreshes visibility for every actor, then shifts those of types 11,
							// 23 or 17 standing on this actor. They must lack flag 0x100, and must
							// either be near (range below 2 without flag 0x20) or carry flag 0x10.
							for(int uu = 0;uu < cGame.s_actors_num; uu++)
							{
								if(cGame.s_actors[uu] != null)
								{
									if(cGame.s_actors[uu] != null)
										  cGame.s_actors[uu].updateVisRange();
									if( cGame.s_actors[uu] != null && (cGame.s_actors[uu]._flags & 0x100) == 0 && 
										((cGame.s_actors[uu].m_visRange < 2 && (cGame.s_actors[uu]._flags & 0x20) == 0) || 
										(cGame.s_actors[uu]._flags & 0x10) != 0) && 
								(cGame.s_actors[uu].m_actorType == 11 ||
										cGame.s_actors[uu].m_actorType == 23 || cGame.s_actors[uu].m_actorType == 17) &&
										cGame.s_actors[uu].s_enemyStandOnItem != null && cGame.s_actors[uu].s_enemyStandOnItem == afwCinemCameraFocus)
									{	
										cGame.s_actors[uu].m_pX += xAux;
										cGame.s_actors[uu].m_pY += yAux;
									}
								}
							}
						}
						afwCinemCameraFocus.m_pX += xAux ;
						afwCinemCameraFocus.m_pY += yAux;
					
						// For type 11 the new position is copied into m_params[3..4], and boxes
						// 9-12 are rebuilt from the offsets in m_params[15..18]. The state is
						// reset to 0.
						if( (afwCinemCameraFocus != null) && (afwCinemCameraFocus.m_actorType == 11) )
						{
							afwCinemCameraFocus.m_params[3] = afwCinemCameraFocus.m_pX;
							afwCinemCameraFocus.m_params[4] = afwCinemCameraFocus.m_pY;
							afwCinemCameraFocus.m_params[9] = afwCinemCameraFocus.m_pX + afwCinemCameraFocus.m_params[15];
							afwCinemCameraFocus.m_params[11] = afwCinemCameraFocus.m_pY + afwCinemCameraFocus.m_params[16];
							afwCinemCameraFocus.m_params[10] = afwCinemCameraFocus.m_pX + afwCinemCameraFocus.m_params[15] + 
								afwCinemCameraFocus.m_params[17];
							afwCinemCameraFocus.m_params[12] = afwCinemCameraFocus.m_pY + afwCinemCameraFocus.m_params[16] + 
								afwCinemCameraFocus.m_params[18];
							afwCinemCameraFocus.m_state = 0;
						}
						
						// Recomputes the collision rectangle and on-screen status after the move.
						afwCinemCameraFocus.GetRect();
						afwCinemCameraFocus.OnScreenTest();
					}
				}
			}//endif (startFrameToscroll >= 0)
		}// cinematic states update
		// Set only if no track still had commands left after this pass.
		if (m_cinematic_param[5])
		{
			EndCinematic$13462e();
		}
		// the hero stays still while this actor runs the cinematic
		if(cGame.s_Control == this && (s_cinematicsFrameTime > 0) && (cGame.s_assassin._flags & 0x200)==0)
		{
			cGame.s_assassin.m_aX = cGame.s_assassin.m_vX = 0;
			cGame.s_assassin.m_aY = cGame.s_assassin.m_vY = 0;		
		}
	}

	/**
	 * Makes the ridden actor copy this actor's position, velocity and acceleration, sets bit 1 of
	 * its flags to match its own m_flipX, and rebuilds its rectangle.
	 */
	public final void UpdateRidePos(boolean flag)
	{
		if(_ride != null)
		{
			if(_ride.m_flipX)
			{
				_ride._flags |= 1;
			}
			else
			{
				_ride._flags &= ~1;
			}
			_ride.m_pX = m_pX;
			_ride.m_pY = m_pY;
			_ride.m_vX = m_vX;
			_ride.m_vY = m_vY;
			_ride.m_aX = m_aX;
			_ride.m_aY = m_aY;
			_ride.GetRect();
		}
	}

	/**
	 * Advances the sprite animation by one game tick. Flag 0x40, a negative _nCrtTime or a missing
	 * sprite stop it, and a positive _nPauseTime is counted down instead.
	 */
	public final void UpdateSpriteAnim()
	{
		// in game state 14 only the menu sprites are animated
		if(GLLib.s_game_state != 14 || _sprite == cGame.s_menuSprites[2] || _sprite == cGame.s_menuSprites[3])
		{
			if((_flags & 0x40) == 0 && _sprite != null && _nCrtTime >= 0 && _nPauseTime <= 0)
			{
				int frameTime = _sprite.GetAFrameTime(_nCrtAnim, _nCrtAFrame);
				// A frame time of 0 means the current frame is held and the counters are not
				// touched.
				if(frameTime != 0)
				{
					_nCrtTime++;
					_nTotTime++;
					// With a frame time of 3, _nCrtTime reaches 1, 2, 3 and the frame advances on
					// the third tick.
					if(frameTime <= _nCrtTime)
					{
						_nCrtTime = 0;
						_nCrtAFrame++;
						if(_nCrtAFrame >= _sprite.GetAFrames(_nCrtAnim))
						{
							// animation looped
							_nCrtAFrame = 0;
							// When an animation wraps in game state 21 (except dialog type 8), the
							// hero is stopped and grounded out of jump animations. If a
							// controlling actor exists, flag 0x40 is set, which halts this actor's
							// animation from then on.
							if(GLLib.s_game_state == 21 && cGame.s_dialogType != 8)
							{
								if(cGame.LEVEL_TYPE[cGame.s_level] != 3)
								{
									cGame.s_assassin.m_vX = 0;
									cGame.s_assassin.m_vY = 0;
									if(!cGame.s_assassin.s_onGround
											&& (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)
											|| cGame.s_assassin._nCrtAnim == 79))
									{
										if(cGame.s_assassin._nCrtAnim != 79)
										{
											cGame.s_assassin.SetAnim(0);
										}
										cGame.s_assassin.EnsureOnGround();
									}
								}
								if(cGame.s_Control != null)
								{
									_flags |= 0x40;
								}
							}
						}
					}
				}
			}
			else if(_nPauseTime > 0)
			{
				// Pausing uses the else branch, so a paused actor's frame timer does not advance
				// until the count reaches 0.
				_nPauseTime--;
			}
		}
	}

	/**
	 * Builds the shared boomerang actor only while cGame.s_Boomerang is null, so at most one
	 * exists. It is placed at _rectAtt[0], _rectAtt[1], which must hold at least two entries.
	 */
	public final void createBoomerang()
	{
		if(cGame.s_Boomerang == null)
		{
			cGame.s_Boomerang = new cActor();
			cGame.s_Boomerang.m_uniID = -1;
			cGame.s_Boomerang.m_visRange = 0;
			cGame.s_Boomerang.m_actorType = 18;
			cGame.s_Boomerang._sprite = cGame.GetSprite(11);
			cGame.s_Boomerang.SetAnim(36);
			cGame.s_Boomerang.m_z_order = 300;
			cGame.s_Boomerang.m_pX = _rectAtt[0];
			cGame.s_Boomerang.m_pY = _rectAtt[1];
			cGame.s_Boomerang.m_flipX = false;
			cGame.s_Boomerang.GetRect();
			cGame.s_Boomerang._flags |= 0x20;
			cGame.s_Boomerang._flags |= 0x80;
			cGame.s_Boomerang._flags |= 0x200;
			cGame.AddActor(cGame.s_Boomerang);
			cActor boomerang = cGame.s_Boomerang;
			// trail players: the first one at the boomerang, the rest off screen
			if(boomerang.linkShadow == null && boomerang._sprite != null)
			{
				boomerang.linkShadow = new GLLibPlayer[5];
				boomerang.linkShadow[0] = new GLLibPlayer(boomerang._sprite, boomerang.m_pX, boomerang.m_pY);
				boomerang.linkShadow[0].SetAnim(boomerang._nCrtAnim, -1);
				for(int i = 1; i < 5; i++)
				{
					boomerang.linkShadow[i] = new GLLibPlayer(boomerang._sprite, -240, -160);
					boomerang.linkShadow[i].SetAnim(boomerang._nCrtAnim, -1);
				}
			}
		}
	}
}
