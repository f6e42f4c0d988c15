/*
 * Holds the state of one actor (world position, velocity, acceleration, flag bits, per-type
 * parameters, animation and state) and runs the actor's behaviour around the hero, read through
 * cGame.s_assassin: stealth-kill and block checks, the final boss fire pole attack, small
 * animation and tile tests, and a cinematic command interpreter. Cinematic commands read
 * little-endian 16-bit values from a byte array and change this actor or others looked up by UID.
 * Static state is shared by every actor: the key prompt player, the key icon table, the four fire
 * poles, the last hint value and the hide-range flag. Command 107 must run before 108, which uses
 * the prompt it builds.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

// Actor data structure 
public class cActor
{
	public int m_pX; // World coord
	public int m_pY; // World coord
	public int m_vX, m_vY; // Velocity
	public int m_aX, m_aY; // Acceleration
	/**
	 * Bit mask; cinematic command 100 with action 1 sets and clears bits 0x10, 0x20, 0x80, 0x200
	 * and 0x400.
	 */
	public int _flags;
	/**
	 * Per-type parameter slots; indices 0, 8, 14, 19 and 20 are read or written by the methods
	 * here.
	 */
	public int[] m_params;
	/**
	 * -1 until the first SetAnim.
	 */
	public int _nCrtAnim = -1;
	/**
	 * Collision rectangle, tested with IsRectCrossing against the hero's attack rectangle; on the
	 * hero's rectangle indices 1 and 3 serve as vertical edges.
	 */
	public int[] _rect;
        public int m_z_order;

	public int m_actorType;

	/**
	 * Set from command data by cinematic action 3, which also resets the current step to 0.
	 */
	private int m_Scale_Max_Step = 0;
	private int m_Scale_Cur_Step = 0;

	public cActor _son;

	public int m_state;

	public int m_subState;

	public int m_Timer;

	public int m_blood;

	public int m_uniID;

	/**
	 * Last value passed to HSBossNeedGiveHint; one value is shared by all actors.
	 */
	private static int m_oldAttack;

	/**
	 * While true, EnemyCheckBeKilled removes the key hint and never starts a kill.
	 */
	public static boolean IsInHideRange = false;

	/**
	 * Positioned by FinalBossFirePoleAttackStart, which uses all four slots, so they must be
	 * filled before it is called.
	 */
	private static cActor[] FinalBossFirePole = new cActor[4];

	public boolean m_flipX;

	/**
	 * Ten flags created by InitCinematic with only index 7 true; indices 0, 1, 7 and 9 are used
	 * here.
	 */
	public boolean m_cinematic_param[];

	/**
	 * Slot 0 is the expected key mask, 1 the choice made (0 none, 1 expected key, 2 other key) and
	 * 2 the key icon index; written by commands 107 and 108.
	 */
	public int m_params_cinematic[];

	private cActor s_enemyStandOnItem;
	/**
	 * Slot 0 holds the key prompt animation built by command 107 and advanced by 108.
	 */
	public static GLLibPlayer m_EVENT_player[];

	public int s_curCinematicID = -1;
	/**
	 * Stays -1 until InitCinematic records the home position of a cinematic control actor; while
	 * -1, InitCinematic repeats its setup.
	 */
	private int DefCinePosX = -1;
	private int DefCinePosY = -1;

	private int NextCinematic = -1;

	/**
	 * Indexed by key bit number: the base animation shows the prompt, +1 the correct press and +2
	 * a wrong press.
	 */
	private static int P_KEYS_ANIM[];
	private cActor DialogLinkActor = null;

	public int m_dialog_param[];

	public int CinematicDrawLine[];

	/**
	 * Returns true only when a kill animation was chosen through dietype. Every early return
	 * happens before any kill; the hero animations listed in the first block also remove the key
	 * hint.
	 */
	private boolean EnemyCheckBeKilled()
	{
		boolean flag2 = false;
		if(cAssassin.isHeroDead())
			return flag2;
		if(IsSwordGuardDeadAnim())
			return flag2;
		if(cGame.s_assassin._nCrtAnim == 297 || _nCrtAnim == 175)
			return flag2;
		if(cGame.s_assassin._nCrtAnim == 268 || cGame.s_assassin._nCrtAnim == 267 || cGame.s_assassin._nCrtAnim == 271 || cGame.s_assassin._nCrtAnim == 270 || cGame.s_assassin._nCrtAnim == 291 || IsInHideRange)
		{
			DestroyKeyActor();
			return flag2;
		}
		if(m_actorType == 11 && m_params[8] == 999)
			return flag2;
		// Signed hero-minus-enemy offset; its sign puts the hero 30 px on his own side, e.g. hero
		// 500 and enemy 450 give i = 50 and a target of 420.
		int i = cGame.s_assassin.m_pX - m_pX;
		int dy = 85;
		int dydown = 5;
		// Vertical gap from the hero's rectangle to the enemy's feet; during hero anim 38 the
		// other rectangle edge is used and the tolerance grows from 5 to 30.
		int j = cGame.s_assassin._rect[3] - m_pY;
		if(cGame.s_assassin._nCrtAnim == 38)
		{
			j = cGame.s_assassin._rect[1] - m_pY;
			dydown = 30;
		}
		// horizontal distance; i keeps its sign for the kill position
		int adx = i;
		if(adx < 0)
		{
			adx = -adx;
		}
		if(j < 0)
		{
			j = -j;
		}
		if((cGame.s_assassin.m_state & 8) != 0 && IsInHideRange)
			return false;
		if(cGame.s_assassin._nCrtAnim == 284)
			return false;
		// The hint is dropped whenever the hero is not behind the enemy and facing it; the block
		// below can add it again in the same call.
		if(!cGame.s_assassin.IsFaceTo(this) || IsFaceTo(cGame.s_assassin))
			DestroyKeyActor();
		int dietype = -1;
		if(adx < 120 && j < dydown && 
				cGame.s_assassin._nCrtAnim != 203 && cGame.s_assassin._nCrtAnim != 204 &&
				cGame.s_assassin._nCrtAnim != 310 && cGame.s_assassin._nCrtAnim != 311)
		{ 
			// the hero must come from behind, unless in anim 38
			if((cGame.s_assassin.IsFaceTo(this) && !IsFaceTo(cGame.s_assassin) || cGame.s_assassin._nCrtAnim == 38)
					&& m_subState == 0
					&& cGame.s_assassin._nCrtAnim != 49 && cGame.s_assassin._nCrtAnim != 283)
			{
				// Hint shown 85 px above the hero.
				AddHintKey(8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - dy);
				if(cGame.IsKeyPressed(65568))
				{
					DestroyKeyActor();
					_son = null;
					if(cGame.s_assassin._nCrtAnim == 38)
					{
						if(cGame.s_assassin.m_pX - m_pX > 0) 
						{
							cGame.s_assassin.m_flipX = true;
						} 
						else if(cGame.s_assassin.m_pX - m_pX < 0) 
						{
							cGame.s_assassin.m_flipX = false;
						}
						m_flipX = cGame.s_assassin.m_flipX;
					}	
					CreateSpecialKilledSoul();
					dietype = 21;
					// The distance picks the finishing move: over 60 and under 120 sends 49, under
					// 60 sends 283; exactly 60 sends neither, yet dietype is still 21.
					if(adx < 120 && adx > 60 || cGame.s_assassin._nCrtAnim == 38)
					{
						cGame.s_assassin.SendMessage(6, 49, i < 0 ? m_pX + 30 : m_pX - 30, this);
					} 
					else if(adx < 60)
					{
						cGame.s_assassin.SendMessage(6, 283, i < 0 ? m_pX + 30 : m_pX - 30, this);
					}
				}
			}
		}
		else
		{
			if (cGame.s_assassin._nCrtAnim != 203 && cGame.s_assassin._nCrtAnim != 89 && cGame.s_assassin._nCrtAnim != 271 && cGame.s_assassin._nCrtAnim != 297)
			{
				DestroyKeyActor();
			}
		}
		
		// Kill from above: needs a type 11 enemy in sub-state 6 and anim 24 while the hero plays
		// anim 89; params[14] of 6 or 7 is stored as topkilledjump 1 or 2.
		if(m_actorType == 11 && m_subState == 6 && cGame.s_assassin._nCrtAnim == 89 && _nCrtAnim == 24)
		{
			if(cGame.IsKeyPressed(65568))
			{
				m_state = 2;
				m_blood = 0;
				dietype = 20;
				cGame.s_assassin.DestroySonActor();
				CreateSpecialKilledSoul();
				cGame.s_assassin.SendMessage(6, 90, m_pX, this);
	
				if(m_actorType == 11)
				{
					if(m_params[14] == 6 || m_params[14] == 7)
					{
						if(m_params[14] == 6)
							cAssassin.topkilledjump = 1;
						else if(m_params[14] == 7)
							cAssassin.topkilledjump = 2;
					}
				}
			}
		}
		
		// Types 47 and 50 set their own death animation and leave dietype at -1, so these kills
		// return false.
		if(m_actorType == 47 && cGame.s_assassin._nCrtAnim == 89 && _nCrtAnim == 80)
		{
			if(cGame.IsKeyPressed(65568))
			{
				m_state = 2;
				m_blood = 0;
				SetAnim(94);
				cGame.s_assassin.DestroySonActor();
				cGame.s_assassin.SendMessage(6, 90, m_pX, this);
				cAssassin.topkilledjump = m_params[0];
			}
		}
		if(m_actorType == 50 && cGame.s_assassin._nCrtAnim == 89)
		{
			if(_nCrtAnim == 119)
			{
				if(cGame.IsKeyPressed(65568))
				{
						m_state = 2;
						m_blood = 0;
						SetAnim(129);
						cGame.s_assassin.DestroySonActor();
						cGame.s_assassin.SendMessage(6, 90, m_pX, this);
						cAssassin.topkilledjump = m_params[0];
				}
			}
		}
		if(dietype == -1)
			return false;
		// Only type 11 plays dietype (21 from behind, 20 from above); type 17 plays 68 and sound
		// 13.
		m_vX = 0;
		if(m_actorType == 11)
		{   
			SetAnim(dietype);
		} 
		else if(m_actorType == 17)
		{  
			SetAnim(68);
			cGame.PlaySound(13);
		} 
		return true;
	}

	/**
	 * Always returns false. A zero-width hero attack rectangle skips the test. On overlap during a
	 * sword swing, the hero recoils into anim 8 and the sword light gets flag 0x80.
	 */
	private boolean EnemyCheckBlock()
	{
		boolean flag3 = false;
		if(cGame.s_assassin._rectAtt[0] == cGame.s_assassin._rectAtt[2])
		{
			return flag3;
		}
		if(IsRectCrossing(_rect, cGame.s_assassin._rectAtt) && cAssassin.IsAssassinSwingSword())
		{
			if(cGame.s_assassin._nCrtAnim != 8)
			{
				cGame.s_assassin.SetAnim(8);
				cGame.s_SwordLight._flags |= 0x80;
			}
			switch(m_actorType)
			{
			case 11:
				// Timer 16 is armed only when the guard animation is not already playing.
				if(_nCrtAnim != 17)
				{
					m_Timer = 16;
					SetAnim(17);
				}
				break;

			case 73:
				if(_nCrtAnim != 17)
				{
					m_Timer = 16;
					SetAnim(167);
				}
				break;
			}
		}
		return false;
	}

	/**
	 * A type 11 enemy with params[0] of 2 blocks unless it plays anim 11, 12 or 6, and always
	 * blocks hero anims 68 and 69; type 73 blocks only hero anim 69; others never block.
	 */
	private boolean EnemyCheckCanBlock()
	{
		if(m_actorType == 11 && m_params[0] == 2)
			return _nCrtAnim != 11 && _nCrtAnim != 12 && _nCrtAnim != 6 || 
			cGame.s_assassin._nCrtAnim == 68 || 
			cGame.s_assassin._nCrtAnim == 69;
		if(m_actorType == 73)
		{
			return cGame.s_assassin._nCrtAnim == 69;
		} else
		{
			return false;
		}
	}

	/**
	 * Returns how many parameter bytes the command uses, so the caller can step past them, or -1
	 * once command 108 has started another cinematic. Only command 108 acts while j differs from
	 * k; the others act only when j equals k.
	 */
	private int ExecuteCustomCinematicCommand(int cmd, byte params[], int in_nCrtFrameInScene, int j, int k)
	{
		int len = cGame.GetCustomCinematicCommandNumParams(cmd);
		if(j != k && cmd != 108)
			return len;
		switch(cmd)
		{
		case 100:
			// Low byte first: bytes 0x2C, 0x01 give 300.
			short cmd_actor_id = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			short c_action_cmd = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			short c_action_cmd_data = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			cActor lk_actor;
			// UID 0 means this actor itself.
			if(cmd_actor_id == 0)
				lk_actor = this;
			else
				lk_actor = cGame.GetActorByUID(cmd_actor_id);

			if(lk_actor != null)
			{
				switch(c_action_cmd)
				{
				case 0:
					// Data 0 leaves the z order unchanged here; action 5 writes it even when 0.
					if(c_action_cmd_data != 0)
						lk_actor.m_z_order = c_action_cmd_data;
					break;

				case 1:
					switch(c_action_cmd_data)
					{
					case 0:
						// Hide: sets 0x20 and 0x80, clears 0x10 and removes the key hint; sub-op 1
						// clears 0x20 and 0x80 again.
						lk_actor._flags |= 0x20;
						lk_actor._flags |= 0x80;
						lk_actor._flags &= ~0x10;
						lk_actor.DestroyKeyActor();
						break;

					case 1:
						lk_actor._flags &= ~0x20;
						lk_actor._flags &= ~0x80;
						break;

					case 2:
						lk_actor._flags |= 0x10;
						break;

					case 3:
						lk_actor._flags &= ~0x20;
						lk_actor._flags |= 0x200;
						break;

					// Clears 0x200 and stops all motion.
					case 4:
						lk_actor._flags &= ~0x200;
						lk_actor.m_aX = 0;
						lk_actor.m_vX = 0;
						lk_actor.m_aY = 0;
						lk_actor.m_vY = 0;
						break;

					case 5:
						if((lk_actor._flags & 0x400) != 0)
							lk_actor._flags &= ~0x400;
						else
							lk_actor._flags |= 0x400;
						break;

					case 6:
						lk_actor.m_cinematic_param[7] = !lk_actor.m_cinematic_param[7];
						break;

					case 8:
						if(lk_actor.m_actorType == 11 && lk_actor.m_params[19] != -1)
							lk_actor.m_params[20] = 40;
						break;

					case 7:
						if(lk_actor.m_actorType == 0)
						{
							if((cGame.s_assassin.m_state & 0x100) != 0)
								cGame.s_assassin.m_state &= -257;
							else
								cGame.s_assassin.m_state |= 0x100;
						}
						break;

					case 9:
						if((cAssassin.s_assUnlockWeapon & 8) != 0)
						{
							// -9 is ~8; the weapon bit is cleared, the weapon interface rebuilt
							// and weapon 1 selected.
							cAssassin.s_assUnlockWeapon &= -9;
							cGame.InitWeaponInterface();
							cGame.s_assassin.setWeapon(1);
						}
						break;
					}
					break;

				case 2:
					cGame.RemoveActor(lk_actor);
					break;

				case 3:
					lk_actor.m_Scale_Max_Step = c_action_cmd_data;
					lk_actor.m_Scale_Cur_Step = 0;
					break;

				case 4:
					cGame.Camera_JumpOn = true;
					break;

				case 5:
					lk_actor.m_z_order = c_action_cmd_data;
					break;

				case 6:
					// Earlier locked-door state is cleared before this door and count are
					// recorded.
					cGame.clearLockedDoor();
					cGame.m_HasLockedDoor = true;
					cGame.m_LockedDoorId = lk_actor.m_uniID;
					cGame.m_LockedDoorCount = c_action_cmd_data;
					break;
				}
			}
			break;

		case 101:
			NextCinematic = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			break;

		case 102:
			short sn = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			short repeatCount = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			// Sound ids below 10 call stopMID first; a nonzero repeat count loops the sound.
			if(sn < 10)
				cGame.stopMID();
			if(repeatCount != 0)
				cGame.PlaySoundLoop(sn, repeatCount);
			else
			if(repeatCount == 0)
				cGame.PlaySound(sn);
			break;

		case 103:
			short sn_id = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			cGame.StopSound(cGame.GetChannelID(sn_id));
			break;

		case 104:
			short shaketime = (short)((params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8));
			in_nCrtFrameInScene += 2;
			cGame.ShakeCamera(shaketime);
			break;

		case 105:
			int dialog_id = params[in_nCrtFrameInScene] & 0xff;
			in_nCrtFrameInScene++;
			int pos = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			int dialogType = params[in_nCrtFrameInScene] & 0xff;
			in_nCrtFrameInScene++;

			// If flag 1 is set, the dialog is moved to its last step; otherwise flag 0 is raised.
			if(m_cinematic_param[1] != true)
				m_cinematic_param[0] = true;

			if(cGame.StartDialogInCinematic(dialog_id, pos, dialogType))
				cGame.setGameState(21);
			if(m_cinematic_param[1] == true)
				cGame.s_dialogStep = cGame.s_dialogStepMax;
			break;

		case 106:
			int link_actor_id = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			int select_key = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;

			int dialogKille = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;

			int _dialog_pos = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;

			pos = params[in_nCrtFrameInScene] & 0xff;
			// A link UID of 0 or less targets this actor. A position byte above 1 is stored minus
			// 2 with slot 9 set, e.g. 3 stores 1.
			if(link_actor_id <= 0)
				DialogLinkActor = this;
			else
				DialogLinkActor = cGame.GetActorByUID(link_actor_id);

			if(DialogLinkActor != null)
			{
				DialogLinkActor.initDialogParam();
				DialogLinkActor.m_dialog_param[5] = select_key;
				DialogLinkActor.m_dialog_param[6] = dialogKille;
				DialogLinkActor.m_dialog_param[2] = -1;
				DialogLinkActor.m_dialog_param[3] = _dialog_pos;
				DialogLinkActor.m_dialog_param[8] = pos > 1 ? pos - 2 : pos;

				if(link_actor_id > 0)
				{
					DialogLinkActor.m_dialog_param[7] = 1;
				}
				if(pos > 1)
				{
					DialogLinkActor.m_dialog_param[9] = 1;
				}
			}
			break;

		case 107:
			int k_key_value = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			m_params_cinematic[0] = k_key_value;
			if(m_EVENT_player[0] != null)
			{
				m_EVENT_player[0] = null;
			}
			// index of the highest set bit of the key value
			int k_index = 0;
			// Finds the highest set bit, e.g. 32 gives index 5; a value of 0 gives index 0.
			for(; (k_key_value >> k_index) > 1; k_index++)
				;
			// Key 32 is tested as 65568 while the icon index stays 5.
			if(m_params_cinematic[0] == 32)
				m_params_cinematic[0] = 65568;
			m_params_cinematic[2] = k_index;

			m_EVENT_player[0] = new GLLibPlayer();
			m_EVENT_player[0].SetSprite(cGame.s_sprites[10]);
			m_EVENT_player[0].SetAnim(P_KEYS_ANIM[k_index], -1);
			m_params_cinematic[1] = 0;
			break;

		case 108:
			int branch1 = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			int branch2 = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			if(j < k)
			{
				// Each frame before the end, the expected key records 1 and any key in 1020
				// records 2; later presses overwrite earlier ones.
				if(cGame.IsKeyPressed(m_params_cinematic[0]))
				{
					m_params_cinematic[1] = 1;
					m_EVENT_player[0].SetAnim(P_KEYS_ANIM[m_params_cinematic[2]] + 1, 1);
				}
				else
				if(cGame.IsKeyPressed(1020))
				{
					m_params_cinematic[1] = 2;
					m_EVENT_player[0].SetAnim(P_KEYS_ANIM[m_params_cinematic[2]] + 2, 1);
				}
			}
			if(j == k)
				if(m_params_cinematic[1] == 1 && branch1 > 0)
				{
					InitCinematic(cGame.GetCinemiticIndex(branch1));
					StartCinematic(cGame.GetCinemiticIndex(branch1));
					len = -1;
				}
				else
				if(m_params_cinematic[1] != 1 && branch2 > 0)
				{
					InitCinematic(cGame.GetCinemiticIndex(branch2));
					StartCinematic(cGame.GetCinemiticIndex(branch2));
					len = -1;
				}
			break;

		case 109:
			int cmd_x1 = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			int cmd_y1 = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			int cmd_x2 = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			int cmd_y2 = (params[in_nCrtFrameInScene] & 0xff) + ((params[in_nCrtFrameInScene + 1] & 0xff) << 8);
			in_nCrtFrameInScene += 2;
			if(CinematicDrawLine == null)
				CinematicDrawLine = new int[5];
			// Coordinates are scaled by 3/2, e.g. 100 becomes 150.
			CinematicDrawLine[0] = (cmd_x1 * 3) / 2;
			CinematicDrawLine[1] = (cmd_y1 * 3) / 2;
			CinematicDrawLine[2] = (cmd_x2 * 3) / 2;
			CinematicDrawLine[3] = (cmd_y2 * 3) / 2;
			int dx = CinematicDrawLine[2] - CinematicDrawLine[0];
			int dy = CinematicDrawLine[3] - CinematicDrawLine[1];
			// A zero horizontal run is forced to 1 before Math_Atan.
			if(dx == 0)
				dx = 1;
			CinematicDrawLine[4] = GLLib.Math_Atan(-dx, dy);
			if(j == k)
			{
				m_cinematic_param[9] = true;
			} else
			if(j > k)
			{
				m_cinematic_param[9] = false;
			}
			break;
		}
		return len;
	}

	/**
	 * Poles go toward the hero in 120 px steps, e.g. boss at 600 with the hero to the right gives
	 * 640, 760, 880 and one behind at 480.
	 */
	private void FinalBossFirePoleAttackStart()
	{
		int x = 120;
		if(m_pX < cGame.s_assassin.m_pX)
			x = 120;
		else
			x = -120;
		FinalBossFirePole[0].m_pX = m_pX + x / 3;
		for(int i = 1; i < 3; ++i) {
			FinalBossFirePole[i].m_pX = FinalBossFirePole[i-1].m_pX + x;
		}
		FinalBossFirePole[3].m_pX = m_pX - x;
		for(int i = 0; i < 4; ++i) {
			FinalBossFirePole[i].m_pY = m_pY;
			// Poles are unhidden at the boss's height and start anim 4; the boss then enters
			// sub-state 2 and decrements params[14].
			FinalBossFirePole[i]._flags &= ~0x20;
			FinalBossFirePole[i]._flags &= ~0x80;
			FinalBossFirePole[i].SetAnim(4);
		}
		m_params[14]--;
		m_subState = 2;
		FaceToPlayer();
	}

	/**
	 * Returns false for anim 2 and anims 20 to 29, true for all others.
	 */
	private boolean HeroCanHurtInHSLevel()
	{
		switch(_nCrtAnim)
		{
		case 2:
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
			return false;
		}
		return true;
	}

	/**
	 * Returns true only when the value differs from the last one passed; the first call with 0
	 * returns false.
	 */
	private static boolean HSBossNeedGiveHint(int original)
	{
		if(m_oldAttack != original)
		{
			m_oldAttack = original;
			return true;
		}
		return false;
	}

	/**
	 * Tiles are 30 px, e.g. m_pX 95 facing right checks column 4 in the three rows above the feet
	 * row; a tile value of 12 or more returns true, as does nothing while standing on an item.
	 */
	private boolean IsFaceWall()
	{
		if(s_enemyStandOnItem != null)
			return false;
		int x = m_pX / 30 + (m_flipX ? -1 : 1);
		int y = m_pY / 30;
		for(int i = 1; i <= 3; i++)
		{
			if(GetTileset(x, y - i) >= 12)
				return true;
		}
		return false;
	}

	/**
	 * Only type 58 can return true, and only in the listed animations.
	 */
	private boolean IsButtonOpen()
	{
		if(m_actorType != 58)
			return false;
		switch(_nCrtAnim)
		{
		case 1:
		case 3:
		case 4:
		case 6:
		case 8:
		case 10:
		case 12:
			return true;
		}
		return false;
	}

	/**
	 * Setup runs only while DefCinePosX is -1; a negative id skips ResetCinematics, and only a
	 * control actor records its home position, which stops later setups.
	 */
	private void InitCinematic(int cine_id)
	{
		if( DefCinePosX == -1)
		{
			if(m_cinematic_param == null)
			{
				m_cinematic_param = new boolean[10];
				for(int i = 0; i < 10; i++) 
				{
					m_cinematic_param[i] = false;
				}
				m_cinematic_param[7] = true;
			}
			s_curCinematicID = cine_id;
			if(s_curCinematicID >= 0)
				ResetCinematics();

			if(isCinematicControlActor())
			{
				DefCinePosX = m_pX;
				DefCinePosY = m_pY;
			}
		}
	}
        
	/**
	 * The class argument is ignored; the path goes straight to the wrapper utility.
	 */
	public static final InputStream GetResourceAsStream(Class class1, String s)
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}

}
