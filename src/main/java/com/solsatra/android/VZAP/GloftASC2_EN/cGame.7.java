package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

final class cGame extends GLLib implements Runnable {
    public static boolean Camera_JumpOn;
    private static int[] m_CurrentInteractionObjBox;
    private static int m_nMenuStyle;
    public static int s_Alchemical_step;
    private static int s_Alchemical_step_start_level;
    public static cActor s_Control;
    public static cActor s_Door;
    public static int s_FoundCounter;
    public static boolean s_FreezeCamera;
    public static String s_HintText;
    public static cActor s_Shadow;
    private static int s_ShakeIntensity;
    public static int s_actors_num;
    public static cAssassin s_assassin;
    private static boolean s_bShakeVertically;
    private static int s_camDestX;
    private static int s_camDestY;
    public static int s_camSpeed;
    public static int s_camSpeedDefault;
    public static int s_camSpeedNew;
    public static cActor s_cameraCtrlActor;
    public static int s_cameraViewYOffset;
    public static int s_cameraX;
    private static int s_cameraXMove;
    public static int s_cameraY;
    private static int s_cameraYMove;
    public static int s_dialogStep;
    public static int s_dialogStepMax;
    public static int s_dialogType;
    private static int s_drawCycleViewOffset;
    public static cActor s_finalboss;
    private static javax_microedition_lcdui_Graphics s_g;
    private static cActor s_interface;
    public static int s_level;
    public static int s_levelLogicId;
    public static int s_mapFTHeight;
    public static int s_mapTHeight;
    public static int s_mapTWidth;
    private static int s_menuLength;
    public static int s_menuPos;
    static ASprite s_sprFontSmall;
    public static ASprite[] s_sprites;
    public static int s_timerPosX;
    public static int s_vCam;
    private static cActor[] s_MMSelectActors = new cActor[6];
    public static cActor m_currentInteractionObj = null;
    private static int m_CurrentInteractionType = 6;
    public static int UPDATE_CAMERA_INIT = 2;
    public static int CAM_OFFSET_Y_MAX = 310;
    private static long m_gameTimes = 0L;
    public static int[] s_statistic = new int[6];
    private static int[] s_stack_state = new int[8];
    private static int[] s_stack_menu = new int[8];
    private static int[] s_stack_menu_pos = new int[8];
    private static int s_stackPos = -1;
    public static byte s_max_hp = 40;
    public static byte s_hp_len = 40;
    private static byte s_max_hp_start_level = 40;
    private static byte s_hp_len_start_level = 40;
    private static int s_max_souls_start_level = 0;
    public static int s_max_souls = 0;
    public static int s_timerState = 0;
    public static int s_time = -1;
    private static int s_drawCycleViewNext = -1;
    public static int s_drawCycleView = -1;
    private static int s_drawCycleViewPrev = -1;
    private static int s_drawCycleViewTileY = -1;
    public static boolean IsFireWorkWorking = false;
    public static cActor[] s_actors = new cActor[1000];



	private static int[] s_free_actors_index = new int[cGame.MAX_ACTORS];

	private static int s_free_actors_num = 0;


	public static byte[] s_actorRemoved = new byte[cGame.MAX_ACTORS];


	static final int[] LEVEL_TYPE = 
	{
	     4, 3, 4, 4, 4, 3 , 4, 4, 4
	};
	public static int s_menuIndex;
	private static int s_menuStrOffX;

	private static final int[][] s_menus;
	private static int s_menuTitle;
	private static int s_confirmQuestion;
	public static int s_confirmDesc;
	private static int s_confirmQuestionHeight;
	private static int s_menuItemH;
	private static int s_menuBGH;
	static byte[] s_recordData;
	private static boolean s_soundBGMOn;
	private static boolean s_soundSFXOn;
	private static int s_interruptedSoundId;
	private static int currentMIDSoundId;
	private static int currentWAVSoundId;
	private static boolean[] USED_SOUND;
	private static int[] s_dialogHost;
	private static int s_cinematicDialogPosY;

	public static void PlaySound(int soundData) {
		try {
			PlaySoundLoop(soundData, 1);
		} catch (Exception ex) {
			new StringBuffer().append("PlaySound  Exception: ").append(
					ex.getMessage()).toString();
		}
	}

	public static void PlaySoundLoop(int soundData, int loop) {
		// Only ids 0 to 29 marked in USED_SOUND are played; any other id is silently ignored.
		if (soundData >= 0 && soundData < 30 && USED_SOUND[soundData]) {
			int channelId = GetChannelID(soundData);
			// channel 0 plays music (ids below 10), channel 1 plays effects
			if ((channelId != 0 || s_soundBGMOn || soundData >= 10)
					&& (channelId != 1 || s_soundSFXOn || soundData < 10)) {
				// Only music ids below 10 on channel 0 update currentMIDSoundId, while every sound
				// that plays updates currentWAVSoundId.
				if (channelId == 0 && soundData < 10) {
					currentMIDSoundId = soundData;
				}

				currentWAVSoundId = soundData;
	                GLLibPlayer.Snd_Play(channelId, soundData, loop, 100, 0);
			}
		}
	}

	/**
	 * The map data and its header are separate pack entries: data at mapID, header at mapID + 1.
	 */
	private static byte[] ReadTileMap(int mapID) throws Exception {
		byte[] data = Pack_ReadData(mapID);
		byte[] header = Pack_ReadData(mapID + 1);

		// Width and height are 16-bit little-endian values, e.g. header bytes 0x40, 0x01 give 0x40
		// + (0x01 << 8) = 320 tiles.
		s_mapTWidth = header[0] & 255;
		s_mapTWidth += (header[1] & 255) << 8;
		s_mapTHeight = header[2] & 255;
		s_mapTHeight += (header[3] & 255) << 8;

		new StringBuffer().append("map width  : ").append(s_mapTWidth).toString();
		new StringBuffer().append("map height : ").append(s_mapTHeight).toString();

		return data;
	}

	/**
	 * The save is one fixed 512-byte record with id 1, so s_recordData must hold at least 512
	 * bytes. Loading from an empty store leaves s_recordData unchanged.
	 */
	private static void RecordStore(boolean write) {
		try {
			javax_microedition_rms_RecordStore rs = javax_microedition_rms_RecordStore
					.openRecordStore("/ASC2", true);

			if (rs.getNumRecords() <= 0) {
				if (!write) {
					rs.closeRecordStore();
					return;
				}

				rs.addRecord(s_recordData, 0, 512);
			} else if (write) {
				rs.setRecord(1, s_recordData, 0, 512);
			} else {
				rs.getRecord(1, s_recordData, 0);
			}

			rs.closeRecordStore();
		} catch (Exception ex) {
			new StringBuffer().append("ERROR during RecordStore ").append(
					write ? "save" : "load").toString();
		}

	}

	public static void RemoveActor(cActor _actor) {
		if (_actor == null) {
			return;
		}

		if (s_cameraCtrlActor == _actor) {
			removeCamCtrl();
		}

		for (int i = 0; i < s_actors_num; i++) {
			if (s_actors[i] == _actor) {
				// Entities marked -98 have no slot in s_actorRemoved; the others are flagged -99.
				if (_actor.m_entityIndex != -98) {
					s_actorRemoved[_actor.m_entityIndex] = -99;
				}

				s_actors[i].Free();
				s_actors[i] = null;
				// The slot is queued for reuse but s_actors_num is not lowered, so loops over
				// s_actors must skip null entries.
				s_free_actors_index[s_free_actors_num++] = i;
				break;
			}
		}

	}

	private static void RemoveEntities() {
		for (int i = 0; i < s_actors_num; i++) {
			if (s_actors[i] != null) {
				s_actors[i].Free();
				s_actors[i] = null;
			}
		}

		s_actors_num = 0;
		// The free list is emptied along with the count, because slots above zero no longer exist.
		s_free_actors_num = 0;
		s_assassin = null;
		removeCamCtrl();
		s_HintText = null;
	}

	private static void ResetCamera() {
		s_cameraY = 0;
		s_cameraX = 0;
		s_camDestY = 0;
		s_camDestX = 0;
		s_cameraYMove = 0;
		s_cameraXMove = 0;
		s_cameraViewYOffset = 0;
		s_FreezeCamera = false;
		Camera_JumpOn = false;

		if (LEVEL_TYPE[s_level] == 3) {
			s_drawCycleViewOffset = 0;
			s_drawCycleViewNext = -1;
			s_levelLogicId = 0;
			s_drawCycleView = -1;
			// With s_drawCycleView at -1 this gives Prev = -2, and TileY = s_mapFTHeight - 20 + 20
			// = s_mapFTHeight.
			s_drawCycleViewPrev = s_drawCycleView - 1;
			s_drawCycleViewTileY = (s_mapFTHeight - 20)
					- (s_drawCycleView * 20);
			s_cameraViewYOffset = CAM_OFFSET_Y_MAX;
			UpdateCameraHighway();
			// This reads s_assassin, so entities must already be created before the camera is
			// reset on type 3 levels.
			s_cameraX = s_camDestX = s_assassin.m_pX - 240;
			s_cameraY = s_camDestY = s_assassin.m_pY - CAM_OFFSET_Y_MAX;
			s_camSpeedNew = 0;
			s_camSpeed = -13;
			s_camSpeedDefault = s_camSpeed;
			// The speed is kept with 8 fractional bits: -13 << 8 = -3328.
			s_vCam = s_camSpeed << 8;
		} else {
			s_drawCycleView = -1;
			s_levelLogicId = 0;
			s_camSpeed = 0;
			removeCamCtrl();
			UpdateCamera(UPDATE_CAMERA_INIT);
		}
	}

	public static void ResetInteraction() {
		m_CurrentInteractionType = 6;
		m_currentInteractionObj = null;
		m_CurrentInteractionObjBox = null;
		m_CurrentInteractionObjBox = new int[4];
	}

	private static void ResetInterface() {
		s_interface = null;
		s_interface = new cActor();
		s_interface._sprite = s_sprites[13];
		s_interface.SetAnim(12);
		s_interface.m_pX = 0;
		s_interface.m_pY = 0;
		s_FoundCounter = 0;
	}

	private static void ResetMMActors() {
		s_MMSelectActors[1].setAnimStart();
		s_MMSelectActors[0].setAnimStart();
		s_MMSelectActors[2].setAnimStart();
		s_menuStrOffX = 0;
	}

	private static void ResetStatistic() {
		m_gameTimes = 0L;

		for (int i = 0; i < 6; i++) {
			s_statistic[i] = 0;
		}

		s_max_souls = 0;
	}

	private static void RestartLevel(boolean bLoadStatistic) {
		// The assassin's state is read before RemoveEntities replaces s_assassin, and only bits
		// 0x100 and 0x10 carry over, both as 0x100.
		int flags = bLoadStatistic ? s_assassin.m_state : 0;
		StopAllSounds();
		RemoveEntities();
		CreateEntities(bLoadStatistic);

		if (bLoadStatistic
				&& ((flags & 0x100) != 0 || (flags & 0x10) != 0)) {
			s_assassin.m_state |= 0x100;
		}

		cAssassin.s_AttackEnemy = null;
		cAssassin.s_assStandOnItem = null;
		cAssassin.s_canBeAttack = null;
		cAssassin.s_LinkActor = null;
		cAssassin.s_StandIn = null;
		cAssassin.s_EnemyInEyes = null;
		cAssassin.isInWater = false;
		s_Control = null;
		s_Shadow = null;
		s_Door = null;

		// The map is reloaded only on a fresh start; restoring a checkpoint keeps the loaded map.
		if (!bLoadStatistic) {
			FreeMap();

			try {
				LoadMap(s_level);
			} catch (Exception ex) {
			}
		}

		if (bLoadStatistic) {
			AddStatistic(1);

			// A nonzero short at offset 15 marks a saved checkpoint for this level.
			if (Mem_GetShort(s_recordData, 15) != 0) {
				s_assassin.m_pX = Mem_GetShort(s_recordData, 17);
				s_assassin.m_pY = Mem_GetShort(s_recordData, 19);
				s_assassin.m_flipX = Mem_GetShort(s_recordData, 21) == 1;
				cAssassin.s_assUnlockWeapon = Mem_GetShort(s_recordData, 23);
				cAssassin.s_assWeapon = Mem_GetShort(s_recordData, 25);
				InitWeaponInterface();
				s_statistic[0] = Mem_GetShort(s_recordData, 35);
				s_statistic[3] = Mem_GetShort(s_recordData, 37);
				// This statistic is saved divided by 10.
				s_statistic[2] = Mem_GetShort(s_recordData, 39) * 10;
				s_statistic[4] = Mem_GetShort(s_recordData, 41);
				// Each level has its own short from offset 51, e.g. level 3 reads offset 57.
				s_statistic[5] = Mem_GetShort(s_recordData,
						51 + (s_level << 1));
				s_max_hp = (byte) Mem_GetShort(s_recordData, 27);
				s_hp_len = (byte) Mem_GetShort(s_recordData, 29);
				s_max_souls = Mem_GetShort(s_recordData, 31);
				s_Alchemical_step = (byte) Mem_GetShort(s_recordData, 33);
				s_time = Mem_GetShort(s_recordData, 49);
				IsFireWorkWorking = s_recordData[69] != 0;
				cActor.IsInHideRange = s_recordData[82] != 0;

				for (int espiar_bit = 0; espiar_bit < cActor.FightTurorialsEnable.length; espiar_bit++) {
					byte bEnable = s_recordData[espiar_bit + 79];
					cActor.FightTurorialsEnable[espiar_bit] = bEnable != 0;
				}

				if (s_finalboss != null) {
					s_finalboss.m_blood = Mem_GetShort(s_recordData, 71);
					s_finalboss.m_params[0] = Mem_GetShort(s_recordData, 73);
					s_finalboss.m_params[1] = Mem_GetShort(s_recordData, 75);
				}

				if (s_time != -1) {
					s_timerState = 1;
					s_timerPosX = -40;
				}
			} else {
				ResetStatistic();
				CalculateLevelWeapon(s_level);
				s_max_souls = 0;
				s_max_hp = s_max_hp_start_level;
				s_max_souls = s_max_souls_start_level;
				s_hp_len = s_hp_len_start_level;
				s_Alchemical_step = s_Alchemical_step_start_level;
			}
		} else {
			ResetStatistic();
			CalculateLevelWeapon(s_level);
			// Clearing offset 15 makes a later restart with statistics start from the level
			// defaults.
			Mem_SetShort(s_recordData, 15, (short) 0);
			s_max_souls = 0;
			s_max_hp = s_max_hp_start_level;
			s_hp_len = s_hp_len_start_level;
			s_max_souls = s_max_souls_start_level;
			s_Alchemical_step = s_Alchemical_step_start_level;
		}

		cAssassin.setHeroBlood(s_max_hp);
		// The camera is reset after entity creation and map loading because it reads the new
		// assassin and map height.
		ResetCamera();
		ResetInterface();
		setGameState(8);

		if (s_interruptedSoundId >= 0) {
			playLevelSound();
		}

	}

	private static void SetClipScreen(int x, int y, int w, int h) {
		s_g.setClip(x, y, w, h);
	}

	private static void SetMenuIndex(int index) {
		s_menuPos = -1;
		s_menuIndex = index;
		s_menuLength = s_menus[s_menuIndex].length;
		s_confirmQuestionHeight = 0;
		ResetMMActors();

		switch (s_menuIndex) {
		case 0:
			s_menuTitle = 1000;

			if (!HasRecord()) {
				// The last item is hidden when no record exists.
				s_menuLength--;
			}

			m_nMenuStyle = 1;
			break;

		case 2:
		    s_menuTitle = 1073;
			s_menuPos = -1;

			if (s_recordData[70] == 0) {
				s_menuLength--;
			}

			m_nMenuStyle = 0;
			break;

		case 1:
			s_menuTitle = 1074;
			m_nMenuStyle = 0;
			break;

		case 3:
		case 5:
			short words[] = null;
			s_menuTitle = -1;

			if (s_confirmQuestion != -1) {
				// The confirm block's height is the wrapped question's height plus 20, plus 10 and
				// the description's height when a description is set.
				words = s_sprFontSmall.WraptextB$52f4462f(GetString(0,
						s_confirmQuestion), 454);
				s_confirmQuestionHeight = s_sprFontSmall
						.GetTextHeight(words[0]) + 20;
			}

			if (s_confirmDesc != -1) {
				words = s_sprFontSmall.WraptextB$52f4462f(GetString(0,
						s_confirmDesc), 454);
				s_confirmQuestionHeight += 10 + s_sprFontSmall
						.GetTextHeight(words[0]);
			}

			m_nMenuStyle = 0;
			break;

		case 6:
            s_menuTitle = 1015;
			m_nMenuStyle = 1;
			break;

		case 4:
			s_menuTitle = 1004;
			m_nMenuStyle = 1;

			if (s_game_state == 14) {
				s_menuLength -= 2;
			}
			else if(!canResetRecord())
			{
				s_menuLength--;
			}
			break;
		}

		if (s_menuIndex == 1) {
			// Height grows per item, e.g. 3 items give 4 + 42 * 3 = 130.
			s_menuItemH = 4 + 42 * s_menuLength + 2 - 2;
		} else if (s_menuIndex == 0 || s_menuIndex == 2) {
			s_menuItemH = 4 + 56 * s_menuLength + 20;
		} else if (IsMenuIn2Col()) {
			if (s_menuIndex == 4) {
				// Menu 4 uses ceil(len / 2) rows, e.g. 5 items give 3 rows and 4 + 44 * 3 = 136.
				s_menuItemH = 4 + 44 * (((s_menuLength - 1) / 2 + 1)) + 4 - 4;
			} else {
				s_menuItemH = 4 + 44 * ((s_menuLength - 2)) + 4 - 4;
			}
		} else {
			s_menuItemH = 4 + 44 * s_menuLength + 4 - 4;
		}

		s_menuItemH += s_confirmQuestionHeight;
		// The background is 55 taller than the item area.
		s_menuBGH = s_menuItemH + 55;
	}

	/**
	 * The sign selects the axis: a positive value shakes vertically, while zero or a negative
	 * value shakes horizontally with the magnitude.
	 */
	static void ShakeCamera(int intensity) {
		if (intensity > 0) {
			s_ShakeIntensity = intensity;
			s_bShakeVertically = true;
		} else {
			s_ShakeIntensity = -intensity;
			s_bShakeVertically = false;
		}
	}

	public static boolean StartDialog(int type, int nID, int from, int to) {
		// from == -1 means no dialog, and the current dialog state is left untouched.
		if (from == -1) {
			return false;
		}
		s_dialogType = type;

		if (s_dialogType == 0 || s_dialogType == 4 || s_dialogType == 5 || s_dialogType == 7) {
			// These types show a single string; the step count is the number of steps it evaluates
			// to plus one.
			s_dialogStepMax = EvaluateDialogStr(GetString(nID, from), 0, false, s_dialogType) + 1;
		} else {
			if (to < from) {
				to = from;
			}

			// A range such as 5..7 starts at 3 steps before multi-step strings extend it.
			s_dialogStepMax = to - from + 1;

			int nQuantity;
			// each string may span several steps; continue after the last step it took
			for (int i = 0; i < s_dialogStepMax; i = nQuantity + 1) {
				nQuantity = EvaluateDialogStr(GetString(nID, from + i), i, s_dialogType != 6, s_dialogType);
				s_dialogStepMax += nQuantity - i;
			}

			s_dialogStep = 0;
		}

		return true;
	}

	public static boolean StartDialogInCinematic(int nHost, int nID, int PosY) {
		s_cinematicDialogPosY = PosY;

		if (nHost > 0) {
			s_dialogHost[0] = nHost;
		} else {
			s_dialogHost[0] = -1;
		}

		// Cinematic dialogs read string pack s_level + 1 as type 9, using a single string.
		return StartDialog(9, s_level + 1, nID, nID);
	}

	private static void StatePop() {
		s_game_state = s_stack_state[s_stackPos];
		// SetMenuIndex resets s_menuPos to -1, so the saved position must be restored after it.
		SetMenuIndex(s_stack_menu[s_stackPos]);
		s_menuPos = s_stack_menu_pos[s_stackPos];
		s_stackPos--;
	}

	/**
	 * The stack holds 8 entries, so each pop must match an earlier push.
	 */
	private static void StatePush() {
		s_stackPos++;
		s_stack_state[s_stackPos] = s_game_state;
		s_stack_menu[s_stackPos] = s_menuIndex;
		s_stack_menu_pos[s_stackPos] = s_menuPos;
		s_menuPos = -1;
	}

	public static void StopAllSounds() {
		currentMIDSoundId = -1;
		currentWAVSoundId = -1;
		GLLibPlayer.Snd_StopAllSounds();
	}

	public static void StopSound(int soundId) {
		// soundId is a channel here: 0 is music and 1 is effects.
		if (soundId == 0) {
			currentMIDSoundId = -1;
		}

		if (soundId == 1) {
			currentWAVSoundId = -1;
		}

		GLLibPlayer.Snd_Stop(soundId);
	}

	private static String[] Str_LoadPack(byte pack[]) {
		if (pack == null) {
			return null;
		} else {
			InputStream is;
			DataInputStream dis;
			String str[];
			int stringNum;

			try {
				is = new ByteArrayInputStream(pack);
				dis = new DataInputStream(is);
				// The string count is a 16-bit little-endian value, e.g. bytes 3, 0 give 3
				// strings.
				stringNum = ((dis.read() & 255) + (dis.read() << 8));
				str = new String[stringNum];
			} catch (Exception e) {
				return null;
			}

			// A read failure returns the array with the remaining entries left null.
			try {
				for (int i = 0; i < stringNum; i++) {
					str[i] = dis.readUTF();
				}

				dis.close();
				is.close();
			} catch (Exception e) {
			}

			return str;
		}
	}

	private static void UpdateBombActorForSpeedLevel() {
		for (int i = 0; i < s_actors_num; i++) {
			cActor actor = s_actors[i];

			// Only actors of type 24 in anims 8, 9 or 10 receive this extra Update.
			if (actor != null && actor.m_actorType == 24
					&& (actor._nCrtAnim == 9 || actor._nCrtAnim == 10 || actor._nCrtAnim == 8)) {
				actor.Update();
			}
		}
	}

}
