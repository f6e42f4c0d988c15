package com.solsatra.android.VZAP.GloftASC2_EN;

import java.lang.reflect.Array;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

final class cGame extends GLLib implements Runnable {

	public static boolean Camera_FoucsOn;
	public static boolean Camera_JumpOn;
	public static cActor camActor;
	private static int[] m_CurrentInteractionObjBox;
	private static int m_LockDoorCurSpring;
	private static int m_LockDoorSpringSpace;
	private static int m_LockDoorSpringWaitTime;
	private static int m_LockDoorState;
	private static int m_LockDoorTouchHint_x;
	private static int m_LockDoorTouchHint_y;
	public static int m_LockedDoorCount;
	public static int m_LockedDoorId;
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

	private static final int[] SCROE_KILL_ENEMY = { 100, 200, 300 };

	private static final int[] SCROE_SILENT_KILL = { 100, 200, 300 };

	private static int s_loadStrCharIndex = 0;
	private static int s_loadStrTransferStep = 0;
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
	public static byte[] s_actorRemoved = new byte[cGame.MAX_ACTORS];
	/**
	 * s_levelPack, LEVEL_F_MAP, LEVEL_SOUND_ID, LEVEL_TYPE, LEVEL_OK, LEVEL_MAP_INDEX and
	 * ASSASSIN_WEAPON each have 9 entries, indexed alike; keep them the same length.
	 */
	private static String[] s_levelPack = { "/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13" };
	private static String[] LEVEL_F_MAP = { "/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13" };
	private static int[] LEVEL_SOUND_ID = { 4, 2, 3, 3, 4, 2, 5, 5, 5 };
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

    /**
     * 21 bytes of saved state per actor, in the layout read by CreateEntities.
     */
    public static byte[] s_actorInfo = new byte[MAX_ACTORS * 21];
    /**
     * There is one type per level pack. Type 3 uses the index grid and skips the back tileset, and
     * type 4 may add a second back tileset.
     */
    static final int[] LEVEL_TYPE = new int[]{4, 3, 4, 4, 4, 3, 4, 4, 4};

    /**
     * Souls thresholds are 200, 500 and 900 for max HP 40, 60 and 80. Because max HP stays below
     * 100, the index (max HP - 40) / 20 stays in 0 to 2. A value below 40 is first raised to 40,
     * so the index is never negative. Reaching a threshold only starts interface anim 14, so
     * s_interface must exist.
     */
    public static void AddMaxSouls() {
        s_max_souls++;
        if (s_max_hp < 100) {
            if (s_max_hp < 40) {
                s_max_hp = 40;
            }
            int hpLevel = (s_max_hp - 40) / 20;
            if (s_max_souls >= INCREASE_HP_VALUE[hpLevel]) {
                s_interface.SetAnim(14);
            }
        }
    }

    public static void AddStatistic(int statIndex) {
        s_statistic[statIndex]++;
    }

    /**
     * level indexes ASSASSIN_WEAPON, which has one entry per level pack. Ability 1 is unlocked for
     * every level after the first, and weapon 1 is selected before the level's weapon is unlocked.
     */
    private static void CalculateLevelWeapon(int level) {
        cActor.s_assUnlockAbility = 0;
        if (level > 0) {
            cActor.unlockAbility(1);
        }
        cAssassin.s_assWeapon = 1;
        cAssassin.s_assUnlockWeapon = 0;
        cAssassin.unlockWeapon(ASSASSIN_WEAPON[level]);
    }

    public static void ClearKey() {
        s_keyCurrent = 0;
        s_keyHold = 0;
        s_keyPressed = 0;
        s_keyReleased = 0;
        s_keyPressedRT = 0;
        s_keyReleasedRT = 0;
    }

    /**
     * Clears only the held and pressed bits; the released and real-time states are kept.
     */
    public static void ClearTheKey(int key) {
        s_keyHold &= ~key;
        s_keyPressed &= ~key;
    }

    /**
     * Targets stack leftward from x 318. The selected item takes the frame width of anim 51 minus
     * 3, and every other item the frame height of anim 50 minus 3. For example, with 40 and 30 and
     * CurrentWeapon 1, the targets are 318, 291 and 254. If no slot holds the current weapon,
     * CurrentWeapon keeps its old value.
     */
    public static void ComputeDesItemPos() {
        int BigItemHeight = s_sprites[13].GetFrameHeight(s_sprites[13].GetAnimFrame(50, 0));
        int SelectItemWidth = s_sprites[13].GetFrameWidth(s_sprites[13].GetAnimFrame(51, 0));
        for (int i = 0; i < WeaponNum; i++) {
            if (WeaponArrange[i] == cAssassin.s_assWeapon) {
                CurrentWeapon = i;
            }
            ItemCurItemPos[i] = 318;
        }
        int currend = 0;
        for (int i2 = 0; i2 < WeaponNum; i2++) {
            ItemDesItemPos[i2] = 318 - currend;
            currend += CurrentWeapon == i2 ? SelectItemWidth - 3 : BigItemHeight - 3;
        }
        WeaponState = 1;
    }

    /**
     * Builds actors from s_entities. With bLoad, the state saved in s_actorInfo replaces the
     * constructed state of each recorded actor. Without it, fresh records are written and the
     * removed flags are cleared. A malformed stream throws and stops creation silently, leaving
     * the actors built so far and skipping ClearKey.
     */
    private static void CreateEntities(boolean bLoad) {
        try {
            int j;
            int iTopIndex;
            short[] s = new short[25];

            cActor.ClearStatic();
            if (!bLoad) {
                for (j = 0; j < MAX_ACTORS; j++) {
                    s_actorRemoved[j] = (byte) 0;
                }
            }
            iTopIndex = 0;
            int i_ent = 0;
            while (i_ent < s_entities.length) {
                byte n_params = s_entities[i_ent];
                i_ent++;
                // Each entity is a count byte followed by that many 16-bit parameters. s holds 25,
                // so a larger count throws.
                for (j = 0; j < n_params; j++) {
                    // little-endian 16-bit parameter, high byte signed
                    s[j] = (short) ((s_entities[i_ent] & 0xff) + (s_entities[i_ent + 1] << 8));
                    i_ent += 2;
                }
                cActor actor;
                // Types 0 and 25 build the assassin. Type 55 only registers a waypoint and takes
                // no actor slot or record.
                if (s[0] == 0 || s[0] == 25) {
                    actor = new cAssassin(s);
                } else if (s[0] == 55) {
                    Waypoint.create(s);
                    continue;
                } else {
                    actor = new cActor(s);
                }
                // Every actor except types 0, 25 and 70 takes the next 21-byte record in
                // s_actorInfo, in stream order. The entity stream therefore has to match between
                // save and load.
                if (actor.m_actorType != (short) 0 && actor.m_actorType != (short) 25 && actor.m_actorType != (short) 70) {
                    j = iTopIndex + 1;
                    actor.m_entityIndex = iTopIndex;
                    if (bLoad) {
                        // skip actors flagged -99 in the saved actor info
                        if (s_actorInfo[(j - 1) * 21] == (byte) -99) {
                            // A skipped actor still uses up its record index, which keeps the
                            // records of later actors aligned.
                            iTopIndex = j;
                            continue;
                        }
                        // A type 60 actor whose parameter 4 is 2 keeps its constructed state
                        // instead of the saved one.
                        if (actor.m_actorType != (short) 60 || actor.m_params[4] != 2) {
                            // The record layout is anim at 0, frame at 2, x at 4, y at 6, state at
                            // 8, flags at 12, active byte at 16 and waypoint id at 17, for 21
                            // bytes in all.
                            actor._nCrtAnim = Mem_GetShort(s_actorInfo, ((j - 1) * 21) + 0);
                            // A type 27 actor saved in anim 5 resumes in anim 4.
                            if (actor.m_actorType == (short) 27 && actor._nCrtAnim == (short) 5) {
                                actor._nCrtAnim = (short) 4;
                            }
                            actor._nCrtAFrame = Mem_GetShort(s_actorInfo, ((j - 1) * 21) + 2);
                            actor.m_pX = Mem_GetShort(s_actorInfo, ((j - 1) * 21) + 4);
                            actor.m_pY = Mem_GetShort(s_actorInfo, ((j - 1) * 21) + 6);
                            actor.m_state = Mem_GetInt(s_actorInfo, ((j - 1) * 21) + 8);
                            actor._flags = Mem_GetInt(s_actorInfo, ((j - 1) * 21) + 12);
                            actor.m_IsActive = s_actorInfo[((j - 1) * 21) + 16] == (byte) 1;
                            actor.curWaypointId = Mem_GetInt(s_actorInfo, ((j - 1) * 21) + 17);
                            // A type 11 actor without flag 32, and with parameter 5 or 6 above
                            // zero, restarts at anim 3, frame 0.
                            if (actor.m_actorType == (short) 11 && (actor._flags & 32) == 0 && actor.m_params != null && (actor.m_params[5] > 0 || actor.m_params[6] > 0)) {
                                actor._nCrtAnim = (short) 3;
                                actor._nCrtAFrame = (short) 0;
                            }
                            // For these types the rectangle is rebuilt after the restored position
                            // and anim are set.
                            if (actor.m_actorType == (short) 69 || actor.m_actorType == (short) 11 || actor.m_actorType == (short) 73) {
                                actor.GetRect();
                            }
                        }
                    } else {
                        WriteActorInfo(actor, j - 1);
                    }
                    iTopIndex = j;
                }
                actor.PostConstruct(s);
                if (actor.m_actorType != (short) 0 && actor.m_actorType != (short) 25) {
                    AddActor(actor);
                    // For a recorded actor this is its own record index. A type 70 actor gets the
                    // index of the record before it, or -1 if none came earlier.
                    s_actors[s_actors_num - 1].m_entityIndex = iTopIndex - 1;
                } else if (s_assassin == null) {
                    s_assassin = (cAssassin) actor;
                }
            }
            ClearKey();
            cActor.generateAllRiflemanWaypoint();
        } catch (Exception e) {
        }
    }

    /**
     * Runs one level-loading step per call, with index counting up from the caller. It returns
     * true only once index passes 155. An exception ends the step silently, and the step still
     * returns false. The steps are: 1 strings and saved stats, 2 map buffer, 3 map, 4 to 7
     * tilesets, 8 level pack data, 9 sprite usage flags, 10 to 80 sprite loading, 81 palette
     * changes, 83 to 153 cache images, and 155 entities.
     */
    private static boolean CreateLevel(int index) {
        try {
            int i;
            // These lines run on every step, so these slots are emptied again on each call.
            s_sprites[19] = null;
            s_sprites[20] = null;
            s_sprites[21] = null;
            s_menuSprites[1] = null;
            switch (index) {
                case 1:
                    m_AllLevelEnd = false;
                    LoadStrings(s_level + 1);
                    // Saved souls sit at record offset 31 and maximum HP at offset 43. After the
                    // cast to byte, any value outside 1 to 127 falls back to 40.
                    s_max_souls_start_level = Mem_GetShort(s_recordData, 31);
                    s_max_hp_start_level = (byte) Mem_GetShort(s_recordData, 43);
                    if (s_max_hp_start_level <= 0) {
                        s_max_hp_start_level = (byte) 40;
                    }
                    s_max_souls = s_max_souls_start_level;
                    s_max_hp = s_max_hp_start_level;
                    break;
                case 2:
                    CreateMapBuffImage();
                    // Covers the case where the buffer image already existed, so a type 3 level
                    // still gets its index grid.
                    if (LEVEL_TYPE[s_level] == 3 && s_mapBuffIndex == null) {
                        s_mapBuffIndex = (int[][]) Array.newInstance(Integer.TYPE, new int[]{17, 12});
                    }
                    break;
                case 3:
                    LoadMap(s_level);
                    break;
                case 8:
                    GLLib.PFX_SetFullScreenEffectWindow(0, 0, 480, 320);
                    // This clip covers no visible pixel, so nothing drawn through s_g shows until
                    // the clip is set again.
                    s_g.setClip(-1, -1, 1, 1);
                    GLLib.PFX_EnableEffect(4, false);
                    Pack_Open(s_levelPack[s_level]);
                    byte[] levelEntities = Pack_ReadData(0);
                    byte[] levelCinematics = Pack_ReadData(7);
                    Pack_Close();
                    s_entities = levelEntities;
                    short cinematicCount = (short) levelCinematics[0];
                    s_cinematics = new byte[cinematicCount][][];
                    s_cinematicsId = new short[cinematicCount];
                    s_currentFramePos = new int[cinematicCount][];
                    int offset = 0 + 1;
                    for (int i_cs = 0; i_cs < cinematicCount; i_cs++) {
                        s_cinematicsId[i_cs] = (short) ((levelCinematics[offset] & 0xff) + ((levelCinematics[offset + 1] & 0xff) << 8));
                        offset += 2;
                        byte trackCount = levelCinematics[offset];
                        s_cinematics[i_cs] = new byte[trackCount][];
                        s_currentFramePos[i_cs] = new int[trackCount];
                        // The cinematic header is a 16-bit little-endian id, a track count byte,
                        // then two more bytes that are skipped.
                        offset = offset + 1 + 2;
                        int i_local = 0;
                        while (i_local < trackCount) {
                            // A track header is a type byte, one more byte, two extra bytes for
                            // types 2 and 3, then a 16-bit key frame count. So key frames start 4
                            // bytes into the track, or 6 for types 2 and 3.
                            byte trackType = levelCinematics[offset];
                            int framePos = offset + 1 + 1;
                            // some track types carry two extra header bytes
                            switch (trackType) {
                                case 2:
                                    framePos += 2;
                                    break;
                                case 3:
                                    framePos += 2;
                                    break;
                                default:
                                    break;
                            }
                            short keyFrameCount = (short) ((levelCinematics[framePos] & 0xff) + ((levelCinematics[framePos + 1] & 0xff) << 8));
                            framePos += 2;
                            int trackEnd = framePos;
                            for (int i_frame = 0; i_frame < keyFrameCount; i_frame++) {
                                // Each key frame is two bytes, then a command count byte, then the
                                // commands. Each command is an id byte followed by a parameter
                                // block whose size depends on the id.
                                trackEnd += 2;
                                byte cmd_num = levelCinematics[trackEnd];
                                trackEnd++;
                                // walk over each command and its parameters
                                for (i = 0; i < cmd_num; i++) {
                                    int paramStart = trackEnd + 1;
                                    byte cmd_id = levelCinematics[trackEnd];
                                    // cmd_id is a signed byte, so this branch covers ids 100 to
                                    // 127. Their sizes come from
                                    // GetCustomCinematicCommandNumParams.
                                    if (cmd_id >= 100) {
                                        trackEnd = GetCustomCinematicCommandNumParams(cmd_id) + paramStart;
                                    } else {
                                        switch (cmd_id) {
                                            case 11:
                                            case 12:
                                            case 21:
                                            case 25:
                                            case 31:
                                            case 41:
                                                trackEnd = paramStart + 2 + 2;
                                                break;
                                            case 13:
                                                trackEnd = paramStart + 1 + 2 + 2;
                                                break;
                                            case 22:
                                            case 32:
                                            case 42:
                                                trackEnd = paramStart + 2;
                                                break;
                                            case 23:
                                            case 24:
                                            case 43:
                                            case 44:
                                                trackEnd = paramStart + 4;
                                                break;
                                            case 34:
                                            case 35:
                                            case 36:
                                                // The parameter size is ((id - 34) % 3 + 1) * 2 + 2,
                                                // giving 4 bytes for 34, 6 for 35 and 8 for 36.
                                                trackEnd = ((((cmd_id - 34) % 3) + 1) << 1) + 2 + paramStart;
                                                break;
                                            case 37:
                                            case 38:
                                            case 39:
                                                // This is the same stride without the extra 2,
                                                // giving 2 bytes for 37, 4 for 38 and 6 for 39.
                                                trackEnd = ((((cmd_id - 34) % 3) + 1) << 1) + paramStart;
                                                break;
                                            default:
                                                trackEnd = paramStart;
                                                break;
                                        }
                                    }
                                }
                            }
                            int trackLen = trackEnd - offset;
                            // track data followed by the 16-bit offset of its key frames
                            s_cinematics[i_cs][i_local] = new byte[(trackLen + 2)];
                            s_currentFramePos[i_cs][i_local] = framePos - offset;
                            System.arraycopy(levelCinematics, offset, s_cinematics[i_cs][i_local], 0, trackLen);
                            s_cinematics[i_cs][i_local][trackLen] = (byte) s_currentFramePos[i_cs][i_local];
                            s_cinematics[i_cs][i_local][trackLen + 1] = (byte) (s_currentFramePos[i_cs][i_local] >> 8);
                            i_local++;
                            offset = trackEnd;
                        }
                    }
                    // Sprite 59 is dropped here. Step 9 always flags it, so step 69 loads it
                    // again.
                    s_sprites[59] = null;
                    break;
                case 9:
                    for (i = 0; i < 71; i++) {
                        SpriteUesdFlag[i] = 0;
                    }
                    short[] s = new short[25];
                    int i_ent = 0;
                    while (i_ent < s_entities.length) {
                        int paramCount = s_entities[i_ent];
                        i_ent++;
                        int paramIndex = 0;
                        while (paramIndex < paramCount) {
                            s[paramIndex] = (short) ((s_entities[i_ent] & 0xff) + (s_entities[i_ent + 1] << 8));
                            i_ent += 2;
                            paramIndex++;
                        }
                        if (s[0] == 67) {
                            // Ornament entities (type 67) pick their sprite through parameter 7.
                            if (ORNAMENT_SPRITE[s[7]] != -1) {
                                SpriteUesdFlag[ORNAMENT_SPRITE[s[7]]] = 1;
                            }
                        } else {
                            // An ACTOR_SPRITE_ID entry of -1 means the type needs no sprite.
                            if (s[0] < ACTOR_SPRITE_ID.length && ACTOR_SPRITE_ID[s[0]] != -1) {
                                SpriteUesdFlag[ACTOR_SPRITE_ID[s[0]]] = 1;
                            }
                        }
                    }
                    // These sprites are flagged whatever entities the level holds. Sprite 47 is
                    // never flagged, so it is not loaded here.
                    SpriteUesdFlag[67] = 1;
                    SpriteUesdFlag[69] = 1;
                    SpriteUesdFlag[43] = 1;
                    SpriteUesdFlag[70] = 1;
                    if (s_level == 6 || s_level == 3 || s_level == 2) {
                        SpriteUesdFlag[58] = 1;
                    }
                    SpriteUesdFlag[59] = 1;
                    SpriteUesdFlag[46] = 1;
                    SpriteUesdFlag[50] = 1;
                    SpriteUesdFlag[54] = 1;
                    SpriteUesdFlag[47] = 0;
                    if (LEVEL_TYPE[s_level] != 3) {
                        SpriteUesdFlag[6] = 1;
                        SpriteUesdFlag[11] = 1;
                    }
                    SpriteUesdFlag[10] = 1;
                    if (LEVEL_TYPE[s_level] == 3) {
                        SpriteUesdFlag[16] = 1;
                        SpriteUesdFlag[30] = 1;
                        SpriteUesdFlag[44] = 1;
                        SpriteUesdFlag[18] = 1;
                    }
                    SpriteUesdFlag[3] = 1;
                    // Pack "/4" stays open through sprite loading steps 10 to 80 and is closed at
                    // step 81.
                    Pack_Open("/4");
                    break;
                case 81:
                    Pack_Close();
                    // Entries are triples of sprite, palette and alternate palette. Only sprites
                    // loaded fresh this level (flag 1) are changed.
                    for (i = 0; i < SpriteModifyPaletteAlphaUsingAltPalette.length / 3; i++) {
                        int sprIndex = SpriteModifyPaletteAlphaUsingAltPalette[i * 3];
                        int palIndex = SpriteModifyPaletteAlphaUsingAltPalette[(i * 3) + 1];
                        int palIndex2 = SpriteModifyPaletteAlphaUsingAltPalette[(i * 3) + 2];
                        if (SpriteUesdFlag[sprIndex] == 1 && s_sprites[sprIndex] != null) {
                            s_sprites[sprIndex].ModifyPaletteAlphaUsingAltPalette(palIndex, palIndex2);
                        }
                    }
                    // Entries are groups of four: sprite, palette, alpha percent, and a flag whose
                    // nonzero value becomes the last argument.
                    for (i = 0; i < SpriteModifyAlphaInfos.length / 4; i++) {
                        int sprIndex = SpriteModifyAlphaInfos[i << 2];
                        int palIndex3 = SpriteModifyAlphaInfos[(i << 2) + 1];
                        int srcAlphaPercent = SpriteModifyAlphaInfos[(i << 2) + 2];
                        boolean framesBegIndex = SpriteModifyAlphaInfos[(i << 2) + 3] != 0;
                        if (SpriteUesdFlag[sprIndex] == 1 && s_sprites[sprIndex] != null) {
                            ModifyPaletteAlphaPercent(s_sprites[sprIndex], palIndex3, srcAlphaPercent, framesBegIndex);
                        }
                    }
                    break;
                default:
                    if (index >= 10 && index < 10 + 71) {
                        i = index - 10;
                        // A sprite already present from an earlier level is flagged 2 instead of
                        // staying at 1. The palette changes at step 81 and the cache building from
                        // step 83 only act on flag 1, so they are not applied to it a second time.
                        if (SpriteUesdFlag[i] == 1 && s_sprites[i] == null) {
                            s_sprites[i] = LoadSprite(i);
                        } else {
                            if (SpriteUesdFlag[i] == 1 && s_sprites[i] != null) {
                                SpriteUesdFlag[i] = 2;
                            }
                        }
                        if (s_sprites[i] != null) {
                            s_sprites[i].SetPool(sprite_pool);
                        }
                    } else {
                        if (index >= 83) {
                            if (index < 83 + 71) {
                                i = index - 83;
                                if (SpriteUesdFlag[i] == 1) {
                                    int sf;
                                    // Bit 128 caches every palette. Otherwise bits 0 to 6 pick
                                    // palettes 0 to 6. Bit 256 frees the source data afterwards.
                                    // For example, 0x105 caches palettes 0 and 2, then frees the
                                    // data.
                                    if ((SpriteCacheInfos[i] & 128) != 0) {
                                        sf = 0;
                                        while (sf < s_sprites[i]._palettes) {
                                            s_sprites[i].BuildCacheImages(sf, 0, -1, -1);
                                            sf++;
                                        }
                                    } else if ((SpriteCacheInfos[i] & 127) != 0) {
                                        sf = 0;
                                        while (sf < 7 && sf < s_sprites[i]._palettes) {
                                            if ((SpriteCacheInfos[i] & (1 << sf)) != 0) {
                                                s_sprites[i].BuildCacheImages(sf, 0, -1, -1);
                                            }
                                            sf++;
                                        }
                                    }
                                    if ((SpriteCacheInfos[i] & 256) != 0) {
                                        s_sprites[i].FreeCacheData();
                                    }
                                }
                            } else if (index != 155) {
                                if (index > 155) {
                                    return true;
                                }
                            } else {
                                CreateEntities(false);
                            }
                        } else {
                            i = index - 4;
                            if (LEVEL_TYPE[s_level] == 2) {
                                if (i == 0) {
                                    Pack_Open("/21");
                                    // s_levelData holds four bytes per level: back tileset, front
                                    // tileset and, for type 4 levels, a second back tileset.
                                    s_sprTilesetB = LoadSprite(s_levelData[s_level << 2]);
                                    s_sprTilesetF = LoadSprite(s_levelData[(s_level << 2) + 1]);
                                    s_updateMapAll = true;
                                    Pack_Close();
                                    s_sprTilesetB.SetCurrentPalette(0);
                                    s_sprTilesetB.BuildCacheImages(0, 0, -1, -1);
                                    s_sprTilesetF.SetCurrentPalette(0);
                                    s_sprTilesetF.BuildCacheImages(0, 0, -1, -1);
                                    s_sprTilesetF.FreeCacheData();
                                }
                            } else if (i == 0) {
                                // Pack "/21" opened here is only closed at step 5, so steps 4 and
                                // 5 must run in this order.
                                Pack_Open("/21");
                                if (LEVEL_TYPE[s_level] != 3) {
                                    s_sprTilesetB = LoadSprite(s_levelData[s_level << 2]);
                                    if (LEVEL_TYPE[s_level] == 4) {
                                        // When both back tilesets are the same sprite, the second
                                        // stays null and step 6 skips it.
                                        if (s_levelData[s_level << 2] != s_levelData[(s_level << 2) + 2]) {
                                            s_sprTilesetB2 = LoadSprite(s_levelData[(s_level << 2) + 2]);
                                        } else {
                                            s_sprTilesetB2 = null;
                                        }
                                    }
                                }
                            } else if (i == 1) {
                                s_sprTilesetF = LoadSprite(s_levelData[(s_level << 2) + 1]);
                                s_updateMapAll = true;
                                Pack_Close();
                            } else if (i == 2) {
                                if (LEVEL_TYPE[s_level] != 3) {
                                    s_sprTilesetB.SetCurrentPalette(0);
                                    s_sprTilesetB.BuildCacheImages(0, 0, -1, -1);
                                    s_sprTilesetB.FreeCacheData();
                                    if (LEVEL_TYPE[s_level] == 4 && s_sprTilesetB2 != null) {
                                        s_sprTilesetB2.SetCurrentPalette(0);
                                        s_sprTilesetB2.BuildCacheImages(0, 0, -1, -1);
                                        s_sprTilesetB2.FreeCacheData();
                                    }
                                }
                            } else if (i == 3) {
                                s_sprTilesetF.SetCurrentPalette(0);
                                s_sprTilesetF.BuildCacheImages(0, 0, -1, -1);
                                s_sprTilesetF.FreeCacheData();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * The image and its graphics are created only once and then reused. Every call forces a full
     * map redraw.
     */
    private static void CreateMapBuffImage() {
        if (s_imgMapBuff == null) {
            s_imgMapBuff = javax_microedition_lcdui_Image.createImage(510, 360);
            if (LEVEL_TYPE[s_level] == 3) {
                s_mapBuffIndex = (int[][]) Array.newInstance(Integer.TYPE, new int[]{17, 12});
            }
        }
        if (s_gMapBuff == null) {
            s_gMapBuff = s_imgMapBuff.getGraphics();
        }
        s_updateMapAll = true;
    }

    private static void DestroyLevel() {
        int i;
        RemoveEntities();
        s_entities = null;
        s_finalboss = null;
        s_imgMapBuff = null;
        s_gMapBuff = null;
        cActor.ClearStatic();
        s_cinematics = null;
        s_cinematicsId = null;
        s_currentFramePos = null;
        FreeMap();
        s_sprTilesetB = null;
        s_sprTilesetF = null;
        s_sprTilesetB2 = null;
        if (s_interface != null) {
            s_interface._sprite = null;
            s_interface = null;
        }
        // Sprites 12, 13, 19, 20, 21, 43 and 59 are kept across levels; all others are dropped.
        for (i = 0; i < 71; i++) {
            if (!(s_sprites[i] == null || i == 13 || i == 12 || i == 59 || i == 43 || i == 19 || i == 20 || i == 21)) {
                s_sprites[i] = null;
            }
        }
        for (i = 0; i < MAX_ACTORS; i++) {
            if (s_paintActors[i] != null) {
                s_paintActors[i]._sprite = null;
                s_paintActors[i] = null;
            }
        }
        if (camActor != null) {
            camActor._sprite = null;
        }
        camActor = null;
        m_paintMultiplicative = false;
        PFX_DisableEffect(4, false);
        m_CurFadeValue = 0;
        try {
            Thread.sleep(20);
        } catch (Exception e) {
        }
    }

    /**
     * Color -1 sets every RGB bit, giving a white fill. drawRect outlines one pixel wider and
     * taller than the fill.
     */
    public static void DrawAlphaRoundRect(int x, int y, int w, int h) {
        s_g.setColor(-1);
        s_g.fillRect(x, y, w, h);
        s_g.setColor(0);
        s_g.drawRect(x, y, w, h);
    }


    public static int s_levelMaxCoin = 0; //coin number in this level

private static void DrawDialogBg(int posy, int h) {
        s_sprites[43].PaintAFrame(s_g, 0, 0, 0, h, 0, 0, 0);
        s_sprites[43].PaintAFrame(s_g, 1, 0, 0, h, 0, 0, 0);
}

    private static void DrawInterface(boolean aaa) {
        int hp_y = 0;
        s_g.setClip(68, 0, 480, 60);        
        // The frame slides right by 42 px for every 20 max HP: 40 gives -106, and 100 gives 20.
        s_sprites[13].PaintAFrame(s_g, 43, 0, (s_max_hp/20)*42-190,hp_y, 0, 0, 0);
        s_g.setClip(0, 0, 480, 60);        
        if (s_max_hp == 0) s_max_hp = 40;
        if (cGame.s_level == 8) s_max_hp = 100;
        //Draw a shifting blood
        if (s_interface._nCrtAnim == 14) 
        {
            s_interface.UpdateSpriteAnim();
            if (s_interface._nCrtAFrame == 1 && s_interface._nCrtTime == 0)
                PlaySound(18);
            // When the grow animation ends, max HP rises by 20 up to 100. s_hp_len only grows when
            // the cap is not hit.
            if(s_interface.IsAnimEnded()){
                s_max_hp += 20;
                if (s_max_hp > 100){
                    s_max_hp = 100;                    
                }
                else{
                    s_hp_len += 20;
                }
                cAssassin.setHeroBlood(s_max_hp);
                s_interface.SetAnim(13);
            }
        }
        cAssassin.setHeroMaxBlood(s_max_hp);
        //update blood
        s_sprites[13].PaintAFrame(s_g, 12, 0, 2, 2, 0, 0, 0);
        s_g.setColor(0xffffff);
        int abc = 70;
        // Each 20 HP is one 43 px slot filled up to 40 px. For example, 50 HP of 60 fills 40, 40
        // and 20 px.
        for (int i=0;i<s_max_hp;i+=20){
            s_sprites[13].PaintAFrame(s_g, 13, 0, abc, hp_y+2, 0, 0, 0);
            if (cAssassin.s_Goods[1]>i){
                if ((cAssassin.s_Goods[1]-i)<20)
                    s_g.fillRect(abc,25,(cAssassin.s_Goods[1]-i)*40/20,8);
                else
                    s_g.fillRect(abc,25,40,8);
            }
            abc += 43;
        }
        s_g.setClip(0, 0, 480, 320);
        if (LEVEL_TYPE[s_level] == 3 && m_MagicValue > 0)
        {
            // the magic bar slides out once the move-out counter runs down
            if (m_MagicMoveOut > 30)
            {
                m_MagicMoveOut--;
            }
            else if (m_MagicMoveOut >= 0 && --m_MagicMoveOut < 0)
            {
                m_MagicValue = m_MagicMoveOut;
                m_MagicMoveOut = 0;
                return;
            }
            // Pending magic is added 3 per frame. For example, 7 arrives as 3, 3, 1.
            if (m_MagicAddValue > 0)
            {
                if (m_MagicAddValue < 3)
                {
                    m_MagicValue += m_MagicAddValue;
                    m_MagicAddValue = 0;
                }
                else
                {
                    m_MagicValue += 3;
                    m_MagicAddValue -= 3;
                }
            }
            int magicOffX = 0;
            // Counter 30 leaves the bar in place, and counter 0 shifts it 30 px left.
            if (m_MagicMoveOut >= 0 && m_MagicMoveOut <= 30)
                magicOffX = 30 - m_MagicMoveOut;
            s_sprites[18].PaintAFrame(s_g, 8, s_game_currentFrameNB % s_sprites[18].GetAFrames(8), 20, 80, 0, 0, 0);
            s_sprFontSmall.SetCurrentPalette(0);
            if (s_statistic[4] < 0)
                s_statistic[4] = 0;
            s_sprFontSmall.DrawString(s_g, s_statistic[4] + "/" + s_levelMaxCoin, 32, 70, 20, true);
            int magic = m_MagicValue >= 150 ? 150 : m_MagicValue;
            if (m_MagicValue < 25)
                s_sprites[13].PaintAFrame(s_g, 48, s_game_currentFrameNB % s_sprites[13].GetAFrames(48), 30 - magicOffX, 280, 0, 0, 0);
            else
                s_sprites[13].PaintAFrame(s_g, 44, 0, 30 - magicOffX, 280, 0, 0, 0);
            // The fill top runs from y 280 at 0 magic to y 106 at 150 magic. Values above 150 are
            // drawn as full.
            s_sprites[13].PaintAFrame(s_g, 45, 0, 20 - magicOffX, (150 - magic) * 174 / 150 + 106, 0, 0, 0);
        }
        //-------BOSS----------
        else if (cGame.s_game_state == 8 && m_FemaleBoss != null)
        {
            // The boss bar is hidden while a cinematic is running.
            if (s_Control == null || (s_Control != null && !s_Control.IsCinematicRunning()))
            {
                s_g.setColor(0);
                s_g.fillRect(49, 299, 142 , 7);
                s_g.setColor(0xffffff);
                s_g.fillRect(50, 300, 140 , 5);
                if (m_FemaleBoss.m_blood < 180)
                {
                    s_g.setColor(((s_game_currentFrameNB)%2==0)?0xff0000:0xffffff);
                    // Full bar width is 140 px at 1798 blood. For example, 900 blood gives 70 px.
                    s_g.fillRect(51, 301, (m_FemaleBoss.m_blood*140/1798), 3);
                }
                else if (m_FemaleBoss.m_blood < 900)
                {
                    s_g.setColor(0xffff00);
                    s_g.fillRect(51, 301, (m_FemaleBoss.m_blood*140/1798), 3);
                }
                else
                {
                    s_g.setColor(0x00ff00);
                    s_g.fillRect(51, 301, (m_FemaleBoss.m_blood*140/1798), 3);
                }
            }
        }
        else if(cGame.s_game_state == 8 && s_finalboss != null && s_finalboss.m_subState != 9){

            s_g.setColor(-1);
            s_g.drawRect(50, 300, 140 , 5);
            if (s_finalboss.m_blood < 100)
            {
                s_g.setColor(((s_game_currentFrameNB)%2==0)?0xff0000:0xffffff);
                // Full bar width is 139 px at 1000 blood.
                s_g.fillRect(51, 301, (s_finalboss.m_blood*139/1000), 4);
            }
            else if (s_finalboss.m_blood < 500)
            {
                s_g.setColor(0xffff00);
                s_g.fillRect(51, 301, (s_finalboss.m_blood*139/1000), 4);
            }
            else
            {
                s_g.setColor(0x00ff00);
                s_g.fillRect(51, 301, (s_finalboss.m_blood*139/1000), 4);
            }
        }
        else
            if (LEVEL_TYPE[s_level] != 3 && s_sprites[59] != null && cGame.s_level < 8) {
                int l_max_souls;
                // The souls text moves left as s_statistic[5] grows: 10 px below 10, 5 px below
                // 99, then 0.
                if (s_statistic[5] < 10) {
                    l_max_souls = 10;    
                }
                else {
                    if (s_statistic[5] < 99){
                        l_max_souls = 5;
                    }                    
                    else{               
                        l_max_souls = 0;
                    }
                }
                if(s_max_souls < 0) s_max_souls = 0;
                if(s_max_souls > 32767) s_max_souls = 32767;
                cGame.s_sprFontSmall.SetCurrentPalette(0);
                int temp_souls = 0;
                // Reaching 200, 500 or 900 souls sets max HP to 60, 80 or 100. This waits until
                // the interface animation has ended so it does not fight the grow animation. Below
                // 200, max HP is capped at 40.
                if (s_max_souls >= INCREASE_HP_VALUE[2]){
                    temp_souls= 3;
                    if ((s_max_hp != 100)  && s_interface.IsAnimEnded()){
                        s_max_hp = 100;
                        cAssassin.setHeroBlood(100);
                    }
                }
                else{
                    if (s_max_souls >= INCREASE_HP_VALUE[1]){
                        temp_souls = 2;
                        if ((s_max_hp != 80) && s_interface.IsAnimEnded()){
                            s_max_hp = 80;  
                            cAssassin.setHeroBlood(80);
                        }
                    }
                    else{
                        if (s_max_souls >= INCREASE_HP_VALUE[0]){
                            temp_souls = 1;
                            if ((s_max_hp != 60) && s_interface.IsAnimEnded()){
                                s_max_hp = 60;
                                cAssassin.setHeroBlood(60);
                            }
                            
                        }
                        else{
                            if (s_max_hp > 40){
                                s_max_hp = 40;
                                cAssassin.setHeroBlood(40);
                            }
                        }
                    }
                }
                String s_levelSouls;
                // The text shows progress inside the current tier, and out-of-range counts snap to
                // the tier start. For example, 300 souls shows "100/300" and 650 shows "150/400".
                // Past 900, only the excess is shown.
                switch (temp_souls){
                    case 0:
                        if ((s_max_souls < INCREASE_HP_VALUE[0]) && (s_max_souls >= 0)){
                            s_levelSouls = s_max_souls+"/"+INCREASE_HP_VALUE[0];
                        }
                        else{
                            s_max_souls = 0;
                            s_levelSouls = s_max_souls+"/"+INCREASE_HP_VALUE[0];
                        }
                        break;
                    case 1:
                        if ((s_max_souls >= INCREASE_HP_VALUE[1]) || (s_max_souls < INCREASE_HP_VALUE[0])){
                            s_levelSouls = (INCREASE_HP_VALUE[0]-INCREASE_HP_VALUE[0])+"/"+(INCREASE_HP_VALUE[1]-INCREASE_HP_VALUE[0]);
                            s_max_souls = INCREASE_HP_VALUE[0];
                        }
                        else{
                            s_levelSouls = (s_max_souls-INCREASE_HP_VALUE[0])+"/"+(INCREASE_HP_VALUE[1]-INCREASE_HP_VALUE[0]);
                        }                        
                        break;
                    case 2:
                        if ((s_max_souls >= INCREASE_HP_VALUE[2]) || (s_max_souls < INCREASE_HP_VALUE[1])){
                            s_levelSouls = (INCREASE_HP_VALUE[1]-INCREASE_HP_VALUE[1])+"/"+(INCREASE_HP_VALUE[2]-INCREASE_HP_VALUE[1]);
                            s_max_souls = INCREASE_HP_VALUE[1];
                        }
                        else{
                            s_levelSouls = (s_max_souls-INCREASE_HP_VALUE[1])+"/"+(INCREASE_HP_VALUE[2]-INCREASE_HP_VALUE[1]);
                        }                        
                        break;
                    default:
                        if ((s_max_souls < INCREASE_HP_VALUE[2])){
                            s_max_souls = INCREASE_HP_VALUE[2];
                        }
                        s_levelSouls = s_max_souls-INCREASE_HP_VALUE[2]+"";
                        break;
                }
                s_sprFontSmall.DrawString(s_g, s_levelSouls,l_max_souls+20+ s_sprites[59].GetFrameWidth(0), 69, 20, true);
                s_sprites[59].PaintAFrame(s_g, 0, s_game_currentFrameNB % s_sprites[59].GetAFrames(0), 20, 75, 0, 0, 0);
            }

        // quick press
        if(cAssassin.isHeroDead() == false && cActor.ActorBeQte != null && cActor.ActorBeQte.QuickPress_key > 0) 
        {
            // The bar fills 40 px at vmax presses, which is 80 for actor types 73 and 11. For
            // example, 40 presses of 80 gives 20 px.
            int vmax = 20;
            if (cActor.ActorBeQte.m_actorType == 73)
                vmax = 80;
            else if(cActor.ActorBeQte.m_actorType == 11)
                vmax = 80;
            
            s_g.setColor(0xffffff);
            s_g.drawRect(cActor.ActorBeQte.m_pX- s_cameraX , cActor.ActorBeQte.m_pY- s_cameraY-60, 42, 5);
            s_g.setColor(0xff0000);
            s_g.fillRect(cActor.ActorBeQte.m_pX- s_cameraX+1, cActor.ActorBeQte.m_pY- s_cameraY-60+1, ((cActor.ActorBeQte.QuickPress_key*40)/vmax), 4);
        }        
        // The weapon slot is drawn only when aaa is false, off type 3 levels, and during play or
        // dialog type 8.
        if(aaa != true && LEVEL_TYPE[s_level] != 3 && (s_Control == null || (s_Control != null && 
            (s_assassin._flags & 0x200) != 0)) && 
            ((cGame.s_game_state == 21 && cGame.s_dialogType == 8)|| 
            cGame.s_game_state == 8)){
            if(WeaponNum > 1 && m_HasLockedDoor == false)
            {
                // -------- Draw Weapon Slot Interface ------------
                DrawWeaponInterface();

                touch_move_x = s_sprites[13].GetFrameHeight(s_sprites[13].GetAnimFrame(50, 0));
            }
        }        
        
        // -------- Draw Timer ------------------
        int ms = 0;
        // Timer states: 1 slides in 10 px per frame to x 20, 2 counts down, 3 slides out 20 px per
        // frame to x -40, and 0 is hidden.
        if (s_timerState == 1) 
        {
            if ((s_timerPosX += 10) > 20) 
            {
                s_timerPosX = 20;
                s_timerState = 2;
                s_pastTime = 0;
            }
            // While sliding in, the full time is shown, and s_pastTime is reset once the timer
            // reaches its place.
            ms = (s_time * 1000);
        } 
        else if (s_timerState == 3) 
        {
            if ((s_timerPosX -= 20) < -40) 
            {
                s_timerPosX = -40;
                s_timerState = 0;
                s_pastTime = 0;
            }
            ms = (s_time * 1000) - s_pastTime;
        } 
        else if (s_timerState == 2) 
        {
            ms = (s_time * 1000) - s_pastTime;
            if (ms < 0)
                ms = 0;
        }

        if (s_timerState >= 1) 
        {
            // For example, 83450 ms splits into minute 1, second 23 and hundredths 45.
            int second = ms / 1000;
            ms %= 1000;
            int minute = second / 60;
            second %= 60;
            String strTime = handleTimeDigit(minute) + ":" + handleTimeDigit(second) + ":" + handleTimeDigit(ms / 10);
            s_sprFontSmall.SetCurrentPalette(0);
            s_sprFontSmall.DrawString(s_g, GetString(0, 1080), s_timerPosX, 90, 0, true);
            s_sprFontSmall.DrawString(s_g, strTime, s_timerPosX, 110, 0, true);
        }      

        if(s_HintText != null){
            if(s_HintTick != 0){
                s_g.setColor(0);
                s_g.fillRect(0, 280, 480, 40);
                txtDrawPageCustom(s_sprFont, 0, s_HintText, 240, 282, 480, 320, 17);

                // A negative tick never counts down, so that hint stays until s_HintText is
                // cleared.
                if(s_HintTick > 0)
                    s_HintTick--;
                if(s_HintTick == 0)
                    s_HintText = null;
            }
        }
        
        //draw aim
        if ((cAssassin.s_EnemyInEyes != null) && (s_assassin._nCrtAnim== 303 || s_assassin._nCrtAnim== 295) && s_sprites[11] != null)
        {
            // Anim 295 uses aim frame 29, and anim 303 uses frame 41.
            if (s_assassin._nCrtAnim == 295)
                s_sprites[11].PaintAFrame(s_g, 29, s_assassin.AimCurFrame, s_assassin.Aim_PosX - cGame.s_cameraX, s_assassin.Aim_PosY - cGame.s_cameraY, 0, 0, 0);
            else
                s_sprites[11].PaintAFrame(s_g, 41, s_assassin.AimCurFrame, s_assassin.Aim_PosX - cGame.s_cameraX, s_assassin.Aim_PosY - cGame.s_cameraY, 0, 0, 0);
        }
    }

    private static void DrawMap_DrawBTTiles(javax_microedition_lcdui_Graphics g, int i, int j)
    {
        // Java division truncates toward zero, so a negative j is moved down one more tile first.
        // This makes j2 round down, for example -10 gives -40/30 = -1. j is restored before pixel
        // offsets are computed.
        if(j < 0)
            j -= 30;
        int i2 = i / 30;
        int j2 = j / 30;
        // These are the last tile column and row touching the 480x320 screen. For example, i=15
        // gives columns 0..16, which is 17 columns and matches the 17-column ring buffer.
        int k2 = (i + 480 - 1) / 30;
        int l2 = (j + 320 - 1) / 30;
        g.setClip(0, 0, 480, 320);
        if(j < 0)
            j += 30;
        int k = i2 * 30 - i;

        for(int i4 = i2; i4 <= k2; i4++)
        {
            int j4 = j2 * 30 - j;

            for(int k1 = j2; k1 <= l2; k1++)
            {
                if(LEVEL_TYPE[s_level] == 3)
                {
                    // Java % can return a negative value, so the row is wrapped into the 0..11
                    // range of s_mapBuffIndex.
                    int k3 = k1 % 12;
                    if(k3 < 0)
                        k3 += 12;
                    // On type 3 levels this draws the tile index that DrawMap_DrawTiles recorded
                    // for this ring-buffer cell, not one computed from the map width.
                    DrawTile(g, k, j4, s_mapBuffIndex[i4 % 17][k3]);
                } else if(LEVEL_TYPE[s_level] != 2)
                    DrawTile(g, k, j4, (s_mapTWidth * k1) + i4);
                j4 += 30;
            }

            k += 30;
        }

    }


    private static void DrawMap_DrawBuff2Screen(int i, int j, int xwidth, int h, int x, int y)
    {
        SetClipScreen(x, y, xwidth, h);
        // (i, j) is the buffer pixel that is shown at screen point (x, y). The clip limits the
        // copy to the given rectangle.
        s_g.drawImage(s_imgMapBuff, x - i, y - j, 0);
    }

    private static void DrawMap_DrawTiles(int ii, int j1, int x2, int j2)
    {
        for(; j1 <= j2; j1++)
        {
            int j3 = j1 % 12;
            int k3 = 0;
            if(s_drawCycleView < 0)
                k3 = j1;
            else
            {
                // A row above the current band's top moves the band up 20 rows and advances the
                // view by one step per call. The previous view is kept, so rows still in the old
                // band keep mapping to it.
                if(j1 < s_drawCycleViewTileY)
                {
                    s_drawCycleViewPrev = s_drawCycleView;
                    if(s_drawCycleViewNext < 0 || s_drawCycleViewNext > s_drawCycleView)
                    {
                        s_drawCycleView++;
                    }
                    else
                    {
                        s_drawCycleViewOffset += ((s_drawCycleView - s_drawCycleViewNext) + 1);
                        s_drawCycleView = s_drawCycleViewNext;
                    }
                    s_drawCycleViewTileY -= 20;
                }
                if(j1 >= s_drawCycleViewTileY && (j1 < s_drawCycleViewTileY + 20))
                    k3 = (j1 % 20) + (((s_mapFTHeight / 20) - 1) - s_drawCycleView) * 20;
                else
                    k3 = (j1 % 20) + (((s_mapFTHeight / 20) - 1) - s_drawCycleViewPrev) * 20;
                // A negative map row is wrapped into 0..19, so it stays inside the top band. For
                // example, -25 becomes 15.
                if(k3 < 0)
                {
                    k3 %= 20;
                    if(k3 < 0) k3 += 20;
                }
            }
            int k1 = ii;
            while(k1 <= x2)
            {
                // The buffer is a ring of 17 columns by 12 rows of 30 px tiles, so map coordinates
                // are wrapped before painting.
                int l3 = k1 % 17;
                if(LEVEL_TYPE[s_level] == 3)
                {
                    if(j3 < 0) j3 += 12;
                    s_mapBuffIndex[l3][j3] = (s_mapFTWidth * k3) + k1;
                }

                // A tile byte of 255 marks an empty cell, and nothing is painted for it.
                if((s_mapDataF[s_mapFTWidth * k3 + k1] & 255) != 255)
                {
                    tileId = s_mapDataF[s_mapFTWidth * k3 + k1] & 255;
                    // two flip bits per tile, four tiles per byte
                    flipId = s_mapFlipF[(s_mapFTWidth * k3 + k1) >> 2] & 255;
                    // Each tile owns two flip bits, four tiles per byte, with the first tile in
                    // the top bits. For example, index 5 reads byte 1 and shifts right by (3-1)*2
                    // = 4.
                    flipId = flipId >> ((3 - ((s_mapFTWidth * k3 + k1) & 3)) << 1) & 3;
                    tileAF = s_sprTilesetF.GetAFrames(tileId);
                    if(tileAF > 0) tileAF = 0;
                    else tileAF = tileAF - 1;

                    tileOffX = 0;
                    tileOffY = 0;
                    // Each set flip bit moves the paint anchor by one 30 px tile, so a mirrored
                    // frame still lands inside its own cell.
                    if((flipId & 1) != 0) tileOffX = 30;
                    if((flipId & 2) != 0) tileOffY = 30;

                    s_sprTilesetF.PaintAFrame(s_gMapBuff, tileId, tileAF, l3 * 30 + tileOffX, j3 * 30 + tileOffY, flipId, 0, 0);
                }
                if(LEVEL_TYPE[s_level] != 3)
                {
                    DrawTile(s_gMapBuff, l3 * 30, j3 * 30, s_mapFTWidth * k3 + k1);
                    DrawTileB2(s_gMapBuff, l3 * 30, j3 * 30, s_mapFTWidth * k3 + k1);
                }
                k1++;
            }
        }

    }

	/**
	 * Scratch values shared by DrawTile and DrawTileB2. Each call overwrites them.
	 */
	private static int flipId;

	private static void DrawMap_UpdateViewBuff(int x0, int y0)
	{
		int dr_mx0, dr_my0;
		int dr_mx1, dr_my1;
		// first column kept in the buffer and last column drawn when rows change
		int mx0, mx1;
		if (y0 < 0) y0 -= 30;
		dr_mx0 = x0 / 30;
		dr_mx1 = (x0 + 480 - 1) / 30;
		dr_my0 = y0 / 30;
		dr_my1 = (y0 + 320 - 1) / 30;
		if (y0 < 0) y0 += 30;
		if (dr_mx0 < 0) { dr_mx0 = 0; mx0 = 0; }
		else if (dr_mx0 > (s_mapFTWidth - 1)) mx0 = s_mapFTWidth - 1;
		else mx0 = dr_mx0;
		// Rows above the map are kept only on levels whose LEVEL_TYPE is 3. All other levels clamp
		// to row 0.
		if (dr_my0 < 0 && LEVEL_TYPE[s_level] != 3) dr_my0 = 0;
		else if (dr_my0 > (s_mapFTHeight - 1)) dr_my0 = s_mapFTHeight - 1;
		mx1 = dr_mx1;
		// Only columns newly exposed by scrolling are drawn. If the new view shares no column with
		// the buffer, the whole view is redrawn.
		if (!s_updateMapAll && (mx0 != s_mapBuffTX0 || dr_mx1 != s_mapBuffTX1))
		{
			if(dr_mx1 < s_mapBuffTX0 || mx0 > s_mapBuffTX1){
				s_updateMapAll = true;
			}
			else if (mx0 < s_mapBuffTX0)
			{
				// Narrows the span for the row update below so the columns just drawn are not
				// drawn again.
				dr_mx0 = s_mapBuffTX0;
				DrawMap_DrawTiles(mx0, dr_my0, s_mapBuffTX0 - 1, dr_my1);
			}
			else if (dr_mx1 > s_mapBuffTX1)
			{
				mx1 = s_mapBuffTX1;
				DrawMap_DrawTiles(s_mapBuffTX1 + 1, dr_my0, dr_mx1, dr_my1);
			}
		}
		if (!s_updateMapAll && (dr_my0 != s_mapBuffTY0 || dr_my1 != s_mapBuffTY1))
		{
			if (dr_my1 < s_mapBuffTY0 || dr_my0 > s_mapBuffTY1){
				s_updateMapAll = true;
			}
			else if (dr_my0 < s_mapBuffTY0)
			{
				DrawMap_DrawTiles(dr_mx0, dr_my0, mx1, s_mapBuffTY0 - 1);
			}
			else if (dr_my1 > s_mapBuffTY1)
			{
				DrawMap_DrawTiles(dr_mx0, s_mapBuffTY1 + 1, mx1, dr_my1);
			}
		}
		if (s_updateMapAll)
		{
			s_updateMapAll = false;
			DrawMap_DrawTiles(mx0, dr_my0, dr_mx1, dr_my1);
		}
		// The recorded buffer bounds must be updated only after all partial draws, because those
		// draws compare against the previous bounds.
		s_mapBuffTX0 = mx0;
		s_mapBuffTY0 = dr_my0;
		s_mapBuffTX1 = dr_mx1;
		s_mapBuffTY1 = dr_my1;
		// copy the wrapped tile buffer to the screen in up to four pieces
		if (y0 < 0) y0 = (y0 % 360) + 360;
		// The tile buffer wraps at 510x360 pixels (17x12 tiles of 30). For x0=500, dr_mx0=500 and
		// dr_mx1=980%510=470, so the view is split: 10 pixels from buffer x 500 and 470 pixels
		// from buffer x 0, drawn at screen x 10.
		dr_mx0 = x0 % 510;
		dr_my0 = y0 % 360;
		dr_mx1 = (x0 + 480) % 510;
		dr_my1 = (y0 + 320) % 360;
		if (dr_mx1 > dr_mx0)
		{
			if (dr_my1 > dr_my0) DrawMap_DrawBuff2Screen(dr_mx0, dr_my0, 480, 320, 0, 0);
			else {
				DrawMap_DrawBuff2Screen(dr_mx0, dr_my0, 480, 320 - dr_my1, 0, 0);
				DrawMap_DrawBuff2Screen(dr_mx0, 0, 480, dr_my1, 0, 320 - dr_my1);
			}
		}
		else
		{
			if (dr_my1 > dr_my0) {
				DrawMap_DrawBuff2Screen(dr_mx0, dr_my0, 480 - dr_mx1, 320, 0, 0);
				DrawMap_DrawBuff2Screen(0, dr_my0, dr_mx1, 320, 480 - dr_mx1, 0);
			}
			else {
				DrawMap_DrawBuff2Screen(dr_mx0, dr_my0, 480 - dr_mx1, 320 - dr_my1, 0, 0);
				DrawMap_DrawBuff2Screen(dr_mx0, 0, 480 - dr_mx1, dr_my1, 0, 320 - dr_my1);
				DrawMap_DrawBuff2Screen(0, dr_my0, dr_mx1, 320 - dr_my1, 480 - dr_mx1, 0);
				DrawMap_DrawBuff2Screen(0, 0, dr_mx1, dr_my1, 480 - dr_mx1, 320 - dr_my1);
			}
		}
	}

	private static void DrawMenu(int mW, int mH)
	{
		// Forces DrawMenuBG to repaint the background on its next call.
		s_refreshAll = true;
		// Later matching overrides of mH take precedence over earlier ones.
		if (s_game_state == 2	&& (s_menuTitle == 1008 || s_menuTitle == 1073 || s_menuTitle == 1012))
			mH = 72;
		if (s_menuIndex == 4)
			mH = 80;
		if (s_menuTitle == 1008 || s_menuTitle == 1073 || s_menuTitle == 1089 || s_menuTitle == 1012)
			mH = 80;
		if (s_game_state == 14 && s_menuTitle == 1000)
		{
			mH = 80;
		}

		if (s_menuSprites[1] != null && s_menuIndex != 0 && s_menuIndex != 4) {
			s_menuSprites[1].PaintAFrame(s_g, 2, 0, 240, 320 - 352, 0, 0, 0);

			mH = mH + 15;
		}
		DrawMenuBox(240, mH);
		s_menuSprites[2].PaintFrame(s_g, 0, 240, mH, 0, 0, 0);
		if (s_menuTitle != -1) {
			String mTxt = GetString(0, s_menuTitle);
			s_sprFont.SetCurrentPalette(0);
			s_sprFont.DrawString(s_g, mTxt, 240 + 5, mH + 6, 17, true);

			s_menuSprites[2].PaintFrame(s_g, 1, 240 - (ASprite._text_w >> 1) - 15, mH + 6, 0, 0, 0);
		}
		int y;
		if (s_menuIndex == 1)
			y = mH + 41;
		else if (s_menuIndex == 2)
			y = mH + 59;
		else if (s_menuIndex == 0)
			y = mH + 51;
		else if (s_menuIndex == 6)
			y = mH + 47;
		else
			y = mH + 43;
		if (s_menuIndex == 2) {
		}

		if (s_menuIndex == 3 || s_menuIndex == 5) {

			int x_ = 240;

			if (s_confirmDesc != -1) {
				y = y + 10;
				String m_confirmDesc = GetString(0, s_confirmDesc);
				txtDrawPageCustom(s_sprFontSmall, 1, m_confirmDesc, x_, y, 462, s_confirmQuestionHeight, 17);
				y += (ASprite._text_h + 1) * ASprite._warpTextInfo[0];
			}
			if (s_confirmQuestion != -1) {
				y = y + 10;
				String m_q = GetString(0, s_confirmQuestion);
				txtDrawPageCustom(s_sprFontSmall, 1, m_q, x_, y, 462, s_confirmQuestionHeight, 17);
				y += ((ASprite._text_h + 1) * ASprite._warpTextInfo[0]) + 10;
			}
		}
		if (IsMenuIn2Col()) {
			mW = 120;
			s_g.setClip(0, 0, 480, 320);
		}
		int cy = y;
		for (int i = 0; i < s_menuLength; i++) {
			if (IsMenuIn2Col()) {
				// In two-column layout the second half starts at x 360 at the top row. An odd last
				// item is centred at x 240. With 5 items, 0 and 1 sit at 120, 2 and 3 at 360, and
				// 4 at 240.
				if (i == (s_menuLength / 2)) {
					mW += 240;
					cy = y;
				}
				if ((i == s_menuLength - 1) && (s_menuLength % 2 == 1))
					mW = 240;
			}
			if (s_menuPos != i || (s_menuPos == i && !s_MMSelectActors[1].IsAnimEnded()))
				s_menuSprites[2].PaintFrame(s_g, 3, mW, cy, 0, 0, 0);

			if (s_menuPos == i && !s_isAlphaSplash) {
				if (s_MMSelectActors[1].IsAnimEnded()) {
					s_MMSelectActors[1]._flags |= 0x40;
				}
				s_MMSelectActors[1].m_pX = mW;
				s_MMSelectActors[1].m_pY = cy;
				s_MMSelectActors[1].PaintSprite(0, 0);
				s_MMSelectActors[1].UpdateSpriteAnim();
			}
			int stringPos = GetMMStringPos(s_menuIndex, i);
			// Selected icons sit 18 frames after the item index and unselected ones 9 frames after
			// it. The main menu table holds the selected frame, and the unselected one is 9 lower.
			int indexIcon = s_menuPos == i ? i + 18 : i + 9;
			if (s_menuIndex == 0) {
				indexIcon = s_menuPos == i ? s_MMIconIndexs[stringPos] : s_MMIconIndexs[stringPos] - 9;

			} else if (s_menuIndex == 1 && (i == s_menus[1].length - 1)) {
				indexIcon = s_menuPos == i ? 24 : 15;
			}

			s_sprFont.SetCurrentPalette(1);
			String currString = GetString(0, s_menus[s_menuIndex][stringPos]);

			switch (s_menus[s_menuIndex][stringPos]) {


				case 1085:
					currString = currString + " : " + GetString(0,
							s_soundBGMOn ? MUSIC_VOLUME_STRINGS[1] : MUSIC_VOLUME_STRINGS[0]);
					break;
				case 1086:
					currString = currString + " : " + GetString(0,
							s_soundSFXOn ? SFX_VOLUME_STRINGS[1] : SFX_VOLUME_STRINGS[0]);
					break;
				case 1036:
					if (GLLib.s_game_currentFrameNB % 10 > 5) {
						s_g.setClip(0, 0, 480, 320);
						s_sprites[13].PaintAFrame(s_g, 34, 0, mW + (s_menuSprites[2].GetFrameWidth(3) / 2) - 30 - 1, cy + 8 + 1, 0, 0, 0);
					}
					s_sprFont.SetCurrentPalette(3);
					break;
				case 1106:
					s_sprFont.SetCurrentPalette(3);
					break;
				case 1100:
					s_menuStrOffX = 50;
					currString = currString + " : " + GetString(0, 1039 + s_difficulty);
					break;
				case 1107:
					s_menuStrOffX = 50;
					currString = currString + " : " + (s_controlMode == 0 ? GetString(0, 1108) : GetString(0, 1109));
					break;

			}
			s_sprFont.UpdateStringOrCharsSize(currString, null);
			if (s_menuPos == i) {
				// A selected label wider than its slot scrolls one pixel per frame. Once fully
				// past, it restarts from the right edge of the slot.
				if (ASprite._text_w > s_menuSprites[2].GetFrameWidth(3) / 2 + 60 - 7) {
					s_menuStrOffX++;
					if (s_menuStrOffX > ASprite._text_w) {
						s_menuStrOffX = -(s_menuSprites[2].GetFrameWidth(3) / 2 + 60 - 7);
					}
				} else {
					s_menuStrOffX = 0;
				}
			} else if (ASprite._text_w > s_menuSprites[2].GetFrameWidth(3) / 2 + 60 - 7)
			{
				// An unselected label that is too wide is cut to 9 characters. substring throws if
				// the string is shorter than 9.
				currString = currString.substring(0, 9) + "...";
			}
			if(!s_isAlphaSplash){
				int _w = s_menuSprites[2].GetFrameWidth(3);
				// Dragging over an item selects it and sends key 32 in the same frame.
				if (can_touch_menu&&pointerDragInRect(mW-_w/2, cy, _w, 40)) {

					if (s_menuPos != i) {
						s_menuPos = i;
					}
					s_sprFont.SetCurrentPalette(2);
					respondKey(32);
				}
			}

			s_menuSprites[2].PaintFrame(s_g, indexIcon, mW - 80, cy+7, 0, 0, 0);
			s_g.setClip(mW - 60, cy, (s_menuSprites[2].GetFrameWidth(3) / 2) + 60 - 5, 40);
			s_sprFont.DrawString(s_g, currString, mW - 60 - (s_menuPos == i ? s_menuStrOffX : 0), cy + 8, 0, true);

			s_g.setClip(0, 0, 480, 320);
			if (s_menuIndex == 1)
				cy = cy + 42;
			else if (s_menuIndex == 0 || s_menuIndex == 2)
				cy = cy + 56;
			else
				cy = cy + 44;
		}
		DrawSelectOption("", (s_menuIndex == 0 ||s_menuIndex == 3 || s_menuIndex == 1 || s_menuIndex == 5 || (s_menuIndex == 6 && s_game_statePrev != 2)) ? "" : GetString(0, 1021));
	}
	private static void DrawMenuBG()
	{
		if(s_refreshAll)
		{
			s_g.setClip(0, 0, 480, 320);
			s_g.setColor(~0);
			s_g.fillRect(0, 0, 480, 320);
			if (s_menuSprites[1] != null)
				s_menuSprites[1].PaintAFrame(s_g, 0, 0, 0, 0, 0, 0, 0);
			if ((s_game_state == 2) || (s_game_state == 15))
			{
				// The falling sprite respawns above the screen once it passes y 400. Rolls 0-3
				// place it at the left edge band, 4-5 across the middle, and 6-9 at the right edge
				// band.
				if (s_MMSelectActors[3].m_pY > 400)
				{
					int rand = Math_Rand(0, 10);
					int posX = 0;
					if (rand >= 0 && rand < 4)
						posX = Math_Rand(0, 9);
					else if (rand >= 4 && rand < 6)
						posX = Math_Rand(9, 471);
					else if (rand >= 6 && rand < 10)
						posX = Math_Rand(471, 480);
					s_MMSelectActors[3].m_pX = posX;
					s_MMSelectActors[3].m_pY = -40;
					s_MMSelectActors[3].SetAnim(Math_Rand(0,3)+1);
				}
				s_MMSelectActors[3].PaintSprite(0, 0);
				// Moves 40 pixels per background repaint.
				s_MMSelectActors[3].m_pY += 40;
				s_MMSelectActors[3].UpdateSpriteAnim();
			}
			s_refreshAll = false;
		}
	}

	private static void DrawMenuBox(int mW, int mH)
	{
		int _w = 0;
		// Coming from state 14 into state 5, the box is 140 pixels narrower and gets a grey title
		// strip.
		if (s_game_statePrev == 14 && s_game_state == 5) {
			_w = -140;
			s_g.setClip(mW - 161, mH, 322, 37);
			s_g.setColor(0x8f8f8f);
			s_g.fillRect(mW - 161, mH, 322, 37);
		}
		int x = mW - ((_w + 462) >> 1);
		int y = mH - 9;
		int _w2 = _w + 462;
		int _h = s_menuBGH + 30 + 16;
		s_g.setClip(x - 9, y, _w2 + 18, s_menuBGH);
		// This clip replaces the one on the previous line.
		s_g.setClip(x - 9, y, _w2 + 18, _h);
		int _menuBGH = s_menuBGH;
		if (s_menuIndex != 3 && s_menuIndex != 1 && s_menuIndex != 5 && s_menuIndex != 4) {
			s_menuBGH = 55;
		}
		AlphaRect_SetColor(0x8fffffff);
		y = y + 9;
		AlphaRect_Draw(s_g, x, y - 9, _w2, 9);
		AlphaRect_Draw(s_g, x, y + s_menuBGH - 18, _w2, 9);
		AlphaRect_Draw(s_g, x - 9, y, 9, s_menuBGH - 18);
		AlphaRect_Draw(s_g, x + _w2, y, 9, s_menuBGH - 18);
		s_g.setColor(0x8f8f8f);
		s_g.drawLine(x, y - 9, x + _w2, y - 9);
		s_g.drawLine(x, y + s_menuBGH - 10, x + _w2, y + s_menuBGH - 10);
		s_g.drawLine(x - 9, y, x - 9, y + s_menuBGH - 18);
		s_g.drawLine(x + _w2 + 8, y, x + _w2 + 8, y + s_menuBGH - 18);
		if (s_menuIndex == 3 || s_menuIndex == 1 || s_menuIndex == 5 || s_menuIndex == 4)
			s_g.fillRect(x, 37 + y, _w2, s_menuItemH);
		s_menuSprites[2].PaintFrame(s_g, 5, x - 9, y - 9, 0, 0, 0);
		s_menuSprites[2].PaintFrame(s_g, 7, x - 9, y + s_menuBGH - 18, 0, 0, 0);
		s_menuSprites[2].PaintFrame(s_g, 6, x + _w2, y - 9, 0, 0, 0);
		s_menuSprites[2].PaintFrame(s_g, 8, x + _w2, y + s_menuBGH - 18, 0, 0, 0);
		s_g.setClip(0, 0, 480, 320);
		s_menuBGH = _menuBGH;

	}

	private static void DrawSelectOption(String strSelect, String strBack)
	{
		String str2 = strBack;
		if (strBack == GetString(0, 1021))
			str2 = "";
		s_g.setClip(0, 320 - 52, 480, 52);
		s_sprFont.SetCurrentPalette(1);
		if (strSelect != null && strSelect != "") {
			int w = 0;
			s_sprFont.UpdateStringOrCharsSize(strSelect, null);
			w = ASprite._text_w + 4 + 4;
			DrawSoftKeyBG(0, w, true);
			// The touch area extends 9 pixels past the drawn background.
			softkey_left_width = w + 8 + 1;
			if(pointerDragInRect(0, 320-52,softkey_left_width,52)){
				s_sprFont.SetCurrentPalette(0);
				respondKey(262144);
			}
			s_sprFont.DrawString(s_g, strSelect, 4, 281, 0, true);
		}
		s_sprFont.SetCurrentPalette(1);
		if (str2 != null && str2 != "") {
			s_sprFont.UpdateStringOrCharsSize(str2, null);
			int w = ASprite._text_w + 4 + 4;
			DrawSoftKeyBG(480 - w, w, false);
			softkey_right_width = w + 8 + 1;
			if(pointerDragInRect(480 - softkey_right_width,320-52,softkey_right_width,52)){
				s_sprFont.SetCurrentPalette(0);
				respondKey(131072);
			}
			s_sprFont.DrawString(s_g, str2, 480 - w - 4, 281, 0, true);
		}
	}

	private static void DrawSoftKeyBG(int x, int w, boolean isLeft){
		int currX = x;
		// The do-while always paints at least one 9-pixel segment, even for w under 9.
		do{
			s_menuSprites[2].PaintFrame(s_g, 37, currX, 320 - 52, 0, 0, 0);
			currX += 9;
		}while(currX + 9 < x + w);

		// A final segment aligned to the right end covers any remainder narrower than 9.
		s_menuSprites[2].PaintFrame(s_g, 37, x + w-9, 320 - 52, 0, 0, 0);

		// The cap frame is drawn at the right end of the left key, or mirrored at the left end of
		// the right key.
		if(isLeft)
			s_menuSprites[2].PaintFrame(s_g,36, (w), 320 - 52, 0, 0, 0);
		else
			s_menuSprites[2].PaintFrame(s_g,36, x, 320 - 52, 1, 0, 0);
	}

	private static void DrawTile(javax_microedition_lcdui_Graphics g, int dr_tmx, int dr_tmy, int m_idx)
	{
		// An out-of-range index draws nothing.
		if (m_idx >= 0 && m_idx < s_mapDataB.length)
		{
			// Tile value 255 marks an empty cell and draws nothing.
			if ((s_mapDataB[m_idx] & 255) != 255)
			{
				tileOffY = 0;
				tileOffX = 0;
				tileId = s_mapDataB[m_idx] & 255;
				// Flip bits are packed two per cell and four cells per byte, with the first cell
				// in the top bits. For m_idx=6 that is byte 1, shifted right by 2.
				flipId = s_mapFlipB[m_idx >> 2] & 255;
				flipId = (flipId >> ((3 - (m_idx & 3)) << 1)) & 3;

				tileAF = s_sprTilesetB.GetAFrames(tileId);
				if (tileAF > 0)
					tileAF = 0;
				else
					tileAF--;
				// Bit 0 flips horizontally and bit 1 vertically. Each shifts the paint position by
				// one 30-pixel tile.
				if ((flipId & 1) != 0)
					tileOffX = 30;
				if ((flipId & 2) != 0)
					tileOffY = 30;
				s_sprTilesetB.PaintAFrame(g, tileId, tileAF, dr_tmx + tileOffX, dr_tmy + tileOffY, flipId, 0, 0);
			}
		}
	}
	private static void DrawTileB2(javax_microedition_lcdui_Graphics g, int dr_tmx, int dr_tmy, int m_idx)
	{
		if (m_idx >= 0 && m_idx < s_mapDataB2.length)
		{
			if ((s_mapDataB2[m_idx] & 255) != 255)
			{
				tileOffY = 0;
				tileOffX = 0;
				tileId = s_mapDataB2[m_idx] & 255;
				flipId = s_mapFlipB2[m_idx >> 2] & 255;
				flipId = (flipId >> ((3 - (m_idx & 3)) << 1)) & 3;

				// Uses the bottom tileset when no second tileset is loaded.
				if(s_sprTilesetB2 != null)
					tileAF = s_sprTilesetB2.GetAFrames(tileId);
				else
					tileAF = s_sprTilesetB.GetAFrames(tileId);
				if (tileAF > 0)
					tileAF = 0;
				else
					tileAF--;
				if ((flipId & 1) != 0)
					tileOffX = 30;
				if ((flipId & 2) != 0)
					tileOffY = 30;
				if(s_sprTilesetB2 != null)
					s_sprTilesetB2.PaintAFrame(g, tileId, tileAF, dr_tmx + tileOffX, dr_tmy + tileOffY, flipId, 0, 0);
				else
					s_sprTilesetB.PaintAFrame(g, tileId, tileAF, dr_tmx + tileOffX, dr_tmy + tileOffY, flipId, 0, 0);
			}
		}
	}

    //各种变量声明

    private static void DrawWeaponInterface() {
        if (s_sprites[13] != null) {
            int iWeaponIconX = 475;
            int iWeaponIconY = 316;
            int iDirectionBtnW = s_sprites[13].GetFrameWidth(s_sprites[13].GetAnimFrame(50, 0));
            int iDirectionBtnH = s_sprites[13].GetFrameHeight(s_sprites[13].GetAnimFrame(50, 0));
            int iSelectionBtnW = s_sprites[13].GetFrameWidth(s_sprites[13].GetAnimFrame(51, 0));
            int iSelectionBtnH = s_sprites[13].GetFrameWidth(s_sprites[13].GetAnimFrame(51, 0));
            switch (WeaponState) {
                case 0:
                    if (pointerDragInRect(478 - iDirectionBtnW, 318 - iDirectionBtnH, iDirectionBtnW, iDirectionBtnH)) {
                        s_sprites[13].PaintAFrame(s_g, 52, 0, 478, 318, 0, 0, 0);
                    } else {
                        s_sprites[13].PaintAFrame(s_g, 50, 0, 478, 318, 0, 0, 0);
                    }
                    s_sprites[13].PaintAFrame(s_g, WEAPON_MAP[GetWeaponIcon(cAssassin.s_assWeapon)], 0, iWeaponIconX - (iDirectionBtnW >> 1), iWeaponIconY - (iDirectionBtnH >> 1), 0, 0, 0);
                    if (pointerInRect(478 - iDirectionBtnW, 318 - iDirectionBtnH, iDirectionBtnW, iDirectionBtnH)) {
                        // Tapping the weapon button sends 2048, the same bit that GetDeviceKey
                        // gives key code 42.
                        respondKey(2048);
                        return;
                    }
                    return;
                case 1:
                case 2:
                    int i = 0;
                    while (i < WeaponNum) {
                        if (i != CurrentWeapon) {
                            s_sprites[13].PaintAFrame(s_g, 52, 0, 478, ItemCurItemPos[i], 0, 0, 0);
                            // WEAPON_MAP holds six icons and then six alternates, so adding 6
                            // picks the alternate icon for buttons that are not selected.
                            s_sprites[13].PaintAFrame(s_g, WEAPON_MAP[GetWeaponIcon(WeaponArrange[i]) + 6], 0, iWeaponIconX - (iDirectionBtnW >> 1), (ItemCurItemPos[i] - (iDirectionBtnH >> 1)) - 2, 0, 0, 0);
                        }
                        i++;
                    }
                    s_sprites[13].PaintAFrame(s_g, 51, 0, 478, ItemCurItemPos[CurrentWeapon], 0, 0, 0);
                    s_sprites[13].PaintAFrame(s_g, WEAPON_MAP[GetWeaponIcon(WeaponArrange[CurrentWeapon])], 0, iWeaponIconX - (iSelectionBtnW >> 1), (ItemCurItemPos[CurrentWeapon] - (iSelectionBtnH >> 1)) - 2, 0, 0, 0);
                    return;
                case 3:
                    int i2 = WeaponNum;
                    int iCurTop = 318;
                    int i3 = 0;
                    while (i3 < i2) {
                        int iImage;
                        int iFrame;
                        int iWeaponFrame;
                        int iBtnW;
                        int iBtnH;
                        if (i3 == CurrentWeapon) {
                            int iAnimFrame = 51;
                            iWeaponFrame = 0;
                            // While SelectWeaponTime is 8 or less, the selected button shows frame
                            // 1 on even ticks, so it blinks.
                            if (SelectWeaponTime <= 8 && SelectWeaponTime % 2 == 0) {
                                iWeaponFrame = 1;
                            }
                            iBtnW = iSelectionBtnW;
                            iFrame = 0;
                            iBtnH = iSelectionBtnH;
                            iImage = iAnimFrame;
                        } else {
                            iImage = 52;
                            iFrame = 6;
                            iWeaponFrame = 0;
                            iBtnW = iDirectionBtnW;
                            iBtnH = iDirectionBtnH;
                        }
                        s_sprites[13].PaintAFrame(s_g, iImage, iWeaponFrame, 478, iCurTop, 0, 0, 0);
                        s_sprites[13].PaintAFrame(s_g, WEAPON_MAP[GetWeaponIcon(WeaponArrange[i3]) + iFrame], 0, iWeaponIconX - (iBtnW >> 1), (iCurTop - (iBtnH >> 1)) - 2, 0, 0, 0);
                        i3++;
                        // Buttons stack upward from y 318, each one overlapping the one below it
                        // by 3 pixels.
                        iCurTop -= iBtnH - 3;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Splits aString into wrapped lines stored from s_dialogStr[iBreakPos] on and returns the
     * index of the last line written. Both arrays must have room for every line produced.
     */
    private static int EvaluateDialogStr(String aString, int iBreakPos, boolean bUniqueName, int iName) {
        int iMaxWidth = 476;
        if (bUniqueName) {
            if (iName != 9) {
                // The first character is a digit naming the speaker, so '2' gives host 2. When
                // iName is 9 the host already stored at iBreakPos is kept.
                s_dialogHost[iBreakPos] = aString.charAt(0) - 48;
            }
            // Hosts 1 to 3 get a narrower text width, 378 instead of 476.
            if (s_dialogHost[iBreakPos] >= 1 && s_dialogHost[iBreakPos] <= 3) {
                iMaxWidth = 378;
            }
        }
        short[] wraps = s_sprFontSmall.WraptextB(aString, iMaxWidth);
        short iTotalChar = wraps[0];
        int iInserts = 0;
        int iCharCounter = 0;
        short iLineStart = (short) iCharCounter;
        while (iTotalChar > 3) {
            iInserts++;
            // The break offset of line k is read at wraps[6k-1], so the first two breaks come from
            // wraps[5] and wraps[11]; wraps[0] holds a count that drops by 3 for each line split
            // off.
            iCharCounter = wraps[((iInserts << 1) * 3) - 1];
            s_dialogStr[(iBreakPos + iInserts) - 1] = aString.substring(iLineStart, iCharCounter);
            if (bUniqueName && iInserts > 1) {
                s_dialogHost[(iBreakPos + iInserts) - 1] = s_dialogHost[iBreakPos];
            }
            iTotalChar = (short) (iTotalChar - 3);
            iLineStart = (short) iCharCounter;
        }
        s_dialogStr[iBreakPos + iInserts] = aString.substring(iLineStart);
        if (bUniqueName && iInserts > 0) {
            s_dialogHost[iBreakPos + iInserts] = s_dialogHost[iBreakPos];
        }
        return iBreakPos + iInserts;
    }

    private static void FreeMap() {
        s_mapDataB = null;
        s_mapFlipB = null;
        s_mapDataB2 = null;
        s_mapFlipB2 = null;
        s_mapDataP = null;
        s_mapDataF = null;
        s_mapFlipF = null;
    }

    public static cActor GetActorByUID(int uniID) {
        // The assassin is checked first. After that the actor list is scanned, skipping empty
        // slots, and null is returned when nothing matches.
        if (s_assassin == null || s_assassin.m_uniID != uniID) {
            int i = 0;
            while (i < s_actors_num) {
                if (s_actors[i] != null && s_actors[i].m_uniID == uniID) {
                    return s_actors[i];
                }
                i++;
            }
            return null;
        }
        return s_assassin;
    }

    private static int GetCamSmoothMove(int iMoveDiff, int iMaxMove) {
        // Moves half the remaining distance, capped at iMaxMove either way. A distance of 50 with
        // a cap of 10 gives 10, and 7 gives 3. Integer division makes a distance of 1 give 0.
        iMoveDiff /= 2;
        if (iMoveDiff > iMaxMove) {
            iMoveDiff = iMaxMove;
        } else if (iMoveDiff < (-iMaxMove)) {
            iMoveDiff = -iMaxMove;
        }
        return iMoveDiff;
    }

    public static int GetChannelID(int iSoundIdx) {
        // Sounds 10 to 29 go to channel 1. All others use channel 0 and become the current sound.
        if (iSoundIdx < 10 || iSoundIdx >= 30) {
            s_curSoundId = iSoundIdx;
            return 0;
        }
        return 1;
    }

    public static int GetCinemiticIndex(int cinematicId) {
        for (int i = 0; i < s_cinematicsId.length; i++) {
            if (s_cinematicsId[i] == cinematicId) {
                return i;
            }
        }
        // Returns -1 when the id is not listed.
        return -1;
    }

    static int GetCustomCinematicCommandNumParams(int iCommandId) {
        // Custom command ids start at 100, so id 100 reads entry 0.
        return m_CustomCommandNumBytesParams[iCommandId - 100];
    }

    private static int GetDeviceKey(int key) {
        // Maps platform key codes to single-bit masks. The negative codes and codes 19 to 23 share
        // bits, and '0' to '9' (48 to 57) map to bits 0 to 9. Unknown keys give 0.
        switch (key) {
            case -7:
                return 131072;
            case -6:
                return 262144;
            case -5:
                return 65536;
            case -4:
                return 8192;
            case -3:
            case LEFT:
                return 4096;
            case -2:
                return 32768;
            case -1:
                return 16384;
            case UP:
                return 16384;
            case DOWN:
                return 32768;
            case RIGHT:
                return 8192;
            case FIRE:
                return 65536;
            case KEY_POUND:
                return 1024;
            case KEY_STAR:
                return 2048;
            case KEY_NUM0:
                return 1;
            case KEY_NUM1:
                return 2;
            case KEY_NUM2:
                return 4;
            case KEY_NUM3:
                return 8;
            case KEY_NUM4:
                return 16;
            case KEY_NUM5:
                return 32;
            case KEY_NUM6:
                return 64;
            case KEY_NUM7:
                return 128;
            case KEY_NUM8:
                return 256;
            case KEY_NUM9:
                return 512;
            default:
                return 0;
        }
    }

    private static int GetMMStringPos(int option, int position) {
        // For option 0, non-negative positions shift by one when there is no saved record.
        return option != 0 ? position : (position >= 0 && !HasRecord()) ? position + 1 : position;
    }

    public static final InputStream GetResourceAsStream(Class o, String url) {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(url);
    }

    public static ASprite GetSprite(int iId) {
        // Valid sprite indices run from 0 to 70. Any other index gives null.
        if (iId >= 0 && iId < 71) {
            return s_sprites[iId];
        }
        return null;
    }

    static String GetString(int iPackID, int iID) {
        // In pack 0, ids from 1000 up are offset back, so 1005 and 5 name the same string.
        return iPackID == 0 ? iID >= 1000 ? s_commString[iID - 1000] : s_commString[iID] : cGame.s_LevelString[iID];
    }

    public static int GetTilesetP(int iX, int iY) {
        // Tiles left, right or below the map read as 20. Rows above the top read as 20 too, except
        // on type 3 levels, where they read as 0.
        if (iX < 0 || iX >= s_mapTWidth || iY >= s_mapTHeight) {
            return 20;
        }
        if (LEVEL_TYPE[s_level] == 3) {
            if (iY < 0) {
                return 0;
            }
        } else if (iY < 0) {
            return 20;
        }
        if (LEVEL_TYPE[s_level] == 3) {
            // This level type keeps its tiles in a 17 by 12 ring buffer addressed by tile
            // coordinates modulo its size, so tile (20, 13) is read through s_mapBuffIndex[3][1].
            return s_mapDataP[s_mapBuffIndex[iX % 17][iY % 12]];
        }
        return s_mapDataP[(s_mapTWidth * iY) + iX];
    }

    private static int GetWeaponIcon(int iWeaponType) {
        for (int i = 0; i < 6; i++) {
            // Returns the index of the lowest set bit among the six weapon bits, so 12 gives 2. A
            // value with none of them set gives 0.
            if (((iWeaponType >> i) & 1) != 0) {
                return i;
            }
        }
        return 0;
    }

    private static String HandleDigit(int num) {
        StringBuffer buffer = new StringBuffer(Integer.toString(num));
        int pos = buffer.length() - 3;
        // Adds a comma every three digits from the right, but leaves four-digit numbers alone:
        // 1234 stays "1234", 12345 becomes "12,345" and 1234567 becomes "1,234,567".
        while (pos > 0 && buffer.length() != 4) {
            buffer.insert(pos, ',');
            pos -= 3;
        }
        return new String(buffer);
    }

    private static boolean HasRecord() {
        // The byte is signed, so stored values from 128 up read as negative and count as no
        // record.
        return s_recordData[14] > 0;
    }

    public static void InitWeaponInterface() {
        WeaponNum = 0;
        WeaponState = 0;
        for (int i = 0; i < 6; i++) {
            WeaponArrange[i] = -1;
        }
        int iCurrentWeapon = cAssassin.s_assUnlockWeapon;
        for (int i2 = 0; i2 < 6; i2++) {
            int iWeapon = 1 << i2;
            // Weapon bit 4 is never listed. The others fill WeaponArrange in bit order, and
            // WeaponNum counts them.
            if ((iCurrentWeapon & iWeapon) != 0 && iWeapon != 4) {
                int j = 0;
                while (j < 6) {
                    if (WeaponArrange[j] == -1) {
                        WeaponArrange[j] = iWeapon;
                        break;
                    }
                    j++;
                }
                iCurrentWeapon &= iWeapon ^ -1;
                WeaponNum++;
            }
        }
    }

    public static boolean IsAnyKeyExceptSoftKeyPressed() {
        // 131072 and 262144 are the bits of the two soft keys.
        return (s_keyPressed == 0 || (s_keyPressed & 131072) != 0 || (s_keyPressed & 262144) != 0) ? false : true;
    }

    public static boolean IsAnyKeyPressed() {
        return pointerInScreen() ? true : s_keyPressed != 0 ? true : false;
    }

    public static boolean IsKeyDoublePressed(int iMask) {
        // True only when the same key set as last time is pressed again within fewer than 5
        // frames.
        return ((s_keyPressed & iMask) == 0 || s_keyPressed != s_keyPrev || s_keyPrevFrame >= 5) ? false : true;
    }

    public static boolean IsKeyHold(int iMask) {
        return (s_keyHold & iMask) != 0 ? true : false;
    }

    public static boolean IsKeyOnlyHold(int iMask) {
        // The mask must be held, and no key outside it.
        return ((s_keyHold & iMask) == 0 || (s_keyHold & (iMask ^ -1)) != 0) ? false : true;
    }

    public static boolean IsKeyPressed(int iMask) {
        return (s_keyPressed & iMask) != 0 ? true : false;
    }

    public static boolean IsKeyReleased(int iMask) {
        return (s_keyReleased & iMask) != 0 ? true : false;
    }

    private static boolean IsMenuIn2Col() {
        return m_nMenuStyle == 1 ? true : false;
    }

    static boolean IsPlaying(int iChannel) {
        return s_soundBGMOn && isBGMPlaying();
    }

    private static void LoadMap(int iLevel) throws Exception {
        GLLib.Pack_Open(LEVEL_F_MAP[iLevel]);
        if (LEVEL_TYPE[iLevel] != 2) {
            s_mapDataF = ReadTileMap(8);
            s_mapFlipF = GLLib.Pack_ReadData(10);
        }
        // These are taken while only the first pack has been read.
        s_mapFTWidth = s_mapTWidth;
        s_mapFTHeight = s_mapTHeight;
        GLLib.Pack_Close();
        GLLib.Pack_Open(s_levelPack[iLevel]);
        s_mapDataP = ReadTileMap(1);
        if (LEVEL_TYPE[s_level] != 3) {
            s_mapDataB = ReadTileMap(4);
            s_mapFlipB = GLLib.Pack_ReadData(6);
        }
        if (LEVEL_TYPE[iLevel] == 4) {
            s_mapDataB2 = ReadTileMap(11);
            s_mapFlipB2 = GLLib.Pack_ReadData(13);
            s_mapB2TWidth = s_mapTWidth;
        }
        // Each tile is 30 pixels, so a map 40 tiles wide is 1200 pixels.
        s_mapWidth = s_mapTWidth * 30;
        s_mapHeight = s_mapTHeight * 30;
        GLLib.Pack_Close();
        for (int i = 0; i < s_mapDataP.length; i++) {
            // Empty (-1) entries in the P layer are turned into 0.
            if (s_mapDataP[i] == -1) {
                s_mapDataP[i] = (byte) 0;
            }
        }
    }

    private static ASprite LoadSprite(int id) throws Exception {
        ASprite s = new ASprite();
        byte[] pData = GLLib.Pack_ReadData(id);
        // Empty sprite data gives null instead of a sprite.
        if (pData.length == 0) {
            s = null;
        } else {
            s.Load(pData, 0);
        }
        return s;
    }

    private static void LoadStrings(int idx) {
        try {
            // Any open pack is closed first. Language 1 and unknown languages both use "/14".
            GLLib.Pack_Close();
            switch (s_bLang) {
                case 1:
                    GLLib.Pack_Open("/14");
                    break;
                case 2:
                    GLLib.Pack_Open("/15");
                    break;
                case 3:
                    GLLib.Pack_Open("/16");
                    break;
                case 4:
                    GLLib.Pack_Open("/19");
                    break;
                case 5:
                    GLLib.Pack_Open("/17");
                    break;
                case 6:
                    GLLib.Pack_Open("/18");
                    break;
                default:
                    GLLib.Pack_Open("/14");
                    break;
            }
            s_commString = cGame.Str_LoadPack(GLLib.Pack_ReadData(0));
            try {
                // Replaces "$VVV" in string 79 with the version. If the marker is absent,
                // substring throws and the string is left as it is.
                int iVersion = s_commString[79].indexOf("$VVV");
                int iLen = s_commString[79].length();
                s_commString[79] = new StringBuffer().append(s_commString[79].substring(0, iVersion)).append(GloftASC2.s_strVersion).append(s_commString[79].substring(iVersion + 4, iLen)).toString();
            } catch (Exception e) {
            }
            // Every failure here is swallowed, which can leave the string arrays as they were.
            cGame.s_LevelString = null;
            cGame.s_LevelString = cGame.Str_LoadPack(GLLib.Pack_ReadData(idx));
            GLLib.Pack_Close();
        } catch (Exception e2) {
        }
    }

    // Little-endian reads and writes
    private static int Mem_GetInt(byte[] data, int offs) {
        int i = offs + 1;
        int b = data[offs] & 0xff;
        int i2 = i + 1;
        return (data[i] & 0xff) << 8 | b | (data[i2] & 0xff) << 16 | (data[i2 + 1] & 0xff) << 24;
    }

    private static short Mem_GetShort(byte[] data, int offs) {
        int b = data[offs] & 0xff;
        return (short) ((data[offs + 1] & 0xff) << 8 | b);
    }

    /**
     * The setters return the offset just past the bytes written.
     */
    private static int Mem_SetByte(byte[] data, int offs, int value) {
        byte b = (byte) value;
        int i = offs + 1;
        data[offs] = b;
        return i;
    }

    private static int Mem_SetInt(byte[] data, int offs, int value) {
        byte b = (byte) value;
        int i = offs + 1;
        data[offs] = b;
        b = (byte) (value >>> 8);
        offs = i + 1;
        data[i] = b;
        b = (byte) (value >>> 16);
        i = offs + 1;
        data[offs] = b;
        data[i] = (byte) (value >>> 24);
        return i + 1;
    }

    static int Mem_SetShort(byte[] data, int o, short value) {
        byte b = (byte) value;
        int i = o + 1;
        data[o] = b;
        data[i] = (byte) (value >>> 8);
        return i + 1;
    }

    private static void MenuNavigate(int iMaxItems) {
        if (iMaxItems > 0) {
            // 16388 is up or '2' and 33024 is down or '8'. Adding iMaxItems before the modulo
            // keeps the position non-negative, so with 4 items position 0 wraps to 3.
            if (IsKeyPressed(16388)) {
                s_menuPos = ((s_menuPos + iMaxItems) - 1) % iMaxItems;
                ResetMMActors();
                // The move sound plays only when no effect is already playing.
                if (!isSFXPlaying()) {
                    PlaySound(25);
                }
            } else if (IsKeyPressed(33024)) {
                s_menuPos = (s_menuPos + 1) % iMaxItems;
                ResetMMActors();
                if (!isSFXPlaying()) {
                    PlaySound(25);
                }
            }
        }
    }

    private static ASprite ModifyPaletteAlphaPercent(ASprite sprite, int idx, int iAlphaPercent, boolean bModifyAlphaPercent) {
        if (idx < 0 || idx > sprite._palettes) {
            return sprite;
        }
        int i = 0;
        while (i < sprite._pal_int[idx].length) {
            int val = 255;
            // Entries whose color is magenta 0xFF00FF are left untouched.
            if ((sprite._pal_int[idx][i] & 16777215) != 16711935) {
                if (bModifyAlphaPercent) {
                    val = sprite._pal_int[idx][i] >> 24;
                }
                // The alpha is scaled by the percentage, starting from 255 or, when
                // bModifyAlphaPercent is set, from the entry's own alpha. For example, 50% of 255
                // gives 127, and 50% of 200 gives 100.
                val = ((val & 255) * iAlphaPercent) / 100;
                sprite._pal_int[idx][i] = sprite._pal_int[idx][i] & 16777215;
                int[] iArr = sprite._pal_int[idx];
                iArr[i] = iArr[i] | ((val & 255) << 24);
            }
            i++;
        }
        return sprite;
    }

	/**
	 * Debug colours indexed by the physics byte of a tile, so physics values must stay within
	 * 0..27.
	 */
	private static int[] s_physic_color = {
		16777215, 16711680, 4210752, 255, 16777215, 16777215, 16777215, 65280,
		16777215, 16776960, 12632128, 0, 16777215, 16777215, 16777215, 16777215,
		16777215, 16777215, 16777215, 16777215, 65535, 16777215, 16777215, 40863,
		16777215, 16777215, 16777215, 16777215
	};

	/**
	 * Paints one frame of the level: map, actors and their overlays, HUD, touch controls, fades
	 * and edge effects, in that order. With bInPause set, it also paints in states 12 and 13, and
	 * skips actor dialogs and the cinematic skip prompt. Any exception thrown while painting ends
	 * the frame silently.
	 */
	private static void PaintLevel(boolean bInPause)
	{
		try
		{
		if (bInPause || (cGame.s_game_state != 12 && cGame.s_game_state != 13))
		{
			// The blur window is configured once per run of m_needBlur and latched by
			// m_BlurInited. The effect is left disabled after setup.
			if(m_needBlur && !m_BlurInited)
			{
				m_BlurInited = true;
				PFX_SetFullScreenEffectWindow(0,0, 480, 320);
				PFX_SetBlurEffect(0, 100, 1);
				s_g.setClip(-1, -1, 1, 1);
				PFX_EnableEffect(0, false);
			}
			if(LEVEL_TYPE[s_level] == 3)
			{
				// For type 3 levels the camera is scaled by the ratio of the two map extents, each
				// minus 17 (or 12) tiles. Example: s_mapFTWidth 37, s_mapTWidth 57, s_cameraX 400
				// gives 400 * 20 / 40 = 200. A main map exactly 17 tiles wide divides by zero
				// here.
				int cam_oy = cGame.s_cameraX * (s_mapFTWidth - 17) / (s_mapTWidth - 17);
				int cam_oy1 = cGame.s_cameraY * (s_mapFTHeight - 12) / (s_mapTHeight - 12);
				DrawMap_UpdateViewBuff(cam_oy, cam_oy1);
			}
			else
			{
				DrawMap_UpdateViewBuff(cGame.s_cameraX, cGame.s_cameraY);
			}
			if (LEVEL_TYPE[s_level] == 4)
			{
				if(LEVEL_TYPE[s_level] == 3)
				{
					DrawMap_DrawBTTiles(s_g, cGame.s_cameraX, cGame.s_cameraY);
					int mx0 = cGame.s_cameraX;
					int my0 = cGame.s_cameraY;
					if(my0 < 0) my0 -= 30;
					int i0 = 0;
					int j0 = 0;
					int i1 = 0;
					int j1 = 0;
					int idx;
					i0 = mx0 / 30;
					j0 = my0 / 30;
					i1 = (mx0 + 480 - 1) / 30;
					j1 = (my0 + 320 - 1) / 30;
					s_g.setClip(0,0,480, 320);
					if(my0 < 0) my0 += 30;
					int y1;
					int x1 = i0 * 30 - mx0;
					for(int i = i0; i <= i1; i++)
					{
						y1 = j0 * 30 - my0;
						for(int j = j0; j <= j1; j++)
						{
							idx = i + s_mapB2TWidth * j; //Tile Index
							DrawTileB2(s_g, x1, y1, idx);
							y1 += 30;
						}
						x1 += 30;
					}
				}
			}
			else
			{
				if(LEVEL_TYPE[s_level] != 3)
					DrawMap_DrawBTTiles(s_g, cGame.s_cameraX, cGame.s_cameraY);
			}
			if(m_needBlur)
			{
				s_g.setClip(0, 0, 480, 320);
				PFX_ApplyFullScreenBlur(s_g);
			}
			
			if(SHOW_PHY_MAP)
			{
				int mx0 = cGame.s_cameraX;
				int my0 = cGame.s_cameraY;
				int i0 = 0;
				int j0 = 0;
				int i1 = 0;
				int j1 = 0;
				int idx;
				// Visible tile range. Example: s_cameraX 45 gives i0 1, i1 (45 + 479) / 30 = 17,
				// and the first column starts at x1 = 30 - 45 = -15.
				i0 = mx0 / 30;
				j0 = my0 / 30;
				i1 = (mx0 + 480 - 1) / 30;
				j1 = (my0 + 320 - 1) / 30;
				SetClipScreen(0, 0, 480, 320);
				int y1 ;
				int x1 = i0 * 30 - mx0;
				for(int i = i0; i <= i1; i++)
				{
					y1 = j0 * 30 - my0;
					for(int j = j0; j <= j1; j++)
					{
						idx = i + s_mapTWidth * j; //Tile Index
						if(idx >= s_mapDataP.length)
							continue;
						byte val = s_mapDataP[idx];
						if(val != 0)
						{
							s_g.setColor(s_physic_color[val]);
							s_g.drawRect(x1, y1, 29, 29);
						}
						y1 += 30;
					}
					x1 += 30;
				}
			}
			if(cActor.m_ComicFlash > 0)
			{
				int dv = cActor.m_ComicFlash;
				// The flash is white when the counter mod 4 is 0, 1 or 2, and red on 3. The
				// counter drops by one per painted frame.
				if(dv % 4 <= 2){
					s_g.setColor(0xffffffff);
				}else{
					s_g.setColor(0xffff0000);
				}
				SetClipScreen(0, 0, 480, 320);
				s_g.fillRect(0, 0, 480, 320);
				cActor.m_ComicFlash--;
			}else{
				if(cActor.m_AssassinateStart)
				{
					SetClipScreen(0, 0, 480, 320);
					s_g.setColor(0xffffffff);
					s_g.fillRect(0, 0, 480, 320);
				}
			}
			SetClipScreen(0, 0, 480, 320);
			// The paint list is rebuilt from scratch every frame.
			s_paint_actors_num = 0;
			for(int iTemp = 0; iTemp < s_actors_num; iTemp++)
			{
				// Null slots are skipped. So are actors with flag 0x80, except types 10 and 51.
				if(s_actors[iTemp] == null || (s_actors[iTemp]._flags & 0x80) != 0 && s_actors[iTemp].m_actorType != 10 && s_actors[iTemp].m_actorType != 51) 
					continue;
				cActor actor = s_actors[iTemp];
				if(!actor.OnScreenTest())
				{
					// some off-screen actors are still painted
					if((actor._flags & 0x10) != 0)
					{
						if(actor.m_actorType == 15)
						{
							if(actor._nCrtAnim == 9 || actor._nCrtAnim == 10)
								addActor2PaintList(actor);
						}else
						if(actor.m_actorType == 9)
						{
							if(actor._nCrtAnim == 5)
								addActor2PaintList(actor);
						}else
						if(actor.m_actorType == 14)
						{
							if(actor._nCrtAnim == 74)
								addActor2PaintList(actor);
						}else
						if(actor.m_actorType == 66)
						{
							addActor2PaintList(actor);
						}
					}
				}else if(!cActor.m_AssassinateStart || actor.m_actorType == 9)
				{
					// In type 3 levels only actors whose m_logicId is -1 are painted.
					if(LEVEL_TYPE[s_level] != 3 || (s_actors[iTemp].m_logicId == -1))
					{
						// The z order is changed before the actor enters the paint list.
						if(actor.m_actorType == 14 && actor._nCrtAnim == 38)
							actor.m_z_order = 301;
						
						addActor2PaintList(actor);
						if(actor._key != null && (actor._key._flags & 0x80) == 0)
						{
							addActor2PaintList(actor._key);
							actor._key.UpdateSpriteAnim();							
						}
					}
				}
			}
			// The assassin is added separately, after every other actor, and only while flag 0x80
			// is clear.
			if((s_assassin._flags & 0x80) == 0)
			{
				addActor2PaintList(s_assassin);
				if(s_assassin._key != null && (s_assassin._key._flags & 0x80) == 0)
				{
					addActor2PaintList(s_assassin._key);
					s_assassin._key.UpdateSpriteAnim();
				}
			}
			
			for(int i = 0; i < s_paint_actors_num; i++)
			{
				cActor actor = s_paintActors[i];
				
				// A ride is painted under its rider, except for types 76 and 29. For those the
				// ride goes on top and its animation is advanced here.
				if(actor._ride != null && actor.m_actorType != 76 && actor.m_actorType != 29)
				actor._ride.Paint();
				actor.Paint();
				
				if(actor._ride != null && (actor.m_actorType == 76 || actor.m_actorType == 29))
				{
					actor._ride.Paint();
					actor._ride.UpdateSpriteAnim();
				}				
				
				if(actor.hasLinkShdow())
				{
					actor.paintLinkShadow();
				}
				if(actor.m_actorType == 0)
				{
					// Painted right after the type 0 actor so it shares that actor's place in the
					// paint order. Only in state 8, or state 21 with dialog type 8.
					if(s_SwordLight != null && (s_SwordLight._flags & 0x80) == 0 && ((cGame.s_game_state == 8) || (cGame.s_game_state == 21 && s_dialogType == 8)))
					{
						s_SwordLight.Paint();
						s_SwordLight.UpdateSpriteAnim();
					}
				}
				if(!bInPause && (actor.m_actorType != 11 && actor.m_actorType != 17 || actor.m_blood > 0))
					actor.showLevelDialog();
				if(actor._son != null && (actor._son._flags & 0x80) == 0 && actor._son.OnScreenTest())
				{
					actor._son.Paint();
				}
				// While a cinematic with param 2 runs, overlays are drawn only for actors with
				// flag 0x200 and for type 0.
				if((s_Control == null || !s_Control.IsCinematicRunning() || !s_Control.m_cinematic_param[2]) || (actor._flags & 0x200) != 0 || actor.m_actorType == 0)
				{
					if(actor != null && (actor._flags & 0x20) == 0 && (actor._flags & 0x80) == 0)
					{
						if((actor.QuickPress_key > 0))
						{
							if(actor.m_actorType != 73 && actor.m_actorType != 11) 
							{							
								s_g.setColor(0xffffff);
								s_g.drawRect(actor.m_pX - cGame.s_cameraX, actor.m_pY - cGame.s_cameraY - 60, 42, 5);
								s_g.setColor(0xff0000);
								// Fill is QuickPress_key * 2, so a key count of 20 fills 40 of the
								// 42 pixel frame.
								int sy1 = actor.QuickPress_key * 40 / 20;
								s_g.fillRect(actor.m_pX - cGame.s_cameraX + 1, actor.m_pY - cGame.s_cameraY - 60 + 1, sy1, 4);
							}
						}else if ((actor.m_actorType == 11 && actor._nCrtAnim != 24
									&& actor._nCrtAnim != 21 && actor._nCrtAnim != 0 && actor._nCrtAnim != 139 && actor._nCrtAnim != 133 && actor._nCrtAnim != 134 && actor._nCrtAnim != 145
									&& actor._nCrtAnim != 135
									&& cActor.isEnemyInFight(actor))
								|| (actor.m_actorType == 73 && cActor.isEnemyInFight(actor))
								|| (actor.m_actorType == 17 && cActor.isEnemyInFight(actor) && actor._nCrtAnim != 69)) 
						{
							// enemy health bar
							s_g.setColor(0xffffff);
							s_g.drawRect(actor.m_pX - 20 - cGame.s_cameraX, actor.m_pY - cGame.s_cameraY - 95, 41, 5);
							int maxR = cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty];
							if(actor.m_actorType == 17)
							{
								maxR = cActor.ENEMY_THROW_GUARD_MAX_BLOOD[cGame.s_difficulty];
							}
							// Above half health the bar is green. At half or below it blinks red
							// and white on alternate frames.
							if(actor.m_blood > maxR >> 1)
							{
								s_g.setColor(0xff00);
							}else if(s_game_currentFrameNB % 2 == 0)
							{
								s_g.setColor(0xff0000);
							}else
							{
								s_g.setColor(0xffffff);
							}
							if(actor.m_params[0] == 2 || actor.m_params[0] == 1 || actor.m_actorType == 73)
							{	
								// Half-length bar for these actors. Example: maxR 100 and blood 50
								// gives 10 pixels here, against 20 in the branch below.
								int	sy1 = actor.m_blood * 20 / maxR; 
								s_g.fillRect(actor.m_pX - 20 - cGame.s_cameraX + 1, actor.m_pY - cGame.s_cameraY + 1 - 95, sy1, 4);
							} else {
								int	sy1 = actor.m_blood * 40 / maxR;
								s_g.fillRect(actor.m_pX - 20 - cGame.s_cameraX + 1, actor.m_pY - cGame.s_cameraY + 1 - 95, sy1, 4);
							}
						}else 
						if((actor.m_actorType == 10 && actor._nCrtAnim == 32)) 
						{
							// Vertical midpoint of the collision rect.
							int y1 = (actor._rect[1] + actor._rect[3]) >> 1;
							if(s_assassin._link == actor)
							{
								// Each line is drawn twice, one pixel apart, to make it two pixels
								// thick.
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY);
								s_g.drawLine(actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY);
								
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY + 1);
								s_g.drawLine(actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY + 1);
							} else {
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY, actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY);
								
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1, actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1);
							}
						}else
						if(actor.m_actorType == 0)
						{
							if(s_Control != null && s_Control.IsCinematicRunning() && s_Control.m_cinematic_param[9])
							{
								if(s_Control.m_cinematic_param != null && s_Control.CinematicDrawLine != null)
								{
									cAssassin.DrawRopeLine(s_Control.CinematicDrawLine[0], s_Control.CinematicDrawLine[1], s_Control.CinematicDrawLine[2], s_Control.CinematicDrawLine[3], s_Control.CinematicDrawLine[4]);
								}
							}else
							if((actor._nCrtAnim < 272 || actor._nCrtAnim > 277)
								&& actor._nCrtAnim != 293 && actor._nCrtAnim != 298) 
							{
								if(actor._nCrtAnim == 278)
									s_assassin.DrawBoomerangWayPoint();	
								else if(actor._nCrtAnim == 317 && s_sprites[4] != null)
								{
									s_sprites[4].PaintAFrame(s_g, 33, 0, actor.m_pX - cGame.s_cameraX, actor.m_pY - cGame.s_cameraY, actor._flags, 0, 0);
								}
							} else
							{
								s_assassin.DrawRopeLine();
							}
						}
					}

				}
				// Debug overlay for collision and attack boxes, ids, waypoints and links.
				if(SHOW_COL_BOX)
				{
					if(actor._rect != null && actor._rectAtt != null)
					{
						int rx[] = actor._rect;
						int ax[] = actor._rectAtt;
						if(rx[0] != 0 || rx[1] != 0 || rx[2] != 0 || rx[3] != 0)
						{
							s_g.setColor(0xffffff);
							s_g.drawRect(rx[0] - cGame.s_cameraX, rx[1] - cGame.s_cameraY, rx[2] - rx[0],rx[3] - rx[1]);
						}
						s_g.setColor(0);
						if(LEVEL_TYPE[s_level] == 3 && actor.m_actorType == 25)
						{
							s_g.fillRect(rx[0] - cGame.s_cameraX, rx[1] - cGame.s_cameraY, 30, 20);
							s_g.setColor(0xff0000);
							s_g.drawString((new StringBuffer()).append(actor.m_pX).append("").toString(), (rx[0] - cGame.s_cameraX) + 2, rx[1] - cGame.s_cameraY, 0);
							s_g.drawString((new StringBuffer()).append(actor.m_pY).append("").toString(), (rx[0] - cGame.s_cameraX) + 2, (rx[1] - cGame.s_cameraY) + 10, 0);
						} else
						{
							s_g.fillRect(rx[0] - cGame.s_cameraX, rx[1] - cGame.s_cameraY, 20, 12);
							s_g.setColor(0xffffffff);
							s_g.drawString((new StringBuffer()).append("").append(actor.m_uniID).toString(), (rx[0] - cGame.s_cameraX) + 2, rx[1] - cGame.s_cameraY, 0);
							s_g.setColor(0xffff0000);
							if(actor.isCinematicControlActor () && actor.s_curCinematicID >= 0 && actor.s_curCinematicID < s_cinematicsId.length)
							{
								s_g.drawString((new StringBuffer()).append("").append((s_cinematicsId[actor.s_curCinematicID])).toString(), (rx[0] - cGame.s_cameraX) + 20, rx[1] - cGame.s_cameraY, 0);
								s_g.drawString((new StringBuffer()).append("").append(actor.m_pX).toString(), (rx[0] - cGame.s_cameraX) + 2, (rx[1] - cGame.s_cameraY) + 10, 0);
								s_g.drawString((new StringBuffer()).append("").append(actor.m_pY).toString(), (rx[0] - cGame.s_cameraX) + 2, (rx[1] - cGame.s_cameraY) + 20, 0);
							}
						}
						if(actor._ride != null)
						{
							int rcT[] = actor._ride._rect;
							s_g.setColor(0xffffff);
							s_g.drawRect(rcT[0] - cGame.s_cameraX, rcT[1] - cGame.s_cameraY, rcT[2] - rcT[0],rcT[3] - rcT[1]);
						}
						if(ax[0] != 0 || ax[1] != 0 || ax[2] != 0 || ax[3] != 0)
						{
							s_g.setColor(0xff0000);
							s_g.drawRect(ax[0] - cGame.s_cameraX, ax[1] - cGame.s_cameraY, ax[2] - ax[0],ax[3] - ax[1]);
						}
						if(actor.m_actorType == 11 && actor.m_params != null)
						{
							s_g.setColor(0xff00ff);
							s_g.drawRect(actor.m_params[9] - cGame.s_cameraX, actor.m_params[11] - cGame.s_cameraY, actor.m_params[10] - actor.m_params[9],actor.m_params[12] - actor.m_params[11]);	
						}
						
						if((actor.m_actorType == 54 || actor.m_actorType == 30) && actor.curWaypoint != null && actor.OnScreenTest())
						{
							for(int k = 0; k < 4; k++)
							{
								Waypoint wpTemp = Waypoint.getWaypoint(actor.m_params[1 + k]);
								if(wpTemp == actor.curWaypoint)
									s_g.setColor(0xFF0000);
								else
									s_g.setColor(0xFF00);
									
								if(wpTemp != null)
								{
									int x0 = actor.m_scrX - cGame.s_cameraX;
									int y0 = actor.m_scrY;
									int x1 = wpTemp.m_pX - cGame.s_cameraX;
									int y1 = wpTemp.m_pY;
									
									s_g.drawLine(x0, y0, x1, y1);
									s_g.drawArc(x1 - 5, y1 - 5, 10, 10, 0, 360);
								}
							}
						}
						
						if(actor.m_actorType == 0 && actor._link != null)
						{
							int x0 = actor.m_pX - cGame.s_cameraX;
							int y0 = actor.m_pY - cGame.s_cameraY;
							int x1 = actor._link.m_pX - cGame.s_cameraX;
							int y1 = actor._link.m_pY - cGame.s_cameraY;
							s_g.setColor(0xFF00);
							s_g.drawLine(x0, y0, x1, y1);
						}
						
						if(actor.m_actorType == 0 && cAssassin.s_assStandOnItem != null)
						{
							int x0 = actor.m_pX - cGame.s_cameraX;
							int y0 = actor.m_pY - cGame.s_cameraY;
							int x1 = cAssassin.s_assStandOnItem.m_pX - cGame.s_cameraX;
							int y1 = cAssassin.s_assStandOnItem.m_pY - cGame.s_cameraY;
							s_g.setColor(0x00FF);
							s_g.drawLine(x0, y0, x1, y1);
						}
						
						if(actor.m_actorType == 0 && m_currentInteractionObj != null)
						{
							int x0 = actor.m_pX - cGame.s_cameraX;
							int y0 = actor.m_pY - cGame.s_cameraY;
							int x1 = m_currentInteractionObj.m_pX - cGame.s_cameraX;
							int y1 = m_currentInteractionObj.m_pY - cGame.s_cameraY;
							s_g.setColor(0xFF00FF);
							s_g.drawLine(x0, y0, x1, y1);
						}						
					}
				}
			}
			
			// The multiplicative tint is applied only while LightTime is positive and
			// m_paintMultiplicative is set.
			if(LightTime > 0 && m_paintMultiplicative)
			{
				s_g.setClip(0, 0, 480, 320);
				PFX_ApplyFullScreenMultiplicative(s_g, m_MultplicativeColor);
			}
			if(s_Control != null && s_Control.IsCinematicRunning())
			{
				// Letterbox bars, 35 pixels top and bottom.
				if(s_Control.m_cinematic_param[6])
				{
					s_g.setColor(0);
					s_g.fillRect(0, 0, 480, 35);
					s_g.fillRect(0, 285, 480, 35);
				}
				if(s_Control.m_params_cinematic != null && (s_Control.m_params_cinematic[1] == 0 || s_Control.m_params_cinematic[1] == 2) && cActor.m_EVENT_player[0] != null)
				{
					cActor.m_EVENT_player[0].posX = 240;
					cActor.m_EVENT_player[0].posY = 240;
					cActor.m_EVENT_player[0].Update(s_game_frameDT);
					cActor.m_EVENT_player[0].Render();
				}
				if(s_Control.m_cinematic_param[8] && s_Control.m_params_cinematic[3] > 0)
				{
	   
					s_sprFont.SetCurrentPalette(3);
					cActor ctr = s_Control;
					// The countdown drops once per frame and clamps at 0. Above 15 the text is
					// scaled: 20 gives (5 * 80) / 5 + 100 = 180, and 16 gives 116. From 15 down it
					// is drawn plain.
					ctr.m_params_cinematic[3] -= 1;
					if(s_Control.m_params_cinematic[3] <= 0)
						s_Control.m_params_cinematic[3] = 0;
					if(s_Control.m_params_cinematic[3] > 15)
						s_sprFont.DrawStringScaled(s_g, GetString(0, 1094), 240, 160, 3, ((s_Control.m_params_cinematic[3] - 15) * 80) / 5 + 100);
					else
						s_sprFont.DrawString(s_g, GetString(0, 1094), 240, 160, 3, true);
				}
			}
			// The HUD stays hidden while a letterboxed cinematic runs.
			if(s_Control == null || !s_Control.m_cinematic_param[6] || !s_Control.IsCinematicRunning())
			{
				DrawInterface(bInPause);
				// door progress bar
				if(!cAssassin.isHeroDead() && s_Door != null && s_Door.m_params != null && s_Door._nCrtAnim == 5 && s_Door.m_params[1] > 0)
				{
					s_sprites[13].PaintAFrame(s_g, 49, 0, 40, 280, 0, 0, 0);
					// The bar turns red once m_params[2] exceeds 80% of m_params[1]. Example:
					// m_params[1] 100, m_params[2] 25 gives remain 75 and a fill of 75 * 388 / 100
					// = 291 pixels.
					int barColor = s_Door.m_params[2] > s_Door.m_params[1] * 80 / 100 ? 0xff0000 : 0xff00;
					int remain = s_Door.m_params[1] - s_Door.m_params[2];
					s_g.setColor(0xffffff);
					s_g.drawRect(45, 270, 390, 10);
					s_g.setColor(barColor);
					s_g.fillRect(46, 271, remain * 388 / s_Door.m_params[1], 9);
				}
			}
			// on-screen touch controls
			if(s_controlMode == 0 && cGame.s_game_state != 14 && cGame.s_game_state != 5
				&& (cGame.s_game_state != 21 || s_dialogType != 9)
				&& (s_Control == null || s_Control.m_params_cinematic == null || s_Control.m_params_cinematic[1] >= 0 || (s_assassin._flags & 0x200) != 0))
			{
				if(inBubbleDialog)
					inBubbleDialog = false;
				if(cGame.s_game_state != 8 && cGame.s_game_state != 21)
				{
					inBubbleDialog = false;
				}else
				{
					touch_button_x = 20;
					int styleIndex;
					// The style box is read only while the drag point lies inside the pad area.
					// Otherwise no style is picked.
					if(pointerInRect(s_pointerDraggingX, s_pointerDraggingY, touch_button_x - 30, 130, 205, 205))
						styleIndex = chechIndexInStyleBox(s_pointerDraggingX, s_pointerDraggingY, touch_button_x - 30 + 68, touch_button_x - 30 + 136, 198, 266);
					else
						styleIndex = -1;
					int padFrame;
					// Index -1 and index 4 both show frame 0. Indices 0..3 shift to frames 1..4,
					// and 5 and up keep their value.
					if(styleIndex != -1 && styleIndex != 4)
						padFrame = styleIndex > 4 ? styleIndex : styleIndex + 1;
					else
						padFrame = 0;
					s_sprites[70].PaintFrame(s_g, padFrame, touch_button_x, 160, 0, 0, 0);
					if(LEVEL_TYPE[s_level] == 3)
					{
						int frame1 = pointerDragInRect(390, 125, 90, 90) ? 14 : 13;
						s_sprites[70].PaintFrame(s_g, frame1, 390, 125, 0, 0, 0);
						int frame2 = pointerDragInRect(330, 220, 75, 90) ? 16 : 15;
						// If both halves of the lower pad are touched, the right half's frame
						// wins. Both halves share one frame drawn at x 330.
						int frame3 = pointerDragInRect(405, 220, 75, 90) ? 17 : frame2;
						s_sprites[70].PaintFrame(s_g, frame3, 330, 220, 0, 0, 0);
					}else
					{
						int frame1 = pointerDragInRect(305 - touch_move_x, 225, 90, 90) ? 10 : 9;
						s_sprites[70].PaintFrame(s_g, frame1, 305 - touch_move_x, 225, 0, 0, 0);
						int frame2 = pointerDragInRect(390 - touch_move_x, 155, 90, 90) ? 12 : 11;
						s_sprites[70].PaintFrame(s_g, frame2, 390 - touch_move_x, 155, 0, 0, 0);
					}
				}
			}
			if((s_Control == null || !s_Control.m_cinematic_param[6] || !s_Control.IsCinematicRunning())
				&& cGame.s_game_state != 12 && cGame.s_game_state != 13
				&& (cGame.s_game_state != 21 || s_dialogType != 10))
			{
				drawIGMButton();
			}
			if(!bInPause && s_Control != null && s_Control.IsCinematicRunning() && s_Control.m_cinematic_param[2])
			{
				DrawSelectOption("", GetString(0, 1022));
			}
			if(m_fadeIn)
			{
				javax_microedition_lcdui_Graphics local = s_g;
				if(m_CurFadeValue < 0)
					m_CurFadeValue = 0;
				// Fade in raises the value by FADE_SPEED per frame. When the next step would pass
				// 255, a solid black screen is painted and the fade ends.
				if(m_CurFadeValue <= 255 - FADE_SPEED)
				{
					m_CurFadeValue += FADE_SPEED;
					paintFade(local, m_CurFadeValue);
				}else
				{
					local.setColor(0);
					local.fillRect(0, 0, 480, 320);		
					m_fadeIn = false;
				}
			}
			if(m_fadeOut)
			{
				javax_microedition_lcdui_Graphics local = s_g;
				if(m_CurFadeValue > 255)
					m_CurFadeValue = 255;
				// Fade out lowers the value until less than one step remains, then stops without
				// painting a last frame.
				if(m_CurFadeValue >= FADE_SPEED)
				{
					m_CurFadeValue -= FADE_SPEED;
					paintFade(local, m_CurFadeValue);
				}else
				{
					m_fadeOut = false;
				}
			}
			if(cActor.s_invincibilityFrames > 0 && cGame.s_game_state == 8)
			{
				// Alpha cycles 80, 70, ... 10 and wraps back to 80. At 80% the alpha byte is 80 *
				// 255 / 100 = 204 on a red 5 pixel border.
				AlphaPrecent -= 10;
				if(AlphaPrecent <= 0)
					AlphaPrecent = 80;	
				AlphaRect_SetColor(0x00000000 | (AlphaPrecent * 0xff / 100) << 24 | (0xff << 16));
				AlphaRect_Draw(s_g, 5, 0, 470, 5);
				AlphaRect_Draw(s_g, 5, 315, 470, 5);
				AlphaRect_Draw(s_g, 0, 0, 5, 320);
				AlphaRect_Draw(s_g, 480 - 5, 0, 5, 320);
			}
			if(cGame.s_game_state != 14)
			{
				if(s_drawBlackEdge != s_drawBlackEdgeCur)
				{
					// The black edge moves toward its target by 20 pixels per frame and snaps to
					// it once within 19.
					int diff = s_drawBlackEdge - s_drawBlackEdgeCur;
					if(diff > -20 && diff < 20)
					{
						s_drawBlackEdgeCur = s_drawBlackEdge;
					} else
					{
						s_drawBlackEdgeCur += diff <= 0 ? -20 : 20;
					}
				}
				s_g.setClip(0, 0, 480, 320);
				if(s_drawBlackEdgeCur > 0)
				{
					s_g.setColor(0);
					s_g.fillRect(0, 0, 480, s_drawBlackEdgeCur);
					s_g.fillRect(0, 320 - s_drawBlackEdgeCur, 480, s_drawBlackEdgeCur);
				}
			}
			if(cActor.DrawpalstaticText > 0)
			{
				if(cActor.DrawpalstaticText == cActor.DRAWPALTEXTOUT )
				{	
					cActor.DrawPalStaticTextTime += cActor.DrawPalStep;
					if(cActor.DrawPalStaticTextTime >= cActor.DrawPalStaticTextTimeTotal)
						cActor.DrawpalstaticText = cActor.DRAWPALTEXTIN;
				}else if(cActor.DrawpalstaticText == cActor.DRAWPALTEXTIN )
				{
					cActor.DrawPalStaticTextTime -= cActor.DrawPalStep;
					// When the fade-in time drops to 20 or below, the text is cleared and the
					// method returns before drawing it.
					if(cActor.DrawPalStaticTextTime <= 20)
					{
						cActor.DrawpalstaticText = 0;
						return;
					}
				}
				s_sprFontSmall.SetCurrentPalette(0);
				// Text is wrapped to a width of 384 pixels.
				short charIndexB3[] = s_sprFontSmall.WraptextB(cActor.PalstaticText,384);
			
				s_sprFontSmall.DrawPageB(s_g, cActor.PalstaticText,charIndexB3,240, 50, 0, 4, 17, -1);
			}
		}
		}
		catch(Exception e)
		{
		}
	}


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
				words = s_sprFontSmall.WraptextB(GetString(0,
						s_confirmQuestion), 454);
				s_confirmQuestionHeight = s_sprFontSmall
						.GetTextHeight(words[0]) + 20;
			}

			if (s_confirmDesc != -1) {
				words = s_sprFontSmall.WraptextB(GetString(0,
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



    public static void UpdateCamera(int flag) {
        if (s_cameraCtrlActor == null) {
            removeCamCtrl();
        }

        // Init snaps the camera to the destination further down and resets the fixed offsets and
        // the walking offset to the centre.
        if ((flag & UPDATE_CAMERA_INIT) != 0) {
            s_assassin.GetRect();
            camActor = s_assassin;
            cActor.s_Target = null;
            removeCamCtrl();
            s_cameraFixedX = 0;
            s_cameraFixedY = 0;
            CAMERA_OFFX = 240;
        }
        if (!s_illogical_lockCamera) {

            if (!s_FreezeCamera) {
                boolean isCamAssassin = (camActor == s_assassin) ? true : false;

                if (camActor == s_assassin) {
                    // Returns before the clamps, the shake countdown and s_cameraRect, so all keep
                    // last frame's values while the hero attacks in the air.
                    if (s_assassin.isHeroAttackOnAir()) {
                        return;
                    }
                    // The hero appears at screen x = CAMERA_OFFX. Walking shifts it 15 per frame
                    // within 160..320. From 240, walking left reaches 320 on the sixth frame (330
                    // clamped).
                    if (!cAssassin.IsAssassinJumpAction(s_assassin._nCrtAnim)
                            && s_assassin._nCrtAnim != 101
                            && s_assassin._nCrtAnim != 92
                            && s_assassin._nCrtAnim != 11) { // not jumping: shift the view offset along the walking direction
                        if (camActor.m_flipX && camActor.m_vX < 0) {
                            CAMERA_OFFX += 15;
                            if (CAMERA_OFFX >= 320) {
                                CAMERA_OFFX = 320;
                            }
                        } else if (!camActor.m_flipX && camActor.m_vX > 0) {
                            CAMERA_OFFX -= 15;
                            if (CAMERA_OFFX <= 160) {
                                CAMERA_OFFX = 160;
                            }
                        }
                    }

                    if (cAssassin.s_EnemyInEyes != null && (cAssassin.s_assStandOnItem == null||cAssassin.s_assStandOnItem.m_actorType != 43 )) {
                        // Puts the midpoint of hero and enemy at the screen centre: hero 1000 and
                        // enemy 1200 give 1000 + 100 - 240 = 860. The shift halves only the
                        // difference and rounds a negative odd difference down.
                        s_camDestX = s_assassin.m_pX + (cAssassin.s_EnemyInEyes.m_pX - s_assassin.m_pX >> 1)
                                - 240;

                    } else if (cActor.s_scanActor != null && // 扫描到其他Actor,相机位置定位在中间
                            cActor.s_scanActor.m_actorType == 72) {
                        s_camDestX = s_assassin.m_pX + (cActor.s_scanActor.m_pX - s_assassin.m_pX >> 1)
                                - 240;

                    } else if ((s_assassin._nCrtAnim == 278)
                            && ((s_assassin.FarPointIndex > 0) && (s_assassin.BoomerangPoints != null) && (s_assassin.FarPointIndex < s_assassin.BoomerangPoints.length))) {

                        // The even slot FarPointIndex * 2 is read as the far point's x.
                        s_camDestX = s_assassin.m_pX + (s_assassin.BoomerangPoints[s_assassin.FarPointIndex << 1] - s_assassin.m_pX >> 1)
                                - 240;
                    } else if (s_Boomerang != null) { // 附近存在回旋镖， 镜头定位在镖和自己中间
                        s_camDestX = s_assassin.m_pX + (s_Boomerang.m_pX - s_assassin.m_pX >> 1)
                                - 240;
                    } else {
                        // Riding or standing on a type 43 actor centres on that actor and ignores
                        // CAMERA_OFFX.
                        if ((cAssassin.s_LinkActor != null && cAssassin.s_LinkActor.m_actorType == 43)
                                || (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 43)) {
                            if (cAssassin.s_LinkActor != null) {
                                s_camDestX = cAssassin.s_LinkActor.m_pX - 240;
                            } else if (cAssassin.s_assStandOnItem != null) {
                                s_camDestX = cAssassin.s_assStandOnItem.m_pX - 240;
                            }
                        } else if (camActor == s_assassin && (camActor._nCrtAnim == 60
                                || camActor._nCrtAnim == 61
                                || camActor._nCrtAnim == 62
                                || camActor._nCrtAnim == 148
                                || camActor._nCrtAnim == 149
                                || camActor._nCrtAnim == 150
                                || camActor._nCrtAnim == 210
                                || camActor._nCrtAnim == 59
                                || camActor._nCrtAnim == 65
                                || camActor._nCrtAnim == 258
                                || camActor._nCrtAnim == 259
                                || camActor._nCrtAnim == 260
                                || camActor._nCrtAnim == 261
                                || camActor._nCrtAnim == 262
                                || camActor._nCrtAnim == 263
                                || camActor._nCrtAnim == 264
                                || camActor._nCrtAnim == 265
                                || camActor._nCrtAnim == 266
                                || cAssassin.isInWater ||
                                (cAssassin.s_assStandOnItem != null
                                && cAssassin.s_assStandOnItem.m_actorType == 51)
                                || (camActor._nCrtAnim == 38 &&
                                    camActor._link != null && camActor._link.m_actorType == 22))) {
                            s_camDestX = camActor.m_pX - 240;
                        } else if ((camActor == s_assassin) && (camActor._nCrtAnim == 317)) {

                            // Anim 317 sets the offset to 360 or 120, outside the walking range.
                            // The next walking step in the same direction snaps it back to 320 or
                            // 160.
                            if (camActor.m_flipX && camActor.m_vX < 0) {
                                CAMERA_OFFX = 240 + 120;
                            } else if (!camActor.m_flipX && camActor.m_vX > 0) {
                                CAMERA_OFFX = 240 - 120;
                            }
                            s_camDestX = camActor.m_pX - CAMERA_OFFX;
                        } else {
                            s_camDestX = camActor.m_pX - CAMERA_OFFX;
                        }

                    }

                    // An airborne assassin whose animation matches none of the branches below
                    // keeps last frame's s_camDestY. The init call always takes the grounded
                    // branch.
                    if (((!camActor.s_onGround && (cAssassin.s_assStandOnItem == null || cAssassin.s_assStandOnItem.m_actorType != 43))
                            || camActor._nCrtAnim == 203
                            || camActor._nCrtAnim == 204
                            || camActor._nCrtAnim == 62)
                            && ((UPDATE_CAMERA_INIT & flag) == 0)) {
                        if (camActor == s_assassin
                                && (camActor._nCrtAnim == 28
                                        || camActor._nCrtAnim == 29
                                        || camActor._nCrtAnim == 315
                                        || camActor._nCrtAnim == 318
                                        || camActor._nCrtAnim == 297)) {
                            // Puts the view top 80 px below the hero. The rect clamp after this
                            // pulls it back until the rect is 60 px inside the top.
                            s_camDestY = camActor.m_pY + 80;
                        } else if (camActor == s_assassin
                                && (camActor._nCrtAnim == 148
                                        || camActor._nCrtAnim == 149
                                        || camActor._nCrtAnim == 150
                                        || camActor._nCrtAnim == 210
                                        || camActor._nCrtAnim == 59
                                        || camActor._nCrtAnim == 65
                                        || camActor._nCrtAnim == 258
                                        || camActor._nCrtAnim == 259
                                        || camActor._nCrtAnim == 260
                                        || camActor._nCrtAnim == 261
                                        || camActor._nCrtAnim == 262
                                        || camActor._nCrtAnim == 263
                                        || camActor._nCrtAnim == 264
                                        || camActor._nCrtAnim == 265
                                        || camActor._nCrtAnim == 266
                                        || cAssassin.isInWater || (camActor._nCrtAnim == 38
                                        && camActor._link != null
                                        && camActor._link.m_actorType == 22))) {
                            s_camDestY = camActor.m_pY - 160 - 60;
                        } else if (camActor != s_assassin) {
                            s_camDestY = camActor.m_pY - 160;
                        }

                    } else {

                        // On the ground, the hero sits 245 px below the view top, 75 px above the
                        // bottom of the 320 px view.
                        s_camDestY = camActor.m_pY - 185 - 60;
                    }
                    // Keeps the actor's rect at least 60 px inside the top and bottom of the view.
                    // If the rect is too tall, the top wins.
                    if (camActor._rect[1] < s_camDestY + 60) {
                        s_camDestY = camActor._rect[1] - 60;
                    } else if (camActor._rect[3] > s_camDestY + 320 - 60) {
                        s_camDestY = camActor._rect[3] + 60 - 320;

                    }
                    // A zero event offset means no override, so an offset of exactly zero cannot
                    // be requested.
                    if (m_EventCameraX != 0 || m_EventCameraY != 0) {
                        if (m_EventCameraX != 0) {
                            s_camDestX = camActor.m_pX - 240 + m_EventCameraX; // 事件控制镜头
                        }

                        if (m_EventCameraY != 0) {
                            s_camDestY = camActor.m_pY - 160 + m_EventCameraY;
                        }

                    }

                } else if (camActor != null) {
                    if (camActor.m_actorType == 43
                            && (camActor._nCrtAnim == 1
                                    || camActor._nCrtAnim == 4)) {

                        // Puts this actor at the left edge of the view and drives its speed from
                        // m_params[1] in <<8 fixed point.
                        s_camDestX = camActor.m_pX;
                        camActor.m_vX = camActor.m_params[1] << 8;
                    } else if (camActor.m_actorType == 12
                            && camActor._nCrtAnim == 22) {
                        // do nothing
                    } else {
                        s_camDestX = camActor.m_pX - 240;
                    }
                    s_camDestY = camActor.m_pY - 160;
                }

                // With m_paramTime == 1, the destination stays inside the control actor's rect. If
                // the rect is smaller than the view, the left or top edge wins.
                if (s_cameraCtrlActor != null && s_cameraCtrlActor._rect != null
                        && s_cameraCtrlActor.m_paramTime == 1) // 活动区域边缘控制

                {
                    int rectLeft = s_cameraCtrlActor._rect[0];
                    int rectTop = s_cameraCtrlActor._rect[1];
                    int rectRight = s_cameraCtrlActor._rect[2];
                    int rectBottom = s_cameraCtrlActor._rect[3];
                    if (s_camDestX < rectLeft) {
                        s_camDestX = rectLeft;
                    } else if ((s_camDestX + 480) > rectRight) {
                        s_camDestX = rectRight - 480;
                    }

                    if (s_camDestY < rectTop) {
                        s_camDestY = rectTop;
                    } else if ((s_camDestY + 320) > rectBottom) {
                        s_camDestY = rectBottom - 320;
                    }

                }

                // Horizontal speed rises by 1 per frame up to 30 while _posX changes, and drops to
                // 15 once it stops. 15 moving frames from rest reach 30.
                if (s_lastCamObjX != camActor._posX) {
                    if (s_camSpeed < 30) {
                        s_camSpeed++;

                    }
                } else {
                    s_camSpeed = 15;
                }
                s_lastCamObjX = camActor._posX;
                // A limit of 0 counts as unset, which is why init clears them to 0. The map clamp
                // below still covers the left and top edges.
                if (s_cameraLimitLeft > 0 && s_camDestX < s_cameraLimitLeft) {
                    s_camDestX = s_cameraLimitLeft;
                } else if (s_cameraLimitRight > 0 && s_camDestX > s_cameraLimitRight - 480) {
                    s_camDestX = s_cameraLimitRight - 480;
                }
                if (s_cameraLimitTop > 0 && s_camDestY < s_cameraLimitTop) {
                    s_camDestY = s_cameraLimitTop;
                } else if (s_cameraLimitBottom > 0 && s_camDestY > s_cameraLimitBottom - 320) {
                    s_camDestY = s_cameraLimitBottom - 320;
                }

                if ((flag & UPDATE_CAMERA_INIT) != 0) {
                    s_cameraXMove = 0;
                    s_cameraYMove = 0;
                    s_cameraX = s_camDestX;
                    s_cameraY = s_camDestY;
                    s_cameraLimitBottom = s_cameraLimitTop = s_cameraLimitLeft = s_cameraLimitRight = 0;
                } else {

                    // x stops only when the actor has no horizontal speed, no special flag or
                    // target is set, and the camera is not on the hero. y always smooths with
                    // speed 42.
                    if (camActor.m_vX == 0 && (flag & UPDATE_CAMERA_SPECIAL) == 0
                            && (cActor.s_Target == null) && !isCamAssassin) {
                        s_cameraXMove = 0;
                    } else {
                        s_cameraXMove = GetCamSmoothMove(s_camDestX - s_cameraX, s_camSpeed);
                    }
                    s_cameraYMove = GetCamSmoothMove(s_camDestY - s_cameraY, 42);

                    s_cameraX += s_cameraXMove;
                    s_cameraY += s_cameraYMove;
                }

                // Camera_JumpOn is one-shot: it is consumed here and snaps only x.
                if (Camera_JumpOn || (cAssassin.s_LinkActor != null
                        && cAssassin.s_LinkActor.m_actorType == 43
                        && cAssassin.s_LinkActor.m_cinematic_param[3])
                        || (cAssassin.s_assStandOnItem != null
                        && cAssassin.s_assStandOnItem.m_actorType == 43
                        && cAssassin.s_assStandOnItem.m_cinematic_param != null
                        && cAssassin.s_assStandOnItem.m_cinematic_param[3])) {

                    Camera_JumpOn = false;

                    s_cameraX = s_camDestX;
                }

            }

            // Applies even while frozen, centring on the actor with no smoothing and only the map
            // clamp.
            if (cAssassin.s_moveAssassin) {
                s_cameraX = camActor.m_pX - 240;
                s_cameraY = camActor.m_pY - 160;
            }
            if (s_cameraX < 0) {
                s_cameraX = 0;
            } else if (s_cameraX > s_mapWidth - 480) {
                s_cameraX = s_mapWidth - 480;
            }
            if (s_cameraY < 0) {
                s_cameraY = 0;
            } else if (s_cameraY > s_mapHeight - 320) {
                s_cameraY = s_mapHeight - 320;
            }

            // The shake alternates sign by parity while shrinking by 1 per frame: intensity 4
            // gives +4, -3, +2, -1. Only vertical shake moves the view, but the countdown runs
            // either way. Because it follows the map clamp, the view may pass the map edge by that
            // amount.
            if (s_ShakeIntensity > 0) { // 镜头摇晃效果
                int offset = s_ShakeIntensity;
                if ((s_ShakeIntensity & 1) != 0) {
                    offset = -offset;
                }
                if (s_bShakeVertically) {
                    s_cameraY += offset;
                }
                s_ShakeIntensity--;
            }
            // While the camera is locked, this rect keeps its last values.
            s_cameraRect[0] = s_cameraX;
            s_cameraRect[1] = s_cameraY;
            s_cameraRect[2] = s_cameraX + 480;
            s_cameraRect[3] = s_cameraY + 320;
        }
    }

    private static void UpdateCameraHighway() {
        // && binds tighter than ||, so game state 21 alone freezes the camera, while the control
        // actor freezes it only together with s_FreezeCamera.
        if (s_Control != null && (s_Control.m_cinematic_param[0] || s_Control.IsCinematicRunning()) && s_FreezeCamera
                || GLLib.s_game_state == 21) {
            s_camDestX = s_cameraX;
            s_camDestY = s_cameraY;

            s_cameraRect[0] = s_cameraX;
            s_cameraRect[1] = s_cameraY;
            s_cameraRect[2] = s_cameraX + 480;
            s_cameraRect[3] = s_cameraY + 320;
        } else {
            camActor = s_assassin;
            if (s_camSpeedNew != 0) {
                s_camSpeed = s_camSpeedNew;
                s_camSpeedNew = 0;
            }

            // Scroll speed in the same <<8 fixed point as m_vY, so the two compare directly.
            s_vCam = s_camSpeed << 8;
            cActor pCam = camActor;
            int left = pCam._rect[0] / 30;
            int right = pCam._rect[2] / 30;
            // 30 is the tile size in pixels. col is the tile row taken from m_pY, and counter is
            // the number of tiles across the map.
            final int col = pCam.m_pY / 30;
            int counter = s_mapWidth / 30;
            findLimits: {
                if (s_illogical_lockCamera) {
                    // locked: search the hero's tile row once for the two dead-wall tiles
                    if (s_cameraLimitLeft != -1) {
                        break findLimits;
                    }
                    s_cameraLimitLeft = s_cameraLimitRight = -1;
                    for (int i = 0; i < counter; i++) {
                        if (s_mapDataP[col * s_mapTWidth + i] == 22) {
                            if (s_cameraLimitLeft != -1) {
                                // Locked limits are pixel edges: the left edge of the first wall
                                // tile and the right edge of the second. Walls at tiles 2 and 17
                                // give 60 and 540, centring the view at (60 + 540) / 2 - 240 = 60.
                                // With fewer than two walls, the walk below sets the limits.
                                s_cameraLimitRight = (i + 1) * 30;
                                break findLimits;
                            }
                            s_cameraLimitLeft = i * 30;
                        }
                    }
                }
                // walk outwards from the hero until a dead-wall tile or the map edge is met on each side
                int x = 0;
                int i = 0;
                // x and i hold the last tile read on the left and right. Each side stops at a tile
                // 22 or at the map edge, and the loop ends once both have stopped.
                while ((left > 0 && x != 22) || (right < counter && i != 22)) {
                    if (left > 0 && x != 22) {
                        x = GetTilesetP(--left, col);
                    }

                    if (right < counter && i != 22) {
                        i = GetTilesetP(++right, col);
                    }
                }

                // The right limit becomes the largest camera x, so the wall tile's right edge
                // meets the screen's right edge. Walls at tiles 3 and 20 give left 90 and right
                // 630 - 480 = 150. The locked scan stores raw pixel edges instead, which the
                // locked branch below centres on.
                s_cameraLimitLeft = left * 30;
                s_cameraLimitRight = (right + 1) * 30 - 480;
                // When the open span is narrower than the screen, the left limit drops to the
                // right one, pinning the destination x.
                if (s_cameraLimitLeft > s_cameraLimitRight) {
                    s_cameraLimitLeft = s_cameraLimitRight;
                }

                s_camXPhyCenter = pCam.m_pX;
            }

            if (s_illogical_lockCamera) {
                s_camDestX = (s_cameraLimitLeft + s_cameraLimitRight >> 1) - 240;
            } else {
                // Touching a dead wall leaves the destination x where it was.
                if (cActor.m_heroMeetDeadWall) {

                } else {
                    s_camDestX = s_camXPhyCenter - 240;
                    if (s_camDestX < s_cameraLimitLeft) {

                        s_camDestX = s_cameraLimitLeft;
                    } else if (s_camDestX > s_cameraLimitRight) {
                        s_camDestX = s_cameraLimitRight;
                    }
                }
            }
            // The view scrolls down camSpeed pixels every frame. The hero is held 77 to 310 px
            // below the destination top: at the top edge its vertical speed is raised to the
            // scroll speed, and at the bottom edge it is capped at it. This is skipped after game
            // over.
            s_camDestY += s_camSpeed;

            s_cameraViewYOffset = (cGame.camActor.m_pY - s_camDestY);
            if (!cActor.m_GameOver) {
                if (s_cameraViewYOffset <= CAM_OFFSET_Y_MIN) {
                    s_cameraViewYOffset = CAM_OFFSET_Y_MIN;
                    if (cGame.camActor.m_vY < s_vCam)
                        cGame.camActor.m_vY = s_vCam;
                } else if (s_cameraViewYOffset >= CAM_OFFSET_Y_MAX) {
                    s_cameraViewYOffset = CAM_OFFSET_Y_MAX;
                    if (cGame.camActor.m_vY > s_vCam)
                        cGame.camActor.m_vY = s_vCam;
                }
            }

            s_cameraX += GetCamSmoothMove(s_camDestX - s_cameraX, 20);
            s_cameraY += GetCamSmoothMove(s_camDestY - s_cameraY, 50);

            s_cameraRect[0] = s_cameraX;
            s_cameraRect[1] = s_cameraY;
            s_cameraRect[2] = s_cameraX + 480;
            s_cameraRect[3] = s_cameraY + 320;
        }
    }

    private static void UpdateEnd3() { // ending screen: triangles with cycling colours

        int tmp2;
        // Built on first use: triangle i gets END3_COLOR[i % 4].
        if (m_END3_Colors == null) {
            m_END3_Colors = new int[END3_POS.length];
            for (int i = 0; i < END3_POS.length; i++) {
                m_END3_Colors[i] = END3_COLOR[i % END3_COLOR.length];
            }
        }

        s_g.setColor(0);
        s_g.fillRect(0, 0, 480, 320);

        s_g.setClip(0, 0, 480, 320);

        boolean b_change_colors = GLLib.s_game_currentFrameNB % 2 == 0;

        // The first colour is saved before the shift overwrites it and then moved to the last
        // slot, rotating colours by one triangle every other frame. Each triangle is drawn before
        // its colour shifts.
        tmp2 = m_END3_Colors[0];

        for (int i = 0; i < END3_POS.length; i++) {
            s_g.setColor(m_END3_Colors[i]);
            s_g.fillTriangle(END3_POS[i][0], END3_POS[i][1], END3_POS[i][2], END3_POS[i][3], END3_POS[i][4], END3_POS[i][5]);
            if (b_change_colors && i < END3_POS.length - 1) {
                m_END3_Colors[i] = m_END3_Colors[i + 1];
            }
        }
        if (b_change_colors) {
            m_END3_Colors[END3_POS.length - 1] = tmp2;
        }

        txtDrawPageCustom(s_sprFontSmall, 0, GetString(0, 1102), 240, 160, 476, 320, 3);
        if (IsKeyPressed(262144)) {
            // Clearing the colours restarts the rotation the next time this screen runs.
            m_END3_Colors = null;
            setGameState(25);
            ClearKey();
        }

        DrawSelectOption(GetString(0, 1020), "");

    }

    private static void UpdateHelp() {
        s_refreshAll = true;
        int z = 0;

        // Coming from state 14, the level is drawn behind and the page moves up 30 px.
        if (s_game_statePrev == 14) {
            PaintLevel(false);
            DrawMenuBox(240, 10);
            z = 30;
        } // 暂停过来无Menu效果
        else {
            DrawMenuBG();
        }

        s_menuSprites[2].PaintFrame(s_g, 0, 240, 40 - z, 0, 0, 0);

        s_sprFont.SetCurrentPalette(0);
        s_sprFont.DrawString(s_g, GetString(0, 1006), 240 + 5, 46 - z, 17, true);
        // Relies on ASprite._text_w from the DrawString just above, so the icon lands left of the
        // title. Keep these two calls in this order.
        s_menuSprites[2].PaintFrame(s_g, 1, 240 - ASprite._text_w - 5, 46 - z, 0, 0, 0);

        // With z = 30 the text top is 40 - 30 + 37 + 2 = 49, plus half the item height left after
        // the text and 10 px padding.
        z = 40 - z + 37 + 2;
        z += (s_menuItemH - (s_sprFontSmall.GetTextHeight(1) + 10)) / 2;

        s_g.setClip(0, 0, 480, 320);

        if (pointerDragInRect(0, 0, 240, 270)) { // 按下区域合法
            // 上页
            s_menuSprites[2].PaintAFrame(s_g, 7, GLLib.s_game_currentFrameNB % 4, 70, z, 0, 0, 0);
        } else
            s_menuSprites[2].PaintAFrame(s_g, 3, GLLib.s_game_currentFrameNB % 4, 70, z, 0, 0, 0);
        if (pointerDragInRect(240, 0, 480, 270)) {// 按下区域合法 下页
            s_menuSprites[2].PaintAFrame(s_g, 8, GLLib.s_game_currentFrameNB % 4, 480 - 70, z, 0, 0, 0);
        } else
            s_menuSprites[2].PaintAFrame(s_g, 4, GLLib.s_game_currentFrameNB % 4, 480 - 70, z, 0, 0, 0);

        int lines = txtDrawPageCustom(s_sprFontSmall, 1, s_helpStr[s_menuPos], 240, z, 322, 320, 3);

        if (s_menuPos == 1) {
            int logoY = z - s_sprFontSmall.GetTextHeight(lines) / 2;
            s_sprites[12].PaintAFrame(s_g, 0x11, 0, 237, logoY + 20 + 10, 0, 0, 0);
            s_sprites[59].PaintAFrame(s_g, 0, 0, 240, s_sprFontSmall.GetTextHeight(3) + logoY + s_helpText1H + 10, 0, 0, 0);
        }

        // s_linesPerPage holds each section's page count here. With counts 2, 3, 1 and page 2 of
        // section 1, the number reads 4.
        int nrPages = 0;
        for (int i = 0; i < s_menuPos; i++)
            nrPages += s_linesPerPage[i];
        nrPages += page;

        s_sprFontSmall.DrawString(s_g, new StringBuffer().append(nrPages).append("/").append(helpPages).toString(), 240,
                s_menuBGH + 40 - 9 - 5, 33, true);

        DrawSelectOption("", GetString(0, 1021));
        if (IsKeyPressed(4112) || pointerInRect(0, 0, 240, 270)) {
            if (page > 1) {
                page--;
            } else {
                // Adding 3 before % keeps the index non-negative in Java. Section 0 wraps to the
                // last page of section 2.
                s_menuPos = (s_menuPos - 1 + 3) % 3;
                page = s_linesPerPage[s_menuPos];
            }
        } else if (IsKeyPressed(8256) || pointerInRect(240, 0, 480, 270)) {
            if (s_linesPerPage[s_menuPos] > page) {
                page++;
            } else {
                // Past a section's last page, moves to page 1 of the next section, wrapping
                // section 2 back to 0.
                page = 1;
                s_menuPos = (s_menuPos + 1) % 3;
            }
        }
        // Leaving resets the page but keeps s_menuPos.
        if (IsKeyPressed(131072)) {
            page = 1;
            setGameState(s_game_statePrev);
        }
    }



    public static int SelectWeaponTime = 0;

    public static void UpdateHeroDetectBox() {
        if(s_assDetectBox == null)
            s_assDetectBox = new int[4];

        int x = s_assassin.m_pX;
        if(s_assassin.m_flipX)
            x = s_assassin.m_pX - 90;

        // The box is stored as left, top, right, bottom. It is 90 pixels square, above the feet
        // and on the side the hero faces. With pX 100 and pY 200 it is [100,110,190,200]; when
        // flipped it is [10,110,100,200].
        s_assDetectBox[0] = x;
        s_assDetectBox[1] = s_assassin.m_pY - 90;
        s_assDetectBox[2] = x + 90;
        s_assDetectBox[3] = s_assassin.m_pY;
    }

    private static void UpdateHiScore() {
        s_refreshAll = true;
        DrawMenuBG();
        s_sprFont.SetCurrentPalette(1);
        s_sprFont.DrawString(s_g, GetString(0, 1005) + " " + GetString(0, s_hiscore_index + 1039), 240, 25, 3, true);

        //left / right arrows
        if(pointerDragInRect(0, 0, 240, 270))
            s_menuSprites[2].PaintAFrame(s_g, 7, s_game_currentFrameNB % 4, 25, 135, 0, 0, 0);
        else
            s_menuSprites[2].PaintAFrame(s_g, 3, s_game_currentFrameNB % 4, 25, 135, 0, 0, 0);

        if(pointerDragInRect(240, 0, 480, 270))
            s_menuSprites[2].PaintAFrame(s_g, 8, s_game_currentFrameNB % 4, 455, 135, 0, 0, 0);
        else
            s_menuSprites[2].PaintAFrame(s_g, 4, s_game_currentFrameNB % 4, 455, 135, 0, 0, 0);

        int row;
        for(row = 0; row < 9; row++){
            s_sprFont.DrawString(s_g, GetString(0, 1010) + " " + (s_menuPos + row + 1), 110, row * 23 + 40, 20, true);
            // Each table is 9 shorts, which is 18 bytes, starting at byte 84. Table 1, row 3 with
            // s_menuPos 0 reads from 18 + 84 + 6 = 108.
            s_sprFont.DrawString(s_g, HandleDigit(Mem_GetShort(s_recordData, s_hiscore_index * 18 + 84 + ((s_menuPos + row) << 1))), 370, row * 23 + 40, 24, true);
        }

        //sum of all scores of the current table
        int total = 0;
        // The total always covers all 9 rows of the table, independent of s_menuPos.
        for(row = 0; row < 9; row++)
            total += Mem_GetShort(s_recordData, s_hiscore_index * 18 + 84 + (row << 1));

        if(s_menuPos > 0)
            s_sprites[13].PaintAFrame(s_g, 40, s_game_currentFrameNB % s_sprites[13].GetAFrames(40), 240, 30, 0, 0, 0);
        if(s_menuPos < 0)
            s_sprites[13].PaintAFrame(s_g, 41, s_game_currentFrameNB % s_sprites[13].GetAFrames(41), 240, 400, 0, 0, 0);

        s_sprFont.DrawString(s_g, GetString(0, 1027), 110, 257, 20, true);
        s_sprFont.DrawString(s_g, HandleDigit(total), 370, 257, 24, true);
        DrawSelectOption("", GetString(0, 1021));

        if(IsKeyPressed(16388)){
            if(s_menuPos > 0)
                s_menuPos--;
        }else if(IsKeyPressed(33024)){
            if(s_menuPos < 0)
                s_menuPos++;
        }else if(IsKeyPressed(8256) || pointerInRect(240, 0, 480, 270)){
            // The table index cycles forward as 0, 1, 2, 0.
            s_hiscore_index = (s_hiscore_index + 1) % 3;
        }else if(IsKeyPressed(4112) || pointerInRect(0, 0, 240, 270)){
            // Going back from table 0 wraps to table 2.
            s_hiscore_index--;
            if(s_hiscore_index < 0)
                s_hiscore_index = 2;
        }else if(IsKeyPressed(131072)){
            setGameState(2);
            PlaySound(26);
        }
    }

    private static void UpdateLevel() {
        int i;

        // This is cleared at the start of every level frame, so any value seen later in the frame
        // was set during this frame's updates.
        m_FemaleBoss = null;
        // Post effects advance only while one of them is in use.
        if(m_paintMultiplicative || m_needBlur)
            GLLib.PFX_Update(s_game_frameDT);
        
        if(LightTime>0){
            LightTime--;
            // The light fades linearly over 8 frames. With RED = 200 and LightTime = 4, r =
            // 200*4/8 = 100.
            int r = RED*LightTime/8;
            int g = GREEN*LightTime/8;
            int b = BLUE*LightTime/8;
            m_paintMultiplicative = true;
            
            int a_pc = 0;
            m_MultplicativeColor = 0;
            // The result is packed as ARGB. ALPHA fills the top byte and r, g and b follow, each
            // masked to 8 bits.
            a_pc = a_pc | ( ALPHA<<24) & 0xff000000;
            m_MultplicativeColor = m_MultplicativeColor | ( r<<16) & 0x00ff0000;
            m_MultplicativeColor = m_MultplicativeColor | ( g<<8) & 0x0000ff00;
            m_MultplicativeColor = m_MultplicativeColor | b & 0x000000ff;
            m_MultplicativeColor = m_MultplicativeColor | a_pc & 0xff000000;
            
        }
        cActor.m_HeroAlreadyFaceToEnemy = false;
        if(LEVEL_TYPE[s_level] == 3){
            int count = 0;
            for(i = 0; i < s_actors_num; i++) {
                if(s_actors[i] != null)
                    s_actors[i].updateVisRange();
                 
                // Flag 0x100 always excludes an actor. Flag 0x10 forces an update. Otherwise the
                // actor needs m_visRange below 2 and no 0x20 flag.
                if(s_actors[i] != null && (s_actors[i]._flags & 0x100) == 0 && ((s_actors[i].m_visRange < 2 && !((s_actors[i]._flags & 0x20) != 0)) || ((s_actors[i]._flags & 0x10) != 0)))
                {
                    //logic Id for Highway
                    if(s_levelLogicId==0 && s_actors[i].m_visRange<1 && s_actors[i].m_logicId>0){
                        s_levelLogicId=s_actors[i].m_logicId;
                        for(int j = 0; j < s_actors_num; j++){
                            if(s_actors[j]!=null && s_actors[j].m_logicId==s_levelLogicId){
                                s_drawCycleViewNext=s_actors[j].m_GoodsType;
                                s_actors[j].OnScreenTest();
                            }
                        }
                    }
                    // Actors of the claimed group are set to -1. From then on only actors at -1
                    // are updated, whatever their visibility range.
                    if(s_actors[i].m_logicId==s_levelLogicId)
                        s_actors[i].m_logicId=-1;
                    
                    if(s_actors[i].m_logicId==-1){
                        count++;
                            
                        // The slot is read again after each Update rather than cached, so an entry
                        // cleared during the update is skipped.
                        s_actors[i].Update();

                        // On highway levels, a link of actor type 10 is not updated from here.
                        if(s_actors[i] != null && s_actors[i]._link != null && s_actors[i]._link.m_actorType != 10)
                            s_actors[i]._link.Update();

                        if(s_actors[i] != null && s_actors[i]._son != null)
                            s_actors[i]._son.Update();
                    }
                }
            }

            // No actor with logic id -1 was updated this frame, so the current segment is
            // finished. The hero and both camera values move by offset*600 together, so the camera
            // jumps instead of scrolling. The tile row moves by offset*20.
            if(count==0 && s_drawCycleViewOffset!=0){
                //Change the level
                s_cameraY=(s_camDestY+=s_drawCycleViewOffset*600);
                s_assassin.m_pY+=s_drawCycleViewOffset*600;

                //refresh hero&ride pos immediately
                s_assassin.UpdateRidePos(true);

                //Change the current level indoor
                s_drawCycleViewTileY+=s_drawCycleViewOffset*20;

                s_drawCycleViewOffset=0;
                s_drawCycleViewNext=-1;
                // These are reset so the next segment's first visible actor can claim a new logic
                // id.
                s_levelLogicId=0;
            }
        }else{
            for(i = 0; i < s_actors_num; i++) {
                if(s_actors[i] != null)
                    s_actors[i].updateVisRange();
                
                // Actors of type 71 are never updated in this loop.
                if( s_actors[i] != null && (s_actors[i]._flags & 0x100) == 0 && ((s_actors[i].m_visRange < 2 && !((s_actors[i]._flags & 32) != 0)) || ((s_actors[i]._flags & 16) != 0)) && s_actors[i].m_actorType != 71)
                {
                    if (s_actors[i] != null && s_actors[i].hasLinkShdow() )
                        s_actors[i].updateLinkShadow();
                    s_actors[i].Update();

                    if(s_actors[i] != null && s_actors[i]._link != null)
                        s_actors[i]._link.Update();

                    if(s_actors[i] != null && s_actors[i]._son != null)
                        s_actors[i]._son.Update();
                }
            }
        }
        /*end highway*/
        s_assassin.Update();
        if(s_assassin._link != null)
            s_assassin._link.Update();

        if(s_assassin._son != null)
            s_assassin._son.Update();
        if(s_assassin._ride != null && s_assassin._ride.m_actorType == -999)
            s_assassin._ride.Update();
        if(LEVEL_TYPE[s_level] == 3){
            UpdateCameraHighway();
        }else {

            UpdateCamera(UPDATE_CAMERA_NORMAL);
            switch(WeaponState){
                case 3:
                {
                    SelectWeaponTime--;
                    // Left and right are accepted only while the timer is above 8. Each accepted
                    // press restarts it at 25, so the list stays open while the player keeps
                    // browsing.
                    if(IsKeyPressed(33024) && SelectWeaponTime > 8){
                        CurrentWeapon--;
                        if(CurrentWeapon < 0){
                            CurrentWeapon = WeaponNum - 1;
                        }
                        SelectWeaponTime = 25;
                    }
                    if(IsKeyPressed(16388) && SelectWeaponTime > 8){
                        CurrentWeapon++;
                        if(CurrentWeapon >= WeaponNum){
                            CurrentWeapon = 0;
                        }
                        SelectWeaponTime = 25;
                    }
                    // Confirming cuts the remaining time to 8, so the list closes within 8 frames.
                    if(IsKeyPressed(65568) && SelectWeaponTime > 8){
                        SelectWeaponTime = 8;
                    }
                    // The weapon is applied only when the timer runs out, whether through
                    // confirming or by waiting.
                    if(SelectWeaponTime<=0){
                        WeaponState = 2;//stop scroll
                        SelectWeaponTime = 0;
                        s_assassin.setWeapon(WeaponArrange[CurrentWeapon]);
                    }
                    break;
                }
                case 2:
                {
                    boolean is_close = false;
                    // Slot 0 never moves. The flag is overwritten on every pass, so only the last
                    // slot reaching 318 ends the slide.
                    for(i = 1;i<WeaponNum;i++){
                        ItemCurItemPos[i]+=25;
                        if(ItemCurItemPos[i]>=318){
                            ItemCurItemPos[i]=318;
                            is_close = true;
                        }else{
                            is_close = false;
                        }
                    }
                    if(is_close){
                        WeaponState = 0;
                    }
                    break;
                }
                case 1:
                {
                    boolean is_open = false;
                    // Each slot slides 25 pixels per frame until it reaches its ItemDesItemPos
                    // entry. Only the last slot's arrival moves the state on to 3.
                    for(i = 1;i<WeaponNum;i++){
                        ItemCurItemPos[i]-=25;
                        if(ItemCurItemPos[i]<=ItemDesItemPos[i]){
                            ItemCurItemPos[i]=ItemDesItemPos[i];
                            is_open = true;
                        }else{
                            is_open = false;
                        }
                    }
                    if(is_open){
                       WeaponState = 3;//change the weapon;
                       SelectWeaponTime = 25;
                    }
                    break;
                }
            }
        }

        // Result 1 of TestBossInScreen blinks a marker at the right edge. Result 2 switches to
        // game state 13 with the menu reset.
        if(s_cardinal != null && s_cardinal.m_params[0]==1)
        {
            if(s_game_state!=13 && s_cardinal._nCrtAnim != 4 && s_cardinal._nCrtAnim != 5)
                switch(s_cardinal.TestBossInScreen())
                {
                default:
                    break;

                case 1:
                    if((s_game_frameDT) % 2 == 0)
                        s_sprites[10].PaintAFrame(s_g, 38, 0, 480-40, 160, 0, 0, 0);
                    break;

                case 2:
                    setGameState(13);
                    s_menuPos = 0;
                    break;
                }
        }
        
        if(s_Control != null && s_Control.m_cinematic_param[2] && s_Control.m_cinematic_param[1])
        {
            // The cinematic is run to its end within this single frame.
            while(s_Control != null && s_Control.IsCinematicRunning())
                s_Control.UpdateCinematic();
            
            // On highway levels the camera destination is snapped to where the cinematic left the
            // camera, so the camera does not drift back.
            if(LEVEL_TYPE[s_level] == 3)
            {
                s_camDestX = s_cameraX;
                s_camDestY = s_cameraY;
            }
        }
        boolean isHaveDraw = false;

        // The lock minigame paints the whole frame itself. In that case isHaveDraw stays true and
        // PaintLevel is skipped.
        if(m_HasLockedDoor && m_LockedDoorCount >= 3 && m_LockedDoorCount <= 5){
            // With the in-game menu open, or a post effect needing the screen buffer, the level is
            // painted normally instead.
            if(s_game_state == 14){// isOpenIGM
                isHaveDraw = false;
            }else if(GLLib.PFX_NeedScreenBufferThisFrame()){
                GLLib.s_PFX_enableScreenBuffer=0;
                isHaveDraw = false;
            }else{
                isHaveDraw = true;
                GLLib.s_PFX_enableScreenBuffer=0;
                // If sprite set 58 is not available, the minigame is dropped and the level is
                // painted instead.
                if(s_sprites[58]==null){
                    clearLockedDoor();
                    isHaveDraw = false;
                }else
                    switch(m_LockDoorState){
                        // State 0 builds the players once. State 1 runs the minigame, and state 2
                        // plays the opening and notifies the door.
                        case 0:
                        {
                            // Springs are spread across 64 pixels. 3 springs gives a spacing of
                            // 32, 4 gives 21 and 5 gives 16. The count range of 3..5 checked above
                            // keeps the divisor non-zero.
                            m_LockDoorSpringSpace = 64/(m_LockedDoorCount-1);
                            m_LockDoorSpring = new GLLibPlayer[m_LockedDoorCount];
                            for(i=0;i<m_LockedDoorCount;i++){
                                m_LockDoorSpring[i] = new GLLibPlayer(s_sprites[58],242,120);
                                m_LockDoorSpring[i].SetAnim(2, 1);
                            }
                            m_LockDoorBody = new GLLibPlayer(s_sprites[58],240,115);
                            m_LockDoorBody.SetAnim(0, 1);

                            m_LockDoorGear = new GLLibPlayer(s_sprites[58],240,115);
                            m_LockDoorGear.SetAnim(5, 1);

                            m_LockDoorControl = new GLLibPlayer(s_sprites[58],240,115);
                            m_LockDoorControl.SetAnim(1, 1);

                            m_LockDoorState = 1;

                             m_LockDoorTouchHint_x = 207;
                             m_LockDoorTouchHint_y = 47;
                             m_LockDoorTouchHint = new GLLibPlayer(s_sprites[70],m_LockDoorTouchHint_x,m_LockDoorTouchHint_y);
                             m_LockDoorTouchHint.SetAnim(2, -1);

                            break;
                        }
                        case 1:
                        {
                            //drawkeybg
                            s_g.setClip(0, 0, 480, 320);
                            s_g.setColor(0);
                            s_g.fillRect(0, 0, 480, 320);

                            m_LockDoorBody.Update(s_game_frameDT);
                            m_LockDoorBody.Render();

                            m_LockDoorGear.Render();

                            m_LockDoorControl.posX = 242+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                            m_LockDoorControl.posY = 120;
                            m_LockDoorControl.Update(s_game_frameDT);
                            m_LockDoorControl.Render();

                            //draw txt
                            txtDrawPageCustom(s_sprFontSmall,0,GetString(0, 1099) ,240,240,470,320,3);


                            for(i=0;i<m_LockedDoorCount;i++){
                                s_sprites[58].PaintAFrame(s_g, 4, 0,207+i*m_LockDoorSpringSpace,107, 0, 0,0);

                                // Springs left of the current one must stay in the held animation
                                // 3. If any one has dropped, progress restarts from the first
                                // spring.
                                if(i < m_LockDoorCurSpring){
                                    if(m_LockDoorSpring[i].curAnim != 3){
                                        m_LockDoorCurSpring = 0;
                                        m_LockDoorSpring[i].SetAnim(2,-1);
                                    }

                                    if(!m_LockDoorSpring[i].IsAnimOver()){
                                        m_LockDoorSpring[i].Update();
                                    }
                                }else{
                                    if(i == m_LockDoorCurSpring){
                                        if(IsKeyPressed(16388)){

                                            if(m_LockDoorSpring[i].curAnim != 3){
                                                m_LockDoorSpring[i].SetAnim(3,1);
                                                m_LockDoorSpring[i].Update(s_game_frameDT);
                                            }
                                            ClearKey();
                                        }else if(IsKeyPressed(65568)){
                                            if(m_LockDoorSpring[i].curAnim == 3 && m_LockDoorSpring[i].IsAnimOver()){
                                                m_LockDoorCurSpring += 1;
                                            
                                                m_LockDoorTouchHint_x = 207+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                                                m_LockDoorTouchHint_y = 47;

                                                if(m_LockDoorCurSpring >= m_LockedDoorCount){
                                                    // m_LockDoorCurSpring is reused as the countdown for
                                                    // state 2. Starting at 100 and falling by 20 per
                                                    // frame, it falls below 10 on the fifth frame.
                                                    m_LockDoorCurSpring = 100;
                                                    m_LockDoorState = 2;
                                                    // This break leaves the spring loop, not the state
                                                    // switch, so the remaining springs are not drawn
                                                    // this frame. The touch hint below is still drawn.
                                                    break;
                                                }
                                            }else{
                                                m_LockDoorCurSpring = 0;
                                                m_LockDoorSpring[i].SetAnim(2,1);

                                                m_LockDoorTouchHint_x = 207+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                                                m_LockDoorTouchHint_y = 47;
                                            }
                                            ClearKey();
                                        }

                                        if(m_LockDoorSpring[i].curAnim == 3){
                                            if(m_LockDoorSpring[i].IsAnimOver())
                                            {
                                                // A new roll is made only when no hold is pending. A
                                                // held spring stays in animation 3 for
                                                // m_LockDoorSpringWaitTime frames, and 65568
                                                // advances only inside that window. With 0 the
                                                // counter reaches -1 in this same frame and the
                                                // spring drops back to animation 2 at once.
                                                if(m_LockDoorSpringWaitTime<0){
                                                    // Later springs get lower odds of a hold window:
                                                    // with 4 springs the steps are 60/4 = 15, so spring
                                                    // 0 gets 4*15 = 60 and spring 3 gets 1*15 = 15. A
                                                    // count of 3 gives 3*20 = 60 down to 20.
                                                    int odds = (m_LockedDoorCount-i)*(60/m_LockedDoorCount);
                                                    new StringBuffer().append("odds=").append(odds).toString();
                                                    if(GLLib.Math_Rand( 0, 100 )<=odds){
                                                        //need wait
                                                        m_LockDoorSpringWaitTime = 32;

                                                        // The hint's y of 70 marks the hold window. The
                                                        // touch test below reads this y to decide whether a
                                                        // touch means 65568 or 16388, so these two positions
                                                        // must stay distinct.
                                                        m_LockDoorTouchHint_x = 242+m_LockDoorCurSpring*m_LockDoorSpringSpace+60+20;
                                                        m_LockDoorTouchHint_y = 70;
                                                    }else{
                                                        //no wait
                                                        m_LockDoorSpringWaitTime = 0;

                                                        m_LockDoorTouchHint_x = 207+m_LockDoorCurSpring*m_LockDoorSpringSpace;
                                                        m_LockDoorTouchHint_y = 47;
                                                    }
                                                }

                                                m_LockDoorSpringWaitTime--;
                                                if(m_LockDoorSpringWaitTime<0)
                                                     m_LockDoorSpring[i].SetAnim(2,1);
                                            }else{
                                                m_LockDoorSpring[i].Update(s_game_frameDT);
                                            }
                                        }else
                                            m_LockDoorSpring[i].Update(s_game_frameDT);
                                    }else{
                                        m_LockDoorSpring[i].SetAnim(2,1);
                                        m_LockDoorSpring[i].Update(s_game_frameDT);
                                    }

                                    m_LockDoorSpring[i].posX = 207+i*m_LockDoorSpringSpace;
                                    m_LockDoorSpring[i].posY = 107;
                                }
                                m_LockDoorSpring[i].Render();
                            }

                            //explain;
                            m_LockDoorTouchHint.posX = m_LockDoorTouchHint_x;
                            m_LockDoorTouchHint.posY = m_LockDoorTouchHint_y;
                            m_LockDoorTouchHint.Render();
                            m_LockDoorTouchHint.Update(s_game_frameDT);


                            // The hit area is 60 by 60 around the hint, moved 45 pixels down.
                            if(pointerDragInRect(m_LockDoorTouchHint_x-30, m_LockDoorTouchHint_y-30+45, 60, 60)){
                                if(m_LockDoorTouchHint_y==70)
                                    respondKey(65568);
                                else
                                    respondKey(16388);
                            }
                            
                            break;
                        }
                        case 2:
                        {
                            m_LockDoorCurSpring-=20;
                            if(m_LockDoorCurSpring<10){
                                //send to door
                                cActor actor = GetActorByUID(m_LockedDoorId);
                                if(null != actor){
                                    // Only a door of type 27 reacts, by switching to animation 6.
                                    // The minigame is cleared either way.
                                    switch(actor.m_actorType){
                                        case 27:{
                                            if(actor._nCrtAnim!= 6){
                                                actor.SetAnim(6);
                                            }
                                            break;
                                        }
                                    }

                                }

                                PlaySound(8);
                                clearLockedDoor();
                                GLLib.PFX_EnableEffect(4, false);
                            }else{
                                //key
                                m_LockDoorBody.Render();
                                m_LockDoorControl.Render();
                                for(i=0;i<m_LockedDoorCount;i++)
                                    m_LockDoorSpring[i].Render();
                            }
                            break;
                        }
                }
                
                //test help iocn
                drawIGMButton();
            }
        }
        
        if(!isHaveDraw)
            PaintLevel(false);
        
        if(canOpenIGM()){
            if(IsKeyPressed(262144)||pointerInRect(407, 0, 73, s_menuSprites[2].GetFrameHeight(46)+15)){
                if(s_Control!=null)
                    s_Control.PauseCinematics();
                // The minigame painted over the screen, so the map is flagged for a full redraw
                // when the menu closes.
                if(m_HasLockedDoor)
                    s_updateMapAll = true;
                
                s_menuPos = -1;
                setGameState(14);
            }
        }
        
    }

    /**
     * These arrays have 6 slots, so WeaponNum must not go above 6.
     */
    private static int    WeaponArrange[]         = new int[6];


/**
 * Level-end screen update and menu input handling of the game.
 */

    private static int m_nMenuStyle = 0;

    private static void UpdateLevelEnd() {

        if (GLLib.s_game_currentFrameNB == 1) {
            DestroyLevel();
            loadMenuBG();

            // keep the best value of statistic 5 for this level
            short best = Mem_GetShort(s_recordData, (s_level << 1) + 51);
            if (s_statistic[5] > best) {
                Mem_SetShort(s_recordData, (s_level << 1) + 51, (short) s_statistic[5]);
            }
        }

        s_refreshAll = true;
        DrawMenuBG();
        s_g.setClip(0, 0, 480, 320);

        // Centres the panel in a height of 305. When the panel is fully open, s_menuBGH is 305, so
        // titleY is 20 and boxY is 11.
        int titleY = (305 - s_menuBGH) / 2 + 20;
        int boxY = titleY - 9;

        if (GLLib.s_game_state == 15) {
            s_g.setClip(70, boxY, 340, 290);
            DrawAlphaRoundRect(70, boxY, 340, 290);
            s_g.setColor(9408399);
            s_g.fillRect(79, titleY + 37, 322, 236);
        } else {
            s_g.setClip(70, boxY, 340, s_menuBGH);
            DrawAlphaRoundRect(70, boxY, 340, s_menuBGH);
            s_g.setColor(9408399);
            s_g.fillRect(79, titleY + 37, 322, s_menuItemH);
        }

        s_menuSprites[2].PaintFrame(s_g, 48, 240, titleY, 0, 0, 0);
        s_sprFont.SetCurrentPalette(0);
        s_sprFont.DrawString(s_g, GetString(0, 1062), 240, titleY + 6, 17, true);

        // The panel grows by 10 per call up to 250, with s_menuBGH kept 55 taller. Nothing below
        // is drawn until the panel is fully open.
        if (s_menuItemH < 250) {
            // open the panel a little more every frame
            s_menuItemH += 10;
            s_menuBGH = s_menuItemH + 55;
            if (s_menuItemH >= 250) {
                s_menuItemH = 250;
                s_menuBGH = s_menuItemH + 55;
                // Restarting the frame counter makes the staged reveal below count from the moment
                // the panel is fully open.
                GLLib.s_game_currentFrameNB = 1;
            }
            return;
        }

        s_sprFont.SetCurrentPalette(1);

        // the result lines appear one after another
        for (int line = 0; line < 5; line++) {
            // Result line n is drawn once the frame counter passes 2n, so the five labels appear
            // at frames 1, 3, 5, 7 and 9, in step with the values below.
            if (GLLib.s_game_currentFrameNB > line * 2) {
                s_sprFont.DrawString(s_g, GetString(0, line + 1042), 99, line * 30 + 80, 20, true);
            }
        }

        int kills = s_statistic[0];
        int score;
        // Levels 7 and 8 start with a flat bonus before any counts are added.
        if (s_level == 7) {
            score = 3000;
        } else if (s_level >= 8) {
            score = 5000;
        } else {
            score = 0;
        }

        // The score only includes the parts already revealed, so the total drawn after frame 10 is
        // the full sum.
        if (GLLib.s_game_currentFrameNB > 0) {
            s_sprFont.DrawString(s_g, "" + kills, 381, 80, 24, true);
            score = kills * SCROE_KILL_ENEMY[s_difficulty] + score;
        }

        if (GLLib.s_game_currentFrameNB > 2) {
            int silentKills = s_statistic[3];
            s_sprFont.DrawString(s_g, "" + silentKills, 381, 110, 24, true);
            score += silentKills * SCROE_SILENT_KILL[s_difficulty];
        }

        if (GLLib.s_game_currentFrameNB > 4) {
            int count = s_statistic[1];
            s_sprFont.DrawString(s_g, "" + count, 381, 140, 24, true);
            // At most four are charged, so this deduction is capped at 1200.
            score -= (count > 4 ? 4 : count) * 300;
        }

        if (GLLib.s_game_currentFrameNB > 6) {
            int value;
            // Levels of type 3 (indices 1 and 5) score statistic 4, the others statistic 5. A
            // negative value is clamped to 0 in the array itself, not only for display.
            if (LEVEL_TYPE[s_level] == 3) {
                if (s_statistic[4] < 0) {
                    s_statistic[4] = 0;
                }
                value = s_statistic[4];
            } else {
                if (s_statistic[5] < 0) {
                    s_statistic[5] = 0;
                }
                value = s_statistic[5];
            }
            s_sprFont.DrawString(s_g, HandleDigit(value), 381, 170, 24, true);
            score += value * 30;
        }

        if (GLLib.s_game_currentFrameNB > 8) {
            // Dividing by 10 gives whole seconds. For example, 1234 gives 123 seconds, drawn as
            // "2:03".
            int seconds = (int) (m_gameTimes / 10);
            String time = (seconds / 60) + ":";
            int rest = seconds % 60;
            if (rest < 0) {
                rest = -rest;
            }
            if (rest < 10) {
                time = time + "0";
            }
            s_sprFont.DrawString(s_g, time + rest, 382, 200, 24, true);

            // time penalty after three minutes
            if (seconds > 180) {
                // Two points per second past 180, capped at 1000, which is reached at 680 seconds.
                // For example, 200 seconds costs 40.
                int penalty = (seconds - 180) << 1;
                score -= penalty > 1000 ? 1000 : penalty;
            }
        }

        // Deductions may not make the score negative.
        if (score < 0) {
            score = 0;
        }

        if (GLLib.s_game_currentFrameNB > 10) {
            s_sprFont.DrawString(s_g, GetString(0, 1047), 99, 260, 20, true);
            s_sprFont.DrawString(s_g, HandleDigit(score), 381, 260, 24, true);
        }

        // The second option is blank after the last level, where the other key does nothing.
        if (s_level < 8) {
            DrawSelectOption(GetString(0, 1020), GetString(0, 1064));
        } else {
            DrawSelectOption(GetString(0, 1020), "");
        }

        if (!IsKeyPressed(458784)) {
            return;
        }

        PlaySound(26);

        // The first key press only jumps the staged reveal to its end. The record write and level
        // change below need another press once the frame counter is past 10.
        if (GLLib.s_game_currentFrameNB <= 10) {
            // skip the counting animation
            GLLib.s_game_currentFrameNB = 10;
            return;
        }

        // Best score for each difficulty and level, two bytes per level and 18 bytes (nine levels)
        // per difficulty. Difficulty 1, level 2 gives offset 84 + 18 + 4 = 106.
        if (score > Mem_GetShort(s_recordData, s_difficulty * 18 + 84 + (s_level << 1))) {
            Mem_SetShort(s_recordData, s_difficulty * 18 + 84 + (s_level << 1), (short) score);
        }

        // Snapshot of the values at the start of the next level. A restart (confirm 1029) puts
        // s_max_souls back from it.
        s_max_hp_start_level = s_max_hp;
        s_hp_len_start_level = s_hp_len;
        s_Alchemical_step_start_level = s_Alchemical_step;
        s_max_souls_start_level = s_max_souls;

        Mem_SetShort(s_recordData, 31, (short) s_max_souls);
        Mem_SetByte(s_recordData, 8, s_difficulty);
        Mem_SetShort(s_recordData, 43, (short) s_max_hp);
        Mem_SetShort(s_recordData, 45, (short) s_hp_len);
        Mem_SetShort(s_recordData, 47, (short) s_Alchemical_step);
        Mem_SetShort(s_recordData, 35, (short) 0);

        // The confirm key goes to state 9 or 2 depending on LEVEL_OK. After level 8, the last
        // index of LEVEL_TYPE, progress wraps to level 0 and state 24.
        if (IsKeyPressed(327712)) {
            if (s_level < 8) {
                s_level++;
                // Byte 14 only grows here and holds the furthest level reached. The level select
                // unlocks one past it.
                if (s_recordData[14] < s_level) {
                    Mem_SetByte(s_recordData, 14, s_level);
                }
                if (LEVEL_OK[s_level]) {
                    setGameState(9);
                } else {
                    setGameState(2);
                }
            } else {
                // last level finished
                s_level = 0;
                Mem_SetByte(s_recordData, 14, s_level);
                s_menuPos = 0;
                DestroyLevel();
                s_drawBlackEdgeCur = 0;
                setGameState(24);
            }
        } else if (IsKeyPressed(131072) && s_level < 8) {
            s_level++;
            if (s_recordData[14] < s_level) {
                Mem_SetByte(s_recordData, 14, s_level);
            }
            setGameState(2);
        }

        // Every record write above is committed here, whichever key was pressed.
        RecordStore(true);

        if (GLLib.s_game_state == 2) {
            SetMenuIndex(0);
        }
    }

    private static void UpdateMenuInput() {

        // Input is ignored while the alpha splash is showing.
        if (s_isAlphaSplash) {
            return;
        }

        // This key backs out: from menu 2 to state 2, from menu 1 back into the game, and from
        // menu 4 to the pushed state.
        if ( IsKeyPressed( 131072 )) {

            s_refreshAll = true;

            if (s_menuIndex == 2) {
                setGameState(2);
            }
            else if (s_menuIndex == 1) {
                if (s_Control != null) {
                    s_Control.ResumeCinematics();
                }
                // go back into game
                setGameState(8);

                // The interrupted sound is restored before deciding whether level music restarts.
                if (s_interruptedSoundId != -1)
                {
                        // restore the interrupted sound
                    s_curSoundId = s_interruptedSoundId;
                }

                if(s_curSoundId != -1 && wasPlayingBGM) {
                    playLevelSound();
                }
            }
            else if (s_menuIndex == 4) {
                if (s_curSoundId != 0) {
                    StopAllSounds();
                }

                StatePop();

                // -1 marks no highlighted item; the first confirm press sets it to 0.
                s_menuPos = -1;
            }
        }
        else if ( IsKeyPressed( 327712 ) || (m_barSelected && s_MMSelectActors[1].IsAnimEnded())) {
            if (IsKeyPressed( 327712 ) && s_menuPos == -1) {
                    // init menu first time.
                s_menuPos = 0;
            }
            if (m_barSelected == false)
            {
                m_barSelected = true;
                s_MMSelectActors[1].setAnimStart();
                return;
            }
            m_barSelected = false;
            s_refreshAll  = true;

            if(s_menuIndex == 2)
            {
                // The menu position becomes the difficulty, which indexes the three-entry score
                // tables, so it must stay within 0 to 2.
                s_difficulty = s_menuPos;

                PlaySound(26);

                GLLib.Mem_SetByte(s_recordData,  8, (byte)s_difficulty);
                Mem_SetShort(s_recordData, 15, (short)0);

                setGameState(20);
            }
            else
            {
                int pos = GetMMStringPos(s_menuIndex, s_menuPos);
                // The sound toggles play their own sounds below instead of the click.
                if (s_menus[s_menuIndex][pos] != 1085 && s_menus[s_menuIndex][pos] != 1086)
                    PlaySound(26);

                switch (s_menus[s_menuIndex][pos]) {
                case 1089: // records
                        StatePush();

                        s_confirmQuestion = 1071;
                        SetMenuIndex(3);

                        s_menuTitle = 1089;
                        s_menuPos = 1;
                        break;

                case 1002: //continue
                        // Continue reloads the saved progress. A zero health field means nothing
                        // was saved there, so it falls back to 40.
                        s_level = s_recordData[14];
                        s_max_hp_start_level = (byte) Mem_GetShort(s_recordData, 43);
                        if (s_max_hp_start_level == 0) s_max_hp_start_level = 40;

                        s_hp_len_start_level = (byte) Mem_GetShort(s_recordData, 45);
                        if (s_hp_len_start_level == 0) s_hp_len_start_level = 40;
                        s_Alchemical_step_start_level = Mem_GetShort(s_recordData, 47);
                        s_difficulty = s_recordData[8];

                        s_max_souls_start_level = Mem_GetShort(s_recordData, 31);
                        s_max_souls = s_max_souls_start_level;
                        setGameState(9);
                        break;

                case 1001: //new game
                        // If the record can be reset, a confirmation (1071) comes first. Otherwise
                        // progress is reset directly and the difficulty menu opens.
                        if(canResetRecord()) {
                            StatePush();

                            s_confirmQuestion = 1071;
                            SetMenuIndex(3);

                            s_menuTitle = 1089;
                            s_menuPos = 1;
                        }
                        else {
                            s_level = 0;
                            s_max_souls = 0;
                            s_max_souls_start_level = 0;
                            Mem_SetShort(s_recordData, 31,  (short)s_max_souls);
                            Mem_SetByte(s_recordData, 14, s_level);
                            RecordStore(true);

                            s_max_hp_start_level = 40;
                            s_hp_len_start_level = 40;
                            s_Alchemical_step_start_level = 0;
                            SetMenuIndex(2);
                        }

                        break;

                case 1003: //select level
                        s_menuPos = 0;
                        // Either the flag or a nonzero byte 70 unlocks all nine levels. Otherwise
                        // the count is one past the furthest level reached.
                        if (m_OpenAllLevel || (s_recordData[70] != 0)) {
                            s_unlockLevel = 9;
                        } else {
                                                s_unlockLevel = s_recordData[14] + 1;
                        }

                        setGameState(19);

                        break;

                case 1004: //options

                        StatePush();

                        SetMenuIndex(4);
                        break;

                case 1005:
                        setGameState(4);
                        s_menuPos = 0;
                        break;

                case 1006:
                        s_menuPos = 0;
                        setGameState(5);
                        break;

                case 1007:
                        setGameState(6);
                        break;

                case 1008: // quit

                        StatePush();
                        s_confirmQuestion = 1013;
                        SetMenuIndex(3);
                        s_menuTitle = 1008;
                        s_menuPos = -1;
                        break;

                case 1011: // resume
                        if (s_Control != null) {
                            s_Control.ResumeCinematics();
                        }
                        // Resume returns to state 21 if the menu was opened from it.
                        if(s_game_statePrev == 21) {
                            setGameState(21);
                            dialog_pause_frame = 48;
                        }
                        else
                            setGameState(8);

                        // Sound ids 1 and 9 are restarted directly. Any other id falls back to the
                        // interrupted level music.
                        if(s_curSoundId == 1)
                            PlaySound(1);
                        else if(s_curSoundId == 9)
                            PlaySound(9);
                        else{
                            if(s_interruptedSoundId != -1)
                            {
                                    // restore the interrupted sound
                                s_curSoundId = s_interruptedSoundId;
                            }

                            if(s_curSoundId != -1 && wasPlayingBGM) {
                                playLevelSound();
                            }
                        }
                        s_updateMapAll = true;
                        break;

                case 1012: // restart
                        StatePush();
                        s_confirmQuestion = 1029;
                        SetMenuIndex(3);
                        s_menuTitle = 1012;
                        s_menuPos = -1;
                        break;

                case 1015:
                        StatePop(); // the language screen returns to the main menu, not to options
                        setGameState(30);
                        SetMenuIndex(6);
                        break;

                case 1019:
                        if(GLLib.s_game_state == 12 || GLLib.s_game_state == 13)
                        {
                            s_confirmDesc = -1;
                            DestroyLevel();
                            setGameState(2);

                        }
                        else if(s_stack_state[s_stackPos] == 14 || s_stack_state[s_stackPos] == 2)
                        {
                            m_nMenuStyle = 1;
                            StatePop();
                            s_menuPos = 0;
                        }
                        else
                        {
                            StatePop();
                            GLLib.s_game_currentFrameNB = 0;
                        }
                        break;

                case 1014: // yes (confirm)
                        switch (s_confirmQuestion) {
                        case 1013:
                            StatePop();
                            GLLib.s_game_state = 11;
                            break;

                        case 1075:
                            StatePop();
                            DestroyLevel();
                            setGameState(2);
                            break;

                        case 1029:
                            m_nMenuStyle = 1;
                            s_interruptedSoundId = 0;
                            if (GLLib.s_game_state == 12 || GLLib.s_game_state == 13) {
                                s_confirmDesc = -1;
                                RestartLevel(true);
                                s_menuIndex = 0;
                            } else {
                                StatePop();
                                RestartLevel(false);
                                s_max_souls  = s_max_souls_start_level;
                            }
                            break;

                        // Resets all progress, and s_unlockLevel 1 leaves only the first level
                        // open. s_menuIndex is checked after StatePop to pick the difficulty menu
                        // when coming from the main menu, or options otherwise.
                        case 1071:
                            StatePop();

                            s_level = 0;
                            s_max_souls = 0;
                            s_max_souls_start_level = 0;
                            s_max_hp = 40;

                            Mem_SetShort(s_recordData, 43,  (short)s_max_hp);
                            Mem_SetShort(s_recordData, 27,  (short)s_max_hp);
                            Mem_SetShort(s_recordData, 31,  (short)s_max_souls);

                            Mem_SetByte(s_recordData,  14, s_level);

                            RecordStore(true);

                            s_max_hp_start_level = 40;
                            s_hp_len_start_level = 40;
                            s_Alchemical_step_start_level = 0;
                            s_unlockLevel = 1;

                            if(s_menuIndex == 0)
                            {
                            	SetMenuIndex(2);
                            }
                            else
                            {
                            	SetMenuIndex(4);
                            }
                            break;
                        }
                        break;

                case 1000:
                        StatePush();

                        s_confirmQuestion = 1075;
                        SetMenuIndex(3);

                        s_menuTitle = 1000;
                        s_menuPos = 1;
                        break;

                case 1100: // --- Options - Difficulty :

                        // Cycles 0, 1, 2, but difficulty 2 wraps back to 0 unless byte 70 is set.
                        s_difficulty = (s_difficulty + 1) % 3;

                        if ((2 == s_difficulty) && (0 == s_recordData[70]))
                        {
                            s_difficulty = 0;
                        }

			                  Mem_SetByte(s_recordData,  8, s_difficulty);

                        RecordStore(true);
                        break;

                case 1107: // toggle control mode
                        // Flips between 0 and 1, stored at byte 83 like the explicit choices
                        // below.
                        s_controlMode = 1 - s_controlMode;
                        Mem_SetByte(s_recordData, 83, s_controlMode);
                        RecordStore(true);
                        break;

                case 1108: // controls
                case 1109: // gyro

                        if (s_menus[s_menuIndex][pos] == 1108)
                            s_controlMode = 0;
                        else
                            s_controlMode = 1;

                        Mem_SetByte(s_recordData, 83, s_controlMode);

                        RecordStore(true);
                        setGameState(18);
                        break;

                case 1085: // sound bgm
                        s_soundBGMOn = !s_soundBGMOn;

                        // The stored flag is inverted: 0 means on, 1 means off.
                        if (s_soundBGMOn) {
                            soundBGM = 0;
                        } else {
                            soundBGM = 1;
                        }

                        Mem_SetByte(s_recordData,  138, soundBGM);
                        RecordStore(true);

                        GLLib.s_game_currentFrameNB = 0;

                        if (s_soundBGMOn) {
                            if(s_soundSFXOn) {
                                PlaySound(15);
                            } else {
                                PlaySound(6);
                            }
                        } else {
                            StopAllSounds();
                            // -1 marks no current sound, so resuming will not restart level music.
                            s_curSoundId = -1;
                        }
                        break;

                case 1086: // sound sfx
                        s_soundSFXOn = !s_soundSFXOn;

                        // Uses the same inverted encoding as the music flag.
                        if (s_soundSFXOn)
                            soundSFX = 0;
                        else
                            soundSFX = 1;

			                  Mem_SetByte(s_recordData,  139, soundSFX);
                        RecordStore(true);

                        if (s_soundSFXOn)
                            PlaySound(15);
                        break;

                }
            }
        }
    }


	private static void UpdatePreGame()
			throws Exception {
		// Each call runs one loading step. Cases 1 and 5 deliberately fall through into the next
		// case.
		switch (subGameState) {
		case 0:
			s_max_souls = 0;

			GLLib.Pack_Open("/2");

			s_sprLogoSolsatra = LoadSprite(0);
			GLLib.Pack_Close();

			// Pack "/1" stays open into case 1, which reads the fonts and char map from it before
			// closing it.
			GLLib.Pack_Open("/1");
			s_sprLogo = LoadSprite(0);
			s_sprLogo.BuildCacheImages(0, 0, -1, -1);
			s_sprLogo.FreeCacheData();
			s_g.setColor(0);

			++subGameState;
			s_oldTime = System.currentTimeMillis();
			break;
		case 1:
			s_sprites = new ASprite[71];
			s_sprFont = LoadSprite(1);
			for (int i = 0; i < s_sprFont._palettes; i++) {
				s_sprFont.BuildCacheImages(i, 0, -1, -1);
			}
			s_sprFontSmall = LoadSprite(3);
			for (int i = 0; i < s_sprFontSmall._palettes; i++) {
				s_sprFontSmall.BuildCacheImages(i, 0, -1, -1);
			}
			short[] charMap = (short[]) GLLib.Pack_ReadArray(2);
			s_sprFont.SetCharMap(charMap);
			s_sprFontSmall.SetCharMap(charMap);
			GLLib.Pack_Close();

			// Language byte 77 picks the string pack; unknown values fall back to "/14".
			switch (s_bLang = s_recordData[77]) {
			case 1:
				GLLib.Pack_Open("/14");
				break;
			case 2:
				GLLib.Pack_Open("/15");
				break;
			case 3:
				GLLib.Pack_Open("/16");
				break;
			case 4:
				GLLib.Pack_Open("/19");
				break;
			case 5:
				GLLib.Pack_Open("/17");
				break;
			case 6:
				GLLib.Pack_Open("/18");
				break;
			default:
				GLLib.Pack_Open("/14");
			}

			s_commString = Str_LoadPack(GLLib.Pack_ReadData(0));
			try {
				// Replaces the 4-character "$VVV" placeholder with the version. If it is missing,
				// substring throws and the string stays unchanged.
				int startIdx = s_commString[79].indexOf("$VVV");
				int endIdx = s_commString[79].length();
				s_commString[79] = (s_commString[79].substring(0, startIdx) + GloftASC2.s_strVersion + s_commString[79]
						.substring(startIdx + 4, endIdx));
			} catch (Exception e) {
			}
			GLLib.Pack_Close();

			game_LoadSoundSystem();

			++subGameState;
		case 2:
			s_g.setColor(0);

			++subGameState;

			GLLib.Math_Init("/22", 0, 1);
			GLLib.PFX_Init();
			break;
		case 3:
			s_g.setColor(0);
			s_g.fillRect(0, 0, 480, 320);

			s_sprLogo.PaintFrame(s_g, 1, 240, 160, 0, 0, 0);
			txtDrawPageCustom(s_sprFontSmall, 2, GetString(0, 1065), 240, 180, 460, 320, 17);
			// Logo stays up for 7.5 s.
			if (System.currentTimeMillis() - s_oldTime >= 7500L) {
				++subGameState;
				s_sprLogo = null;
				s_sprLogoSolsatra = null;
				s_oldTime = System.currentTimeMillis();
				GLLib.Pack_Open("/4");
				s_sprites[12] = null;
				s_sprites[12] = LoadSprite(12);

				s_sprites[59] = null;
				s_sprites[59] = LoadSprite(59);
				s_sprites[59].ModifyPaletteAlphaUsingAltPalette(0, 1);
				GLLib.Pack_Close();
			}
			break;
		case 4:
			s_g.setColor(0);
			s_g.fillRect(0, 0, 480, 320);

			txtDrawPageCustom(s_sprFontSmall, 2, GetString(0, 1067), 240, 160, 460, 320, 3);

			++subGameState;
			// Record bytes are zeroed before RecordStore(false); the language was already read in
			// case 1.
			for (int i = 0; i < 512; i++) {
				s_recordData[i] = 0;
			}

			RecordStore(false);

			s_difficulty = (s_recordData[8] % 3);

			// Difficulty 2 is kept only when byte 70 is non-zero; otherwise it falls back to 0.
			if ((s_difficulty == 2) && (s_recordData[70] == 0)) {
				s_difficulty = 0;
			}

			break;
		case 5:
			loadMenu();

			++subGameState;
		case 6:
			s_g.setColor(0);
			s_g.fillRect(0, 0, 480, 320);

			txtDrawPageCustom(s_sprFontSmall, 2, GetString(0, 1067), 240, 160, 460, 320, 3);

			// Timed from case 3's stamp, so loading time in cases 4 and 5 counts toward the 12 s.
			if (System.currentTimeMillis() - s_oldTime >= 12000L) {
				++subGameState;
				s_oldTime = System.currentTimeMillis();

				setGameState(23);
			}

			break;
		default:
			break;
		}
	}

	private static void UpdateSelectLevel() {
		int eject_x;

		s_refreshAll = true;

		DrawMenuBG();

		s_menuSprites[1].PaintAFrame(s_g, 2, 0, 240, -23, 0, 0, 0);
		s_sprFont.SetCurrentPalette(1);
		s_sprFont.DrawString(s_g, GetString(0, 1010) + " " + (s_menuPos + 1), 240, 90, 17, true);
		if (GLLib.s_game_currentFrameNB % 10 < 5) {
			if (s_menuPos_Old == -1) {
				txtDrawPageCustom(s_sprFont, 1, GetString(0, 1070), 240, 247, 480, 320, 17);
			}

		}

		s_g.setClip(90, 140, 300, 90);

		// s_menuPos_Old == -1 means no slide is running. During a slide both pictures move 20 px
		// per frame, 300 px apart. The slide ends once the incoming one is within 20 px of centre
		// 240.
		if (s_menuPos_Old == -1) {
			s_sprites[19 + LEVEL_MAP_INDEX[s_menuPos]].PaintFrame(s_g, 0, 240, 175, 0, 0, 0);
		} else if (s_menu_right) {
			s_menuPos_X -= 20;
			s_sprites[19 + LEVEL_MAP_INDEX[s_menuPos_Old]].PaintFrame(s_g, 0, s_menuPos_X, 175, 0, 0, 0);
			s_sprites[19 + LEVEL_MAP_INDEX[s_menuPos]].PaintFrame(s_g, 0, s_menuPos_X + 300, 175, 0, 0, 0);

			if (s_menuPos_X + 300 - 20 <= 240) {
				s_menuPos_Old = -1;
			}
		} else {
			s_menuPos_X += 20;
			s_sprites[19 + LEVEL_MAP_INDEX[s_menuPos_Old]].PaintFrame(s_g, 0, s_menuPos_X, 175, 0, 0, 0);
			s_sprites[19 + LEVEL_MAP_INDEX[s_menuPos]].PaintFrame(s_g, 0, s_menuPos_X - 300, 175, 0, 0, 0);

			if (s_menuPos_X - 300 + 20 >= 240) {
				s_menuPos_Old = -1;
			}
		}

		if (s_menuPos_Old != -1) {
			// Fade gradients on both edges of the sliding level picture
			eject_x = (ASprite.temp_int.length / 90);
			if (eject_x > 20) {
				eject_x = 20;
			}

			// 8.8 fixed-point alpha step. With eject_x 20 it is 3264, so column 19 gets 255 - 242
			// = 13.
			int alpha_advance_per_x = 0xFF00 / eject_x;
			for (int i = 0; i < eject_x; i++) {
				for (int j = 0; j < 90; j++) {
					ASprite.temp_int[(j * eject_x + i)] = ((0xFF - (i * alpha_advance_per_x >> 8)) << 24 | 0xe6e6e6);
				}

			}

			GLLib.DrawRGB(
					s_g,
					ASprite.temp_int,
					0,
					eject_x,
					90,
					140,
					eject_x,
					90, true);

			for (int i = 0; i < eject_x; i++) {
				for (int j = 0; j < 90; j++) {
					ASprite.temp_int[(j * eject_x + i)] = ((i * alpha_advance_per_x >> 8) << 24 | 0xc8c8c8);
				}

			}

			// The right edge at 370 = 90 + 300 - 20 fades the other way.
			GLLib.DrawRGB(
					s_g,
					ASprite.temp_int,
					0,
					eject_x,
					370,
					140,
					eject_x,
					90, true);
		}

		s_g.setClip(0, 0, 480, 320);

		if (s_menuPos_Old == -1) {
			s_sprFont.SetCurrentPalette(1);
			s_sprFont.DrawString(s_g, GetString(0, 1054 + LEVEL_MAP_INDEX[s_menuPos]), 240, 113, 17, true);
		}

		if (s_unlockLevel > 1) {
			if (pointerDragInRect(0, 113, 50, 140)) {
				s_menuSprites[2].PaintAFrame(s_g, 7, GLLib.s_game_currentFrameNB % 4, 50, 165, 0, 0, 0);
			} else {
				s_menuSprites[2].PaintAFrame(s_g, 3, GLLib.s_game_currentFrameNB % 4, 50, 165, 0, 0, 0);
			}

			if (pointerDragInRect(430, 113, 50, 140)) {
				s_menuSprites[2].PaintAFrame(s_g, 8, GLLib.s_game_currentFrameNB % 4, 430, 165, 0, 0, 0);
			} else {
				s_menuSprites[2].PaintAFrame(s_g, 4, GLLib.s_game_currentFrameNB % 4, 430, 165, 0, 0, 0);
			}
		}

		if (pointerDragInRect(90, 113, 300, 136)) {
			s_g.setColor(16711680);
			s_g.drawRoundRect(90, 110, 300, 136, 35, 35);
			s_g.drawRoundRect(89, 109, 302, 138, 35, 35);
		}

		DrawSelectOption("", GetString(0, 1021));

		// && binds tighter than ||, so key presses act even mid-slide. Only taps wait for the
		// slide to finish.
		if (IsKeyPressed(327712) ||

				pointerInRect(90, 113, 300, 136) && s_menuPos_Old == -1) {
			s_level = s_menuPos;

			// Short 15 is reset even when LEVEL_OK blocks the start.
			Mem_SetShort(s_recordData, 15, (short) 0);

			if (LEVEL_OK[s_level]) {
				setGameState(9);

				PlaySound(26);
			}
		} else if ((IsKeyPressed(131072) && s_menuPos_Old == -1)) {
			setGameState(2);

			PlaySound(26);
		} else if (IsKeyPressed(4112) ||

				pointerInRect(0, 113, 50, 140) && s_menuPos_Old == -1) {
			s_menu_right = false;
			s_menuPos_Old = s_menuPos;
			s_menuPos_X = 240;
			--s_menuPos;
			// Left wraps to the last unlocked level, right wraps to 0. With one unlocked level the
			// slide is cancelled below.
			if (s_menuPos < 0) {
				s_menuPos = (s_unlockLevel - 1);
			}

			if (s_menuPos_Old == s_menuPos) {
				s_menuPos_Old = -1;
			}
		} else if (IsKeyPressed(8256) ||

				pointerInRect(430, 113, 50, 140) && s_menuPos_Old == -1) {
			s_menu_right = true;
			s_menuPos_Old = s_menuPos;
			s_menuPos_X = 240;
			++s_menuPos;
			if (s_menuPos >= s_unlockLevel) {
				s_menuPos = 0;
			}
		}

		if (s_menuPos_Old == s_menuPos)
			s_menuPos_Old = -1;
	}

	/**
	 * Each actor takes 21 bytes: anim, aframe, x, y as shorts (0..7), state and flags as ints
	 * (8..15), active byte (16), waypoint int (17..20). Coordinates are truncated to 16 bits. i
	 * must be below MAX_ACTORS.
	 */
	public static void WriteActorInfo(cActor actor, int i) {
		Mem_SetShort(s_actorInfo, i * 21, (short) actor._nCrtAnim);
		Mem_SetShort(s_actorInfo, i * 21 + 2, (short) actor._nCrtAFrame);

		Mem_SetShort(s_actorInfo, i * 21 + 4, (short) actor.m_pX);
		Mem_SetShort(s_actorInfo, i * 21 + 6, (short) actor.m_pY);

		Mem_SetInt(s_actorInfo, i * 21 + 8, actor.m_state);
		Mem_SetInt(s_actorInfo, i * 21 + 12, actor._flags);

		Mem_SetByte(s_actorInfo, i * 21 + 16, actor.m_IsActive ? 1 : 0);

		Mem_SetInt(s_actorInfo, i * 21 + 17, actor.curWaypointId);
	}

	/**
	 * Keeps s_paintActors sorted by m_z_order, then by m_pY, so lower actors paint later. A
	 * newcomer with equal z and y goes before the existing ones. The list must have room for one
	 * more entry.
	 */
	private static void addActor2PaintList(cActor micActor) {
		int i = 0;
		while ((i < s_paint_actors_num) && (s_paintActors[i].m_z_order < micActor.m_z_order)) {
			i++;
		}
		while ((i < s_paint_actors_num) && (s_paintActors[i].m_z_order == micActor.m_z_order) &&
				(micActor.m_pY > s_paintActors[i].m_pY)) {
			i++;
		}
		for (int j = s_paint_actors_num; j > i; j--) {
			s_paintActors[j] = s_paintActors[(j - 1)];
		}
		s_paintActors[i] = micActor;
		s_paint_actors_num += 1;
	}

	private static boolean canOpenIGM() {
		// The in-game menu is blocked while cinematic flag 6 is set or the black-edge opening is
		// still running.
		return !((s_Control != null) && (s_Control.m_cinematic_param != null) && s_Control.m_cinematic_param[6])
				&& (s_drawBlackEdgeCur == 0);
	}

	private static boolean canResetRecord() {
		return (s_recordData[14] > 0) || (Mem_GetShort(s_recordData, 31) > 0);
	}

	private static int chechIndexInStyleBox(int x, int y, int l, int r, int t, int b) {
		if ((x == -1) && (y == -1)) {
			return -1;
		}

		// Returns a row-major 3x3 cell, 0..8, relative to the box (l..r, t..b). (-1, -1) means no
		// pointer and gives -1.
		int yIndex = y < t ? 0 : y > b ? 2 : 1;
		int xIndex = x < l ? 0 : x > r ? 2 : 1;

		// In control mode 0 the middle row has no centre: the left half gives 3 and the right half
		// gives 5. With l = 0 and r = 100, x = 20 gives 3 and x = 70 gives 5. Cell 4 remains only
		// on the exact edges.
		if ((s_controlMode == 0) && (y > t) && (y < b)) {
			if ((x > l) && (x <= (l + r) / 2)) {
				return 3;
			}
			if ((x > (l + r) / 2) && (x < r)) {
				return 5;
			}
		}

		return yIndex * 3 + xIndex;
	}

	private static int checkPointerKeyIndex(int x, int y) {
		int retValue = -1;

		// Touch maps to keys only during state 8 and during dialogs 8 and 10 of state 21.
		if (((GLLib.s_game_state == 21) && (s_dialogType == 8)) || (GLLib.s_game_state == 8) ||
				((GLLib.s_game_state == 21) && (s_dialogType == 10))) {
			if (GLLib.s_game_state == 8) {
				int igm_button_w = s_sprites[13].GetFrameWidth(s_sprites[13].GetAnimFrame(51, 0));
				int igm_button_h = s_sprites[13].GetFrameWidth(s_sprites[13].GetAnimFrame(51, 0));

				// Taps on the top-right menu button and the bottom-right corner belong to those
				// buttons, not to movement.
				if ((x >= 440 - s_menuSprites[2].GetFrameWidth(46) - 10) && (y <= 50)) {
					return -1;
				}
				if ((x >= 480 - igm_button_w - 10) && (y >= 320 - igm_button_h - 10)) {
					return -1;
				}
			}

			if ((x != -1) && (y != -1) && (y < 320)) {
				int tip_x = 305 - touch_move_x;
				int tip_y = 225;

				// The bottom band below y 268 is excluded where the softkeys sit.
				if (((x > softkey_left_width) && (x < 480 - softkey_right_width)) || (y < 268)) {

					if (cAssassin.s_assNeedPressKey) {
						return -1;
					}

					if (m_HasLockedDoor) {
						return -1;
					}

					if (s_controlMode == 0) {
						if (LEVEL_TYPE[s_level] == 3) {
							if (pointerInArcLT(x, y, 390, 125, 90)) {
								return 4;
							}

							if ((pointerInArcLT(x, y, 330, 220, 90)) || (pointerInArcLT(x, y, 405, 220, 90))) {
								return -1;
							}
						} else {
							if (pointerInArcLT(x, y, tip_x, tip_y, 90)) {
								return 4;
							}

							tip_x = 390 - touch_move_x;
							tip_y = 155;

							if (pointerInArcLT(x, y, tip_x, tip_y, 90)) {
								return 1;
							}
						}

						// Virtual pad; its centre cell is dropped so only directions count.
						if (pointerInRect(x, y, touch_button_x - 30, 130, 205, 205)) {
							retValue = chechIndexInStyleBox(x, y, touch_button_x - 30 + 68, touch_button_x - 30 + 136,
									198,
									266);

							if (retValue == 4) {
								retValue = -1;
							}
						}

					}
					else if ((LEVEL_TYPE[s_level] == 3) &&
							(pointerInRect(
									x,
									y,
									s_assassin.m_pX - s_cameraX - 22,
									s_assassin.m_pY - s_cameraY - 20 - 60,
									45,
									60))) {
						// Tapping the assassin cancels its walk target before the action is
						// reported.
						s_assassin.m_dest_pX = -1;
						s_assassin.m_dest_pY = -1;
						retValue = 4;
					} else if ((m_currentInteractionObj != null) && (m_CurrentInteractionObjBox != null) &&
							(x >= m_CurrentInteractionObjBox[0] - s_cameraX) &&
							(x <= m_CurrentInteractionObjBox[2] - s_cameraX) &&
							(y >= m_CurrentInteractionObjBox[1] - s_cameraY) &&
							(y <= m_CurrentInteractionObjBox[3] - s_cameraY)) {
						if (m_CurrentInteractionType == 1) {
							retValue = 1;
						} else {
							retValue = 4;
						}
					} else if ((s_assassin._nCrtAnim == 250) || (s_assassin._nCrtAnim == 244)) {
						int left = s_assassin.m_pX - s_cameraX - 59;
						int top = s_assassin.m_pY - s_cameraY - 59;

						retValue = chechIndexInStyleBox(x, y, left, left + 119, top, top + 119);
					} else {
						int left = s_assassin.m_pX - s_cameraX - 37;

						retValue = chechIndexInStyleBox(x, y, left, left + 75, s_assassin._rect[1] - s_cameraY,
								s_assassin._rect[3] - s_cameraY);
					}
				}
			}
		}

		return retValue;
	}

	public static void clearLockedDoor() {
		m_HasLockedDoor = false;
		m_LockedDoorCount = 0;
		m_LockedDoorId = -1;
		m_LockDoorCurSpring = 0;
		m_LockDoorSpringSpace = 0;
		m_LockDoorSpringWaitTime = -1;

		m_LockDoorBody = null;
		m_LockDoorControl = null;
		m_LockDoorGear = null;

		if (m_LockDoorSpring != null) {
			for (int i = 0; i < m_LockDoorSpring.length; i++) {
				m_LockDoorSpring[i] = null;
			}

		}

		m_LockDoorSpring = null;

		m_LockDoorState = 0;

		// Forces a full map redraw once the door overlay is gone.
		s_updateMapAll = true;
	}

	public static void disableBlur() {
		if (m_needBlur) {
			m_needBlur = false;
			// Clearing the init flag makes the next enableBlur rebuild its setup.
			m_BlurInited = false;

			PFX_DisableEffect(0, false);

			PFX_DisableScreenBuffer(0);
		}
	}

	private static void drawIGMButton() {
		if ((GLLib.s_game_state != 14) && ((GLLib.s_game_state != 21) || (s_dialogType != 9))) {
			int startX = 440 - s_menuSprites[2].GetFrameWidth(46);

			int aim_deltaX = 40;
			int onceDeltaX = 9;
			int i = startX;
			// Frame 47 is tiled in 9-px steps across 40 px. The last tile sits flush at the end,
			// and frame 46 caps both ends, the left one flipped.
			do {
				s_menuSprites[2].PaintFrame(s_g, 47, i, 0, 0, 0, 0);

				i += onceDeltaX;
			} while (i + onceDeltaX < startX + aim_deltaX);

			s_menuSprites[2].PaintFrame(s_g, 47, startX + aim_deltaX - onceDeltaX, 0, 0, 0, 0);

			s_menuSprites[2].PaintFrame(s_g, 46, startX + aim_deltaX, 0, 0, 0, 0);

			s_menuSprites[2].PaintFrame(s_g, 46, startX, 0, 1, 0, 0);

			if (pointerDragInRect(407, 0, 73, s_menuSprites[2].GetFrameHeight(46) + 15)) {
				s_sprites[13].PaintAFrame(
						s_g,
						68,
						0,
						451,
						s_menuSprites[2].GetFrameHeight(46) / 2,
						0,
						0,
						0);
			} else {
				s_sprites[13].PaintAFrame(
						s_g,
						66,
						0,
						451,
						s_menuSprites[2].GetFrameHeight(46) / 2,
						0,
						0,
						0);
			}
		}
	}

	public static void enableBlur() {
		m_needBlur = true;
		m_BlurInited = false;
	}

	public static void enableOpenScreen() {
		s_drawBlackEdge = 0;
		s_drawBlackEdgeCur = 160;
	}

	public static int fastDistance(int x, int y) {
		if ((x == 0) && (y == 0)) {
			return 0;
		}

		// Signs are dropped so the estimate is the same in every quadrant.
		if (x < 0) {
			x = -x;
		}
		if (y < 0) {
			y = -y;
		}

		int min = x > y ? y : x;

		// Octagonal estimate: max + 3/8·min, never below the true length. For (30, 40): min 30
		// gives 70 - 15 - 7 + 3 = 51 against a true 50.
		return x + y - (min >> 1) - (min >> 2) + (min >> 3);
	}

   private static void game_LoadSoundSystem() {
      try {
         Pack_LoadMIME("/0");
         GLLibPlayer.Snd_Init(30);
         Pack_Open("/23");
         USED_SOUND = null;
         USED_SOUND = new boolean[30];

         int i;
         // Sound slots 0..29 match the 30 passed to Snd_Init.
         for(i = 0; i < 30; ++i) {
            byte[] dt = Pack_ReadData(i);
            // Empty pack entries are marked unused, so later code can skip slots with no sound.
            if (dt.length <= 0) {
               USED_SOUND[i] = false;
            } else {
               USED_SOUND[i] = true;
               // Sounds at index 10 and above are loaded as looping. Lower indices play once.
               boolean bLoop = i >= 10;
               GLLibPlayer.Snd_LoadSound(dt, s_pack_lastDataReadMimeType, i, bLoop);
            }
         }

         Pack_Close();
      } catch (Exception e) {
      }

   }

   private static String handleTimeDigit(int num) {
      String temp = Integer.toString(num);
      // Pads to two digits, so 7 becomes "07" and 12 stays "12".
      return num < 10 ? "0" + temp : temp;
   }

   private static boolean isBGMPlaying() {
      boolean play_ret = false;

      try {
         play_ret = GLLibPlayer.Snd_IsPlaying(0);
      } catch (Exception e) {
      }

      return play_ret;
   }

   private static boolean isSFXPlaying() {
      boolean play_ret = false;

      try {
         play_ret = GLLibPlayer.Snd_IsPlaying(1);
      } catch (Exception e) {
      }

      return play_ret;
   }

   private static void loadMenu() {
      try {
         Pack_Open("/3");
         s_menuSprites = new ASprite[4];
         s_menuSprites[0] = LoadSprite(0);
         s_menuSprites[1] = LoadSprite(1);
         // The cache images are built first and the raw data freed after, so the data is read
         // before it is released.
         s_menuSprites[1].BuildCacheImages(0, 0, -1, -1);
         s_menuSprites[1].FreeCacheData();
         // The map buffer must exist before frame 1 is painted into it.
         CreateMapBuffImage();
         s_menuSprites[1].PaintAFrame(s_gMapBuff, 1, 0, 0, 0, 0, 0, 0);
         s_menuSprites[2] = LoadSprite(2);
         s_menuSprites[2] = ModifyPaletteAlphaPercent(s_menuSprites[2], 1, 50, false);
         s_menuSprites[2].SetPool(sprite_pool);
         s_menuSprites[3] = LoadSprite(3);
         s_menuSprites[3].ModifyPaletteAlphaUsingAltPalette(0, 1);
         s_menuSprites[3].SetPool(sprite_pool);

         int i;
         for(i = 0; i < 6; ++i) {
            s_MMSelectActors[i] = new cActor();
            s_MMSelectActors[i].m_actorType = -1;
            // Each row of s_MMSelectAnims gives a menu sprite index and an animation number.
            s_MMSelectActors[i]._sprite = s_menuSprites[s_MMSelectAnims[i][0]];
            s_MMSelectActors[i].SetAnim(s_MMSelectAnims[i][1]);
         }

         Pack_Close();
         Pack_Open("/4");
         s_sprites[13] = LoadSprite(13);
         s_sprites[13] = ModifyPaletteAlphaPercent(s_sprites[13], 1, 50, false);
         s_sprites[13].SetPool(sprite_pool);
         s_sprites[19] = LoadSprite(19);
         s_sprites[20] = LoadSprite(20);
         s_sprites[21] = LoadSprite(21);
         s_sprites[19].BuildCacheImages(0, 0, -1, -1);
         s_sprites[19].FreeCacheData();
         s_sprites[20].BuildCacheImages(0, 0, -1, -1);
         s_sprites[20].FreeCacheData();
         s_sprites[21].BuildCacheImages(0, 0, -1, -1);
         s_sprites[21].FreeCacheData();
         s_sprites[43] = LoadSprite(43);
         s_sprites[43] = ModifyPaletteAlphaPercent(s_sprites[43], 1, 90, false);
         s_sprites[43].SetPool(sprite_pool);
         Pack_Close();
      } catch (Exception e) {
      }

   }

   private static void loadMenuBG() {
      try {
         if (s_menuSprites[1] == null) {
            Pack_Open("/3");
            s_menuSprites[1] = LoadSprite(1);
            s_menuSprites[1].BuildCacheImages(0, 0, -1, -1);
            s_menuSprites[1].FreeCacheData();
            Pack_Close();
         }

         CreateMapBuffImage();
         s_menuSprites[1].PaintAFrame(s_gMapBuff, 1, 0, 0, 0, 0, 0, 0);
         // Only missing sprites are loaded, but all three caches are rebuilt whenever any one is
         // missing.
         if (s_sprites[19] == null || s_sprites[20] == null || s_sprites[21] == null) {
            Pack_Open("/4");
            if (s_sprites[19] == null) {
               s_sprites[19] = LoadSprite(19);
            }

            if (s_sprites[20] == null) {
               s_sprites[20] = LoadSprite(20);
            }

            if (s_sprites[21] == null) {
               s_sprites[21] = LoadSprite(21);
            }

            s_sprites[19].BuildCacheImages(0, 0, -1, -1);
            s_sprites[19].FreeCacheData();
            s_sprites[20].BuildCacheImages(0, 0, -1, -1);
            s_sprites[20].FreeCacheData();
            s_sprites[21].BuildCacheImages(0, 0, -1, -1);
            s_sprites[21].FreeCacheData();
            Pack_Close();
         }
      } catch (Exception e) {
      }

   }

   private static void loaing_InitPool() {
      pool_size = 0;
      sprite_pool = 0;
      // pool_size becomes 1, giving a single cache pool at index 0 with 300 entries.
      ASprite.InitCachePool(++pool_size);
      ASprite.InitPoolSize(sprite_pool, 300);
   }

   private static void paintFade(javax_microedition_lcdui_Graphics g, int alpha) {
      if (alpha != 0) {
         // Only the low 8 bits are kept, so the alpha used is 0..255. It is shifted into the top
         // byte over black, so 128 becomes 0x80000000.
         alpha &= 255;
         int color = alpha << 24 | 0;

         int i;
         for(i = 0; i < ASprite.temp_int.length; ++i) {
            ASprite.temp_int[i] = color;
         }

         // number of screen rows covered by one pass of the buffer
         i = ASprite.temp_int.length / 480;

         // Covers the 320-row screen in bands of i rows each. For example, a 4800-entry buffer
         // gives 10 rows per band and 32 draw calls.
         for(int y = 0; y * i < 320; ++y) {
            DrawRGB(g, ASprite.temp_int, 0, 480, 0, y * i, 480, i, true);
         }
      }

   }

   private static void playLevelSound() {
      if (LEVEL_SOUND_ID[s_level] != -1) {
         PlaySound(LEVEL_SOUND_ID[s_level]);
      }

   }

   private static boolean pointerDragInRect(int x, int y, int recW, int recH) {
      return pointerInRect(s_pointerDraggingX, s_pointerDraggingY, x, y, recW, recH) ? true : false;
   }

   static boolean pointerInArcCenter(int x, int y, int Arc_CenterX, int Arc_CenterY, int Arc_Radius) {
      // Distance comes from fastDistance, so points near the rim may be classed differently than
      // with an exact distance.
      return x == -1 && y == -1 ? false : fastDistance(Math.abs(x - Arc_CenterX), Math.abs(y - Arc_CenterY)) <= Arc_Radius;
   }

   static boolean pointerInArcLT(int x, int y, int ArcLT_X, int ArcLT_Y, int Arc_Radius) {
      // Arc_Radius is ignored. The test is a radius-45 circle centred 45 pixels right and down
      // from (ArcLT_X, ArcLT_Y).
      return pointerInArcCenter(x, y, ArcLT_X + 45, ArcLT_Y + 45, 45);
   }

   static boolean pointerInRect(int x, int y, int recW, int recH) {
      return pointerInRect(s_pointerX, s_pointerY, x, y, recW, recH);
   }

   private static boolean pointerInRect(int pointerX, int pointerY, int x, int y, int recW, int recH) {
      // The pair (-1, -1) means no pointer. Edges are inclusive, so a hit area is recW+1 by recH+1
      // pixels.
      return pointerX == -1 && pointerY == -1 ? false : pointerX >= x && pointerX <= x + recW && pointerY >= y && pointerY <= y + recH;
   }

   private static boolean pointerInScreen() {
      // Hits anywhere in rows 0..299. In rows 300..319 it only hits between the two softkey areas.
      return s_pointerX == -1 && s_pointerY == -1 ? false : s_pointerX >= softkey_left_width && s_pointerX <= 480 - softkey_right_width && s_pointerY > 299 && s_pointerY < 320 || s_pointerY >= 0 && s_pointerY <= 299;
   }

   private static int previousSelectedOption(int selectedOption) {
      int previousSelected = -1;
      if (canResetRecord() && GLLib.s_game_state != 14) {
         previousSelected = 0;
      }

      // selectedOption is not used. The result is 3 when the record can be reset outside state 14,
      // and 2 otherwise.
      previousSelected += 3;
      return previousSelected;
   }

   public static void removeCamCtrl() {
      s_cameraCtrlActor = null;
      s_cameraLimitLeft = 0;
      s_cameraLimitRight = 0;
      s_cameraLimitTop = 0;
      s_cameraLimitBottom = 0;
   }

   private static void respondKey(int key_state) {
      // Pending keys are cleared first, so only this key_state, possibly remapped, is applied.
      ClearKey();
      s_keyPressedRT |= key_state;
      if (8 == GLLib.s_game_state) {
         if (LEVEL_TYPE[s_level] == 3) {
            switch(key_state) {
            case 2:
               // On type-3 levels in state 8, a single key is replaced by a combined mask, so 2
               // becomes 20 (4|16). Bits already set in s_keyPressedRT are dropped.
               s_keyPressedRT = 20;
               break;
            case 8:
               s_keyPressedRT = 68;
               break;
            case 128:
               s_keyPressedRT = 272;
               break;
            case 512:
               s_keyPressedRT = 320;
            }
         }
      }

      s_keyHold |= s_keyPressedRT;
      s_keyCurrent |= s_keyPressedRT;
   }

   public static void setCamCtrl(cActor a) {
      s_cameraCtrlActor = a;
   }

   public static void setGameState(int new_state) {
      helpPages = 0;
      s_refreshAll = true;
      subGameState = 0;
      m_txtScrollY = -1;
      m_txtCurrent_ScrollStep = 0;
      if (new_state == 9) {
         int i;
         // This loop must run before loaing_InitPool, which resets pool_size and would change the
         // bound.
         for(i = 0; i < pool_size; ++i) {
            for(int j = 0; j < ASprite._poolCacheStack[i].length; ++j) {
               short cacheModule_Module = ASprite._poolCacheStack[i][j];
               // The slot is marked empty (-1) whether or not a sprite was cached in it.
               ASprite._poolCacheStack[i][j] = -1;
               if (ASprite._poolCacheSprites[i][j] != null) {
                  // Each pooled cache entry packs two values. The high bits (>>10) and the low 10
                  // bits (&1023) are passed separately, so 3077 splits into 3 and 5.
                  ASprite._poolCacheSprites[i][j].FreeModuleImage(cacheModule_Module >> 10, cacheModule_Module & 1023);
                  ASprite._poolCacheSprites[i][j] = null;
               }
            }
         }

         loaing_InitPool();
         StopSound(0);
         ResetStatistic();
      } else if (12 != new_state && 13 != new_state) {
         if (15 == new_state) {
            GLLib.s_game_currentFrameNB = 0;
            s_menuItemH = 0;
            s_menuBGH = 55;
            StopSound(0);
            PlaySound(6);
         } else if (new_state != 8 && new_state != 21 || 9 != GLLib.s_game_state) {
            // Going back to 8 when the state before was 17 lands in 17 instead, so the earlier
            // screen is restored.
            if (new_state == 8 && 17 == s_game_statePrev) {
               new_state = 17;
            } else if (6 == new_state) {
               if (m_AllLevelEnd) {
                  m_txtScrollY = 320;
               } else {
                  m_txtScrollY = 60;
               }
            } else if (2 == new_state) {
               loadMenuBG();
               SetMenuIndex(0);
               m_AllLevelEnd = false;
               switch(GLLib.s_game_state) {
               case 2:
               case 4:
               case 5:
               case 6:
               case 18:
               case 20:
                  break;
               case 19:
                  s_menuPos_Old = -1;
                  break;
               default:
                  StopSound(0);
                  PlaySound(0);
                  break;
               }
            } else if (14 == new_state) {
               CurrentWeapon = 0;

               // If several slots hold the equipped weapon, the last one wins. If none does, slot
               // 0 is selected.
               for(int i = 0; i < WeaponNum; ++i) {
                  if (WeaponArrange[i] == cAssassin.s_assWeapon) {
                     CurrentWeapon = i;
                  }
               }

               s_assassin.setWeapon(WeaponArrange[CurrentWeapon]);
               if (8 == GLLib.s_game_state || 21 == GLLib.s_game_state) {
                  PaintLevel(true);
               }

               SelectWeaponTime = 0;
               SetMenuIndex(1);
               m_fadeOut = false;
               m_fadeIn = false;
               // Records whether music was playing and which track, before every sound is stopped.
               if (isBGMPlaying()) {
                  wasPlayingBGM = true;
                  s_interruptedSoundId = currentMIDSoundId;
               } else {
                  wasPlayingBGM = false;
                  s_interruptedSoundId = -1;
               }

               StopAllSounds();
            } else if (23 == new_state) {
               s_confirmQuestion = 1023;
               SetMenuIndex(3);
               s_menuTitle = 1072;
               s_menuPos = -1;
            } else if (5 == new_state) {
               s_menuItemH = 0;

               for(int i = 0; i < 3; ++i) {
                  s_helpStr[i] = GetString(0, 1051 + i);
                  if (i == 1) {
                     short[] hStr = s_sprFontSmall.WraptextB(s_helpStr[i], 322);
                     s_helpText1H = s_sprFontSmall.GetTextHeight(hStr[0]);
                     // The height of text 1 is measured before the blank lines and the extra
                     // string are added.
                     s_helpStr[i] = "\n\n" + s_helpStr[i] + "\n\n\n" + GetString(0, 1101);
                  }

                  int pageCnt = s_sprFontSmall.WraptextB(s_helpStr[i], 322)[0];
                  int textH = s_sprFontSmall.GetTextHeight(pageCnt) + 20;
                  if (textH > s_menuItemH) {
                     s_menuItemH = textH;
                  }

                  // Pages round up at 9 lines per page, so 20 wrapped lines give 3 pages.
                  // helpPages adds these up over all three texts.
                  helpPages += (pageCnt + 9 - 1) / 9;
                  s_linesPerPage[i] = (pageCnt + 9 - 1) / 9;
               }

               // This replaces the maximum found in the loop with a fixed 12-line height.
               s_menuItemH = s_sprFontSmall.GetTextHeight(12);
               s_menuBGH = s_menuItemH + 55;
            } else if (20 == new_state) {
               s_storyWrapStr = s_sprFontSmall.TextFitToFixedWidth(GetString(0, 1031), 470);
            }
         } else {
            playLevelSound();
         }
      } else {
         if (m_HasLockedDoor) {
            m_LockDoorState = 0;
         } else {
            PaintLevel(true);
         }

         s_Door = null;
         if (13 == new_state) {
            s_confirmDesc = s_missionFailed + 1058;
         }

         s_confirmQuestion = 1029;
         SetMenuIndex(3);
         s_menuTitle = 1061;
         StopSound(0);
         PlaySound(7);
      }

      s_pauseAnim = false;
      // Animation is paused for the confirm states, 16 and 17, and for dialogs of types other than
      // 8 and 9.
      if (21 == new_state && 8 != s_dialogType && 9 != s_dialogType || 13 == new_state || 12 == new_state || 17 == new_state || 16 == new_state) {
         s_pauseAnim = true;
      }

      if (21 == new_state && 8 == s_dialogType) {
         DoNotClearKey = true;
      }

      GLLib.s_game_currentFrameNB = 0;
      // The old state is kept before overwriting it, and the 17 redirect above relies on it.
      s_game_statePrev = GLLib.s_game_state;
      GLLib.s_game_state = new_state;
      // DoNotClearKey lasts one transition only. It is set for a dialog of type 8 and is always
      // reset below.
      if (!DoNotClearKey) {
         ClearKey();
      }

      DoNotClearKey = false;
   }

   public static void startFadeIn(int type) {
      m_fadeIn = true;
      m_fadeOut = false;
      // type is not used. Fade-in starts from 0 and fade-out from 255, both with a speed of 16.
      m_CurFadeValue = 0;
      FADE_SPEED = 16;
   }

   public static void startFadeOut(int type) {
      m_fadeOut = true;
      m_fadeIn = false;
      m_CurFadeValue = 255;
      FADE_SPEED = 16;
   }

   public static void stopMID() {
      // Clearing the id stops a later resume from restarting this track.
      currentMIDSoundId = -1;
      GLLibPlayer.Snd_Stop(0);
   }

   private static int txtDrawPageCustom(ASprite s, int pal, String str, int x, int y, int w, int h, int anch) {
      int pageCnt = 0;
      if (str == null) {
         return 0;
      } else {
         short[] wrap = s.WraptextB(str, w);
         pageCnt = wrap[0];
         s.SetCurrentPalette(pal);
         // page counts from 1. Each page shows 9 wrapped lines, starting at line (page-1)*9.
         s.DrawPageB(s_g, str, wrap, x, y, (page - 1) * 9, 9, anch, -1);
         return pageCnt;
      }
   }

   private static void txtDrawPageScrollUp(ASprite s, int pal, String str, int x, int y, int w, int limY, int yScroll, int anch) {
      txtDrawPageScrollUp(s, pal, str, 240, y, 460, limY, 0, 1, true);
   }

   private static void txtDrawPageScrollUp(ASprite s, int pal, String str, int x, int y, int w, int limY, int yScroll, int anch, boolean bWraptext) {
      int txt_h;
      short[] wrap = null;
      // Dragging in the top half moves the text down 10 per frame and the bottom half moves it up
      // 10. With no drag it creeps up by 1.
      if (pointerInRect(s_pointerDraggingX, s_pointerDraggingY, 0, 0, 480, 160)) {
         m_txtCurrent_ScrollStep = 10;
      } else if (pointerInRect(s_pointerDraggingX, s_pointerDraggingY, 0, 160, 480, 160)) {
         m_txtCurrent_ScrollStep = -10;
      } else {
         m_txtCurrent_ScrollStep = -1;
      }

      if (bWraptext) {
         wrap = s.WraptextB(str, w);
         txt_h = s.GetTextHeight(wrap[0]);
      } else {
         s.UpdateStringOrCharsSize(str, (short[])null);
         txt_h = ASprite._text_h;
      }

      if (24 == GLLib.s_game_state) {
         // In state 24, scrolling stops once the text bottom reaches row 213, and m_State moves to
         // 30.
         if (m_State < 30 && m_txtScrollY < -txt_h + 213) {
            m_State = 30;
         }
      } else if (m_txtScrollY < y - txt_h) {
         if (m_AllLevelEnd) {
            // Byte 70 of the record is set to 1 and saved the first time through. After that, the
            // ending goes to state 25 rather than state 1.
            if (s_recordData[70] != 0) {
               setGameState(25);
            } else {
               Mem_SetByte(s_recordData, 70, 1);
               RecordStore(true);
               setGameState(1);
            }

            m_State = 255;
            return;
         }

         m_txtScrollY = 320;
      } else if (m_txtCurrent_ScrollStep > 0 && m_txtScrollY >= limY) {
         m_txtCurrent_ScrollStep = -1;
      }

      if (24 != GLLib.s_game_state || m_txtScrollY >= -txt_h + 213) {
         m_txtScrollY += m_txtCurrent_ScrollStep;
      }

      s_g.setClip(0, y, 480, limY);
      s.SetCurrentPalette(pal);
      if (bWraptext && wrap != null) {
         s.DrawPageB(s_g, str, wrap, x, m_txtScrollY, yScroll, 200, anch, -1);
      } else {
         s.DrawString(s_g, str, x, m_txtScrollY, anch, true);
      }

   }

    @Override
    public final void Game_update()  throws Exception{

        if (s_game_state == 2
                && s_game_statePrev == 14
                && delay_touch_count < 10) {
            can_touch_menu = false;
            delay_touch_count++;
        } else {
            can_touch_menu = true;
        }
        cActor.s_g = s_g = g;

        try {
            if (m_fastRunEnable && IsKeyPressed(2048)) {
                cAssassin.s_moveAssassin = !cAssassin.s_moveAssassin;
            } else {
                // debug cheat key sequences
                int i;
                for (i = curCheat; i < CHEAT_CHECK.length; ++i) {
                    if (IsKeyPressed(CHEAT_CHECK[i][s_keyCheat])) {
                        curCheat = i;
                        s_keyCheat++;
                        break;
                    }
                }

                if (i == CHEAT_CHECK.length) {
                    if (IsAnyKeyPressed()) {
                        s_keyCheat = 0;
                        curCheat = 0;
                    }
                }

                if (s_keyCheat == CHEAT_CHECK[0].length) {

                    String strCheat = null;
                    strCheat = "Cheat:" + curCheat;

                    switch (curCheat) {
                    case 0:
                        cAssassin.s_playerIsGod = !cAssassin.s_playerIsGod;
                        break;
                    case 1:
                        m_fastRunEnable = !m_fastRunEnable;
                        break;
                    case 2:
                        SHOW_PHY_MAP = !SHOW_PHY_MAP;
                        break;
                    case 3:
                        SHOW_COL_BOX = !SHOW_COL_BOX;
                        break;
                    case 4:
                        m_dbgFPS = !m_dbgFPS;
                        break;
                    case 5:
                        setGameState(15);
                        s_game_currentFrameNB = 1;
                        break;
                    case 6:
                        setGameState(13);
                        break;
                    case 7:
                        m_OpenAllLevel = !m_OpenAllLevel;
                        break;
                    case 8:
                        m_dbgMem = !m_dbgMem;
                        break;
                    default:
                        break;
                    }
                    s_keyCheat = 0;
                    curCheat = 0;
                    PlaySound(15);
                    ClearKey();
                }
            }

            switch (s_game_state) {
            case 0:
                switch (subGameState) {
                case 0:
                    s_max_souls = 0;
                    Pack_Open("/2");
                    
                    s_sprLogoSolsatra = LoadSprite(0);
                    Pack_Close();
                    s_g.setColor(0x0);
                    s_g.fillRect(0, 0, 480, 320);
                    s_sprLogoSolsatra.PaintFrame(s_g, 0, 240, 160, 0, 0, 0);

                    subGameState++;
                    s_oldTime = System.currentTimeMillis();
                    break;
                case 1:
                    Pack_Open("/1");
                    s_sprites = new ASprite[71];
                    s_sprFont = LoadSprite(1);
                    s_sprFontSmall = LoadSprite(3);
                    short[] charmap = (short[]) Pack_ReadArray(2);
                    s_sprFont.SetCharMap(charmap);
                    s_sprFontSmall.SetCharMap(charmap);
                    Pack_Close();
                    RecordStore(false);

                    switch (s_bLang = s_recordData[77]) {
                    case 1:
                        Pack_Open("/14");
                        break;
                    case 2:
                        Pack_Open("/15");
                        break;
                    case 3:
                        Pack_Open("/16");
                        break;
                    case 4:
                        Pack_Open("/19");
                        break;
                    case 5:
                        Pack_Open("/17");
                        break;
                    case 6:
                        Pack_Open("/18");
                        break;
                    default:
                        Pack_Open("/14");
                        break;
                    }

                    s_commString = Str_LoadPack(Pack_ReadData(0));
                    try{
                        int indexVersion = s_commString[79].indexOf("$VVV");
                        int lenVersion = s_commString[79].length();
                        s_commString[79] = s_commString[79].substring(0, indexVersion)+GloftASC2.s_strVersion+s_commString[79].substring(indexVersion+4, lenVersion);
                    }catch (Exception e) {
                    }
                    Pack_Close();
                    subGameState++;
                    // falls through: steps straight past 2
                case 2:
                    subGameState++;
                    break;
                case 3:

                    subGameState++;
                    break;
                case 4:
                    if (System.currentTimeMillis() - s_oldTime >= 3950) {
                        try {

                            if (imageCopy == null) {
                                imageCopy = javax_microedition_lcdui_Image.createImage("/imageCopy.png");
                            }
                            s_g.drawImage(imageCopy, 0, 0, 0);

                        } catch (Exception e) {
                        }
                    }
                    if (System.currentTimeMillis() - s_oldTime > 6000) {
                        subGameState++;
                    }
                    break;
                case 5:
                    loadMenu();
                    subGameState++;

                case 6:
                    subGameState++;
                    if (s_bLang != 0) {
                        setGameState(3);
                    } else {
                        setGameState(30);
                        SetMenuIndex(6);
                    }
                    break;
                default:
                    break;
                }

                break;
            case 1:
                UpdateEnd3();
                break;
            case 2:
                DrawMenuBG();
                DrawMenu(240, 30);
                MenuNavigate(s_menuLength);
                UpdateMenuInput();
                break;
            case 3:
                UpdatePreGame();
                break;
            case 4:
                UpdateHiScore();
                break;
            case 5:
                UpdateHelp();
                break;
            case 6:

                s_refreshAll = true;
                DrawMenuBG();
                s_sprFont.SetCurrentPalette(1);

                if (!m_AllLevelEnd) {
                    s_sprFont.DrawString(s_g, GetString(0, 1007), 240, 25, 17, true);
                }

                String str2 = GetString(0, 1079);

                txtDrawPageScrollUp(s_sprFontSmall, 1, str2, 240, 50, 460, 216, 0, 1);
                
                if (m_AllLevelEnd) {
                    DrawSelectOption("", GetString(0, 1022));
                } else {
                    DrawSelectOption("", GetString(0, 1021));
                }
                if (IsKeyPressed(131072)) {

                    setGameState(2);
                    PlaySound(26);

                }

                break;
            case 8:
            case 21:
                if (m_HideNotify) {
                    break;
                }
                if ((s_game_state == 21 && s_dialogType == 8)

                || s_game_state == 8) {
                    UpdateLevel();
                } else {
                    if (LEVEL_TYPE[s_level] == 3) {
                        UpdateBombActorForSpeedLevel();
                    }
                }

                if (s_game_state == 21) {
                    s_g.setClip(0, 0, 480, 320);
                    if (s_dialogType == 7) {
                        s_g.setColor(0);
                        s_g.fillRect(0, 0, 480, 320);
                    } else if (s_dialogType != 8
                            && !(s_game_statePrev == 8 && s_game_currentFrameNB == 0)) {
                        PaintLevel(false);
                    }

                    if (pointerDragInRect(0, 320 - 52,
                            softkey_left_width, 52)
                            && s_dialogType != 8) {
                        respondKey(32);
                    }
                    switch (s_dialogType) {
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 8:
                    case 9:
                    case 10: {

                        int balloon_frame = -1;
                        if (s_dialogType == 6) {
                            dialog_y = 240 - 66;
                            balloon_frame = -1;
                        } else {
                            if (s_dialogHost[s_dialogStep] == 1) {
                                dialog_y = 240 - 66;
                                balloon_frame = 2;
                            } else if (s_dialogHost[s_dialogStep] == 2) {
                                dialog_y = 240 - 190;
                                balloon_frame = 3;
                            } else if (s_dialogHost[s_dialogStep] == 3) {
                                dialog_y = 240 - 190;
                                balloon_frame = 4;
                            } else {
                                // no speaker: keep the box away from the hero
                                if (s_assassin.m_pY - s_cameraY < 160) {
                                    dialog_y = 240 - 66;
                                    balloon_frame = -1;
                                } else {
                                    dialog_y = 240 - 190;
                                    balloon_frame = -1;
                                }
                            }
                        }

                        if (s_dialogType == 9) {
                            if (s_cinematicDialogPosY == 0) {
                                dialog_y = 240 - 190;
                            } else if (s_cinematicDialogPosY == 1) {
                                dialog_y = 240 - 66;
                            }
                        }
                        DrawDialogBg(0, dialog_y);
                        if (s_dialogType != 6
                                && balloon_frame != -1) {

                            s_sprites[43].PaintAFrame(s_g,
                                    balloon_frame, 0, 50, dialog_y + 92 - 2,
                                    0, 0, 0);
                            txtDrawPageCustom(s_sprFontSmall, 0, s_dialogStr[s_dialogStep], 100, dialog_y + 4, 378, 320, 20);

                        } else {

                            txtDrawPageCustom(s_sprFontSmall, 0, s_dialogStr[s_dialogStep], 240,
                                    dialog_y + 46, 476, 320, 3);
                        } 
                       
                       if (s_dialogType == 8 || s_dialogType == 10) {
                           DrawSelectOption(null, null);
                       } else {
                           DrawSelectOption(GetString(0, 1020), null);
                       }

                        if (s_dialogType == 10) {
                            if (IsKeyPressed(s_dialogTurorialKey)) {
                                s_dialogStep++;
                                DoNotClearKey = true;
                                PlaySound(26);
                            }
                            
                        } else if (IsKeyPressed(327712)
                                && s_dialogType != 8 || (s_dialogType == 8 && dialog_pause_frame-- <=0)) {
                            
                            dialog_pause_frame = 3 * 16;
                            if (s_dialogStep < s_dialogStepMax) {
                                s_dialogStep++;
                            }
                            if (IsKeyPressed(327712))
                                PlaySound(26);
                        } 
                        
                        if (s_dialogStep == s_dialogStepMax) {
                            if (s_dialogType == 1) {
                                if (s_level == 9) {
                                    s_level = 0;
                                    DestroyLevel();
                                    setGameState(2);
                                    break;
                                } else {
                                    setGameState(8);
                                    break;
                                }

                            } else if (s_dialogType == 3) {
                                if (s_level == 8) {
                                    setGameState(24);
                                    break;
                                } else {
                                    setGameState(15);
                                    break;
                                }

                            } else if (s_dialogType == 9) {
                                if(s_Control!=null){
                                    s_Control.ResumeCinematics();
                                }
                                setGameState(8);
                                
                                break;
                            }

                            if (s_dialogType == 8) {
                                DoNotClearKey = true;
                            }
                            setGameState(8);
                        }
                    }
                        break;
                    case 0:
                    case 4:
                    case 5:
                    case 7:
                        if (s_dialogType == 4
                                || s_dialogType == 5) {
                            dialog_y = 80 - 20;
                        } else {
                            dialog_y = 240;
                        }

                        DrawDialogBg(0, dialog_y);

                        if (s_dialogType == 4
                                || s_dialogType == 5) {
                            txtDrawPageCustom(s_sprFont, 0, s_dialogStr[0], 240, dialog_y + 120, 480, 320, 3);
                        } else {
                            txtDrawPageCustom(s_sprFont, 0, s_dialogStr[0], 240, dialog_y + 30, 480, 320, 3);
                        }

                        if (IsKeyPressed(327712)) {
                            if (s_dialogType == 7) {
                                setGameState(2);
                            } else if (s_dialogType == 5) {
                                setGameState(15);
                            } else {
                                setGameState(8);

                            }
                           
                            PlaySound(26);
                        }

                        break;

                    default:
                        break;
                    }

                } 
                // game time does not run while a cinematic plays
                if ((s_assassin._flags & 0x200) == 0
                        && ((s_Control != null && s_Control.IsCinematicRunning())
                        || (s_game_state == 21 && s_dialogType == 9))) {
                    break;
                }
                m_gameTimes++;
                s_statistic[2]++;
                break;
            case 9:
                s_g.setClip(0, 0, 480, 320);
                s_g.drawImage(s_imgMapBuff, 0, 0, 0);
                s_sprFont.SetCurrentPalette(1);

                if (s_game_currentFrameNB <= 13 * 12) {

                    int k = s_menuSprites[2]
                            .GetAFrames(2);
                    s_menuSprites[2].PaintAFrame(s_g,
                            2, s_game_currentFrameNB
                                    % k, 240,
                            275, 0, 0, 0);

                    String str_tocopy = GetString(0, 1028).toUpperCase();
                    String str_to_draw = null;

                    // reveal the text one char at a time, with a random letter in front
                    int len_tocopy_str = str_tocopy.length();
                    if (s_loadStrCharIndex >= len_tocopy_str) {
                        s_loadStrCharIndex = 0;
                        str_to_draw = str_tocopy;
                    } else {
                        if (s_loadStrTransferStep >= 2) {
                            s_loadStrTransferStep = 0;
                            s_loadStrCharIndex++;
                            str_to_draw = str_tocopy.substring(0, s_loadStrCharIndex);
                        } else {
                            s_loadStrTransferStep++;
                            str_to_draw = str_tocopy.substring(0, s_loadStrCharIndex)
                                    + (char) (('A') + Math_Rand(0, 25));
                        }
                    }
                    s_sprFont.UpdateStringOrCharsSize(str_tocopy, null);
                    s_sprFont.DrawString(s_g, str_to_draw,
                            240, 285, 3, true);
                } else {
                    s_loadStrCharIndex = 0;
                    s_loadStrTransferStep = 0;
                    if (s_game_currentFrameNB % 10 < 5)
                        s_sprFont.DrawString(s_g, GetString(0, 1009),
                                240, 285, 17, true);
                }

                if (s_game_currentFrameNB > 1) {
                    s_sprFont.DrawString(s_g, GetString(0,
                            (1054 + LEVEL_MAP_INDEX[s_level])),
                            240, 15,
                            17, true);
                    txtDrawPageCustom(s_sprFontSmall, 1, s_LevelString[0], 10, 165,460, 320, 20);
                }

                if (CreateLevel(s_game_currentFrameNB)) {

                    if (IsKeyReleased(65568) || pointerInScreen()) {
                        s_interruptedSoundId = 0;
                        s_menuSprites[1] = null;

                        Mem_SetShort(s_recordData, 15, (short)0);
                        if(s_level ==8)
                            s_max_hp_start_level = 100;
                        s_max_hp = s_max_hp_start_level;
                        s_hp_len = s_hp_len_start_level;
                        s_Alchemical_step = s_Alchemical_step_start_level;
                        
                        cAssassin.setHeroBlood(s_max_hp);
                        ResetCamera();
                        ResetInterface();

                        s_drawBlackEdgeCur = 160;
                        s_drawBlackEdge = 0;

                        setGameState(8);
                        CalculateLevelWeapon(s_level);

                    }
                }

                break;
            case 11:
                s_game_state = -1;
                return;

            case 12:
            case 13:
                PaintLevel(true);
                if (s_game_state == 13
                        || s_game_state == 12) {
                    DrawMenu(240, 55);
                } else {
                    DrawMenu(240, 80);
                }

                MenuNavigate(s_menuLength);
                UpdateMenuInput();

                break;
            case 14:
                delay_touch_count = 0;
                PaintLevel(true);
                s_sprFont.SetCurrentPalette(0);
                DrawMenu(240, 25);
                MenuNavigate(s_menuLength);
                UpdateMenuInput();
                break;
            case 15:

                UpdateLevelEnd();
                break;

            case 17:
                PaintLevel(false);

                break;

            case 18:

                s_g.setClip(0, 0, 480, 320);
                s_g.setColor(0xFFFFFF);
                s_g.fillRect(0, 0, 480,
                        320);
                s_menuSprites[0].PaintAFrame(s_g, 0, 0, -1, 0, 0,
                        0, 0);

                if (s_menuSprites[1] != null) {
                    s_menuSprites[1].PaintAFrame(s_g, 2, 0, 240,
                            0, 0, 0, 0);
                }
                if (s_isAlphaSplash) {
                    s_refreshAll = true;
                    s_alphaSplash -= 10;

                    s_menuSprites[0] = ModifyPaletteAlphaPercent(s_menuSprites[0], 0, s_alphaSplash, false);
                    if (s_alphaSplash < 0) {
                        s_isAlphaSplash = false;
                        try {
                            if (!IsPlaying(0)) {
                                PlaySound(0);
                            }
                        } catch (Exception e) {
                        }

                        setGameState(2);
                        s_menuSprites[0] = null;
                        s_alphaSplash = 0;
                    }

                } else {
                    s_sprFont.SetCurrentPalette(0);

                    if (s_game_currentFrameNB % 10 > 5)
                        s_sprFont.DrawString(s_g, GetString(0, 1009),
                                240, 270, 17, true);
                    if (IsKeyPressed(65568) || pointerInScreen()) {
                        s_alphaSplash = 100;
                        s_isAlphaSplash = true;
                    }

                }

                break;

            case 19:

                UpdateSelectLevel();
                break;
            case 20:
                s_refreshAll = true;
                DrawMenuBG();
                String temp = s_storyWrapStr;
                switch (subGameState) {
                case 0:
                    s_alphaSplash = 10;
                    subGameState = 1;
                    break;
                case 1:
                    s_sprites[43].PaintAFrame(s_g, 2, 0, 240, 160, 0, 0, 0);
                    s_alphaSplash += 10;

                    if (s_alphaSplash < 255 && !IsKeyPressed(262144)) {
                        break;
                    } else {
                        ClearTheKey(262144);
                        subGameState = 2;
                        s_storyHeroPosX = 240;
                        s_storyTextPosY = 165;
                        s_storyTypeIndex = 0;
                        s_stroyStrBuf = new StringBuffer(temp.length());
                        temp = "";
                    }
                    break;
                case 2:

                    // type the story one char per frame
                    char ch[] = new char[1];
                    temp.getChars(s_storyTypeIndex, s_storyTypeIndex + 1, ch, 0);
                    s_storyTypeIndex++;
                    s_stroyStrBuf.append(ch);

                    // a control char or a backslash is copied together with the char after it
                    char target = ch[0];
                    if ((target == '\u0001') || (target == '\u0002')
                            || (target == '\\')) {
                        char ch_next = temp.charAt(s_storyTypeIndex);
                        s_stroyStrBuf.append(ch_next);
                        s_storyTypeIndex++;
                    }
                    if (s_storyTypeIndex >= (temp.length() - 1) || IsKeyPressed(262144)) {
                        ClearTheKey(262144);
                        subGameState = 3;
                        s_storyHeroPosX = 240;
                    }
                    temp = new String(s_stroyStrBuf);
                    break;
                case 3:
                    s_storyHeroPosX -= 2;

                    if (s_storyHeroPosX > 240 - 120 && !IsKeyPressed(262144)) {
                        break;
                    } else {
                        ClearTheKey(262144);

                        subGameState = 4;
                        s_storyHeroPosX = 240 - 120;
                        s_alphaSplash = 10;
                    }
                    break;
                case 4:
                    s_sprites[43].PaintAFrame(s_g, 3, 0, 240 + 120,
                            160, 0, 0, 0);
                    s_alphaSplash += 10;
                    if (s_alphaSplash < 255 && !IsKeyPressed(262144)) {
                        break;
                    } else {
                        ClearTheKey(262144);
                        subGameState = 5;
                        m_txtScrollY = s_storyTextPosY;

                        txtDrawPageScrollUp(s_sprFontSmall, 1, temp,
                                5, 165, 470, 101, 0, 0, false);
                    }
                    break;
                case 5:
                    s_sprites[43].PaintAFrame(s_g, 3, 0,
                            240 + 120, 160, 0, 0, 0);
                    txtDrawPageScrollUp(s_sprFontSmall, 1, temp, 5,
                            165, 470, 101, 0, 0, false);
                    break;
                default:
                    break;
                }

                if (subGameState >= 2) {
                    s_g.setClip(0, 0, 480, 320);
                    s_sprites[43].PaintAFrame(s_g, 2, 0, s_storyHeroPosX, 160, 0, 0, 0);
                    s_g.setClip(0, 165, 480, 101);
                    if (subGameState <= 4) {
                        s_sprFontSmall.UpdateStringOrCharsSize(temp, null);

                        // keep the last lines of a long text in view
                        if (ASprite._text_h > 180) {
                            s_storyTextPosY = 165 - (ASprite._text_h - 180);
                        }

                        s_sprFontSmall._bBold = false;
                        s_sprFontSmall.DrawString(s_g,temp, 5, s_storyTextPosY, 0, true);
                    }
                }
                DrawSelectOption(GetString(0, 1020),
                        GetString(0, 1022));
                if (IsKeyPressed(131072) || (IsKeyPressed(262144) && subGameState == 5)) {
                    s_sprFontSmall._bBold = false;
                    setGameState(9);
                    PlaySound(26);
                }

                break;
            case 23:
                soundBGM = s_recordData[138];
                soundSFX = s_recordData[139];
                if (soundBGM == 0) {
                    s_soundBGMOn = true;
                } else {
                    s_soundBGMOn = false;
                }
                if (soundSFX == 0) {
                    
                    s_soundSFXOn = true;
                } else {
                    s_soundSFXOn = false;
                }
                s_controlMode = s_recordData[83];             
                PlaySound(0);
                setGameState(18);
                break;
            case 24:

                s_g.setClip(0, 0, 480, 320);

                // close black edges from top and bottom
                if (s_drawBlackEdgeCur < 160) {
                    s_drawBlackEdgeCur += 20;

                    s_g.setColor(0);
                    s_g.fillRect(0, 0, 480,
                            s_drawBlackEdgeCur);
                    s_g.fillRect(0, 320 - s_drawBlackEdgeCur,
                            480, s_drawBlackEdgeCur);

                    m_State = 0;
                    m_txtScrollY = 160 - 10;
                    m_EndString = null;
                    m_EndString = GetString(0, 1032)
                            + "\n\n\n\n\n\n\n\n\n\n\n"
                            + GetString(0, 1057);
                    break;
                }

                // fade to white while the end text scrolls
                if (m_State >= 160) {
                    int ts = m_State - 30 - 130;
                    if (ts > 0xff) {
                        ts = 0xff;
                    }
                    ts = (ts << 24) | (ts << 16) | (ts << 8) | ts;
                    s_g.setColor(ts);
                } else {
                    s_g.setColor(0);
                }
                s_g.fillRect(0, 0, 480, 320);
                s_sprFont.SetCurrentPalette(0);
                if (m_State <= 0) {
                    m_State = 1;
                    break;
                } else if (m_State <= 10) {
                    s_sprFont.DrawStringScaled(s_g, GetString(0,
                            1032), 240, 160, 3,
                            ((10 - m_State) * 100 / 10) + 120);
                    m_State++;
                } else if (m_State <= 20) {
                    s_sprFont.DrawString(s_g, GetString(0,
                            1032), 240, 160, 3, true);
                    m_State++;
                } else if (m_State >= 30) {
                    if (m_State > 415) {
                        m_EndString = null;
                        s_drawBlackEdgeCur = 0;
                        setGameState(25);
                    } else if (m_State >= 30) {
                        if (m_State >= 160) {
                            m_State += 20;
                            m_txtCurrent_ScrollStep = 0;
                            m_txtScrollY++;
                        } else {
                            m_State++;
                        }
                        txtDrawPageScrollUp(s_sprFont, 0, m_EndString,
                                240, 52, 460, 266, 0, 1);
                    }
                } else {
                    txtDrawPageScrollUp(s_sprFont, 0, m_EndString,
                            240, 52, 460, 266, 0, 1);
                }
                if (m_State < 160) {

                    DrawSelectOption(null, GetString(0, 1022));
                    if (IsKeyPressed(131072) && m_State < 160) {
                        m_State = 160;
                    }
                }
                break;

            case 25:
                s_g.setClip(0, 0, 480, 320);
                if (m_AllLevelEnd) {
                    setGameState(2);
                } else {
                    m_AllLevelEnd = true;
                    setGameState(6);
                }
                break;

            case 30: {
                if (s_game_statePrev == 2) {
                    DrawMenuBG();
                }
                // first start: take the language from the device locale
                if (s_game_statePrev != 2) {
                    int lan = 0;
                    String strLan = System.getProperty("microedition.locale");
                    if (strLan.equals("EN") || strLan.equals("en")) {
                        lan = 0;
                    }
                    if (strLan.equals("FR") || strLan.equals("fr")) {
                        lan = 5;
                    }
                    if (strLan.equals("DE") || strLan.equals("de")) {
                        lan = 3;
                    }
                    if (strLan.equals("IT") || strLan.equals("it")) {
                        lan = 4;
                    }
                    if (strLan.equals("ES") || strLan.equals("es")) {
                        lan = 1;
                    }
                    if (strLan.equals("SP") || strLan.equals("sp")) {
                        lan = 1;
                    }
                    if (strLan.equals("PT") || strLan.equals("pt")) {
                        lan = 2;
                    }
                    if (strLan.equals("BR") || strLan.equals("br")) {
                        lan = 2;
                    }
                    lan++;
                    s_bLang = lan;
                    Mem_SetByte(s_recordData, 77, (byte) lan);

                    RecordStore(true);
                    try {
                        LoadStrings(0);
                    } catch (Exception e) {
                    }
                    setGameState(3);
                    break;
                }

                boolean bCanClick = true;

                if (IsKeyPressed(16388) || IsKeyPressed(33024)) {
                    s_refreshAll = true;
                }
                s_refreshAll = true;

                if (bCanClick) {
                    MenuNavigate(s_menuLength);

                    DrawMenu(240, 55 + 76);
                }
                if (IsKeyPressed(327712)) {
                    int lan = s_menuPos + 1;
                    s_bLang = lan;
                    Mem_SetByte(s_recordData, 77, (byte) lan);
                    RecordStore(true);
                    try {
                        LoadStrings(0);
                    } catch (Exception e) {
                    }
                    if (s_game_statePrev == 2) {
                        setGameState(2);
                        s_menuPos = previousSelectedOption(1004);
                    } else {
                        setGameState(3);
                    }
                } else if (IsKeyPressed(131072) && (s_game_statePrev == 2)) {
                    setGameState(2);
                    s_menuPos = previousSelectedOption(1004);
                }
                break;
            }
            default:
                break;
            }

            if (m_dbgFPS) {

                s_g.setClip(0, 0, 480, 320);
                s_g.setColor(0);
                s_g.fillRect(0, 0, 80, 20);
                s_g.setColor(0xffffffff);
                long temp_data = System.currentTimeMillis() - m_OldTimer;
                m_OldTimer = System.currentTimeMillis();
                temp_data = 1000 / (temp_data <= 0 ? 1 : temp_data);
                if (s_sprFontSmall != null) {
                    s_sprFontSmall.DrawString(s_g, "FPS=" + temp_data, 0, 0, 20, true);
                } else {
                    s_g.drawString("FPS=" + temp_data, 0, 0, 20);
                }
            }
            if (m_dbgMem) {

                s_g.setClip(0, 0, 480, 320);
                s_g.setColor(0);
                s_g.fillRect(280, 0, 200, 20);
                s_g.setColor(0xffffffff);
                Runtime rt = Runtime.getRuntime();

                if (s_sprFontSmall != null) {
                    s_sprFontSmall.DrawString(
                            s_g,
                            "T= " + (rt.totalMemory() / 1024) + "K"
                                    + ", F= " + (rt.freeMemory() / 1024) + "K", 280, 0, 20, true);
                } else {
                    s_g.drawString(
                            "T= " + (rt.totalMemory() / 1024) + "K"
                                    + ", F= " + (rt.freeMemory() / 1024) + "K", 480 - 160, 0, 20);

                }

            }

            // exit button on the root menu
            if (s_game_state == 2 && s_menuIndex == 0) {
                try {
                    if (exitUn == null) {
                        exitUn = javax_microedition_lcdui_Image.createImage("/exit_un.png");
                    }
                    if (exitSel == null) {
                        exitSel = javax_microedition_lcdui_Image.createImage("/exit_sel.png");
                    }
                    if (isExitTouched) {
                        s_g.drawImage(exitSel, 435, 270, 0);
                    } else {
                        s_g.drawImage(exitUn, 435, 270, 0);
                    }
                    if (isExitReleased) {
                        isExitTouched = false;
                        isExitReleased = false;
                        StatePush();
                        s_confirmQuestion = 1013;
                        SetMenuIndex(3);
                        s_menuTitle = 1008;
                        s_menuPos = -1;
                    }
                } catch (Exception e) {
                }
            }

            s_pointerDraggingX = s_pointerDragCurrentX;
            s_pointerDraggingY = s_pointerDragCurrentY;

            if (s_bPointerReleased) {
                s_pointerDragCurrentX = -1;
                s_pointerDragCurrentY = -1;
                s_bPointerReleased = false;
            }

            s_pointerX = s_pointerCurrentX;
            s_pointerY = s_pointerCurrentY;
            s_pointerCurrentX = -1;
            s_pointerCurrentY = -1;

            // hidden touch cheats: tap the top-left corner 20 times in a row
            if (pointerInRect(0, 0, 60, 60)) {
                cheatUnlock_count++;
                if (b_debug_touch_mode) {
                    String strCheat = null;
                    strCheat = "cheatUnlock_count::" + cheatUnlock_count;
                }
            }
            if (pointerInRect(0, 0, 480, 320)
                    && !pointerDragInRect(0, 0, 60, 60)) {
                cheatUnlock_count = 0;
            }
            if (cheatUnlock_count >= 20) {
                b_touch_cheat_mode = true;
            }

            if (b_touch_cheat_mode) {
                cheatUnlock_count = 0;

                if (pointerInRect(0 + 70, 100, 60, 60)) {
                    cAssassin.s_moveAssassin = !cAssassin.s_moveAssassin;
                    if (b_debug_touch_mode && cAssassin.s_moveAssassin) {

                    }
                }
                if (pointerInRect(0 + 140, 100, 60, 60)) {
                    cAssassin.s_playerIsGod = !cAssassin.s_playerIsGod;
                    if (b_debug_touch_mode && cAssassin.s_playerIsGod) {

                    }
                }
                if (pointerInRect(0 + 210, 100, 60, 60)) {
                    m_dbgFPS = !m_dbgFPS;
                    m_dbgMem = !m_dbgMem;
                    if (b_debug_touch_mode) {
                       
                    }
                }

                if (pointerInRect(0 + 280, 100, 60, 60)) {
                    m_OpenAllLevel = !m_OpenAllLevel;
                    if (b_debug_touch_mode && m_OpenAllLevel) {

                        
                    }

                }
                if (pointerInRect(480 - 60, 0, 60, 60)) {
                    b_touch_cheat_mode = false;
                }
            }

            if (b_touch_cheat_mode) {
                int x, y, w, h;
                x = s_g.getClipX();
                y = s_g.getClipY();
                w = s_g.getClipWidth();
                h = s_g.getClipHeight();
                s_g.setClip(0, 0, 480, 320);
                s_g.setColor(0xff00);

                s_g.fillRect(70, 100, 60, 60);
                s_g.fillRect(140, 100, 60, 60);
                s_g.fillRect(210, 100, 60, 60);
                s_g.fillRect(280, 100, 60, 60);
                s_g.setColor(0x0);

                if (cAssassin.s_moveAssassin) {
                    s_g.setColor(0xff0000);
                    s_g.drawString("Free fly", 70, 100, 20);
                } else {
                    s_g.setColor(0x0);
                    s_g.drawString("Free fly", 70, 100, 20);
                }

                if (cAssassin.s_playerIsGod) {
                    s_g.setColor(0xff0000);
                    s_g.drawString("God Mode", 140, 100, 20);
                } else {
                    s_g.setColor(0x0);
                    s_g.drawString("God Mode", 140, 100, 20);
                }

                if (m_dbgFPS && m_dbgMem) {
                    s_g.setColor(0xff0000);
                    s_g.drawString("FPS OPEN", 210, 100, 20);
                } else {
                    s_g.setColor(0x0);
                    s_g.drawString("FPS close", 210, 100, 20);
                }

                if (m_OpenAllLevel) {
                    s_g.setColor(0xff0000);
                    s_g.drawString("Open all level!", 280, 100, 20);
                } else {
                    s_g.setColor(0x0);
                    s_g.drawString("Open all level!", 280, 100, 20);
                }
                s_g.setClip(x, y, w, h);

            }

            if (s_keyPressed != 0) {
                s_keyPrev = s_keyPressed;
                s_keyPrevFrame = 0;
            }
            s_keyPrevFrame++;

            if (s_keyHold != s_keyCurrent) {
                s_keyHoldFrame = -1;
            }
            if (s_keyHold != 0) {
                ++s_keyHoldFrame;
            }
            s_keyHold = s_keyCurrent;
                s_keyPressed = s_keyPressedRT;
                s_keyReleased = s_keyReleasedRT;

                s_keyPressedRT = 0;
                s_keyReleasedRT = 0;

        } catch (Exception e) {
            String errorString = null;
            errorString = "ERROR during paint : " + e;
        }

    }


	protected final void Pause() {
		// The flag makes the pause body run once until Resume clears it. super.Pause always runs.
		if (!m_HideNotify) {
			m_HideNotify = true;
			ClearKey();
			if (GLLib.s_game_state == 8 && s_Control != null
					&& s_Control.m_cinematic_param != null
					&& s_Control.m_cinematic_param[6])
				s_Control.PauseCinematics();
			// Remember the background music so it can be restarted on resume
			if (isBGMPlaying() && currentWAVSoundId < 10)
				s_interruptedSoundId = currentMIDSoundId;
			else
				s_interruptedSoundId = -1;
			StopAllSounds();
		}
		super.Pause();
	}

	protected final void Resume() {
		if (m_HideNotify) {
			try {
				m_HideNotify = false;
				if (s_menuIndex == 3) {
					switch (s_confirmQuestion) {
					case 1013:
					case 1023:
					case 1071:
					case 1075:
						s_menuPos = -1;
						break;
					case 1029:
						if (GLLib.s_game_state != 12
								&& GLLib.s_game_state != 13)
							s_menuPos = 1;
						else
							s_menuPos = 0;
						s_menuPos = -1;
						break;
					default:
						break;
					}
				} else if (GLLib.s_game_state == 8) {
					if (s_Control != null
							&& s_Control.m_cinematic_param != null
							&& s_Control.m_cinematic_param[6])
						s_Control.ResumeCinematics();
					else if (canOpenIGM())
						setGameState(14);
				} else if (GLLib.s_game_state == 14)
					s_menuPos = 0;
				else if (GLLib.s_game_state == 21) {
					if (s_dialogType == 8)
						setGameState(14);
				}

				if (GLLib.s_game_state != 14) {
					// Sound 1 restarts looping and any other sound plays once. In state 14 the
					// sound is only stored in s_curSoundId and not started.
					if (s_interruptedSoundId == 1) {
						PlaySoundLoop(s_interruptedSoundId, 0);
					} else if (s_interruptedSoundId != -1)
						PlaySound(s_interruptedSoundId);
				} else if (s_interruptedSoundId != -1) {
					s_curSoundId = s_interruptedSoundId;
				}
				s_refreshAll = true;
			} catch (Exception e) {
			}
			ClearKey();
		}
		super.Resume();
	}

	protected final void keyPressed(int keyCode) {
		if (keyCode < UP || keyCode > FIRE)
			return;
		// Only key codes 19 to 23 reach here. The mapped bit is ORed into the real-time, hold and
		// current masks, so several keys can be down at once.
		s_keyPressedRT |= cGame.GetDeviceKey(keyCode);
		s_keyHold |= s_keyPressedRT;
		s_keyCurrent |= s_keyPressedRT;
	}

	protected final void keyReleased(int keyCode) {
		if (keyCode == 82 && GLLib.s_game_state == 8)
			setGameState(14);
		else if (keyCode == 82
				&& GLLib.s_game_state == 14)
			respondKey(131072);
		else if (keyCode == BACK
				&& GLLib.s_game_state == 8)
			setGameState(14);
		else if (keyCode == BACK
				&& GLLib.s_game_state == 14
				&& s_menuIndex == 1) {
			cGame.DestroyLevel();
			cGame.setGameState(2);
		} else if (keyCode == BACK
				&& GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			GloftASC2._theMIDlet.notifyPaused();
		} else if (keyCode == BACK && s_menuIndex == 3
				&& GLLib.s_game_state != 18) {
			if (GLLib.s_game_state == 12
					|| GLLib.s_game_state == 13) {
				s_confirmDesc = -1;
				cGame.DestroyLevel();
				cGame.setGameState(2);
			} else if (s_stack_state[s_stackPos] == 2
					|| s_stack_state[s_stackPos] == 14) {
				m_nMenuStyle = 1;
				StatePop();
				s_menuPos = 0;
			} else {
				StatePop();
				GLLib.s_game_currentFrameNB = 0;
			}
		} else if (keyCode == BACK
				&& !(GLLib.s_game_state == 8 && s_Control != null
						&& s_Control.IsCinematicRunning() && s_Control.m_cinematic_param[2])
				&& GLLib.s_game_state != 15
				&& GLLib.s_game_state != 20)
			respondKey(131072);
		else if (keyCode >= UP && keyCode <= FIRE) {
			s_keyReleasedRT |= cGame.GetDeviceKey(keyCode);
			// Released bits leave s_keyCurrent, but s_keyHold keeps them.
			s_keyCurrent &= (~s_keyReleasedRT);
		}
	}

	protected final void pointerDragged(int x, int y) {
		int keyIndex = -1;
		if (GLLib.s_game_state == 8)
			keyIndex = checkPointerKeyIndex(x, y);
		// In state 21, dragging never produces key presses.
		if (GLLib.s_game_state == 21)
			keyIndex = -1;
		if (keyIndex != -1) {
			// The key bit is 2 << index, so index 0 gives 2 and index 3 gives 16. While dragging,
			// the key fires only if its bit is not already pressed, so staying over one area does
			// not repeat it.
			if (!IsKeyPressed(2 << keyIndex))
				respondKey(2 << keyIndex);
		}

		s_pointerDragCurrentX = x;
		s_pointerDragCurrentY = y;
		// Exit button area on the main menu
		if (GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			// The exit area is x 440..480 and y 275..320, inclusive. Press and drag set or clear
			// the touched flag, and release only ever sets isExitReleased.
			if ((x >= 440) && (x <= 480) && (y >= 275) && (y <= 320))
				isExitTouched = true;
			else
				isExitTouched = false;
		}
	}

	protected final void pointerPressed(int x, int y) {
		int keyIndex = checkPointerKeyIndex(x, y);
		if (keyIndex != -1)
			respondKey(2 << keyIndex);
		s_pointerDragCurrentX = x;
		s_pointerDragCurrentY = y;
		if (GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			if ((x >= 440) && (x <= 480) && (y >= 275) && (y <= 320))
				isExitTouched = true;
			else
				isExitTouched = false;
		}
	}

	protected final void pointerReleased(int x, int y) {
		s_pointerDragCurrentX = x;
		s_pointerDragCurrentY = y;
		s_pointerCurrentX = x;
		s_pointerCurrentY = y;
		s_bPointerReleased = true;
		// Lifting the pointer turns every key still held in s_keyCurrent into a release, so a
		// touch-driven press cannot stay down.
		if (s_keyCurrent != 0) {
			s_keyReleasedRT = s_keyCurrent;
			s_keyCurrent = 0;
		}

		if (GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			if ((x >= 440) && (x <= 480) && (y >= 275) && (y <= 320))
				isExitReleased = true;
		}
	}

}
