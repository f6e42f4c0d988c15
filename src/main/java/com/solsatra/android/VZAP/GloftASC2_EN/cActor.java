/*
 * Declares one game actor's state and a set of shared static tables, with no behaviour beyond
 * field setup. Each instance holds links to other actors, map and screen positions, a sprite,
 * flags, state and blood values, rectangle arrays and results of wall and ground checks. Static
 * fields hold data shared by every actor, such as the fixed-size boss object slots, the
 * three-entry value tables, and scaling and text-drawing settings. A static initializer fills
 * those tables once, when the class is first initialized, and the empty constructor leaves every
 * instance field at its declared or Java default value.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public  class cActor
{
	public static int DrawPalStep;
	public static int DrawPalStaticTextTime;
	public static String PalstaticText;
	public static int DrawPalStaticTextTimeTotal;

	public Waypoint curWaypoint; 
	
	public  cActor _link, _extraLink, _son, _key;
	public  int m_uniID, m_pX, m_pY , _posX, _posY, m_actorType;
	public  boolean m_flipX;
	public  int _flags;
	public  ASprite _sprite;
	public  int m_z_order, m_state, m_blood, m_params[];
	public  int m_paramTime, m_paramY, m_GoodsType;
	public  int m_paramX1;
	private int m_link_UID, m_Att_action;
	public  int m_logicId;
	private int m_paramX2;
	public  int m_subState;
	public  int m_Timer;
	public  cActor _ride;
	private int m_paramTime2;
	
	public  int[] _rect,_rectAtt,_rectVis;	
	public  int m_vX, m_vY;
	private boolean _rectNeedUpdate;
	public boolean s_faceWallTop, s_faceWallLeft, s_faceWallRight;
	public int s_faceWallLH, s_faceWallRH;
	public boolean s_onGround, s_checkY;
	public int  s_scanY1, s_scanY2, s_scanX1, s_scanX2;
	public int s_assPhyRight, s_assPhyLeft, s_assPhyBottom;
	/**
	 * Grouped with the other s_ values as plain per-instance ints, each starts at zero for a new
	 * actor.
	 */
	public int s_assPhyTop,s_assPhyTopDown,s_assPhyBottomDown,s_assPhyBottomUp,s_assPhyBottomLeft,s_assPhyBottomRight;//侧杀检测的顶部碰撞体 及底部碰撞体4类

	public  static cActor s_scanActor = null;
	private static int m_SpeedLineShowTimes = 0;
	
	public int m_entityIndex;
	public int m_aX,m_aY;

	private static int s_SlowFactor;
	private static boolean s_slowMotion;
	public static int  s_invincibilityFrames;

	private boolean s_checkX;
	public static int s_oldCameraSpeed;

	public static int s_assUnlockAbility;
	private int s_assCenterX, s_assCenterY;

	int m_scrX;
	int m_scrY;
	public int m_dialog_param[];
	private boolean isInCinematicControl = false;


	/**
	 * Static, so all actors share one four-int buffer, and a caller that writes it overwrites
	 * whatever another caller left there.
	 */
	private static int []s_tmpRect = new int[4];
	private static int[] m_LineStartPos;
	private static int[] m_LineEndPos;
	private static int m_LineMoveRange[];
	private static boolean m_needCheckLeftRight = false;
	public static boolean m_heroMeetDeadWall = false;
	public static boolean m_HeroAlreadyFaceToEnemy = false;
	public static int CollisionPosX = 0;
	public static int CollisionPosY = 0;
	public static boolean m_disableKeyWhenAssassinFly = false;
	public static boolean m_GameOver = false;

	/**
	 * Each new actor starts with m_visRange 10 and m_paintRange 1, unlike the int fields around
	 * them, which start at zero.
	 */
	public int m_visRange = 10;
	private int m_paintRange = 1;
	private boolean isWalk = false;
	/**
	 * As a byte, this count can only hold values from -128 to 127, and adding past 127 wraps to a
	 * negative value.
	 */
	private byte m_freezeCount = 0;
	public static cActor s_tempActor;
	public static cActor s_Target;
	public static boolean m_needThrowBombs = false;
	private boolean BeHeaveAttacked = false;
	private boolean finalbossfireballbekicked=false;

	public static cActor s_HeroMoveToEnemy;
	public boolean m_HeroAttackEnemyOnAir=false;

	public int curWaypointId = 0;
	public static boolean bShowBubbleDialog = false;
	private int curWayPointNum=0;
	private boolean m_enemyBlind=false;
	public int _nCrtAFrame;

	public boolean m_IsActive = false;
	public int _nPauseTime;	

	public static cActor s_HeroPowerAttactEnemy;
	
	private static cActor FinalBossFireBall; 

	private static int commonenemyblock;
	public static javax_microedition_lcdui_Graphics s_g;
	public static int old_QuickKey = -1;
	/**
	 * The sizes of these three arrays are fixed at four, three and two entries. Their cActor slots
	 * start as null and the int pair starts as zeros until they are assigned.
	 */
	private static cActor[] FinalBossFirePole = new cActor[4];
	private static cActor[] FinalBossStone = new cActor[3];
	private static int[] FinalBossRushShadowNumPos = new int[2];
	public static boolean IsInHideRange = false;
	public static boolean hasAddAlphaActor = false;
	public static int _oldPY = 0;
	private static final int[] FightTutorialsTextID = {30, 31, 32};
	public static boolean[] FightTurorialsEnable = {true, true, true};
	/**
	 * Declared final, so the reference cannot be reassigned, but its three elements can still be
	 * written. Unlike the tables below, it is filled here in the declaration and not in the static
	 * block.
	 */
	public static final int[] ENEMY_MAX_BLOOD = {300, 400, 500};
	public static final int[] ENEMY_THROW_GUARD_MAX_BLOOD;
	private static int[] ENEMY_HURT_VAL;
	private static int[] ENEMY_HURT_LIGHT;
	private static int[] ENEMY_HURT_VAL_HRAD;
	public static final int[] ENEMY_CAN_BE_KILLED_BLOOD;
	private static int[] HURT_HS_BOSS_GUN_VAR;
	public static cActor ActorBeQte;
	private static boolean bNoTired;
	private static boolean bEnterNextStage;
	private static boolean bEnterNextStage2;
	private static int[] FEMALE_BOSS_DAMAGE_BLOOD;
	private static cActor[][] mTmpEnemy;
	private static int[] P_KEYS;
	private static int[] P_KEYS_ANIM;
	public static GLLibPlayer[] m_EVENT_player;
	private static boolean freezeAllSprite;
	public static boolean m_HeroNeedScale;
	public static boolean m_HeroScaleDefaultIsZoomIn;
	public static boolean m_HeroScaleZoomIn;
	public static int m_HeroScaleDelay;
	public static int m_HeroScale_Value;
	public static int m_HeroScale_Limit_Value;
	public static int DRAWPALTEXTOUT;
	public static int DRAWPALTEXTIN;
	public static int DrawpalstaticText;
	public static int m_ComicFlash;
	private static boolean m_AlphaAreaAdd;
	private static boolean fl_npc_invoke;
	private static Waypoint m_hs_boss_path;
	private static int m_curPath;
	private static int m_oldPath;
	private static int m_oldAttack;
	public static boolean m_AssassinateStart;

	public int[] CinematicDrawLine;
	public int QuickPress_key;
	public int _nCrtTime;
	private int _nTotTime;
	private boolean bRifleManMove;
	private boolean bWaypointAction;
	private Waypoint bulletWaypoint;
	private int curWaypointActionFrames;
	public boolean[] m_cinematic_param;
	private int m_flagAttack;
	public int[] m_params_cinematic;
	private short s_cinematicsFrameTime;
	private int[] s_curFramePos;
	private cActor s_enemyStandOnItem;
	/**
	 * The value -1 here and in the fields that follow sets them apart from the zero a plain int
	 * field would get.
	 */
	public int _nCrtPrevAnim = -1;
	public int _nCrtNextAnim = -1;
	public int _nCrtAnim = -1;
	public int m_dest_pX = 0;
	public int m_dest_pY = 0;
	private int m_JumpMan_SPEEDX = 0;
	private boolean JumpManIsJumpToNextPoint = false;
	private int m_Scale_Max_Step = 0;
	private int m_Scale_Cur_Step = 0;
	private int m_HS_BOSS_Hurt_Times = 0;
	private int[][] m_flakPos = null;
	private boolean m_BulletLaunch = false;
	private boolean m_BulletLaunchAnimOver = false;
	public int s_curCinematicID = -1;
	private int DefCinePosX = -1;
	private int DefCinePosY = -1;
	private int NextCinematic = -1;
	private String act_dialogStr = "";
	private short[] act_dialog_sizes = null;
	private cActor DialogLinkActor = null;
	private GLLibPlayer[] linkShadow = null;

	/**
	 * Runs once, when the class is first initialized, before any static member is read. It must
	 * assign ENEMY_THROW_GUARD_MAX_BLOOD and ENEMY_CAN_BE_KILLED_BLOOD exactly once, since Java
	 * requires that for a blank static final field.
	 */
	static
	{
		int[] unusedBlood = {150, 200, 250};
		// These tables each hold three entries, so any index into them must lie in 0 to 2.
		ENEMY_THROW_GUARD_MAX_BLOOD = new int[]{100, 140, 200};
		ENEMY_HURT_VAL = new int[]{50, 50, 50};
		ENEMY_HURT_LIGHT = new int[]{20, 20, 20};
		ENEMY_HURT_VAL_HRAD = new int[]{100, 100, 100};
		ENEMY_CAN_BE_KILLED_BLOOD = new int[]{80, 80, 80};
		HURT_HS_BOSS_GUN_VAR = new int[]{6, 4, 2};
		ActorBeQte = null;
		bNoTired = false;
		bEnterNextStage = false;
		bEnterNextStage2 = false;
		// This table has six entries, so its valid indexes run from 0 to 5, unlike the three-entry
		// tables above.
		FEMALE_BOSS_DAMAGE_BLOOD = new int[]{15, 8, 1, 6, 20, 15};
		mTmpEnemy = null;
		// P_KEYS and P_KEYS_ANIM both hold ten entries, so any index from 0 to 9 is valid in both
		// arrays.
		P_KEYS = new int[]{1, 2, 16388, 8, 4112, 65568, 8256, 128, 33024, 512};
		P_KEYS_ANIM = new int[]{42, 42, 45, 48, 51, 54, 57, 60, 63, 66};
		// Makes room for four players, and each slot stays null until it is assigned.
		m_EVENT_player = new GLLibPlayer[4];
		freezeAllSprite = false;
		m_HeroNeedScale = false;
		m_HeroScaleDefaultIsZoomIn = false;
		m_HeroScaleZoomIn = false;
		m_HeroScaleDelay = 0;
		// Both scale values start at -1, while m_HeroScaleDelay starts at zero.
		m_HeroScale_Value = -1;
		m_HeroScale_Limit_Value = -1;
		DRAWPALTEXTOUT = 1;
		DRAWPALTEXTIN = 2;
		DrawpalstaticText = 0;
		m_ComicFlash = 0;
		m_AlphaAreaAdd = true;
		fl_npc_invoke = false;
		m_hs_boss_path = null;
		m_curPath = 0;
		m_oldPath = 0;
		m_oldAttack = 0;
		m_AssassinateStart = false;
	}

	/**
	 * Does nothing, so arrays such as m_params, _rect and m_cinematic_param stay null until they
	 * are assigned, and every other instance field keeps its declared or default value.
	 */
	public cActor() 
	{
	}	
}
