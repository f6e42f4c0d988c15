package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {

	public static boolean Camera_FoucsOn;
	public static boolean Camera_JumpOn;
	public static int SelectWeaponTime;
	public static cActor camActor;
	private static int flipId;
	private static int[] m_CurrentInteractionObjBox;
	private static int m_LockDoorCurSpring;
	private static int m_LockDoorSpringSpace;
	private static int m_LockDoorSpringWaitTime;
	private static int m_LockDoorState;
	private static int m_LockDoorTouchHint_x;
	private static int m_LockDoorTouchHint_y;
	public static int m_LockedDoorCount;
	public static int m_LockedDoorId;
	private static int m_nMenuStyle;
	public static int s_Alchemical_step;
	private static int s_Alchemical_step_start_level;
	public static cActor s_Boomerang;
	public static cActor s_Control;
	public static cActor s_Door;
	public static int s_FoundCounter;
	public static boolean s_FreezeCamera;
	public static String s_HintText;
	public static int s_HintTick;
	public static cActor s_Shadow;
	private static int s_ShakeIntensity;
	public static cActor s_SwordLight;
	public static int s_actors_num;
	private static int s_alphaSplash;
	public static cAssassin s_assassin;
	private static boolean s_bShakeVertically;
	private static int s_camDestX;
	private static int s_camDestY;
	public static int s_camSpeed;
	public static int s_camSpeedDefault;
	public static int s_camSpeedNew;
	private static int s_camXPhyCenter;
	public static cActor s_cameraCtrlActor;
	private static int s_cameraFixedX;
	private static int s_cameraFixedY;
	public static int s_cameraLimitBottom;
	public static int s_cameraLimitLeft;
	public static int s_cameraLimitRight;
	public static int s_cameraLimitTop;
	public static int s_cameraViewYOffset;
	public static int s_cameraX;
	private static int s_cameraXMove;
	public static int s_cameraY;
	private static int s_cameraYMove;
	public static cActor s_cardinal;
	public static byte[][][] s_cinematics;
	private static short[] s_cinematicsId;
	private static int s_curSoundId;
	public static int[][] s_currentFramePos;
	public static int s_dialogStep;
	public static int s_dialogStepMax;
	public static int s_dialogTurorialKey;
	public static int s_dialogType;
	public static int s_drawBlackEdge;
	private static int s_drawBlackEdgeCur;
	private static int s_drawCycleViewOffset;
	private static byte[] s_entities;
	public static cActor s_finalboss;
	public static cActor s_finalbossshell;
	private static javax_microedition_lcdui_Graphics s_g;
	private static javax_microedition_lcdui_Graphics s_gMapBuff;
	private static int s_game_statePrev;
	private static int s_helpText1H;
	private static javax_microedition_lcdui_Image s_imgMapBuff;
	private static cActor s_interface;
	private static int s_keyCurrent;
	static int s_keyHold;
	static int s_keyHoldFrame;
	static int s_keyPressed;
	private static int s_keyPressedRT;
	private static int s_keyPrev;
	private static int s_keyPrevFrame;
	private static int s_keyReleased;
	private static int s_keyReleasedRT;
	private static int s_lastCamObjX;
	public static int s_level;
	public static int s_levelLogicId;
	private static int s_mapB2TWidth;
	private static int[][] s_mapBuffIndex;
	private static int s_mapBuffTX0;
	private static int s_mapBuffTX1;
	private static int s_mapBuffTY0;
	private static int s_mapBuffTY1;
	private static byte[] s_mapDataB;
	private static byte[] s_mapDataB2;
	private static byte[] s_mapDataF;
	private static byte[] s_mapDataP;
	public static int s_mapFTHeight;
	private static int s_mapFTWidth;
	private static byte[] s_mapFlipB;
	private static byte[] s_mapFlipB2;
	private static byte[] s_mapFlipF;
	public static int s_mapHeight;
	public static int s_mapTHeight;
	public static int s_mapTWidth;
	public static int s_mapWidth;
	private static int s_menuLength;
	public static int s_menuPos;
	public static ASprite[] s_menuSprites;
	public static int s_paint_actors_num;
	public static boolean s_pauseAnim;
	private static ASprite s_sprFont;
	static ASprite s_sprFontSmall;
	private static ASprite s_sprLogo;
	private static ASprite s_sprLogoSolsatra;
	private static ASprite s_sprTilesetB;
	private static ASprite s_sprTilesetB2;
	private static ASprite s_sprTilesetF;
	public static ASprite[] s_sprites;
	private static String s_storyWrapStr;
	private static StringBuffer s_stroyStrBuf;
	public static int s_timerPosX;
	private static int s_unlockLevel;
	private static boolean s_updateMapAll;
	public static int s_vCam;
	private static int tileAF;
	private static int tileId;
	private static int tileOffX;
	private static int tileOffY;
	private static boolean wasPlayingBGM = false;
	/**
	 * Six actors, one for each pair in s_MMSelectAnims; the two arrays must keep the same length.
	 */
	private static cActor[] s_MMSelectActors = new cActor[6];
	private static int[][] s_MMSelectAnims = { { 2, 0 }, { 2, 1 }, { 3, 0 }, { 3, 1 }, { 2, 9 }, { 2, 10 } };
	private static boolean s_refreshAll = false;

	// menu relatives
	private static int softkey_left_width = -1;
	private static int softkey_right_width = -1;

	static int s_pointerX = -1;
	static int s_pointerY = -1;
	private static int s_pointerCurrentX = -1;
	private static int s_pointerCurrentY = -1;
	static int s_pointerDraggingX = -1;
	static int s_pointerDraggingY = -1;
	private static int s_pointerDragCurrentX = -1;
	private static int s_pointerDragCurrentY = -1;

	private static boolean s_bPointerReleased = false;

	public static int s_controlMode = 0;

	private static int touch_button_x = 0;
	public static cActor m_currentInteractionObj = null;
	/**
	 * 6 is one past the highest type AddInteractionObj accepts, so any valid offer replaces this
	 * starting value.
	 */
	private static int m_CurrentInteractionType = 6;
	public static int[] s_assDetectBox = new int[4];
	private static int cheatUnlock_count = 0;
	private static boolean b_touch_cheat_mode = false;
	private static boolean b_debug_touch_mode = true;
	private static int s_bLang = 0;
	private static int subGameState = 0;
	public static boolean inBubbleDialog = false;
	private static int delay_touch_count = 0;
	private static boolean can_touch_menu = true;
	private static long m_OldTimer = 0L;
	private static boolean DoNotClearKey = false;
	public static int[] s_cameraRect = new int[4];
	/**
	 * The values 1, 2 and 4 each occupy a separate bit.
	 */
	private static int UPDATE_CAMERA_NORMAL = 1;
	public static int UPDATE_CAMERA_INIT = 2;
	private static int UPDATE_CAMERA_SPECIAL = 4;
	private static boolean s_force_move_cam_x = false;
	public static int m_EventCameraX = 0;
	public static int m_EventCameraY = 0;
	private static int CAMERA_OFFX = 240;
	public static int CAM_OFFSET_Y_MIN = 77;
	public static int CAM_OFFSET_Y_MAX = 310;
	public static boolean s_illogical_lockCamera = false;
	private static boolean s_isAlphaSplash = false;
	private static int s_hiscore_index = 0;
	private static String[] s_helpStr = new String[3];
	private static int[] s_linesPerPage = new int[3];
	private static int page = 1;
	private static int helpPages = 0;
	private static boolean SHOW_COL_BOX = false;
	private static boolean SHOW_PHY_MAP = false;
	public static boolean m_needBlur = false;
	private static boolean m_BlurInited = false;
	public static boolean m_fadeIn = false;
	private static boolean m_fadeOut = false;
	private static boolean m_paintMultiplicative = false;
	private static int m_MultplicativeColor = -1;
	private static long m_gameTimes = 0L;

	public static int[] s_statistic = new int[6];

	public static int s_levelMaxCoin = 0;
	private static final int[] SCROE_KILL_ENEMY = { 100, 200, 300 };

	private static final int[] SCROE_SILENT_KILL = { 100, 200, 300 };

	private static int s_loadStrCharIndex = 0;
	private static int s_loadStrTransferStep = 0;
	private static int[] WeaponArrange = new int[6];
	public static int WeaponNum = 0;
	public static int CurrentWeapon = 0;
	private static int [] ItemCurItemPos = new int[6];
	private static int [] ItemDesItemPos = new int[6];
	public static int WeaponState = 0;
	private static int[] WEAPON_MAP = { 54, 58, 55, 57, 56, 53, 60, 64, 61, 63, 62, 59 };
	private static int[] ASSASSIN_WEAPON = { 5, 1, 1, 17, 1, 1, 13, 13, 5 };
	public static int s_difficulty = 0;
	/**
	 * Three parallel stacks of depth 8 share s_stackPos, which starts at -1, one before the first
	 * slot.
	 */
	private static int[] s_stack_state = new int[8];
	private static int[] s_stack_menu = new int[8];
	private static int[] s_stack_menu_pos = new int[8];
	private static int s_stackPos = -1;
	private static boolean m_OpenAllLevel = false;
	private static boolean m_barSelected = false;
	private static long s_oldTime = 0L;
	private static javax_microedition_lcdui_Image imageCopy = null;
	private static int m_State = 0;
	private static boolean m_AllLevelEnd = false;
	private static String m_EndString = null;
	private static int[][] END3_POS = { { 0, 0, 0, 80, 240, 160 }, { 0, 0, 120, 0, 240, 160 },
			{ 120, 0, 240, 0, 240, 160 }, { 240, 0, 360, 0, 240, 160 }, { 360, 0, 480, 0, 240, 160 },
			{ 480, 0, 480, 80, 240, 160 }, { 480, 80, 480, 160, 240, 160 }, { 480, 160, 480, 240, 240, 160 },
			{ 480, 240, 480, 320, 240, 160 }, { 480, 320, 360, 320, 240, 160 }, { 360, 320, 240, 320, 240, 160 },
			{ 240, 320, 120, 320, 240, 160 }, { 120, 320, 0, 320, 240, 160 }, { 0, 320, 0, 240, 240, 160 },
			{ 0, 240, 0, 160, 240, 160 }, { 0, 160, 0, 80, 240, 160 } };
	private static int[] END3_COLOR = { 0, 286331153, 572662306, 858993459 };
	private static int[] m_END3_Colors = null;
	/**
	 * These HP fields are bytes, so any value above 127 wraps to negative.
	 */
	public static byte s_max_hp = 40;
	public static byte s_hp_len = 40;
	private static byte s_max_hp_start_level = 40;
	private static byte s_hp_len_start_level = 40;
	private static int s_max_souls_start_level = 0;
	public static int s_max_souls = 0;
	private static int[] INCREASE_HP_VALUE = { 200, 500, 900 };
	public static int m_MagicValue = 0;
	public static int m_MagicAddValue = 0;
	public static int m_MagicDecStep = 0;
	public static int m_MagicMoveOut = 0;
	public static int m_throwBombTimes = 0;
	public static cActor m_FemaleBoss = null;
	private static int touch_move_x = 0;
	public static int s_timerState = 0;
	public static int s_time = -1;
	public static int s_pastTime = -1;
	private static int s_drawCycleViewNext = -1;
	public static int s_drawCycleView = -1;
	private static int s_drawCycleViewPrev = -1;
	private static int s_drawCycleViewTileY = -1;
	private static int[] s_physic_color = { 16777215, 16711680, 4210752, 255, 16777215, 16777215, 16777215, 65280,
			16777215, 16776960, 12632128, 0, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215,
			16777215, 65535, 16777215, 16777215, 40863, 16777215, 16777215, 16777215, 16777215 };
	public static boolean Lock_assassion_AI = false;
	public static int MAX_ARROWS = 50;
	/**
	 * Sized with the literal 50 rather than MAX_ARROWS; the two must be changed together.
	 */
	public static cActor[] s_arrows = new cActor[50];
	public static cActor[] s_firework = new cActor[3];
	public static boolean IsFireWorkWorking = false;
	public static int MAX_ACTORS = 1000;
	/**
	 * Sized with the literal 1000 rather than MAX_ACTORS; the two must be changed together.
	 */
	public static cActor[] s_actors = new cActor[1000];
	/**
	 * These arrays read MAX_ACTORS once, when the class loads. Static initialisers run in textual
	 * order, so MAX_ACTORS must stay declared above them, or they would see 0 and be empty.
	 * Assigning MAX_ACTORS later does not resize them.
	 */
	public static cActor[] s_paintActors = new cActor[cGame.MAX_ACTORS];
	private static int[] s_free_actors_index = new int[cGame.MAX_ACTORS];
	private static int s_free_actors_num = 0;
	/**
	 * 21 bytes per actor, which is 21000 bytes with MAX_ACTORS at 1000.
	 */
	public static byte[] s_actorInfo = new byte[cGame.MAX_ACTORS * 21];
	public static byte[] s_actorRemoved = new byte[cGame.MAX_ACTORS];
	/**
	 * s_levelPack, LEVEL_F_MAP, LEVEL_SOUND_ID, LEVEL_TYPE, LEVEL_OK, LEVEL_MAP_INDEX and
	 * ASSASSIN_WEAPON each have 9 entries, indexed alike; keep them the same length.
	 */
	private static String[] s_levelPack = { "/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13" };
	private static String[] LEVEL_F_MAP = { "/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13" };
	private static int[] LEVEL_SOUND_ID = { 4, 2, 3, 3, 4, 2, 5, 5, 5 };
	static final int[] LEVEL_TYPE = { 4, 3, 4, 4, 4, 3, 4, 4, 4 };
	private static boolean[] LEVEL_OK = { true, true, true, true, true, true,
			true, true, true };
	public static final int[] ACTOR_SPRITE_ID = { 0, 1, 2, 3, 4, 2, 5, 68, 6, 51, 7, 8, 9, -1, 10, 29, 11, 8, -1,
			12, -1, 14, 15, 8, 44, 17, 16, 52, 18, 56, 40, 48, 40, 57, 46, -1, 65, -1, -1, -1, 49, 34, -1, 35, 36,
			37, 33, 8, 14, -1, 8, 32, -1, -1, 23, -1, -1, -1, 24, -1, 25, 64, -1, -1, 26, -1, 27, -1, 30, 42, 47,
			-1, 55, 8, 59, 60, 61, -1, -1 };

	public static final int[] ORNAMENT_SPRITE = { 28, 31, 31, 31, 38, 39,
			-1, -1, 62 };

	/**
	 * 36 bytes, four for each of the 9 entries in the level tables above.
	 */
	private static byte[] s_levelData = new byte[] { 1, 0, 2, 0, 3, 3, 3, 3, 5,
			4, 6, 4, 5, 4, 6, 4, 1, 0, 2, 0, 3, 3, 3, 3, 8, 7, 9, 7, 8, 7, 9,
			7, 8, 7, 9, 7 };
	/**
	 * 71 slots, matching the 71 values in SpriteCacheInfos.
	 */
	private static int[] SpriteUesdFlag = new int[71];
	private static int[] SpriteCacheInfos = new int[] { 1, 0, 384, 384, 384, 0,
			384, 0, 0, 384, 384, 3, 0, 384, 0, 384, 384, 1, 384, 0, 0, 0, 384,
			0, 0, 384, 384, 0, 384, 384, 384, 384, 384, 384, 0, 0, 384, 0, 0, 0,
			0, 257, 0, 384, 384, 0, 0, 0, 1, 384, 257, 0, 384, 0, 0, 0, 1, 1, 0,
			1, 384, 384, 257, 0, 0, 384, 0, 0, 384, 384, 384 };

	/**
	 * 28 values laid out as seven groups of four.
	 */
	private static int[] SpriteModifyAlphaInfos = new int[] { 43, 0, 90, 0, 48,
			0, 80, 1, 46, 0, 55, 0, 50, 0, 80, 1, 54, 0, 90, 1, 41, 0, 55, 0,
			66, 0, 25, 1 };

	/**
	 * 33 values laid out as eleven groups of three.
	 */
	private static int[] SpriteModifyPaletteAlphaUsingAltPalette = new int[] { 48, 0, 1, 50, 0, 1, 54, 0, 0, 16, 1,
			2, 14, 1, 2, 30, 1, 2, 44, 1, 2, 53, 1, 2, 59, 0, 1, 63, 0, 0, 66, 0, 0 };

	private static String[] s_commString = null;
	private static String[] s_LevelString = null;
	public static int s_menuIndex = 0;
	private static int s_menuStrOffX = 0;
	public static int s_missionFailed = 0;
	private static final int[][] s_menus = {
			new int[] { 1002, 1001, 1003, 1004, 1005, 1006, 1007 },
			new int[] { 1011, 1012, 1004, 1006, 1000 },
			new int[] { 1039, 1040, 1041 },
			new int[] { 1014, 1019 },
			new int[] { 1085, 1086, 1107, 1100, 1015, 1089 },
			new int[] { 1108, 1109 },
			new int[] { 1016, 1017, 1018, 1112, 1111, 1113 } };

	private static int s_MMIconIndexs[] = { 25, 18, 19, 20, 21, 22, 23, 24 };

	private static int s_menuTitle = -1;

	private static int s_confirmQuestion = -1;
	public static int s_confirmDesc = -1;
	private static int s_confirmQuestionHeight = 0;

	private static int s_menuItemH = 0;
	private static int s_menuBGH = 0;

	private static boolean isExitTouched = false;
	private static boolean isExitReleased = false;
	private static javax_microedition_lcdui_Image exitUn = null;
	private static javax_microedition_lcdui_Image exitSel = null;
	// for custom command
	private static int[] m_CustomCommandNumBytesParams = { 6, 2, 4, 2, 2, 4, 9, 2, 4, 8 };

	static byte[] s_recordData = new byte[512];
	private static boolean s_visitedIGP = false;

	//cheat menu
	private static int s_keyCheat = 0;
	private static boolean m_fastRunEnable = false;

	private static int curCheat = 0;

	private static int[][] CHEAT_CHECK = {
			{ 1024, 2, 4, 8, 16 },
			{ 1024, 4, 4, 8, 16 },
			{ 1024, 8, 4, 8, 16 },
			{ 1024, 16, 4, 8, 16 },
			{ 1024, 32, 4, 8, 16 },
			{ 1024, 64, 4, 8, 16 },
			{ 1024, 128, 4, 8, 16 },
			{ 1024, 256, 4, 8, 16 },
			{ 1024, 512, 4, 8, 16 } };

	private static boolean m_dbgFPS = false;
	private static boolean m_dbgMem = false;
	private static int[] LEVEL_MAP_INDEX = { 0, 0, 1, 1, 0, 0, 2, 2, 2 };
	private static int s_menuPos_Old = -1;
	private static int s_menuPos_X = -1;
	private static boolean s_menu_right = false;
	private static int s_storyHeroPosX = 0;
	private static int s_storyTextPosY = 0;
	private static int s_storyTypeIndex = 0;
	private static int m_txtScrollY = 0;
	private static int m_txtCurrent_ScrollStep = -4;
	private static int[] MUSIC_VOLUME_STRINGS = { 1025, 1024 };
	private static int[] SFX_VOLUME_STRINGS = { 1025, 1024 };

	private static boolean s_soundBGMOn = false;
	private static boolean s_soundSFXOn = false;
	private static int soundBGM = 0;
	private static int soundSFX = 0;
	private static int s_interruptedSoundId = -1;
	private static int currentMIDSoundId = -1;
	private static int currentWAVSoundId = -1;
	private static boolean[] USED_SOUND = null;

	private static String[] s_dialogStr = new String[15];
	private static int[] s_dialogHost = new int[15];
	private static int s_cinematicDialogPosY = 0;
	private static int dialog_y = 0;
	public static int dialog_pause_frame = 0;
	private static int m_curVTAnimFrame = 0;
	public static int m_CurFadeValue = 0;
	private static int FADE_SPEED = 4;
	private static int LightTime = 0;
	private static int ALPHA = 255;
	private static int RED = 120;
	private static int GREEN = 120;
	private static int BLUE = 120;
	private static int AlphaPrecent = 80;
	public static boolean m_HasLockedDoor = false;
	private static GLLibPlayer m_LockDoorBody = null;
	private static GLLibPlayer m_LockDoorControl = null;
	private static GLLibPlayer m_LockDoorGear = null;
	private static GLLibPlayer[] m_LockDoorSpring = null;
	private static GLLibPlayer m_LockDoorTouchHint = null;
	public static boolean m_canDrawBlood = false;
	private static boolean m_HideNotify = false;
	private static int sprite_pool = 0;
	private static int pool_size = 0;

	cGame(Object app, Object display) {
		super(app, display);
		// The seed is set before loaing_InitPool and Init, so any random draw made during them
		// already follows it.
		GLLib.Math_RandSetSeed(System.currentTimeMillis());
		loaing_InitPool();
		Init();
	}

	/**
	 * Every actor added here gets entity index -98, whatever value it held before.
	 */
	public static void AddActor(cActor actor) {
		actor.m_entityIndex = -98;
		// reuse a freed slot first, otherwise append while there is room
		if (s_free_actors_num > 0) {
			// Reusing a freed slot leaves s_actors_num unchanged; only appending makes it grow.
			s_actors[s_free_actors_index[--s_free_actors_num]] = actor;
		} else if (s_actors_num < MAX_ACTORS) {
			// With no freed slot and s_actors_num already at MAX_ACTORS, neither branch runs and
			// the actor is not stored anywhere.
			s_actors[s_actors_num++] = actor;
		}
	}

	/**
	 * Keeps at most one interaction target, the one with the lowest type offered so far. Null
	 * actors and types outside 0..5 are ignored.
	 */
	public static void AddInteractionObj(cActor g_fastMoveObj, int ActorType,
			int[] p_TempObjectRect) {
		if (g_fastMoveObj == null || ActorType < 0
				|| ActorType >= 6)
			return;

		// Offering the current target again changes nothing. The match is by m_uniID, so a
		// different object with the same id also counts as the current one.
		if (m_currentInteractionObj != null
				&& m_currentInteractionObj.m_uniID == g_fastMoveObj.m_uniID)
			return;

		// A strictly lower type always wins, so among equal types the first offer stays. Type 1 is
		// the exception: each new type 1 offer replaces the previous one.
		if (ActorType < m_CurrentInteractionType || // find out the most
													// importance object
				(ActorType == 1 && m_CurrentInteractionType == 1)

		) {
			m_CurrentInteractionType = ActorType;
			m_currentInteractionObj = g_fastMoveObj;
			// Actors of type 51 use their own _rectVis, others the caller's array. In both cases
			// the array reference is kept, not copied, so later writes to that array change the
			// stored box.
			m_CurrentInteractionObjBox = (g_fastMoveObj.m_actorType != 51 ? p_TempObjectRect
					: g_fastMoveObj._rectVis);
		}
	}
}
