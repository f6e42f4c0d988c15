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

import java.io.InputStream;

public  class cActor
{
	public static int DrawPalStep;
	public static int DrawPalStaticTextTime;
	public static int DrawPalStaticTextTimeTotal;

	public Waypoint curWaypoint; 
	
	public  cActor _son;
	public  int _posY;
	
	public  int[] _rectVis;	
	public boolean s_faceWallLeft, s_faceWallRight;
	public int s_faceWallRH;
	public boolean s_checkY;
	public int  s_scanX1;
	public int s_assPhyRight;
	/**
	 * Grouped with the other s_ values as plain per-instance ints, each starts at zero for a new
	 * actor.
	 */
	public int s_assPhyTop,s_assPhyTopDown,s_assPhyBottomDown,s_assPhyBottomUp,s_assPhyBottomLeft,s_assPhyBottomRight;//侧杀检测的顶部碰撞体 及底部碰撞体4类

	public int m_entityIndex;

	private boolean s_checkX;

	private int s_assCenterX, s_assCenterY;

	int m_scrY;

	public static boolean m_HeroAlreadyFaceToEnemy = false;
	public static int CollisionPosY = 0;
	public static boolean m_GameOver = false;

	public static boolean m_needThrowBombs = false;

	public boolean m_HeroAttackEnemyOnAir=false;

	public int curWaypointId = 0;
	public static boolean bShowBubbleDialog = false;

	public boolean m_IsActive = false;

	public static cActor s_HeroPowerAttactEnemy;
	
	private static int commonenemyblock;
	/**
	 * The sizes of these three arrays are fixed at four, three and two entries. Their cActor slots
	 * start as null and the int pair starts as zeros until they are assigned.
	 */
	private static cActor[] FinalBossFirePole = new cActor[4];
	public static boolean hasAddAlphaActor = false;
	private static final int[] FightTutorialsTextID = {30, 31, 32};
	private static int[] ENEMY_HURT_LIGHT;
	private static int[] ENEMY_HURT_VAL_HRAD;
	public static final int[] ENEMY_CAN_BE_KILLED_BLOOD;
	public static int DRAWPALTEXTIN;
	public static int m_ComicFlash;
	private static boolean m_AlphaAreaAdd;
	private static int m_curPath;
	private static int m_oldPath;

	public int[] CinematicDrawLine;
	/**
	 * The value -1 here and in the fields that follow sets them apart from the zero a plain int
	 * field would get.
	 */
	public int _nCrtPrevAnim = -1;
	public int _nCrtNextAnim = -1;
	private boolean m_BulletLaunchAnimOver = false;
	private int DefCinePosY = -1;
	private short[] act_dialog_sizes = null;
	private cActor DialogLinkActor = null;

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

/*
 * Builds one game actor from a short array of level data and registers shared helper actors in
 * static slots of cGame and of this class. The constructor reads the actor type, a unique id, a
 * pixel position and a flag word from fixed slots, picks a sprite, and may remap the type. It then
 * fills the type-specific fields, often packing raw record slots into m_params, whose length and
 * layout differ per type. Some types build a second actor in _ride by rewriting the record's type
 * slot and constructing again. The constructor always ends by choosing an animation and either
 * building collision rectangles or snapping the actor to the ground.
 */

    /**
     * Three slots taken in order by type 61 actors with subtype 13; the first null slot wins.
     */
    private static cActor FinalBossStone[] = new cActor[3];
    /**
     * Read from record slot 0, but can be remapped from 11 to 47 or from 17 to 50 before the type
     * switch runs.
     */
    public int m_actorType;
    /**
     * Second actor built from the same record with a different type: 26 for type 25, 68 for types
     * 30 and 54 when m_params[0] is not 0, and 48 for type 21 with subtype 0 or 1.
     */
    public cActor _ride;
    /**
     * Defaults to 1; types 3 and 4 raise it to 2.
     */
    private int m_paintRange = 1;
    /**
     * Set to true only for types 11, 73 and 45 when they start a cinematic in this constructor.
     */
    private boolean isInCinematicControl = false;

    /**
     * The record layout: slot 0 is the type, 1 the unique id, 2 and 3 the pixel x and y, 5 the
     * subtype (also used as the animation), 6 the flag word. Later slots depend on the type. Types
     * 25, 30, 54 and 21 write into c_params, so the caller sees those changes after return.
     */
    public cActor(short c_params[]) {
        m_uniID = c_params[1];
        m_pX = c_params[2];
        m_pY = c_params[3];
        // Scales the pixel position by 256 (8 fractional bits): x = 100 gives _posX = 25600.
        _posX = m_pX << 8;
        _posY = m_pY << 8;
        m_actorType = c_params[0];

        // Bit 0 of the flag word chooses horizontal flip; the full word is kept in _flags.
        m_flipX = (c_params[6] & 1) != 0;
        _flags = c_params[6];
        // The sprite is chosen before the remaps below, so a type 11 turned into 47 keeps the type
        // 11 sprite. Type 67 picks from ORNAMENT_SPRITE by record slot 7 instead of the per-type
        // table.
        if(m_actorType == 67)
        {
            _sprite = cGame.GetSprite(cGame.ORNAMENT_SPRITE[c_params[7]]);
        } else
        if(cGame.ACTOR_SPRITE_ID[m_actorType] != -1)
            _sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[m_actorType]);
        // Type 11 with subtype 80 or 93 becomes type 47, and type 17 with subtype 120 becomes type
        // 50. The switch and the rectangle logic below then treat it as the new type.
        if(m_actorType == 11 && (c_params[5] == 80 || c_params[5] == 93))
            m_actorType = 47;
        if(m_actorType == 17 && c_params[5] == 120)
            m_actorType = 50;
        switch(m_actorType)
        {
        case 0:
            {
                this.m_z_order = 100;
                cAssassin.s_Goods = new int[2];
                // Resets the hero's carried goods and sets hero blood from cGame.s_max_hp; type 25
                // does the same with a fixed 90.
                cAssassin.setHeroBlood(cGame.s_max_hp);
                m_state = 2;
                m_blood = 3;
                cAssassin.isInWater = false;
                m_params = new int[2];
                m_params[0] = 0;
                m_params[1] = 0;
                // This local hides the field but holds the same value (100), so the shadow is
                // layered with the hero.
                int m_z_order = this.m_z_order;
                // shadow and sword light are shared helper actors, created once
                if(cGame.s_Shadow == null)
                {
                    (cGame.s_Shadow = new cActor()).m_uniID = -1;
                    cGame.s_Shadow.m_visRange = 0;
                    cGame.s_Shadow.m_actorType = 34;
                    cGame.s_Shadow._sprite = cGame.GetSprite(46);
                    cGame.s_Shadow.SetAnim(0);
                    cGame.s_Shadow.m_z_order = m_z_order;
                    cGame.s_Shadow.m_pX = m_pX;
                    cGame.s_Shadow.m_pY = m_pY;
                    cGame.s_Shadow.m_flipX = false;
                    cGame.s_Shadow.GetRect();
                    cGame.s_Shadow._flags |= 0x10;
                    cGame.s_Shadow._flags |= 0x200;
                    // Only the shadow is passed to cGame.AddActor here; the sword light is just
                    // stored in cGame.s_SwordLight.
                    cGame.AddActor(cGame.s_Shadow);
                }
                if(cGame.s_SwordLight == null)
                {
                    (cGame.s_SwordLight = new cActor()).m_uniID = -1;
                    cGame.s_SwordLight.m_visRange = 0;
                    cGame.s_SwordLight.m_actorType = 71;
                    cGame.s_SwordLight._sprite = cGame.GetSprite(50);
                    cGame.s_SwordLight.SetAnim(0);
                    cGame.s_SwordLight.m_z_order = 300;
                    cGame.s_SwordLight.m_pX = m_pX;
                    cGame.s_SwordLight.m_pY = m_pY;
                    cGame.s_SwordLight.m_flipX = false;
                    cGame.s_SwordLight.GetRect();
                    cGame.s_SwordLight._flags |= 0x10;
                    cGame.s_SwordLight._flags |= 0x80;
                }
                break;
            }

        case 2:
            m_z_order = 300;
            _flags |= 0x80;
            break;

        case 3:
            m_paintRange = 2;
            m_paramTime = c_params[9];
            m_link_UID = c_params[10];
            break;

        case 4:
            m_z_order = c_params[11];
            m_paramX1 = c_params[4];
            m_paramY = c_params[5];
            m_paramTime = c_params[7];
            m_paramTime2 = c_params[8];
            m_paramX2 = c_params[9];
            m_Att_action = c_params[10];
            // Subtypes 5 and 7 add their m_paramX2 amount (slot 9) to the level coin total, so
            // each such actor raises the total once per construction.
            if(c_params[5] == 5 || c_params[5] == 7)
                cGame.s_levelMaxCoin += m_paramX2;
            m_paintRange = 2;
            if(c_params[5] == 33)
            {
                m_state = 0;
                // Scales the value by 256 to match the fixed-point position units: 3 becomes 768.
                m_Att_action <<= 8;
            }
            break;

        case 5:
            m_z_order = 300;
            m_paramY = c_params[4];
            m_paramTime = c_params[7];
            m_paramTime2 = c_params[8];
            m_GoodsType = c_params[9];
            m_paramX1 = c_params[10];
            m_paramX2 = c_params[11];
            _flags |= 0x80;
            m_params = new int[4];
            m_params[0] = c_params[14];
            m_params[1] = c_params[15];
            m_params[2] = c_params[16];
            m_params[3] = c_params[17];
            // A value other than -1 in slot 17 sets bit 0x10.
            if(m_params[3] != -1)
                _flags |= 0x10;
            // The cinematic is prepared only for subtype 8 with a goods type other than -1 and
            // m_params[1] (slot 15) below 16; it is initialised here but not started.
            if(c_params[5] == 8 && m_GoodsType != -1 && m_params[1] < 16)
            {
                InitCinematic(cGame.GetCinemiticIndex(m_GoodsType));
                _flags |= 0x200;
            }
            if(c_params[5] == 9)
                _flags |= 0x200;
            break;

        case 7:
            m_z_order = c_params[7];
            break;

        case 8:
            _flags |= 0x200;
            m_z_order = 99;
            break;

        case 9:
            m_blood = 10;
            // Subtype 0 registers this actor as cGame.s_cardinal; a later one replaces it.
            if(c_params[5] == 0)
                cGame.s_cardinal = this;
            m_params = new int[1];
            m_params[0] = 0;
            break;

        case 1:
            m_z_order = 100;
            // Patrol bounds around the start point: x = 200, slot 7 = 50, slot 8 = 80 gives 150
            // and 280.
            m_paramX1 = m_pX - c_params[7];
            m_paramX2 = m_pX + c_params[8];
            m_paramTime = c_params[9];
            m_paramTime2 = c_params[10];
            m_paramY = c_params[11];
            // Clamps m_paramY to 0..2, so 5 becomes 2 and -1 becomes 0.
            if(m_paramY < 0)
                m_paramY = 0;
            if(m_paramY > 2)
                m_paramY = 2;
            m_Timer = 0;
            break;

        case 22:
            m_z_order = 1;
            m_params = new int[3];
            // For other subtypes the three-slot block stays all zero.
            if(c_params[5] == 0)
            {
                m_params[0] = 0;
                m_params[1] = c_params[4];
                m_params[2] = c_params[7];
            }
            _flags |= 0x200;
            break;

        case 11:
        case 73:
            m_z_order = c_params[17];
            m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
            m_params = new int[22];
            m_params[14] = c_params[4];
            m_params[0] = c_params[10];
            m_params[1] = 0;
            m_params[2] = -1;
            m_params[3] = m_pX;
            m_params[4] = m_pY;
            m_params[5] = c_params[7];
            m_params[6] = c_params[8];
            m_params[7] = c_params[9];
            m_params[8] = c_params[11];
            // m_params[9..12] hold an absolute region made from an offset (slots 12, 13) and a
            // size (slots 14, 15): x = 100, offset -20, width 60 gives 80 to 140. The raw values
            // are also kept in m_params[15..18].
            m_params[9] = m_pX + c_params[12];
            m_params[11] = m_pY + c_params[13];
            m_params[10] = (m_pX + c_params[12]) + c_params[14];
            m_params[12] = (m_pY + c_params[13]) + c_params[15];
            m_params[15] = c_params[12];
            m_params[16] = c_params[13];
            m_params[17] = c_params[14];
            m_params[18] = c_params[15];
            m_params[19] = c_params[18];
            m_params[21] = c_params[19];
            m_params[20] = 0;
            // Doubles blood when m_params[0] (slot 10) is 1 or the type is 73.
            if(m_params[0] == 1 || m_actorType == 73)
                m_blood <<= 1;
            m_params[13] = c_params[16];
            // Type 73 always clears m_params[8], whatever slot 11 held.
            if(m_actorType == 73)
                m_params[8] = 0;
            if(m_params[13] != -1)
            {
                // StartCinematic runs right after InitCinematic, and index 7 is then written, so
                // these calls must leave m_cinematic_param at least eight long.
                InitCinematic(cGame.GetCinemiticIndex(m_params[13]));
                StartCinematic(cGame.GetCinemiticIndex(m_params[13]));
                isInCinematicControl = true;
                m_cinematic_param[7] = true;
            }
            if(c_params[5] == 33)
                _flags |= 0x10;
            break;

        case 17:
            m_params = new int[22];
            m_params[1] = 0;
            m_params[2] = -1;
            m_GoodsType = c_params[4];
            m_z_order = c_params[13];
            m_params[21] = c_params[14];
            m_blood = ENEMY_THROW_GUARD_MAX_BLOOD[cGame.s_difficulty];
            m_paramTime = c_params[2];
            m_paramX1 = c_params[7];
            m_paramX2 = c_params[8];
            m_link_UID = c_params[9];
            break;

        case 23:
            m_z_order = 100;
            m_blood = ENEMY_THROW_GUARD_MAX_BLOOD[cGame.s_difficulty];
            m_params = new int[22];
            m_params[2] = -1;
            break;

        case 19:
            // If flag bit 0x20 is set in the record, bits 0x20 and 0x80 (0xa0) are ORed in.
            if((c_params[6] & 0x20) != 0)
                _flags |= 0xa0;
            if(c_params[5] == 5)
                m_vX = 2048;
            m_z_order = 200;
            break;

        case 10:
            // Type 10 actors start with zero blood and bit 0x200. m_params size depends on the
            // subtype, and subtypes not listed get null m_params. Their data goes into the single
            // fields instead.
            m_blood = 0;
            _flags |= 0x200;
            m_z_order = 0;
            switch(c_params[5])
            {
            case 2:
            case 3:
                m_params = new int[4];
                m_params[0] = c_params[4];
                m_params[1] = c_params[12];
                m_params[2] = c_params[13];
                m_params[3] = c_params[14];
                break;

            case 11:
                m_params = new int[1];
                // Slot 0 is the actor type, so this stores the type number itself.
                m_params[0] = c_params[0];
                break;

            case 10:
                m_params = new int[5];
                m_params[0] = c_params[11];
                m_params[1] = c_params[12];
                m_params[2] = c_params[13];
                m_params[3] = c_params[14];
                m_params[4] = c_params[15];
                break;

            case 30:
                m_params = new int[7];
                m_params[0] = c_params[12];
                m_params[1] = c_params[13];
                m_params[2] = c_params[14];
                m_params[3] = c_params[15];
                m_params[4] = c_params[16];
                m_params[5] = c_params[17];
                m_params[6] = c_params[18];
                break;

            case 31:
                m_params = new int[5];
                m_params[0] = c_params[4];
                m_params[1] = c_params[11];
                m_params[2] = c_params[13];
                m_params[3] = c_params[14];
                m_params[4] = c_params[15];
                break;

            case 34:
                m_params = new int[1];
                m_params[0] = c_params[11];
                _flags |= 0x10;
                break;

            case 24:
                // Subtype 24 takes its starting state directly from slot 11.
                m_state = c_params[11];
                break;

            case 39:
                // Bit 0x10 is added only when the record did not set bit 0x20.
                if((_flags & 0x20) == 0)
                    _flags |= 0x10;
                break;

            case 43:
                m_params = new int[1];
                m_params[0] = 0;
                break;

            case 28:
                m_params = new int[1];
                m_params[0] = 0;
                break;

            default:
                m_paramY = c_params[4];
                m_paramTime = c_params[11];
                m_link_UID = c_params[12];
                m_Att_action = c_params[13];
                m_GoodsType = c_params[14];
                m_logicId = c_params[15];
                break;
            }
            break;

        case 6:
            m_z_order = 100;
            break;

        case 14:
            m_z_order = 200;
            m_paramX1 = c_params[7];
            m_paramY = c_params[8];
            m_link_UID = c_params[11];
            _flags |= 0x200;
            // A link id other than -1, or flag bit 0x20, sets bit 0x80.
            if(m_link_UID != -1 || (_flags & 0x20) != 0)
                _flags |= 0x80;
            // Slot 4 picks a special state. 999 sets bit 0x10 and clears 0x80 (-129 is every bit
            // except 0x80). 888 forces 0x80 on, and 1 just sets state 1.
            if(c_params[4] == 999)
            {
                m_state = 999;
                _flags |= 0x10;
                _flags &= -129;
            } else
            if(c_params[4] == 888)
            {
                m_state = 888;
                _flags |= 0x80;
            } else
            if(c_params[4] == 1)
                m_state = 1;
            break;

        case 15:
            m_z_order = c_params[7];
            // Only subtypes 6, 8, 9 and 10 get m_params, which also keeps the start position.
            // Subtypes 9 and 10 get eight slots with index 4 set to -1.
            if(c_params[5] == 6 || c_params[5] == 8 || c_params[5] == 9 || c_params[5] == 10)
            {
                if(c_params[5] == 9 || c_params[5] == 10)
                {
                    m_params = new int[8];
                    m_params[4] = -1;
                } else
                {
                    m_params = new int[4];
                }
                m_params[0] = c_params[8];
                m_params[1] = m_pX;
                m_params[2] = m_pY;
                m_params[3] = 0;
            }
            break;

        case 16:
            m_z_order = 200;
            // Subtype 1 builds the shared pool of cGame.MAX_ARROWS arrows. This actor is slot 0,
            // the rest are new actors copying its flags, and every slot gets goods type -1. An
            // existing array is reused and its slots overwritten.
            if(c_params[5] == 1)
            {
                _flags |= 0x80;
                if(cGame.s_arrows == null)
                    cGame.s_arrows = new cActor[cGame.MAX_ARROWS];
                for(int i = 0; i < cGame.MAX_ARROWS; i++)
                {
                    if(i == 0)
                    {
                        cGame.s_arrows[0] = this;
                    } else
                    {
                        CreateTempActor(16, cGame.ACTOR_SPRITE_ID[16], 1, 200);
                        cGame.s_arrows[i] = s_tempActor;
                        cGame.s_arrows[i]._flags = _flags;
                        cGame.AddActor(cGame.s_arrows[i]);
                    }
                    cGame.s_arrows[i].m_GoodsType = -1;
                }

            } else
            if(c_params[5] == 31 || c_params[5] == 32 || c_params[5] == 33)
                m_z_order = -1;
            break;

        case 24:
            m_z_order = 200;
            // Unlike type 16, subtype 0 here fills every pool slot with a new actor and does not
            // put itself in the pool. Each one gets this actor's flags including 0x280.
            if(c_params[5] == 0)
            {
                _flags |= 0x280;
                if(cGame.s_arrows == null)
                    cGame.s_arrows = new cActor[cGame.MAX_ARROWS];
                for(int i = 0; i < cGame.MAX_ARROWS; i++)
                {
                    CreateTempActor(24, cGame.ACTOR_SPRITE_ID[24], 0, 200);
                    cGame.s_arrows[i] = s_tempActor;
                    cGame.s_arrows[i]._flags = _flags;
                    cGame.AddActor(cGame.s_arrows[i]);
                    cGame.s_arrows[i].m_GoodsType = -1;
                }

            }
            // Blood for every type 24 actor comes from slot 7, whether or not the pool was built.
            m_blood = c_params[7];
            break;

        case 27:
            m_z_order = 1;
            m_state = c_params[7];
            m_params = new int[3];
            m_params[0] = c_params[8];
            // Slot 9 is multiplied by 1000: 3 becomes 3000.
            m_params[1] = c_params[9] * 1000;
            m_params[2] = 0;
            if(c_params[5] == 4)
                _flags |= 0x1000;
            break;

        case 74:
            _flags |= 0x200;
            m_z_order = c_params[7];
            // Subtype 0 adds one to the level coin total.
            if(c_params[5] == 0)
                cGame.s_levelMaxCoin++;
            break;

        case 25:
            m_z_order = 202;
            cAssassin.s_Goods = new int[2];
            cAssassin.setHeroBlood(90);
            m_state = 2;
            m_blood = 3;
            m_vY = -3840;
            // Rewrites the record's type to 26 and constructs again, so the rider gets its own
            // position, sprite, animation and rectangle from the same record. The caller's array
            // keeps 26 in slot 0 afterwards.
            c_params[0] = 26;
            _ride = new cActor(c_params);
            m_dest_pX = -1;
            m_dest_pY = -1;
            break;

        case 26:
            m_z_order = 201;
            break;

        case 46:
            m_params = new int[5];
            m_params[4] = c_params[5];
            // Slots 8 and 9 are scaled by 256 into fixed-point units.
            m_params[0] = c_params[8] << 8;
            m_params[1] = c_params[9] << 8;
            m_params[3] = 30;
            break;

        case 28:
            m_z_order = 100;
            m_logicId = c_params[4];
            m_GoodsType = c_params[7];
            m_paramY = c_params[8];
            m_paramTime = c_params[9];
            // Subtype 8 adds one to the level coin total.
            if(c_params[5] == 8)
                cGame.s_levelMaxCoin++;
            break;

        case 29:
            m_z_order = 100;
            m_blood = 1800;
            m_paramX1 = 2;
            m_paramX2 = 2;
            m_Timer = 30;
            m_paramTime = 30;
            m_paramTime2 = 60;
            m_params = new int[5];
            m_params[0] = c_params[4];
            m_params[1] = c_params[7];
            m_params[2] = c_params[8];
            // Clears the three shared statics, so they describe whichever type 29 actor was built
            // last.
            bNoTired = false;
            bEnterNextStage = false;
            bEnterNextStage2 = false;
            break;

        case 30:
        case 54:
            m_z_order = 100;
            m_blood = 300;
            m_params = new int[15];
            m_params[0] = c_params[4];
            m_params[1] = c_params[7];
            m_params[2] = c_params[8];
            m_params[3] = c_params[9];
            m_params[4] = c_params[10];
            m_params[5] = c_params[11];
            m_params[6] = c_params[12];
            m_params[7] = c_params[13];
            m_params[8] = c_params[14];
            m_params[9] = c_params[15];
            m_params[10] = c_params[16];
            m_params[11] = c_params[17];
            m_params[12] = c_params[18];
            m_params[13] = c_params[19];
            m_params[14] = c_params[20];
            // Normalises the block. If m_params[9] is 0, m_params[10] becomes 1. If it is 1, a
            // zero m_params[8] becomes 3 and slots 10 to 12 become 1, 1, 0. A 0 in slot 8 is
            // replaced before the next test, so slot 9 is cleared only when slot 8 was already 1.
            if(m_params[9] == 0)
                m_params[10] = 1;
            else
            if(m_params[9] == 1)
            {
                if(m_params[8] == 0)
                    m_params[8] = 3;
                m_params[10] = 1;
                m_params[11] = 1;
                m_params[12] = 0;
            }
            // Trace: slot 8 = 1, slot 9 = 1 keeps 8 at 1, sets 10..12 to 1, 1, 0, then clears 9 to
            // 0. Slot 8 = 0, slot 9 = 1 gives 8 = 3 and 9 stays 1.
            if(m_params[8] == 1 && m_params[9] == 1)
                m_params[9] = 0;
            // Copies the normalised values into the working fields, so these reflect the adjusted
            // block rather than the raw record.
            m_Timer = m_params[6];
            m_paramX1 = m_params[11];
            m_paramTime = m_params[12];
            m_paramTime2 = m_params[14];
            // A non-zero m_params[0] builds a type 68 actor in _ride from the same record, leaving
            // 68 in the caller's slot 0. The rider is never flipped, and this actor's z order
            // becomes 99 for type 30 or -1 for type 54.
            if(m_params[0] != 0)
            {
                if(m_actorType == 30)
                    m_z_order = 99;
                else
                    m_z_order = -1;
                c_params[0] = 68;
                _ride = new cActor(c_params);
                _ride.m_flipX = false;
            }
            break;

        case 31:
            m_z_order = c_params[7];
            m_params = new int[4];
            // Slots 8 and 9 are multiplied by 1000: 2 becomes 2000.
            m_params[0] = c_params[8] * 1000;
            m_params[1] = c_params[9] * 1000;
            m_params[2] = c_params[10];
            m_params[3] = 0;
            break;

        case 32:
            m_state = 0;
            m_subState = 0;
            m_blood = c_params[7];
            m_Timer = c_params[8];
            m_paramTime = c_params[9];
            m_Att_action = c_params[10];
            m_HS_BOSS_Hurt_Times = 0;
            break;

        case 33:
            m_z_order = 99;
            m_blood = 1000;
            // m_paramTime starts as a copy of the starting blood (1000).
            m_paramTime = m_blood;
            m_paramTime2 = 0;
            // Registers this actor as cGame.s_finalboss, so the last type 33 actor built is the
            // one stored there.
            cGame.s_finalboss = this;
            m_params = new int[17];
            m_params[2] = 0;
            m_params[8] = c_params[7];
            m_params[9] = c_params[8];
            m_params[10] = c_params[9];
            m_params[4] = c_params[10];
            m_params[5] = c_params[11];
            m_params[6] = c_params[12];
            m_params[7] = c_params[13];
            m_subState = 9;
            m_params[15] = 0;
            break;

        case 36:
            // Registers this actor as cGame.s_finalbossshell.
            cGame.s_finalbossshell = this;
            m_z_order = 300;
            _flags |= 0x20;
            _flags |= 0x80;
            break;

        case 75:
            m_z_order = c_params[7];
            break;

        case 70:
            m_params = new int[5];
            m_params[1] = 0;
            m_params[2] = 0;
            _flags |= 0x10;
            _flags |= 0x200;
            // Pixel position is moved to -999, -999 after _posX and _posY were already set from
            // the record, so the two pairs disagree.
            m_pX = -999;
            m_pY = -999;
            // Takes the first free slot of cGame.s_firework (three slots); when all are taken the
            // actor is built but not registered.
            for(int i = 0; i < 3; i++)
                if(cGame.s_firework[i] == null)
                {
                    cGame.s_firework[i] = this;
                    break;
                }

            m_params[4] = c_params[8];
            // Animation 0 is set here because the common SetAnim at the end skips type 70.
            SetAnim(0);
            break;

        case 42:
            _flags |= 0x10;
            _flags |= 0x200;
            m_params = new int[3];
            m_params[0] = c_params[4];
            m_params[1] = c_params[11];
            m_params[2] = c_params[12];
            break;

        case 41:
            m_z_order = c_params[7];
            _flags |= 0x1000;
            break;

        case 43:
            m_params = new int[2];
            m_params[0] = c_params[8];
            m_params[1] = c_params[9];
            // The cinematic is initialised only when slot 8 is not -1; m_params[0] keeps the raw
            // id either way.
            if(c_params[8] != -1)
                InitCinematic(cGame.GetCinemiticIndex(c_params[8]));
            m_z_order = c_params[7];
            break;

        case 21:
            // Only subtypes 0 and 1 are set up; other subtypes get no fields beyond the defaults.
            if(c_params[5] <= 1)
            {
                m_state = 0;
                m_subState = 0;
                m_z_order = c_params[8];
                m_blood = c_params[7];
                m_params = new int[19];
                m_params[0] = c_params[9];
                m_params[1] = c_params[10];
                m_params[2] = c_params[11];
                m_params[3] = c_params[12];
                m_params[4] = c_params[13];
                m_params[5] = c_params[14];
                m_params[6] = c_params[15];
                m_params[7] = c_params[16];
                m_params[8] = c_params[17];
                m_params[9] = c_params[18];
                m_params[10] = c_params[19];
                m_params[11] = c_params[20];
                m_params[12] = c_params[21];
                m_params[13] = c_params[22];
                m_params[14] = c_params[23];
                // Builds a type 48 rider with subtype 0, then leaves slot 5 at 1. A subtype 0
                // actor therefore ends up with animation 1 from the final SetAnim, and the caller
                // sees 48 and 1 in slots 0 and 5.
                c_params[0] = 48;
                c_params[5] = 0;
                _ride = new cActor(c_params);
                c_params[5] = 1;
            }
            break;

        case 44:
            m_z_order = c_params[7];
            m_params = new int[6];
            // Negative or zero values in slot 8 become 0.
            if(c_params[8] > 0)
                m_params[0] = c_params[8];
            else
                m_params[0] = 0;
            m_params[1] = c_params[9];
            m_params[2] = c_params[10];
            m_params[3] = 0;
            m_params[4] = c_params[5];
            m_params[5] = c_params[11];
            // These subtypes set bit 0x1000.
            if(c_params[5] == 14 || c_params[5] == 17 || c_params[5] == 15 || c_params[5] == 18 || c_params[5] == 21 || c_params[5] == 19 || c_params[5] == 23 || c_params[5] == 22 || c_params[5] == 25)
                _flags |= 0x1000;
            break;

        case 45:
            m_params = new int[5];
            m_params[0] = c_params[10];
            m_params[1] = 0;
            m_params[2] = 0;
            m_params[3] = m_pX;
            // A 0 in slot 9 defaults m_params[4] to 30.
            if(c_params[9] == 0)
                m_params[4] = 30;
            else
                m_params[4] = c_params[9];
            m_z_order = c_params[7];
            // A cinematic id other than -1 is both initialised and started, and bit 0x10 is set.
            if(c_params[8] != -1)
            {
                InitCinematic(cGame.GetCinemiticIndex(c_params[8]));
                StartCinematic(cGame.GetCinemiticIndex(c_params[8]));
                isInCinematicControl = true;
                m_cinematic_param[7] = true;
                _flags |= 0x10;
            }
            break;

        case 76:
            m_z_order = c_params[7];
            m_Timer = c_params[8];
            m_link_UID = c_params[9];
            m_params = new int[2];
            m_params[1] = c_params[4];
            break;

        case 64:
            m_z_order = 301;
            m_params = new int[7];
            m_params[0] = c_params[7];
            // m_params[1] is slot 12 plus 13, and m_params[5] keeps slot 12 unchanged.
            m_params[1] = c_params[12] + 13;
            m_params[2] = c_params[9];
            m_params[3] = c_params[10];
            m_params[4] = c_params[11];
            m_params[5] = c_params[12];
            m_params[6] = c_params[13];
            break;

        case 51:
            m_z_order = c_params[7];
            m_params = new int[2];
            m_params[0] = 0;
            m_params[1] = c_params[8];
            // Subtype 8 sets bit 0x80.
            if(c_params[5] == 8)
                _flags |= 0x80;
            // A cinematic id other than -1 is initialised and started, but isInCinematicControl
            // stays false.
            if(m_params[1] != -1)
            {
                InitCinematic(cGame.GetCinemiticIndex(m_params[1]));
                StartCinematic(cGame.GetCinemiticIndex(m_params[1]));
            }
            break;

        case 40:
            m_params = new int[6];
            m_params[0] = c_params[8];
            m_params[1] = m_pY;
            m_params[2] = 0;
            m_params[3] = 0;
            m_params[4] = c_params[9];
            m_params[5] = c_params[10];
            _flags |= 0x10;
            m_z_order = c_params[7];
            break;

        case 72:
            m_z_order = c_params[7];
            m_params = new int[4];
            m_params[0] = c_params[8];
            // Slot 9 is scaled by 256.
            m_params[1] = c_params[9] << 8;
            m_params[2] = c_params[10];
            m_params[3] = c_params[11];
            break;

        case 47:
            m_z_order = c_params[17];
            m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
            m_params = new int[1];
            m_params[0] = c_params[4];
            break;

        case 48:
            break;

        case 50:
            m_z_order = c_params[13];
            m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
            m_params = new int[1];
            m_params[0] = c_params[4];
            break;

        case 37:
            m_params = new int[4];
            m_params[0] = c_params[15];
            m_params[1] = c_params[16];
            m_params[2] = c_params[17];
            m_params[3] = c_params[18];
            _flags |= 0x200;
            if((_flags & 0x20) == 0)
                _flags |= 0x10;
            break;

        case 66:
            m_z_order = c_params[9];
            // Subtypes 14 and 19 keep two values and start m_Timer from the first (14) or second
            // (19). Slot 4 = 999 gives state 999. Subtypes 6 to 10 store slot 8 twice, and the
            // rest keep only slot 7.
            if(c_params[5] == 14 || c_params[5] == 19)
            {
                m_params = new int[2];
                m_params[0] = c_params[8];
                m_params[1] = c_params[10];
                if(c_params[5] == 14)
                    m_Timer = m_params[0];
                else
                    m_Timer = m_params[1];
                if(c_params[4] == 999)
                    m_state = 999;
                _flags |= 0x10;
            } else
            if(c_params[5] >= 6 && c_params[5] <= 10)
            {
                m_params = new int[2];
                m_params[0] = c_params[8];
                m_params[1] = m_params[0];
            } else
            {
                m_params = new int[1];
                m_params[0] = c_params[7];
            }
            _flags |= 0x200;
            break;

        case 58:
            m_params = new int[1];
            m_params[0] = c_params[7];
            // With a cinematic id other than -1 the cinematic is initialised and bits 0x200 and
            // 0x10 are set.
            if(m_params[0] != -1)
            {
                InitCinematic(cGame.GetCinemiticIndex(m_params[0]));
                _flags |= 0x200;
                _flags |= 0x10;
            }
            m_z_order = 0;
            break;

        case 60:
            m_z_order = 1;
            m_params = new int[6];
            m_params[0] = c_params[7];
            m_params[1] = c_params[4];
            m_params[2] = c_params[8];
            m_params[4] = 0;
            // Subtypes 9 and 16 work on the y axis and start m_params[3] from m_pY; the others
            // start it from m_pX. m_params[5] begins as the same value and may be replaced by the
            // tile scan below.
            if(c_params[5] == 9 || c_params[5] == 16 || c_params[5] == 10 || c_params[5] == 17)
                _flags |= 0x1000;
            if(c_params[5] == 9 || c_params[5] == 16)
            {
                m_params[3] = m_pY;
                // For the vertical subtypes, slot 9 = 1 puts 2 in m_params[4], which triggers the
                // z order 0 and 0x10 case below.
                if(c_params[9] == 1)
                    m_params[4] = 2;
            } else
            {
                m_params[3] = m_pX;
            }
            m_params[5] = m_params[3];
            // scan the tile map until a solid tile is reached
            if((c_params[5] == 15 || c_params[5] == 14) && m_params[1] < 0)
            {
                int i = m_pX / 30;
                int j = m_pY / 30 - 1;
                while(cGame.GetTilesetP(i, j) < 12) 
                    if(c_params[5] == 15)
                        i--;
                    else
                        i++;
                m_params[5] = i * 30;
                if(c_params[5] == 15)
                    m_params[5] += 30;
            } else
            if(c_params[5] == 9 || c_params[5] == 16)
            {
                int j = m_pX / 30;
                int k = m_pY / 30;
                while(cGame.GetTilesetP(j, k) < 12) 
                    if(c_params[5] == 9)
                        k--;
                    else
                        k++;
                m_params[5] = k * 30;
                if(c_params[5] == 9)
                    m_params[5] += 30;
            }
            // Subtypes 6, 11 and 13, and vertical ones with m_params[4] = 2, are drawn at z order
            // 0 and get bit 0x10.
            if(c_params[5] == 6 || c_params[5] == 11 || c_params[5] == 13 || m_params[4] == 2)
            {
                m_z_order = 0;
                _flags |= 0x10;
            }
            // Subtypes 11 to 15 start m_Timer from slot 8.
            if(c_params[5] >= 11 && c_params[5] <= 15)
                m_Timer = m_params[2];
            break;

        case 68:
            m_z_order = 99;
            break;

        case 12:
            m_z_order = 0;
            if(c_params[5] == 1)
                _flags |= 0x10;
            m_paramTime = c_params[7];
            m_paramY = c_params[8];
            m_params = new int[4];
            // The block keeps slots 4, 5, 7 and 8 of the record; slot 5 is the subtype.
            m_params[0] = c_params[4];
            m_params[1] = c_params[5];
            m_params[2] = c_params[7];
            m_params[3] = c_params[8];
            break;

        case 67:
            m_z_order = c_params[8];
            m_params = new int[2];
            // When the chosen ornament table entry is 39, subtype 12 keeps slot 4 in m_params[1]
            // and subtype 28 sets bit 0x10. m_params[0] always keeps the ornament index.
            if(cGame.ORNAMENT_SPRITE[c_params[7]] == 39 && c_params[5] == 12)
                m_params[1] = c_params[4]; else
            if(cGame.ORNAMENT_SPRITE[c_params[7]] == 39 && c_params[5] == 28)
                _flags |= 0x10;
            m_params[0] = c_params[7];
            break;

        case 69:
            m_z_order = 0;
            m_params = new int[2];
            m_params[0] = c_params[4];
            m_params[1] = c_params[7];
            m_state = 0;
            break;

        case 61:
            m_params = new int[5];
            // m_params[0] records which kind of type 61 actor this is: 0 for subtype 4, 1 for 0, 2
            // for 13, 3 for 22 to 26, 4 for 19 to 21, 5 for 27 and 28. Any other subtype keeps 0.
            if(c_params[5] == 4)
            {
                m_params[0] = 0;
                for(int i = 0; i < 4; i++)
                {
                    // Bits 0x20 and 0x80 are set only when a free pole slot is found; with all
                    // four taken the actor gets neither.
                    if(FinalBossFirePole[i] != null)
                        continue;
                    FinalBossFirePole[i] = this;
                    _flags |= 0x20;
                    _flags |= 0x80;
                    break;
                }

            }
            if(c_params[5] == 0)
            {
                m_params[0] = 1;
                // A later subtype 0 actor replaces the stored one.
                FinalBossFireBall = this;
                _flags |= 0x20;
                _flags |= 0x80;
            } else
            if(c_params[5] == 13)
            {
                m_params[0] = 2;
                m_params[1] = m_pX;
                m_params[2] = m_pY;
                m_z_order = 200;
                _flags |= 0x10;
                // The stone keeps its start position in m_params[1..2] and gets its flags and z
                // order even when all three stone slots are taken.
                for(int i = 0; i < 3; i++)
                {
                    if(FinalBossStone[i] != null)
                        continue;
                    FinalBossStone[i] = this;
                    break;
                }

            }
            if(c_params[5] >= 22 && c_params[5] <= 26)
            {
                m_params[0] = 3;
                // Subtypes 22 to 28 keep their subtype in m_params[3] with m_params[4] cleared; 22
                // to 26 are drawn at z order 0 and 27 and 28 at 200.
                m_params[3] = c_params[5];
                m_params[4] = 0;
                _flags |= 0x10;
                m_z_order = 0;
            }
            if(c_params[5] >= 19 && c_params[5] <= 21)
                m_params[0] = 4;
            if(c_params[5] >= 27 && c_params[5] <= 28)
            {
                m_params[0] = 5;
                m_params[3] = c_params[5];
                m_params[4] = 0;
                _flags |= 0x10;
                m_z_order = 200;
            }
            break;

        // An unknown type gets no type-specific setup, but still gets an animation and rectangles
        // below.
        default:
            break;
        }
        // Type 68 always uses animation 0, types 37 and 70 are skipped, and every other type uses
        // slot 5. That slot may have been rewritten above, as type 21 does.
        if(m_actorType == 68)
            SetAnim(0);
        else
        if(m_actorType != 37 && m_actorType != 70)
            SetAnim(c_params[5]);
        // Types 0, 1 and 33 only snap to the ground. Type 11 checks its surroundings first and 73
        // only snaps. A type 11 remapped to 47 takes the rectangle branch because the test uses
        // the current type.
        if(m_actorType != 1 && m_actorType != 0 && m_actorType != 33) {
            if (m_actorType == 11) {
                CheckEnvironment(true);
                EnsureOnGround();
            } else {
                if (m_actorType == 73)
                    EnsureOnGround();
                else {
                    // Types 14, 37, 10 and 42 build their body rectangle from an offset (slots 7,
                    // 8) and size (slots 9, 10). Type 5 uses its position and size in slots 12 and
                    // 13. All other types call GetRect.
                    if (m_actorType != 14 && m_actorType != 37 && m_actorType != 10 && m_actorType != 42)
                        if (m_actorType == 5) {
                            _rect = new int[4];
                            _rectAtt = new int[4];
                            _rectVis = new int[4];
                            _rect[0] = m_pX;
                            _rect[1] = m_pY;
                            _rect[2] = _rect[0] + c_params[12];
                            _rect[3] = _rect[1] + c_params[13];
                        } else {
                            GetRect();
                        }
                    else {
                        _rect = new int[4];
                        _rectAtt = new int[4];
                        _rectVis = new int[4];
                        // Trace: x = 100, y = 50, offset -10, -20, size 40, 60 gives left 90, top
                        // 30, right 130, bottom 90.
                        _rect[0] = m_pX + c_params[7];
                        _rect[1] = m_pY + c_params[8];
                        _rect[2] = _rect[0] + c_params[9];
                        _rect[3] = _rect[1] + c_params[10];
                        if (m_actorType == 37) {
                            // Only type 37 gets an attack rectangle, built the same way from slots
                            // 11 to 14; for the other three types _rectAtt stays all zero.
                            _rectAtt[0] = m_pX + c_params[11];
                            _rectAtt[1] = m_pY + c_params[12];
                            _rectAtt[2] = _rectAtt[0] + c_params[13];
                            _rectAtt[3] = _rectAtt[1] + c_params[14];
                        }
                    }
                }
            }
        }
        else
            EnsureOnGround();
    }

/*
 * Stores one game actor's state: pixel and 8-bit fixed-point position, velocity, acceleration, hit
 * boxes and per-actor parameters. Its methods react to the player character in cGame.s_assassin.
 * Most of them read the player's current animation, state bits and rectangles, then either move or
 * re-animate this actor or the player, or return a verdict such as whether the player is seen or
 * how far away it stands. Spawn helpers build an actor, set its sprite, position and animation,
 * and register it with cGame.AddActor. Collision uses tile lookups on coordinates divided by 30
 * and overlap tests on four-int rectangles.
 */
	/**
	 * AddHS_Effect calls CreateTempActor and then configures this field, so it expects that call
	 * to leave the new actor here; the value is only meaningful until the next such call.
	 */
	public static cActor s_tempActor;
	/**
	 * Scratch area shared by every actor and overwritten on each CheckObjectInArea call, so its
	 * contents are only valid right after that call.
	 */
	private static int[] s_tmpRect = new int[4];
	/**
	 * Indexed by cGame.s_difficulty in CheckItemExplode, so it needs an entry for every difficulty
	 * value.
	 */
	private static int[] ENEMY_HURT_VAL;
	private static int[] HURT_HS_BOSS_GUN_VAR; // damage of the QTE weapon on the HS boss, per difficulty

	/**
	 * The position is written in both pixel and fixed-point form so the two stay consistent.
	 * Motion is zeroed so the effect stays put, and GetRect runs before AddActor so the box
	 * matches the new spot.
	 */
	private void AddHS_Effect(int anim, int pX, int pY) {
		CreateTempActor(24, 44, anim, 201);
		s_tempActor.m_flipX = false;
		// fixed-point position (8 fractional bits)
		s_tempActor._posX = pX << 8;
		s_tempActor._posY = pY << 8;
		s_tempActor.m_pX = pX;
		s_tempActor.m_pY = pY;
		s_tempActor.m_vX = s_tempActor.m_vY = s_tempActor.m_aX = s_tempActor.m_aY = 0;
		s_tempActor.GetRect();
		cGame.AddActor(s_tempActor);
	}

	/**
	 * Creates a type-8 actor with uid -1 and a view range of 0 at the given pixel point, sets flag
	 * 0x200, starts the animation and registers it. The first argument is ignored.
	 */
	public static cActor AddRemoveAfterAnimEndedActor2(int unused, int spriteID, int anim, boolean flipX, int pX, int pY,
			int zOrder) {
		cActor actor = new cActor();
		actor.m_uniID = -1;
		actor.m_visRange = 0;
		actor.m_actorType = 8;
		actor._sprite = cGame.GetSprite(spriteID);
		actor.m_z_order = zOrder;
		actor.m_pX = pX;
		actor.m_pY = pY;
		actor.m_flipX = flipX;
		actor._flags |= 0x200;
		actor.SetAnim(anim);
		cGame.AddActor(actor);
		return actor;
	}

	/**
	 * Builds the icon only once. While _key is set, later calls with another point are ignored,
	 * and the icon is not passed to AddActor here.
	 */
	private void AddTouchQteIcon(int pX, int pY) {
		if (_key == null) {
			_key = new cActor();
			_key._sprite = cGame.GetSprite(70);
			_key.SetAnim(0);
			_key.m_z_order = 302;
			_key.m_visRange = 0;
			_key.m_pX = pX;
			_key.m_pY = pY;
			_key.GetRect();
		}
	}

	/**
	 * Stops horizontal motion and, if the tile behind is open, snaps this actor just outside the
	 * player's attack box on the side the player faces. If that spot lands on tile 20 or 0, the
	 * old x is restored and the actor gets velocity 2560 and acceleration -1280 (mirrored when
	 * facing the other way) so it slides off.
	 */
	private void BLockEnemyOut() {
		m_vX = 0;
		m_aX = 0;
		// The sampled column is one tile ahead when flipped and one behind otherwise, one row up;
		// values of 12 and above count as blocking, as in CheckLeftRight.
		if (!isOnEdgeBack() && GetTileset(m_pX / 30 + (m_flipX ? 1 : -1), m_pY / 30 - 1) < 12) {
			if (!cGame.s_assassin.m_flipX) {
				if (m_pX < cGame.s_assassin.m_pX) {
					return;
				}
				int oldX = m_pX;
				// push the enemy out of the assassin's attack box
				m_pX = cGame.s_assassin._rectAtt[2] + (m_pX - _rect[0]);
				if (GetTileset(m_pX / 30, m_pY / 30) == 20 || GetTileset(m_pX / 30, m_pY / 30) == 0) {
					m_pX = oldX;
					m_vX = 2560;
					m_aX = -1280;
				}
			} else if (cGame.s_assassin.m_flipX) {
				if (m_pX > cGame.s_assassin.m_pX) {
					return;
				}
				int oldX = m_pX;
				m_pX = cGame.s_assassin._rectAtt[0] - (_rect[2] - m_pX);
				if (GetTileset(m_pX / 30, m_pY / 30) == 20 || GetTileset(m_pX / 30, m_pY / 30) == 0) {
					m_pX = oldX;
					m_vX = -2560;
					m_aX = 1280;
				}
			}
			// Only starts a 2-frame pause when none is running, so repeated pushes during one hit
			// don't lengthen it.
			if (cGame.s_assassin._nPauseTime <= 0) {
				cGame.s_assassin._nPauseTime = 2;
				cGame.s_SwordLight._nPauseTime = 2;
			}
		}
	}

	private void ChangeCinematic() {
		// m_GoodsType holds the uid of the actor that plays the cinematic chosen by m_params[3];
		// this actor is removed only if that cinematic starts, otherwise the call can simply be
		// retried.
		cActor actor = cGame.GetActorByUID(m_GoodsType);
		if (actor != null && cGame.GetCinemiticIndex(m_params[3]) != -1 && actor.m_cinematic_param != null
				&& actor.m_cinematic_param[5]) {
			actor.InitCinematic(cGame.GetCinemiticIndex(m_params[3]));
			actor.StartCinematic(cGame.GetCinemiticIndex(m_params[3]));
			cGame.RemoveActor(this);
		}
	}

	private void CheckActorCanJump() {
		// An existing link to another jumpable actor in range is offered again as interaction 1.
		// Otherwise the link is cleared, and the interaction is reset if it was this actor's.
		if ((IsRectCrossing(cGame.s_assassin._rect, _rect) || isSpecialPoint()) && isActorCanJump(this)) {
			if (cGame.s_assassin._link != null) {
				if (cGame.s_assassin._link != this && isActorCanJump(cGame.s_assassin._link)
						&& isInJumpDis(cGame.s_assassin._link)) {
					cGame.AddInteractionObj(cGame.s_assassin._link, 1, cGame.s_assassin._link._rect);
					return;
				}
				((cActor) cGame.s_assassin).addLink(null);
				if (cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == m_uniID) {
					cGame.ResetInteraction();
				}
			}
			// Each match overwrites the player's link, so the last qualifying actor wins, except
			// that a type-51 actor in animation 8 stops the scan at once. A type 51/anim 8 or type
			// 66/anim 13 target may replace an existing link, but never one in the same pose as
			// this actor.
			for (int i = 0; i < cGame.s_paint_actors_num; i++) {
				if (cGame.s_paintActors[i] != this && cGame.s_paintActors[i] != null
						&& isActorCanJump(cGame.s_paintActors[i]) && isInJumpDis(cGame.s_paintActors[i])
						&& (cGame.s_assassin._link == null
						|| cGame.s_paintActors[i].m_actorType == 51 && cGame.s_paintActors[i]._nCrtAnim == 8
						|| cGame.s_paintActors[i].m_actorType == 66 && cGame.s_paintActors[i]._nCrtAnim == 13)
						&& (cGame.s_paintActors[i].m_actorType != 51 || cGame.s_paintActors[i]._nCrtAnim != 8
						|| m_actorType != 51 || _nCrtAnim != 8) && (cGame.s_paintActors[i].m_actorType != 66
						|| cGame.s_paintActors[i]._nCrtAnim != 13 || m_actorType != 66 || _nCrtAnim != 13)) {
					((cActor) cGame.s_assassin).addLink(cGame.s_paintActors[i]);
					if (cGame.s_paintActors[i].m_actorType == 51 && cGame.s_paintActors[i]._nCrtAnim == 8) {
						return;
					}
					if (m_actorType != 51) {
						// Puts the hint 115 pixels above this actor for every type except 51.
						AddHintKey(1, m_pX, m_pY - 115);
					}
				}
			}
		}
	}

	private void CheckBlockAssassin() {
		// Treats this actor as a wall for the player unless one of the listed animation and
		// stand-on exclusions applies.
		if (_nCrtAnim != 139 && (cGame.s_assassin._nCrtAnim != 6 || m_actorType != 11)
				&& (cAssassin.s_assStandOnItem == null || cAssassin.s_assStandOnItem.m_actorType != 43)
				&& (_nCrtAnim != 18 || cGame.s_assassin._nCrtAnim == 12) && (_nCrtAnim != 131 && _nCrtAnim != 146
				|| cGame.s_assassin._nCrtAnim == 12 && cGame.s_assassin.IsFaceTo(this))) {
			int[] blockRect;
			// Type 12 in animation 3 blocks with its attack box instead of its body box.
			if (m_actorType == 12 && _nCrtAnim == 3) {
				blockRect = _rectAtt;
			} else {
				blockRect = _rect;
			}
			if (IsRectCrossing(cGame.s_assassin._rect, blockRect)) {
				if (m_actorType == 15 && (_nCrtAnim == 6 || _nCrtAnim == 8)
						&& cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)) {
					// the assassin lands on this actor
					cGame.s_assassin.m_vX = 0;
					cGame.s_assassin.m_vY = 0;
					cGame.s_assassin.SetAnim(209);
					((cActor) cGame.s_assassin).addLink(null);
					m_Timer = 0;
					// The player is placed on whichever edge of this actor's box it came from, one
					// pixel below the top, and recorded as standing on this actor.
					cGame.s_assassin.m_pX = cGame.s_assassin.m_pX - m_pX > 0 ? _rect[2] : _rect[0];
					cGame.s_assassin.m_pY = _rect[1] + 1;
					cAssassin.s_assStandOnItem = this;
				} else if (cGame.s_assassin._nCrtAnim <= 43) {
					cGame.s_assassin.CheckEnvironment(false);
					if (cGame.s_assassin.m_pX <= m_pX && cGame.s_assassin.m_vX >= 0 && !cGame.s_assassin.CheckWall()) {
						// Example: actor x 200, player box width 20, block width 30 gives player x
						// 200 - 10 - 15 = 175.
						cGame.s_assassin.m_pX = m_pX - (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2
								- (blockRect[2] - blockRect[0]) / 2;
						cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = 0;
					} else if (cGame.s_assassin.m_pX > m_pX && cGame.s_assassin.m_vX <= 0
							&& !cGame.s_assassin.CheckWall()) {
						cGame.s_assassin.m_pX = m_pX + (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2
								+ (blockRect[2] - blockRect[0]) / 2;
						cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = 0;
					}
				}
			}
		}
	}

	/**
	 * Returns 0 when the latest damage carried blood across 850 or 700. Example: blood 840 after
	 * damage 20 gives 860 ≥ 850, so 0. Otherwise it returns m_params[14] in substate 2, or -1.
	 */
	private int CheckFinalBossMode1FirePoleAttack(int damage) {
		return m_blood <= 850 && m_blood + damage >= 850 ? 0
				: m_blood <= 700 && m_blood + damage >= 700 ? 0 : m_subState == 2 ? m_params[14] : -1;
	}

	/**
	 * Keeps scanning after a hit, so one blast affects every overlapping actor. Type 19 in
	 * animation 2 moves to 3. Only while this actor plays animation 17 do types 17 and 23 lose
	 * ENEMY_HURT_VAL and play a hurt or death animation.
	 */
	private boolean CheckItemExplode() {
		boolean hit = false;
		for (int i = 0; i < cGame.s_paint_actors_num; i++) {
			cActor actor = cGame.s_paintActors[i];
			if (actor != null && actor._rect != null && _rectAtt != null && IsRectCrossing(actor._rect, _rectAtt)) {
				if (actor.m_actorType == 19 && actor._nCrtAnim == 2) {
					actor.SetAnim(3);
					hit = true;
				}
				if (_nCrtAnim == 17 && (actor.m_actorType == 17 && actor._nCrtAnim != 69
						|| actor.m_actorType == 23 && actor._nCrtAnim != 79)) {
					actor.m_blood -= ENEMY_HURT_VAL[cGame.s_difficulty];
					if (actor.m_blood > 0) {
						if (actor.m_actorType == 17) {
							actor.SetAnim(68);
						} else if (actor.m_actorType == 23) {
							actor.SetAnim(73);
						}
					} else if (actor.m_actorType == 17 && actor._nCrtAnim != 69) {
						actor.SetAnim(130);
					} else if (actor.m_actorType == 23) {
						actor.SetAnim(79);
					}
					hit = true;
				}
			}
		}
		return hit;
	}

	private boolean CheckItemExplode_ForSpeedLevel() {
		boolean hit = false;
		for (int i = 0; i < cGame.s_paint_actors_num; i++) {
			cActor actor = cGame.s_paintActors[i];
			if (actor != null && actor._rect != null && _rectAtt != null) {
				if (actor.m_actorType == 54) {
					// _extraLink is dereferenced without a check, so it must be set whenever a
					// type 54 or 30 is in the list. Blasts from those two types never harm them.
					if (_extraLink.m_actorType != 54 && _extraLink.m_actorType != 30) {
						// The rider is tested before the body. A type-54 hit returns at once,
						// ending the scan.
						if (actor._ride != null && IsRectCrossing(actor._ride._rect, _rectAtt)) {
							actor._ride.SetAnim(2);
							AddHS_Effect(8, actor._ride.m_pX, actor._ride.m_pY);
							actor.SetAnim(10);
							cGame.AddStatistic(0);
							SetAnim(9);
							return true;
						}
						if (IsRectCrossing(actor._rect, _rectAtt)) {
							actor.SetAnim(10);
							cGame.AddStatistic(0);
							SetAnim(9);
							return true;
						}
					}
				} else if (actor.m_actorType == 30) {
					if (_extraLink.m_actorType != 54 && _extraLink.m_actorType != 30
							&& IsRectCrossing(actor._rect, _rectAtt)) {
						// Each hit costs 20 blood and returns true even without a kill, so at most
						// one type-30 hit is applied per call.
						actor.m_blood -= 20;
						actor.m_HS_BOSS_Hurt_Times = 6;
						if (actor.m_blood <= 0) {
							actor.m_HS_BOSS_Hurt_Times = 0;
							actor.SetAnim(10);
							cGame.AddStatistic(0);
							SetAnim(9);
							if (actor._ride != null) {
								actor._ride.SetAnim(2);
								AddHS_Effect(8, actor._ride.m_pX, actor._ride.m_pY);
							}
						}
						return true;
					}
				} else {
					if (actor.m_actorType == 67 && (actor._nCrtAnim == 19 || actor._nCrtAnim == 21
							|| actor._nCrtAnim == 23 || actor._nCrtAnim == 32 || actor._nCrtAnim == 35
							|| actor._nCrtAnim == 38 || actor._nCrtAnim == 41 || actor._nCrtAnim == 43)
							&& IsRectCrossing(actor._rect, _rectAtt)) {
						// For type 67 in the listed animations, the reaction is simply the next
						// animation number.
						actor.SetAnim(actor._nCrtAnim + 1);
						SetAnim(9);
						return true;
					}
					// Type 32 is only hit while bit 0 of its attack flags is set. It counts as a
					// hit even at 0 blood, and the scan goes on.
					if (actor.m_actorType == 32 && (actor.m_flagAttack & 1) != 0
							&& IsRectCrossing(actor._rect, _rectAtt)) {
						if (actor.m_blood > 0) {
							actor.m_blood -= HURT_HS_BOSS_GUN_VAR[cGame.s_difficulty];
							switch (actor.m_Att_action) {
								case 0:
									if (actor.m_blood <= 0) {
										actor.SetAnim(15);
										actor.m_HS_BOSS_Hurt_Times = 0;
										break;
									}
									actor.m_HS_BOSS_Hurt_Times = 6;
									break;
								case 2:
									if (actor.m_blood <= 0) {
										actor.SetAnim(19);
										actor.m_HS_BOSS_Hurt_Times = 0;
										break;
									}
									actor.m_HS_BOSS_Hurt_Times = 6;
									break;
								case 3:
									if (actor.m_blood <= 0) {
										actor.SetAnim(23);
										actor.m_HS_BOSS_Hurt_Times = 0;
										break;
									}
									actor.m_HS_BOSS_Hurt_Times = 6;
									break;
								default:
									break;
							}
						}
						hit = true;
					}
				}
			}
		}
		return hit;
	}

	/**
	 * Refreshes the box and reports blocked if any edge touches the camera-control actor's box.
	 * Otherwise it samples the four corner tiles, stores them in the s_assPhy fields for callers
	 * and blocks on any value of 12 or above. In the camera branch those fields keep their old
	 * values.
	 */
	private boolean CheckLeftRight() {
		GetRect();
		int left = _rect[0];
		int right = _rect[2];
		int top = _rect[1];
		int down = _rect[3];
		boolean blocked;
		if (cGame.s_cameraCtrlActor != null && (left <= cGame.s_cameraCtrlActor._rect[0]
				|| right >= cGame.s_cameraCtrlActor._rect[2] || top <= cGame.s_cameraCtrlActor._rect[1]
				|| down >= cGame.s_cameraCtrlActor._rect[3])) {
			blocked = true;
		} else {
			s_assPhyLeft = GetTileset(left / 30, top / 30);
			s_assPhyRight = GetTileset(right / 30, top / 30);
			s_assPhyBottomLeft = GetTileset(left / 30, down / 30);
			s_assPhyBottomRight = GetTileset(right / 30, down / 30);
			blocked = s_assPhyLeft >= 12 || s_assPhyBottomLeft >= 12 || s_assPhyRight >= 12 || s_assPhyBottomRight >= 12;
		}
		return blocked;
	}

	// the area is given relative to this actor and mirrored when it faces left
	private boolean CheckObjectInArea(cActor actor, int left, int top, int right, int bottom) {
		int targetX = actor.m_pX;
		// The addition binds before the shift, so this is the box's vertical middle: 100 and 160
		// give 130.
		int targetY = actor._rect[1] + actor._rect[3] >> 1;
		int x = m_pX;
		int y = m_pY;
		int areaLeft;
		if (!m_flipX) {
			areaLeft = left;
		} else {
			// Facing left mirrors the area around x: left -10 and right 50 become -50 to 10.
			areaLeft = -right;
			right = -left;
		}
		s_tmpRect[0] = areaLeft + x;
		s_tmpRect[1] = y + top;
		s_tmpRect[2] = x + right;
		s_tmpRect[3] = y + bottom;
		return IsPointInRect(targetX, targetY, s_tmpRect);
	}

	private boolean CheckPlayerInsight() {
		cActor assassin = cGame.s_assassin;
		boolean insight;
		// Player state bit 8 hides the player from every actor type.
		if ((cGame.s_assassin.m_state & 8) != 0) {
			insight = false;
		} else {
			int bottom;
			int right;
			int top;
			switch (m_actorType) {
				case 1:
					// Type 1 sees 140 pixels ahead and 32 pixels up or down.
					top = -32;
					bottom = 32;
					right = 140;
					insight = CheckObjectInArea(assassin, 0, top, right, bottom);
					break;
				case 11:
					if (cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 267
							&& cGame.s_assassin._nCrtAnim != 291) {
						// Integer division means the player stays visible up to 59 pixels of
						// height difference.
						if (Math.abs(m_pY - assassin.m_pY) / 30 > 1) {
							insight = false;
							break;
						}
						if (assassin == cGame.s_assassin && assassin._extraLink != null
								&& assassin._extraLink.m_actorType == 69) {
							if (assassin._extraLink.m_params[0] == 0) {
								if (cGame.s_assassin._nCrtAnim == 250 || cGame.s_assassin._nCrtAnim == 150) {
									insight = false;
									break;
								}
								if (_nCrtAnim == 117) {
									insight = true;
									break;
								}
							}
							if (assassin._extraLink._nCrtAnim == 7 || assassin._extraLink._nCrtAnim == 1) {
								insight = false;
								break;
							}
							if (assassin._extraLink._nCrtAnim == 6) {
								// In animation 6 of the carried type-69 object, the view box from
								// m_params is tested against that object's box instead of the
								// player's.
								int viewLeft = m_flipX ? m_params[9] : m_pX;
								int viewRight = m_flipX ? m_pX : m_params[10];
								insight = IsRectCrossing(viewLeft, m_params[11], viewRight, m_params[12], assassin._extraLink._rect);
								break;
							}
						}
						if (IsRectCrossing(assassin._rect, _rect)) {
							insight = true;
							break;
						}
						// Example: m_pX 300 and m_params[10] 450 facing right give a reach of 150.
						right = !m_flipX ? m_params[10] - m_pX : m_pX - m_params[9];
						top = m_params[11] - m_pY;
						bottom = m_params[12] - m_pY;
						insight = CheckObjectInArea(assassin, 0, top, right, bottom);
						break;
					}
					insight = false;
					break;
				case 17:
				case 23:
					// These types report the player as seen whenever their own box lies inside the
					// camera rectangle.
					insight = IsInHideRange ? false : IsRectInRect(_rect, cGame.s_cameraRect);
					break;
				case 50:
					insight = IsInHideRange ? false : IsRectInRect(_rect, cGame.s_cameraRect);
					break;
				case 73:
					if (IsRectCrossing(assassin._rect, _rect)) {
						insight = true;
						break;
					}
					right = !m_flipX ? m_params[10] - m_pX : m_pX - m_params[9];
					top = m_params[11] - m_pY;
					bottom = m_params[12] - m_pY;
					insight = CheckObjectInArea(assassin, 0, top, right, bottom);
					break;
				default:
					// A zero-size area reduces to a point test at this actor's own position.
					bottom = 0;
					right = 0;
					top = 0;
					insight = CheckObjectInArea(assassin, 0, top, right, bottom);
					break;
			}
		}
		// A physical obstacle between the two, or player animation 284 or 285, vetoes any
		// sighting.
		return insight && !CheckPhysicalToObject(cGame.s_assassin) && cGame.s_assassin._nCrtAnim != 284
				&& cGame.s_assassin._nCrtAnim != 285;
	}

	/**
	 * Returns 0 for none, 6 for overlap, 4 for very close, 7 for the same height while m_state is
	 * 6, 3 within 100 and 1 within 180. A dead actor or player, a hidden player, or player
	 * animations 267, 268 and 291 all give 0.
	 */
	private int CheckPlayerPos() {
		int result;
		if (!isEnemyDead() && !cAssassin.isHeroDead()) {
			if (cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 267
					&& cGame.s_assassin._nCrtAnim != 291) {
				int dx = cGame.s_assassin.m_pX - m_pX;
				int dy = cGame.s_assassin.m_pY - m_pY;
				if ((cGame.s_assassin.m_state & 8) != 0) {
					result = 0;
				} else if (!IsRectCrossing(cGame.s_assassin._rect, _rect)
						&& !IsRectCrossing(cGame.s_assassin._rectAtt, _rect)) {
					// assassin is in the vertical view range and in front of this actor
					if (m_params[12] > cGame.s_assassin._rect[1] && m_params[11] < cGame.s_assassin._rect[3]
							&& m_flipX == dx <= 0) {
						if (dx < 0) {
							dx = -dx;
						}
						if ((dy < 0 ? -dy : dy) <= 15) {
							if (dx <= 55) {
								return 4;
							}
							if (m_state == 6) {
								return 7;
							}
						}
						if (dx <= 100) {
							return 3;
						}
						if (dx <= 180) {
							return 1;
						}
					}
					result = 0;
				} else {
					// On overlap, player state bit 0x100 is swapped for 0x10 before 6 is returned.
					if ((cGame.s_assassin.m_state & 0x100) != 0) {
						cGame.s_assassin.m_state &= ~0x100;
						cGame.s_assassin.m_state |= 0x10;
					}
					result = 6;
				}
			} else {
				result = 0;
			}
		} else {
			result = 0;
		}
		return result;
	}

/*
 * Holds each actor's position, velocity, animation, collision rect and cinematic state, plus many
 * static flags shared across the game, and carries part of the enemy combat logic. ClearStatic
 * returns those statics, and related ones in cAssassin and cGame, to their starting values and
 * drops every cached actor reference. Common_Update_Collide_Actor pushes another actor out of a
 * blocking rect. EndCinematic ends a cinematic by looping it, chaining the next one or
 * giving up control. The enemy checks decide when an enemy notices the hero and how sword or
 * boomerang hits lower m_blood, and they pass cases that are not decided here to
 * ResultOfEnemyBeAttacked.
 */
    /**
     * Flags read by EndCinematic: index 2 is cleared when a cinematic ends, index 3 makes
     * it restart, and index 4 keeps the actor for reuse instead of removing it.
     */
    public boolean[] m_cinematic_param;

    public static String PalstaticText = null;

    /**
     * -1 means no chained cinematic. Otherwise EndCinematic starts this one when the
     * current cinematic ends, then sets the field back to -1.
     */
    private int NextCinematic = -1;

    public static int DrawpalstaticText = 0;

    private static boolean fl_npc_invoke = false;

    public static boolean m_AssassinateStart = false;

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
    private void EndCinematic()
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
                                    if( cGame.s_firework[0] != null ) cGame.s_assassin.CreateNewCinematicControlActor(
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
// Actor data structure 
	public int m_pY; // World coord

	/**
	 * Last value passed to HSBossNeedGiveHint; one value is shared by all actors.
	 */
	private static int m_oldAttack;

	/**
	 * Stays -1 until InitCinematic records the home position of a cinematic control actor; while
	 * -1, InitCinematic repeats its setup.
	 */
	private int DefCinePosX = -1;

	/**
	 * Indexed by key bit number: the base animation shows the prompt, +1 the correct press and +2
	 * a wrong press.
	 */
	private static int P_KEYS_ANIM[];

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
	public static InputStream GetResourceAsStream(Class class1, String s)
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}


/*
 * Holds one game object's position, velocity, animation, flags and rectangles, plus static
 * rectangle tests that the per-type logic below relies on. PaintEvent draws two event kinds each
 * frame: a sloped line the assassin can attach to, with _extraLink recording which actor holds
 * him, and a bar with a row of event players. Cinematics are started by making this actor
 * cGame.s_Control and then calling InitCinematic followed by StartCinematic. Slow motion shares
 * s_slowMotion, s_SlowFactor and s_oldCameraSpeed, so StopSlowMotion can restore the camera speed
 * that StartSlowMotion divided.
 */

	/**
	 * Edges count as inside: with rect {0,0,10,10}, the point (10,5) returns true.
	 */
	private static boolean IsPointInRect(int pX, int pY, int rect[]) {
		if(pX < rect[0]) {
			return false;
		}
		if(pX > rect[2]) {
			return false;
		}
		if(pY < rect[1]) {
			return false;
		}
		if(pY > rect[3]) {
			return false;
		}
		return true;
	}

	/**
	 * Tests the box from (x1,y1) to (x2,y2) against rect, counting touching edges as crossing; a
	 * zero-size box or rect, a null rect or a short array all return false.
	 */
	private static boolean IsRectCrossing(int x1, int y1, int x2, int y2, int rect[]) {
		if(rect == null) {
			return false;
		}
		try {
			if(x1 > rect[2])
				return false;
			if(x2 < rect[0])
				return false;
			if(y1 > rect[3])
				return false;
			if(y2 < rect[1])
				return false;
			if(x1 == x2 && y1 == y2)
				return false;
			if(rect[0] == rect[2] && rect[1] == rect[3])
				return false;

		}
		catch(Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Touching edges count as crossing: {0,0,10,10} and {10,0,20,10} return true because 10 is not
	 * less than 10. A null or zero-size rect on either side returns false.
	 */
	public static boolean IsRectCrossing(int rsc[], int des[])
	{
		if(rsc == null) {
			return false;
		}
		if(des == null) {
			return false;
		}
		try {
			if(rsc[0] > des[2])
				return false;
			if(rsc[2] < des[0])
				return false;
			if(rsc[1] > des[3])
				return false;
			if(rsc[3] < des[1])
				return false;
			if(rsc[0] == rsc[2] && rsc[1] == rsc[3])
				return false;
			if(des[0] == des[2] && des[1] == des[3]) {
				return false;
			}
		}
		catch(Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * Inclusive containment; a null or short array is caught and returns false.
	 */
	private static boolean IsRectInRect(int rsc[], int des[])
	{
		try
		{
			if(rsc[0] >= des[0] && rsc[1] >= des[1] && rsc[2] <= des[2] && rsc[3] <= des[3])
				return true;
		}
		catch(Exception exception)
		{
			return false;
		}
		return false;
	}

	private boolean IsSwordGuardDeadAnim() {
    	switch(_nCrtAnim) {
    	case 139:
    	case 106:
    	case 107:
    	case 168:
    	case 169:
    	case 0:
    	case 117:
    	case 20:
    	case 21:
    	case 176:
    		return true;
    	}
    	return false;
    }

    /**
     * Refreshes _rect, then reads the tile row just below the bottom edge ((bottom+1)/30) under
     * both bottom corners. A bottom of 89 reads row 3, and the item counts as grounded if either
     * tile id is 5 or at least 12.
     */
    private boolean ItemIsOnGround() {
		GetRect();
		int m_pX = _rect[0] / 30;
		int m_pY = (_rect[3]+1) / 30;
		int leftBottomId = GetTileset(m_pX, m_pY);
		int rightBottomId = GetTileset(_rect[2] / 30, m_pY);
		if(((leftBottomId >= 12) || (rightBottomId >= 12))||
		(leftBottomId == 5) || (rightBottomId == 5))
			return true;
		return false;
    }

	private void PaintEvent() {
		int i;
		switch(_nCrtAnim)
		{
		case 34:
			_flags |= 0x10;
			{
				int m_rect[] = _rect;
				// When right is true the line runs from (left,top) to (right,bottom); otherwise it
				// runs from (right,top) to (left,bottom).
				boolean right = m_params[0] == 0;
				boolean hasLinkBridge = false;
			    // Only an actor that already holds the assassin, or one used while he is free, may
			    // attach or release him.
			    if(cGame.s_assassin._extraLink != null &&
			    	 cGame.s_assassin._extraLink != this) {
			    	 hasLinkBridge = false;
			     }
			     else {
			    	 hasLinkBridge = true;
			     }
		        int yEnd = m_rect[3] - cGame.s_cameraY;
		        int xStart, xEnd;
				if(right) {
					xStart = m_rect[0] - cGame.s_cameraX;
					xEnd = m_rect[2] - cGame.s_cameraX; 
				}
				else {
					xStart = m_rect[2] - cGame.s_cameraX;
					xEnd = m_rect[0] - cGame.s_cameraX;
				}
				// screen x of the assassin on the bridge, -1 while he is not above it
				int b_assassinStandOnStartPoint = -1;
				// screen y of the bend point drawn under the assassin
				int yOnBridge = 0;
				if(IsRectCrossing(cGame.s_assassin._rect, m_rect)) {
					if(cGame.s_assassin.m_pX >= m_rect[0] && cGame.s_assassin.m_pX <= m_rect[2]) {
						b_assassinStandOnStartPoint = cGame.s_assassin.m_pX - cGame.s_cameraX;
					}
					// slope in 8-bit fixed point
					int slope = (m_rect[3] - m_rect[1]) << 8;
					slope = slope / (m_rect[2] - m_rect[0]);
					//
					int yStartOnBridge = m_rect[1];
					if(right) {
						yStartOnBridge += (slope * (cGame.s_assassin.m_pX - m_rect[0])) >> 8;
					}
					else {
						yStartOnBridge += (slope * (m_rect[2] - cGame.s_assassin.m_pX)) >> 8;
					}
					//
					if(hasLinkBridge && b_assassinStandOnStartPoint != -1 &&
							cGame.s_assassin._rect[1] >= (yStartOnBridge-30) && cGame.s_assassin._rect[1] <= (yStartOnBridge+45)) {
						cGame.s_assassin._extraLink = this;
						yStartOnBridge += 15;
						cGame.s_assassin.m_pY = yStartOnBridge + 97;
						// Vertical speed follows the slope: a slope of 128 gives 768, while
						// horizontal speed is 3840 in the facing direction.
						cGame.s_assassin.m_vY = (1536*slope) >> 8;
						if(right) {
							cGame.s_assassin.m_flipX = false;
		    				cGame.s_assassin.m_vX = 3840;
						}
						else {
							cGame.s_assassin.m_flipX = true;
		    				cGame.s_assassin.m_vX = -3840;
						}
						// Anim 164 is forced unless he is in anim 50 or god time is running; in
						// those cases he is placed 60 lower instead.
						if(cGame.s_assassin._nCrtAnim != 50 && cAssassin.s_playerInGodTime == 0) {
							if(cGame.s_assassin._nCrtAnim != 164)
								cGame.s_assassin.SetAnim(164);
						}
						else {
							cGame.s_assassin.m_pY += 60;
						}
						// Detaches and tests the spot 60 lower: if s_assPhyBottom is at most 20 he
						// takes anim 43, otherwise he moves back up and is put on the ground.
						if(cGame.IsKeyPressed(33024)) {
							cGame.s_assassin._extraLink = null;
		    				cGame.s_assassin.m_pY += 60;
			     			cGame.s_assassin.CheckTopBottom();
							if(cGame.s_assassin.s_assPhyBottom <= 20) {
		    					cGame.s_assassin.SetAnim(43);
							}
							else {
	    						cGame.s_assassin.m_pY -= 60;
								cGame.s_assassin.EnsureOnGround();
							}
		    			}
						else if(cGame.IsKeyPressed(16388) || (right && cGame.IsKeyPressed(8)) || (!right && cGame.IsKeyPressed(2))) {
							cGame.s_assassin._extraLink = null;
		    				cGame.s_assassin.m_pY -= 60;
		    				cGame.s_assassin.SetAnim(0x9d);
		    				if(right) {
		    					cGame.s_assassin.m_vX = 12288;
		    				}
		    				else {
		    					cGame.s_assassin.m_vX = -12288;
		    				}
		    				cGame.s_assassin.m_vY = -3840;
			     			cGame.s_assassin.CheckTopBottom();
							if(cGame.s_assassin.s_assPhyBottom <= 20) {
		    					cGame.s_assassin.SetAnim(0x9d);
		    				}
							else {
		    					cGame.s_assassin.m_vY = 0;
		    					cGame.s_assassin.m_vX = 0;
			     				cGame.s_assassin.EnsureOnGround();
							}
		     			}
					}
					else if(cGame.s_assassin._extraLink == this) {
						if(cGame.s_assassin._nCrtAnim == 164) {
							cGame.s_assassin._extraLink = null;
	    					cGame.s_assassin.SetAnim(43);
	    					cGame.s_assassin.m_vX = 0;
	    					cGame.s_assassin.m_vY = 0;
						}
					}
					yOnBridge = yStartOnBridge - cGame.s_cameraY;
				}
				else {
					// He is outside the rect: release him unless another actor owns him.
					if(hasLinkBridge) {
						if(cGame.s_assassin._extraLink == this) {
							if(cGame.s_assassin._nCrtAnim == 164) {
		    					cGame.s_assassin.SetAnim(43);
								cGame.s_assassin.m_vX = 0;
								cGame.s_assassin.m_vY = 0;
							}
						}
						cGame.s_assassin._extraLink = null;
					}
				}
		        int yStart = m_rect[1] - cGame.s_cameraY;
				// With nobody above the line, two lines one pixel apart are drawn for thickness;
				// otherwise both lines bend at the assassin's x and yOnBridge, which is 15 lower
				// while he is attached.
				if(b_assassinStandOnStartPoint == -1) {
			        cActor.s_g.setColor(0xFFC94F33);
			        cActor.s_g.drawLine(xStart, yStart, xEnd, yEnd);		        
			        cActor.s_g.setColor(0xFFC94F33);
			        cActor.s_g.drawLine(xStart+1, yStart+1, xEnd+1, yEnd+1);
					break;
				}
				cActor.s_g.setColor(0xFFC94F33);
		        cActor.s_g.drawLine(xStart, yStart, b_assassinStandOnStartPoint, yOnBridge);
		        cActor.s_g.drawLine(b_assassinStandOnStartPoint, yOnBridge, xEnd, yEnd);		        		        

		        cActor.s_g.setColor(0xFFC94F33);
		        cActor.s_g.drawLine(xStart + 1, yStart + 1, b_assassinStandOnStartPoint + 1, yOnBridge + 1);
		        cActor.s_g.drawLine(b_assassinStandOnStartPoint + 1, yOnBridge + 1, xEnd + 1, yEnd + 1);
			}
			break;
		case 31:
			// Runs only while this actor overlaps the assassin and flag 128 is clear.
			if(IsRectCrossing(_rect, cGame.s_assassin._rect) && ((_flags & 128) == 0)) {
				// Spacing m = 480/(count+1) and start slot k = 4-count fill slots k..3. Example:
				// with a count of 2, m is 160, x values are 150 and 310, and slots 2 and 3 are
				// used.
				int m = 480 / (m_paramX1 + 1);
				int vlx2 = m - 10;
				int k = 4 - m_paramX1;
				boolean isOk = false;
				if(m_paramX2 >= 10) {
					if(m_EVENT_player[m_paramX2 - 10] != null && m_EVENT_player[m_paramX2 - 10].IsAnimOver()) {
						isOk = true;
						m_paramTime2 = 1;
					}
				}
				else if(m_state == m_params[3] && m_EVENT_player[m_paramX2] != null && m_EVENT_player[m_paramX2].IsAnimOver()) {
					isOk = true;
					m_paramTime2 = 1;
				}
				// Once the watched player has finished, nothing is drawn this frame.
				if(isOk)
					break;
				if(m_params[2] < 9999) {
					cActor.s_g.setColor(0xFFFFFF00);
					// The fill is (max - m_blood)/max of 410 pixels: with max 100 and m_blood 25
					// it is 307.
					cActor.s_g.fillRect(35, 260, (m_params[2] - m_blood) * 410 / m_params[2], 10);
					cActor.s_g.setColor(0xFFFFFFFF);
					cActor.s_g.drawRect(35, 260, 410, 10);
				}
				for(i = 0; i < m_paramX1; i++)
					if(m_EVENT_player[i + k] != null) {
						GLLibPlayer gllibplayer = m_EVENT_player[i + k];
						gllibplayer.posX = vlx2 + i * m;
						gllibplayer.posY = 240;
		    			m_EVENT_player[i + k].Update(GLLib.s_game_frameDT);
						m_EVENT_player[i + k].Render();
					}
			}
			break;
		}
	}

	private void PaintFinalBossShadow() {
		for (int j2 = 0; j2 < 2; j2++) {
			// Alternates between frames 0 and 1 of the current anim at both stored x positions,
			// flipped with m_flipX.
			this._sprite.PaintAFrame(s_g, _nCrtAnim, this._nCrtAFrame % 2, FinalBossRushShadowNumPos[j2] - cGame.s_cameraX, m_pY - cGame.s_cameraY, m_flipX?1:0, 0, 0);
		}
	}

	/**
	 * Runs at most once per index, and only on level 0; it sets the dialog key, sets flag 0x80 on
	 * s_SwordLight, and switches to game state 21 when StartDialog succeeds.
	 */
	private static void ProcessFightTurorial(int i) {
		if(cGame.s_level != 0 || FightTurorialsEnable[i] == false)
			return;
		switch(i) {
		case 0:
			cGame.s_dialogTurorialKey = 0x10020;
			break;
		case 1:
			cGame.s_dialogTurorialKey = 0x4004;
			break;
		case 2:
			cGame.s_dialogTurorialKey = 0x10020;
			break;
		}
		cGame.s_SwordLight._flags |= 0x80;
		FightTurorialsEnable[i] = false;
		if(cGame.StartDialog(10, 1, FightTutorialsTextID[i], FightTutorialsTextID[i]))
			cGame.setGameState(21);
	}

	private boolean QuickPressKey_Special(int key, int intervalModifiter) {// intervalModifiter is not used
		boolean succeslffullyPress = false;
		// Adds 8 per pressed frame and loses 1 per released frame, so ten presses in a row from 0
		// reach 80 and return true.
		if(cGame.IsKeyPressed(key))
			QuickPress_key += 8;
		else
			QuickPress_key --;
		if(QuickPress_key < 0)
			QuickPress_key = 0;
		if(QuickPress_key >= 80) {
			QuickPress_key = 80;
			succeslffullyPress = true;
		}
		return succeslffullyPress;
	}

	/**
	 * Needs a valid s_curCinematicID. It keeps s_curFramePos when the length matches, otherwise
	 * allocates it again, then copies the cinematic's frame positions. Clearing m_params_cinematic
	 * makes the next StartCinematic allocate fresh parameters.
	 */
	private void ResetCinematics() {
		m_cinematic_param[0] = false;
		m_cinematic_param[2] = false;
		this.s_cinematicsFrameTime = -1;
		m_params_cinematic = null;
		if(s_curFramePos != null && s_curFramePos.length != cGame.s_currentFramePos[s_curCinematicID].length)
			s_curFramePos = null;
		if(s_curFramePos == null)
			s_curFramePos = new int[cGame.s_currentFramePos[s_curCinematicID].length];
		for(int i = 0; i < cGame.s_currentFramePos[s_curCinematicID].length; i++)
			s_curFramePos[i] = cGame.s_currentFramePos[s_curCinematicID][i];
	}

    private void RunControlCinematic() {
    	// Triggers on overlap with the assassin when m_GoodsType is not -1, either at once
    	// (m_params[0] == 0) or with key 0x10020 held (m_params[0] == 1).
    	if(IsRectCrossing(cGame.s_assassin._rect,_rect) && m_GoodsType != -1 &&
    			(m_params[0] == 0 || 
    			(m_params[0] == 1 && cGame.IsKeyPressed(0x10020)))) {
   	    	if(cGame.s_assassin.m_flipX)
	    		cGame.s_assassin._flags |= 0x1;
	    	else
		    	cGame.s_assassin._flags &= 0xfffffffe;
	    	// A running controller is ended and removed before this actor takes over.
	    	if(cGame.s_Control != null && cGame.s_Control.IsCinematicRunning()) {//in case of there's a cinematic running
	    		cGame.s_Control.EndCinematic();
	    		cGame.RemoveActor(cGame.s_Control);
	    		cGame.s_Control = null;
	    	}
	    	cGame.s_Control = this;
	    	InitCinematic(cGame.GetCinemiticIndex(m_GoodsType));
    		StartCinematic(cGame.GetCinemiticIndex(m_GoodsType));
    		_flags |= 0x10;
    	}
    }

    private void SetDoorWaterFlagBlock() {
    	// Sets bit 0x1000 only when _oldPY is 0, the assassin is not standing on actor type 51,
    	// and the anim is not 16, 20 or 24; otherwise only that bit is cleared.
    	if(_oldPY == 0 && 
    			(cAssassin.s_assStandOnItem == null || cAssassin.s_assStandOnItem.m_actorType != 51)
    			&& (_nCrtAnim != 16) && (_nCrtAnim != 20 ) && (_nCrtAnim != 24))
    		_flags |= 0x1000;
    	else
    		_flags &= 0xffffefff;
    }

    /**
     * Type 11 uses a and type 73 uses b; -1 keeps the current anim.
     */
    private void SetEnemyAnim(int a, int b, int c, int d) {
    	switch(m_actorType) {
    	case 11:
    		if(a != -1)
	    		SetAnim(a);
    		break;
    	case 73:
    		if(b != -1)
	    		SetAnim(b);
    		break;
    	}
    }

    private void SetFreezeCount(int delta) {
    	if(m_freezeCount >= 0)
    		m_freezeCount = (byte)delta;
    }

    private void SetHeroBalkLink() {
    	if(cGame.s_assassin._link != null) {
    		AddHintKey(1 ,m_pX,m_pY - 60);
    	}
    }

    private void SetSwordAnim(int a, int b) {
    	if(m_params[0] == 2)
    		SetAnim(a);
    	else
    		SetAnim(b);
    }

    private void StartCinematic(int cinemicIndex) {
    	// An index of -1 is a no-op, so a lookup miss starts nothing.
    	if(cinemicIndex == -1)
    		return;
    	if(cGame.s_Control == this && cGame.s_Boomerang != null) {
    		cGame.RemoveActor(cGame.s_Boomerang);
    		cGame.s_Boomerang = null;
    	}
    	s_cinematicsFrameTime = 0;
    	cGame.s_drawBlackEdge = 0;
    	// Existing parameters survive a restart; only ResetCinematics clears them.
    	if(m_params_cinematic == null)
    	{
		m_params_cinematic = new int[4];
		m_params_cinematic[1] = -1;
    	}
    	if(cGame.s_Control == this)
    		cGame.ClearKey();
    }

    private static void StartSlowMotion(int factor) {
    	s_slowMotion = true;
    	s_SlowFactor = factor;
    	cGame.s_drawBlackEdge = 0;
    	// On level type 3, a pending s_camSpeedNew wins: it is saved, applied and cleared before
    	// the division. A speed of 6 with factor 3 becomes 2.
    	if(cGame.LEVEL_TYPE[cGame.s_level] == 3) {
    		s_oldCameraSpeed = cGame.s_camSpeed;
    		if(cGame.s_camSpeedNew != 0) {
    			s_oldCameraSpeed = cGame.s_camSpeedNew;
    			cGame.s_camSpeed = s_oldCameraSpeed;
    			cGame.s_camSpeedNew = 0;
    		}
    		cGame.s_camSpeed /= s_SlowFactor;
    	}
    }

    private static void StartStoneAttack() {
    	// Every stone except the one at the random index gets anim 14.
    	int i = GLLib.Math_Rand(0, 2);
    	for(int j = 0; j < 3; j++)
    		if(j != i)
    			FinalBossStone[j].SetAnim(14);
    }

    public static void StopSlowMotion() {
    	s_slowMotion = false;
    	cGame.s_drawBlackEdge = 0;
    	// Restores the pending new speed if there is one, otherwise the saved speed; a saved value
    	// of 0 leaves the speed unchanged.
    	if(cGame.LEVEL_TYPE[cGame.s_level] == 3) {
	    	if(cGame.s_camSpeedNew != 0)
	    		s_oldCameraSpeed = cGame.s_camSpeedNew;
	    	if(s_oldCameraSpeed != 0)
	    		cGame.s_camSpeed = s_oldCameraSpeed;
	    	s_oldCameraSpeed = 0;
    	}
    }

    private void SwordmanDoAttackAI() {
		switch(m_actorType) {
		case 11:
			// Type 11 sends message 20 instead of 4 while the assassin is in anim 43 or 22.
			if(_rectAtt[0] != _rectAtt[2]) 
				if(IsRectCrossing(cGame.s_assassin._rect, _rectAtt)) {
					if(cGame.s_assassin._nCrtAnim != 43 && cGame.s_assassin._nCrtAnim != 22)
						cGame.s_assassin.SendMessage(4, m_flagAttack, 0, this);
					else
						cGame.s_assassin.SendMessage(20, m_flagAttack, 0, this);
				}
			break;
		case 73:
			if(_rectAtt[0] != _rectAtt[2]) 
				if(IsRectCrossing(cGame.s_assassin._rect, _rectAtt)) {
					// Anim 165 also destroys the key actor and sets m_params[8] to 1 if it was 0.
					// Anim 146 always hits, and any other anim hits unless the assassin is in anim
					// 6.
					if(_nCrtAnim == 165) {
						DestroyKeyActor();
						cGame.s_assassin.SendMessage(4, m_flagAttack, 0, this);
						if(m_params[8] == 0)
							m_params[8] = 1;
					}
					else if(_nCrtAnim == 146) {
						cGame.s_assassin.SendMessage(4, m_flagAttack, 0, this);
					}
					else if(cGame.s_assassin._nCrtAnim != 6) {
						cGame.s_assassin.SendMessage(4, m_flagAttack, 0, this);
					}
				}
			break;
		}
    }

/*
 * Runs the per-update behaviour of several kinds of actor: a swordsman's pursuit, an accelerator
 * pad, an archer and a group of assistant objects. Each routine treats the current animation id in
 * _nCrtAnim as its state, and switches state by calling SetAnim or SetEnemyAnim. The routines
 * share global state through cGame: the player actor s_assassin, the painted actor list, the
 * camera box and the current interaction object. They act on the assassin by sending it messages
 * or by writing its velocity, facing and animation directly. Every routine tests overlaps of _rect
 * and _rectAtt, so these boxes must already be current when it runs.
 */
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

/*
 * Runs per-frame behaviour for scenery actors (a boat, a bomb or barrel, a breakable log and a
 * pushable box) by reading and changing the shared player actor cGame.s_assassin and the static
 * cAssassin state. Each Update method switches on the actor's current animation number, so
 * changing animation is how an actor moves between states. Standing on or riding an actor is
 * recorded in cAssassin.s_assStandOnItem for the player and in s_enemyStandOnItem for this actor,
 * and these must be set and cleared in pairs with the rectangle checks. Other actors are found by
 * scanning cGame.s_paintActors or cGame.s_actors up to their count fields.
 */
   /**
    * Shared by every instance and only reset to 0 here, when the player lands on a boat.
    */
   public static int _oldPY = 0;

   private void UpdateBoat() {
      // The whole boat update is skipped while the player is in animation 284.
      if (cGame.s_assassin._nCrtAnim != 284) {
         if (this.IsCinematicRunning()) {
            this.UpdateCinematic();
         }

         // Drops the player from this boat once their rectangles stop crossing, unless the player
         // is in one of the four animations listed here.
         if (cAssassin.s_assStandOnItem == this && !this.IsRectCrossing(cGame.s_assassin._rect, this._rect) && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 50 && cGame.s_assassin._nCrtAnim != 9) {
            cAssassin.s_assStandOnItem = null;
            this.DestroyKeyActor();
         }

         // Lands the player on the boat only when the player is above the boat's bottom edge, or
         // is falling while linked to it, is not in water, stands on nothing and is not in one of
         // the listed animations; all player motion is zeroed on landing.
         if (!cAssassin.isInWater && (cGame.s_assassin.m_pY < this._rect[3] || cGame.s_assassin.m_vY > 0 && cAssassin.s_LinkActor == this) && cAssassin.s_assStandOnItem == null && cGame.s_assassin._nCrtAnim != 146 && cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 237 && cGame.s_assassin._nCrtAnim != 240 && cGame.s_assassin._nCrtAnim != 0 && !cAssassin.isHeroDead() && this.IsRectCrossing(cGame.s_assassin._rect, this._rect) && this._nCrtAnim != 8) {
            cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = cGame.s_assassin.m_aY = cGame.s_assassin.m_aX = 0;
            cGame.s_assassin.SetAnim(0);
            _oldPY = 0;
            cAssassin.s_assStandOnItem = this;
         }

         // Because && binds tighter than ||, this reads as: player not in 236, 239, 235 or 238, or
         // else player stands on this boat and is linked to it.
         if (cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238 || cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == this && cGame.s_assassin._link != null && this == cGame.s_assassin._link) {
            this.CheckActorCanJump();
         }

         // A player in 236 or 239 who touches the boat switches to the paired animation (236 to
         // 237, 239 to 240) and is held in place on it.
         if (cAssassin.s_assStandOnItem != this && this._nCrtAnim != 8 && (cGame.s_assassin._link == null || cGame.s_assassin._link != null && this == cGame.s_assassin._link) && this.IsRectCrossing(cGame.s_assassin._rect, this._rect) && (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239) && (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
            cGame.s_assassin.SetAnim(cGame.s_assassin._nCrtAnim == 236 ? 237 : 240);
            cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
            cAssassin.s_assStandOnItem = this;
         }

         // Relational binds tighter than ==, so this requires m_flipX to equal whether the linked
         // actor lies left of the player, meaning the player faces that actor.
         if ((cGame.IsKeyPressed(16388) || cGame.s_assassin.m_flipX && cGame.IsKeyPressed(2) || !cGame.s_assassin.m_flipX && cGame.IsKeyPressed(8)) && (cAssassin.s_assStandOnItem == this || this.isSpecialPoint()) && cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._link != null && cGame.s_assassin.m_flipX == cGame.s_assassin._link.m_pX < cGame.s_assassin.m_pX && !cGame.s_assassin.canBlockEnemy() && (cGame.s_assassin._nCrtAnim == 0 || cGame.s_assassin._nCrtAnim == 1 || cGame.s_assassin._nCrtAnim == 12)) {
            // Coming from 237 the player goes to 238; from any other allowed animation (0, 1 or
            // 12) it goes to 235.
            if (cGame.s_assassin._nCrtAnim == 237) {
               cGame.s_assassin.SetAnim(238);
            } else {
               int ___anim = cGame.s_assassin._nCrtAnim;
               cGame.s_assassin.SetAnim(235);
            }
         }

         // carry the assassin along with the boat
         if (cAssassin.s_assStandOnItem == this) {
            // Rect is refreshed before the shift so the overlap tests below use the boat's current
            // box; m_vX is 8.8 fixed point, so 512 moves the player 2 pixels.
            this.GetRect();
            cGame.s_assassin.m_pX += this.m_vX >> 8;
         }

         switch(this._nCrtAnim) {
         case 0:
         case 1:
            // Releases the player's link to this boat when neither fall-down nor in-water boarding
            // is possible any more.
            if (!this.isHeroCanFallDown() && !this.isHeroCanOnBoatInWater() && cAssassin.s_LinkActor == this) {
               cAssassin.s_LinkActor = null;
            }

            // Claims the link when boarding is possible and player flag 1024 is clear.
            if ((this.isHeroCanOnBoatInWater() || this.isHeroCanFallDown()) && (cAssassin.s_LinkActor == null || cAssassin.s_LinkActor != this) && (cGame.s_assassin._flags & 1024) == 0) {
               cAssassin.s_LinkActor = this;
            }

            if (cAssassin.s_assStandOnItem == this) {
               if (this.IsRectCrossing(cGame.s_assassin._rect, this._rect) || cGame.s_assassin._nCrtAnim == 50 || cGame.s_assassin._nCrtAnim == 9) {
                  if (cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 239 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 238) {
                     this.GetRect();
                     // This adds the boat's motion again on top of the shift above, and pins the
                     // player's y 4 pixels below the boat's top edge.
                     cGame.s_assassin.m_pX += this.m_vX >> 8;
                     cGame.s_assassin.m_pY = this._rect[1] + 4;
                     break;
                  }
                  break;
               }

               // -17 is ~16, so this clears only flag bit 16 before releasing the player.
               this._flags &= -17;
               cAssassin.s_assStandOnItem = null;
               this.DestroyKeyActor();
               break;
            }
            break;
         case 2:
            // In animation 2 the key actor is destroyed every frame, and bits 64 and 32 are set
            // once the animation ends.
            this.DestroyKeyActor();
            if (!this.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
               this._flags &= -17;
               cAssassin.s_assStandOnItem = null;
               this.DestroyKeyActor();
            }

            if (this.IsAnimEnded()) {
               this._flags |= 64;
               this._flags |= 32;
            }
            break;
         case 6:
            if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == this) {
               // Hint is placed 115 pixels above the player's position.
               this.AddHintKey(6, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
               if (cGame.s_assassin._nCrtAnim == 79) {
                  this.DestroyKeyActor();
                  // Returns to 0 when the boat is still and to 1 when it has any velocity.
                  if (this.m_vX == 0 && this.m_vY == 0) {
                     this.SetAnim(0);
                  } else {
                     this.SetAnim(1);
                  }
               } else {
                  if (cGame.s_assassin._nCrtAnim != 78) {
                     cGame.s_assassin.SetAnim(154);
                  }

                  this.SetAnim(6);
               }
            } else if (this.IsAnimEnded()) {
               if (this.m_vX == 0 && this.m_vY == 0) {
                  this.SetAnim(0);
               } else {
                  this.SetAnim(1);
               }
            }
         }

      }
   }

   private void UpdateBomb() {
      int index;
      switch(this._nCrtAnim) {
      case 0:
         this.GetRect();
         this.CheckBlockAssassin();
         // Triggers when the player's attack rectangle touches the bomb.
         if (this.IsRectCrossing(cGame.s_assassin._rectAtt, this._rect)) {
            this.SetAnim(1);
         }
         break;
      case 1:
         this.GetRect();
         this.CheckBlockAssassin();
         if (this.IsAnimEnded()) {
            this.SetAnim(2);
         }
         // falls through
      case 4:
         // All motion is zeroed; animation 1 also reaches this code on every frame, so it already
         // damages nearby actors before switching to 2.
         this.m_aY = this.m_aX = this.m_vY = this.m_vX = 0;

         // Each listed actor type whose rectangle overlaps the bomb gets a type-specific
         // animation.
         for(index = 0; index < cGame.s_paint_actors_num; ++index) {
            int type = cGame.s_paintActors[index].m_actorType;
            if ((type == 0 || type == 11 || type == 51 || type == 41 || type == 4) && cGame.s_paintActors[index]._rect != null && this._rect != null && this.IsRectCrossing(cGame.s_paintActors[index]._rect, this._rect)) {
               switch(type) {
               case 0:
                  cGame.s_paintActors[index].SetAnim(9);
                  break;
               case 11:
                  // A type-11 actor is left alone while it stands on a type-51 actor.
                  if (cGame.s_paintActors[index].s_enemyStandOnItem == null || cGame.s_paintActors[index].s_enemyStandOnItem.m_actorType != 51) {
                     cGame.s_paintActors[index].SetAnim(0);
                  }
                  break;
               case 15:
                  if (this._nCrtAnim == 6) {
                     cGame.s_paintActors[index].SetAnim(7);
                  }
                  break;
               case 41:
                  if (cGame.s_paintActors[index]._nCrtAnim == 0) {
                     cGame.s_paintActors[index].SetAnim(1);
                  }
                  break;
               case 51:
                  cGame.s_paintActors[index].SetAnim(2);
               }
            }
         }

         // On the second-to-last frame (frame 8 of a 10-frame animation) the camera goes back to
         // the player.
         if (this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) - 2) {
            cGame.camActor = cGame.s_assassin;
         }

         if (this.IsAnimEnded()) {
            // Removed once the blast animation ends.
            cGame.RemoveActor(this);
         }
         break;
      case 2:
         cGame.RemoveActor(this);
         break;
      case 3:
         this.CheckBlockAssassin();
         break;
      case 5:
         // Adds gravity 2048 until the fall speed reaches the cap of 3840, then stops
         // accelerating.
         this.m_aY = 2048;
         if (this.m_vY >= 3840) {
            this.m_vY = 3840;
            this.m_aY = 0;
         }

         this.s_checkY = true;
         this.CheckEnvironment(true);
         // Hitting a wall on either side reverses the horizontal direction; the facing follows the
         // new sign.
         if (this.s_faceWallLeft || this.s_faceWallRight) {
            this.m_vX = -this.m_vX;
         }

         this.m_flipX = this.m_vX < 0;
         // A moving actor that collides with the player, or else with the first actor of type 51,
         // 11, 41 or 15 it hits, switches from 5 to 4.
         if (this.checkBarrelCollide(cGame.s_assassin) && (this.m_vX != 0 || this.m_vY != 0)) {
            if (this._nCrtAnim == 5) {
               this.SetAnim(4);
            } else if (this._nCrtAnim == 0) {
               this.SetAnim(1);
            }
         } else {
            for(index = 0; index < cGame.s_paint_actors_num; ++index) {
               if (cGame.s_paintActors[index] != null && (cGame.s_paintActors[index].m_actorType == 51 || cGame.s_paintActors[index].m_actorType == 11 || cGame.s_paintActors[index].m_actorType == 41 || cGame.s_paintActors[index].m_actorType == 15) && this.checkBarrelCollide(cGame.s_paintActors[index]) && (this.m_vX != 0 || this.m_vY != 0)) {
                  if (this._nCrtAnim == 5) {
                     this.SetAnim(4);
                  } else if (this._nCrtAnim == 0) {
                     this.SetAnim(1);
                  }
                  break;
               }
            }
         }
         break;
      case 6:
         if (this.IsAnimEnded()) {
            this.SetAnim(7);
         }
         break;
      case 7:
         // Falls at a fixed 6912 without acceleration and sends message 4 to the player on
         // contact.
         this.m_vY = 6912;
         if (this.IsRectCrossing(this._rect, cGame.s_assassin._rect)) {
            cGame.s_assassin.SendMessage(4, 0, 0, this);
         }

         // On landing it stops and goes back to animation 1.
         if (this.ItemIsOnGround()) {
            this.m_vY = 0;
            this.SetAnim(1);
         }
      }

   }

   private void UpdateBossCarLog() {
      switch(this._nCrtAnim) {
      case 0:
      case 1:
      case 6:
      case 7:
      case 10:
      case 11:
      case 14:
      case 15:
         // Any of these idle animations turns into 2 when the player's attack rectangle touches
         // it, unless the player is in animation 32.
         if (this.IsRectCrossing(this._rect, cGame.s_assassin._rectAtt) && cGame.s_assassin._nCrtAnim != 32) {
            this.SetAnim(2);
         }

         this.CheckBlockAssassin();
         break;
      case 2:
      case 8:
      case 12:
      case 16:
         // Blood is forced to 0 through both the break and the final animation.
         this.m_blood = 0;
         if (this.IsAnimEnded()) {
            this.SetAnim(3);
         }
         break;
      case 3:
      case 9:
      case 13:
      case 17:
         this.m_blood = 0;
         if (this.IsAnimEnded()) {
            // Sets bit 32 and clears bit 16 when the final animation ends.
            this._flags |= 32;
            this._flags &= -17;
         }
      }

   }

   private void UpdateBox() {
      switch(this._nCrtAnim) {
      case 10:
         // Animation 10 sets flag bit 16 and, while falling, sets blood to 0 on live actors of the
         // listed types it overlaps; type 50 gets no new animation because the switch has no case
         // for it.
         this._flags |= 16;
         if (this.m_vY != 0) {
            for(int ___tmp1 = 0; ___tmp1 < cGame.s_actors_num; ++___tmp1) {
               if (cGame.s_actors[___tmp1] != null && (cGame.s_actors[___tmp1].m_actorType == 17 || cGame.s_actors[___tmp1].m_actorType == 11 || cGame.s_actors[___tmp1].m_actorType == 23 || cGame.s_actors[___tmp1].m_actorType == 23 || cGame.s_actors[___tmp1].m_actorType == 50) && !cGame.s_actors[___tmp1].isEnemyDead() && cGame.s_actors[___tmp1]._rect != null && this._rect != null && this.IsRectCrossing(this._rect, cGame.s_actors[___tmp1]._rect)) {
                  cGame.s_actors[___tmp1].m_blood = 0;
                  switch(cGame.s_actors[___tmp1].m_actorType) {
                  case 11:
                     cGame.s_actors[___tmp1].SetAnim(0);
                     break;
                  case 17:
                     cGame.s_actors[___tmp1].SetAnim(69);
                     break;
                  case 23:
                     cGame.s_actors[___tmp1].SetAnim(79);
                  }
               }
            }
         }
         // falls through
      case 6:
      case 8:
      {
         // Hit by a type-43 actor in animation 1 that the player stands on: the box plays 7 and
         // m_params[3] marks it to be removed when 7 ends.
         if (this._nCrtAnim == 6 && cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 43 && cAssassin.s_assStandOnItem._nCrtAnim == 1 && this.IsRectCrossing(cAssassin.s_assStandOnItem._rect, this._rect)) {
            this.SetAnim(7);
            this.m_params[3] = 1;
         }

         // Animation is read after the change above, before CheckEnvironment and the player
         // handling, so the hit-on-head and type-44 checks use this value.
         int ___anim = this._nCrtAnim;
         boolean ___bHitOnHead = ___anim == 10 && this.m_params[0] != -1;
         this.CheckEnvironment(true);
         // While the player is in animation 50 its link is cleared and the box stops moving
         // sideways.
         if (cGame.s_assassin._nCrtAnim == 50) {
            ((cActor) cGame.s_assassin).addLink(null);
            this.m_vX = 0;
         } else if ((this._flags & 128) == 0) {
            this.m_vX = 0;
            // Player interaction needs the player within 90 pixels horizontally; beyond that, or
            // while standing on the box, only stepping off is checked.
            if (cAssassin.s_assStandOnItem == this || Math.abs(cGame.s_assassin.m_pX - this.m_pX) >= 90) {
               // Standing ends once the rectangles stop crossing, unless the player is in
               // animations 107 to 109 or 209.
               if (cAssassin.s_assStandOnItem == this && (cGame.s_assassin._nCrtAnim < 107 || cGame.s_assassin._nCrtAnim > 109) && cGame.s_assassin._nCrtAnim != 209 && !this.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                  cAssassin.s_assStandOnItem = null;
               }
            } else {
               if (Math.abs(cGame.s_assassin.m_pY - this.m_pY) < 45) {
                  this.CheckBlockAssassin();
               }

               // + binds before >>, so this is the midpoint of the top and bottom edges: top 100
               // and bottom 140 give 120, and the player must be below it and within 30 pixels
               // vertically.
               if (cGame.s_assassin.IsFaceTo(this) && cGame.s_assassin.m_pY > this._rect[1] + this._rect[3] >> 1 && Math.abs(cGame.s_assassin.m_pY - this.m_pY) < 30) {
                  if (cGame.s_assassin._nCrtAnim == 77) {
                     this.UpdatePushBox(___anim);
                  } else if (cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim) && (this.IsRectCrossing(cGame.s_assassin._rect, this._rect) || cGame.s_assassin._link == this)) {
                     cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
                     if (cGame.s_assassin.m_pX - this.m_pX < 0) {
                        // Puts the player flush left of the box: box at 200 with half-width 20 and
                        // player's right edge 10 past its x gives 200-20-10 = 170.
                        cGame.s_assassin.m_pX = this.m_pX - (this._rect[2] - this._rect[0] >> 1) - (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX);
                     } else if (cGame.s_assassin.m_pX - this.m_pX > 0) {
                        cGame.s_assassin.m_pX = this.m_pX + (this._rect[2] - this._rect[0] >> 1) + (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]);
                     }

                     this.UpdatePushBox(___anim);
                  }
               } else if (cAssassin.s_assStandOnItem == null && cGame.s_assassin.m_pY < this._rect[1] + this._rect[3] >> 1 && IsPointInRect(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY, this._rect) && (cGame.s_assassin._nCrtAnim != 20 || cGame.s_assassin._nCrtAFrame > 1)) {
                  if (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) || cGame.s_assassin._nCrtAnim == 34) {
                     // Landing needs the player's x strictly between the box's left and right
                     // edges; then it stands 1 pixel below the top edge, and a held or pressed
                     // move key switches to animation 22.
                     if (cGame.s_assassin.m_pX > this._rect[0] && cGame.s_assassin.m_pX < this._rect[2]) {
                        cAssassin.s_assStandOnItem = this;
                        cGame.s_assassin.SetAnim(5);
                        cGame.s_assassin.m_pY = this._rect[1] + 1;
                        cGame.s_assassin.m_aY = cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = 0;
                        if (cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388) || cGame.s_assassin.m_flipX && (cGame.IsKeyHold(2) || cGame.IsKeyPressed(2)) || !cGame.s_assassin.m_flipX && (cGame.IsKeyHold(8) || cGame.IsKeyPressed(8))) {
                           cGame.s_assassin.SetAnim(22);
                        }
                     } else {
                        // Missing the top instead pushes the player out to the side it came from,
                        // by both half-widths, then makes it fall at 3840.
                        if (cGame.s_assassin.m_pX <= this.m_pX && cGame.s_assassin.m_vX > 0) {
                           cGame.s_assassin.m_pX = this.m_pX - (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2 - (this._rect[2] - this._rect[0]) / 2;
                           cGame.s_assassin.m_aX = cGame.s_assassin.m_vX = 0;
                        } else if (cGame.s_assassin.m_pX > this.m_pX && cGame.s_assassin.m_vX < 0) {
                           cGame.s_assassin.m_pX = this.m_pX + (cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0]) / 2 + (this._rect[2] - this._rect[0]) / 2;
                           cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = 0;
                        }

                        cGame.s_assassin.SetAnimFallDown(3840);
                     }
                  } else if (cGame.s_assassin._nCrtAnim == 62) {
                     cGame.s_assassin.SetAnimFallDown(3840);
                  } else if (cGame.s_assassin._nCrtAnim == 63) {
                     // Animation 63 moves the player 15 pixels back against its facing and turns
                     // it around.
                     cGame.s_assassin.m_pX += cGame.s_assassin.m_flipX ? -15 : 15;
                     cGame.s_assassin.m_flipX = !cGame.s_assassin.m_flipX;
                     cGame.s_assassin.SetAnim(0);
                  }
               }
            }

            // An unsupported box falls at a fixed 4096 unless it rides an actor or is in the
            // hit-on-head state.
            if (!this.ItemIsOnGround() && this.s_enemyStandOnItem == null && !___bHitOnHead) {
               this.m_vX = 0;
               this.m_vY = 4096;
            }

            // On the ground or in the hit-on-head state it stops falling and enables the y check.
            if (this.ItemIsOnGround() || ___bHitOnHead) {
               this.s_checkY = true;
               this.m_aX = this.m_vY = 0;
            }

            for(int ___tmp1_2 = 0; ___tmp1_2 < cGame.s_paint_actors_num; ++___tmp1_2) {
               // A type-44 actor in animation 0 whose attack rectangle touches the box breaks it
               // into 7, but only if the box was in 6.
               if (cGame.s_paintActors[___tmp1_2] != null && cGame.s_paintActors[___tmp1_2].m_actorType == 44 && cGame.s_paintActors[___tmp1_2]._nCrtAnim == 0 && this.IsRectCrossing(cGame.s_paintActors[___tmp1_2]._rectAtt, this._rect) && ___anim == 6) {
                  this.SetAnim(7);
                  break;
               }

               if (cGame.s_paintActors[___tmp1_2] != null && cGame.s_paintActors[___tmp1_2].m_actorType == 66 && (cGame.s_paintActors[___tmp1_2]._nCrtAnim == 2 || cGame.s_paintActors[___tmp1_2]._nCrtAnim == 0)) {
                  // The box mounts a type-66 actor in animation 0 or 2 when its position is inside
                  // that actor's rectangle, and is set 1 pixel below its top.
                  if (IsPointInRect(this.m_pX, this.m_pY, cGame.s_paintActors[___tmp1_2]._rect) && this.s_enemyStandOnItem != cGame.s_paintActors[___tmp1_2]) {
                     this.s_enemyStandOnItem = cGame.s_paintActors[___tmp1_2];
                     this.m_pY = cGame.s_paintActors[___tmp1_2]._rect[1] + 1;
                     this.m_vY = this.m_vX = 0;
                  }

                  // Detaches as soon as the rectangles stop crossing; while attached, the other
                  // actor's 8.8 velocity is added to the box's position.
                  if (this.s_enemyStandOnItem == cGame.s_paintActors[___tmp1_2] && !this.IsRectCrossing(this._rect, cGame.s_paintActors[___tmp1_2]._rect)) {
                     this.s_enemyStandOnItem = null;
                  }

                  if (this.s_enemyStandOnItem == cGame.s_paintActors[___tmp1_2]) {
                     this.m_pX += cGame.s_paintActors[___tmp1_2].m_vX >> 8;
                     this.m_pY += cGame.s_paintActors[___tmp1_2].m_vY >> 8;
                  }
               }
            }
         } else {
            cGame.RemoveActor(this);
         }
         break;
      }
      case 7:
         if (this.IsAnimEnded()) {
            // m_params[3] equal to 1 means removal; otherwise the box is reset to animation 6 at
            // the position stored in m_params[1] and m_params[2].
            if (this.m_params[3] == 1) {
               cGame.RemoveActor(this);
               // Returning here skips the _rectNeedUpdate reset below, since the actor is gone.
               return;
            }

            this.SetAnim(6);
            this.m_pX = this.m_params[1];
            this.m_pY = this.m_params[2];
         }
         break;
      case 9:
         // Animation 9 only sets flag bit 16.
         this._flags |= 16;
      }

      this._rectNeedUpdate = false;
   }

/*
 * Runs one frame of behaviour for one actor, using the current animation number (_nCrtAnim) as its
 * state, so each branch picks the next state by calling SetAnim. Almost every decision is driven
 * by the hero actor cGame.s_assassin: rectangle overlap, its animation, key presses and its death.
 * The routines share static state on cGame and cAssassin (camera limits and controller, camActor,
 * s_assStandOnItem, s_LinkActor, s_Door, s_Control, s_Effect), so what one actor writes is seen by
 * other actors in the same frame. The rectangles _rect and _rectAtt are read as left, top, right,
 * bottom and are assumed current when an update runs, except where GetRect is called first.
 */
// Per-type update routines for camera control, carriage, citizen, control, door, eagle and effect actors.
    /**
     * Frame countdown shared by the citizen wait and flee states and by the slow-motion trigger.
     */
    public int m_Timer;
    /**
     * Decides each frame whether this zone owns the camera and which camera limits it supplies.
     * The order matters: clear the limits, check the hero is inside, check the target condition,
     * claim control, then write the limits.
     */
    private void UpdateCameraCtrl() {
        // While the hero is in animation 9 or 50 nothing changes, so the limits and owner from the
        // last frame stay in force.
        if (cGame.s_assassin._nCrtAnim == 9 || cGame.s_assassin._nCrtAnim == 50) {
            return;
        }
        // The owner zeroes all four limits first, so any edge not written again below stays 0 for
        // this frame.
        if (cGame.s_cameraCtrlActor == this) {
            cGame.s_cameraLimitLeft = 0;
            cGame.s_cameraLimitRight = 0;
            cGame.s_cameraLimitTop = 0;
            cGame.s_cameraLimitBottom = 0;
        }
        // Mode 1 needs only overlap with the hero; any other mode needs the hero rect fully inside
        // the zone. Failing either test releases the camera if this zone owned it.
        if (this.m_params[3] == 1) {
            if (!IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                if (cGame.s_cameraCtrlActor == this) {
                    cGame.removeCamCtrl();
                    return;
                }
                return;
            }
        } else if (!IsRectInRect(cGame.s_assassin._rect, this._rect)) {
            if (cGame.s_cameraCtrlActor == this) {
                cGame.removeCamCtrl();
                return;
            }
            return;
        }
        // Condition codes 0–2 only block this frame with a return. Codes 3–5 delete this zone for
        // good and release the camera.
        if (this.m_params[2] != -1) {
            cActor target = cGame.GetActorByUID(this.m_params[2]);
            switch (this.m_params[1]) {
                case 0:
                    // && binds tighter than ||, so this returns for a living target whose
                    // animation has ended, or for any target whose type is not 73, 17, 11 or 29.
                    // It passes when there is no target, or when the target is one of those types
                    // and is either dead or still animating.
                    if (target != null && !isDead(target) && target.IsAnimEnded() || target != null
                            && target.m_actorType != 73 && target.m_actorType != 17 && target.m_actorType != 11
                            && target.m_actorType != 29) {
                        return;
                    }
                    break;
                case 1:
                    // Case 1 goes on only while the target exists with bit 32 clear; case 2 only
                    // while bit 32 is set.
                    if (target == null || (target._flags & 32) != 0) {
                        return;
                    }
                    break;
                case 2:
                    if (target == null || (target._flags & 32) == 0) {
                        return;
                    }
                    break;
                case 3:
                    if (target == null || isDead(target)) {
                        cGame.removeCamCtrl();
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                case 4:
                    // A null target never removes the zone in cases 4 and 5; only case 3 treats a
                    // missing target as met.
                    if (target != null && (target._flags & 32) == 0) {
                        cGame.removeCamCtrl();
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                case 5:
                    if (target != null && (target._flags & 32) != 0) {
                        cGame.removeCamCtrl();
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
        // Claims the camera if no zone owns it, or if the owner is another zone not in mode 1, so
        // a mode-1 owner cannot be displaced. Claiming always needs full containment, even in mode
        // 1.
        if ((cGame.s_cameraCtrlActor == null || cGame.s_cameraCtrlActor != this && cGame.s_cameraCtrlActor.m_params[3] != 1) && IsRectInRect(cGame.s_assassin._rect, this._rect)) {
            cGame.setCamCtrl(this);
        }
        // Bits 1, 4, 2 and 8 copy _rectAtt left, top, right and bottom into the camera limits
        // while the zone crosses the camera rect. This also runs for zones that are not the owner,
        // and only the owner clears the limits.
        if ((this.m_params[0] & 1) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitLeft = this._rectAtt[0];
        }
        if ((this.m_params[0] & 4) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitTop = this._rectAtt[1];
        }
        if ((this.m_params[0] & 2) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitRight = this._rectAtt[2];
        }
        if ((this.m_params[0] & 8) != 0 && IsRectCrossing(this._rect, cGame.s_cameraRect)) {
            cGame.s_cameraLimitBottom = this._rectAtt[3];
        }
    }

    /**
     * Anims 0 and 5 let the hero land on the carriage or hang from it. Anims 1, 4 and 7 hold an
     * attached hero at the centre of _rectAtt.
     */
    private void UpdateCarriage() {
        // The cinematic is stepped every frame before the state switch, whatever the current
        // animation.
        if (IsCinematicRunning()) {
            UpdateCinematic();
        }
        switch (this._nCrtAnim) {
            case 0:
            case 5:
                // The hero rect is refreshed because every test below reads it.
                cGame.s_assassin.GetRect();
                // The link is set while the hero is within 240 px vertically, above the carriage
                // bottom, horizontally over it or overlapping it, and a cinematic runs. It is
                // cleared only if it points here, so another carriage's link survives.
                if ((cGame.s_assassin.m_pX > this._rect[0] && cGame.s_assassin.m_pX < this._rect[2] || IsRectCrossing(this._rect, cGame.s_assassin._rect)) && Math.abs(cGame.s_assassin.m_pY - this.m_pY) < 240 && cGame.s_assassin.m_pY < this._rect[3] && IsCinematicRunning()) {
                    if (cAssassin.s_LinkActor == null || cAssassin.s_LinkActor != this) {
                        cAssassin.s_LinkActor = this;
                    }
                } else if (cAssassin.s_LinkActor == this) {
                    cAssassin.s_LinkActor = null;
                }
                // Only jumping heroes land. Outside the x span or in the lower half they hang; in
                // the upper half they stand and are snapped to 1 px below the top. Example: top
                // 100 and bottom 200 give midpoint 150, so pY 140 stands at pY 101.
                if (cAssassin.s_assStandOnItem != this && IsRectCrossing(cGame.s_assassin._rect, this._rect) && cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)) {
                    if (cGame.s_assassin.m_pX < this._rect[0] || cGame.s_assassin.m_pX > this._rect[2]) {
                        setHeroHangCarriage();
                    } else if (cGame.s_assassin.m_pY <= (this._rect[1] + this._rect[3]) / 2) {
                        cAssassin.s_assStandOnItem = this;
                        cGame.s_assassin.m_vX = 0;
                        cGame.s_assassin.m_vY = 0;
                        cGame.s_assassin.m_aY = 0;
                        cGame.s_assassin.SetAnim(0);
                        cGame.s_assassin.m_pY = this._rect[1] + 1;
                    } else {
                        setHeroHangCarriage();
                    }
                    // The cinematic UID is cleared to -1 after starting, so landing triggers it
                    // only once.
                    if (this.m_params[0] != -1) {
                        InitCinematic(cGame.GetCinemiticIndex(this.m_params[0]));
                        StartCinematic(cGame.GetCinemiticIndex(this.m_params[0]));
                        this.m_params[0] = -1;
                    }
                }
                if (cAssassin.s_assStandOnItem == this) {
                    // The velocity is shifted right by 8 to pixels, so m_vX 768 carries the
                    // standing hero 3 px per frame.
                    cGame.s_assassin.m_pX += this.m_vX >> 8;
                }
                // Anim 61 skips this block and anim 62 returns early. A standing or running hero
                // below the midpoint stops standing; one past either x edge is switched to
                // hanging. Standing also ends when the rects stop overlapping.
                if (cAssassin.s_assStandOnItem == this && cGame.s_assassin._nCrtAnim != 61) {
                    if (cGame.s_assassin._nCrtAnim == 62) {
                        return;
                    }
                    if (cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim)) {
                        if (cGame.s_assassin.m_pY >= (this._rect[1] + this._rect[3]) / 2) {
                            cAssassin.s_assStandOnItem = null;
                        } else if (cGame.s_assassin.m_pX < this._rect[0] || cGame.s_assassin.m_pX > this._rect[2]) {
                            cGame.s_assassin.m_vY = 0;
                            cGame.s_assassin.m_vX = 0;
                            setHeroHangCarriage();
                        }
                    }
                    if (!IsRectCrossing(cGame.s_assassin._rect, this._rect) && cGame.s_assassin._nCrtAnim != 62) {
                        cAssassin.s_assStandOnItem = null;
                        return;
                    }
                    return;
                }
                return;
            // Anim 7 stops the carriage, then shares the anim 1 and 4 handling. After the attach
            // check it only hands the camera back.
            case 7:
                this.m_vX = 0;
                this.m_vY = 0;
                // falls through
            case 1:
            case 4:
                // When the hero is dead the ride ends and the camera goes back to the hero.
                if (cAssassin.isHeroDead()) {
                    if (cAssassin.s_assStandOnItem == this) {
                        cAssassin.s_assStandOnItem = null;
                        if (cGame.camActor == this) {
                            cGame.camActor = cGame.s_assassin;
                            return;
                        }
                        return;
                    }
                    return;
                }
                // s_tmpRect is the lower half of the hero rect: its top is the midpoint of the
                // hero's top and bottom. Example: 50 and 110 give 80. Overlap with _rectAtt
                // attaches the hero, switches to anim 1 and plays sound 20.
                s_tmpRect[1] = (cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3]) >> 1;
                s_tmpRect[0] = cGame.s_assassin._rect[0];
                s_tmpRect[2] = cGame.s_assassin._rect[2];
                s_tmpRect[3] = cGame.s_assassin._rect[3];
                if (cAssassin.s_assStandOnItem != this && IsRectCrossing(this._rectAtt, s_tmpRect)) {
                    cAssassin.s_assStandOnItem = this;
                    SetAnim(1);
                    cGame.PlaySound(20);
                }
                if (this._nCrtAnim == 7) {
                    if (cGame.camActor == this) {
                        cGame.camActor = cGame.s_assassin;
                        return;
                    }
                    return;
                }
                if (cAssassin.s_assStandOnItem == this) {
                    this.m_z_order = cGame.s_assassin.m_z_order - 1;
                    // Pressing key mask 16388 switches the carriage to anim 4; the
                    // end-of-animation check below returns it to 1.
                    if (cGame.IsKeyPressed(16388)) {
                        SetAnim(4);
                    }
                    // The camera follows the carriage. The hero is forced into anim 295 unless it
                    // is already in 295, 307 or 304–306, and is centred on the freshly computed
                    // _rectAtt; for example, left 10 and right 30 give pX 20.
                    cGame.camActor = null;
                    cGame.camActor = this;
                    if (cGame.s_assassin._nCrtAnim != 295 && cGame.s_assassin._nCrtAnim != 307 && (cGame.s_assassin._nCrtAnim < 304 || cGame.s_assassin._nCrtAnim > 306)) {
                        cGame.s_assassin.SetAnim(295);
                    }
                    cGame.s_assassin.m_flipX = this.m_flipX;
                    cGame.s_assassin.m_vX = 0;
                    cGame.s_assassin.m_vY = 0;
                    GetRect();
                    cGame.s_assassin.m_pX = (this._rectAtt[0] + this._rectAtt[2]) >> 1;
                    cGame.s_assassin.m_pY = (this._rectAtt[1] + this._rectAtt[3]) >> 1;
                } else if (cGame.camActor == this) {
                    cGame.camActor = cGame.s_assassin;
                }
                if (IsAnimEnded()) {
                    SetAnim(1);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A citizen waits in anim 2 and walks between m_paramX1 and m_paramX2 in anim 5. In anim 20 it
     * reacts to the hero, then moves away in anim 8 for m_Timer frames before waiting again.
     */
    private void UpdateCitizen() {
        // Velocity is zeroed every frame, so only the walk and move-away states set a nonzero
        // value.
        this._rectNeedUpdate = true;
        this.m_vX = 0;
        this.m_vY = 0;
        switch (this._nCrtAnim) {
            case 2:
                this.m_vX = 0;
                // The post-decrement lets the wait last m_Timer + 2 calls: a timer of 3 returns at
                // 3, 2, 1 and 0, and goes on at -1.
                if (this.m_Timer-- >= 0) {
                    return;
                }
                // The heading flips only at or beyond a bound, so a citizen stopped mid-path keeps
                // its direction.
                if (this.m_pX <= this.m_paramX1 || this.m_pX >= this.m_paramX2) {
                    this.m_flipX = !this.m_flipX;
                }
                SetAnim(5);
                return;
            case 5:
                // 768 is 3 px per frame, given the >> 8 applied to m_vX in UpdateCarriage.
                this.m_vX = this.m_flipX ? -768 : 768;
                if ((this.m_flipX && this.m_pX <= this.m_paramX1) || (!this.m_flipX && this.m_pX >= this.m_paramX2)) {
                    // The wait length depends on the end reached: m_paramTime at the left bound,
                    // m_paramTime2 at the right.
                    this.m_Timer = this.m_flipX ? this.m_paramTime : this.m_paramTime2;
                    SetAnim(2);
                    return;
                }
                return;
            case 8:
                // _nCrtAnim is 8 here, so this is 8 + 768 - 8 = 768, the same speed as walking; it
                // is negated when flipped.
                this.m_vX = this._nCrtAnim + 768 + -8;
                if (this.m_flipX) {
                    this.m_vX = -this.m_vX;
                }
                // The decrement comes before the compare == 0, so the timer of 30 set in anim 20
                // moves for 30 frames. The timer is then 0, so the next wait is only two calls.
                this.m_Timer--;
                if (this.m_Timer == 0) {
                    SetAnim(2);
                    this.m_vX = 0;
                    return;
                }
                return;
            case 20:
                this.m_vX = 0;
                // The citizen leaves anim 20 when the animation ends or hero state bit 128 is set.
                // Since flipX means negative x, facing flipX = (left of hero) moves it away from
                // the hero.
                if (IsAnimEnded() || (cGame.s_assassin.m_state & 128) != 0) {
                    this.m_Timer = 30;
                    SetAnim(8);
                    this.m_flipX = this.m_pX < cGame.s_assassin.m_pX;
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Trigger actor. Anim 3 starts and times slow motion, anims 4 and 10 change the game state,
     * anim 8 runs its own cinematic under a target condition, and anim 9 ends the cinematic of
     * cGame.s_Control.
     */
    private void UpdateControl() {
        switch (this._nCrtAnim) {
            case 3:
                // On first overlap, slow motion starts with m_paramTime2 and lasts m_paramTime *
                // m_paramTime2 frames; for example, 20 and 2 give 40. The countdown runs in any
                // anim-3 actor while s_slowMotion is true, touched or not.
                if (!s_slowMotion) {
                    if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                        StartSlowMotion(this.m_paramTime2);
                        if (s_SlowFactor <= 0) {
                            s_SlowFactor = 1;
                        }
                        this.m_Timer = this.m_paramTime * this.m_paramTime2;
                        return;
                    }
                    return;
                }
                this.m_Timer--;
                if (this.m_Timer <= 0) {
                    StopSlowMotion();
                    // Bit 32 is set before removal, so anything holding this actor can see it is
                    // finished.
                    this._flags |= 32;
                    cGame.RemoveActor(this);
                    return;
                }
                return;
            case 4:
                // Switches to game state 15 on overlap, unless the hero is dead or in anim 50.
                if (cGame.s_assassin._nCrtAnim != 50 && !cAssassin.isHeroDead() && IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    cGame.setGameState(15);
                    return;
                }
                return;
            case 8:
                // Codes 0–2 block starting; 3–5 start the cinematic themselves and skip the shared
                // tail; 10–12 block while their condition holds; 13–15 end a running cinematic;
                // 17–19 call ChangeCinematic. Unlike the camera zone, case 1 here tests bit 16.
                if (this.m_params[2] != -1) {
                    cActor target = cGame.GetActorByUID(this.m_params[2]);
                    switch (this.m_params[1]) {
                        case 0:
                            if (target != null && !isDead(target) && target.IsAnimEnded() || target != null
                                    && target.m_actorType != 73 && target.m_actorType != 17 && target.m_actorType != 11
                                    && target.m_actorType != 29) {
                                return;
                            }
                            break;
                        case 1:
                            if (target == null || (target._flags & 16) == 0) {
                                return;
                            }
                            break;
                        case 2:
                            if (target == null || (target._flags & 32) == 0) {
                                return;
                            }
                            break;
                        case 3:
                            if (!IsCinematicRunning()) {
                                // Starts only when there is no target, or when the target is of
                                // type 73, 17, 11 or 29 and is dead with its animation ended.
                                if (target != null && target.m_actorType != 73 && target.m_actorType != 17
                                        && target.m_actorType != 11 && target.m_actorType != 29
                                        || target != null && (!isDead(target) || !target.IsAnimEnded())) {
                                    return;
                                }
                                RunControlCinematic();
                                return;
                            }
                            break;
                        case 4:
                            if (!IsCinematicRunning()) {
                                if (target != null && (target._flags & 16) != 0) {
                                    RunControlCinematic();
                                }
                                return;
                            }
                            break;
                        case 5:
                            if (!IsCinematicRunning()) {
                                if (target != null && (target._flags & 32) != 0) {
                                    RunControlCinematic();
                                }
                                return;
                            }
                            break;
                        case 10:
                            // Blocks while the target is missing or dead with its animation ended,
                            // so the cinematic runs only while the target lives or is still
                            // animating. Cases 11 and 12 block while bit 16 or 32 is set.
                            if (target == null || isDead(target) && target.IsAnimEnded()) {
                                return;
                            }
                            break;
                        case 11:
                            if (target != null && (target._flags & 16) != 0) {
                                return;
                            }
                            break;
                        case 12:
                            if (target != null && (target._flags & 32) != 0) {
                                return;
                            }
                            break;
                        case 13:
                            if ((target == null || isDead(target) && target.IsAnimEnded()) && IsCinematicRunning()) {
                                // After ending, control still reaches the tail below, which calls
                                // RunControlCinematic when none is running.
                                EndCinematic();
                            }
                            break;
                        case 14:
                            if (target != null && (target._flags & 16) != 0 && IsCinematicRunning()) {
                                EndCinematic();
                            }
                            break;
                        case 15:
                            if (target != null && (target._flags & 32) != 0 && IsCinematicRunning()) {
                                EndCinematic();
                            }
                            break;
                        case 17:
                            // Needs both m_GoodsType and m_params[3] to be set (not -1), and a
                            // target that is missing or dead with its animation ended.
                            if (target != null && (!isDead(target) || !target.IsAnimEnded())
                                    || this.m_GoodsType == -1 || this.m_params[3] == -1) {
                                return;
                            }
                            ChangeCinematic();
                            return;
                        case 18:
                            if (target != null && (target._flags & 16) != 0 && this.m_GoodsType != -1 && this.m_params[3] != -1) {
                                ChangeCinematic();
                            }
                            return;
                        case 19:
                            if (target != null && (target._flags & 32) != 0 && this.m_GoodsType != -1 && this.m_params[3] != -1) {
                                ChangeCinematic();
                            }
                            return;
                        default:
                            break;
                    }
                }
                // Default path: start the cinematic if idle, then advance it in the same frame.
                if (!IsCinematicRunning()) {
                    RunControlCinematic();
                }
                if (IsCinematicRunning()) {
                    UpdateCinematic();
                    return;
                }
                return;
            case 9:
                switch (this.m_params[1]) {
                    case 16:
                        // Only code 16 acts. On hero overlap it ends the target's cinematic, but
                        // only when the target is cGame.s_Control.
                        if (IsRectCrossing(cGame.s_assassin._rect, this._rect) && this.m_params[2] != -1) {
                            cActor target2 = cGame.GetActorByUID(this.m_params[2]);
                            if (target2 != null && target2 == cGame.s_Control && target2.IsCinematicRunning()) {
                                target2.EndCinematic();
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 10:
                // Changes to game state 12 on the first update, with no condition.
                cGame.setGameState(12);
                return;
            default:
                return;
        }
    }

    /**
     * Anims 0–3 handle the hero using the door and hold the last frame where needed. Anims 4–7
     * follow the actor m_params[0]: 4 waits for it, 5 holds for m_params[1] time, 7 returns to 4.
     */
    private void UpdateDoor() {
        switch (this._nCrtAnim) {
            case 0:
                // The hero can use the door only while overlapping it, not in anims 267, 89 or 90,
                // and unseen by enemies; otherwise the hint is removed.
                boolean checkk_state = cGame.s_assassin._nCrtAnim != 267 && cGame.s_assassin._nCrtAnim != 89 && cGame.s_assassin._nCrtAnim != 90 && IsRectCrossing(cGame.s_assassin._rect, this._rect) && !isAnyEnemySeeHero();
                if (!checkk_state) {
                    DestroyKeyActor();
                    break;
                } else if (cGame.IsKeyPressed(16388)) {
                    cGame.s_assassin._extraLink = this;
                    cGame.s_assassin.m_vX = 0;
                    cGame.s_assassin.m_vY = 0;
                    cGame.s_assassin.SetAnim(267);
                    DestroyKeyActor();
                    cGame.ClearKey();
                    break;
                } else if (this.m_state == 1) {
                    if (this._key == null || this._key._nCrtAnim != 7) {
                        DestroyKeyActor();
                        AddHintKey(7, this.m_pX, this.m_pY + -115);
                    }
                    this._key.m_pX = this.m_pX;
                    this._key.m_pY = this.m_pY + -115;
                }
                break;
            case 1:
                DestroyKeyActor();
                // The door holds on its last frame with time 0. When the hero's z_order is -2, the
                // hero moves to anim 269 with z_order 100.
                if (IsAnimEnded() || (cGame.s_assassin.m_z_order == -2 && this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) + -1)) {
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                    if (cGame.s_assassin.m_z_order == -2) {
                        cGame.s_assassin.SetAnim(269);
                        cGame.s_assassin.m_z_order = 100;
                    }
                }
                break;
            case 2:
                // At the end, an unlinked door returns to anim 0; a linked one snaps the hero's x
                // to the door and holds its last frame.
                if (IsAnimEnded() || this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) + -1) {
                    if (cGame.s_assassin._extraLink != this) {
                        SetAnim(0);
                        break;
                    }
                    cGame.s_assassin.m_pX = this.m_pX;
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                }
                break;
            case 3:
                // Anim 3 releases the hero link and restores the hero's z_order to 100.
                if (cGame.s_assassin._extraLink == this) {
                    cGame.s_assassin._extraLink = null;
                    cGame.s_assassin.m_z_order = 100;
                }
                if (IsAnimEnded()) {
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                }
                break;
            case 4:
                boolean checkk_state2 = false;
                // Assigning rather than OR-ing clears every other bit, including 16 and 64, on
                // each frame in anim 4.
                this._flags = 4096;
                if (this.m_params[0] == -1 || this.m_params[1] < 0) {
                    break;
                }
                cActor actor = cGame.GetActorByUID(this.m_params[0]);
                // Triggers only for a type-58 actor in anims 1, 4, 6, 8, 10 or 12. Bit 16 is set
                // and cGame.s_Door points here.
                if (actor != null && actor.m_actorType == 58) {
                    switch (actor._nCrtAnim) {
                        case 1:
                        case 4:
                        case 6:
                        case 8:
                        case 10:
                        case 12:
                            checkk_state2 = true;
                            break;
                    }
                    if (checkk_state2) {
                        SetAnim(5);
                        this._flags |= 16;
                        if (cGame.s_Door == null || cGame.s_Door != this) {
                            cGame.s_Door = this;
                        }
                    }
                }
                break;
            case 5:
                if (IsAnimEnded()) {
                    // -4097 is ~4096, so this clears bit 4096 and sets 64. A duration of 0 stays
                    // in anim 5 forever; otherwise frame time adds up, e.g. 3000 at 50 per frame
                    // moves to anim 7 after 60 frames.
                    this._flags |= 64;
                    this._flags &= -4097;
                    if (this.m_params[1] == 0) {
                        return;
                    }
                    this.m_params[2] = this.m_params[2] + GLLib.s_game_frameDT;
                    if (this.m_params[2] >= this.m_params[1]) {
                        SetAnim(7);
                        this.m_params[2] = 0;
                    }
                }
                break;
            case 6:
                if (IsAnimEnded() || this._nCrtAFrame == this._sprite.GetAFrames(this._nCrtAnim) + -1) {
                    this._nCrtAFrame = this._sprite.GetAFrames(this._nCrtAnim) - 1;
                    this._nCrtTime = 0;
                }
                break;
            case 7:
                this._flags |= 4096;
                if (IsAnimEnded()) {
                    if (cGame.s_Door == this) {
                        cGame.s_Door = null;
                    }
                    SetAnim(4);
                    // -17 is ~16, which clears the bit set in anim 4; s_Door is released only if
                    // it points here.
                    this._flags &= -17;
                }
                break;
            default:
                break;
        }
        // Applies this door's flags and rect to type-11 actors within 50 px horizontally. The loop
        // stops at the first null slot.
        for (int i = 0; i < cGame.s_paint_actors_num && cGame.s_paintActors != null && cGame.s_paintActors[i] != null; i++) {
            if (cGame.s_paintActors[i].m_actorType == 11 && Math.abs(this.m_pX - cGame.s_paintActors[i].m_pX) <= 50) {
                Common_Update_Collide_Actor(cGame.s_paintActors[i], this._flags, this._rect);
            }
        }
    }

    /**
     * Overlap moves anim 3 to 7 and anim 5 to 6; anims 6 and 7 remove the actor once they end.
     */
    private void UpdateEagle() {
        switch (this._nCrtAnim) {
            case 3:
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    SetAnim(7);
                    return;
                }
                return;
            case 5:
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    SetAnim(6);
                    return;
                }
                return;
            case 6:
            case 7:
                if (IsAnimEnded()) {
                    cGame.RemoveActor(this);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void UpdateEffect() {
        // Checked before the branches, so the hero's current effect gets bit 64 at animation end
        // in every animation, including 5.
        if (cAssassin.s_Effect == this && IsAnimEnded()) {
            this._flags |= 64;
        }
        if (this._nCrtAnim == 5) {
            return;
        }
        if (this._nCrtAnim == 2) {
            if (!IsAnimEnded()) {
                return;
            }
            // Anim 2 only sets flags 32 and 64, and only when m_uniID is -1; the actor is never
            // removed here.
            if (this.m_uniID == -1) {
                this._flags |= 32;
                this._flags |= 64;
                return;
            }
            return;
        }
        if (this._nCrtAnim == 4) {
            GetRect();
            // Sends message 4 on every frame of overlap, except while the hero is in anim 317,
            // with GetRect called first so the rect is current.
            if (IsRectCrossing(this._rect, cGame.s_assassin._rect) && cGame.s_assassin._nCrtAnim != 317) {
                cGame.s_assassin.SendMessage(4, 0, 0, this);
            }
        }
        // Every animation except 5 and 2 removes the effect when it ends, but only if m_uniID is
        // -1.
        if (IsAnimEnded() && this.m_uniID == -1) {
            cGame.RemoveActor(this);
        }
    }

/*
 * Runs in-level trigger actors. Each frame UpdateEvent picks a behavior from the actor's current
 * animation index. The trigger then acts, mostly when its rectangle overlaps the hero's
 * (cGame.s_assassin), on hero motion, other actors' flags, the camera, sound, dialog or game
 * state. Triggers find partner actors by UID through cGame.GetActorByUID and keep progress in
 * m_state, m_subState and reused param fields; many hand themselves to cGame.RemoveActor once
 * their effect is applied. Static fields hold state shared across triggers and frames: the
 * hero-scale sequence, the hide-range toggle, the enemy wave grid and the four QTE icon players.
 */

    /**
     * Starting health for case-30 wave enemies of type 23, also indexed by cGame.s_difficulty.
     */
    public static final int ENEMY_THROW_GUARD_MAX_BLOOD[];
    /**
     * Bit flags tested and set across actors, including 1, 0x10, 0x20, 0x40, 0x80, 0x200 and
     * 0x2000; the negative literals used with &= (-9, -17, -65, -129, -513) are ~8, ~0x10, ~0x40,
     * ~0x80 and ~0x200, each clearing one bit.
     */
    public int _flags;
    /**
     * Reused by the key-sequence trigger (case 31) to hold its four unpacked key values; set to
     * null when that sequence ends.
     */
    public int[] _rectAtt;
    /**
     * Case 24 points the hero's extra link at the hiding spot he entered; case 14 expects a
     * type-69 actor here and clears it when that actor reaches its rect.
     */
    public cActor _extraLink;
    /**
     * Written only by a case-23 trigger whose m_link_UID names this enemy: true while the enemy
     * overlaps that trigger and is not dead.
     */
    private boolean m_enemyBlind = false;
    /**
     * Health for enemies; the key-sequence trigger instead uses it as a frame counter, where 0
     * means its setup has not run yet.
     */
    public int m_blood;
    /**
     * UID of a partner actor looked up with cGame.GetActorByUID; -1 means none and makes several
     * cases skip the lookup.
     */
    private int m_link_UID;
    /**
     * Key-sequence trigger: index of the icon whose key is expected now; adding 10 ends input
     * handling, since input is only taken while it is below 10.
     */
    private int m_paramX2;
    /**
     * Reused per trigger: camera X target (case 0), guard UID (case 29), approach speed read by
     * case 18, wave count (case 30), dialog argument (case 21) or current expected key (case 31).
     */
    private int m_Att_action;
    /**
     * Reused per trigger: camera Y target (case 0), target x for the high-jump push (case 33),
     * second guard UID (case 29), enemies per wave (case 30) or text step (case 42).
     */
    public int m_GoodsType;
    /**
     * Hint or icon actor created by AddHintKey or AddTouchQteIcon and dropped by DestroyKeyActor;
     * callers compare its sprite and animation first so it is not rebuilt every frame.
     */
    public cActor _key;
    /**
     * Hero-scale sequence driven by case 10: set once the scale QTE is answered, and read there
     * together with m_HeroScale_Value, which is -1 until the sequence starts and then 100.
     */
    public static boolean m_HeroNeedScale = false;
    /**
     * Set with m_HeroNeedScale when the scale QTE is answered; case 10 starts the scale sequence
     * only while it is true, and clears it when the hero passes the trigger.
     */
    public static boolean m_disableKeyWhenAssassinFly = false;
    /**
     * Text overlay state filled in by case 42: a copy of DRAWPALTEXTOUT, a step value, a timer and
     * a total time, with the text in PalstaticText.
     */
    public static int DRAWPALTEXTOUT;
    /**
     * Grid of wave enemies as [wave][slot] for case 30; being static it is shared by every wave
     * trigger, and a non-null grid means waves are already under way.
     */
    private static cActor mTmpEnemy[][];
    /**
     * Indexed by the expected key value of case 31, which comes from one nibble of m_params[1].
     */
    private static int[] P_KEYS;
    /**
     * One icon player per key position of case 31; created on first use and set back to null when
     * the sequence ends.
     */
    public static GLLibPlayer[] m_EVENT_player;

    /**
     * Runs one frame of trigger logic chosen by _nCrtAnim. Most cases do nothing unless this
     * actor's _rect overlaps the hero's, and many call RemoveActor on themselves right after
     * applying their effect. Cases read and write the hero, partner actors found by UID, and
     * static state in cGame and cAssassin.
     */
    private void UpdateEvent()
    {
        switch (_nCrtAnim)
        {
            // While the hero overlaps this trigger and it is on screen, each nonzero m_Att_action
            // or m_GoodsType becomes the event camera X or Y; leaving resets both to 0.
            case 0: // '\0'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && OnScreenTest())
                {
                    if (m_Att_action != 0)
                        cGame.m_EventCameraX = m_Att_action;
                    if (m_GoodsType != 0)
                        cGame.m_EventCameraY = m_GoodsType;
                } else
                {
                    cGame.m_EventCameraX = 0;
                    cGame.m_EventCameraY = 0;
                }
                break;

            // On contact, a linked actor of type 41 gets flag 0x10 and animation 6; the trigger is
            // removed on contact even when no link is set.
            case 13: // '\r'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    if (m_link_UID != -1)
                    {
                        cActor target = cGame.GetActorByUID(m_link_UID);
                        if (target != null && target.m_actorType == 41)
                        {
                            target._flags |= 0x10;
                            target.SetAnim(6);
                        }
                    }
                    cGame.RemoveActor(this);
                }
                break;

            // Clears bits m_params[3] on actor m_params[1]. m_params[0] picks when: 0 fires at
            // once, 1 needs hero contact, 2 needs contact and actor m_params[2] off screen or
            // gone; mode 2 with m_params[2] == 0 never fires.
            case 3: // '\003'
                if ((m_params[0] == 1 || m_params[0] == 2) && !IsRectCrossing(cGame.s_assassin._rect, _rect))
                    break;
                if (m_params[0] == 2)
                {
                    if (m_params[2] == 0)
                        break;
                    cActor checkActor = cGame.GetActorByUID(m_params[2]);
                    if (checkActor != null && checkActor.OnScreenTest())
                        break;
                }
                // A missing target is tolerated: the trigger is still removed.
                cActor clearTarget = cGame.GetActorByUID(m_params[1]);
                if (clearTarget != null)
                {
                    clearTarget._flags &= ~m_params[3];
                    if (clearTarget.m_actorType == 21)
                        clearTarget._flags |= 0x10;
                }
                cGame.RemoveActor(this);
                break;

            // Same firing rules as case 3, but ORs bits m_params[3] into the target instead of
            // clearing them.
            case 2: // '\002'
                if ((m_params[0] == 1 || m_params[0] == 2) && !IsRectCrossing(cGame.s_assassin._rect, _rect))
                    break;
                if (m_params[0] == 2)
                {
                    if (m_params[2] == 0)
                        break;
                    cActor watchActor = cGame.GetActorByUID(m_params[2]);
                    if (watchActor != null && watchActor.OnScreenTest())
                        break;
                }
                cActor setTarget = cGame.GetActorByUID(m_params[1]);
                if (setTarget != null)
                {
                    setTarget._flags |= m_params[3];
                    // Bit 1 also forces m_flipX, so a mask containing 1 turns the target around.
                    if ((setTarget._flags & 1) != 0)
                        setTarget.m_flipX = true;
                    // When the target is the hero, bit 0x200 of the mask is mirrored onto the item
                    // he stands on, set or cleared to match.
                    if (setTarget == cGame.s_assassin && cAssassin.s_assStandOnItem != null)
                        if ((m_params[3] & 0x200) != 0)
                            cAssassin.s_assStandOnItem._flags |= 0x200;
                        else
                            cAssassin.s_assStandOnItem._flags &= -513;
                    // Type-11 actors whose stand-on item now has 0x200 receive it too; this loop
                    // only sets the bit and never clears it.
                    for (int i = 0; i < cGame.s_actors_num; i++)
                        if (cGame.s_actors[i] != null && cGame.s_actors[i].m_actorType == 11 && cGame.s_actors[i].s_enemyStandOnItem != null && (cGame.s_actors[i].s_enemyStandOnItem._flags & 0x200) != 0)
                            cGame.s_actors[i]._flags |= 0x200;

                }
                cGame.RemoveActor(this);
                break;

            // Cases 6 and 7 turn cGame.IsFireWorkWorking on and off on contact and stay in play.
            case 6: // '\006'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                    cGame.IsFireWorkWorking = true;
                break;

            case 7: // '\007'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                    cGame.IsFireWorkWorking = false;
                break;

            // Paired trigger: pressing the key inside trigger A links the hero to its partner B
            // (m_link_UID) and starts a fade-in; B, seeing the link to itself once m_fadeIn is
            // false, places him at B's bottom center, resets the camera, starts a fade-out and
            // unlinks. Nothing runs while the hero stands on an item.
            case 16: // '\020'
                if (cAssassin.s_assStandOnItem == null)
                {
                    m_z_order = 300;
                    if (cGame.s_assassin._link == this)
                    {
                        // Leaving a hiding spot on the way through: bit 8 of the hero state is
                        // cleared and his z-order goes back to 100.
                        if (cAssassin.s_LinkForHide != null)
                        {
                            cGame.s_assassin.m_state &= -9;
                            cGame.s_assassin.m_z_order = 100;
                            cAssassin.s_LinkForHide = null;
                        }
                        if (cGame.s_assassin._link == this && !cGame.m_fadeIn)
                        {
                            cGame.s_assassin.m_flipX = (m_paramX1 & 1) != 0;
                            // Example: rect {100, 40, 140, 90} gives pX (100 + 140) >> 1 = 120 and
                            // pY 90, the bottom edge.
                            cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                            cGame.s_assassin.m_pY = _rect[3];
                            cGame.s_assassin.SetAnim(285);
                            cGame.s_assassin.GetRect();
                            // The camera controller and camera are updated after the hero moves,
                            // so the fade-out begins on the new view.
                            if (cGame.s_cameraCtrlActor != null)
                                cGame.s_cameraCtrlActor.Update();
                            cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
                            cGame.startFadeOut(16);
                            ((cActor) cGame.s_assassin).addLink(null);
                        }
                    } else
                    if (m_link_UID != -1)
                    {
                        if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                        {
                            AddHintKey(1, _rect[0] + _rect[2] >> 1, m_pY - 15);
                            // Entry is refused mid-jump or in the air; velocities and
                            // accelerations are zeroed so the hero holds still during the fade.
                            if (cGame.IsKeyPressed(16388) && !cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && cGame.s_assassin.s_onGround)
                            {
                                DestroyKeyActor();
                                cActor hero1 = cGame.s_assassin;
                                cActor hero2 = cGame.s_assassin;
                                cActor hero3 = cGame.s_assassin;
                                cGame.s_assassin.m_aY = 0;
                                hero3.m_aX = 0;
                                hero2.m_vY = 0;
                                hero1.m_vX = 0;
                                cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                                cActor linked = cGame.GetActorByUID(m_link_UID);
                                if (linked != null)
                                    ((cActor) cGame.s_assassin).addLink(linked);
                                cGame.startFadeIn(16);
                                cGame.s_assassin.SetAnim(284);
                            }
                        } else
                        {
                            // The hint only shows while the hero is inside the rect.
                            DestroyKeyActor();
                        }
                    }
                }
                break;

            // m_state: 0 waiting, 1 hero held at the rect center with zero motion, 2 released and
            // waiting for him to land before re-arming. The update is skipped while a control
            // cinematic runs with the hero held.
            case 17: // '\021'
                if (cGame.s_Control != null && cGame.s_Control.IsCinematicRunning() && m_state == 1)
                    break;
                if (m_state == 0 && IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    m_state = 1;
                    cGame.s_assassin.SetAnim(297);
                    cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                    cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
                    cActor hero1 = cGame.s_assassin;
                    cActor hero2 = cGame.s_assassin;
                    cActor hero3 = cGame.s_assassin;
                    cGame.s_assassin.m_vY = 0;
                    hero3.m_vX = 0;
                    hero2.m_aY = 0;
                    hero1.m_aX = 0;
                } else
                if (m_state == 1 && !IsRectCrossing(cGame.s_assassin._rect, _rect))
                    m_state = 2;
                // While held and not in animation 298 or 293, key 2 launches up-left (vX -4864, vY
                // -5632, flipped), key 8 the mirror image, and IsKeyPressed(33024) drops him
                // through SetAnimFallDown(3840).
                if (m_state == 1 && cGame.s_assassin._nCrtAnim != 298 && cGame.s_assassin._nCrtAnim != 293)
                    if (cGame.IsKeyPressed(2))
                    {
                        cGame.s_assassin.SetAnim(19);
                        cGame.s_assassin.m_vX = -4864;
                        cGame.s_assassin.m_vY = -5632;
                        cGame.s_assassin.m_flipX = true;
                        m_state = 2;
                    } else
                    if (cGame.IsKeyPressed(8))
                    {
                        cGame.s_assassin.SetAnim(19);
                        cGame.s_assassin.m_vX = 4864;
                        cGame.s_assassin.m_vY = -5632;
                        cGame.s_assassin.m_flipX = false;
                        m_state = 2;
                    } else
                    if (cGame.IsKeyPressed(33024))
                    {
                        cGame.s_assassin.SetAnimFallDown(3840);
                        m_state = 2;
                    }
                // Re-arms only once the hero is on the ground or on an item.
                if (m_state == 2 && (cGame.s_assassin.s_onGround || cAssassin.s_assStandOnItem != null))
                    m_state = 0;
                break;

            // Hiding spot: offered only when the hero is not already linked to it, not in any
            // listed animation, overlaps the rect and no enemy sees him.
            case 24: // '\030'
            {
                boolean canHide = cGame.s_assassin._extraLink != this && cGame.s_assassin._nCrtAnim != 291 && cGame.s_assassin._nCrtAnim != 270 && cGame.s_assassin._nCrtAnim != 271 && cGame.s_assassin._nCrtAnim != 90 && cGame.s_assassin._nCrtAnim != 89 && cGame.s_assassin._nCrtAnim != 43 && IsRectCrossing(cGame.s_assassin._rect, _rect) && !isAnyEnemySeeHero();
                if (canHide)
                {
                    if (cGame.IsKeyPressed(16388))
                    {
                        // Entering: the extra link records this spot; SetAnim(0) and
                        // EnsureOnGround snap him down before animation 267, and the hint and
                        // pending keys are cleared.
                        cGame.s_assassin._extraLink = this;
                        cGame.s_assassin.SetAnim(0);
                        cGame.s_assassin.EnsureOnGround();
                        cGame.s_assassin.m_vX = 0;
                        cGame.s_assassin.m_vY = 0;
                        cGame.s_assassin.SetAnim(267);
                        DestroyKeyActor();
                        cGame.ClearKey();
                    } else
                    {
                        // With m_state 1, the hint is rebuilt only when missing or showing another
                        // animation, then kept 15 above this actor.
                        if (m_state == 1)
                        {
                            if (_key == null || _key._nCrtAnim != 7)
                            {
                                DestroyKeyActor();
                                AddHintKey(7, m_pX, m_pY - 15);
                            }
                            _key.m_pX = m_pX;
                            _key.m_pY = m_pY - 15;
                        }
                        break;
                    }
                } else
                {
                    DestroyKeyActor();
                }
                break;
            }

            // Calls in a linked type-4 enemy in animation 33 and state 0 or 2: flags 0x20 and 0x80
            // cleared, 0x10 set. It is placed just outside the camera on the side it was on, 70
            // below the camera top, and moves toward the hero at its own m_Att_action speed in
            // state 1.
            case 18: // '\022'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (m_link_UID != -1)
                    {
                        cActor enemy = cGame.GetActorByUID(m_link_UID);
                        if (enemy != null && enemy.m_actorType == 4 && enemy._nCrtAnim == 33 && (enemy.m_state == 0 || enemy.m_state == 2))
                        {
                            enemy._flags &= ~0x20;
                            enemy._flags &= -129;
                            enemy._flags |= 0x10;
                            if (enemy.m_pX > cGame.s_assassin.m_pX)
                            {
                                enemy.m_vX = -enemy.m_Att_action;
                                enemy.m_flipX = true;
                                // One rect width beyond the right camera edge,
                                // cGame.s_cameraRect[2]; the other branch mirrors this left of
                                // s_cameraRect[0].
                                enemy.m_pX = cGame.s_cameraRect[2] + (enemy._rect[2] - enemy._rect[0]);
                                enemy.m_pY = cGame.s_cameraRect[1] + 70;
                            } else
                            {
                                enemy.m_vX = enemy.m_Att_action;
                                enemy.m_flipX = false;
                                enemy.m_pX = cGame.s_cameraRect[0] - (enemy._rect[2] - enemy._rect[0]);
                                enemy.m_pY = cGame.s_cameraRect[1] + 70;
                            }
                            enemy.m_state = 1;
                        }
                    }
                }
                break;

            // gap is this trigger's bottom to the hero's top. Between m_params[1] and m_params[0]
            // it shows a QTE; m_params[2]..m_params[3] is the scale range accepted on contact, and
            // m_params[4] the scale delay.
            case 10: // '\n'
            {
                if (m_heroMeetDeadWall)
                {
                    cGame.RemoveActor(this);
                    break;
                }
                // Example with m_params[0] = 200 and m_params[1] = 80: gap 120 shows the QTE, gap
                // 50 falls to the hint checks below, and a negative gap ends the trigger.
                int gap = cGame.s_assassin._rect[1] - _rect[3];
                if (gap > m_params[1] && gap < m_params[0])
                {
                    if (!m_HeroNeedScale)
                    {
                        cGame.enableBlur();
                        // The touch icon is rebuilt only when the hero's key is not sprite 70 at
                        // animation 0, then pinned at camera offset (240, 160) every frame.
                        if (cGame.s_assassin._key == null || cGame.s_assassin._key._sprite != cGame.s_sprites[70] || cGame.s_assassin._key._nCrtAnim != 0)
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            ((cActor) cGame.s_assassin).AddTouchQteIcon(cGame.s_cameraX + 240, cGame.s_cameraY + 160);
                        }
                        cGame.s_assassin._key.m_pX = cGame.s_cameraX + 240;
                        cGame.s_assassin._key.m_pY = cGame.s_cameraY + 160;
                        if (((cActor) cGame.s_assassin).pointerDragInQteIcon())
                            cGame.s_assassin._key.SetAnim(1);
                        // Key 1 or a touch on the icon answers it; both scale values become -1 so
                        // the first frame outside the window can start the sequence.
                        if (cGame.IsKeyPressed(1) || ((cActor) cGame.s_assassin).pointerInQteIcon())
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            m_HeroNeedScale = true;
                            int resetValue = -1;
                            m_HeroScale_Value = resetValue;
                            m_HeroScale_Limit_Value = resetValue;
                            cGame.ClearKey();
                            if (cGame.s_assassin._nCrtAnim != 4)
                                cGame.s_assassin.SetAnim(4);
                            m_disableKeyWhenAssassinFly = true;
                        }
                    }
                    break;
                }
                // Contact without the scale sequence, or with m_HeroScale_Value outside
                // m_params[2]..m_params[3], shows hint 71 and calls setHeroDamage(999); otherwise
                // hint 35 follows the hero.
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (!m_HeroNeedScale || m_HeroScale_Value < m_params[2] || m_HeroScale_Value > m_params[3])
                    {
                        cGame.s_assassin.DestroyKeyActor();
                        cGame.s_assassin.AddHintKey(71, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
                        cAssassin.setHeroDamage(999);
                    } else
                    {
                        if (cGame.s_assassin._key == null || cGame.s_assassin._key._nCrtAnim != 35)
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            cGame.s_assassin.AddHintKey(35, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
                        }
                        cGame.s_assassin._key.m_pX = cGame.s_assassin.m_pX;
                        cGame.s_assassin._key.m_pY = cGame.s_assassin.m_pY - 115;
                    }
                    break;
                }
                if (cGame.s_assassin._key != null && cGame.s_assassin._key._nCrtAnim == 39)
                    cGame.s_assassin.DestroyKeyActor();
                // First frame after the QTE, marked by value -1: animation 28, zoom flags false,
                // value 100 and delay m_params[4].
                if (m_HeroNeedScale && m_disableKeyWhenAssassinFly && m_HeroScale_Value == -1)
                {
                    cGame.s_assassin.SetAnim(28);
                    boolean zoomIn = false;
                    m_HeroScaleDefaultIsZoomIn = zoomIn;
                    m_HeroScaleZoomIn = zoomIn;
                    m_HeroScale_Value = 100;
                    m_HeroScaleDelay = m_params[4];
                }
                if (gap > 0 && gap < m_params[0])
                {
                    if (m_HeroScale_Value >= m_params[2] && m_HeroScale_Value <= m_params[3])
                    {
                        if (cGame.s_assassin._key == null || cGame.s_assassin._key._nCrtAnim != 35)
                        {
                            cGame.s_assassin.DestroyKeyActor();
                            cGame.s_assassin.AddHintKey(35, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 115);
                        }
                        cGame.s_assassin._key.m_pX = cGame.s_assassin.m_pX;
                        cGame.s_assassin._key.m_pY = cGame.s_assassin.m_pY - 115;
                    }
                } else
                {
                    if (cGame.s_assassin._key != null)
                        cGame.s_assassin.DestroyKeyActor();
                    // A negative gap means the hero is past the trigger: the key lock is lifted,
                    // the trigger removed, and animations 26, 28 or 29 change to 27. Blur is
                    // disabled whenever gap falls outside 0..m_params[0].
                    if (gap < 0)
                    {
                        boolean keyDisabled = false;
                        m_disableKeyWhenAssassinFly = keyDisabled;
                        cGame.RemoveActor(this);
                        if (cGame.s_assassin._nCrtAnim == 26 || cGame.s_assassin._nCrtAnim == 28 || cGame.s_assassin._nCrtAnim == 29)
                            cGame.s_assassin.SetAnim(27);
                    }
                    cGame.disableBlur();
                }
                break;
            }

            // Shakes the camera with m_paramTime on first contact, then removes itself.
            case 12: // '\f'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cGame.ShakeCamera(m_paramTime);
                    cGame.RemoveActor(this);
                }
                break;

            // Starts dialog 8 for group s_level + 1 with m_paramTime and m_Att_action; the game
            // state changes only when StartDialog returns true, but pause frames and removal
            // happen either way.
            case 21: // '\025'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (cGame.StartDialog(8, cGame.s_level + 1, m_paramTime, m_Att_action))
                        cGame.setGameState(21);
                    cGame.dialog_pause_frame = 48;
                    cGame.RemoveActor(this);
                }
                break;

            // Links the hero on contact if he has no link, and unlinks him when he leaves.
            case 32: // ' '
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (cGame.s_assassin._link == null)
                    {
                        ((cActor) cGame.s_assassin).addLink(this);
                        cGame.s_assassin.SetAnim(38);
                        cGame.ClearKey();
                    }
                } else
                if (cGame.s_assassin._link == this)
                    ((cActor) cGame.s_assassin).addLink(null);
                if (cGame.s_assassin._link == this)
                {
                    // While linked, the hero's y is held at the rect's vertical center plus up to
                    // 10, most at the horizontal center. Example: rect x 100..140 gives _h 20;
                    // hero x 120 adds 10, x 130 adds 5, an edge adds 0.
                    int _pX = Math.abs(cGame.s_assassin.m_pX - (_rect[0] + _rect[2] >> 1));
                    int _h = _rect[2] - _rect[0] >> 1;
                    cGame.s_assassin.m_pY = (_rect[1] + _rect[3] >> 1) + ((10 * (_h - _pX)) / _h);
                    cGame.s_assassin.m_vY = 0;
                }
                break;

            // Enables the high jump while in contact; with nonzero m_GoodsType a push toward that
            // x is stored, e.g. (400 - 312) / 11 = 8, shifted left by 8 gives 2048.
            case 33: // '!'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    if (m_GoodsType != 0)
                        cAssassin._oldvX = ((m_GoodsType - cGame.s_assassin.m_pX) / 11) << 8;
                    else
                        cAssassin._oldvX = 0;
                    cAssassin.s_assCanJumpHigh = true;
                } else
                {
                    cAssassin.s_assCanJumpHigh = false;
                }
                break;

            // Stores the bottom center as the hero's destination and a non-negative m_paramY as
            // isWallSlide. Leaving resets them to 0, 0 and -1 and clears 0x10, but only while this
            // trigger is still s_StandIn.
            case 36: // '$'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cAssassin._desPX = _rect[0] + (_rect[2] - _rect[0] >> 1);
                    cAssassin._desPY = _rect[3];
                    if (m_paramY >= 0)
                    {
                        cAssassin.isWallSlide = m_paramY;
                    }

                    cAssassin.s_StandIn = this;
                    _flags |= 0x10;
                } else
                if (cAssassin.s_StandIn != null && cAssassin.s_StandIn == this)
                {
                    cAssassin.s_StandIn = null;
                    cAssassin._desPX = 0;
                    cAssassin._desPY = 0;
                    cAssassin.isWallSlide = -1;
                    _flags &= -17;
                }
                break;

            // Removed once the hero's stand-on item of type 51 overlaps it.
            case 41: // ')'
                if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 51)
                {
                    if (IsRectCrossing(cAssassin.s_assStandOnItem._rect, _rect))
                        cGame.RemoveActor(this);
                }
                break;

            // Sets up the text overlay from string 5 of group 9, step m_GoodsType, time 20 and
            // total m_logicId, then removes itself.
            case 42: // '*'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    s_g.setClip(0, 0, 480, 320);
                    PalstaticText = cGame.GetString(9, 5);
                    DrawpalstaticText = DRAWPALTEXTOUT;
                    DrawPalStep = m_GoodsType;
                    DrawPalStaticTextTime = 20;
                    DrawPalStaticTextTimeTotal = m_logicId;
                    cGame.RemoveActor(this);
                }
                break;

            // Switches the hero from animation 60 or 61 to 203 while in contact.
            case 43: // '+'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && (cGame.s_assassin._nCrtAnim == 60 || cGame.s_assassin._nCrtAnim == 61))
                    cGame.s_assassin.SetAnim(203);
                break;

            // Blinds the linked type-11 enemy while it is inside this rect and not dead; a linked
            // enemy of another type, or one outside, is un-blinded.
            case 23: // '\027'
                if (m_link_UID != -1)
                {
                    cActor enemy = cGame.GetActorByUID(m_link_UID);
                    if (enemy != null && enemy.m_actorType == 11 && IsRectCrossing(enemy._rect, _rect))
                    {
                        boolean _enemyBlind = enemy.isEnemyDead() ? false : true;
                        enemy.m_enemyBlind = _enemyBlind;
                    } else
                    if (enemy != null)
                        enemy.m_enemyBlind = false;
                }
                break;

            // New camera speed is the default minus m_paramY, applied once.
            case 44: // ','
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cGame.s_camSpeedNew = cGame.s_camSpeedDefault - m_paramY;
                    cGame.RemoveActor(this);
                }
                break;

            // Stops the hero's extra-link actor (type 69, m_params[0] 1 or 2) on reaching this
            // rect: motion zeroed, animation 12, hero grounded in animation 0 with 0x40 cleared
            // and centered on it, link dropped.
            case 14: // '\016'
                if (cGame.s_assassin._extraLink != null && cGame.s_assassin._extraLink.m_actorType == 69 && (cGame.s_assassin._extraLink.m_params[0] == 1 || cGame.s_assassin._extraLink.m_params[0] == 2) && IsRectCrossing(cGame.s_assassin._extraLink._rect, _rect))
                {
                    cActor extra = cGame.s_assassin._extraLink;
                    cGame.s_assassin._extraLink.m_vY = 0;
                    extra.m_vX = 0;
                    cGame.s_assassin._extraLink.SetAnim(12);
                    cGame.s_assassin.SetAnim(0);
                    cGame.s_assassin._flags &= -65;
                    cGame.s_assassin.EnsureOnGround();
                    cGame.s_assassin._extraLink.DestroyKeyActor();
                    // Must run before _extraLink is set to null, since it reads that actor's rect.
                    cGame.s_assassin.m_pX = cGame.s_assassin._extraLink._rect[0] + cGame.s_assassin._extraLink._rect[2] >> 1;
                    cGame.s_assassin._extraLink = null;
                    cGame.RemoveActor(this);
                }
                break;

            case 9: // '\t'
            case 11: // '\013'
            case 15: // '\017'
            default:
                break;

            // Switches to game state 12 on contact and removes itself.
            case 45: // '-'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cGame.setGameState(12);
                    cGame.RemoveActor(this);
                }
                break;

            // Shows hint m_paramTime from group s_level + 1 while in contact; tick -1 keeps it up,
            // and after leaving it clears only once s_HintTick is 0 or below.
            case 4: // '\004'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cGame.s_HintText = cGame.GetString(cGame.s_level + 1, m_paramTime);
                    cGame.s_HintTick = -1;
                } else
                if (cGame.s_HintTick <= 0)
                    cGame.s_HintText = null;
                break;

            // Animation 22 on contact when IsKeyHold or IsKeyPressed(16388) is true, or the key
            // for the facing side is held (2 when flipped, 8 otherwise).
            case 5: // '\005'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect) && (cGame.IsKeyHold(16388) || cGame.IsKeyPressed(16388) || (cGame.s_assassin.m_flipX ? cGame.IsKeyHold(2) : cGame.IsKeyHold(8))))
                    cGame.s_assassin.SetAnim(22);
                break;

            // Negative m_paramTime stops all sounds, 2 plays looped, any other value plays once;
            // removed after.
            case 22: // '\026'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    if (m_paramTime < 0)
                    {
                        cGame.StopAllSounds();
                    } else
                    if (m_paramTime == 2)
                        cGame.PlaySoundLoop(m_paramTime, 1);
                    else
                        cGame.PlaySound(m_paramTime);
                    cGame.RemoveActor(this);
                }
                break;

            // Up to three guard UIDs are checked; m_Att_action is always looked up, the other two
            // skipped at -1. Once all are dead or gone, 0x20 and the key go, 0x80 is cleared only
            // for actors with a sprite, and the trigger is removed. A target lacking both 0x20 and
            // 0x80 ends the trigger at once.
            case 29: // '\035'
            {
                cActor locked = cGame.GetActorByUID(m_link_UID);
                if (locked != null && ((locked._flags & 0x20) != 0 || (locked._flags & 0x80) != 0))
                {
                    locked._flags |= 0x20;
                    locked._flags |= 0x80;
                    locked._flags &= -17;
                    // Keep it locked while any of the guarding enemies is still alive
                    cActor guard = cGame.GetActorByUID(m_Att_action);
                    if (guard != null && !guard.isEnemyDeadOver())
                        break;
                    if (m_GoodsType != -1)
                    {
                        cActor guard2 = cGame.GetActorByUID(m_GoodsType);
                        if (guard2 != null && !guard2.isEnemyDeadOver())
                            break;
                    }
                    if (m_logicId != -1)
                    {
                        cActor guard3 = cGame.GetActorByUID(m_logicId);
                        if (guard3 != null && !guard3.isEnemyDeadOver())
                            break;
                    }
                    locked._flags &= ~0x20;
                    locked.DestroyKeyActor();
                    if (cGame.ACTOR_SPRITE_ID[locked.m_actorType] != -1)
                        locked._flags &= -129;
                    cGame.RemoveActor(this);
                    break;
                }
                cGame.RemoveActor(this);
                break;
            }

            // Sets s_ShowHit and becomes s_StandIn on contact; on leaving, resets both only if
            // still the s_StandIn.
            case 46: // '.'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cAssassin.s_ShowHit = true;
                    cAssassin.s_StandIn = this;
                }
                if (!IsRectCrossing(cGame.s_assassin._rect, _rect) && cAssassin.s_StandIn == this)
                {
                    cAssassin.s_ShowHit = false;
                    cAssassin.s_StandIn = null;
                }
                break;

            // Enemy waves: m_params[1] waves of m_params[2] enemies of kind m_params[6], or -1 for
            // endless single waves. They enter from the left (m_params[5] == 0) or right, walking
            // to camera x plus m_params[3] at y m_params[4]. When all die, 0x20 on actor
            // m_params[0] is lifted. m_state is the current wave.
            case 30: // '\036'
                if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    _flags |= 0x10;
                    m_Att_action = m_params[1];
                    m_GoodsType = m_params[2];
                    if (m_Att_action == -1)
                        m_Att_action = 1;
                    else
                    if (m_Att_action <= 0 || m_GoodsType <= 0)
                        break;
                    // First contact builds every wave but adds only wave 0 to the game; each later
                    // wave is added when the one before dies.
                    if (mTmpEnemy == null)
                    {
                        mTmpEnemy = new cActor[m_Att_action][m_GoodsType];
                        for (int wave = 0; wave < m_Att_action; wave++)
                        {
                            for (int slot = 0; slot < m_GoodsType; slot++)
                            {
                                mTmpEnemy[wave][slot] = new cActor();
                                // Example: 3 waves, wave 1 slot 2 gets UID 3 * 1 + 5000 + 2 =
                                // 5005.
                                mTmpEnemy[wave][slot].m_uniID = m_Att_action * wave + 5000 + slot;
                                mTmpEnemy[wave][slot].m_visRange = 0;
                                // Kinds 0, 1 and 2 give types 11, 17 and 23; any other value
                                // leaves type and sprite unset.
                                switch (m_params[6])
                                {
                                    default:
                                        break;

                                    case 0: // '\0'
                                        mTmpEnemy[wave][slot].m_actorType = 11;
                                        mTmpEnemy[wave][slot]._sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[11]);
                                        mTmpEnemy[wave][slot].SetAnim(4);
                                        mTmpEnemy[wave][slot].m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
                                        break;

                                    case 1: // '\001'
                                        mTmpEnemy[wave][slot].m_actorType = 17;
                                        mTmpEnemy[wave][slot]._sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[17]);
                                        mTmpEnemy[wave][slot].SetAnim(59);
                                        mTmpEnemy[wave][slot].m_blood = ENEMY_MAX_BLOOD[cGame.s_difficulty];
                                        break;

                                    case 2: // '\002'
                                        mTmpEnemy[wave][slot].m_actorType = 23;
                                        mTmpEnemy[wave][slot]._sprite = cGame.GetSprite(cGame.ACTOR_SPRITE_ID[23]);
                                        mTmpEnemy[wave][slot].SetAnim(71);
                                        mTmpEnemy[wave][slot].m_blood = ENEMY_THROW_GUARD_MAX_BLOOD[cGame.s_difficulty];
                                        break;
                                }
                                mTmpEnemy[wave][slot].m_z_order = 100;
                                mTmpEnemy[wave][slot]._flags |= 0x10;
                                mTmpEnemy[wave][slot].m_params = new int[22];
                                mTmpEnemy[wave][slot].m_params[1] = 0;
                                mTmpEnemy[wave][slot].m_params[2] = -1;
                                mTmpEnemy[wave][slot].m_params[14] = 0;
                                mTmpEnemy[wave][slot].m_flipX = m_params[5] != 0;
                                mTmpEnemy[wave][slot].m_params[15] = -160;
                                mTmpEnemy[wave][slot].m_params[16] = -64;
                                mTmpEnemy[wave][slot].m_params[17] = 320;
                                mTmpEnemy[wave][slot].m_params[18] = 100;
                                if (wave == 0)
                                {
                                    mTmpEnemy[wave][slot].m_dest_pX = m_params[3] + cGame.s_cameraX;
                                    mTmpEnemy[wave][slot].m_dest_pY = m_params[4];
                                    // Slots start 30 apart outside the view: with cameraX 1000,
                                    // left-side slots 0 and 2 get 970 and 910, right-side slot 0
                                    // gets 1000 + 480 + 30 = 1510. The start point is copied into
                                    // m_params[3] and m_params[4].
                                    if (m_params[5] == 0)
                                        mTmpEnemy[wave][slot].m_pX = cGame.s_cameraX - (slot + 1) * 30;
                                    else
                                        mTmpEnemy[wave][slot].m_pX = cGame.s_cameraX + 480 + (slot + 1) * 30;
                                    mTmpEnemy[wave][slot].m_pY = m_params[4];
                                    int speed = 0;
                                    mTmpEnemy[wave][slot].m_vX = 0;
                                    mTmpEnemy[wave][slot].m_vY = speed;
                                    mTmpEnemy[wave][slot].m_params[3] = mTmpEnemy[wave][slot].m_pX;
                                    mTmpEnemy[wave][slot].m_params[4] = mTmpEnemy[wave][slot].m_pY;
                                    cGame.AddActor(mTmpEnemy[wave][slot]);
                                }
                            }

                        }

                        m_state = 0;
                        break;
                    }
                    // The all-dead check runs before the current-wave check, so after the last
                    // wave, when m_state equals the wave count, mTmpEnemy[m_state] is never read.
                    if (m_params[1] != -1)
                    {
                        boolean allDead = true;
                        if (mTmpEnemy != null)
                        {
waves:
                            for (int i = 0; i < mTmpEnemy.length; i++)
                            {
                                for (int j = 0; j < mTmpEnemy[i].length; j++)
                                {
                                    if (mTmpEnemy[i][j].isEnemyDead())
                                        continue;
                                    allDead = false;
                                    break waves;
                                }

                            }

                        }
                        if (allDead)
                        {
                            cActor target = cGame.GetActorByUID(m_params[0]);
                            if (target != null)
                            {
                                target._flags &= ~0x20;
                                if (cGame.ACTOR_SPRITE_ID[target.m_actorType] != -1)
                                    target._flags &= -129;
                            }
                            cGame.RemoveActor(this);
                            clearTmpEnemy();
                            break;
                        }
                    }
                    boolean waveDead = true;
                    for (int k = 0; k < m_GoodsType; k++)
                    {
                        if (mTmpEnemy[m_state][k].isEnemyDead())
                            continue;
                        waveDead = false;
                        break;
                    }

                    // Each new wave's positions are recomputed from the camera at that moment,
                    // with velocity and acceleration reset.
                    if (waveDead)
                    {
                        if (m_params[1] != -1)
                        {
                            m_state++;
                            if (m_state < m_Att_action)
                            {
                                for (int l = 0; l < m_GoodsType; l++)
                                {
                                    mTmpEnemy[m_state][l].m_dest_pX = m_params[3] + cGame.s_cameraX;
                                    mTmpEnemy[m_state][l].m_dest_pY = m_params[4];
                                    if (m_params[5] == 0)
                                        mTmpEnemy[m_state][l].m_pX = cGame.s_cameraX - (l + 1) * 30;
                                    else
                                        mTmpEnemy[m_state][l].m_pX = cGame.s_cameraX + 480 + (l + 1) * 30;
                                    mTmpEnemy[m_state][l].m_pY = m_params[4];
                                    int speed = 0;
                                    mTmpEnemy[m_state][l].m_vX = speed;
                                    mTmpEnemy[m_state][l].m_vY = speed;
                                    int accel = 0;
                                    mTmpEnemy[m_state][l].m_aX = accel;
                                    mTmpEnemy[m_state][l].m_aY = accel;
                                    mTmpEnemy[m_state][l].m_params[3] = mTmpEnemy[m_state][l].m_pX;
                                    mTmpEnemy[m_state][l].m_params[4] = mTmpEnemy[m_state][l].m_pY;
                                    cGame.AddActor(mTmpEnemy[m_state][l]);
                                }

                            }
                        } else
                        {
                            clearTmpEnemy();
                            // Endless mode: run the event again so a new wave is spawned
                            UpdateEvent();
                        }
                    }
                }
                break;

            // Key-sequence QTE. While its own cinematic runs it only updates that. On contact it
            // ends any control cinematic; first time (m_blood 0) it unpacks the keys, then while
            // m_paramTime2 is 0 checks input until success, a wrong key or the m_params[2] frame
            // limit. Nonzero m_paramTime2 tears it down.
            case 31: // '\037'
                if (m_heroMeetDeadWall)
                {
                    cGame.RemoveActor(this);
                    break;
                }
                if (IsCinematicRunning())
                {
                    UpdateCinematic();
                    break;
                }
                if ((_flags & 0x2000) != 0)
                {
                    cGame.RemoveActor(this);
                    break;
                }
                // 0x80 stays set while the hero is away and is cleared once he is in contact.
                _flags |= 0x80;
                if (!IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cAssassin.s_assNeedPressKey = false;
                    break;
                }
                if (cGame.s_Control != null && cGame.s_Control.IsCinematicRunning())
                {
                    cGame.s_Control.EndCinematic();
                    cGame.RemoveActor(cGame.s_Control);
                    cGame.s_Control = null;
                }
                _flags &= -129;
                cAssassin.s_assNeedPressKey = true;
                if (m_params[0] != 0)
                {
                    freezeAllSprite = true;
                }
                if (m_blood == 0 || m_paramTime2 == 0)
                {
                    if (m_paramTime2 == 0)
                    {
                        if (cGame.LEVEL_TYPE[cGame.s_level] == 3 && (!s_slowMotion || !cGame.m_needBlur))
                        {
                            StartSlowMotion(2);
                            cGame.enableBlur();
                        }
                        if (m_blood == 0)
                        {
                            if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                                cGame.ClearTheKey(0x10020);
                            else
                                cGame.ClearKey();
                            _flags &= -129;
                            _flags |= 0x10;
                            // m_state starts as m_params[4] and becomes m_params[3] on success, so
                            // the cinematic picked at teardown reflects the outcome.
                            m_state = m_params[4];
                            m_subState = 0;
                            m_Att_action = 0;
                            m_paramX1 = 0;
                            m_z_order = 300;
                            if (_rectAtt == null)
                                _rectAtt = new int[4];
                            m_paramX2 = 0;
                            // Each of the four QTE keys is packed as a nibble, highest first
                            for (int step = 0; step < 4; step++)
                            {
                                // Example: m_params[1] = 0x0312 unpacks to {0, 3, 1, 2}; players
                                // are set up from the first nonzero nibble on, and always for the
                                // last, so m_paramX1 counts 3.
                                int shift = 3 - step;
                                int mask = 0xf << shift * 4;
                                int bits = 4 * shift;
                                _rectAtt[step] = (m_params[1] & mask) >> bits;
                                if (step == 3 || m_paramX2 != 0 || _rectAtt[step] != 0)
                                {
                                    m_paramX2 = 1;
                                    m_paramX1++;
                                    if (m_EVENT_player[step] == null)
                                        m_EVENT_player[step] = new GLLibPlayer();
                                    m_EVENT_player[step].SetSprite(cGame.s_sprites[70]);
                                    m_EVENT_player[step].SetAnim(0, -1);
                                }
                            }

                            m_paramX2 = 0;
                            m_paramTime2 = 0;
                            // Skips leading zero keys: with {0, 3, 1, 2} it stops at m_Att_action
                            // 3 and m_subState 2, so the current icon m_paramX2 and first icon
                            // m_paramY are both 1.
                            for (; m_Att_action == 0 && m_subState < 4; m_subState++)
                                m_Att_action = _rectAtt[m_subState];

                            m_paramX2 = m_subState - 1;
                            m_paramY = m_paramX2;
                        }
                        if (m_blood < m_params[2] && m_paramX2 < 10 && m_state != m_params[3])
                        {
                            // m_blood counts frames toward the limit m_params[2].
                            m_blood++;
                            boolean keyHit = cGame.IsKeyPressed(P_KEYS[m_Att_action]);
                            boolean touchHit = false;
                            if (!keyHit)
                            {
                                int iconX = m_EVENT_player[m_paramX2].posX;
                                int iconY = m_EVENT_player[m_paramX2].posY;
                                // A touch hit is a 60 by 60 box centered on the current icon's
                                // player position.
                                touchHit = cGame.pointerInRect(iconX - 30, iconY - 30, 60, 60);
                                // A wrong key fails the sequence by adding 10, except on the first
                                // icon, where m_paramY equals m_paramX2.
                                if (!touchHit && cGame.IsAnyKeyPressed())
                                    if (m_paramY != m_paramX2)
                                        m_paramX2 += 10;
                            }
                            if (keyHit || touchHit)
                            {
                                m_EVENT_player[m_paramX2].SetAnim(1, 1);
                                // Example with {0, 3, 1, 2}: hits move to icon 2 expecting key 1,
                                // then icon 3 expecting key 2; the third hit finds m_subState 4
                                // and sets m_state to m_params[3].
                                if (m_subState > 3)
                                {
                                    m_state = m_params[3];
                                } else
                                {
                                    m_paramX2 = m_subState;
                                    m_Att_action = _rectAtt[m_paramX2];
                                    m_subState++;
                                }
                            }
                        } else
                        if (m_blood >= m_params[2] && m_paramX2 < 10)
                            m_paramX2 += 10;
                    }
                } else
                {
                    // Teardown: 0x2000 makes the next update remove the trigger; counters, key
                    // array and icon players are reset, and the input lock and sprite freeze
                    // released.
                    _flags |= 0x2000;
                    m_blood = 0;
                    m_paramTime2 = 0;
                    _rectAtt = null;
                    for (int slot = 0; slot < 4; slot++)
                        m_EVENT_player[slot] = null;

                    cAssassin.s_assNeedPressKey = false;
                    if (m_params[0] != 0)
                    {
                        freezeAllSprite = false;
                    }
                    if (m_state > 0)
                    {
                        // InitCinematic is called before and after this actor becomes
                        // cGame.s_Control, then the cinematic starts.
                        InitCinematic(cGame.GetCinemiticIndex(m_state));
                        _flags |= 0x200;
                        _flags |= 0x10;
                        cGame.s_Control = this;
                        InitCinematic(cGame.GetCinemiticIndex(m_state));
                        StartCinematic(cGame.GetCinemiticIndex(m_state));
                        _flags |= 0x80;
                    } else
                    if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                        cGame.RemoveActor(this);
                    // In level type 3 ClearTheKey(0x10020) runs and blur and slow motion stop;
                    // other levels clear all keys.
                    if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                    {
                        cGame.ClearTheKey(0x10020);
                        cGame.disableBlur();
                        StopSlowMotion();
                    } else
                    {
                        cGame.ClearKey();
                    }
                }
                break;

            // Hiding area: entering with no enemy in view sets hero state bit 8 and disables
            // attack. m_params[0] latches to 1 so this runs once per entry, and leaving undoes it.
            case 28: // '\034'
                boolean noEnemyInEyes = cAssassin.s_EnemyInEyes == null;
                if ((cGame.s_assassin.m_state & 8) == 0 && IsRectCrossing(cGame.s_assassin._rect, _rect) && noEnemyInEyes && m_params[0] == 0)
                {
                    cGame.s_assassin.m_state |= 8;
                    cAssassin.s_assCanAttack = false;
                    m_params[0] = 1;
                    if (IsInHideRange)
                        cGame.s_assassin.m_z_order = -1;
                }
                if ((cGame.s_assassin.m_state & 8) != 0 && !IsRectCrossing(cGame.s_assassin._rect, _rect) && m_params[0] == 1)
                {
                    cGame.s_assassin.m_state &= -9;
                    cAssassin.s_assCanAttack = true;
                    m_params[0] = 0;
                    if (IsInHideRange)
                        cGame.s_assassin.m_z_order = 100;
                }
                break;

            // Each contact flips IsInHideRange and removes the trigger: on, the hero is grounded
            // in animation 79 with attack disabled; off, he stops (80 has no wall checks) and plays
            // 80, attack returns and keys are cleared.
            case 8: // '\b'
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    IsInHideRange = !IsInHideRange;
                    cGame.RemoveActor(this);
                    if (IsInHideRange)
                    {
                        cGame.s_assassin.SetAnim(0);
                        cGame.s_assassin.EnsureOnGround();
                        cGame.s_assassin.SetAnim(79);
                        cAssassin.s_assCanAttack = false;
                    } else
                    {
                        cGame.s_assassin.m_vX = 0;
                        cGame.s_assassin.SetAnim(80);
                        cAssassin.s_assCanAttack = true;
                        cGame.ClearKey();
                    }
                }
                break;
        }
    }

/*
 * Runs a non-player character's per-frame logic: while it shows certain idle animations, it lets
 * the shared assassin hide behind it when their rectangles overlap. It also flips between paired
 * idle animations on a frame timer, or starts a back-and-forth walk once the static fl_npc_invoke
 * flag is set. Cover state lives on the assassin: bit 3 of its m_state, its z-order, and the
 * static s_LinkForHide naming the covering NPC.
 */
    // NPC update: lets the assassin hide behind a waiting NPC, and runs the
    // wait/walk animation cycle (m_params[1] = walk range, [2] = walk speed,
    // [3] = walk centre, [4] = wait time)
    private void UpdateFL_NPC()
    {    	
		if (!fl_npc_invoke)
		{
		    if (IsCinematicRunning()) UpdateCinematic();

		    if (_nCrtAnim == 0 
		    	|| _nCrtAnim == 1 
		    	|| _nCrtAnim == 2 
		    	|| _nCrtAnim == 2
			    || _nCrtAnim == 5
			    || _nCrtAnim == 6
			    || _nCrtAnim == 8
			    || _nCrtAnim == 8
			    || IsCinematicRunning())
		    {
				// Cover is granted only while no enemy has the assassin in view, and the assassin
				// is drawn one z-level below this NPC.
				if (cAssassin.s_EnemyInEyes == null 
					&& IsRectCrossing(_rect, cGame.s_assassin._rect))
				{
				    cGame.s_assassin.m_state |= (1<<3);
					cAssassin.s_LinkForHide = this;
					cGame.s_assassin.m_z_order = m_z_order - 1;
				}
				else 
				if (cAssassin.s_LinkForHide == this)
				{
			    	cGame.s_assassin.m_state &= ~(1<<3);
					cAssassin.s_LinkForHide = null;
					cGame.s_assassin.m_z_order = 100;
				}
		    }
		}

		// Once the flag is set, the hide bit is cleared every frame, but s_LinkForHide is left as
		// it is.
		if (fl_npc_invoke && (cGame.s_assassin.m_state & (1<<3)) != 0)
		{
		    cGame.s_assassin.m_state &= ~(1<<3);
		} 

		switch (_nCrtAnim)
		{
		case 0:
		case 1:
		case 2:
		case 3:
			if (fl_npc_invoke) // must walk
			{
				m_params[1] = GLLib.Math_Rand(60,120);
				// The speed is shifted left 8 bits, so a roll of 5 gives 1280.
				m_params[2] = GLLib.Math_Rand(3,8) << 8; // WALK_SPEED
				m_flipX = (GLLib.Math_Rand(0,1) != 0);
				SetAnim(4);
			}
			else
			{
	        	// After a swap the timer restarts and reaches 1 in the same call. With m_params[4]
	        	// = 30, the next swap comes 29 updates later.
	        	if (m_Timer>=m_params[4])
    	    	{
    	    		switch (_nCrtAnim)
    	    		{
    	    		case 0:
    	    			SetAnim(1);
    	    			break;
    	    		case 1:
						SetAnim(0);
						break;
					case 2:
						SetAnim(3);
						break;						
					case 3:
						SetAnim(2);
						break;						
				}
				
    	    	    m_Timer = 0;    			
    			}
    			m_Timer++;
			}
			break;

		case 4:
		case 7:
		    // WALK
	    	m_vX = (m_flipX ? (-m_params[2]) : m_params[2]);
		    // With centre 200, range 80 and facing left, the NPC turns once m_pX drops below 120.
		    if ((m_flipX && (m_pX<(m_params[3]-(m_params[1])))) 
		    	|| (!m_flipX && (m_pX>(m_params[3]+(m_params[1])))))
		    {
				m_flipX = !m_flipX;
				m_vX = -m_vX;
		    }	    	    
		    break;
		    
		case 5:
		case 6:
		case 8:
		case 9:
			// Same as the first group, but walking uses animation 7 instead of 4.
			if (fl_npc_invoke) // must walk
			{
				m_params[1] = GLLib.Math_Rand(60,120);
				m_params[2] = GLLib.Math_Rand(3,8) << 8; // WALK_SPEED
				m_flipX = (GLLib.Math_Rand(0,1) != 0);
				SetAnim(7);
			}
			else
			{
	        	if (m_Timer>=m_params[4])
    	    	{
    	    		switch (_nCrtAnim)
    	    		{
    	    		case 5:
    	    			SetAnim(6);
    	    			break;
    	    		case 6:
						SetAnim(5);
						break;
    	    		case 8:
    	    			SetAnim(9);
    	    			break;
    	    		case 9:
						SetAnim(8);
						break;
				}
				
    	    	    m_Timer = 0;    			
    			}
    			m_Timer++;
			}
			break;
		}
    }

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
	/**
	 * Set by a hit from assassin anim 69 in mode 1 or 2; in mode 1, once the hit animation ends,
	 * it sends the boss into the fall of anim 20 and is cleared.
	 */
	private boolean BeHeaveAttacked = false;		

	/**
	 * Static, so one fireball, one set of three stones and one position history are shared by
	 * every cActor.
	 */
	private static cActor FinalBossFireBall;

	/**
	 * Two-entry x history for the rush: [0] holds the previous frame's x and [1] the current one.
	 */
	private static int[] FinalBossRushShadowNumPos = new int[2]; 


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



/*
 * Runs the per-frame behaviour of several actor kinds, each as a switch over its current animation
 * index _nCrtAnim: a final-boss shield, final-boss weapons and fireballs, a bonus pickup that
 * homes in on the hero, and assorted weapon, explosion and pickup items. Each update reads and
 * writes shared game state in cGame (s_assassin, s_finalboss, camera position and speed) and the
 * static fields of this class. Progress comes from SetAnim once IsAnimEnded, from rectangle
 * overlap tests between _rect, _rectAtt and other actors' rects, from SendMessage to the hero, and
 * from cGame.RemoveActor.
 */
    /**
     * Static and shared by every actor; the anim-19 pickup sets it to zero.
     */
    public static int         s_invincibilityFrames;
    /**
     * A nonzero value is copied into cGame.s_camSpeed when the anim-19 pickup is taken, then
     * cleared, so zero means there is nothing to restore.
     */
    public static int         s_oldCameraSpeed;
    
    // common dynamic data
    public int                m_aX;

    /**
     * Velocities are 8-bit fixed point per frame, as anim 11 shows by computing (pixels << 8) /
     * frames; 2560 is 10 px per frame.
     */
    public int                m_vX;

    /**
     * Screen-space position, converted into m_pX/m_pY by changeScreenPosToMapPos_SL in anim 11.
     */
    int                       m_scrX;

    /**
     * Inverted together with m_vX whenever a fireball is knocked back, and XORed with the hero's
     * flip to test whether the two face opposite ways.
     */
    public boolean            m_flipX;

    /**
     * A bonus with id -1 is removed once it falls below the camera view.
     */
    public int                m_logicId;
    /**
     * Reused per animation: an offset from _extraLink in anim 30, a row index into m_flakPos in
     * anim 11, and a Y threshold in anims 6, 13 and 14.
     */
    public int                s_scanX2;

    //finalboss
    private boolean finalbossfireballbekicked=false;
    
    /**
     * Plays anim 1 then anim 2 once each and returns to anim 0; any other animation is left
     * unchanged.
     */
    private void UpdateFinalBossShield()
    {    
        switch (_nCrtAnim)
        {
            case 1:
                if (IsAnimEnded())
                {
                    SetAnim(2);
                }
            break;
            
            case 2:
                if (IsAnimEnded())
                {
                    SetAnim(0);
                }
            break;
        }
    }    
    
    /**
     * The animation switch moves the projectile and decides whether it can hurt the hero; the
     * collision step after the switch then handles kicks, hits and boss damage according to
     * m_params[0].
     */
    private void UpdateFinalBossWeapon()
    {          
        boolean needtest_bebeatenbyfireball = false;
        boolean needtest_bebeatenbyASC      = false;
        
        // The projectile moves every frame, so its rect must be rebuilt each frame before the
        // overlap tests.
        _rectNeedUpdate = true;
        switch (_nCrtAnim)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            {
                // Of anims 0 to 3, only anim 3 is a fireball the hero can kick back.
                if (_nCrtAnim == 3)
                {
                    needtest_bebeatenbyfireball = true;
                }
                // On leaving the camera the projectile is disabled, its kicked state is cleared
                // and the boss goes back to anim 0 with a reset timer; the hit test still runs
                // this frame.
                if (false == IsRectCrossing(_rect, cGame.s_cameraRect))
                {
                    _flags |= 0x20;
                    _flags |= 0x80;
                    finalbossfireballbekicked = false;
                    
                    cGame.s_finalboss.SetAnim(0);
                    cGame.s_finalboss._flags &= ~0x40;
                    cGame.s_finalboss.m_Timer = 0;
                    
                    needtest_bebeatenbyASC = true;
                }
                else
                {
                    needtest_bebeatenbyASC = true;
                }
            }break;
            
            case 4:
            {
                // Shows hint key 74 above the weapon while anim 4 plays; at its end the boss goes
                // to anim 3 and the hint is removed.
                AddHintKey(74, m_pX, m_pY - 50);
                if (IsAnimEnded())
                {
                    // The guard keeps the boss from restarting anim 3 and resetting its timer if
                    // it is already there.
                    if (cGame.s_finalboss._nCrtAnim!=3)
                    {
                        cGame.s_finalboss.SetAnim(3);
                        cGame.s_finalboss.m_Timer = 0;
                    }
                    DestroyKeyActor();
                    SetAnim(5);
                }
            }break;
            
            case 5:
            {
                if (IsAnimEnded())
                {
                    SetAnim(6);
                }
                needtest_bebeatenbyASC = true;
            }break;
            
            case 6:
            {
                if (IsAnimEnded())
                    SetAnim(7);
                needtest_bebeatenbyASC = true;
            }break;
            
            case 7:
            {
                if (IsAnimEnded())
                {
                    // Puts the boss into anim 18 only if it is not in it already, then disables
                    // this weapon.
                    if (cGame.s_finalboss._nCrtAnim!=18)
                    {
                        cGame.s_finalboss.SetAnim(18);
                        cGame.s_finalboss.m_Timer = 0;
                    }
                    _flags |= 0x20;
                    _flags |= 0x80;
                }
                needtest_bebeatenbyASC = true;
            }break;
            
            case 8:
            case 9:
            {       
            } break;
            
            case 10:
            case 11:
            {
            }break;
            
            case 13:
            {                
            }
            break;
            
            case 14:
            {
                // Same pattern as anim 4, but the hint sits below and the weapon then drops in
                // anim 15.
                AddHintKey(74, m_pX, m_pY + 50);
                if (IsAnimEnded())
                {
                    SetAnim(15);
                    DestroyKeyActor();
                }
            }break;
            
            case 15:
            {
                m_vX = 0;
                // Falls at 6912, which is 27 px per frame, until it hits the hero or the ground,
                // then shows anim 16.
                m_vY = 6912;
                if (true == IsRectCrossing(_rect, cGame.s_assassin._rect))
                {
                    cGame.s_assassin.SendMessage(4, 0, 0, this);
                    m_vY = 0;
                    m_vX = 0;
                    SetAnim(16);
                }
                if (ItemIsOnGround())
                {
                    m_vY = 0;
                    m_vX = 0;
                    SetAnim(16);
                }
            }break;
            
            case 16:
            {
                // Anims 16 and 17 end by parking the weapon in anim 13 at the position stored in
                // m_params[1] and m_params[2].
                if (IsAnimEnded())
                {
                    SetAnim(13);
                    m_pX = m_params[1];
                    m_pY = m_params[2];
                }
            }break;
            
            case 17:
            {
                if (IsAnimEnded())
                {
                    SetAnim(13);
                    m_pX = m_params[1];
                    m_pY = m_params[2];
                }
            }break;
            
            case 19:
            case 20:
            case 21:
            {
                _flags &= ~0x40;
                needtest_bebeatenbyASC = true;
            }break;
            
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            {
                // Waits for the boss to enter anim 7, then jumps once to the boss's position and
                // switches to anim m_params[3]; setting m_params[4] to 1 stops this from
                // repeating.
                if (cGame.s_finalboss._nCrtAnim == 7 && m_params[4] == 0)
                {
                    m_pX = cGame.s_finalboss.m_pX;
                    m_pY = cGame.s_finalboss.m_pY;
                    
                    SetAnim(m_params[3]);
                    setAnimStart();
                    
                    m_params[4] = 1;
                }
            }break;
            
            case 27:
            case 28:
            {
                if (cGame.s_finalboss._nCrtAnim == 7)
                {
                    // While the boss is in anim 7, a type-27 projectile restarts 20 px left of the
                    // camera moving right at 20 px per frame on boss timer 0, 20, 40…, and a
                    // type-28 one restarts 20 px past the right edge (cameraX + 480 + 20) moving
                    // left on 10, 30, 50…, so the two sides alternate.
                    if ((cGame.s_finalboss.m_Timer%20) == 0 && m_params[3] == 27)
                    {
                        m_pX = cGame.s_cameraX-20;
                        m_pY = cGame.s_finalboss.m_pY;
                        m_vX = 5120;
                        m_vY = 0;
                    }
                
                    if ((cGame.s_finalboss.m_Timer%20) == 10 && m_params[3] == 28)
                    {
                        m_pX = cGame.s_cameraX+480+20;
                        m_pY = cGame.s_finalboss.m_pY;
                        m_vX = -5120;
                        m_vY = 0;
                    }
                }
            }break;
            
            case 31:
            {
                // Impact animation; when it ends the weapon reverts to anim 3 and is disabled, and
                // the return skips every collision test.
                if (IsAnimEnded())
                {
                    SetAnim(3);
                    _flags |= 0x20;
                    _flags |= 0x80;    
                }
                return;
            }
        }
        
        if (needtest_bebeatenbyASC)
        {
            // A sword swing that meets an un-kicked fireball reverses it, spawns an effect at its
            // position and returns at once, so the fireball cannot also hit the hero this frame.
            if (needtest_bebeatenbyfireball == true && IsRectCrossing(cGame.s_assassin._rectVis, _rect) && cAssassin.IsAssassinSwingSword() && finalbossfireballbekicked == false)
            {
                m_vX = -m_vX;
                m_flipX = !m_flipX;
                
                finalbossfireballbekicked = true;
                
                AddRemoveAfterAnimEndedActor2(8, 54, 4, m_flipX, m_pX, m_pY, 300);
                
                return;
            }
            switch (m_params[0])
            {
                case 0:
                {
                    // Mode 0 hurts the hero on contact with either the hero's body rect or attack
                    // rect.
                    if (false == IsRectCrossing(_rect, cGame.s_assassin._rect) && false == IsRectCrossing(_rect, cGame.s_assassin._rectAtt))
                    {
                        break;
                    }
                    cGame.s_assassin.SendMessage(4, 0, 0, this);
                }
                break;
                
                case 1:
                {
                    if (needtest_bebeatenbyfireball)
                    {
                        // Mode 1 shows hint key 8 above the hero only while the hero is not
                        // swinging, the fireball is not kicked, the two face opposite ways and
                        // they do not yet touch; otherwise the hint is removed.
                        if (false == cAssassin.IsAssassinSwingSword() && false == finalbossfireballbekicked && (m_flipX ^ cGame.s_assassin.m_flipX) && false == IsRectCrossing(cGame.s_assassin._rect, _rect))
                        {
                            AddHintKey(8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85);
                        }
                        else
                        {
                            DestroyKeyActor();
                        }
                    }
                    // An un-kicked fireball that reaches the hero hurts the hero, stops and plays
                    // anim 31; the boss returns to anim 0 unless it is in anim 18.
                    if (IsRectCrossing(_rect, cGame.s_assassin._rect) && finalbossfireballbekicked == false)
                    {
                        cGame.s_assassin.SendMessage(4, 0, 0, this);
                        m_vY = 0;
                        m_vX = 0;
                        SetAnim(31);
                        if (cGame.s_finalboss._nCrtAnim!=18)
                        {                            
                            cGame.s_finalboss.SetAnim(0);
                            cGame.s_finalboss._flags &= ~0x40;
                            cGame.s_finalboss.m_Timer = 0;
                        }
                    }
                    // A kicked fireball takes 40 blood only when the boss is in anim 18. Every
                    // contact raises the hit counter, and on the third (0→1→2→3) the boss enters
                    // anim 18 and the counter resets. The fireball then bounces back un-kicked,
                    // the shell plays anim 1 and the boss ends in anim 5.
                    if (finalbossfireballbekicked == true && IsRectCrossing(_rect, cGame.s_finalboss._rect))
                    {
                        if (cGame.s_finalboss._nCrtAnim==18)
                        {
                            m_vY = 0;
                            m_vX = 0;
                            SetAnim(31);
                            
                            cGame.s_finalboss.m_blood -= 40;
                            cGame.s_finalboss.SetAnim(5);
                        }
                        
                        //crash 3 times
                        cGame.s_finalboss.m_params[13]++;
                        if (cGame.s_finalboss.m_params[13] == 3)
                        {
                            cGame.s_finalboss.SetAnim(18);
                            cGame.s_finalboss._flags &= ~0x40;
                            cGame.s_finalboss.m_Timer = 0;
                            cGame.s_finalboss.m_params[13] = 0;
                        }
                        
                        m_vX = -m_vX;
                        m_flipX = !m_flipX;
                        
                        finalbossfireballbekicked = false;
                        cGame.s_finalbossshell.SetAnim(1);
                        cGame.s_finalboss.SetAnim(5);                        
                    }
                }
                break;
                
                case 4:
                {
                    if (IsRectCrossing(_rect, cGame.s_assassin._rect))
                    {
                        // Mode 4 sends message 4 with argument 4, but not while the hero is in
                        // anim 9.
                        if (cGame.s_assassin._nCrtAnim != 9)
                        {
                            cGame.s_assassin.SendMessage(4, 4, 0, this);
                        }
                    }
                }
                break;    
            }
        }
    }
    
    /**
     * Bonus pickup: in anim 8 it waits for the hero, in anim 9 it flies toward the hero, and anim
     * 16 plays before removal.
     */
    private void UpdateHS_Bonus()
    {
        switch (_nCrtAnim)
        {
            case 8:
            {
                if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    SetAnim(9);
                    // The statistic grows on every pickup, and the blood reward happens only when
                    // it equals exactly 25, so it is given once.
                    cGame.AddStatistic(4);
                    
                    if (cGame.s_statistic[4]==25)
                        cAssassin.setHeroBlood(90);
                }
            }break;
            
            case 9:
            {
                // Moves horizontally toward the hero at a fixed 10 px per frame and tightens its
                // vertical speed toward the hero's; the code compares index 1 and 3 of the two
                // rects to choose between a small downward speed and a further decrease.
                m_vX = m_pX < cGame.s_assassin.m_pX ? 2560 : -2560;

                if (m_vY > cGame.s_assassin.m_vY)
                {
                    m_vY -= 1536;
                }
                
                if (_rect[1] < cGame.s_assassin._rect[1])
                {
                    m_vY = 512;
                }
                else if (_rect[3] > cGame.s_assassin._rect[3])
                {
                    m_vY -= 512;
                }
                
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    m_aX = 0;
                    m_vY = 0;
                    m_vX = 0;
                    SetAnim(16);
                }
            }break;
            
            case 16:
            {
                if (IsAnimEnded())
                    cGame.RemoveActor(this);
            }break;
        }
        
        if (m_logicId==-1)
        {
            // Bonuses with id -1 are removed once they fall more than 480 px (320 + 160) below the
            // camera's top.
            if (m_pY > (cGame.s_cameraY + 320 + 160))
                cGame.RemoveActor(this);
        }
    }
    
    private void UpdateHS_Weapon()
    {            
        // Runs only for anims 0–4, 21–27 (except 22–26 being listed apart, they are included)
        // while bit 0x80 is clear; setting 0x80 ends these checks for good.
        if ((_nCrtAnim >= 0 && _nCrtAnim <= 4
            || _nCrtAnim >= 22 && _nCrtAnim <= 26
            || _nCrtAnim == 21
            || _nCrtAnim == 27)
            && (_flags & 0x80) == 0
        )
        {
            if (!OnScreenTest())
            {
                _flags |= 0x80;
                _flags &= ~0x10;
                m_GoodsType = -1;
                _extraLink = null;
            }

            if (m_GoodsType == 1)
            {
                // Post-decrement compares the old value, so a timer of 2 fires on the fourth frame
                // (2, 1, 0, then -1).
                if (m_Timer-- < 0)
                {
                    //bullet id and is_assassin shoot
                    shootBullet(9, false);
                    
                    //add effect
                    if (_nCrtAnim == 21)
                        AddHS_Effect(9, m_pX, m_pY);
                    
                    _flags |= 0x80;
                    _flags &= ~0x10;
                    _extraLink = null;
                }
            }
            else if (IsRectCrossing(_rect, cGame.s_assassin._rect))
            {
                cGame.s_assassin.SendMessage(38, 0, 0, this);
                m_GoodsType = -1;
                _extraLink = null;
            }
        }

        switch (_nCrtAnim)
        {
            case 6:
            {
                // The threshold moves with the camera speed each frame, so the item switches to
                // anim 9 once it reaches the scrolling line or the speed-level explode check
                // reports true.
                if (m_pY <= s_scanY2)
                {
                    SetAnim(9);
                }
                s_scanY2 += cGame.s_camSpeed;
                if (CheckItemExplode_ForSpeedLevel())
                {
                    SetAnim(9);
                }
            }
            break;
            
            case 7:
            {
                m_Timer--;
                if (m_Timer < 0)
                {
                    SetAnim(10);
                }
            }
            break;
            
            case 8:
            {
                if (IsAnimEnded())
                    cGame.RemoveActor(this);
            }
            break;
            
            case 9:
            case 10:
            {
                if (_nCrtAFrame == 1 && _nCrtTime == 0)
                {
                    cGame.PlaySound(12);
                }
                GetRect();
                // In level type 3 the explosion stops moving, and only a blast from a non-hero
                // source sends message 38; elsewhere it runs CheckItemExplode and sends damage
                // message 4.
                if (cGame.LEVEL_TYPE[cGame.s_level] == 3)
                {
                    m_vY = 0;
                    m_vX = 0;
                    if (_extraLink == cGame.s_assassin)
                    {
                        CheckItemExplode_ForSpeedLevel();
                    }
                    else if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                    {
                        cGame.s_assassin.SendMessage(38, 0, 0, this);
                    }
                }
                else
                {
                    CheckItemExplode();
                    if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                    {
                        cGame.s_assassin.SendMessage(4, 0, 0, this);
                    }
                }
                // The link is cleared before removal so no reference to the other actor is kept.
                if (IsAnimEnded())
                {
                    _extraLink = null;
                    cGame.RemoveActor(this);
                }
            }
            break;

            case 11:
            {
                // Flies to target row s_scanY2 of the linked actor's m_flakPos in m_Timer frames.
                // Speed is recomputed each frame from the remaining distance plus the camera
                // speed: 30 px left over 3 frames gives (30 << 8) / 3 = 2560. At zero it snaps to
                // the target and explodes; division runs only while m_Timer is above zero.
                m_Timer--;
                if (m_Timer <= 0)
                {
                    m_vX = 0;
                    m_vY = cGame.s_vCam;
                    m_scrX = (_extraLink.m_flakPos[s_scanY2][0]);
                    m_scrY = (_extraLink.m_flakPos[s_scanY2][1]);
                    changeScreenPosToMapPos_SL();
                    SetAnim(9);
                }
                else
                {
                    int len_x = _extraLink.m_flakPos[s_scanY2][0] - m_scrX;
                    int len_y = _extraLink.m_flakPos[s_scanY2][1] - m_scrY;
                    m_vX = (len_x << 8) / m_Timer;
                    m_vY = (len_y << 8) / m_Timer + cGame.s_vCam;
                }
            }
            break;
            case 12:
            {
                m_Timer--;
                if (m_Timer < 0)
                {
                    cGame.RemoveActor(this);
                }
            }
            break;
            case 13:
                // Anim 13 falls through, so the anim-14 checks also run on the frame the switch
                // happens.
                if (IsAnimEnded())
                {
                    SetAnim(14);
                }
                // fall through
            case 14:
            {
                // Passing below s_scanY2 in screen space ends the item in anim 15; before that,
                // touching the hero turns it into an explosion and sends message 38.
                if (m_scrY > s_scanY2)
                {
                    SetAnim(15);
                }
                else if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    SetAnim(9);
                    cGame.s_assassin.SendMessage(38, 0, 0, this);
                }
            }
            break;
            case 15:
            {
                if (IsAnimEnded())
                {
                    cGame.RemoveActor(this);
                }
                // Anim 15 can still hit the hero while it plays out.
                if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    SetAnim(9);
                    cGame.s_assassin.SendMessage(38, 0, 0, this);
                }
            }
            break;
            case 16:
                case 17:
                case 18:
                {
                    // The inner break leaves the switch, so an off-screen item is removed without
                    // a hit test.
                    if (!OnScreenTest())
                    {
                        cGame.RemoveActor(this);
                        break;
                    }
                    if (_rectAtt != null && IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                    {
                        cGame.RemoveActor(this);
                        cGame.s_assassin.SendMessage(38, 0, 0, this);
                    }
                }
                break;
                
            case 19:
            {
                m_z_order = 100;
                // Bit 0x80 is cleared every frame while this pickup waits.
                _flags &= ~0x80;
                if (IsRectCrossing(cGame.s_assassin._rect, _rect))
                {
                    cActor.m_HeroNeedScale = true;
                    cActor.m_HeroScaleDefaultIsZoomIn = true;
                        
                    cActor.m_HeroScaleZoomIn = true;
                    cActor.m_HeroScale_Value = 100;
                    cActor.m_HeroScaleDelay = 999;
                    cActor.m_HeroScale_Limit_Value = -1;
                    
                    cGame.s_assassin.SetAnim(21);
                    
                    // Magic is capped at 150: with 120 already held and m_blood 50, only 30 is
                    // added; with m_blood 20, all 20 is added.
                    int MagicValueCanBeAdd = 150 - cGame.m_MagicValue;
                    
                    if (m_blood < MagicValueCanBeAdd)
                    {
                        cGame.m_MagicAddValue = m_blood;
                    }
                    else
                    {
                        cGame.m_MagicAddValue = MagicValueCanBeAdd;
                    }
                    
                    //remove invincibility
                    cActor.s_invincibilityFrames = 0;
                    
                    /*speed line*/
                    cActor.m_SpeedLineShowTimes = 30;
                    
                    if (cActor.s_oldCameraSpeed != 0)
                    {
                        cGame.s_camSpeed = cActor.s_oldCameraSpeed;                        
                        cActor.s_oldCameraSpeed = 0;
                    }
                    
                    // Switching to anim 20 keeps the pickup from triggering again on later frames.
                    SetAnim(20);
                    
                    cGame.PlaySound(28);
                }
            }break;
            
            case 30:
            {
                // Follows the linked actor at offset (s_scanX2, s_scanY2) until the animation
                // ends; with no link it stays where it is.
                if (_extraLink != null)
                {
                    m_pX = _extraLink.m_pX + s_scanX2;
                    m_pY = _extraLink.m_pY + s_scanY2;
                }
                m_vX = 0;
                m_vY = 0;
                if (IsAnimEnded())
                {
                    cGame.RemoveActor(this);
                }
            }break;
            case 34:
            {
                //need update rect
                _rectNeedUpdate = true;
                // Travels until it touches the hero or the map cell at (m_pX / 30, m_pY / 30) has
                // a tile value of 20 or more, then stops in place and plays anim 35.
                if (IsRectCrossing(_rect, cGame.s_assassin._rect) || GetTileset(m_pX / 30, m_pY / 30) >= 20)
                {
                    SetAnim(35);
                    m_aY = 0;
                    m_aX = 0;
                    m_vY = 0;
                    m_vX = 0;
                }
            }
            break;
            case 35:
            {
                _rectNeedUpdate = true;
                // Hurts the hero on every frame their rects overlap while anim 35 plays, then the
                // actor is removed.
                if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect))
                {
                    cGame.s_assassin.SendMessage(4, 0, 0, this);
                }
                if(IsAnimEnded())
                {
                    cGame.RemoveActor(this);
                }
            }
            break;
        }
    }


/*
 * Per-frame update routines for several kinds of actor, each run on the current actor and reading
 * game-wide state from cGame, mainly the player's actor s_assassin and actors looked up by UID.
 * The high-speed boss is a state machine: it records each part's offset once, walks a waypoint
 * path, then picks further paths from which parts have died, and finally runs a death sequence.
 * The other routines drive a hint marker, a platform the player grabs and leaves by key press, and
 * a box that heals the player once. m_params holds each actor's configured slots, such as linked
 * UIDs, waypoint ids and positions, and _flags holds state bits.
 */
    /**
     * Boss path state is static, so every cActor shares one current waypoint and path choice;
     * state 0 resets it, which assumes one such boss runs at a time.
     */
    private static Waypoint m_hs_boss_path;

    /**
     * Bits for destroyed boss parts: 0x2 head, 0x4 right, 0x8 left, 0x10 middle; mask 0x1E means
     * all four are gone.
     */
    private int m_flagAttack;

    /**
     * Set on a part actor by updateHSGun; the boss reads both flags to know a part has fired, then
     * clears m_BulletLaunch.
     */
    private boolean m_BulletLaunch = false;

    /**
     * 高速关主怪
     */
    private void UpdateHighSpeedBoss()
    {
        // Integer division truncates toward zero, e.g. with s_mapFTHeight 400 and assassin y 300
        // the view is 19 - 0 = 19; at y -1200 it is 19 - (-2) = 21.
        if (cGame.s_assassin.m_pY < 350) {
            //镜头处理
            cGame.s_drawCycleView = (cGame.s_mapFTHeight / 20 - 1) - (cGame.s_assassin.m_pY / 600);
        }
        switch (m_state) {
            case 0:
                cGame.s_illogical_lockCamera = true;
                cGame.s_cameraLimitLeft = -1;
                cGame.PlaySound(1);

                //记录部件相对主怪的位置
                for (int i = 0; i < 4; ++i) {
                    // Slots 0..3 are the head, right, left and middle part UIDs; -1 marks an
                    // absent part and skips the lookup.
                    cActor actor = m_params[0 + i] != -1 ? cGame.GetActorByUID(m_params[0 + i]) : null;
                    if (actor != null) {
                        actor._flags = _flags;
                        // Store the part's offset from the boss so the follow loop after the
                        // switch can keep it attached wherever the boss moves.
                        actor.m_dest_pX = actor.m_pX - m_pX;
                        actor.m_dest_pY = actor.m_pY - m_pY;
                        actor.m_z_order = m_z_order + 1;

                        actor.m_flagAttack = 0;
                        actor.m_paramTime2 = 0;
                        actor.m_subState = 0;
                    }
                }

                //地
                if (m_params[14] != -1) {
                    cActor actor = cGame.GetActorByUID(m_params[14]);
                    if (actor != null) {
                        actor._flags = _flags;
                        actor.m_dest_pX = actor.m_pX - m_pX;
                        actor.m_dest_pY = actor.m_pY - m_pY;
                        actor.m_z_order = m_z_order + 1;

                        actor.m_flagAttack = 0;
                        actor.m_paramTime2 = 0;
                        actor.m_subState = 0;
                    }
                }

                // m_oldPath -1 differs from m_curPath 0, so the first pass through state 6 always
                // loads the path in m_params[4].
                m_curPath = 0;
                m_oldPath = -1;
                m_oldAttack = -1;
                m_hs_boss_path = null;
                // m_params[11] is the entry path; with it the boss first walks to the middle in
                // state 8, otherwise it goes straight to path selection in state 6.
                if ((m_hs_boss_path = Waypoint.getWaypoint(m_params[11])) != null) {
                    m_dest_pX = m_hs_boss_path.m_pX;
                    m_dest_pY = m_hs_boss_path.m_pY;
                    m_state = 8;
                } else
                    m_state = 6;

                if (cGame.m_MagicValue > 0)
                    cGame.m_MagicMoveOut = 80;

                // 0x10 is set here on the boss and cleared from riders when they are sent away in
                // state 3.
                _flags |= 0x10;
                break;
            case 1: //头
            {
                cActor actor = cGame.GetActorByUID(m_params[0]); //头
                boolean destroyed = false;
                if (actor == null) {
                    destroyed = true;
                } else {
                    // A part counts as destroyed only once it has no blood and is already playing
                    // its death animation (16 for the head); until then its gun keeps updating.
                    if (actor.m_blood > 0 || actor._nCrtAnim != 16) {
                        actor.updateHSGun();
                    } else {
                        destroyed = true;
                    }
                }

                if (destroyed) {
                    m_flagAttack |= 0x2;
                    m_state = 6;
                } else {
                    // Fire completes only when both the launch flag and its animation end are set,
                    // and clearing the launch flag stops the shot from being counted twice.
                    if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                    {
                        actor.m_BulletLaunch = false;
                        m_state = 6;
                    }
                }
            }
            break;

            case 2:
                m_state = 6;
                break;

            case 3:
            {
                // Slots 12 and 13 hold two rider UIDs, and slots 15..18 hold their x,y pairs,
                // saved when state 8 ends.
                for (int i = 0; i < 2; ++i) {
                    cActor actor = cGame.GetActorByUID(m_params[12 + i]); //人
                    if (actor != null) {
                        // A rider is reset if it lost flag 0x10 or sits offscreen in animation 10;
                        // its y is taken relative to the camera so it reappears in view.
                        if ((actor._flags & 0x10) == 0 || (actor._nCrtAnim == 10 && !actor.OnScreenTest())) {
                            actor.SetAnim(4);
                            actor.m_pX = m_params[15 + (i << 1)];
                            actor.m_pY = cGame.s_cameraY + m_params[15 + (i << 1) + 1];

                            // Only riders with m_params[1] below 10000 get a new waypoint set.
                            if (actor.m_params[1] < 10000)
                                actor.generateWaypoint();
                            actor.bWaypointAction = false;
                            actor.curWaypointId = 0;

                            actor._flags |= 0x10;
                            actor.m_Timer = actor.m_params[6];
                            if (actor._ride != null)
                                actor._ride.SetAnim(1);
                        }
                    }
                }

                // moveBossAtTheWay(true) returns true when the current waypoint is reached, and
                // only then does the boss advance to nextId.
                if (moveBossAtTheWay(true)) {
                    if (m_hs_boss_path.nextId != -1) {
                        if ((m_hs_boss_path = Waypoint.getWaypoint(m_hs_boss_path.nextId)) != null) {
                            // Clear bit 7 of the new waypoint's speedY before it is used, as every
                            // path load in this method does.
                            m_hs_boss_path.speedY &= 0x7f;
                            m_scrX = m_dest_pX;
                            m_scrY = m_dest_pY;
                            m_dest_pX = m_hs_boss_path.m_pX;
                            m_dest_pY = m_hs_boss_path.m_pY;
                            // The waypoint's direction and frames fields are stored in m_Timer and
                            // m_subState for moveBossAtTheWay to use.
                            m_Timer = m_hs_boss_path.direction;
                            m_subState = m_hs_boss_path.frames;

                            //动画
                            if (m_hs_boss_path.anim != 1) {
                                //人
                                for (int i = 0; i < 2; ++i) {
                                    cActor actor = cGame.GetActorByUID(m_params[12 + i]);
                                    if (actor != null) {
                                        if (actor._nCrtAnim != 10 && actor.OnScreenTest()) {
                                            // Move the rider to the last set slot: e.g. with
                                            // m_params[1] and [2] set and [3] -1, the loop stops
                                            // at 2 and the decrement leaves 1.
                                            while (actor.curWaypointId < 4 && actor.m_params[actor.curWaypointId + 1] != -1)
                                                ++actor.curWaypointId;

                                            --actor.curWaypointId;
                                        }

                                        //恢复正常状
                                        actor._flags &= ~0x10;
                                        // Clear both 0x10 and 0x20 so the next state 3 pass sees
                                        // the rider as gone and respawns it.
                                        actor._flags &= ~0x20;

                                        actor.bWaypointAction = false;
                                        actor.m_Timer = 100;
                                    }
                                }

                                m_state = 6;
                            }
                        }
                    } else
                        m_hs_boss_path = null;

                    if (m_hs_boss_path == null)
                        m_state = 6;
                }
            }
            break;

            case 4: //右, 左
            {
                // destroyed stays true only when the right part is gone and the left part is also
                // gone; a living left part resets it.
                boolean destroyed = false;
                cActor actor = cGame.GetActorByUID(m_params[1]); //右
                if (actor == null) {
                    destroyed = true;
                    m_flagAttack |= 0x4;
                } else {
                    if (actor.m_blood > 0 || actor._nCrtAnim != 20) {
                        actor.updateHSGun();

                        if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                        {
                            actor.m_BulletLaunch = false;
                            m_state = 6;
                        }
                    } else {
                        destroyed = true;
                        m_flagAttack |= 0x4;
                    }
                }

                // The same actor variable is reused for the left part, so the bullet check below
                // reads the left part's flags when there is one.
                actor = cGame.GetActorByUID(m_params[2]); //左
                if (actor == null) {
                    m_flagAttack |= 0x8;
                } else {
                    if (actor.m_blood > 0 || actor._nCrtAnim != 20) {
                        actor.updateHSGun();
                        destroyed = false;
                    } else {
                        m_flagAttack |= 0x8;
                    }
                }

                if (destroyed) {
                    m_state = 6;
                } else {
                    if (actor != null && actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                    {
                        actor.m_BulletLaunch = false;
                        m_state = 6;
                    }
                }
            }
            break;

            case 5: //中
            {
                boolean destroyed = false;
                cActor actor = cGame.GetActorByUID(m_params[3]); //中
                if (actor == null) {
                    destroyed = true;
                } else {
                    if (actor.m_blood > 0 || actor._nCrtAnim != 24) {
                        actor.updateHSGun();
                    } else
                        destroyed = true;
                }

                if (destroyed) {
                    m_flagAttack |= 0x10;
                    m_state = 6;
                } else {
                    if (actor.m_BulletLaunch && actor.m_BulletLaunchAnimOver) //开射
                    {
                        actor.m_BulletLaunch = false;
                        m_state = 6;
                    }
                }
            }
            break;

            case 6: //动线路
            {
                //全死, 统计
                if ((m_flagAttack & 0x1E) == 0x1E) {
                    // All four parts destroyed: remove both riders, record statistic 0 and go to
                    // the death sequence; the break still runs the part-follow code below.
                    cActor actor = cGame.GetActorByUID(m_params[12]);
                    if (actor != null)
                        cGame.RemoveActor(actor);

                    actor = cGame.GetActorByUID(m_params[13]);
                    if (actor != null)
                        cGame.RemoveActor(actor);

                    cGame.AddStatistic(0);

                    m_state = 7;

                    break;
                }

                // Map the dead-part bits to a path slot 1..6, e.g. only the head dead (0x2) gives
                // path 1 from m_params[5]; any other combination keeps the previous path.
                if ((m_flagAttack & 0x1E) == 0x2) //头死
                    m_curPath = 1;
                else if ((m_flagAttack & 0x1E) == 0xC) //左右死
                    m_curPath = 2;
                else if ((m_flagAttack & 0x1E) == 0x10) //中死
                    m_curPath = 3;
                else if ((m_flagAttack & 0x1E) == 0xE) //头左右死
                    m_curPath = 4;
                else if ((m_flagAttack & 0x1E) == 0x1C) //左右中死
                    m_curPath = 5;
                else if ((m_flagAttack & 0x1E) == 0x12) //头中死
                    m_curPath = 6;


                // A path is loaded only when the choice changes, so re-entering state 6 with the
                // same set of dead parts keeps the boss on its current waypoint.
                if (m_oldPath != m_curPath) {
                    m_oldPath = m_curPath;

                    m_hs_boss_path = null;

                    //打开路
                    if (m_params[4 + m_curPath] != -1)
                        m_hs_boss_path = Waypoint.getWaypoint(m_params[4 + m_curPath]);
                    // With no waypoint for this path the method returns early, skipping the
                    // part-follow and ride updates for this frame.
                    if (m_hs_boss_path == null) {
                        return;
                    }

                    m_hs_boss_path.speedY &= 0x7f;
                    m_dest_pX = m_hs_boss_path.m_pX;
                    m_dest_pY = m_hs_boss_path.m_pY;
                    m_Timer = m_hs_boss_path.direction;
                    m_subState = m_hs_boss_path.frames;
                }

                // Passing false here, unlike states 3 and 8, and ignoring the result leaves
                // progress along this path to moveBossAtTheWay.
                moveBossAtTheWay(false);
            }
            break;

            case 7:
            {
                // Death sequence: the boss stops and the player drifts with the camera, 2560
                // faster upward (10 in the <<8 velocity scale) when the boss is offscreen.
                m_vX = 0;
                m_vY = 0;
                _ride = null;
                m_GameOver = true;
                cGame.s_assassin.m_vX = 0;
                if (OnScreenTest())
                    cGame.s_assassin.m_vY = cGame.s_vCam;
                else
                    cGame.s_assassin.m_vY = cGame.s_vCam - 2560;

                cGame.s_assassin.GetRect();
                // The level ends with game state 15 only once the player's refreshed rect leaves
                // the screen.
                if (!cGame.s_assassin.OnScreenTest()) {
                    cGame.setGameState(15);
                    return;
                }

                // Every frame until then, a new temp actor is placed at a random point inside the
                // boss rect and linked to the player.
                CreateTempActor(24, 44, 9, m_z_order + 1);
                s_tempActor.m_vX = 0;
                s_tempActor.m_vY = 0;
                s_tempActor.m_flipX = false;
                s_tempActor.m_pX = GLLib.Math_Rand(_rect[0], _rect[2]);
                s_tempActor.m_pY = GLLib.Math_Rand(_rect[1], _rect[3]);
                s_tempActor._flags |= 0x10;
                s_tempActor._extraLink = cGame.s_assassin;
                cGame.AddActor(s_tempActor);
            }
            return;

            case 8: //走到中点
            {
                // State 8 walks the entry path; at its last waypoint the riders' spawn positions
                // are saved for state 3 respawns.
                if (moveBossAtTheWay(true)) {
                    if (m_hs_boss_path.nextId != -1) {
                        m_hs_boss_path = Waypoint.getWaypoint(m_hs_boss_path.nextId);
                    } else
                        m_hs_boss_path = null;
                    if (m_hs_boss_path == null) {
                        m_state = 6;

                        //记住人
                        cActor actor = cGame.GetActorByUID(m_params[12]);
                        if (actor != null) {
                            // Store the absolute position here; state 3 later adds s_cameraY to
                            // the y value when it respawns a rider.
                            m_params[15] = actor.m_pX;
                            m_params[16] = actor.m_pY;
                            actor.curWaypointId = 0;
                        }

                        //记住骑
                        actor = cGame.GetActorByUID(m_params[13]);
                        if (actor != null) {
                            m_params[17] = actor.m_pX;
                            m_params[18] = actor.m_pY;
                            actor.curWaypointId = 0;
                        }

                        break;
                    } else {
                        m_hs_boss_path.speedY &= 0x7f;
                        m_scrX = m_dest_pX;
                        m_scrY = m_dest_pY;
                        m_dest_pX = m_hs_boss_path.m_pX;
                        m_dest_pY = m_hs_boss_path.m_pY;
                        m_Timer = m_hs_boss_path.direction;
                        m_subState = m_hs_boss_path.frames;
                    }
                }
            }
            break;
        }

        // When a part's animation ends, choose its next one: the death animation and its flag bit
        // if blood is gone, otherwise its normal loop.
        for (int i = 0; i < 4; ++i) {
            cActor actor = cGame.GetActorByUID(m_params[0 + i]);
            if (actor != null) {
                if (actor.IsAnimEnded()) {
                    switch (i) {
                        case 0: //头
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(16);
                                m_flagAttack |= 0x2;
                            } else
                                actor.SetAnim(13);
                            break;

                        case 1: //右
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(20);
                                m_flagAttack |= 0x4;
                            } else
                                actor.SetAnim(17);
                            break;

                        case 2: //左
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(20);
                                m_flagAttack |= 0x8;
                            } else
                                actor.SetAnim(17);
                            break;

                        case 3: //中
                            if (actor.m_blood <= 0) {
                                actor.SetAnim(24);
                                m_flagAttack |= 0x10;
                            } else
                                actor.SetAnim(21);
                            break;
                    }
                }
            }
        }

        //叠
        for (int i = 0; i < 4; ++i) {
            // Reapply each part's stored offset so the parts move with the boss.
            cActor actor = m_params[0 + i] != -1 ? cGame.GetActorByUID(m_params[0 + i]) : null;
            if (actor != null) {
                actor.m_pX = m_pX + actor.m_dest_pX;
                actor.m_pY = m_pY + actor.m_dest_pY;
            }
        }

        //地
        if (m_params[14] != -1) {
            cActor actor = cGame.GetActorByUID(m_params[14]);
            if (actor != null) {
                actor.m_pX = m_pX + actor.m_dest_pX;
                actor.m_pY = m_pY + actor.m_dest_pY;

                // When the ground part's animation 3 ends, it drops 0x10 and gains 0x20 and 0x80.
                if (actor._nCrtAnim == 3 && actor.IsAnimEnded()) {
                    actor._flags &= ~0x10;
                    actor._flags |= 0x20;
                    actor._flags |= 0x80;
                }
            }
        }

        // Runs last so the ride position uses this frame's final boss position.
        UpdateRidePos(true);
    }

    /**
     * 提示
     */
    private void UpdateHint()
    {
        // State 999 mirrors the final boss: flag 0x80 is cleared only while its m_subState is 8;
        // state 888 does nothing.
        if (m_state == 999) {
            if (cGame.s_finalboss != null) {
                if (cGame.s_finalboss.m_subState != 8)
                    _flags |= 0x80;
                else
                    _flags &= ~0x80;
            }
        } else if (m_state == 888) {
        } else {
            // Animation 0x20 is skipped, and so is a hint without a rect.
            if (_nCrtAnim == 0x20)
            {
            } else if (_rect != null) {
                // Touching the player when the player cannot block marks the hint as triggered
                // (m_paramTime 1) and clears 0x80.
                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && !cGame.s_assassin.canBlockEnemy()) {
                    m_paramTime = 1;
                    _flags &= ~0x80;
                }

                cActor actor = null;
                if (m_link_UID != -1)
                    actor = cGame.GetActorByUID(m_link_UID);

                if (actor != null) {
                    // Once m_scrY reaches m_paramY, the hint moves with the camera and restarts
                    // its 15-frame timer if it has run out.
                    if (m_scrY >= m_paramY) {
                        _flags &= ~0x80;
                        m_vY = cGame.s_vCam;

                        if (m_Timer <= 0)
                            m_Timer = 15;
                        _flags |= 0x10;

                        // The countdown runs only while the linked actor has neither 0x20 nor
                        // 0x80, and at zero the hint removes itself.
                        if ((actor._flags & 0x20) == 0 && (actor._flags & 0x80) == 0) {
                            --m_Timer;
                            if (m_Timer <= 0)
                                cGame.RemoveActor(this);
                        }
                    }
                } else {
                    // A triggered unlinked hint is removed when the player steps off it, unless
                    // its state is 1, where it only sets 0x80.
                    if (m_paramTime == 1) {
                        if (!IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                            if (m_state != 1) {
                                cGame.RemoveActor(this);
                            } else
                                _flags |= 0x80;
                        }
                    }
                }
            }
        }
    }

    /**
     * 抓住后可跳离或落下的平台
     */
    private void UpdateItem2()
    {
        // Any frame without overlap resets the platform to its idle animation 0.
        if (!IsRectCrossing(cGame.s_assassin._rect, _rect))
           if(_nCrtAnim != 0) SetAnim(0);

        switch (_nCrtAnim) {
            case 0:
            {
                // A player who is mid-jump and overlapping is snapped to the platform's position,
                // stopped and given the hold animation 0x41.
                if (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                    cGame.s_assassin.m_pX = m_pX;
                    cGame.s_assassin.m_pY = m_pY;
                    cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
                    cGame.s_assassin.SetAnim(0x41);

                    SetAnim(1);
                }
            }
            break;
            case 1: //使用
            {
                // While held, the player's velocity is zeroed every frame so the player stays on
                // the platform.
                cGame.s_assassin.m_vX = cGame.s_assassin.m_vY = 0;

                if (cGame.IsKeyPressed(16398)) {
                    // m_params[2] 0 jumps left: 30 out and 30 up, velocity -19 and -22 in <<8
                    // fixed point, facing flipped.
                    cGame.s_assassin.m_pX += (m_params[2] == 0 ? -30 : 30);
                    cGame.s_assassin.m_pY -= 30;
                    cGame.s_assassin.m_vX = (m_params[2] == 0 ? -(19 << 8) : (19 << 8));
                    cGame.s_assassin.m_vY = -(22 << 8);
                    cGame.s_assassin.m_flipX = m_params[2] == 0;
                    cGame.s_assassin.SetAnim(0x13); //跳动作
                    SetAnim(0);

                    // Clearing keys stops the same press from being handled again by later code.
                    cGame.ClearKey();
                }

                if (m_params[1] != 0) //可落下
                {
                    if (cGame.IsKeyPressed(33024)) {
                        cGame.s_assassin.SetAnimFallDown(0);
                        cGame.s_assassin.GetRect();
                        // Puts the player's rect top 2 below the platform bottom, e.g. bottom 200,
                        // y 150, rect top 120 gives y 200+30+2 = 232.
                        cGame.s_assassin.m_pY = _rect[3] + (cGame.s_assassin.m_pY - cGame.s_assassin._rect[1]) + 2;

                        SetAnim(0);
                    }
                }
            }
            break;
        }
    }

    /**
     * 回血道具处理
     */
    private void UpdateJARItem()
    {
        // The rect is marked for refresh every frame so the overlap test uses the current rect.
        _rectNeedUpdate = true;

        switch (_nCrtAnim) {
            case 0x11: //箱开
            case 0x13: //箱开
                // Healing needs the player standing or running, except on levels of type 3, plus
                // overlap; it restores full hp and plays animation 0x12 once.
                if (cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim) || cGame.LEVEL_TYPE[cGame.s_level] == 3) {
                    if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                        cAssassin.setHeroBlood(cGame.s_max_hp);
                        SetAnim(0x12);

                        cGame.PlaySound(15);
                    }
                }
                break;
            // Both end animations remove the box when done; from 0x11 or 0x13 the code only ever
            // moves to 0x12.
            case 0x12: //箱爆
            case 0x14:
                if (IsAnimEnded())
                    cGame.RemoveActor(this);
                break;
        }
    }


/*
 * Runs the per-frame behaviour of three kinds of actor. UpdateJumpMan is a state machine keyed on
 * the current animation. The actor walks a list of up to four waypoints, leaps at the hero when he
 * comes into range, and grabs him on contact; the hero then escapes through a button-mash
 * quick-time event or is killed. UpdateLamp lets the hero hang from a swinging object that runs a
 * cinematic and can fall onto enemies. UpdateLampLight toggles a timed effect that drains into a
 * hero parameter. All three read and write the shared hero in cGame.s_assassin, so they rely on
 * his _rect, _link and _key being current.
 */

    /**
     * Last key code that scored during a quick-time event. It is static, so it persists across
     * grabs and actors. Because of it, pressing the same key again scores nothing; the two key
     * codes must alternate.
     */
    public static int old_QuickKey=-1;

    /**
     * On the hero, this points to the lamp he hangs from. Lamp code compares it with this to know
     * whether the hero is attached.
     */
    public cActor	_link;

    /**
     * -1 means no cinematic. The lamp clears it when it starts falling or when the hero jumps off.
     */
    public int	s_curCinematicID				= -1;

    /**
     * The lamp treats the value -2 as "cinematic finished": it blocks a new grab and triggers the
     * fall.
     */
    private short	s_cinematicsFrameTime;

    /**
     * Horizontal jump speed in 8.8 fixed point, chosen so the horizontal distance is covered in
     * the same number of 7-pixel vertical steps.
     */
    private int	m_JumpMan_SPEEDX				= 0;
    /**
     * Distinguishes a waypoint-to-waypoint hop, timed by animation frames, from a leap at the
     * hero, timed by m_Scale steps.
     */
    private boolean JumpManIsJumpToNextPoint	=false;
    /**
     * Step budget for a leap. In landing and death animations this is reused as the frame count,
     * with m_Scale_Cur_Step following the current frame.
     */
    private int m_Scale_Max_Step=0;

    /**
     * Animations 0 (walk), 1 (jump), 2 (holding the hero), 3 (land) and 4/5 (die) act as the
     * states. m_state is the index of the waypoint being walked to. Velocities use 8 fractional
     * bits: 1792 = 7<<8 is 7 pixels per frame.
     */
    private void UpdateJumpMan()
    {
        // A negative m_state would read m_params below index 2 as a waypoint id, so it is clamped.
        if( m_state < 0 )
        {
            m_state = 0;
        }

        switch ( _nCrtAnim )
        {
            case 0:
            {
                boolean followByJump;
                int disX;
                // Positive disY means the hero is below this actor.
                int disY = cGame.s_assassin.m_pY - m_pY;
                // the hero is below and within reach: jump down onto him
                if( disY > 225 && ( disX = Math.abs( m_pX - cGame.s_assassin.m_pX ) ) < 150 && disY < 285 )
                {
                    // Example: disY=250, disX=100 gives SPEEDX=(700<<8)/250=716, about 2.8 px per
                    // frame, and 250/7 rounded up = 36 steps.
                    if( disY == 0 )
                        m_JumpMan_SPEEDX = 1792;
                    else
                        m_JumpMan_SPEEDX = (( disX * 7 ) << 8 ) / disY;

                    // The target sits 48 below the hero's Y and is then raised 13 pixels for every
                    // step of the jump.
                    m_dest_pX = cGame.s_assassin.m_pX;
                    m_dest_pY = cGame.s_assassin.m_pY + 48;
                    // Rounds the step count up, so a distance that is not a multiple of 7 still
                    // gets its last partial step.
                    m_Scale_Max_Step = disY / 7;
                    if( ( disY % 7 ) != 0 )
                        m_Scale_Max_Step += 1;
                    m_dest_pY += m_Scale_Max_Step * -13;
                    m_Scale_Cur_Step = 0;
                    followByJump = true;
                }
                else
                {
                    followByJump = false;
                }
                if( followByJump )
                {
                    SetAnim( 1 );
                    JumpManIsJumpToNextPoint = false;
                }
                else
                {
                    if( m_state < 4 )
                    {
                        // Only m_params[2..5] are read here, one per state 0..3.
                        Waypoint w = Waypoint.getWaypoint( m_params[ m_state + 2] );
                        if( w != null )
                        {
                            // The waypoint's low seven bits give its speed, reduced by the camera
                            // speed so that movement is measured relative to the scrolling view.
                            m_params[ 1] = ( w.speedY & 0x7F ) - cGame.s_camSpeed;
                            disX = w.m_pX - m_pX;
                            disY = w.m_pY - m_pY;

                            // A waypoint counts as reached once both axes are within one frame's
                            // movement. This stops the actor from overshooting and oscillating.
                            if( Math.abs( disX ) > m_params[ 1] || Math.abs( disY ) > m_params[ 1])
                            {
                                // The longer axis moves at full speed and the shorter one is
                                // scaled by the same ratio. Example: speed 4, dx=40, dy=10 gives
                                // vX=1024 and vY=10*1024/40=256.
                                if( Math.abs( disX ) > Math.abs( disY ) )
                                {
                                    if( disX < 0 )
                                    {
                                        m_flipX = true;
                                        m_vX = -( m_params[ 1] << 8 );
                                    }
                                    else
                                    {
                                        m_flipX = false;
                                        m_vX = ( m_params[ 1] << 8 );
                                    }

                                    if( Math.abs( disY ) < m_params[ 1] )
                                    {
                                        m_vY = 0;
                                    }
                                    else
                                    {
                                        if( disY < 0 )
                                            m_vY = -( Math.abs( disY ) * Math.abs( m_vX ) / Math.abs( disX ) );
                                        else
                                            m_vY = Math.abs( disY ) * Math.abs( m_vX ) / Math.abs( disX );
                                    }
                                }
                                else
                                {
                                    if( disY < 0 )
                                        m_vY = -( m_params[ 1] << 8 );
                                    else
                                        m_vY = ( m_params[ 1] << 8 );

                                    if( Math.abs( disX ) < m_params[ 1] )
                                    {
                                        m_vX = 0;
                                    }
                                    else
                                    {
                                        if( disX < 0 )
                                        {
                                            m_flipX = false;
                                            m_vX = -( Math.abs( disX ) * Math.abs( m_vY ) / Math.abs( disY ) );
                                        }
                                        else
                                        {
                                            m_flipX = true;
                                            m_vX = Math.abs( disX ) * Math.abs( m_vY ) / Math.abs( disY );
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // waypoint reached: go on to the next one
                                m_state++;
                                // At m_state 4 no new waypoint is fetched, so w is still the one
                                // just reached.
                                if( m_state < 4 )
                                {
                                    w = Waypoint.getWaypoint( m_params[ m_state + 2] );
                                }

                                // A non-zero anim on the waypoint asks for a hop rather than a
                                // walk to it.
                                if( w != null && w.anim != 0 )
                                {
                                    SetAnim( 1 );
                                    JumpManIsJumpToNextPoint = true;
                                }
                            }
                        }
                        else
                        {
                            // A missing waypoint ends that leg at once. m_params[0] values 0 and 2
                            // set the facing; any other value leaves it unchanged.
                            m_vX = 0;
                            m_vY = 0;
                            m_state++;
                            switch ( m_params[ 0] )
                            {
                                case 0:
                                    m_flipX = true;
                                    break;
                                case 2:
                                    m_flipX = false;
                                    break;
                            }
                        }
                    }
                    else
                    {
                        // path finished: jump towards the hero within a limited range
                        SetAnim( 1 );
                        JumpManIsJumpToNextPoint = false;
                        // Positive dis values mean the hero lies to the left or above.
                        disX = m_pX - cGame.s_assassin.m_pX;
                        disY = m_pY - cGame.s_assassin.m_pY;
                        if( disX < 0 )
                        {
                            // Moves toward the hero by at most 150 horizontally and 285
                            // vertically, and stops at the hero if he is closer than that.
                            m_dest_pX = m_pX + 150;
                            if( m_dest_pX > cGame.s_assassin.m_pX )
                                m_dest_pX =cGame.s_assassin.m_pX;
                        }
                        else
                        {
                            m_dest_pX = m_pX - 150;
                            if( m_dest_pX < cGame.s_assassin.m_pX )
                                m_dest_pX =cGame.s_assassin.m_pX;
                        }
                        if( disY < 0 )
                        {
                            m_dest_pY = m_pY + 285;
                            if( m_dest_pY > cGame.s_assassin.m_pY )
                                m_dest_pY =cGame.s_assassin.m_pY;
                        }
                        else
                        {
                            m_dest_pY = m_pY - 285;
                            if( m_dest_pY < cGame.s_assassin.m_pY )
                                m_dest_pY =cGame.s_assassin.m_pY;
                        }
                        // From here the speed and step count are computed exactly as in the
                        // in-range leap above, but from the clamped target.
                        m_dest_pY += 48;
                        int _m_dest_pX = Math.abs( m_pX - m_dest_pX ) ;
                        int _m_dest_pY = Math.abs( m_pY - m_dest_pY ) ;
                        if (_m_dest_pY == 0)
                            m_JumpMan_SPEEDX = 1792;
                        else
                            m_JumpMan_SPEEDX = (( _m_dest_pX * 7 ) << 8 ) / _m_dest_pY;
                        m_Scale_Max_Step = _m_dest_pY / 7;
                        if( ( _m_dest_pY % 7 ) != 0 )
                            m_Scale_Max_Step += 1;
                        m_dest_pY += m_Scale_Max_Step * -13;
                        m_Scale_Cur_Step = 0;
                    }
                }
                break;
            }
            case 1:
            {
                int disX;
                int disY;
                // A hop reads m_params[m_state+2] again, so m_state must still point at the
                // waypoint being hopped to.
                if( JumpManIsJumpToNextPoint )
                {
                    Waypoint w = Waypoint.getWaypoint( m_params[ m_state + 2] );
                    disX = w.m_pX - m_pX;
                    disY = w.m_pY - m_pY;
                    // Counts the frames left after the current one, at least 1 while the last
                    // frame still runs. Example: 8 frames at frame 3 leaves 4, so dx=40 gives
                    // vX=40*256/4=2560, which is 10 px per frame.
                    int step_inout = _sprite.GetAFrames( _nCrtAnim );
                    step_inout = Math.max( step_inout - 1 - _nCrtAFrame, 1 );

                    // At the end of the animation the position snaps exactly onto the waypoint, so
                    // rounding in the per-frame velocities does not build up.
                    if( IsAnimEnded() )
                    {
                        m_state++;
                        m_pX = w.m_pX;
                        m_pY = w.m_pY;
                        SetAnim( 0 );
                        m_vX = 0;
                        m_vY = 0;
                    }
                    else
                    {
                        m_vX = ( disX << 8 ) / step_inout;
                        m_vY = ( disY << 8 ) / step_inout;
                    }
                    break;
                }

                disX = m_dest_pX - m_pX;
                disY = m_dest_pY - m_pY;
                // Once the step budget runs out, the target is set to the -1 sentinel. The jump
                // then ends below even if the target was never reached.
                m_Scale_Cur_Step ++;
                if( m_Scale_Cur_Step > m_Scale_Max_Step ){
                    m_Scale_Cur_Step = m_Scale_Max_Step;
                    m_dest_pX = -1;
                    m_dest_pY = -1;
                }
                if( m_dest_pX != -1 || m_dest_pY != -1 )
                {
                    // Within 7 pixels the axis snaps to the target, because a full step of speed
                    // would overshoot it.
                    if( Math.abs(disX) < 7 )
                    {
                        m_vX = 0;
                        m_pX = m_dest_pX;
                    }
                    else
                    {
                        if( disX > 0 ){
                            m_vX=m_JumpMan_SPEEDX;
                        }else
                            m_vX=-m_JumpMan_SPEEDX;
                    }

                    if( Math.abs(disY)<7 )
                    {
                        m_vY = 0;
                        m_pY = m_dest_pY;
                    }
                    else{
                        if( disY > 0 )
                            m_vY = 1792;
                        else
                            m_vY = -1792;
                    }
                }

                // Contact is tested with the rects from the current frame. God mode skips the grab
                // completely.
                if( !cAssassin.s_playerIsGod && IsRectCrossing( _rect, cGame.s_assassin._rect ) )
                {
                    // caught the hero
                    m_pX = cGame.s_assassin.m_pX;
                    m_pY = cGame.s_assassin.m_pY;

                    SetAnim( 2 );
                    // The hero gets 30 frames to escape.
                    m_Timer = 30;
                    m_dest_pX = -1;
                    m_dest_pY = -1;
                }
                else if( ( m_pX == m_dest_pX && m_pY == m_dest_pY ) || (m_dest_pX == -1 && m_dest_pY == -1) )
                {
                    // The sentinel case and an exact arrival both lead to landing. The landing
                    // animation's frame count becomes the new step budget.
                    m_vX = 0;
                    m_vY = 0;
                    m_dest_pX = -1;
                    m_dest_pY = -1;
                    SetAnim( 3 );
                    m_Scale_Max_Step = _sprite.GetAFrames( _nCrtAnim );
                    m_Scale_Cur_Step = 0;
                }
                break;
            }
            case 2:
            {
                // holding the hero: he breaks free by tapping the icon or pressing keys quickly
                m_vX = cGame.s_assassin.m_vX;
                m_vY = cGame.s_assassin.m_vY;
                m_pY = cGame.s_assassin.m_pY;

                // The icon is rebuilt when it is missing, belongs to another sprite or has left
                // animation 0. It is then moved to the camera offset every frame so that it stays
                // fixed on screen.
                if( cGame.s_assassin._key == null
                        || cGame.s_assassin._key._sprite != cGame.s_sprites[ 70 ]
                        || cGame.s_assassin._key._nCrtAnim != 0 )
                {
                    cGame.s_assassin.DestroyKeyActor();
                    ((cActor) cGame.s_assassin).AddTouchQteIcon( cGame.s_cameraX + 240, cGame.s_cameraY + 160 );
                }

                cGame.s_assassin._key.m_pX = cGame.s_cameraX + 240;
                cGame.s_assassin._key.m_pY = cGame.s_cameraY + 160;

                // m_Timer counts down once per frame. The escape checks below run only while it is
                // positive.
                if( m_Timer > 0 )
                {
                    m_Timer--;
                    m_disableKeyWhenAssassinFly=true;

                    cGame.s_assassin.SetAnim( 15 );

                    // Forces a fixed scale for the hero during the grab, but only if scaling is
                    // enabled.
                    if( m_HeroNeedScale ){
                        m_HeroScaleDefaultIsZoomIn=false;
                        m_HeroScaleZoomIn=false;
                        m_HeroScaleDelay=999;
                        m_HeroScale_Limit_Value=100;
                    }

                    if( ((cActor) cGame.s_assassin).pointerDragInQteIcon() ){
                        cGame.s_assassin._key.SetAnim( 1 );
                    }
                    // A tap inside the icon scores 9. In a frame with no new key this nets 8,
                    // because the else branch below also subtracts 1.
                    if( ((cActor) cGame.s_assassin).pointerInQteIcon() )
                        cGame.s_assassin.QuickPress_key += 9;

                    if( cGame.s_assassin.QuickPress_key <= 0 )
                    {
                        cGame.s_assassin.QuickPress_key = -1;
                    }
                    // Only one key scores per frame, and only if it differs from the last scoring
                    // key. Holding or repeating one key decays the score by 1 per frame instead.
                    // Example: 4112, then 8256, then 4112 on three frames gives 8, 16, 24, which
                    // is capped to 20 and frees the hero.
                    if( old_QuickKey!= 4112 && cGame.IsKeyPressed( 4112 ) )
                    {
                        old_QuickKey=4112;
                        cGame.s_assassin.QuickPress_key += 8;
                    }
                    else if( old_QuickKey!= 8256 && cGame.IsKeyPressed( 8256 ) )
                    {
                        old_QuickKey=8256;
                        cGame.s_assassin.QuickPress_key += 8;
                    }
                    else
                    {
                        cGame.s_assassin.QuickPress_key--;
                    }

                    // The score never stays below 0, so idle frames cannot build up a debt.
                    if( cGame.s_assassin.QuickPress_key < 0 )
                        cGame.s_assassin.QuickPress_key = 0;

                    boolean bNeedStop;
                    if( cGame.s_assassin.QuickPress_key >= 20 )
                    {
                        cGame.s_assassin.QuickPress_key = 20;
                        bNeedStop = true;
                    }
                    else
                    {
                        bNeedStop = false;
                    }

                    if( bNeedStop )
                    {
                        // The score is reset so that the next grab starts from zero.
                        cGame.s_assassin.QuickPress_key=0;
                        cGame.AddStatistic( 0 );
                        m_disableKeyWhenAssassinFly = false;
                        cGame.s_assassin.DestroyKeyActor();
                        cGame.s_assassin.SetAnim( 9 );

                        // Every actor of type 64 that is in its hold animation lets go, not just
                        // this one, so several holders are all released by one escape.
                        for( int i = 0; i < cGame.s_paint_actors_num; i++ )
                        {
                            if( cGame.s_paintActors[ i ].m_actorType == 64 && cGame.s_paintActors[ i ]._nCrtAnim == 2 )
                            {
                                cGame.s_paintActors[ i ].m_vX = 0;
                                cGame.s_paintActors[ i ].m_vY = 0;

                                if( cGame.s_paintActors[ i ].m_params[ 6 ] == 0 )
                                    cGame.s_paintActors[ i ].SetAnim( 4 );
                                else
                                    cGame.s_paintActors[ i ].SetAnim( 5 );
                                // The frame count comes from this actor's sprite and animation,
                                // not from the one being changed.
                                cGame.s_paintActors[ i ].m_Scale_Max_Step = _sprite.GetAFrames( _nCrtAnim );
                                cGame.s_paintActors[ i ].m_Scale_Cur_Step = 0;
                            }
                        }
                    }
                }
                else
                {
                    // time is up: the hero is killed
                    cAssassin.setHeroDamage( 999 );
                    // Removing the icon and clearing the key lock here keeps the hero from being
                    // left with input disabled after he dies.
                    cGame.s_assassin.DestroyKeyActor();
                    m_disableKeyWhenAssassinFly=false;
                    if( m_params[ 6 ] == 0 )
                        SetAnim( 4 );
                    else
                        SetAnim( 5 );
                }

                break;
            }
            // Death animations clear the hero's score and then fall through into the landing code,
            // so both share the removal at animation end.
            case 4:
            case 5:
                cGame.s_assassin.QuickPress_key = 0;
            case 3:
                {
                    m_vX = 0;
                    m_vY = 0;
                    // Keeps m_Scale_Cur_Step equal to the frame index while m_Scale_Max_Step holds
                    // the frame count.
                    m_Scale_Cur_Step = _nCrtAFrame;

                    if( IsAnimEnded() )
                    {
                        // Animation 15 is the one set during the grab. Restoring animation 4 here
                        // prevents the hero from staying stuck in it after the holder is removed.
                        if( cGame.s_assassin._nCrtAnim == 15 )
                            cGame.s_assassin.SetAnim( 4 );

                        cGame.RemoveActor( this );
                    }
                }
                break;
        }
    }

    /**
     * Animation 0 is the hanging and falling phase and animation 1 is the landed phase, which ends
     * in removal. The hero is attached by setting his _link to this lamp. While he hangs, his
     * position is derived from the lamp's every frame.
     */
    private void UpdateLamp()
    {
        // The UIDs in [4] and [5] are resolved into the start X [2] and end X [3] once, then set
        // to -1 so that the lookup is not repeated. The start actor is also remembered, and only
        // while the lamp is still in animation 0.
        if( m_params[ 4] != -1 && _nCrtAnim == 0 )
        {
            cActor actor = cGame.GetActorByUID( m_params[ 4] );
            if( actor != null )
            {
                m_params[ 2] = actor.m_pX;
                s_enemyStandOnItem = actor;
            }
            m_params[ 4] = -1;
        }

        if( m_params[ 5] != -1 )
        {
            cActor actor = cGame.GetActorByUID( m_params[ 5] );
            if( actor != null )
            {
                m_params[ 3] = actor.m_pX;
            }
            m_params[ 5] = -1;
        }

        // The cinematic is advanced before the state logic, so checks of s_cinematicsFrameTime
        // below see this frame's value.
        if( IsCinematicRunning() )
        {
            UpdateCinematic();
        }

        switch ( _nCrtAnim )
        {
        case 0:
            // m_vY == 0 means the lamp is not yet falling. A falling lamp can no longer be grabbed
            // or steered.
            if( IsRectCrossing( cGame.s_assassin._rect, _rect ) && m_vY == 0 )
            {
                if( cGame.s_assassin._link == this )
                {
                    // Key 16388, or key 2 when facing flipped or key 8 when not, launches the hero
                    // off the lamp.
                    if( cGame.IsKeyPressed( 16388 )
                            || ( cGame.s_assassin.m_flipX && cGame.IsKeyPressed( 2 ) )
                            || ( !cGame.s_assassin.m_flipX && cGame.IsKeyPressed( 8 ) ) )
                    {
                        // the hero jumps off and the lamp falls
                        cGame.s_assassin.SetAnim( 157 );
                        // Places the hero 30 above his rect's top and launches him at 12 px per
                        // frame horizontally and 15 upward (3072 and 3840 in 8.8 fixed point).
                        cGame.s_assassin.m_pY = cGame.s_assassin._rect[ 1] - 30;
                        cGame.s_assassin.m_vX = ( cGame.s_assassin.m_flipX ? -1 : 1 ) * 3072;
                        cGame.s_assassin.m_vY = -3840;
                        ((cActor) cGame.s_assassin).addLink( null );

                        StopSlowMotion();

                        EndCinematic();
                        s_curCinematicID = -1;

                        // Releasing the hero also drops the lamp with the same initial speed and
                        // gravity as a normal fall.
                        m_vY = 512;
                        m_aY = 1536;
                    }
                    else if( cGame.IsKeyPressed( 33024 ) )
                    {
                        cGame.s_assassin.SetAnimFallDown( 0 );
                    }
                    else if( cGame.s_assassin._nCrtAnim != 43 )
                    {
                        // swing along an arc between both end points
                        int abs = Math.abs( m_pX - ( m_params[ 3] + m_params[ 2] >> 1 ) );
                        // Because + binds tighter than >>, these compute the midpoint
                        // (start+end)/2 and half the span (end-start)/2.
                        int half = m_params[ 3] - m_params[ 2] >> 1;
                        // The lamp sags 10 pixels at the midpoint and none at the ends. Example:
                        // start 100, end 300, x=250 gives (100-50)*10/100 = 5 below base Y.
                        m_pY = ( half - abs ) * 10 / half + m_params[ 1];

                        // The hero faces along the travel direction from start to end.
                        if( m_params[ 2] < m_params[ 3] )
                            cGame.s_assassin.m_flipX = false;
                        else
                            cGame.s_assassin.m_flipX = true;

                        if( cGame.s_assassin._nCrtAnim != 164 )
                        {
                            cGame.s_assassin.m_aY = cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
                            cGame.s_assassin.SetAnim( 164 );
                            // The rect is refreshed after the animation change, because its height
                            // is used below to hang the hero 25 pixels under the lamp.
                            cGame.s_assassin.GetRect();
                        }
                        cGame.s_assassin.m_pX = m_pX;
                        cGame.s_assassin.m_pY = m_pY + 25 +
                                                ( cGame.s_assassin._rect[ 3] - cGame.s_assassin._rect[ 1] );
                    }
                }

                // A finished cinematic (frame time -2) blocks a re-grab, so the hero cannot
                // restart it.
                if( cGame.s_assassin._link != this
                    && m_vY == 0 && s_cinematicsFrameTime != -2 )
                {
                    // Switching from another lamp ends that lamp's cinematic first, so that two
                    // cinematics never run together.
                    if( cGame.s_assassin._link != null )
                    {
                        if( cGame.s_assassin._link.m_actorType == 40 )
                        {
                            cGame.s_assassin._link.EndCinematic();
                        }
                    }

                    cGame.s_assassin.m_aY = cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;

                    ((cActor) cGame.s_assassin).addLink( this );
                    cGame.s_assassin.SetAnim( 164 );

                    cGame.s_assassin.GetRect();
                    cGame.s_assassin.m_pX = m_pX;
                    cGame.s_assassin.m_pY = m_pY + 25 +
                                            ( cGame.s_assassin._rect[ 3] - cGame.s_assassin._rect[ 1] );


                    // InitCinematic runs before StartCinematic, which is passed s_curCinematicID
                    // rather than the index.
                    int nIndex = cGame.GetCinemiticIndex( m_params[ 0] );
                    InitCinematic( nIndex );

                    StartCinematic( s_curCinematicID );

                }
            }

            // passed the end point or the cinematic finished: start falling
            if( ( ( m_params[ 2] > m_params[ 3] && m_pX < m_params[ 3] )
                    || ( m_params[ 2] < m_params[ 3] && m_pX > m_params[ 3] ) )
                    || ( s_curCinematicID != -1 && s_cinematicsFrameTime == -2 ) )
            {
                // The m_vY check makes the fall start only once, even though the trigger condition
                // stays true on later frames.
                if( m_vY == 0 )
                {
                    s_curCinematicID = -1;

                    m_vY = 512;

                    if( cGame.s_assassin._link == this )
                    {
                        if( cGame.s_assassin._nCrtAnim == 164 )
                            cGame.s_assassin.SetAnimFallDown( 0 );
                    }
                }
            }

            // Leaving the lamp's rect, by jumping or falling, drops the hero's link. This lets the
            // grab test above run again.
            if( cGame.s_assassin._link == this
                && !IsRectCrossing( cGame.s_assassin._rect, _rect ) )
            {
                ((cActor) cGame.s_assassin).addLink( null );
            }

            if( m_vY != 0 )
            {
                // Gravity applies while falling. The speed is capped at 2048, which is 8 px per
                // frame.
                m_aY = 1536;

                if( m_vY > 2048 )
                    m_vY = 2048;

                if( isOnGround() )
                {
                    SetAnim( 1 );
                }
                else
                {
                    // the falling lamp kills an enemy it hits
                    for( int i = 0; i < cGame.s_paint_actors_num; i++ )
                    {
                        // Empty slots in the paint list are skipped.
                        if( cGame.s_paintActors[ i ] == null ) continue;

                        // Only the first overlapping type-11 actor is killed. The lamp then stops
                        // in animation 1, so it cannot hit twice.
                        if( cGame.s_paintActors[ i ].m_actorType == 11
                                && IsRectCrossing( cGame.s_paintActors[ i ]._rect, _rect ) )
                        {
                            setEnemyDeadAnim( cGame.s_paintActors[ i ] );
                            SetAnim( 1 );
                            break;
                        }
                    }
                }
            }
            break;
        case 1:
            // Landing stops all vertical motion. The actor is removed when the landing animation
            // ends.
            m_aY = m_vY = 0;
            if( IsAnimEnded() )
            {
                cGame.RemoveActor( this );
            }
            break;
        }

    }
    /**
     * m_params[2] is the phase (0 or 1) and m_params[3] the time spent in it. Phase 0 lasts longer
     * than m_params[1] and phase 1 lasts longer than m_params[0]. Flag 0x80 is set in phase 0 and
     * cleared in phase 1.
     */
    private void UpdateLampLight()
    {
        // Counts elapsed time rather than frames, so the phase lengths do not depend on frame
        // rate.
        m_params[ 3] += GLLib.s_game_frameDT;

        // toggle between on and off after the configured durations
        if( m_params[ 2] == 0 )
        {
            // The comparison is strict, so a phase lasts until the counter exceeds its limit. The
            // counter restarts from 0.
            if( m_params[ 3] > m_params[ 1] )
            {
                m_params[ 2] = 1;
                m_params[ 3] = 0;
                _flags &= ~0x80;
            }
        }
        else if( m_params[ 2] == 1 )
        {
            if( m_params[ 3] > m_params[ 0] )
            {
                m_params[ 2] = 0;
                m_params[ 3] = 0;
                _flags |= 0x80;
            }
        }

        // Acts only in phase 1, and only while the hero overlaps and his state has bit 0x100 set.
        if( m_params[ 2] != 0
            && IsRectCrossing( cGame.s_assassin._rect, _rect )
            && ( ( cGame.s_assassin.m_state & 0x100 ) != 0 ) )
        {
            // Adds 10 per frame, capped at 120. From 0 the hero hits the cap after 12 frames.
            cGame.s_assassin.m_params[ 1] += 10;
            if( cGame.s_assassin.m_params[ 1] >= 120 )
                cGame.s_assassin.m_params[ 1] = 120;
        }
    }

/*
 * Runs per-frame logic for scene objects the hero (cGame.s_assassin) can land on, hang from, push
 * or trigger, and saves a checkpoint. UpdatePlatForm is a state machine keyed on the current
 * animation index _nCrtAnim: each case tests the hero's rectangle against this actor's _rect or
 * _rectAtt and moves on by calling SetAnim. The static cAssassin.s_assStandOnItem names the one
 * actor the hero rests on, and any branch that stops carrying the hero must clear it, often
 * calling SetAnimFallDown. UpdateRecordPoint writes hero, statistic and actor state into
 * cGame.s_recordData once reached, then removes itself.
 */
	/**
	 * One flag per entry, saved as bytes 79, 80 and 81 of the record data.
	 */
	public static boolean[] FightTurorialsEnable = { true, true, true };

	/**
	 * Each call handles one frame; the cases form loops, for example 18 → 14 (timer from
	 * m_params[0]) → 20 → 19 (timer from m_params[1]) → 21 or 22 → 18.
	 */
	private void UpdatePlatForm() {
		switch (this._nCrtAnim) {
		case 0:
			// Follows a partner actor: if it is in anim 3 or 4 this one starts anim 1 and drops
			// the UID, so that trigger fires once; a partner in anim 1 triggers without dropping
			// it.
			if (this.m_params[0] != -1) {
				cActor actor = cGame.GetActorByUID(this.m_params[0]);
				if (actor != null && (actor._nCrtAnim == 3 || actor._nCrtAnim == 4)) {
					this.SetAnim(1);
					this.m_params[0] = -1;
				}
				if (actor != null && actor._nCrtAnim == 1) {
					this.SetAnim(1);
				}
			}
			// Anims 0, 1, 4 and 5 carry no one, so a hero still resting here is released with zero
			// fall speed.
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 1:
			if (this.IsAnimEnded()) {
				this.SetAnim(2);
			}
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 2:
			if (this.m_params[0] != -1) {
				cActor actor = cGame.GetActorByUID(this.m_params[0]);
				if (actor != null
						&& (actor._nCrtAnim == 3 || actor._nCrtAnim == 4)) {
					this.SetAnim(0);
					this.m_params[0] = -1;
					// Returning skips the _rectNeedUpdate step at the end, which only matters for
					// anims 6 to 10.
					return;
				}
				if (actor != null && actor._nCrtAnim == 0) {
					this.SetAnim(0);
					return;
				}
			}
			// Landing needs the hero in a jump action and crossing _rectAtt; the hero is snapped
			// to this pX and one unit below the top, given anim 209 and stopped.
			if (cAssassin.s_assStandOnItem != this
					&& cActor.IsRectCrossing(cGame.s_assassin._rect, this._rectAtt)
					&& cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)) {
				cGame.s_assassin.m_pX = this.m_pX;
				cGame.s_assassin.m_pY = this._rect[1] + 1;
				cGame.s_assassin.SetAnim(209);
				cAssassin.s_assStandOnItem = this;
				// Only raises the hero's z-order: a platform at 40 puts the hero at 100, one at
				// 150 puts it at 151.
				if (cGame.s_assassin.m_z_order < this.m_z_order) {
					if (this.m_z_order < 100) {
						cGame.s_assassin.m_z_order = 100;
					} else {
						cGame.s_assassin.m_z_order = 1 + this.m_z_order;
					}
				}
				cGame.s_assassin.m_vX = 0;
				cGame.s_assassin.m_vY = 0;
			} else if (cAssassin.s_assStandOnItem == this) {
				if (cGame.s_assassin.m_z_order < this.m_z_order) {
					if (this.m_z_order < 100) {
						cGame.s_assassin.m_z_order = 100;
					} else {
						cGame.s_assassin.m_z_order = 1 + this.m_z_order;
					}
				}
			}
			if (cAssassin.s_assStandOnItem == this && cGame.s_assassin._nCrtAnim == 0) {
				this.SetAnim(3);
			}
			// Anim 209 is excluded so the landing frame does not release the hero at once.
			if (cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)
					&& cGame.s_assassin._nCrtAnim != 209) {
				cAssassin.s_assStandOnItem = null;
			}
			break;
		case 3:
			if (cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				cAssassin.s_assStandOnItem = null;
			}
			// Releases without SetAnimFallDown before anim 4, whose branch would otherwise drop
			// the hero.
			if (this.IsAnimEnded()) {
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
				}
				this.SetAnim(4);
			}
			break;
		case 4:
			if (this.IsAnimEnded()) {
				this.SetAnim(5);
			}
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 5:
			if (this.IsAnimEnded()) {
				this.SetAnim(2);
			}
			if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
				cGame.s_assassin.SetAnimFallDown(0);
			}
			break;
		case 6:
			// On contact the hero takes this actor's velocity and acceleration, and m_params[1] is
			// loaded from m_params[0] as a countdown.
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				this.SetAnim(7);
				cAssassin.s_assStandOnItem = this;
				cGame.s_assassin.m_vX = this.m_vX;
				cGame.s_assassin.m_vY = this.m_vY;
				cGame.s_assassin.m_aX = this.m_aX;
				cGame.s_assassin.m_aY = this.m_aY;
				if (cGame.s_assassin._nCrtAnim != 12 && cGame.s_assassin._nCrtAnim != 11) {
					cGame.s_assassin.m_pY = this.m_pY;
					cGame.s_assassin.SetAnim(0);
				}
				this.m_params[1] = this.m_params[0];
			}
			break;
		case 7:
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				if (cAssassin.s_assStandOnItem == null) {
					cAssassin.s_assStandOnItem = this;
				}
			} else if (cAssassin.s_assStandOnItem == this) {
				cAssassin.s_assStandOnItem = null;
			}
			// With m_params[0] = 30 the count reaches -1 after 31 frames in anim 7; anim 8 then
			// waits for the current animation to end.
			this.m_params[1] = this.m_params[1] - 1;
			if (this.m_params[1] < 0) {
				if (this.IsAnimEnded()) {
					this.SetAnim(8);
				}
			}
			break;
		case 8:
			if (this.IsAnimEnded()) {
				this.SetAnim(9);
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
				}
			}
			break;
		case 9:
			// Probes the tile one column ahead in the facing direction and one row below, on a
			// 30-unit grid: pX 95, pY 60 with m_flipX set gives tile (4, 3). A value of 12 or more
			// stops the descent; otherwise it drops 15 units per frame.
			if (this.GetTileset(this.m_pX / 30 + (this.m_flipX ? 1 : -1), this.m_pY / 30 + 1) >= 12) {
				this.SetAnim(10);
				this.m_vY = 0;
				this.m_aY = 0;
			} else {
				this.m_pY += 15;
				this.m_vY = 3840;
				this.m_aY = 2048;
				if (cAssassin.s_assStandOnItem == this) {
					cGame.s_assassin.SetAnimFallDown(3840);
				}
			}
			break;
		case 10:
			if (this.IsAnimEnded()) {
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
				}
				// Clears the hero link first so no removed actor stays in s_assStandOnItem.
				cGame.RemoveActor(this);
			}
			break;
		case 11:
		case 12:
		case 13:
			this.CheckActorCanJump();
			// A descending hero in anim 236 or 239 touching _rectAtt is linked to this actor.
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rectAtt)
					&& cGame.s_assassin.m_vY > 0
					&& (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
				this.SetHeroBalkLink();
			}
			// Anim 13 can be grabbed but never stood on.
			if (cAssassin.s_assStandOnItem != this
					&& this._nCrtAnim != 13
					&& cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)
					&& (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)
							|| cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
				// A hero at or above the bottom edge is caught: 236 becomes 237, 239 becomes 240,
				// and anim 12 snaps the hero to this point with anim 228. A hero below the bottom
				// gets anim 209 instead.
				if (cGame.s_assassin.m_pY <= this._rect[3]) {
					if (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239) {
						cGame.s_assassin.SetAnim((cGame.s_assassin._nCrtAnim == 236) ? 237 : 240);
						cGame.s_assassin.m_vY = 0;
						cGame.s_assassin.m_pX = this.m_pX;
					} else {
						cGame.s_assassin.m_vX = 0;
						cGame.s_assassin.m_vY = 0;
						if (this._nCrtAnim == 12) {
							cGame.s_assassin.m_pX = this.m_pX;
							cGame.s_assassin.m_pY = this.m_pY;
							cGame.s_assassin.SetAnim(228);
						} else {
							cGame.s_assassin.SetAnim(0);
						}
					}
				} else {
					cGame.s_assassin.SetAnim(209);
					cGame.s_assassin.m_vX = 0;
					cGame.s_assassin.m_vY = 0;
					cGame.s_assassin.m_pX = this.m_pX;
				}
				cGame.s_assassin.m_pY = this.m_pY;
				if (this._nCrtAnim != 13) {
					cAssassin.s_assStandOnItem = this;
				}
				this.SetHeroBalkLink();
			}
			else if (this._nCrtAnim == 13
					&& cActor.IsPointInRect(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY, this._rect)
					&& (cGame.s_assassin._link == null || cGame.s_assassin._link == this)
					&& (cGame.s_assassin._nCrtAnim == 236 || cGame.s_assassin._nCrtAnim == 239)) {
				// A hero hanging from anim 13, linked to nothing or to this actor, falls keeping
				// its current vertical speed.
				cGame.s_assassin.SetAnimFallDown(cGame.s_assassin.m_vY);
			}
			// Release needs key 16388, or key 2 with m_flipX set or key 8 without it, while the
			// hero stands here or isSpecialPoint holds. The hero must not be in any listed anim or
			// able to block, and m_flipX must equal whether the linked actor lies left of the
			// hero.
			if ((cGame.IsKeyHold(16388)
					|| ((cGame.s_assassin.m_flipX && cGame.IsKeyHold(2)) || (!cGame.s_assassin.m_flipX && cGame
							.IsKeyHold(8)))) && (cAssassin.s_assStandOnItem == this || this.isSpecialPoint())
					&& (cGame.s_assassin._link != null || this._nCrtAnim != 13)
					&& cGame.s_assassin._nCrtAnim != 238 && cGame.s_assassin._nCrtAnim != 235 && cGame.s_assassin._nCrtAnim != 239
					&& cGame.s_assassin._nCrtAnim != 236 && cGame.s_assassin._nCrtAnim != 43 && cGame.s_assassin._nCrtAnim != 252
					&& cGame.s_assassin._nCrtAnim != 147
					&& !cGame.s_assassin.canBlockEnemy()
					&& (cGame.s_assassin._link == null || cGame.s_assassin.m_flipX == (cGame.s_assassin._link.m_pX < cGame.s_assassin.m_pX))) {
				// Anim 237 leads to 238 and every other anim to 235; the key actor is destroyed in
				// both cases.
				if (cGame.s_assassin._nCrtAnim == 237) {
					cGame.s_assassin.SetAnim(238);
				} else {
					int prevAnim = cGame.s_assassin._nCrtAnim;
					cGame.s_assassin.SetAnim(235);
				}
				this.DestroyKeyActor();
			}
			if (cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rectAtt) && cGame.s_assassin._nCrtAnim != 209) {
				cAssassin.s_assStandOnItem = null;
				this.DestroyKeyActor();
			}
			break;
		case 14:
			// State 999 gives control to the final boss: the timer is ignored and anim 20 starts
			// only at boss sub-state 8.
			if (this.m_state == 999) {
				if (cGame.s_finalboss.m_subState == 8) {
					this.SetAnim(20);
				}
				return;
			}
			// Counts down the value loaded from m_params[0] when anim 18 ended.
			this.m_Timer--;
			if (this.m_Timer <= 0) {
				this.SetAnim(20);
			}
			break;
		case 15:
			if (cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				this.SetAnim(16);
			}
			break;
		case 16:
			if (this.IsAnimEnded()) {
				if (this.m_params[0] != -1) {
					cActor actor = cGame.GetActorByUID(this.m_params[0]);
					if (actor != null && actor.m_actorType == 66 && actor._nCrtAnim == 12) {
						cGame.RemoveActor(actor);
					}
				}
				// Both bits are set once, after the trigger animation ends.
				this._flags |= 64;
				this._flags |= 32;
			}
			break;
		case 18:
			if (this.IsAnimEnded()) {
				this.SetAnim(14);
				this.m_Timer = this.m_params[0];
			}
			break;
		case 19:
		case 21:
		case 22:
			if ((cAssassin.s_assStandOnItem == null || (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem != this))
					&& cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim)
					&& cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
				if (cGame.s_assassin._nCrtAnim == 264) {
					cGame.s_assassin.SetAnim(262);
				} else {
					cGame.s_assassin.SetAnim(260);
				}
				// All three locals are the hero, so these lines zero its acceleration and velocity
				// on both axes.
				cActor heroA = cGame.s_assassin;
				cActor heroB = cGame.s_assassin;
				cActor heroC = cGame.s_assassin;
				cGame.s_assassin.m_aY = 0;
				heroC.m_aX = 0;
				heroB.m_vY = 0;
				heroA.m_vX = 0;
				cGame.s_assassin.m_pX = this.m_pX;
				cGame.s_assassin.m_pY = this.m_pY;
				cAssassin.s_assStandOnItem = this;
			}
			if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem == this && !cActor.IsRectCrossing(cGame.s_assassin._rect, this._rect)
					&& cGame.s_assassin._nCrtAnim != 261 && cGame.s_assassin._nCrtAnim != 259) {
				cAssassin.s_assStandOnItem = null;
			}
			// Under state 999, anim 19 holds until the boss leaves sub-state 8, then drops to 18
			// and throws off the hero.
			if (this.m_state == 999) {
				if (this._nCrtAnim == 19 && cGame.s_finalboss.m_subState != 8) {
					this.SetAnim(18);
					if (cAssassin.s_assStandOnItem == this) {
						cAssassin.s_assStandOnItem = null;
						cGame.s_assassin.SetAnimFallDown(3840);
					}
				}
				return;
			} else if (this._nCrtAnim == 19) {
				// A negative m_params[1] keeps anim 19 for good; otherwise m_Timer counts down to
				// anim 21.
				if (this.m_params[1] >= 0) {
					this.m_Timer--;
					if (this.m_Timer <= 0) {
						this.SetAnim(21);
					}
				}
				break;
			} else if (this.IsAnimEnded() && this._nCrtAnim != 22) {
				this.SetAnim(18);
				if (cAssassin.s_assStandOnItem == this) {
					cAssassin.s_assStandOnItem = null;
					cGame.s_assassin.SetAnimFallDown(3840);
				}
			}
			break;
		case 20:
			if (this.IsAnimEnded()) {
				this.SetAnim(19);
				this.m_Timer = this.m_params[1];
			}
			break;
		}
		// Anims 6 to 10 always end a frame with _rectNeedUpdate cleared.
		if (this._nCrtAnim >= 6 && this._nCrtAnim <= 10) {
			this._rectNeedUpdate = false;
		}
	}

	// Pushes the hero out to the box's side and starts the push when the tile above the box is free.
	private void UpdatePushBox(int targetAnim) {
		// Target anim 10 marks the large box, which skips the m_Timer check and gives the hero
		// anim 109 instead of 108.
		boolean isBigBox = targetAnim == 10;
		cGame.s_assassin.GetRect();
		// Moves the hero so its edge meets the box's edge: box pX 100 with rect 80..120 (half
		// width 20) and hero pX 90 with right edge 98 gives 100 - 20 - 8 = 72, so the hero's right
		// edge lands at 80. At equal pX the hero is not moved.
		if (cGame.s_assassin.m_pX - this.m_pX < 0) {
			cGame.s_assassin.m_pX = this.m_pX - (this._rect[2] - this._rect[0] >> 1)
					- (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX);
		} else if (cGame.s_assassin.m_pX - this.m_pX > 0) {
			cGame.s_assassin.m_pX = this.m_pX + (this._rect[2] - this._rect[0] >> 1)
					+ (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]);
		}
		// Tile 0 must lie one row above the box's top; a small box also needs m_Timer above 4.
		if ((this.m_Timer > 4 || isBigBox == true) && this.GetTileset(this.m_pX / 30, this._rect[1] / 30 - 1) == 0) {
			this.SetAnim(targetAnim);
			cGame.s_assassin.m_vX = 0;
			cGame.s_assassin.m_vY = 0;
			if (isBigBox == true) {
				cGame.s_assassin.SetAnim(109);
			} else {
				cGame.s_assassin.SetAnim(108);
			}
			((cActor) cGame.s_assassin).addLink(null);
			this.m_Timer = 0;
			// Snaps the hero to the box's right or left edge, whichever side the push-out left it
			// on.
			cGame.s_assassin.m_pX = cGame.s_assassin.m_pX - this.m_pX > 0 ? this._rect[2] : this._rect[0];
			cAssassin.s_assStandOnItem = this;
		}
	}

	// Stores a checkpoint once the hero reaches this record point.
	private void UpdateRecordPoint() {
		// In level type 3 the point fires when logic id is 0 and the hero is at or above this pY;
		// elsewhere it fires on rectangle overlap.
		if (cGame.LEVEL_TYPE[cGame.s_level] == 3 ? cGame.s_levelLogicId == 0 && this.m_pY >= cGame.s_assassin.m_pY
				: cActor.IsRectCrossing(this._rect, cGame.s_assassin._rect)) {
			// Shorts sit two bytes apart from offset 15 up to 49; the casts keep only the low 16
			// bits.
			cGame.Mem_SetShort(cGame.s_recordData, 15, (short) this.m_uniID);
			cGame.Mem_SetShort(cGame.s_recordData, 17, (short) this.m_pX);
			cGame.Mem_SetShort(cGame.s_recordData, 19, (short) this.m_pY);
			cGame.Mem_SetShort(cGame.s_recordData, 21, (short) (cGame.s_assassin.m_flipX ? 1 : 0));
			cGame.Mem_SetShort(cGame.s_recordData, 23, (short) cAssassin.s_assUnlockWeapon);
			cGame.Mem_SetShort(cGame.s_recordData, 25, (short) cAssassin.s_assWeapon);
			cGame.Mem_SetShort(cGame.s_recordData, 35, (short) cGame.s_statistic[0]);
			cGame.Mem_SetShort(cGame.s_recordData, 37, (short) cGame.s_statistic[3]);
			// Stored divided by 10, so 12345 is saved as 1234.
			cGame.Mem_SetShort(cGame.s_recordData, 39, (short) (cGame.s_statistic[2] / 10));
			cGame.Mem_SetShort(cGame.s_recordData, 41, (short) cGame.s_statistic[4]);
			cGame.Mem_SetShort(cGame.s_recordData, 27, (short) cGame.s_max_hp);
			cGame.Mem_SetShort(cGame.s_recordData, 29, (short) cGame.s_hp_len);
			cGame.Mem_SetShort(cGame.s_recordData, 31, (short) cGame.s_max_souls);
			cGame.Mem_SetShort(cGame.s_recordData, 33, (short) cGame.s_Alchemical_step);
			cGame.Mem_SetShort(cGame.s_recordData, 49, (short) cGame.s_time);
			// One short per level from offset 51: level 3 writes offset 57.
			cGame.Mem_SetShort(cGame.s_recordData, 51 + (cGame.s_level << 1), (short) cGame.s_statistic[5]);
			GLLib.Mem_SetByte(cGame.s_recordData, 69, (byte) (cGame.IsFireWorkWorking ? 1 : 0));
			GLLib.Mem_SetByte(cGame.s_recordData, 82, (byte) (cActor.IsInHideRange ? 1 : 0));
			for (int l = 0; l < cActor.FightTurorialsEnable.length; l++) {
				GLLib.Mem_SetByte(cGame.s_recordData, 79 + l, (byte) (cActor.FightTurorialsEnable[l] ? 1 : 0));
			}
			// Without a final boss these offsets are not written and keep their earlier content.
			if (cGame.s_finalboss != null) {
				cGame.Mem_SetShort(cGame.s_recordData, 71, (short) cGame.s_finalboss.m_blood);
				cGame.Mem_SetShort(cGame.s_recordData, 73, (short) cGame.s_finalboss.m_params[0]);
				cGame.Mem_SetShort(cGame.s_recordData, 75, (short) cGame.s_finalboss.m_params[1]);
			}
			cGame.RemoveActor(this);
			for (int k = 0; k < cGame.s_actors_num; k++) {
				// Actors with entity index -98 or type 70 are not written.
				if (cGame.s_actors[k] != null && cGame.s_actors[k].m_entityIndex != -98 && cGame.s_actors[k].m_actorType != 70) {
					cGame.WriteActorInfo(cGame.s_actors[k], cGame.s_actors[k].m_entityIndex);
				}
			}
			for (int n = 0; n < cGame.MAX_ACTORS; n++) {
				if (cGame.s_actorRemoved[n] == -99) {
					// Each actor record is 21 entries long, so slot 4 marks index 84 with -99.
					cGame.s_actorInfo[n * 21] = -99;
				}
			}
		}
	}


/*
 * Runs per-frame behaviour for two kinds of actor: a rifleman that walks a waypoint route and
 * fires bursts, and a soul that spirals into cGame.s_assassin once touched. UpdateRifleMan first
 * activates the actor relative to the camera. It then alternates between moving toward the current
 * waypoint and waiting there, while a switch on _nCrtAnim handles aiming, shooting and the anim 10
 * case. UpdateSoul is also driven by _nCrtAnim: anim 0 waits for contact, anim 1 orbits a point 30
 * pixels above the assassin, and anim 2 pins to it until removal. The generic m_param fields and
 * m_params are reused with different meanings by each behaviour.
 */
    /**
     * For the rifleman, m_paramTime counts frames between burst shots and m_paramX1 counts shots
     * left in a burst; for the soul they hold the angle in GLLib units and in degrees, and
     * m_paramY holds the orbit radius.
     */
    public int m_dest_pX = 0, m_dest_pY = 0, m_paramTime, m_paramX1, m_paramY;
    /**
     * Frames still to wait at the reached waypoint; it is loaded from Waypoint.frames on arrival.
     */
    private int curWaypointActionFrames;
    /**
     * The rifleman reads m_params by index: route waypoint ids from index 1, bullet target
     * waypoint id at 5, activation offset at 7, and shot delays and burst counts at 6, 10 to 13;
     * the soul replaces it with ten -1 entries.
     */
    public int[] _rect;
    /**
     * At most one of these is true; when both are false the rifleman picks up the next waypoint of
     * its route, if any.
     */
    private boolean bRifleManMove, bWaypointAction;
   


   
    /**
     * Used by the soul only: s_scanY1 is the radius the orbit heads for, and s_scanY2 is the
     * per-frame radius step, which grows each frame.
     */
    public int s_scanY1, s_scanY2;
    
    /**
     * m_IsActive latches true and is never reset here, so an actor keeps following its route after
     * it has been activated.
     */
    private void UpdateRifleMan() {
        if (!m_IsActive) {
            m_IsActive = m_pY > cGame.s_cameraY + m_params[7];
        }

        boolean disappear_immediately = (m_IsActive && m_params[0] != 3);
        // Once the index passes curWayPointNum the route is done, and the rifleman is removed as
        // soon as it is off screen, unless m_params[0] is 3.
        boolean is_shooting_end = (curWaypointId >= curWayPointNum);

        if (disappear_immediately && is_shooting_end && !OnScreenTest()) {
            cGame.RemoveActor(this);
        } else {
            if (m_IsActive) {
                if (curWaypointId < curWayPointNum) {
                    // Route waypoint ids start at m_params[1], hence the +1 offset.
                    curWaypoint = Waypoint.getWaypoint(m_params[curWaypointId + 1]);
                } else {
                    curWaypoint = null;
                }
            }
            // m_params[13] counts down every frame, and shooting stays blocked until it is
            // negative, adding an initial delay on top of m_Timer.
            m_params[13]--;

            // The lookup is retried every frame while it returns null; once found, the target's
            // offset from the actor is recorded so the target can later be dragged along with it.
            if (bulletWaypoint == null) {
                bulletWaypoint = Waypoint.getWaypoint(m_params[5]);
                if (bulletWaypoint != null) {
                    bulletWaypoint.bulletWaypointDx = (short) (bulletWaypoint.m_pX - m_pX);
                    bulletWaypoint.bulletWaypointDy = (short) (bulletWaypoint.m_pY - m_pY);
                }
            }

            if (!bRifleManMove && !bWaypointAction) {
                if (curWaypoint != null) {
                    bRifleManMove = true;
                    // Coordinates are shifted left by 8 to give fixed-point values with 8
                    // fractional bits.
                    int start_xf = (m_scrX << 8), start_yf = (m_scrY << 8);
                    int end_xf = (curWaypoint.m_pX << 8), end_yf = (curWaypoint.m_pY << 8);
                    int speed_f = (curWaypoint.speedY << 8);

                    int dx = end_xf - start_xf, dy = end_yf - start_yf;

                    // Both components are divided by the same positive value, so the velocity
                    // points at the waypoint and speedY scales its size; if the value is 0 the old
                    // velocity is kept.
                    int widSq = cGame.fastDistance(dx, dy);
                    if (widSq > 0) {
                        m_vX = (speed_f * dx) / widSq;
                        m_vY = (speed_f * dy) / widSq;
                    }
                    // The actor's vertical velocity gets cGame.s_vCam added on top of the velocity
                    // toward the waypoint.
                    m_vY += cGame.s_vCam;
                    m_flipX = curWaypoint.m_pX < m_scrX;
                    if (_ride != null) {
                        _ride.SetAnim(1);
                    }
                }
            }

            switch (_nCrtAnim) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    if (bulletWaypoint == null) {
                        FaceToPlayer();
                    } else {
                        m_flipX = (bulletWaypoint.m_pX < m_pX);
                    }
                    if (_nCrtAnim == 4 || _nCrtAnim == 0) {
                        m_flipX = false;
                    }

                    // Type 2 never shoots. m_Timer is decremented only while m_params[0] is not 2,
                    // because the test short-circuits.
                    if (m_params[0] != 2 && (m_Timer-- < 0) && m_params[13] < 0) {
                        if (bulletWaypoint != null) {
                            if (OnScreenTest()) {
                                setRifleManShootAnim(bulletWaypoint.m_pX, bulletWaypoint.m_pY);
                            }
                        } else {
                            // Without a bullet target, the rifleman aims at the assassin only
                            // within 480 pixels on both axes and while on screen.
                            boolean check = (Math.abs(cGame.s_assassin.m_pX - m_pX) <= 480) && (Math.abs(cGame.s_assassin.m_pY - m_pY) <= 480) && OnScreenTest();
                            if (check) {
                                setRifleManShootAnim(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY);
                            }
                        }
                    }
                    break;
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    if (bulletWaypoint == null) {
                        FaceToPlayer();
                    } else {
                        m_flipX = (bulletWaypoint.m_pX < m_pX);
                    }
                    if (_nCrtAnim == 5 || _nCrtAnim == 9) {
                        m_flipX = false;
                    }
                    // The flag is set before the end-of-burst test below, so that test stays false
                    // while shots remain. Example: m_params[11]=3 fires three shots, with
                    // m_paramX1 at 3, 2 and 1; the second argument is false only for the first
                    // shot.
                    if (IsAnimEnded() && _nCrtTime == 0) {
                        _flags |= 0x40;
                        if (--m_paramTime <= 0) {
                            m_paramTime = m_params[12];
                            shootBullet(m_params[10], m_paramX1 < m_params[11]);
                            m_paramX1--;
                            if (m_paramX1 <= 0) {
                                _flags &= ~0x40;
                            }
                        }
                    }
                    // Reached after the last shot clears 0x40: the wait timer, shot interval and
                    // burst size are reloaded from m_params before the wait animation is chosen.
                    if (((_flags & 0x40) == 0) && IsAnimEnded()) {
                        m_Timer = m_params[6];
                        m_paramTime = m_params[12];
                        m_paramX1 = m_params[11];
                        if (bulletWaypoint != null) {
                            setRifleManWaitAnim(bulletWaypoint.m_pX, bulletWaypoint.m_pY);
                        } else {
                            setRifleManWaitAnim(cGame.s_assassin.m_pX, cGame.s_assassin.m_pY);
                        }
                    }
                    break;
                case 10:
                    m_vY = m_vX = 0;
                    m_z_order = -1;
                    // Clearing both movement flags while also setting curWaypointId to 4 means the
                    // rifleman only re-enters movement if its route has more than four waypoints.
                    bRifleManMove = bWaypointAction = false;
                    curWaypointId = 4;
                    if (IsAnimEnded()) {
                        _flags |= 0x40;
                    }
                    // Removal happens 320 pixels below the camera Y, except for type 3.
                    if (m_pY > cGame.s_cameraY + 320 && m_params[0] != 3) {
                        cGame.RemoveActor(this);
                        return;
                    }
                    break;
                default:
                    break;
            }

            if (bRifleManMove) {//co di chuyen phai biet toi dau
                // When the remaining distance, scaled to fixed point, is no more than one step,
                // the velocity is set to exactly that distance. This lets the exact-equality
                // arrival test below succeed instead of stepping past the waypoint.
                if (Math.abs(curWaypoint.m_pX - m_scrX) << 8 <= Math.abs(m_vX)) {
                    m_vX = (curWaypoint.m_pX - m_scrX) << 8;
                }
                if (Math.abs(curWaypoint.m_pY - m_scrY) << 8 <= Math.abs(m_vY)) {
                    m_vY = cGame.s_vCam + ((curWaypoint.m_pY - m_scrY) << 8);
                }
                if (curWaypoint.m_pX == m_scrX && curWaypoint.m_pY == m_scrY) {
                    m_vY = m_vX = 0;
                    bRifleManMove = false;
                    curWaypointActionFrames = curWaypoint.frames;
                    bWaypointAction = true;
                    if (_ride != null) {
                        _ride.SetAnim(0);
                    }
                }
                if (bulletWaypoint != null) {//di chuyen target
                    bulletWaypoint.m_pX = m_pX + bulletWaypoint.bulletWaypointDx;
                    bulletWaypoint.m_pY = m_pY + bulletWaypoint.bulletWaypointDy;
                }
            }
            if (bWaypointAction) {
                // The route index only advances after the wait frames run out, so a waypoint with
                // 0 frames still costs one wait frame.
                if (--curWaypointActionFrames < 0) {
                    curWaypointId++;
                    bWaypointAction = false;
                } else {
                    m_vY = cGame.s_vCam;
                    if (bulletWaypoint != null) {//di chuyen target
                        bulletWaypoint.m_pX = m_pX + bulletWaypoint.bulletWaypointDx;
                        bulletWaypoint.m_pY = m_pY + bulletWaypoint.bulletWaypointDy;
                    }
                }
            }
            UpdateRidePos(true);
        }
    }

    private void UpdateSoul() {
        switch (_nCrtAnim) {
            case 0:
                if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                    cGame.AddStatistic(5);
                    cGame.AddMaxSouls();
                    SetAnim(1);
                    cGame.PlaySound(15);

                    // The angle comes from the x offset and the absolute y offset to the point 30
                    // pixels above the assassin. The starting radius is the x distance, falling
                    // back to the vertical distance when the actor is directly above or below.
                    m_paramX1 = GLLib.Math_Atan(m_pX - cGame.s_assassin.m_pX, Math.abs(m_pY - cGame.s_assassin.m_pY - 30));
                    m_paramY = Math.abs(m_pX - cGame.s_assassin.m_pX);
                    if (m_paramY <= 0) {
                        m_paramY = Math.abs(m_pY - cGame.s_assassin.m_pY - -30);
                    }

                    // Nulling m_params makes anim 1 allocate its own array; m_state is set to 1,
                    // so the orbit starts directly in the homing stage.
                    m_params = null;
                    m_state = 1; //soul dang bay
                    s_scanY2 = 5;
                    m_subState = m_Timer = 0;
                    m_dest_pX = cGame.s_assassin.m_pX;
                    m_dest_pY = cGame.s_assassin.m_pY - 30;
                }
                break;
            case 1:
                if (m_params == null) {
                    m_params = new int[10];
                    for (int i = 0; i < m_params.length; i++) {
                        m_params[i] = -1;
                    }
                }

                _flags |= 0x10;

                m_z_order = cGame.s_assassin.m_z_order + 1;
                switch (m_state) {
                    case 0:
                        // The radius grows by 15 per frame up to m_paramY, after which m_Timer
                        // counts down before switching to stage 1.
                        if (m_subState < m_paramY) {
                            m_subState += 15;
                        } else {
                            m_Timer--;
                        }

                        // Degrees are converted to GLLib angle units. The cosine of Angle90 minus
                        // the angle gives the y component, and >>8 removes the 8-bit scale of
                        // Math_Cos.
                        m_paramTime = (m_paramX1 * GLLib.Math_AngleMUL) / 360;
                        m_pX = m_dest_pX + ((GLLib.Math_Cos(m_paramTime) * m_subState) >> 8);
                        m_pY = m_dest_pY + ((GLLib.Math_Cos(GLLib.Math_Angle90 - m_paramTime) * m_subState) >> 8);

                        if (m_subState >= m_paramY && m_Timer <= 0) {
                            m_state = 1;
                            m_Timer = 0;
                            m_paramY = m_subState;
                            m_subState = 0;
                        }
                        break;
                    case 1:
                        // The orbit turns 10 degrees per frame; the wrap maps 0 to 360, keeping
                        // the angle in 1..360.
                        m_paramX1 -= 10;
                        if (m_paramX1 <= 0) {
                            m_paramX1 += 360;
                        }

                        // The orbit centre chases the point 30 pixels above the assassin at 5
                        // pixels per axis per frame, snapping onto it when within 5; dx and dy end
                        // up as absolute distances.
                        int dx = cGame.s_assassin.m_pX - m_dest_pX, dy = cGame.s_assassin.m_pY - 30 - m_dest_pY;
                        if (Math.abs(dx) < 5) {
                            m_dest_pX = cGame.s_assassin.m_pX;
                            dx = 0;
                        } else {
                            if (dx < 0) {
                                dx = -dx;
                                m_dest_pX -= 5;
                            } else {
                                m_dest_pX += 5;
                            }
                        }

                        if (Math.abs(dy) < 5) {
                            dy = 0;
                            m_dest_pY = cGame.s_assassin.m_pY - 30;
                        } else {
                            if (dy < 0) {
                                dy = -dy;
                                m_dest_pY -= 5;
                            } else {
                                m_dest_pY += 5;
                            }
                        }

                        // With one axis at zero the distance is the other axis; otherwise dx<<8 is
                        // divided by the Math_Cos of the Math_Atan angle, which is the same 8-bit
                        // scale.
                        s_scanY1 = 0;
                        if (dx <= 0) {
                            s_scanY1 = dy;
                        } else {
                            if (dy <= 0) {
                                s_scanY1 = dx;
                            } else {
                                s_scanY1 = GLLib.Math_Atan(dx, dy);
                                m_paramTime = (s_scanY1 * GLLib.Math_AngleMUL) / 360;
                                s_scanY1 = Math.abs((dx << 8) / GLLib.Math_Cos(m_paramTime));
                            }
                        }

                        m_paramTime = (m_paramX1 * GLLib.Math_AngleMUL) / 360;
                        // The radius moves toward s_scanY1 without passing it. Since the step
                        // starts at 5 and grows by 1 per frame, a radius of 100 heading for 0 goes
                        // 95, 89, 82 and so on, and it never drops below 20.
                        if (m_paramY < s_scanY1) {
                            m_paramY += s_scanY2;
                            if (m_paramY > s_scanY1) {
                                m_paramY = s_scanY1;
                            }
                        } else if (m_paramY > s_scanY1) {
                            m_paramY -= s_scanY2;
                            if (m_paramY < s_scanY1) {
                                m_paramY = s_scanY1;
                            }
                        }
                        s_scanY2++;
                        if (m_paramY < 20) {
                            m_paramY = 20;
                        }

                        m_pX = m_dest_pX + ((GLLib.Math_Cos(m_paramTime) * m_paramY) >> 8);
                        m_pY = m_dest_pY + ((GLLib.Math_Cos(GLLib.Math_Angle90 - m_paramTime) * m_paramY) >> 8);

                        int differX = Math.abs(cGame.s_assassin.m_pX - m_pX);
                        int differY = Math.abs(cGame.s_assassin.m_pY - 30 - m_pY);
                        // Collection completes when the soul is within 20 pixels of the target
                        // point on both axes.
                        if (differX < 20 && differY < 20) {
                            SetAnim(2);
                        }

                        break;
                }
                break;
            case 2:
                // The soul stays on the point above the assassin until the anim 2 animation
                // finishes, and is then removed.
                _flags &= ~0x10;
                m_pX = cGame.s_assassin.m_pX;
                m_pY = cGame.s_assassin.m_pY - 30;
                if (IsAnimEnded()) {
                    cGame.RemoveActor(this);
                }
                break;
        }
    }




/*
 * Runs the per-update behaviour of game actors. Each actor keeps its current animation, frame and
 * frame time, a pixel position with an 8-bit fixed-point copy, velocity, acceleration, collision
 * rectangles and a parameter array. Each private update routine switches on the current animation
 * index as its state. A spear guard steps through animations that include a quick-time event
 * against the assassin. A timer actor runs a level countdown, item actors grant weapons or act as
 * hazards and grab points, and a window archer aims by comparing rectangles. Actors share state
 * through static fields on cGame and on cActor.
 */

	/**
	 * Current animation index, with -1 meaning none set yet. The two fields below hold the frame
	 * within it and the time within that frame.
	 */
	public int				_nCrtAnim				= -1;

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


/*
 * Holds the state of one game actor: map position, fixed-point display position, speed and
 * acceleration, collision and attack rectangles, animation, timers and a link to another actor.
 * The helpers here read shared game state through cGame's static fields, such as the assassin, the
 * camera, the camera-control actor and the paint list, and they move both this actor and the
 * assassin directly. New actors are spawned by calling CreateTempActor, filling the shared
 * s_tempActor and then handing it to cGame.AddActor, so each spawn must finish setting up
 * s_tempActor before the next CreateTempActor call. Rectangle arrays keep the x bounds at indexes
 * 0 and 2 and the y bounds at 1 and 3, and they are tested with IsRectCrossing.
 */
	public int m_subState; // 子状态

	private boolean canMoveToLeft() {

		// Adding 360 after the remainder keeps the row non-negative for a negative top; a top of
		// 45 gives (45+360)/30 = 13, and a top of -15 gives 11.
		int _y = (_rect[1] % 360 + 360) / 30;
		int bh = bh = 30;
		int _x = 0;
		bh = 30;
		// Probes one to four tiles out on each side; at each distance the left side is tested
		// first, so when both sides open up at the same distance the result is true.
		for (int i = 1; i < 5; i++) {
			// With _rect[0] = 95 and i = 1, the column is (95-30)/30 = 2.
			_x = (_rect[0] - i * bh) / bh;
			s_assPhyLeft = GetTileset(_x, _y);
			_x = (_rect[2] + i * bh) / bh;
			s_assPhyRight = GetTileset(_x, _y);
			if (s_assPhyLeft < 10)
				return true;

			if (s_assPhyRight < 10)
				return false;
		}
		return false;
	}

	private void changeMapPosToScreenPos_SL() {
		// Only the Y axis is scrolled by the camera; X is copied unchanged, and
		// changeScreenPosToMapPos_SL undoes this.
		m_scrX = m_pX;
		m_scrY = m_pY - cGame.s_cameraY;
	}

	private void changeScreenPosToMapPos_SL() {
		m_pX = m_scrX;
		m_pY = cGame.s_cameraY + m_scrY;
	}

	private boolean checkBarrelCollide(cActor actor) {
		// 是否站在类型51的道具上
		boolean isStepOnTag = false;
		{
			// Type 0 reads the assassin's global stand-on item, and type 11 reads the enemy's own
			// field.
			if (actor.m_actorType == 0) {
				if (cAssassin.s_assStandOnItem != null && cAssassin.s_assStandOnItem.m_actorType == 51) {
					isStepOnTag = true;
				}
			} else if (actor.m_actorType == 11) {
				if (actor.s_enemyStandOnItem != null && actor.s_enemyStandOnItem.m_actorType == 51) {
					isStepOnTag = true;
				}
			}
		}

		// An actor riding a type-51 item more than 30 pixels above or below this actor never
		// collides with it, whatever the rectangles say.
		if (Math.abs((actor.m_pY - m_pY)) > 30 && isStepOnTag) {
			return false;
		}

		return IsRectCrossing(actor._rect, _rect);
	}

	private int createSoul(int paramX) {
		CreateTempActor(74, 59, 1,
				cGame.s_assassin.m_z_order + 1);
		// The returned value is this random m_paramX1, so the caller gets the same number the soul
		// was given.
		s_tempActor.m_paramX1 = GLLib.Math_Rand(0, 360);
		s_tempActor.m_paramY = GLLib.Math_Rand(70, 90);
		s_tempActor.m_state = 0;
		s_tempActor.m_subState = 0;
		s_tempActor.m_params = null;
		s_tempActor.m_Timer = 2;
		s_tempActor.m_dest_pX = m_pX;
		s_tempActor.m_dest_pY = m_pY;
		s_tempActor._flags = 0x210;
		cGame.AddActor(s_tempActor);
		return s_tempActor.m_paramX1;
	}

	// 在相对自身的偏移处创建提示
	private void createHSBossHint(int offsetX, int offsetY) {
		// Places the hint at the given offset and also keeps that offset in s_scanX2/s_scanY2,
		// next to _extraLink, which points back to this actor.
		CreateTempActor(24, 44, 30, m_z_order + 10);
		s_tempActor.m_flipX = false;
		s_tempActor.m_pX = m_pX + offsetX;
		s_tempActor.m_pY = m_pY + offsetY;
		s_tempActor.s_scanX2 = offsetX;
		s_tempActor.s_scanY2 = offsetY;
		s_tempActor.m_vX = 0;
		s_tempActor.m_vY = 0;
		s_tempActor.GetRect();
		s_tempActor._flags |= 0x10;
		s_tempActor._extraLink = this;
		cGame.AddActor(s_tempActor);
	}

	private void createHSBullet(int hSAttackType) {
		// The animation is 16 plus the attack type, and the bullet starts at this actor's X at the
		// bottom of its rectangle.
		CreateTempActor(24, 44, 16 + hSAttackType,
				m_z_order + 1);
		int vY = 0;
		int tmp = 0;
		int sinCfga = 0;
		s_tempActor.m_flipX = false;
		s_tempActor.m_pX = m_pX;
		s_tempActor.m_pY = _rect[3];
		switch (hSAttackType) {
		case 0: // left
			s_tempActor.m_vY = 256;
			s_tempActor.m_vX = -1280;
			break;
		case 1: // bottom
			s_tempActor.m_vY = 256;
			s_tempActor.m_vX = 0;
			break;
		case 2: // right
			s_tempActor.m_vY = 256;
			s_tempActor.m_vX = 1280;
			// m_subState counts right-side bullets; after the sixth it goes back to 0 and
			// m_BulletLaunch is set.
			m_subState++;
			if (m_subState > 5) { // 6 per turn of attack
				m_subState = 0;
				m_BulletLaunch = true;
			}
			break;
		case 3: // assassin
			s_tempActor.m_vY = 1280;
			s_tempActor.s_scanX2 = (cGame.s_assassin._rect[0] + cGame.s_assassin._rect[2]) >> 1;
			s_tempActor.s_scanY2 = (cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3]) >> 1;
			// Here vY holds the horizontal distance to the assassin's rectangle centre and tmp the
			// vertical one; tmp is forced to 1 to avoid dividing by zero.
			vY = s_tempActor.s_scanX2 - s_tempActor.m_pX;
			tmp = s_tempActor.s_scanY2 - s_tempActor.m_pY;
			if (tmp == 0)
				tmp = 1;
			// The horizontal speed scales |dx|/|dy| by 1280 minus cGame.s_vCam; with dx = 60, dy =
			// 120 and s_vCam = 0 the bullet gets 640.
			sinCfga = Math.abs(vY) * (1280 - cGame.s_vCam) / Math.abs(tmp);
			if (vY < 0) {
				s_tempActor.m_vX = -sinCfga;
				m_BulletLaunch = true;
			} else {
				s_tempActor.m_vX = sinCfga;
				m_BulletLaunch = true;
			}
			break;
		default:
			break;
		}
		s_tempActor.GetRect();
		s_tempActor._flags |= 0x10;
		s_tempActor._extraLink = this;
		cGame.AddActor(s_tempActor);
	}

	private boolean checkButtonPressed() {
		boolean result = false;
		result = IsRectCrossing(_rect, cGame.s_assassin._rect);

		if (cGame.s_Boomerang != null && IsRectCrossing(_rect, cGame.s_Boomerang._rect)) {
			result = true;
		}

		// Other actors are scanned only when neither the assassin nor the boomerang overlaps; the
		// first overlapping type 15 or 11 actor gets flag 0x10 and ends the scan.
		if (!result) {// not crossed with assassin
			for (int i = 0; i < cGame.s_paint_actors_num; i++) {
				if (cGame.s_paintActors[i] == null || cGame.s_paintActors[i]._rect == null) {
					continue;
				}
				if ((cGame.s_paintActors[i].m_actorType == 15 || cGame.s_paintActors[i].m_actorType == 11)) {
					if (IsRectCrossing(_rect, cGame.s_paintActors[i]._rect)) {
						cGame.s_paintActors[i]._flags |= 0x10;
						return true;
					}
				}
			}
		}

		return result;
	}

	public static void checkCameraLock(cActor actor) {
		// Applies only when the camera-control actor has an attack rectangle and its m_params[3]
		// is 1.
		if (cGame.s_cameraCtrlActor != null && cGame.s_cameraCtrlActor._rectAtt != null
				&& cGame.s_cameraCtrlActor.m_params[3] == 1) {
			if (actor.m_vX == 0 && actor.m_vY == 0) {
				return;
			}
			// Edges are shifted by 8 so they match the 1/256 velocity units, and each test
			// predicts the edge position after one more step.
			int ax0 = actor._rect[0] << 8;
			int ay0 = actor._rect[1] << 8;
			int ax1 = actor._rect[2] << 8;
			int ay1 = actor._rect[3] << 8;

			int bx0 = cGame.s_cameraCtrlActor._rectAtt[0] << 8;
			int by0 = cGame.s_cameraCtrlActor._rectAtt[1] << 8;
			int bx1 = cGame.s_cameraCtrlActor._rectAtt[2] << 8;
			int by1 = cGame.s_cameraCtrlActor._rectAtt[3] << 8;

			if (actor.m_vX < 0) {
				if (ax0 + actor.m_vX <= bx0) {
					// Bits 1, 2, 4 and 8 of m_params[0] enable the left, right, top and bottom
					// walls; a blocked axis loses both speed and acceleration.
					if ((cGame.s_cameraCtrlActor.m_params[0] & 1) != 0) {
						actor.m_vX = 0;
						actor.m_aX = 0;
					}
				}
			} else {
				if (ax1 + actor.m_vX >= bx1) {
					if ((cGame.s_cameraCtrlActor.m_params[0] & 2) != 0) {
						actor.m_vX = 0;
						actor.m_aX = 0;
					}
				}
			}

			if (actor.m_vY < 0) {
				if (ay0 + actor.m_vY <= by0) {
					if ((cGame.s_cameraCtrlActor.m_params[0] & 4) != 0) {
						actor.m_vY = 0;
						actor.m_aY = 0;
					}
				}
			} else {
				if (ay1 + actor.m_vY >= by1) {
					if ((cGame.s_cameraCtrlActor.m_params[0] & 8) != 0) {
						actor.m_vY = 0;
						actor.m_aY = 0;
					}
				}
			}
		}
	}

	private boolean enemyBeTopKilled() {
		final int BREAK_HEIGHT = 20;
		// Only in sub-state 6, with the assassin in one of the listed animations and its bottom
		// above this actor's vertical midpoint.
		if (m_subState == 6) {
			if ((cGame.s_assassin._nCrtAnim == 24
					|| cGame.s_assassin._nCrtAnim == 22
					|| cGame.s_assassin._nCrtAnim == 43
					|| cGame.s_assassin._nCrtAnim == 150
					|| cGame.s_assassin._nCrtAnim == 35
					|| cGame.s_assassin._nCrtAnim == 157)
					&& cGame.s_assassin._rect[3] < ((_rect[1] + _rect[3]) >> 1)) {
				// Fall height in 30-pixel tiles; a start Y of 100 and m_pY of 400 give 10, which
				// is below 20, so the assassin is pinned on top.
				int fallLength = (m_pY - cAssassin.s_assFallStartY)
						/ 30;
				int replyThres = BREAK_HEIGHT;

				// 如果跳下的高度小于一定数值
				if (fallLength < replyThres) {
					cGame.s_assassin.SetAnim(89);
					m_vY = 0;
					m_vX = 0;
					cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
					// The assassin is placed on the top centre, and its fixed-point position is
					// rewritten so that it agrees with the new pixel position.
					cGame.s_assassin.m_pY = _rect[1];
					cGame.s_assassin.m_pX = (_rect[0] + _rect[2]) >> 1;
					cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
					cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
					SetAnim(24);
					m_Timer = 30;

					return true;
				}
				// 跳下的高度过高
				cAssassin.s_Goods[1] -= 50;
				cGame.s_assassin.setWeapon(1);
				SetAnim(20);
				return false;
			}
		}
		return false;
	}

	private boolean checkEnemyStandonItem() {
		// When not yet standing, it attaches to the type 51 or 43 actor whose UID is in
		// m_params[7] if their rectangles overlap, then snaps onto its top and moves along with
		// its speed.
		if (s_enemyStandOnItem == null) {
			if (m_params[7] > 0) { // 这里取浮板, M7 to save the uid of log/board
									// we are standmon
				cActor ai = cGame.GetActorByUID(m_params[7]);
				if (ai != null) {
					if ((ai.m_actorType == 51 || ai.m_actorType == 43)
							&& IsRectCrossing(_rect, ai._rect)) {
						s_enemyStandOnItem = ai;
						if (_nCrtAnim != 3) {
							SetAnim(2);
							m_state = 0;
						}

						m_pY = s_enemyStandOnItem._rect[1] + 1;
						m_pX += (s_enemyStandOnItem.m_vX >> 8);
					}
				}
			}
		} else { // we are standmon board/log
			if (s_enemyStandOnItem.m_actorType == 51 || 
					s_enemyStandOnItem.m_actorType == 43) {
				// A type-51 item in animation 2 switches this actor to animation 96 but keeps the
				// stand-on reference.
				if (s_enemyStandOnItem.m_actorType == 51 && s_enemyStandOnItem._nCrtAnim == 2) {
					SetAnim(96);
				} else if (IsRectCrossing(_rect, s_enemyStandOnItem._rect)) {
					if (!cAssassin.isInWater && m_state != 0) {
						FaceToPlayer();
					}

					m_pY = s_enemyStandOnItem._rect[1] + 3;
					// check if standmon is near log end
					if (!isOnGround(m_pX / 30 + (m_flipX ? -1 : 1), m_pY / 30)) {
						if (m_state != 0) {
							if (m_vX > 0 && _rect[2] > s_enemyStandOnItem._rect[2]) {
								// Clamps to the board edge minus half this actor's width; a board
								// right edge of 300 and a width of 40 give m_pX = 280.
								m_pX = s_enemyStandOnItem._rect[2] - ((_rect[2] - _rect[0]) >> 1);
								if (m_flipX) {
									SetAnim(22);
								} else {
									SetAnim(23);
								}
							} else if (m_vX < 0 && _rect[0] < s_enemyStandOnItem._rect[0]) {
								m_pX = s_enemyStandOnItem._rect[0] + ((_rect[2] - _rect[0]) >> 1);
								if (m_flipX) {
									SetAnim(23);
								} else {
									SetAnim(23);
								}
							}
						}
					}
				} else {
					// No longer overlapping, so the enemy leaves the item and the method returns
					// false.
					s_enemyStandOnItem = null;
				}
			}
		}

		return s_enemyStandOnItem != null;
	}

	private static void clearTmpEnemy() {
		if (mTmpEnemy != null) {
			for (int i = 0; i < mTmpEnemy.length; i++) {
				// Every row is assumed to be non-null.
				for (int j = 0; j < mTmpEnemy[i].length; j++) {
					mTmpEnemy[i][j] = null;
				}
			}
			mTmpEnemy = null;
		}
	}

	// 女boss的判断
	private boolean checkFemaleBossAssassinSameAltitude() {
		// Compares tile rows: with the boss on row 10, assassin row 8 gives true and row 7 gives
		// false.
		if (cGame.s_assassin.m_pY/30 + 2 >= m_pY / 30) {
			return true;
		}
		return false;
	}

	private boolean checkSlateHeadLR(boolean toRight) {
		// On the first call, links to the actor whose UID is in m_params[0] and picks the mode in
		// m_params[4]: 1 for both heads when paired with a type-60 head in animation 11, or 3 when
		// the link is type 58.
		if (_link == null && m_params[0] != -1) {
			cActor link = cGame.GetActorByUID(m_params[0]);
			if (link != null) {
				addLink(link);
			}
			if (_nCrtAnim == 13
					&& _link.m_actorType == 60
					&& _link._nCrtAnim == 11) {
				m_params[4] = 1;
				_link.m_params[4] = 1;
			} else if (_link.m_actorType == 58) {
				m_params[4] = 3;
			}
		}

		if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
			if (!(cAssassin.s_assStandOnItem == this)) {
				if (cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) 
						|| cGame.s_assassin._nCrtAnim == 209
						|| cGame.s_assassin._nCrtAnim == 34
					) {
					// A jumping assassin at or above the bottom lands on top; otherwise, when
					// facing the head from outside an edge, it is clamped to that edge with
					// animation 209 and also counts as standing on it.
					if (cGame.s_assassin.m_pY <= _rect[3]) {
						cGame.s_assassin.SetAnim(0);
						cGame.s_assassin.m_pY = _rect[1] + 1;
						cGame.s_assassin.m_vX = 0;
						cGame.s_assassin.m_vY = 0;
						cAssassin.s_assStandOnItem = this;
					} else {
						if ((cGame.s_assassin.m_pX <= _rect[0] && !cGame.s_assassin.m_flipX)
								|| (cGame.s_assassin.m_pX >= _rect[2] && cGame.s_assassin.m_flipX)) {
							cGame.s_assassin.SetAnim(209);

							if (cGame.s_assassin.m_pX <= _rect[0]) {
								cGame.s_assassin.m_pX = _rect[0];
							} else if (cGame.s_assassin.m_pX >= _rect[2]) {
								cGame.s_assassin.m_pX = _rect[2];
							}
							
							cGame.s_assassin.m_vX = 0;
							cGame.s_assassin.m_vY = 0;
							cAssassin.s_assStandOnItem = this;
						}
					}
				}
			}
			if (!(cAssassin.s_assStandOnItem == this)
					&& cAssassin.IsAssassinStandRunAction(cGame.s_assassin._nCrtAnim)) {
				if (cGame.s_assassin._rect[2] < _rect[2]) {
					// Pushes a standing or running assassin 5 pixels clear of the near edge while
					// keeping its rect-to-origin offset; a head left edge of 100, an assassin rect
					// right of 110 and m_pX 100 give 85.
					cGame.s_assassin.m_pX = _rect[0] - (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX) - 5;
					cGame.s_assassin.m_vX = 0;
					if (!cGame.s_assassin.s_onGround && cAssassin.s_assStandOnItem == null) {
						cGame.s_assassin.SetAnimFallDown(0);
					}
				} else if (cGame.s_assassin._rect[0] > _rect[0]) {
					cGame.s_assassin.m_pX = _rect[2] + (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]) + 5;
					cGame.s_assassin.m_vX = 0;
					if (!cGame.s_assassin.s_onGround && cAssassin.s_assStandOnItem == null) {
						cGame.s_assassin.SetAnimFallDown(0);
					}
				}
			} else if (cGame.s_assassin.m_pY > _rect[3]
					&& cGame.s_assassin._nCrtAnim != 209
					&& cGame.s_assassin._nCrtAnim != 50) {
				cGame.s_assassin.SetAnimFallDown(0);
			}
		} else {
			// The hold is released on leaving the rectangle, except while the assassin is in
			// animation 209.
			if (cAssassin.s_assStandOnItem == this && cGame.s_assassin._nCrtAnim != 209) {
				cAssassin.s_assStandOnItem = null;
			}
		}
		// 停在上面
		if (cAssassin.s_assStandOnItem == this) {
			// Carries the assassin with the head; when CheckLeftRight returns true, it takes back
			// twice the step, so a speed of 512 gives +2 and then -4, for a net of -2.
			cGame.s_assassin.m_pX += (m_vX >> 8);
			if (((cActor) cGame.s_assassin).CheckLeftRight()) {
				cGame.s_assassin.m_pX -= (m_vX << 1) >> 8;
			}
		}

		if (_rectAtt != null && IsRectCrossing(cGame.s_assassin._rect, _rectAtt)) {
			cGame.s_assassin.SetAnim(50);
		}

		// 水平运动时碰到另一个头则反向
		if (m_vX != 0 && _nCrtAnim == 13) {
			// Only the first touching type-60 head in animation 11 is used; the two heads get
			// opposite speeds.
			for (int k = 0; k < cGame.s_paint_actors_num; k++) {
				if (cGame.s_paintActors[k] == null) {
					continue;
				}
				if (cGame.s_paintActors[k].m_actorType == 60
						&& cGame.s_paintActors[k]._nCrtAnim == 11
						&& IsRectCrossing(cGame.s_paintActors[k]._rectAtt,
								_rectAtt)) {
					m_vX = (-m_params[1]) << 8;
					cGame.s_paintActors[k].m_vX = m_params[1] << 8;
					break;
				}
			}
		}

		// 如果M4=3，那么要判断小兰头是否点亮
		if (m_params[4] == 3) {
			if (_link.IsButtonOpen()) { // 如果点亮了后，不断动
				_flags |= 0x10;
				// isWalk is set by the wall probe below; when lit and blocked, the head stops and
				// reports no movement.
				if (isWalk) {
					m_vX = 0;
					return false;
				}
				if (m_Timer <= 0) {
					m_vX = (toRight ? 1 : -1) * m_params[1] << 8;
				}
				m_IsActive = true;
			} else {
				// 刚变暗，停下来
				if (isWalk) {
					// When the head dims after walking, its direction is reversed once and isWalk
					// is cleared.
					m_vX = (toRight ? -1 : 1) * m_params[1] << 8;
					isWalk = false;
				} else {
					if (!m_IsActive) {
						return false;
					}
				}
			}
		}

		if (m_vX == 0) {
			// A stopped head waits out m_Timer, counting it down once per call.
			if (m_Timer-- > 0) {
				return false;
			}
		}

		// 速度为负时判断方向取反
		boolean moveRight = toRight;
		if (m_params[4]==3 && m_params[1]<0) {
			moveRight=!toRight;
		}
		
		// Because && binds tighter than ||, this is true when the head has passed home X
		// m_params[3] moving back, or when it is stopped.
		if (m_vX < 0 && m_pX < m_params[3] && moveRight		
			|| m_vX > 0 && m_pX > m_params[3] && !moveRight
			|| m_vX == 0) {			
				m_pX = m_params[3];	
				// An active mode-3 head that returns home halts and restarts its wait from
				// m_params[2].
				if (m_vX != 0 && m_params[4] == 3 && m_IsActive) {			
					m_vX = 0;			
					m_IsActive = false;			
					m_Timer = m_params[2];
					return false;			
				}
				// The multiply happens before the shift: m_params[1] = 3 gives ±768.
				m_vX = (toRight ? 1 : -1) * m_params[1] << 8;			
		 }

			if (moveRight) {
				// Probes the tile one row above, in the column past the right side; m_pX = 100
				// probes column 122/30+1 = 5, and a value of 12 or more counts as a wall.
				if (GetTileset((m_pX + 22) / 30 + 1, m_pY / 30 - 1) >= 12) {
					if (m_params[4] == 3) {
						isWalk = true;
					} else {
						m_vX = -m_params[1] << 8;
					}
					
				}
			} else {
				if (GetTileset(m_pX/30-1, m_pY/30-1) >= 12) {
					if (m_params[4] == 3) {
						isWalk = true;
					} else {
						m_vX = m_params[1] << 8;
					}
				}
			}

		// True once a movement step was processed; the waiting paths above return false.
		return true;
	}

	/**************************************************
	 * 更新窗口状態. *
	 **************************************************/
	private void UpdateWindowGuard() {
		// Branches on the current animation; cases 0, 84, 93 and 94 return early and skip the kill
		// and attack checks at the end.
		switch (_nCrtAnim) {
		case 0:
			return;
		case 81:
			if (IsAnimEnded()) {
				_flags |= 0x40;
			}

			// The post-decrement means a timer of 2 tests 2, 1 and 0 as false, and the fourth call
			// switches to animation 82.
			if (m_Timer-- < 0) {
				SetAnim(82);
				_flags &= ~0x40;
			}
			break;
		case 82:
			if (IsAnimEnded()) {
				SetAnim(80);
			}
			break;
		case 83:
			// Animation 83 falls at 2048 per frame until isOnGround reports ground.
			if (isOnGround()) {
				SetAnim(84);
				m_vY = 0;
				m_aY = 0;
			} else {
				m_vY = 2048;
			}
			if (IsAnimEnded()) {
				_flags |= 0x40;
			}
			break;
		case 84:
			if (IsAnimEnded()) {
				SetAnim(0);
			}
			return;
		case 93:
			// 从上方踩中时被击杀
			if ((cGame.s_assassin._nCrtAnim == 24
					|| cGame.s_assassin._nCrtAnim == 22
					|| cGame.s_assassin._nCrtAnim == 43
					|| cGame.s_assassin._nCrtAnim == 150
					|| cGame.s_assassin._nCrtAnim == 35
					|| cGame.s_assassin._nCrtAnim == 157)
					&& IsRectCrossing(cGame.s_assassin._rect, _rect)
					&& cGame.s_assassin._rect[3] < _rect[3]) {
				cGame.s_assassin.SetAnim(89);
				m_vY = 0;
				m_vX = 0;
				cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = 0;
				cGame.s_assassin.m_pY = _rect[1];
				cGame.s_assassin.m_pX = m_pX;
				cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
				cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
				SetAnim(80);
				m_Timer = 30;
				cGame.AddInteractionObj(this, 0, _rect);
			}
			return;
		case 94:
			// At the end of animation 94, the current interaction is reset only if it belongs to
			// this actor, and then the actor is removed.
			_flags |= 0x200;
			if (IsAnimEnded()) {
				if (cGame.m_currentInteractionObj != null
						&& cGame.m_currentInteractionObj.m_uniID == m_uniID) {
					cGame.ResetInteraction();
				}
				cGame.RemoveActor(this);
			}
			return;
		default:
			break;
		}

		// The kill check runs before the attack check.
		EnemyCheckBeKilled();
		EnemyCheckBeAttacked();
	}

	private void addLink(cActor m) {
		// The previously linked actor loses flag 0x100 and the new one gains it; passing null only
		// unlinks.
		if (_link != null) {
			_link._flags &= ~0x100; // 表明他已被释放了
			_link = null;
		}
		if (m != null) {
			_link = m;
			m._flags |= 0x100;
		}
	}

	// 逐行填充从底边到顶点的三角形箭头
	private static void drawArrow(int baseLeft, int baseRight, int baseY, int tipX, int tipY) {
		int tx = 0;
		int ty = 0;
		// The loop runs from the base up to the tip, not including the tip row; when baseY equals
		// tipY it draws nothing, so it never divides by zero.
		int direction = (baseY > tipY ? -1 : 1);
		for (int y = baseY; (baseY > tipY ? y > tipY : y < tipY); y += direction) {
			// Interpolates both slanted sides: with a base from 0 to 20 at y = 10 and the tip at
			// (10, 0), row 5 spans 5 to 15.
			tx = ((((y - baseY) * (tipX - baseLeft)) / (tipY - baseY)) + baseLeft);
			ty = ((((y - baseY) * (tipX - baseRight)) / (tipY - baseY)) + baseRight);

			// A black line one pixel wider on each side is drawn under the white one, which gives
			// the arrow an outline.
			s_g.setColor(0x00000000);
			s_g.drawLine(tx - 1, y, ty + 1, y);
			s_g.setColor(0x00FFFFFF);
			s_g.drawLine(tx, y, ty, y);
		}
	}

/*
 * Holds the state of one game actor (position, velocity, animation, screen rect, per-type
 * m_params) and implements enemy and boss helpers on top of it: landing on tiles, building
 * waypoints, choosing a boss attack by health, moving a boss along a shared waypoint chain in
 * screen space, testing the assassin against actor rects, detecting tile or platform edges, and
 * painting lamp lines and tiled slate strips. Most checks read globals from cGame, mainly
 * s_assassin, the actor arrays and the camera. The paint methods draw through the static s_g, so
 * it must be assigned before they run, and m_hs_boss_path must be set before moveBossAtTheWay is
 * used.
 */
    /**
     * Graphics target shared by every actor; the paint methods draw through it and do not set it
     * themselves.
     */
    public static javax_microedition_lcdui_Graphics s_g;
    /**
     * Counts only the waypoints generateWaypoint actually created.
     */
    private int curWayPointNum = 0;
    /**
     * Tile values sampled by moveToLeft, moveToRight and CheckTopBottom; values of 10 or more are
     * treated as a wall.
     */
    public int s_assPhyBottom;

    // Returns true once the boss has landed on a solid tile.
    private boolean femaleBossFallGround() {
        // Environment flags are refreshed before the tiles under the boss are sampled.
        CheckEnvironment(true);
        boolean onGround = false;
        // Own cell and the two cells below are all under 18, so the boss is still airborne; vY is
        // reset to 7680 each call rather than accumulated.
        if (cGame.GetTilesetP(this.m_pX / 30, this.m_pY / 30) < 18 && cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 1) < 18 && cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 2) < 18) {
            this.m_vY = 7680;
            this.m_aY = 2048;
            return onGround;
        }
        // A solid tile one or two cells down is stepped onto directly: own cell empty and the next
        // one solid adds 30, so the floor below still applies.
        if (cGame.GetTilesetP(this.m_pX / 30, this.m_pY / 30) < 18) {
            if (cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 1) >= 18) {
                this.m_pY += 30;
            } else if (cGame.GetTilesetP(this.m_pX / 30, (this.m_pY / 30) + 2) >= 18) {
                this.m_pY += 60;
            }
        }
        // Floors Y to the top of its cell plus one, e.g. 105 becomes 3 * 30 + 1 = 91, which places
        // the boss just inside the solid cell.
        this.m_pY = ((this.m_pY / 30) * 30) + 1;
        this.m_vY = 0;
        this.m_aY = 0;
        onGround = true;
        return onGround;
    }

    private void generateWaypoint() {
        // m_params[1..4] hold waypoint ids; an id is rewritten to Waypoint.wayPointCurID as read
        // before Waypoint.create runs, while ids that find no waypoint stay unchanged and are not
        // counted.
        for (int i = 0; i < 4; i++) {
            Waypoint waypoint = Waypoint.getWaypoint(this.m_params[i + 1]);
            if (waypoint != null) {
                this.m_params[i + 1] = Waypoint.wayPointCurID;
                Waypoint.create(waypoint, this);
                this.curWayPointNum++;
            }
        }
    }

    public static void generateAllRiflemanWaypoint() {
        cActor tmpActor;
        // Single pass over all actors: types 54 and 30 get waypoints, and linked type-15 actors in
        // animation 10 may be unlinked.
        for (int i = 0; i < cGame.s_actors_num; i++) {
            tmpActor = cGame.s_actors[i];
            if (tmpActor != null && (tmpActor.m_actorType == 54 || tmpActor.m_actorType == 30)) {
                // Actors with mode 3 in m_params[0] build no waypoints; the continue also skips
                // the type-15 test, which cannot match these types anyway.
                if (tmpActor.m_params != null && tmpActor.m_params[0] == 3) {
                    continue;
                }
                tmpActor.generateWaypoint();
            }
            if ((tmpActor != null && tmpActor.m_actorType == 15 && tmpActor._nCrtAnim == 10) && tmpActor.m_params[0] != -1) {
                // CheckTopBottom fills s_assPhyBottom before it is read.
                tmpActor.CheckTopBottom();
                // At 20 or more the link is cut on both sides: the partner found by UID in
                // m_params[0] and this actor both get -1, so later passes skip them.
                if (tmpActor.s_assPhyBottom >= 20) {
                    cActor tmp = cGame.GetActorByUID(tmpActor.m_params[0]);
                    if (tmp != null) {
                        tmp.m_params[0] = -1;
                    }
                    tmpActor.m_params[0] = -1;
                }
            }
        }
    }

    private int getFemaleBossAttackMode() {
        // Health bands: 1300 or more always gives 3, 701 to 1299 mostly 3, and 700 or less leads
        // with 23.
        if (this.m_blood >= 1300) {
            return 3;
        }
        if (this.m_blood > 700 && this.m_blood <= 1300) {
            // When on the assassin's level or the assassin is airborne, a Math_Rand(0, 100) roll
            // of at most 30 gives 3 and anything higher gives 25; otherwise always 3.
            return (checkFemaleBossAssassinSameAltitude() || !cGame.s_assassin.s_onGround) ? GLLib.Math_Rand(0, 100) <= 30 ? 3 : 25 : 3;
        } else {
            // In the lowest band, animation 23 is returned first whenever it is not already
            // current.
            if (this._nCrtAnim != 23) {
                return 23;
            }
            // Example: health 500, already in 23, assassin grounded and on another level, gives
            // 18; on the same level a roll above 70 gives 25.
            return (checkFemaleBossAssassinSameAltitude() || !cGame.s_assassin.s_onGround) ? GLLib.Math_Rand(0, 100) <= 70 ? 18 : 25 : 18;
        }
    }

    private static cActor getNearestBarrelByAssassin() {
        // Returns the first type-4 actor in animation 30 within fastDistance 90 of the assassin,
        // in paint-list order, which need not be the closest one.
        for (int i = 0; i < cGame.s_paint_actors_num; i++) {
            cActor actor = cGame.s_paintActors[i];
            if (actor != null && actor.m_actorType == 4 && actor._nCrtAnim == 30 && cGame.fastDistance(cGame.s_assassin.m_pX - actor.m_pX, cGame.s_assassin.m_pY - actor.m_pY) < 90) {
                return actor;
            }
        }
        return null;
    }

    private static boolean isActorCanJump(cActor actor) {
        // Only type 51 in animations 0, 1, 6 or 8 and type 66 in animations 11 to 13 qualify.
        return (actor.m_actorType == 51 && (actor._nCrtAnim == 0 || actor._nCrtAnim == 1 || actor._nCrtAnim == 6 || actor._nCrtAnim == 8)) || (actor.m_actorType == 66 && (actor._nCrtAnim == 12 || actor._nCrtAnim == 11 || actor._nCrtAnim == 13));
    }

    public static boolean isAnyEnemySeeHero() {
        // Standing on any item counts as being seen, before any enemy is checked.
        if (cAssassin.s_assStandOnItem != null) {
            return true;
        }
        for (int i = 0; i < cGame.s_actors_num; i++) {
            // Off-camera enemies never match, because isEnemyInFight first tests the camera rect.
            if (cGame.s_actors[i] != null && ((cGame.s_actors[i].m_actorType == 17 || cGame.s_actors[i].m_actorType == 11 || cGame.s_actors[i].m_actorType == 23 || cGame.s_actors[i].m_actorType == 23 || cGame.s_actors[i].m_actorType == 50 || cGame.s_actors[i].m_actorType == 73) && isEnemyInFight(cGame.s_actors[i]))) {
                return true;
            }
        }
        return false;
    }

    private boolean isCanBeAttacked() {
        // Animation 38 uses a box test: the assassin needs a greater Y than this actor, within 60
        // vertically and 30 horizontally, e.g. assassin (100,150) against actor (110,100) passes.
        if (cGame.s_assassin._nCrtAnim == 38) {
            if (cGame.s_assassin.m_pY <= this.m_pY || Math.abs(cGame.s_assassin.m_pY - this.m_pY) >= 60 || Math.abs(cGame.s_assassin.m_pX - this.m_pX) >= 30) {
                return false;
            }
            return true;
        } else if (cGame.s_assassin._nCrtAnim != 203 || !IsRectCrossing(cGame.s_assassin._rectAtt, this._rect)) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean isDead(cActor actor) {
        // A null actor counts as dead; only types 11, 17 and 29 consult isEnemyDead, so other
        // types are never dead here.
        if (actor == null || ((actor.m_actorType == 11 && actor.isEnemyDead()) || ((actor.m_actorType == 17 && actor.isEnemyDead()) || (actor.m_actorType == 29 && actor.isEnemyDead())))) {
            return true;
        }
        return false;
    }

    private boolean isEnemyDeadOver() {
        // Type 11 in animations 0, 85, 20 or 176 reports false whatever isEnemyDead says.
        return this.m_actorType == 11 && (this._nCrtAnim == 0 || this._nCrtAnim == 85 || this._nCrtAnim == 20 || this._nCrtAnim == 176) ? false : isEnemyDead();
    }

    public static boolean isEnemyInFight(cActor enemy) {
        if (enemy == null) {
            return false;
        }
        // Being inside the camera rect is required for every type.
        if (!IsRectCrossing(enemy._rect, cGame.s_cameraRect)) {
            return false;
        }
        switch (enemy.m_actorType) {
            case 11:
            case 73:
                // Types 11 and 73 need to be alive with m_state of at least 1; types 17 and 50
                // only need to be on camera.
                return !enemy.isEnemyDead() && enemy.m_state >= 1;
            case 17:
            case 50:
                return true;
            default:
                return false;
        }
    }

    private boolean isHeroCanFallDown() {
        // Needs the assassin out of water, in animation 43 or 35, moving down, strictly within
        // this rect horizontally and at or above its bottom edge.
        if (!cAssassin.isInWater) {
            if (cGame.s_assassin._nCrtAnim != 43) {
                if (cGame.s_assassin._nCrtAnim != 35) {
                    return false;
                }
            }
            if (cGame.s_assassin.m_vY > 0 && cGame.s_assassin.m_pX > this._rect[0] && cGame.s_assassin.m_pX < this._rect[2] && cGame.s_assassin.m_pY <= this._rect[3]) {
                return true;
            }
        }
        return false;
    }

    private boolean isHeroCanOnBoatInWater() {
        // Overlap is computed first; the result is true only in water, overlapping and not already
        // standing on an item.
        boolean crossFlag = IsRectCrossing(cGame.s_assassin._rect, this._rect);
        if (!cAssassin.isInWater || !crossFlag || cAssassin.s_assStandOnItem != null) {
            return false;
        }
        return true;
    }

    private static boolean isInJumpDis(cActor actor) {
        // The actor must be on the side the assassin faces (unflipped means to its right), within
        // 210 horizontally and 120 vertically.
        return ((!cGame.s_assassin.m_flipX && cGame.s_assassin.m_pX - actor.m_pX < 0) || (cGame.s_assassin.m_flipX && cGame.s_assassin.m_pX - actor.m_pX > 0)) && Math.abs(cGame.s_assassin.m_pX - actor.m_pX) < 210 && Math.abs(cGame.s_assassin.m_pY - actor.m_pY) < 120;
    }

    private boolean isOnEdgeBack() {
        // On a type-51 platform, being within 30 of either end counts as an edge regardless of
        // facing.
        if (this.s_enemyStandOnItem != null && this.s_enemyStandOnItem.m_actorType == 51) {
            if (this.s_enemyStandOnItem._rect[2] > this.m_pX && this.s_enemyStandOnItem._rect[2] - 30 < this.m_pX) {
                return true;
            }
            if (this.s_enemyStandOnItem._rect[0] < this.m_pX && this.s_enemyStandOnItem._rect[0] + 30 > this.m_pX) {
                return true;
            }
        }
        // Otherwise tests the cell one column past the right edge when flipped, or past the left
        // edge when not, one row below the feet; e.g. _rect[2] 95 and _rect[3] 119 give column 4,
        // row 4. Tile values other than 20 and 5 mean an edge.
        return (this.m_flipX && GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) != 20 && GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) != 5) || (!this.m_flipX && GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) != 20 && GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) != 5);
    }

    private boolean isOnEdgeFront() {
        if (this.s_enemyStandOnItem != null && this.s_enemyStandOnItem.m_actorType == 51) {
            // On a type-51 platform only the end being faced counts: unflipped checks the right
            // end, flipped the left, the opposite of the tile sides isEnemyDeadBack uses.
            if (!this.m_flipX && this.s_enemyStandOnItem._rect[2] > this.m_pX && this.s_enemyStandOnItem._rect[2] - 30 < this.m_pX) {
                return true;
            }
            if (this.m_flipX && this.s_enemyStandOnItem._rect[0] < this.m_pX && this.s_enemyStandOnItem._rect[0] + 30 > this.m_pX) {
                return true;
            }
        }
        // Standing on any other item never counts as a front edge.
        if (this.s_enemyStandOnItem != null) {
            return false;
        }
        // Tile values 20 or 5 in the faced neighbour column, one row below the feet, mean the
        // floor continues.
        if (!this.m_flipX && (GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) == 20 || GetTileset((this._rect[2] / 30) + 1, (this._rect[3] + 15) / 30) == 5)) {
            return false;
        }
        if (this.m_flipX && (GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) == 20 || GetTileset((this._rect[0] / 30) - 1, (this._rect[3] + 15) / 30) == 5)) {
            return false;
        }
        return true;
    }

    private boolean isOnGround(int mapX, int mapY) {
        int b = GetTileset(mapX, mapY);
        // True for any tile value of 5 or more.
        return b >= 12 || b >= 5;
    }

    private boolean isSpecialPoint() {
        // Only type 51 in animation 8 and type 66 in animation 13 can be special; then it depends
        // on rect overlap with the assassin.
        if ((this.m_actorType == 51 && this._nCrtAnim == 8) || (this.m_actorType == 66 && this._nCrtAnim == 13)) {
            return IsRectCrossing(cGame.s_assassin._rect, this._rect);
        }
        return false;
    }

    // Returns false while the boss is still travelling towards the current waypoint.
    private boolean moveBossAtTheWay(boolean stopAtEnd) {
        // Velocities are cleared every call, so a frame that only snaps to the target leaves the
        // boss still apart from camera scrolling.
        this.m_vX = 0;
        this.m_vY = 0;
        int dx = this.m_dest_pX - this.m_scrX;
        int dy = this.m_dest_pY - this.m_scrY;
        // The step size comes from the shared path, so every waypoint can set its own speed.
        byte speed = m_hs_boss_path.speedY;
        int absDx = Math.abs(dx);
        int absDy = Math.abs(dy);
        int absSpeed = Math.abs((int) speed);
        boolean retVar = true;
        // Arrival when both offsets are within one step: position snaps to the target and m_Timer
        // counts the wait down.
        if (absDx <= absSpeed && absDy <= absSpeed) {
            this.m_Timer--;
            this.m_vX = 0;
            this.m_vY = 0;
            this.m_scrX = this.m_dest_pX;
            this.m_scrY = this.m_dest_pY;
            changeScreenPosToMapPos_SL();
            // After the wait, remaining m_subState actions run first, each reloading the timer
            // from direction; only when none remain does the path advance.
            if (!stopAtEnd && this.m_Timer < 0) {
                if (this.m_subState > 0) {
                    this.m_subState--;
                    this.m_Timer = m_hs_boss_path.direction;
                    // Path anim 0 to 3 selects boss states 1, 3, 4 and 5; state 3 only asks
                    // HSBossNeedGiveHint and never creates a hint.
                    switch (m_hs_boss_path.anim) {
                        case 0:
                            this.m_state = 1;
                            if (HSBossNeedGiveHint(this.m_state)) {
                                createHSBossHint(-2, -265);
                            }
                            break;
                        case 1:
                            this.m_state = 3;
                            HSBossNeedGiveHint(this.m_state);
                            break;
                        case 2:
                            this.m_state = 4;
                            if (HSBossNeedGiveHint(this.m_state)) {
                                if ((this.m_flagAttack & 4) == 0) {
                                    createHSBossHint(-30, -70);
                                }
                                if ((this.m_flagAttack & 8) == 0) {
                                    createHSBossHint(25, -70);
                                }
                            }
                            break;
                        case 3:
                            this.m_state = 5;
                            if (HSBossNeedGiveHint(this.m_state)) {
                                createHSBossHint(0, -345);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Moving to the next waypoint: its speedY is masked with 127 so the step is
                    // non-negative, the destination, wait time and action count are loaded from
                    // it.
                    m_hs_boss_path = Waypoint.getWaypoint(m_hs_boss_path.nextId);
                    Waypoint waypoint = m_hs_boss_path;
                    waypoint.speedY = (byte) (waypoint.speedY & 127);
                    this.m_scrX = this.m_dest_pX;
                    this.m_scrY = this.m_dest_pY;
                    this.m_dest_pX = m_hs_boss_path.m_pX;
                    this.m_dest_pY = m_hs_boss_path.m_pY;
                    this.m_Timer = m_hs_boss_path.direction;
                    this.m_subState = m_hs_boss_path.frames;
                }
            }
        } else if (absDx < absDy) {
            if (absDy <= absSpeed) {
                this.m_scrY = this.m_dest_pY;
            } else if (dy < 0) {
                this.m_vY = -(speed << 8);
            } else {
                this.m_vY = speed << 8;
            }
            if (this.m_vY != 0) {
                // Ratio in 1/256 units: dx 30, dy 60, speed 4 gives vY 1024, ratio 7680 / 60 = 128
                // and vX 128 * 4 = 512, half of vY as the slope needs.
                absSpeed = (absDx << 8) / absDy;
            } else {
                absSpeed = 0;
            }
            // Since absDx < absDy the ratio is below 256, so absSpeed >> 8 is 0 and X snaps only
            // when dx is already 0.
            if (absDx <= absSpeed >> 8) {
                this.m_scrX = this.m_dest_pX;
                retVar = false;
            } else if (dx < 0) {
                this.m_vX = -(absSpeed * speed);
                retVar = false;
            } else {
                this.m_vX = absSpeed * speed;
                retVar = false;
            }
        } else {
            if (absDx <= absSpeed) {
                this.m_scrX = this.m_dest_pX;
            } else if (dx < 0) {
                this.m_vX = -(speed << 8);
            } else {
                this.m_vX = speed << 8;
            }
            // Mirror of the branch above with X as the major axis; the ratio reaches 256 only when
            // both offsets are equal.
            if (this.m_vX != 0) {
                absSpeed = (absDy << 8) / absDx;
            } else {
                absSpeed = 0;
            }
            if (absDy <= absSpeed >> 8) {
                this.m_scrY = this.m_dest_pY;
                retVar = false;
            } else if (dy < 0) {
                this.m_vY = -(absSpeed * speed);
                retVar = false;
            } else {
                this.m_vY = absSpeed * speed;
                retVar = false;
            }
        }
        // Camera vertical velocity is added so the boss follows screen scrolling; the map position
        // is then recomputed from the screen position.
        this.m_vY += cGame.s_vCam;
        changeScreenPosToMapPos_SL();
        // Stays true only on frames that start at the target; both moving branches set it false.
        return retVar;
    }

    private void moveToLeft(int x, int right, int bottom) {
        this.s_faceWallLeft = true;
        this.s_assPhyLeft = 10;
        int times = 3;
        // Up to four passes (times counts 3 down to 0), each pushing the actor left until the tile
        // under its left edge at the given bottom row is below 10.
        while (this.s_assPhyLeft >= 10 && times-- >= 0) {
            // Moves the right edge to the last unit of the previous cell, e.g. right 95 shifts by
            // 6 to 89.
            this.m_pX -= (right % 30) + 1;
            GetRect();
            x = this._rect[0];
            right = this._rect[2];
            this.s_assPhyLeft = GetTileset(x / 30, bottom / 30);
        }
        // Horizontal speed is dropped so the next frame does not push back into the wall.
        this.m_vX = 0;
    }

    private void moveToRight(int left, int x, int bottom) {
        this.s_faceWallRight = true;
        this.s_assPhyRight = 10;
        int times = 3;
        while (this.s_assPhyRight >= 10 && times-- >= 0) {
            // Moves the left edge to the start of the next cell, e.g. left 95 shifts by 25 to 120;
            // the loop then samples the tile under the new right edge.
            this.m_pX += 30 - ((left + 30) % 30);
            GetRect();
            left = this._rect[0];
            this.s_assPhyRight = GetTileset(this._rect[2] / 30, bottom / 30);
        }
        this.m_vX = 0;
    }

    private void paintLampLine() {
        // Only lamps in animation 2 with a far end X in m_params[3] draw a line.
        if (this._nCrtAnim == 2 && this.m_params[3] != 0) {
            boolean hadStandOn = false;
            // The line sags only when the assassin's linked actor is a type-40 item that hangs on
            // this lamp and is the same one found in the paint list.
            if (!(cGame.s_assassin._link == null || cGame.s_assassin._link.m_actorType != 40)) {
                for (int i = 0; i < cGame.s_paint_actors_num; i++) {
                    if (cGame.s_paintActors[i] != null && cGame.s_paintActors[i].m_actorType == 40 && cGame.s_paintActors[i].s_enemyStandOnItem == this && cGame.s_assassin._link.s_enemyStandOnItem == this && cGame.s_assassin._link == cGame.s_paintActors[i]) {
                        hadStandOn = true;
                    }
                }
            }
            boolean isLineOn = false;
            if (hadStandOn && cGame.s_assassin._nCrtAnim == 164) {
                isLineOn = true;
            }
            for (int j = 0; j < cGame.s_paint_actors_num; j++) {
                if (cGame.s_paintActors[j] != null && cGame.s_paintActors[j].m_actorType == 40 && cGame.s_paintActors[j].s_enemyStandOnItem == this) {
                    if (isLineOn) {
                        if (cGame.s_paintActors[j].m_pX < cGame.s_assassin._link.m_pX) {
                            // Items left of the linked one drop in proportion to their distance
                            // from this lamp: lamp X 0, link at 100 sagging 40, an item at 50
                            // drops 20 below its rest Y in m_params[1].
                            cGame.s_paintActors[j].m_pY = (((cGame.s_assassin._link.m_pY - cGame.s_assassin._link.m_params[1]) * (cGame.s_paintActors[j].m_pX - this.m_pX)) / (cGame.s_assassin._link.m_pX - this.m_pX)) + cGame.s_paintActors[j].m_params[1];
                        } else if (cGame.s_paintActors[j].m_pX > cGame.s_assassin._link.m_pX) {
                            // Items to the right are scaled the same way against the far end in
                            // m_params[3].
                            cGame.s_paintActors[j].m_pY = (((cGame.s_assassin._link.m_pY - cGame.s_assassin._link.m_params[1]) * (this.m_params[3] - cGame.s_paintActors[j].m_pX)) / (this.m_params[3] - cGame.s_assassin._link.m_pX)) + cGame.s_paintActors[j].m_params[1];
                        }
                    } else if (cGame.s_paintActors[j].m_vY == 0) {
                        cGame.s_paintActors[j].m_pY = this.m_pY + 1;
                        cGame.s_paintActors[j].m_params[1] = cGame.s_paintActors[j].m_pY;
                    }
                }
            }
            // Each line is drawn twice, one pixel apart, for a two-pixel stroke; when loaded it
            // forms a V from both ends to the top of the linked item.
            if (isLineOn) {
                s_g.setColor(-3584205);
                s_g.drawLine(this.m_pX - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY, cGame.s_assassin._link.m_pX - cGame.s_cameraX, cGame.s_assassin._link._rect[1] - cGame.s_cameraY);
                s_g.drawLine(this.m_params[3] - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY, cGame.s_assassin._link.m_pX - cGame.s_cameraX, cGame.s_assassin._link._rect[1] - cGame.s_cameraY);
                s_g.setColor(-3584205);
                s_g.drawLine(this.m_pX - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1, cGame.s_assassin._link.m_pX - cGame.s_cameraX, (cGame.s_assassin._link._rect[1] - cGame.s_cameraY) + 1);
                s_g.drawLine(this.m_params[3] - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1, cGame.s_assassin._link.m_pX - cGame.s_cameraX, (cGame.s_assassin._link._rect[1] - cGame.s_cameraY) + 1);
                return;
            }
            // Unloaded line runs straight from this X to m_params[3] at height m_params[1],
            // converted to screen space by subtracting the camera.
            s_g.setColor(-3584205);
            s_g.drawLine(this.m_pX - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY, this.m_params[3] - cGame.s_cameraX, this.m_params[1] - cGame.s_cameraY);
            s_g.setColor(-3584205);
            s_g.drawLine(this.m_pX - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1, this.m_params[3] - cGame.s_cameraX, (this.m_params[1] - cGame.s_cameraY) + 1);
        }
    }

    private void paintSlate() {
        int y;
        int y1;
        switch (this._nCrtAnim) {
            // Animations 9 and 10 tile frame 8 upward every 28 from m_pY to m_params[5], clipped
            // to the rect's width.
            case 9:
            case 10:
                y = this.m_pY - cGame.s_cameraY;
                y1 = this.m_params[5] - cGame.s_cameraY;
                s_g.setClip(this._rect[0] - cGame.s_cameraX, y1, this._rect[2] - this._rect[0], y - y1);
                while (y >= y1) {
                    this._sprite.PaintAFrame(s_g, 8, 0, this.m_pX - cGame.s_cameraX, y - 28, 0, 0, 0);
                    y -= 28;
                }
                break;
            case 11:
            case 13:
            case 14:
            case 15:
                // Animations 13 and 15 tile frame 12 leftward every 22 from m_pX to m_params[5];
                // 11 and 14 tile rightward from m_pX + 16 to m_params[5] + 22.
                if (this._nCrtAnim == 13 || this._nCrtAnim == 15) {
                    int x = this.m_pX - cGame.s_cameraX;
                    int x2 = this.m_params[5] - cGame.s_cameraX;
                    s_g.setClip(x2, this._rect[1] - cGame.s_cameraY, x - x2, this._rect[3] - this._rect[1]);
                    while (x >= x2) {
                        this._sprite.PaintAFrame(s_g, 12, 0, x - 22, this.m_pY - cGame.s_cameraY, 0, 0, 0);
                        x -= 22;
                    }
                    break;
                }
                int x = this.m_pX + 16 - cGame.s_cameraX;
                int x2 = this.m_params[5] + 22 - cGame.s_cameraX;
                s_g.setClip(x, this._rect[1] - cGame.s_cameraY, x2 - x, this._rect[3] - this._rect[1]);
                while (x <= x2) {
                    this._sprite.PaintAFrame(s_g, 12, 0, x, this.m_pY - cGame.s_cameraY, 0, 0, 0);
                    x += 22;
                }
                break;
            case 16:
            case 17:
                // Animations 16 and 17 tile frame 8 downward with flag 2 from one step below m_pY;
                // a positive m_params[1] extends the strip by one 28 step.
                y1 = this.m_pY + 28 - cGame.s_cameraY;
                y = this.m_params[5] - cGame.s_cameraY;
                if (this.m_params[1] > 0) {
                    y += 28;
                }
                s_g.setClip(this._rect[0] - cGame.s_cameraX, y1, this._rect[2] - this._rect[0], y - y1);
                while (y1 <= y) {
                    this._sprite.PaintAFrame(s_g, 8, 0, this.m_pX - cGame.s_cameraX, y1 + 28, 2, 0, 0);
                    y1 += 28;
                }
                break;
            default:
                break;
        }
        // Clip is restored to the full 480 by 320 area so later painting is not cut off.
        s_g.setClip(0, 0, 480, 320);
    }

    private boolean pointerDragInQteIcon() {
        // False without a key actor; otherwise tests the current drag point against the key's
        // screen position via pointerInArcCenter with 60 as its last argument.
        return this._key == null ? false : cGame.pointerInArcCenter(cGame.s_pointerDraggingX, cGame.s_pointerDraggingY, this._key.m_pX - cGame.s_cameraX, this._key.m_pY - cGame.s_cameraY, 60);
    }

/*
 * Holds one game entity's state (position, velocity, animation, flags and hit rectangles) and the
 * per-type logic that drives it each frame, working on shared state in cGame and cAssassin. Aiming
 * helpers turn a target point into a direction animation, shootBullet fires a volley from the
 * shared cGame.s_arrows pool, and setDialogText prepares a wrapped text window. updateBush,
 * updateButton and showWarningHintForFemaleBoss are state machines keyed on _nCrtAnim or a phase
 * number. Bit 0x80 of _flags marks an actor as free or hidden: shootBullet takes arrows that have
 * it set and clears it, and helper actors are hidden by setting it.
 */
    /**
     * Actor types other than 23 and 11 keep their current animation.
     */
    public static void setEnemyDeadAnim(cActor cactor) {
        switch (cactor.m_actorType) {
            case 23:
                cactor.SetAnim(79);
                return;

            case 11:
                cactor.SetAnim(0);
                return;

            default:
                return;
        }
    }

    public static int s_assUnlockAbility = 0;
    /**
     * Fixed-point position with 8 fractional bits; shootBullet sets it so that m_pX equals _posX
     * >> 8.
     */
    public int _posX;
    /**
     * When set on a type 54 or 30 shooter, its pixel position becomes the aim point instead of the
     * hero.
     */
    private Waypoint bulletWaypoint;

    private boolean pointerInQteIcon()
    {
        // Pointer hit test against the _key actor's screen position (world minus camera) with
        // radius 60; false when there is no _key.
        return _key != null && cGame.pointerInArcCenter(cGame.s_pointerX, cGame.s_pointerY, _key.m_pX - cGame.s_cameraX, _key.m_pY - cGame.s_cameraY, 60);
    }

    private void resetFreezeCount()
    {
        m_freezeCount = 0;
    }

    private void setDialogText()
    {
        act_dialogStr = "";
        // Text comes from the table for s_level + 1, using the string id in m_dialog_param[5].
        act_dialogStr = (new StringBuffer()).append(cGame.GetString(cGame.s_level + 1, m_dialog_param[5])).append("\n").toString();
        m_dialog_param[2] = m_dialog_param[3];
        // Wraps at width 100; element 0 of the result is used below as the line count.
        act_dialog_sizes = cGame.s_sprFontSmall.WraptextB(act_dialogStr, 100) ;
        // Window shows at most 3 lines, from first index [0] to last index [1]. Example: 5 lines
        // give [4]=3, [1]=4; 2 lines give [4]=2, [1]=1, and the check below then sets [4]=1.
        m_dialog_param[4] = act_dialog_sizes[0] <= 3 ? act_dialog_sizes[0] : 3;
        m_dialog_param[0] = 0;
        m_dialog_param[1] = act_dialog_sizes[0] - 1;
        if(m_dialog_param[0] + m_dialog_param[4] > m_dialog_param[1])
            m_dialog_param[4] = m_dialog_param[1] - m_dialog_param[0];
    }

    private void setHeroHangCarriage()
    {
        // Zeroing acceleration and velocity keeps physics from pulling the hero off while hanging.
        cAssassin.s_assStandOnItem = this;
        cGame.s_assassin.m_aY = 0;
        cGame.s_assassin.m_vX = 0;
        cGame.s_assassin.m_vY = 0;
        cGame.s_assassin.SetAnim(61);
        // A hero right of this actor's centre faces back and snaps to the right edge _rect[2];
        // otherwise to the left edge _rect[0], always at the top edge _rect[1].
        cGame.s_assassin.m_flipX = cGame.s_assassin.m_pX > m_pX;
        cGame.s_assassin.m_Timer = 40;
        cGame.s_assassin.m_pX = cGame.s_assassin.m_flipX ? _rect[2] : _rect[0];
        cGame.s_assassin.m_pY = _rect[1];
    }

    private void setRifleManShootAnim(int i, int j)
    {
        // Later checks override earlier ones. Example: a target 10 px right and 5 px below picks
        // 8, then 9 (|dx| <= 20), then 7 (|dy| <= 20).
        if(j >= m_pY)
        {
            SetAnim(8);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(9);
        } else
        {
            SetAnim(6);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(5);
        }
        if(Math.abs(j - m_pY) <= 20)
            SetAnim(7);
    }

    private void setRifleManWaitAnim(int i, int j)
    {
        // Same override order as the shoot variant, using the wait animations 3/4, 1/0 and 2.
        if(j >= m_pY)
        {
            SetAnim(3);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(4);
        } else
        {
            SetAnim(1);
            if(Math.abs(i - m_pX) <= 20)
                SetAnim(0);
        }
        if(Math.abs(j - m_pY) <= 20)
            SetAnim(2);
    }

    private void setRifleManWeapon(int i, int j)
    {
        // i is the weapon kind and j the 0..4 direction from shootBullet; kinds 2 and 3 use one
        // animation whatever the direction.
        switch(i)
        {
        case 0:
        default:
            SetAnim(0 + j);
            break;

        case 1:
            SetAnim(j + 22);
            break;

        case 2:
            SetAnim(21);
            break;

        case 3:
            SetAnim(27);
            break;
        }
    }

    /**
     * i is the number of bullets; flag reuses the target saved by the previous volley in
     * s_scanX2/s_scanY2.
     */
    private void shootBullet(int i, boolean flag)
    {
        // spread angle between the bullets of one volley
        int j;
        // Spread in degrees: even counts 2, 4 and 6+ give 45, 35, 25; odd counts 3 and 9 give 45,
        // 5 gives 35, others 25. A single shot gets -1, which is never applied.
        if(i <= 1)
            j = -1;
        else
        if(i % 2 == 0)
        {
            if(i <= 2)
                j = 45;
            else
            if(i <= 4)
                j = 35;
            else
                j = 25;
        } else
        if(i <= 3)
            j = 45;
        else
        if(i <= 5)
            j = 35;
        else
        if(i == 9)
            j = 45;
        else
            j = 25;
        // Degrees to GLLib angle units.
        j = (j * GLLib.Math_AngleMUL) / 360;
        for(int k = 0; k < i; k++)
        {
            // find a free arrow slot
            int l = 0;
            // Linear search for the first arrow with 0x80 set; with none free this bullet is
            // skipped, so a volley can come out short.
            do
            {
                if(l >= cGame.MAX_ARROWS)
                {
                    l = -1;
                    break;
                }
                if((cGame.s_arrows[l]._flags & 0x80) != 0)
                    break;
                l++;
            } while(true);
            if(l == -1) 
                continue;
            cActor cactor = cGame.s_arrows[l];
            if(m_actorType == 54 || m_actorType == 30)
            {
                // Origin is the centre of the attack rectangle in 1/256 px: (a + b) << 7 is the
                // midpoint times 256. Example: 100 and 140 give 30720, which is 120 px.
                cactor.s_scanX1 = _rectAtt[0] + _rectAtt[2] << 7;
                cactor.s_scanY1 = _rectAtt[1] + _rectAtt[3] << 7;
            } else
            {
                cactor.s_scanX1 = _rect[0] + _rect[2] << 7;
                cactor.s_scanY1 = _rect[1] + _rect[3] << 7;
            }
            if(flag)
            {
                cactor.s_scanX2 = s_scanX2;
                cactor.s_scanY2 = s_scanY2;
            } else
            {
                if(m_actorType == 54 || m_actorType == 30)
                    if(bulletWaypoint != null)
                    {
                        cactor.s_scanX2 = bulletWaypoint.m_pX << 8;
                        cactor.s_scanY2 = bulletWaypoint.m_pY << 8;
                    } else
                    {
                        cactor.s_scanX2 = cGame.s_assassin._rect[0] + cGame.s_assassin._rect[2] << 7;
                        cactor.s_scanY2 = cGame.s_assassin._rect[1] + cGame.s_assassin._rect[3] << 7;
                    }
                else
                {
                    // Other types fire straight right: 0x6400 is 100 px in 1/256 units.
                    cactor.s_scanX2 = cactor.s_scanX1 + 0x6400;
                    cactor.s_scanY2 = cactor.s_scanY1;
                }
                // Saved so that later calls with flag true aim at the same point.
                s_scanX2 = cactor.s_scanX2;
                s_scanY2 = cactor.s_scanY2;
            }
            int i1 = cactor.s_scanX2 - cactor.s_scanX1;
            int j1 = cactor.s_scanY2 - cactor.s_scanY1;
            int k1 = cGame.fastDistance(i1, j1);
            // Bullet k keeps the distance but rotates. For an odd count, bullet 0 stays central,
            // odd k add (k/2 + 1)*j and even k subtract (k/2)*j. Example: 3 bullets at 45 give 0,
            // +45, -45. For an even count, bullets 0 and 1 sit at -j/2 and +j/2.
            if(i > 1)
            {
                int l1 = GLLib.Math_Atan(i1, j1);
                if(k > 0 || i % 2 == 0)
                    if(k % 2 == 1)
                    {
                        if(i % 2 == 0)
                            if(k == 1)
                                l1 += (k % 2 + k / 2) * j / 2;
                            else
                                l1 += (k % 2 + k / 2) * j;
                        else
                            l1 += (k % 2 + k / 2) * j;
                        // Math_Cos(Angle90 - a) gives the sine; >> 8 brings the cosine product
                        // back to the distance's units.
                        cactor.s_scanX2 = cactor.s_scanX1 + (GLLib.Math_Cos(l1) * k1 >> 8);
                        cactor.s_scanY2 = cactor.s_scanY1 + (GLLib.Math_Cos(GLLib.Math_Angle90 - l1) * k1 >> 8);
                    } else
                    if(k % 2 == 0)
                    {
                        if(i % 2 == 0)
                            if(k == 0)
                                l1 -= (k / 2 + 1) * j / 2;
                            else
                                l1 -= (k / 2 + 1) * j;
                        else
                            l1 -= k / 2 * j;
                        cactor.s_scanX2 = cactor.s_scanX1 + (GLLib.Math_Cos(l1) * k1 >> 8);
                        cactor.s_scanY2 = cactor.s_scanY1 + (GLLib.Math_Cos(GLLib.Math_Angle90 - l1) * k1 >> 8);
                    }
                i1 = cactor.s_scanX2 - cactor.s_scanX1;
                j1 = cactor.s_scanY2 - cactor.s_scanY1;
                k1 = cGame.fastDistance(i1, j1);
            }
            // With a zero distance the arrow keeps its old velocity. Speed is 2048 (8 px per
            // frame) for types 54/30 unless m_params[9] is 2, otherwise 1280.
            if(k1 != 0)
            {
                int i2 = 2048;
                if(m_actorType != 54 && m_actorType != 30 || m_params[9] == 2)
                    i2 = 1280;
                cactor.m_vX = (i1 * i2) / k1;
                cactor.m_vY = ((j1 * i2) / k1) + cGame.s_vCam;
            }
            // Bit 1 of _flags mirrors m_flipX; -2 clears it.
            cactor.m_flipX = cactor.s_scanX2 < cactor.s_scanX1;
            if(cactor.m_flipX)
                cactor._flags |= 1;
            else
                cactor._flags &= -2;
            cactor._posX = cactor.s_scanX1;
            cactor._posY = cactor.s_scanY1;
            cactor.m_pX = cactor.s_scanX1 >> 8;
            cactor.m_pY = cactor.s_scanY1 >> 8;
            // Clears 0x80 so the slot counts as in use, clears 0x20 and sets 0x10.
            cactor._flags &= -129;
            cactor._flags &= -33;
            cactor._flags |= 16;
            // pick the arrow sprite direction from the flight vector
            int j2 = cactor.s_scanX1;
            int k2 = cactor.s_scanY1;
            int l2 = cactor.s_scanX2;
            int i3 = cactor.s_scanY2;
            int l1 = l2 - j2;
            j1 = i3 - k2;
            if(l1 == 0 || Math.abs(l1) <= 5120)
            {
                if(j1 < 0)
                    k1 = 0;
                else
                    k1 = 4;
            } else
            {
                int j3 = (j1 * 100) / l1;
                if(j3 == 0 || Math.abs(j1) <= 5120)
                    k1 = 2;
                else
                if(j3 < 0)
                {
                    if(l1 > 0)
                        k1 = 1;
                    else
                        k1 = 3;
                } else
                if(l1 > 0)
                    k1 = 3;
                else
                    k1 = 1;
            }
            // Types 54/30 use their weapon kind from m_params[8]; all others use kind 0.
            if(m_actorType == 54 || m_actorType == 30)
                cactor.setRifleManWeapon(m_params[8], k1);
            else
                cactor.setRifleManWeapon(0, k1);
            cactor.GetRect();
            if(m_actorType == 54 || m_actorType == 30)
                cactor.m_GoodsType = m_params[9];
            else
                cactor.m_GoodsType = -1;
            cactor._extraLink = null;
            // Records the shooter on the arrow.
            cactor._extraLink = this;
            cactor.m_Timer = m_paramTime2;
            // Sound plays once per volley, and only if bullet 0 found a slot.
            if(k == 0)
                cGame.PlaySound(16);
        }

    }

    /**
     * i picks the phase: 0 tracks the hero from the top of the screen, 1 marks above the boss, 2
     * is a timing window. Returns false when the phase ends; any other i returns true.
     */
    private boolean showWarningHintForFemaleBoss(int i)
    {
        boolean flag = true;
        // The marker actor is created once, hidden with 0x80.
        if(_son == null)
        {
            CreateTempActor(14, 10, 100, 300);
            _son = s_tempActor;
            _son._flags |= 0x80;
            _son.m_flipX = false;
        }
        if(i == 0)
        {
            // First entry snaps the marker over the hero; after that it chases the hero's X at 13
            // px per frame.
            if(_son._nCrtAnim != 74)
            {
                _son.m_pX = cGame.s_assassin.m_pX;
                _son.m_pY = cGame.s_cameraY + 50;
                _son._flags &= 0xffffff7f;
                _son._flags &= -2;
            } else
            {
                if(_son.m_pX < cGame.s_assassin.m_pX)
                    _son.m_pX += 13;
                if(_son.m_pX > cGame.s_assassin.m_pX)
                    _son.m_pX -= 13;
                _son.m_pY = cGame.s_cameraY + 50;
            }
            _son.SetAnim(74);
            m_paramTime--;
            if(m_paramTime < 0)
            {
                // Drops the boss 60 px above the camera at the marker's X. Resetting _nCrtAnim to
                // -1 makes the next phase 0 entry snap again.
                m_pX = _son.m_pX;
                m_pY = cGame.s_cameraY - 60;
                m_paramTime = 30;
                _son._flags |= 0x80;
                _son._nCrtAnim = -1;
                flag = false;
            }
        } else
        if(i == 2)
        {
            // Only while the boss is in animation 3 before frame 3; during that window the call
            // returns false.
            if(_nCrtAnim == 3 && _nCrtAFrame < 3)
            {
                _son.SetAnim(45);
                _son.m_pX = cGame.s_assassin.m_pX;
                _son.m_pY = cGame.s_assassin.m_pY - 90;
                _son._flags &= 0xffffff7f;
                _son._flags &= -2;
                // The marker hides while the hero is airborne. A grounded jump action creates or
                // reuses the hero's _ride actor at the boss's front edge and forces boss frame 2,
                // slow motion and hero animation 10.
                if(!cGame.s_assassin.s_onGround)
                {
                    _son._flags |= 0x80;
                } else
                if(cGame.s_assassin.s_onGround && cGame.s_assassin._nCrtAnim != 10 && cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim))
                {
                    if(cGame.s_assassin._ride == null)
                    {
                        CreateTempActor(-999, 10, 100, 300);
                        cGame.s_assassin._ride = s_tempActor;
                    }
                    cGame.s_assassin._ride.m_flipX = m_flipX;
                    cGame.s_assassin._ride.m_pX = m_flipX ? _rect[0] : _rect[2];
                    cGame.s_assassin._ride.m_pY = m_pY - 50;
                    cGame.s_assassin._ride.m_vX = m_flipX ? -38400 : 38400;
                    _nCrtAFrame = 2;
                    _nCrtTime = 0;
                    StartSlowMotion(4);
                    cGame.s_assassin.SetAnim(10);
                    cGame.s_assassin.m_vX = cGame.s_assassin.m_flipX ? 6144 : -6144;
                }
                flag = false;
            } else
            if(_son._nCrtAnim == 45)
            {
                _son._flags |= 0x80;
            }
        } else
        if(i == 1)
        {
            _son.SetAnim(54);
            _son.m_pX = m_pX;
            _son.m_pY = m_pY - 90;
            _son._flags &= 0xffffff7f;
            _son._flags &= -2;
            // Phase 1 ends once m_paramTime2 drops below 0.
            m_paramTime2--;
            if(m_paramTime2 < 0)
            {
                _son._flags |= 0x80;
                flag = false;
            }
        }
        return flag;
    }

    public static void unlockAbility(int i)
    {
        // Sets bit 1 of the ability mask.
        s_assUnlockAbility |= 1;
    }

    private void updateBush()
    {
        switch(_nCrtAnim)
        {
        // Idle: a grounded hero touching the bush, with no enemy watching, shakes it. Bushes with
        // m_params[1] == 1 also hide him (state bit 8, drawn just behind the bush) and record
        // themselves in s_LinkForHide.
        case 0:
            if(IsRectCrossing(_rect, cGame.s_assassin._rect) && cGame.s_assassin.s_onGround && cAssassin.s_EnemyInEyes == null)
            {
                SetAnim(1);
                if(m_params[1] == 1)
                {
                    cGame.s_assassin.m_state |= 8;
                    cGame.s_assassin.m_z_order = m_z_order - 1;
                    cAssassin.s_LinkForHide = this;
                }
                break;
            }
            // Only the bush that hid the hero restores him, to z-order 100.
            if(cAssassin.s_LinkForHide == this && m_params[1] == 1)
            {
                cGame.s_assassin.m_state &= ~8;
                cGame.s_assassin.m_z_order = 100;
                cAssassin.s_LinkForHide = null;
            }
            break;

        case 1:
            if(!IsRectCrossing(_rect, cGame.s_assassin._rect))
            {
                SetAnim(0);
                if(cAssassin.s_LinkForHide == this && m_params[1] == 1)
                {
                    cGame.s_assassin.m_state &= ~8;
                    cGame.s_assassin.m_z_order = 100;
                    cAssassin.s_LinkForHide = null;
                }
            }
            break;

        case 2:
            // Damaging state: when the timer reaches 0 it triggers a linked type 76 actor. The
            // anim-2 check stops that actor's animation restarting every frame.
            if(m_Timer > 0)
                m_Timer--;
            if(m_Timer == 0 && m_link_UID != -1)
            {
                cActor cactor = cGame.GetActorByUID(m_link_UID);
                if(cactor != null && cactor.m_actorType == 76 && cactor._nCrtAnim != 2)
                    cactor.SetAnim(2);
            }
            if(_ride == null)
            {
                // The helper actor is created once, drawn just above the bush.
                CreateTempActor(12, 9, 24, m_z_order + 1);
                _ride = s_tempActor;
            }
            if(IsRectCrossing(_rect, cGame.s_assassin._rect))
                cAssassin.setHeroDamage(cAssassin.DELETE_HP[cGame.s_difficulty]);
            break;

        case 3:
        case 5:
            // A hit from the hero's attack rectangle moves 3 to 4 or 5 to 6; those remove the
            // actor when their animation ends.
            if(IsRectCrossing(_rect, cGame.s_assassin._rectAtt))
                SetAnim(_nCrtAnim + 1);
            break;

        case 4:
        case 6:
            if(IsAnimEnded())
                cGame.RemoveActor(this);
            break;

        default:
            break;
        }
    }

    private void updateButton()
    {
        // While a cinematic runs, only the cinematic advances.
        if(IsCinematicRunning()) {
            UpdateCinematic();
        } else {
            switch(_nCrtAnim)
            {
            case 0:
            case 5:
            case 7:
            case 9:
            case 11:
                // During the final boss fight the button stays hidden unless the boss is in
                // sub-state 8.
                if(cGame.s_finalboss != null) {
                    if(cGame.s_finalboss.m_subState != 8) {
                        _flags |= 0x80;
                        break;
                    }
                    _flags &= ~0x80;
                }
                if(checkButtonPressed()) {
                    SetAnim(_nCrtAnim + 1);
                    if(m_params[0] > 0) {
                        cGame.s_Control = this;
                        InitCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        StartCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        // Set to -1 so the cinematic starts only once.
                        m_params[0] = -1;
                    }
                    cGame.PlaySound(14);
                }
                break;

            case 1:
            case 6:
            case 8:
            case 10:
            case 12:
                // Bit 0x40 is set once the press animation ends; releasing returns to the rest
                // animation (anim - 1).
                if(IsAnimEnded() && (_flags & 0x40) == 0) {
                    _flags |= 0x40;
                }
                if(!checkButtonPressed()) {
                    SetAnim(_nCrtAnim - 1);
                }
                break;

            case 2:
                CheckBlockAssassin();
                // A boomerang hit activates it; every frame in this state it also clears a
                // matching interaction and destroys the key actor.
                if(cGame.s_Boomerang != null && IsRectCrossing(_rect, cGame.s_Boomerang._rect)) {
                    SetAnim(3);
                    cGame.PlaySound(14);
                }
                if(cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == m_uniID)
                    cGame.ResetInteraction();
                DestroyKeyActor();
                break;

            case 3:
                if(IsAnimEnded()) {
                    if(_nCrtAnim == 3) {
                        SetAnim(4);
                    }
                    // Starts the pending cinematic if the press path did not already start it.
                    if(m_params[0] > 0) {
                        InitCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        StartCinematic(cGame.GetCinemiticIndex(m_params[0]));
                        m_params[0] = -1;
                    }
                }
                break;

            case 4:
                _flags |= 0x20;
                break;

            default:
                break;
            }
        }
    }

/*
 * Runs the per-frame behaviour of two enemy actors: a boss that registers itself as
 * cGame.m_FemaleBoss and a gun that fires projectiles in one of several patterns. The boss treats
 * _nCrtAnim as its state. Each frame it reads the assassin's position and rectangles from cGame,
 * picks the next animation and its speed, checks phase thresholds on m_blood, and resolves hits in
 * both directions. The gun steps through its launches with m_BulletLaunch, m_subState and the
 * timers, then falls back to an idle or death animation. Every spawned actor comes out of
 * CreateTempActor through the shared static s_tempActor and must be configured before
 * cGame.AddActor.
 */

	/**
	 * Static, so one value is shared by every actor; the code here only ever clears it, when the
	 * boss's anim 8 hits the assassin.
	 */
	private static boolean bNoTired = false;

	/**
	 * Static one-shot latches for the two boss phases; the code here only sets them to true, so
	 * each phase fires once per run.
	 */
	private static boolean bEnterNextStage = false;
	private static boolean bEnterNextStage2 = false;

	/**
	 * Velocities scaled by 256, so 7 << 8 = 1792 moves seven pixels per frame.
	 */
	public int m_vY;

	/**
	 * Countdown: 60 or 30 before a warning phase, and in the gun's sub-state 1 a 30-frame pause
	 * between placing flak markers and firing.
	 */
	private int m_paramTime2;

	/**
	 * Eight screen-space target points picked in gun sub-state 0 and read in sub-state 2, one per
	 * shell.
	 */
	private int[][] m_flakPos = null;

	// Whether the character is standing on the ground
	public boolean s_onGround;

	private void updateFemaleBoss() {
		// Re-registered every frame, so cGame always points at the boss that updated last.
		cGame.m_FemaleBoss = this;
		if (OnScreenTest()) {
			this._flags |= 0x10;
			if (this._nCrtAnim != 24) {
				cAssassin.s_EnemyInEyes = this;
			} else {
				cAssassin.s_EnemyInEyes = null;
			}
		}
		// Blink the palette while the damage flash counter runs
		if (--this.m_GoodsType > 0) {
			// Alternates palettes on even and odd frames; starting from 5, the values 4 to 1 give
			// four blinking frames before the reset to palette 0.
			if (GLLib.s_game_currentFrameNB % 2 == 0) {
				this._sprite.SetCurrentPalette(1);
			} else {
				this._sprite.SetCurrentPalette(0);
			}
		} else {
			this._sprite.SetCurrentPalette(0);
		}
		// Blood between 701 and 1300 starts phase one and blood at or below 700 starts phase two;
		// if blood jumps from above 1300 straight to 700 or less, only the second branch runs and
		// the first latch stays false.
		if (bEnterNextStage == false && this.m_blood > 700
				&& this.m_blood <= 1300) {
			bEnterNextStage = true;
			this._son._flags |= 0x80;
			this._ride._flags |= 0x80;
			this._sprite.SetCurrentPalette(0);
			if (this.m_params[1] != -1) {
				cActor upActor = cGame.GetActorByUID(this.m_params[1]);
				if (upActor != null) {
					upActor._flags |= 0x10;
				}
				// The rest of the frame is skipped only when an actor UID is configured.
				return;
			}
		} else if (bEnterNextStage2 == false && this.m_blood <= 700) {
			bEnterNextStage2 = true;
			this._son._flags |= 0x80;
			this._ride._flags |= 0x80;
			this._sprite.SetCurrentPalette(0);
			if (this.m_params[2] != -1) {
				cActor upActor = cGame.GetActorByUID(this.m_params[2]);
				if (upActor != null) {
					upActor._flags |= 0x10;
				}
				return;
			}
		}

		switch (this._nCrtAnim) {
		case 0:
			FaceToPlayer();
			// More than 240 pixels from the assassin, she starts the attack mode chosen by
			// getFemaleBossAttackMode; closer, she walks toward him (anim 4).
			if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 240) {
				SetAnim(getFemaleBossAttackMode());
			} else {
				SetAnim(4);
			}
			break;
		case 3:
			FaceToPlayer();
			if (this._nCrtAFrame >= 6) {
				showWarningHintForFemaleBoss(1);
				break;
			}
			// Outside the band 30 to 450 pixels right of the camera, she walks back in first and
			// queues anim 3 to resume.
			if (this.m_pX - cGame.s_cameraX >= 450
					|| this.m_pX - cGame.s_cameraX <= 30) {
				_nCrtNextAnim = 3;
				SetAnim(4);
				break;
			}
			// Fires once per pass, at frame 2 tick 0: the barrel nearest the assassin takes the
			// shot if one exists; otherwise the assassin is hit unless he is in anim 10.
			if (this._nCrtAFrame == 2 && this._nCrtTime == 0) {
				cActor barrel = getNearestBarrelByAssassin();
				boolean hurt = barrel == null;
				if (hurt) {
					hurt = !(cGame.s_assassin._nCrtAnim == 10);
					if (hurt) {
						cGame.s_assassin.SendMessage(4, 0, 0, this);
					}
				} else {
					barrel.SetAnim(29);
				}
				this.m_paramX1--;
				if (this.m_paramX1 < 0) {
					SetAnim(23);
					if (this._son != null) {
						this._son._flags |= 0x80;
					}
				}
				cGame.PlaySound(16);
				this.m_paramTime2 = 60;
				break;
			}
			if (this._nCrtAFrame >= 6) {
				showWarningHintForFemaleBoss(1);
				break;
			}
			break;
		case 4:
		{
			FaceToPlayer();
			if (_nCrtNextAnim == 3
					|| _nCrtNextAnim == 25) {
				// During a walk-in she keeps moving until she is back inside the 30 to 450 band,
				// then switches to the queued animation.
				if (this.m_pX - cGame.s_cameraX >= 450
						|| this.m_pX - cGame.s_cameraX <= 30) {
					this.m_vX = this.m_flipX ? -7 << 8 : 7 << 8;
				} else {

					this.m_vX = 0;
					SetAnim(this._nCrtNextAnim);
					this._nCrtNextAnim = -1;
					break;
				}
				break;
			}
			// Melee range is 75 pixels; farther away she walks, and within range she stops and
			// starts the combo (anim 10).
			if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 75) {
				this.m_vX = this.m_flipX ? -7 << 8 : 7 << 8;
			} else {

				this.m_vX = 0;
				SetAnim(10);
				break;
			}
			break;
		}
		case 5:
			FaceToPlayer();
			if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 75) {
				this.m_vX = this.m_flipX ? -10 << 8 : 10 << 8;
			} else {
				this.m_vX = 0;
				SetAnim(8);
				break;
			}
			break;
		case 10:
		case 11:
		case 12:
			FaceToPlayer();

			// Combo steps alternate 10 and 11 (12 also continues with 10), each step using one
			// m_paramX1; if the assassin moves out of range, she walks after him and resumes the
			// same step.
			if (IsAnimEnded()) {
				if (this._nCrtAnim == 10) {
					SetAnim(11);
				} else {
					SetAnim(10);
				}

				this.m_paramX1--;

				if (this.m_paramX1 < 0) {
					SetAnim(23);
					break;
				}
				if (Math.abs(this.m_pX - cGame.s_assassin.m_pX) > 75) {
					this._nCrtNextAnim = this._nCrtAnim;
					SetAnim(4);
					break;
				}

			}
			break;
		case 8:
			if (IsAnimEnded()) {
				SetAnim(20);
				this.m_paramTime2 = 60;
			}
			break;
		case 18:
			if (femaleBossFallGround() == false) {
				SetAnim(19);
			}
			break;
		case 19:
			FaceToPlayer();
			if (IsAnimEnded()) {
				SetAnim(20);
				this.m_paramTime2 = 60;
			}
			break;
		case 20:
			if (showWarningHintForFemaleBoss(1) == false) {
				SetAnim(0);
			}
			break;
		case 21:
			if (GLLib.s_game_currentFrameNB % 2 == 0) {
				this._sprite.SetCurrentPalette(1);
			} else {
				this._sprite.SetCurrentPalette(0);
			}
			FaceToPlayer();
			CheckEnvironment(true);
			GetRect();
			// Touching a camera limit while recoiling snaps m_pX back to the stored _posX.
			if (this._rect[0] <= cGame.s_cameraLimitLeft
					|| this._rect[2] >= cGame.s_cameraLimitRight) {
				this.m_pX = this._posX >> 8;
			}
			if (this._nCrtNextAnim == 20) {
				showWarningHintForFemaleBoss(1);
			}

			// When the hit animation ends she resumes the queued animation; every resume except
			// the warning (20) uses one m_paramX2.
			if (IsAnimEnded()) {
				this._sprite.SetCurrentPalette(0);
				SetAnim(this._nCrtNextAnim);
				if (this._nCrtAnim != 20) {
					this.m_paramX2--;
					if (this.m_paramX2 < 0) {
						SetAnim(23);
					}
				}
			}
			break;
		case 22:
			if (IsAnimEnded()) {
				SetAnim(0);
				// After a parry (22) there is an 80 percent chance to counter straight away with
				// anim 10 instead of idling.
				if (GLLib.Math_Rand(0, 100) < 80) {
					SetAnim(10);
				}
				this.m_paramX2--;
				if (this.m_paramX2 < 0) {
					SetAnim(23);
				}
			}
			break;
		case 23:
			this.m_aY = 0;
			this.m_aX = 0;
			this.m_vY = 0;
			this.m_vX = 0;

			if (this._son != null && this._son._nCrtAnim == 100) {
				this._son._flags |= 0x80;
			}
			if (IsAnimEnded()) {
				// Refills both budgets to 2; m_Timer counts 30 down to -1, so anim 24 lasts 31
				// frames before she reappears.
				this.m_paramX1 = 2;
				this.m_paramX2 = 2;
				this.m_Timer = 30;
				this._nCrtNextAnim = getFemaleBossAttackMode();

				SetAnim(24);
			}
			break;
		case 24:
			this.m_Timer--;
			if (this.m_Timer < 0) {
				if (_nCrtNextAnim != 3
						&& _nCrtNextAnim != 25) {
					if (!showWarningHintForFemaleBoss(0)) {
						SetAnim(_nCrtNextAnim);
					}
					break;
				}
				// Re-enter from the screen edge farther from the assassin
				int x = cGame.s_cameraX - 30;
				// The screen is 480 wide; for example, an assassin 100 pixels into the screen
				// (under 240) makes her enter from cameraX + 510.
				int x2 = cGame.s_cameraX + 480 + 30;
				this.m_pX = cGame.s_assassin.m_pX - cGame.s_cameraX < 240 ? x2
						: x;
				this.m_pY = cGame.s_cameraY;
				EnsureOnGround();
				if (_nCrtNextAnim == 25) {
					_nCrtNextAnim = 25;
					SetAnim(4);
				} else {
					SetAnim(_nCrtNextAnim);
				}
				// A queued anim 25 is re-rolled with another wait if the assassin stands on the
				// ground at a different height.
				if (_nCrtNextAnim == 25
						&& !checkFemaleBossAssassinSameAltitude()
						&& cGame.s_assassin.s_onGround) {
					_nCrtNextAnim = getFemaleBossAttackMode();
					SetAnim(24);
				}
			}
			break;
		case 25:
			if (IsAnimEnded()) {
				SetAnim(5);
			}
			break;
		case 26:
			if (IsAnimEnded()) {
				cGame.setGameState(15);
			}
			break;
		default:
			break;
		}

		// Only the walk (4) and run (5) animations keep horizontal speed.
		if (this._nCrtAnim != 4 && this._nCrtAnim != 5) {
			this.m_aX = 0;
			this.m_vX = 0;
		}
		if (this._nCrtAnim != 9 && this._nCrtAnim != 23
				&& this._nCrtAnim != 10 && this._nCrtAnim != 11
				&& this._nCrtAnim != 12 && this._nCrtAnim != 24) {

			femaleBossFallGround();
		}

		// Walking or running into a wall she faces ends in the rest animation.
		if ((this._nCrtAnim == 4 || this._nCrtAnim == 5)
				&& ((this.m_flipX && this.s_faceWallLeft) || (!this.m_flipX && this.s_faceWallRight))) {
			SetAnim(23);
		}
		if (this._ride == null) {
			CreateTempActor(16, 11, 41, 300);
			this._ride = s_tempActor;
			this._ride._flags |= 0x80;
		}

		// Only during frame 0 of anim 3 is the marker cleared of 0x80 and placed on the target:
		// the barrel's vertical middle, or the assassin's top edge.
		if (this._nCrtAnim == 3 && this._nCrtAFrame < 1) {
			cActor barrel = getNearestBarrelByAssassin();
			this._ride._flags &= ~0x80;
			if (barrel == null) {
				this._ride.m_pX = cGame.s_assassin.m_pX;
				this._ride.m_pY = cGame.s_assassin._rect[1];
			} else {
				this._ride.m_pX = barrel.m_pX;
				// Addition binds before the shift: with rect[1] = 100 and rect[3] = 140 this gives
				// (240) >> 1 = 120.
				this._ride.m_pY = barrel._rect[1] + barrel._rect[3] >> 1;
			}
		} else {
			this._ride._flags |= 0x80;
		}

		showWarningHintForFemaleBoss(2);
		if (this._nCrtAnim == 8 || this._nCrtAnim == 10
				|| this._nCrtAnim == 11 || this._nCrtAnim == 12
				|| this._nCrtAnim == 18 || this._nCrtAnim == 19) {
			// Her attack rectangle touching the assassin hurts him; his freeze count is zeroed and
			// then set to 4 here, or to 3 when she is the one struck.
			if (IsRectCrossing(cGame.s_assassin._rect, this._rectAtt)) {
				cGame.s_assassin.SendMessage(4, 0, 0, this);
				if (this._nCrtAnim == 8) {
					bNoTired = false;
				}
				((cActor) cGame.s_assassin).m_freezeCount = 0;
				((cActor) cGame.s_assassin).SetFreezeCount(4);
			}
		}

		// She can be struck only outside her attack, hit, rest and death animations, either by the
		// assassin's attack rectangle or by the boomerang.
		if (this._nCrtAnim != 21 && this._nCrtAnim != 18
				&& this._nCrtAnim != 19 && this._nCrtAnim != 22
				&& this._nCrtAnim != 23 && this._nCrtAnim != 9
				&& this._nCrtAnim != 10 && this._nCrtAnim != 11
				&& this._nCrtAnim != 12 && this._nCrtAnim != 8
				&& this._nCrtAnim != 26

				&& (IsRectCrossing(cGame.s_assassin._rectAtt, this._rect) || (cGame.s_Boomerang != null && IsRectCrossing(
						cGame.s_Boomerang._rect, this._rect)))) {
			// Most hits are parried unless she is warning or in anim 3
			boolean bigbang = this._nCrtAnim != 20 && this._nCrtAnim != 3 && GLLib
					.Math_Rand(0, 100) < 90;
			// Outside anims 20 and 3, 90 percent of strikes are parried: the assassin staggers
			// (anim 8) and she plays 22.
			if (bigbang) {
				cGame.s_assassin.SetAnim(8);
				SetAnim(22);
			} else {
				// Each landed strike costs 50; from 1350 one strike leaves 1300, which starts
				// phase one on the next frame.
				this.m_blood -= 50;
				if (this.m_blood <= 0) {
					this._son._flags |= 0x80;
					SetAnim(26);// die
					return;
				}
				// A strike during the warning, or late in anim 3, returns her to the warning; any
				// other strike returns her to idle.
				if (this._nCrtAnim == 20) {
					this._nCrtNextAnim = 20;
				} else if (this._nCrtAnim == 3 && this._nCrtAFrame >= 6) {

					this._nCrtNextAnim = 20;
					this.m_paramTime2 = 30;
				} else {
					this._nCrtNextAnim = 0;
				}

				SetAnim(21);
				cGame.PlaySound(21);
				// A hit effect is spawned at her vertical middle, plus a second effect when
				// cGame.m_canDrawBlood is set.
				CreateTempActor(8, 54, 1, 300);
				s_tempActor.m_flipX = this.m_flipX;
				s_tempActor.m_pX = this.m_pX;
				s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
				s_tempActor._flags |= 0x200;
				cGame.AddActor(s_tempActor);
				if (cGame.m_canDrawBlood) {
					CreateTempActor(8, 67, 1, 300);
					s_tempActor.m_flipX = this.m_flipX;
					s_tempActor.m_pX = this.m_pX;
					s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
					s_tempActor._flags |= 0x200;
					cGame.AddActor(s_tempActor);
				}
			}
			((cActor) cGame.s_assassin).m_freezeCount = 0;
			((cActor) cGame.s_assassin).SetFreezeCount(3);
		} else if ((this._nCrtAnim == 10 || this._nCrtAnim == 11
				|| this._nCrtAnim == 12 || this._nCrtAnim == 8)
				&& IsRectCrossing(cGame.s_assassin._rectAtt, this._rect)) {
			// Striking her during her own attack always lands: a five-frame flash, 25 damage and a
			// stagger for the assassin.
			this.m_GoodsType = 5;
			cGame.s_assassin.SetAnim(8);
			this.m_blood -= 25;
			CreateTempActor(8, 54, 1, 300);
			s_tempActor.m_flipX = this.m_flipX;
			s_tempActor.m_pX = this.m_pX;
			s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
			s_tempActor._flags |= 0x200;
			cGame.AddActor(s_tempActor);
			if (cGame.m_canDrawBlood) {
				CreateTempActor(8, 67, 1, 300);
				s_tempActor.m_flipX = this.m_flipX;
				s_tempActor.m_pX = this.m_pX;
				s_tempActor.m_pY = this._rect[1] + this._rect[3] >> 1;
				s_tempActor._flags |= 0x200;
				cGame.AddActor(s_tempActor);
			}
		}
	}

	/**
	 * Per-frame gun update: m_Att_action selects the pattern, which is a triple bullet in 0, three
	 * rising shells in 2 and eight flak shells in 3.
	 */
	private void updateHSGun() {
		int offsetX;
		int offsetY;
		this.m_flagAttack |= 1;
		if (this.m_BulletLaunch == false) {
			this.m_BulletLaunchAnimOver = false;
			switch (this.m_Att_action) {
			case 0:
				if ((this._nCrtAnim == 25|| this._nCrtAnim == 14)
						&& IsAnimEnded()) {
					// After the wind-up (25) ends, anim 14 plays and three bullets are created at
					// once.
					SetAnim(14);
					createHSBullet(0);
					createHSBullet(1);
					createHSBullet(2);
				} else if (this._nCrtAnim != 25&& this._nCrtAnim != 25) {
					SetAnim(25);
				}
				break;

			case 2:
				// Anim 27 leads into 18; each time 18 ends, one shell is launched and 18 restarts.
				if ((this._nCrtAnim == 18 || this._nCrtAnim == 27)
						&& IsAnimEnded()) {
					if (this._nCrtAnim == 18) {
						this.m_paramTime2 = 5;

						CreateTempActor(24, 44, 13, this.m_z_order - 1);
						cActor.s_tempActor.m_flipX = false;
						cActor.s_tempActor.m_pX = this.m_pX;
						cActor.s_tempActor.m_pY = this._rect[3];
						cActor.s_tempActor.changeMapPosToScreenPos_SL();
						// -512 moves the shell upward two pixels per frame.
						cActor.s_tempActor.m_vY = -512;
						cActor.s_tempActor.s_scanX2 = cGame.s_assassin._rect[0]
								+ cGame.s_assassin._rect[2] >> 1;
						// Vertical distance left to the bottom of the screen
						int range = 320 - cActor.s_tempActor.m_scrY;
						if (range < 60) {
							range = 60;
						}
						// Horizontal speed is a random value bounded by Math_Tan of 30 degrees
						// times range (shifted right by 8), scaled by the shell's vertical speed
						// relative to the camera and divided by range.
						int speedX = Math.abs(GLLib.Math_Rand(0,
								GLLib.Math_Tan(GLLib.Math_AngleMUL * 30 / 360) * range >> 8))
								* (-512 - cGame.s_vCam) / Math.abs(range);
						cActor.s_tempActor.s_scanY2 = GLLib.Math_Rand(60, range)
								+ cActor.s_tempActor.m_scrY;
						// A random bit picks left or right drift.
						if ((GLLib.s_math_random.nextInt() & 1) != 0) {
							cActor.s_tempActor.m_vX = -speedX;
						} else {
							cActor.s_tempActor.m_vX = speedX;
						}
						cActor.s_tempActor.GetRect();
						cActor.s_tempActor._flags |= 0x10;
						cActor.s_tempActor._extraLink = this;
						cGame.AddActor(cActor.s_tempActor);
						// After three shells the launch ends; between shells m_Timer is zeroed.
						this.m_subState++;
						if (this.m_subState >= 3) {
							this.m_subState = 0;
							this.m_paramTime2 = 0;
							this.m_BulletLaunch = true;
						} else {
							this.m_Timer = 0;
						}

					}
					SetAnim(18);
				} else if (this._nCrtAnim != 18
						&& this._nCrtAnim != 27) {
					SetAnim(27);
				}
				break;
			case 3:
				// Sub-state 2 waits until anim 26 has finished before the shells fire.
				if (this.m_subState == 2
						&& (this._nCrtAnim != 26 || !IsAnimEnded())) {
					if (!(this._nCrtAnim == 22 || this._nCrtAnim == 26)) {
						SetAnim(26);
					}
					return;
				} else {
					if (this.m_subState == 2) {
						SetAnim(22);
					}

					switch (this.m_subState) {
					case 0:
						// Jittered 12x8 grid of candidate target points on screen
						int[][] pBombArray = new int[96][2];
						for (int k = 0; k < 8; k++) {
							for (int j = 0; j < 96 / 8; j++) {
								// Java's % keeps the sign, so the jitter is -19 to 19; cell j = 3,
								// k = 2 gives x = 140 and y = 100, each plus that jitter.
								pBombArray[(k * (96 / 8)) + j][0] = (j * 40) + 20
										+ (GLLib.s_math_random.nextInt() % 20);
								pBombArray[(k * (96 / 8)) + j][1] = (k * 40) + 20
										+ (GLLib.s_math_random.nextInt() % 20);
							}
						}
						this.m_flakPos = null;
						this.m_flakPos = new int[8][2];
						int index = 0;
						for (int i = 0; i < 8; i++) {
							// Empty-body loop that draws indices from 0 to 95 until the entry's x
							// is not -1.
							for (index = Math.abs(GLLib.s_math_random
									.nextInt() % 96); pBombArray[index][0] == -1; index = Math
									.abs(GLLib.s_math_random.nextInt() % 96)) {
							}
							CreateTempActor(24, 44, 12, this.m_z_order + 1);

							cActor.s_tempActor.m_vX = 0;
							// m_vY equal to s_vCam keeps the marker fixed on screen while the
							// camera scrolls.
							cActor.s_tempActor.m_vY = cGame.s_vCam;
							cActor.s_tempActor.m_flipX = false;
							cActor.s_tempActor.m_scrX = pBombArray[index][0]
									+ cGame.s_cameraX;
							cActor.s_tempActor.m_scrY = pBombArray[index][1];
							this.m_flakPos[i][0] = pBombArray[index][0]
									+ cGame.s_cameraX;
							this.m_flakPos[i][1] = pBombArray[index][1];
							cActor.s_tempActor.changeScreenPosToMapPos_SL();
							cActor.s_tempActor.m_Timer = 50;

							cActor.s_tempActor._flags |= 0x10;
							cActor.s_tempActor._extraLink = this;
							cGame.AddActor(cActor.s_tempActor);
						}
						// A countdown of 30 with the test below 0 holds sub-state 1 for 31 frames.
						this.m_paramTime2 = 30;
						this.m_subState++;
						this.m_Timer = 0;
						break;
					case 1:
						this.m_paramTime2--;
						if (this.m_paramTime2 < 0) {
							this.m_subState++;
							this.m_paramTime2 = 0;
						}
						this.m_Timer = 0;
						break;
					case 2:
						int i = 0;
						for (i = 0; i < 8; i++) {
							CreateTempActor(24, 44, 11, this.m_z_order + 1);

							cActor.s_tempActor.m_flipX = false;
							cActor.s_tempActor.m_pX = this.m_pX;
							cActor.s_tempActor.m_pY = this._rect[1];
							cActor.s_tempActor.changeMapPosToScreenPos_SL();
							cActor.s_tempActor.m_Timer = 20;
							cActor.s_tempActor.m_Scale_Max_Step = 20;
							cActor.s_tempActor.m_Scale_Cur_Step = 0;
							// Stores which flak point this shell is aimed at.
							cActor.s_tempActor.s_scanY2 = i;
							offsetX = this.m_flakPos[i][0]
									- cActor.s_tempActor.m_scrX;
							offsetY = this.m_flakPos[i][1]
									- cActor.s_tempActor.m_scrY;

							// Reach the flak position in 20 frames
							cActor.s_tempActor.m_vX = (offsetX << 8) / 20;
							// Example: offsetX 100 gives (100 << 8) / 20 = 1280, five pixels per
							// frame; s_vCam is added so the path follows the camera.
							cActor.s_tempActor.m_vY = (offsetY << 8) / 20
									+ cGame.s_vCam;
							cActor.s_tempActor.GetRect();
							cActor.s_tempActor._flags |= 0x10;
							cActor.s_tempActor._extraLink = this;
							cGame.AddActor(cActor.s_tempActor);
						}
						this.m_subState = 0;
						this.m_BulletLaunch = true;
						break;
					default:
						break;
					}
				}
				break;
			default:
				break;
			}
		}
		// Once the launch animation ends, the gun switches to idle, or to its death animation if
		// blood is at 0 or below.
		switch (this.m_Att_action) {
		case 0:
		case 1:
			if (IsAnimEnded()) {
				this.m_BulletLaunchAnimOver = true;
				if (this.m_blood <= 0) {
					SetAnim(16);// die
				} else {
					SetAnim(13);// idle
				}
			}
			break;
		case 2:
		case 3:
			int stateOffset = 0;
			// Subtraction binds before the shift: action 2 gives 4 (idle 17, death 20) and action
			// 3 gives 8 (idle 21, death 24).
			stateOffset = this.m_Att_action - 1 << 2;
			if (IsAnimEnded()) {
				this.m_BulletLaunchAnimOver = true;
				if (this.m_blood <= 0) {
					SetAnim(16 + stateOffset);// die
				} else {
					SetAnim(13 + stateOffset);// idle
				}
			}
			break;
		default:
			break;
		}
	}

/*
 * Per-frame behaviour for three kinds of actor, each read and written through the shared statics
 * cGame.s_assassin, cGame.s_paintActors and cAssassin. updateMow is a state machine keyed on the
 * current animation: a jumping assassin who touches this actor is latched to its centre. From
 * there the assassin may slide it sideways, or strike a linked nearby actor by key or touch icon,
 * which plays a kill sequence. updateOrnament either breaks this actor on contact, or turns it
 * into a hiding spot or a push-back zone, chosen by m_params[0]. updateShadow follows the assassin
 * and sets flag bit 0x80 by whether a surface lies under the assassin.
 */
	
    private final void updateMow()
    {
    	 // Only variants other than 0 and 2, outside state 1 and while holding (anim 6 or 7), look
    	 // for a target.
    	 if( m_params[0] != 0 && m_params[0] != 2 && m_state != 1 && ( _nCrtAnim == 7 || _nCrtAnim == 6 )) 
	     {
	      	
	      	if( cGame.s_assassin._extraLink == this )
	      	{
	      		if ( _extraLink == null )
	            { 
	            	int i;
	            	// Because the assassin's _extraLink is this actor, its _rect is this._rect.
	            	// The first type-11 actor that is not facing the assassin, overlaps vertically
	            	// and sits within 40 px outside either side edge becomes the target.
	            	for( i = 0; i < cGame.s_paint_actors_num; i++ )
	            	{
	            		if( cGame.s_paintActors[i].m_actorType == 11 && !cGame.s_paintActors[i].IsFaceTo(cGame.s_assassin) &&
	            				cGame.s_paintActors[i]._rect[3] > cGame.s_assassin._extraLink._rect[1] &&  cGame.s_paintActors[i]._rect[1] < cGame.s_assassin._extraLink._rect[3] &&
	            				((cGame.s_paintActors[i].m_pX - _rect[2] < 40 && cGame.s_paintActors[i]._rect[0] > _rect[2] || 
	            						(_rect[0] - cGame.s_paintActors[i].m_pX < 40 && cGame.s_paintActors[i]._rect[2] < _rect[0])))) 
	            		{
	            	        _extraLink = cGame.s_paintActors[i];
	            	        AddTouchQteIcon( m_pX + 67, m_pY - 115);
	            	        if ( pointerDragInQteIcon() ) {
	    		        		_key.SetAnim( 1 );
	            	        }
	    		            break;
	            	    }
	            		   
	            	}
	      		}
	      		else if ( _extraLink != null &&  ((_extraLink.m_pX - _rect[2] > 40 && _extraLink._rect[0] > _rect[2]) 
	                        || ( _rect[0] - _extraLink.m_pX > 40 && _extraLink._rect[2] < _rect[0] ) || 
	                        IsRectCrossing( _rect, _extraLink._rect )))
	            {
	            	_extraLink = null;   
		            DestroyKeyActor();
		        }
	      	}
	    }
	    // Anim 0 waits, 1 and 7 hold, 6 moves, and 2, 3/10, 4/11 and 5/12 form the kill sequence.
	    switch( _nCrtAnim )
	    {
	      case 0:
	           switch( m_params[0] )
	           {
	              // A jumping assassin touching the rectangle is frozen and centred. The sum is
	              // taken before the shift, so a top of 100 and a bottom of 180 give y = 140.
	              case 0:
	            	   if( cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) 
	                             && IsRectCrossing( cGame.s_assassin._rect, _rect ) )
	                   {
	                		cGame.s_assassin.SetAnim( 250 );
	                		cGame.s_assassin.m_flipX = false;
	                		cGame.s_assassin.m_z_order = -1;
	                		SetAnim( 7 );
	                		// The target actor is looked up by the UID in m_params[1].
	                		_extraLink = cGame.GetActorByUID(m_params[1]);
	                		cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0;
	                		cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
	                		cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
	                		cGame.s_assassin._extraLink = this;
	                    }
	                  break;
	              case 1:
	              case 2:
	                   // The relational test binds looser than the shift, so the assassin's bottom
	                   // must be above the vertical centre of the rectangle.
	                   if( cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && 
	                              IsRectCrossing( cGame.s_assassin._rect, _rect ) && cGame.s_assassin._rect[3] < _rect[1] + _rect[3] >> 1 ) {
	                	    cGame.s_assassin.SetAnim( 250 );
	                		cGame.s_assassin.m_flipX = false;
	                		cGame.s_assassin.m_z_order = -1;
	                		SetAnim( 1 );
	                		
	                		cGame.s_assassin.m_vY = cGame.s_assassin.m_vX = cGame.s_assassin.m_aX = cGame.s_assassin.m_aY = 0;
	                		cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
	                		cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
	                		cGame.s_assassin._extraLink = this;
	                	}
	                  break;
	           }
	           break;
	      // There is no break here, so after anim 1 the holding logic of case 7 runs in the same
	      // frame.
	      case 1:
	    	  if( IsAnimEnded() )
	              SetAnim( 7 );
	      case 7:
	    	  if ( m_state != 1)
	          {
	        	 // For variants other than 0 this stays true, so any linked target can be struck.
	        	 boolean _canBreak = true;
	             if( _extraLink != null ) {
	            	 if ( m_params[0] == 0 ) {  
	            		 
	            		 // Variant 0 allows the strike only while the target is within 40 px of
	            		 // the right edge and not facing the assassin.
	            		 _canBreak = _extraLink.m_pX - _rect[2] < 40 && 
	                             !_extraLink.IsFaceTo( cGame.s_assassin ) ;
	            		 if ( _canBreak ) {
	            			 AddTouchQteIcon( _rect[2] + 30, _rect[1] - 30 );
	            			 if ( pointerDragInQteIcon() ) {
	    		        		_key.SetAnim( 1 );
	    		             }
	            		 } else {
		            		 DestroyKeyActor();
	            		 }
	            	 }
	                 
	                 // The kill puts the assassin in anim 244 with flag 64 at the right edge, and
	                 // the target plays anim 117.
	                 if( (cGame.IsKeyPressed(65568) || pointerInQteIcon()) && _canBreak)
	                 {
	                     cGame.s_assassin.SetAnim( 244 );
	                     cGame.s_assassin._flags |= 64;
	                     cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
	                     cGame.s_assassin.m_pX = _rect[2];
	                     cGame.s_assassin.setWeapon( 1 );
	                     _extraLink.SetAnim( 117 );
	                     _extraLink.m_z_order = -1;
	                     SetAnim( 2 );
	                     DestroyKeyActor();
	                 }
	             }
	             // Variants 1 and 2 switch to the moving anim 6 while the 12368 key mask is held.
	             if( ( m_params[0] == 1 || m_params[0] == 2 ) && cGame.IsKeyHold( 12368 ) )
	                 SetAnim( 6 );
	          }
	    	  break;
	      case 2:
	           // cGame.m_canDrawBlood picks each step of the pair: 3 or 10 here, then 4 or 11,
	           // then 5 or 12.
	           if( IsAnimEnded() )
	           {
	               if (cGame.m_canDrawBlood)
	        	   {
		        	   SetAnim( 3 );
	        	   }
	        	   else
	        	   {
	        		   SetAnim( 10 );
	        	   }
	             cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
	            
	           }
	    	  break;
	      case 3:
	      case 10:
	           if( IsAnimEnded() )
	           {
	        	   if (cGame.m_canDrawBlood)
	        	   {
		        	   SetAnim( 4 );
	        	   }
	        	   else
	        	   {
	        		   SetAnim( 11 );
	        	   }
	               // The target is released once the 3/10 animation ends.
	               _extraLink = null;
	               DestroyKeyActor();
	           }
	           break;
	      case 4:
	      case 11:
	           // In state 1, the end of the animation fails the mission and switches the game to
	           // state 13.
	           if( m_state == 1 )
	           {
	               if(IsAnimEnded())
	               {
	                   cGame.s_menuPos = -1;
	                   cGame.s_missionFailed=1;
	                   cGame.setGameState( 13 );
	               }
	           }
	           else if (m_params[0] == 0)
	           {
	               if( IsAnimEnded() )
	               {
	                   	// While the assassin is still in anim 244, this actor moves to 5/12 and
	                   	// the assassin is released. 0xFFFFFFBF clears only bit 64.
	                   	if( cGame.s_assassin._nCrtAnim == 244 )
	                   	{
		            	 	if (cGame.m_canDrawBlood)
		                     {
			                     SetAnim( 5 );
		                     }
		                    else
		                    {
		                    	SetAnim( 12 );
		                    }
	                        cGame.s_assassin.SetAnim( 0 );
	                        cGame.s_assassin._flags &= 0xFFFFFFBF;
	                        cGame.s_assassin.EnsureOnGround();
	                        cGame.s_assassin._extraLink = null;
	                  } 
	                   else if ( ! IsRectCrossing(cGame.s_assassin._rect, _rect) && cGame.s_assassin.m_z_order == -1 )
	                   {
	                	   cGame.s_assassin.m_z_order = 100;
	                	   DestroyKeyActor();
		                   _flags |= 32;
		                   _flags |= 64;
	                   }
	               }
	           }
	           else if (m_params[0] == 1)
	           {
	        	   // Variant 1 returns to holding (anim 7) after the sequence.
	        	   if ( IsAnimEnded() )
		               {
		                   SetAnim( 7 );
		               }
	           }
	           break;
	      case 5:
	      case 12:
	    	   // Variant 0 alternates between 5/12 and 4/11 until the assassin leaves the
	    	   // rectangle.
	    	   if (m_params[0] == 0 &&  IsAnimEnded())
	           {
	               if (cGame.m_canDrawBlood)
	               {
	        	                                                      
	            	   SetAnim( 4 );
	               }
	               else
	               {
	            	   SetAnim( 11 );
	               }
	           }
	    	   // This check runs every frame in 5/12, whatever the variant.
	    	   if ( ! IsRectCrossing(cGame.s_assassin._rect, _rect) && cGame.s_assassin.m_z_order == -1 )
	           {
	        	   cGame.s_assassin.m_z_order = 100;
	        	   DestroyKeyActor();
	               _flags |= 32;
	               _flags |= 64;
	           }
	        break;
	      case 6:
	           // The assassin and this actor share one speed, 1536 either way. Releasing the mask
	           // returns to anim 7, and hitting a wall zeroes both speeds.
	           CheckEnvironment( true );
	           if( cGame.IsKeyHold( 8256 ) )
	        	   cGame.s_assassin.m_vX = m_vX = 1536;
	           else if( cGame.IsKeyHold( 4112 ) )
	        	   cGame.s_assassin.m_vX = m_vX = -1536;
	           else if( cGame.IsKeyReleased( 12368 ) )
	           {
	        	   cGame.s_assassin.m_vX = m_vX = 0;
	               SetAnim( 7 );
	           }
	           if (CheckWall() )
	        	   cGame.s_assassin.m_vX = m_vX = 0;
	           break;
	      }	            
    }
    
    private final void updateOrnament()
    {
    	// In variant 2 each intact animation (19, 21, 23, 32, 35, 38) has a breaking animation one
    	// higher. The actor is removed when that breaking animation ends.
    	if( m_params[0] == 2 )
        {
            switch( _nCrtAnim )
            {
            case 19:
            case 21:
            case 23:
            case 32:
            case 35:
            case 38:
                if( IsRectCrossing( _rect, cGame.s_assassin._rect ) )
                {
                    // On contact the assassin is given the camera's vertical speed plus 1024 and
                    // message 40.
                    cGame.s_assassin.m_vY = cGame.s_vCam + 1024;
                    cGame.s_assassin.SendMessage(40, 0, 0, this);
                    SetAnim( _nCrtAnim + 1 );                   
                }
                int _i = 0;
                // This loop is skipped while the animation is 32, 35 or 38. The first overlapping
                // type-68 ride breaks this actor, triggers effect 8 at the ride's position, and
                // the loop stops.
                if (_nCrtAnim != 32 && _nCrtAnim != 35 && _nCrtAnim != 38)
                for (_i = 0; _i < cGame.s_paint_actors_num; _i++)
				{
					if (cGame.s_paintActors[_i] != null && cGame.s_paintActors[_i]._ride != null)
					{
						if (cGame.s_paintActors[_i]._ride.m_actorType == 68)
						{
			                if (cGame.s_paintActors[_i]._ride._rect != null && _rect != null && 
			                	IsRectCrossing(_rect , cGame.s_paintActors[_i]._ride._rect))
			                {
			                	SetAnim( _nCrtAnim + 1 );
			                	cGame.s_paintActors[_i]._ride.SetAnim(2);
			                	AddHS_Effect( 8 , cGame.s_paintActors[_i]._ride.m_pX , cGame.s_paintActors[_i]._ride.m_pY );
			                	cGame.s_paintActors[_i].SetAnim( 10 );
			                	break;
			                }
						}
					}
				}
                break;
            case 20:
            case 22:
            case 24:
            case 33:
            case 36:
            case 39:
                if( IsAnimEnded() )
                {
                    cGame.RemoveActor( this );
                }
                break;
                
            default:
                break;
            }
        } else if (m_params[0] == 5) {
    		switch( _nCrtAnim )
            {
    			// With m_params[1] == 1 this is a hiding spot. The assassin gets state bit 8 and a
    			// z just below this actor's only while unseen and overlapping. s_LinkForHide makes
    			// sure only this spot undoes it.
    			case 12:
    				if( m_params[1] == 1 )
    				{
    					if (cAssassin.s_EnemyInEyes == null && IsRectCrossing(_rect, cGame.s_assassin._rect))
    					{
    						cGame.s_assassin.m_state |= 8;
    						cAssassin.s_LinkForHide = this;
    						cGame.s_assassin.m_z_order = m_z_order - 1;
    					}
    					else if (cAssassin.s_LinkForHide == this)
    					{
    						cGame.s_assassin.m_state &= ~8;
    						cAssassin.s_LinkForHide = null;
    						cGame.s_assassin.m_z_order = 100;
    					}
    				}
    				break;
    				
    			case 28:
    				// The sign of the assassin's offset from the rectangle's centre picks a side:
    				// negative means the assassin is left of the centre.
    				int _offset = cGame.s_assassin.m_pX - (_rect[0] + _rect[2] >> 1);
    				// While the assassin is inside _rectAtt and this actor fails OnScreenTest,
    				// hint key 71 is created once and then pinned 20 px from the camera-relative
    				// edge on the side chosen by the offset.
    				if (IsRectCrossing(_rectAtt, cGame.s_assassin._rect) && !OnScreenTest())
 				   	{
		            	if (cGame.s_assassin._key == null || cGame.s_assassin._key._nCrtAnim != 71)
		            	{
							cGame.s_assassin.DestroyKeyActor();
							cGame.s_assassin.AddHintKey( 71, m_pX, m_pY);
		            	}
						if ( _offset < 0 ) {
							cGame.s_assassin._key.m_pX = cGame.s_cameraX + 480 - 20;
						} else {
							cGame.s_assassin._key.m_pX = cGame.s_cameraX + 20;
						}
						cGame.s_assassin._key.m_pY = m_pY;
 				   	}
    				else if (IsRectCrossing(_rect, cGame.s_assassin._rect))
    				{
    					// Touching the rectangle plays anim 309 with timer 5. The assassin is
    					// pushed at 2560 away from the centre, and s_assStandOnItem is cleared.
    					cGame.s_assassin.SetAnim(309);
    					cGame.s_assassin.m_Timer = 5;
    					if (_offset < 0)
    					{
    						cGame.s_assassin.m_vX = -2560;
    						cGame.s_assassin.m_flipX = false;
    					}
    					else
    					{
    						cGame.s_assassin.m_vX = 2560;
    						cGame.s_assassin.m_flipX = true;
    					}
    					cAssassin.s_assStandOnItem = null;
    				} else 
    				{
    					cGame.s_assassin.DestroyKeyActor();
    				}
    				break;
    		}
    	}   
    }
    
    private final void updateShadow()
    {
    	if (cGame.s_assassin != null)
			{
				// The tile indices use a 30 px grid, so an x of 95 gives column 3.
				m_pX = cGame.s_assassin.m_pX;
				m_pY = cGame.s_assassin.m_pY;
				int _i= m_pX / 30;
				int _j=m_pY / 30;
				int i;
				boolean _canSee = false;
				if ( cAssassin.s_assStandOnItem == null)
				{
					
					if (cGame.s_assassin.s_onGround)
					{
						m_pY = cGame.s_assassin.m_pY;
						_canSee = true;
					}
					else
					{
						// In the air, up to five tiles are scanned downward from the assassin's
						// tile. The first tile of type 0x14 puts y at that tile's top, (_j + i) *
						// 30.
						for(i=0; i<5; i++)
						{
							if (GetTileset(_i ,_j +i) == 0x14)
							{
								m_pY = (_j +i) *30;
								_canSee = true;
								break;
							}
						}
					}
				}
				else
				{
					
					// When standing on an item, only type 51 counts, and y goes 3 px below the
					// item's top.
					if (cAssassin.s_assStandOnItem.m_actorType == 51)
					{
						m_pY = cAssassin.s_assStandOnItem._rect[1] + 3;
						_canSee = true;
					}
				}
				
				// The listed assassin animations always count as no surface found.
				if (cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 291 &&
						cGame.s_assassin._nCrtAnim != 61 &&
						cGame.s_assassin._nCrtAnim != 203 &&
						cGame.s_assassin._nCrtAnim != 204 &&
						cGame.s_assassin._nCrtAnim != 277 &&
						cGame.s_assassin._nCrtAnim != 276 &&
						cGame.s_assassin._nCrtAnim != 183 &&
						cGame.s_assassin._nCrtAnim != 184 &&
						cGame.s_assassin._nCrtAnim != 79 &&
						cGame.s_assassin._nCrtAnim != 250 &&
						cGame.s_assassin._nCrtAnim != 244 &&
						cGame.s_assassin._nCrtAnim != 199)
				{
					_canSee = _canSee ? _canSee : false;
				}
				else
				{
					_canSee = false;
				}
				
				// Bit 0x80 is cleared when a surface was found, and set otherwise.
				if (_canSee)
				{
					_flags &= ~0x80;
				}
				else
				{
					_flags |= 0x80;
				}
			}
    }


/*
 * Drives two kinds of level object, moving slates and timed stab traps, and gives actors tile-map
 * collision queries on a 30-pixel grid. updateSlate and updateStab each switch on the current
 * animation index, which works as the object's state, and read shared actors held in cGame
 * (assassin, boomerang, final boss, paint actors). CheckEnvironment, CheckLeftRightForFly and
 * CheckPhyPointToPoint probe tiles through GetTileset and leave their results in the s_assPhy*,
 * s_faceWall* and static CollisionPos fields for the caller to read. Rectangle tests rely on _rect
 * being current, so GetRect is called before rectangles are compared and again after positions
 * change.
 */
    /**
     * Set by CheckLeftRightForFly when a top corner touches tile code 21 or 22; while it is true,
     * later calls freeze the actor and only drift it with the camera.
     */
    public static boolean m_heroMeetDeadWall = false;
    /**
     * Pixel position of the top-left corner of the tile that CheckPhyPointToPoint last hit; a call
     * that finds no hit leaves the old value.
     */
    public static int CollisionPosX = 0;
    /**
     * Starts false, so the first CheckLeftRightForFly call only arms it and returns false.
     */
    private static boolean m_needCheckLeftRight = false;
    /**
     * Wall height in tile rows on each side, set by CheckEnvironment when a tile code of 18 or
     * more is met.
     */
    public int s_faceWallLH;

    /**
     * Slate state machine: 9/16 idle, 10/17 moving vertically, 11/14 and 13/15 horizontal
     * variants. Parameters: [0] linked actor UID (-1 none), [1] speed, [2] start delay, [3] stop
     * Y, [4] mode (2 ping-pong, 3 button), [5] upper turn-around Y. Early returns also skip the
     * paint-actor loop at the end.
     */
    private void updateSlate() {
        this.GetRect();
        this._rectNeedUpdate = false;
        // The anim-37 test keeps an overlapping boomerang from being reversed again on every frame
        // it stays inside the slate.
        if (cGame.s_Boomerang != null && IsRectCrossing(cGame.s_Boomerang._rect, this._rect) && cGame.s_Boomerang._nCrtAnim != 37) {
            if (cGame.s_Boomerang.m_vX != 0) {
                final cActor s_Boomerang = cGame.s_Boomerang;
                s_Boomerang.m_vX = -s_Boomerang.m_vX;
            }
            cGame.s_Boomerang.SetAnim(37);
        }
        switch (this._nCrtAnim) {
            case 9:
            case 16:
                this.m_Timer = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                // The link is looked up by UID every idle frame until it is resolved or dropped.
                if (this.m_params[0] != -1) {
                    final cActor actorByUID = cGame.GetActorByUID(this.m_params[0]);
                    if (actorByUID != null && actorByUID.m_actorType == 58) {
                        this.s_enemyStandOnItem = actorByUID;
                        this.m_params[4] = 3;
                    }
                    else if (actorByUID == null) {
                        this.SetAnim((this._nCrtAnim == 9) ? 10 : 17);
                        this.m_params[0] = -1;
                        this.m_Timer = this.m_params[2];
                    }
                }
                if (this.m_params[4] == 2) {
                    this.SetAnim((this._nCrtAnim == 9) ? 10 : 17);
                    // Speeds are shifted left 8 bits, so a params[1] of 3 gives m_vY 768.
                    this.m_vY = this.m_params[1] << 8;
                }
            // Idle cases fall through with no break, so a slate that has just started runs the
            // moving logic in the same frame; 9→10 and 16→17 keep checkBottom unchanged.
            case 10:
            case 17: {
                // 1 for the slates checked at their bottom edge (anims 9/10), 0 for the others
                final int checkBottom = (this._nCrtAnim != 9 && this._nCrtAnim != 10) ? 0 : 1;
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    // Crush test: assassin on ground, its X inside the slate's span, and the
                    // slate's bottom edge between the assassin's top and bottom. The first hit
                    // plays anim 78; if anim 78, 79 or 50 is already playing, anim 50 follows.
                    if (cGame.s_assassin.m_pX >= this._rect[0] && cGame.s_assassin.m_pX <= this._rect[2] && cGame.s_assassin._rect[1] <= this._rect[3] && cGame.s_assassin._rect[3] >= this._rect[3] && checkBottom != 0 && cGame.s_assassin.s_onGround) {
                        if (cGame.s_assassin._nCrtAnim != 79 && cGame.s_assassin._nCrtAnim != 78 && cGame.s_assassin._nCrtAnim != 50) {
                            cGame.s_assassin.SetAnim(78);
                        }
                        else {
                            cGame.s_assassin.SetAnim(50);
                        }
                    }
                    else if (cGame.s_assassin._nCrtAnim == 277) {
                        if (cGame.s_assassin._rect[2] < this._rect[2]) {
                            final cActor s_assassin = cGame.s_assassin;
                            s_assassin.m_pX = this._rect[0] - (cGame.s_assassin._rect[2] - cGame.s_assassin.m_pX) - 5;
                        }
                        else if (cGame.s_assassin._rect[0] > this._rect[0]) {
                            final cActor s_assassin2 = cGame.s_assassin;
                            s_assassin2.m_pX = this._rect[2] + (cGame.s_assassin.m_pX - cGame.s_assassin._rect[0]) + 5;
                        }
                        cGame.s_assassin.m_vX = 0;
                        // Once pushed off its footing, the assassin is switched to falling.
                        if (!cGame.s_assassin.s_onGround) {
                            cGame.s_assassin.SetAnimFallDown(0);
                        }
                    }
                }
                // Mode 2 reads the tile one pixel past the leading edge (bottom edge or top edge,
                // chosen by checkBottom).
                if (this.m_params[4] == 2) {
                    final int tileX = this.m_pX / 30;
                    int edgeY;
                    if (checkBottom != 0) {
                        edgeY = this._rect[3];
                    }
                    else {
                        edgeY = this._rect[1];
                    }
                    edgeY++;
                    final int tileset = this.GetTileset(tileX, edgeY / 30);
                    // Open tiles (below 12 and not 5) turn the slate downward only once m_pY is at
                    // or above params[5]; a code of 12 or more, or 5, always sends it upward.
                    if (tileset < 12 && tileset != 5) {
                        if (this.m_pY <= this.m_params[5]) {
                            this.m_vY = Math.abs(this.m_params[1] << 8);
                        }
                    }
                    else {
                        this.m_vY = -Math.abs(this.m_params[1] << 8);
                    }
                }
                else if (this.m_params[4] == 3 && this.s_enemyStandOnItem != null) {
                    // Button open: a blocked slate holds still and returns; otherwise it moves and
                    // becomes active. Closed and blocked: it reverses and clears the flag. Closed,
                    // not blocked and inactive: nothing more happens this frame.
                    if (this.s_enemyStandOnItem.IsButtonOpen()) {
                        if (this.isWalk) {
                            this.m_vY = 0;
                            return;
                        }
                        this.SetAnim((checkBottom != 0) ? 10 : 17);
                        // Multiplication binds before the shift, so a sign of -1 and speed 3 give
                        // -768.
                        this.m_vY = (checkBottom != 0 ? 1 : -1) * this.m_params[1] << 8;
                        this.m_IsActive = true;
                    }
                    else if (this.isWalk) {
                        this.m_vY = (checkBottom != 0 ? -1 : 1) * this.m_params[1] << 8;
                        this.SetAnim((checkBottom != 0) ? 10 : 17);
                        this.isWalk = false;
                    }
                    else if (!this.m_IsActive) {
                        return;
                    }
                    // a negative speed reverses the direction of travel
                    int headingDown;
                    if (this.m_params[1] < 0) {
                        headingDown = (checkBottom == 0) ? 1 : 0;
                    }
                    else {
                        headingDown = checkBottom;
                    }
                    // Passing params[3] in the return direction snaps the slate to that Y,
                    // restores the idle anim and clears m_IsActive.
                    if ((this.m_pY < this.m_params[3] && this.m_vY < 0 && headingDown != 0) || (this.m_pY > this.m_params[3] && this.m_vY > 0 && headingDown == 0)) {
                        this.m_vY = 0;
                        this.m_pY = this.m_params[3];
                        this.SetAnim((checkBottom != 0) ? 9 : 16);
                        this.m_IsActive = false;
                    }
                    // A final boss in state 2 that touches the slate during anim 26 is pinned:
                    // effects, anim 7, z-order 0 and slow motion. Any other contact only marks the
                    // slate blocked.
                    if (cGame.s_finalboss != null && cGame.s_finalboss.m_state == 2 && IsRectCrossing(cGame.s_finalboss._rect, this._rect) && cGame.s_finalboss._nCrtAnim != 7) {
                        if (cGame.s_finalboss._nCrtAnim == 26) {
                            if (cGame.m_canDrawBlood) {
                                cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, false, this.m_pX + 25, this.m_pY + 40, this.m_z_order - 1);
                                cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, true, this.m_pX - 35, this.m_pY + 40, this.m_z_order - 1);
                            }
                            cGame.s_finalboss.SetAnim(7);
                            cGame.s_finalboss.m_z_order = 0;
                            cGame.s_finalboss.m_Timer = 0;
                            cGame.s_finalboss.m_subState = 0;
                            StartSlowMotion(6);
                        }
                        else {
                            this.isWalk = true;
                        }
                    }
                    // While the pinned boss is in anim 7, a downward slate stops on a code of 12
                    // or more at m_pY+28. m_state going from 0 to 1 makes the stop effects and
                    // StopSlowMotion run once.
                    if (headingDown != 0) {
                        if (cGame.s_finalboss != null && cGame.s_finalboss.m_state == 2 && cGame.s_finalboss._nCrtAnim == 7) {
                            if (this.GetTileset(this.m_pX / 30, (this.m_pY + 28) / 30) >= 12) {
                                this.m_vY = 0;
                                if (this.m_state == 0) {
                                    StopSlowMotion();
                                    if (cGame.m_canDrawBlood) {
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, false, this.m_pX + 25, this.m_pY + 15, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 1, true, this.m_pX - 35, this.m_pY + 15, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 2, this.m_flipX, this.m_pX, this.m_pY + 20, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 2, this.m_flipX, this.m_pX + 30, this.m_pY + 20, this.m_z_order - 1);
                                        cActor.AddRemoveAfterAnimEndedActor2(8, 67, 2, this.m_flipX, this.m_pX + 40, this.m_pY + 20, this.m_z_order - 1);
                                    }
                                    this.m_state = 1;
                                }
                            }
                        }
                        else if (this.GetTileset(this.m_pX / 30, (this.m_pY + 28) / 30 + 1) >= 12) {
                            this.isWalk = true;
                        }
                    }
                    else if (this.GetTileset(this.m_pX / 30, this.m_pY / 30 - 1) >= 12) {
                        this.isWalk = true;
                    }
                }
                else if (this.m_Timer-- < 0) {
                    // m_vY is reset from params[1] on every frame after the delay, so the stop
                    // test below sees the configured direction.
                    this.m_vY = this.m_params[1] << 8;
                    final int tileX = this.m_pX / 30;
                    int edgeY;
                    if (checkBottom != 0) {
                        edgeY = this._rect[3];
                    }
                    else {
                        edgeY = this._rect[1];
                    }
                    edgeY++;
                    final int tileset2 = this.GetTileset(tileX, edgeY / 30);
                    // Stops only when moving down or standing still onto a code of 12 or more, or
                    // 5; a negative speed never stops here.
                    if ((tileset2 >= 12 || tileset2 == 5) && this.m_vY >= 0) {
                        this.m_vY = 0;
                        this.SetAnim((checkBottom != 0) ? 9 : 16);
                    }
                }
                break;
            }
            case 11:
            case 14:
                this.checkSlateHeadLR(false);
                break;
            case 13:
            case 15:
                // When checkSlateHeadLR returns true in mode 1, the linked actor is kept 50 pixels
                // to the right. If the link has gone past its params[3], the slate jumps to
                // params[3]-50 and moves left. When it returns false, the method returns before
                // the paint-actor loop.
                if (this.checkSlateHeadLR(true)) {
                    if (this.m_params[4] == 1) {
                        if (this._link.m_pX > this._link.m_params[3]) {
                            this.m_pX = this._link.m_params[3] - 50;
                            this.m_vX = -this.m_params[1] << 8;
                        }
                        this._link.m_pX = this.m_pX + 50;
                    }
                    break;
                }
                return;
            default:
                break;
        }
        // Paint actors of type 10 in anim 39 that touch the slate reverse mode-2 slates, idle
        // other moving slates outside mode 3, and mark mode-3 movers and anims 14/15 as blocked;
        // each continue skips the isWalk line.
        for (int i = 0; i < cGame.s_paint_actors_num; ++i) {
            if (cGame.s_paintActors[i] != null && cGame.s_paintActors[i].m_actorType == 10 && cGame.s_paintActors[i]._nCrtAnim == 39 && IsRectCrossing(cGame.s_paintActors[i]._rect, this._rect)) {
                switch (this._nCrtAnim) {
                    case 10:
                    case 17:
                        if (this.m_params[4] != 3) {
                            if (this.m_params[4] == 2) {
                                this.m_vY = -this.m_vY;
                                continue;
                            }
                            this.SetAnim((this._nCrtAnim == 10) ? 9 : 16);
                            continue;
                        }
                        break;
                    case 14:
                    case 15:
                        break;
                    default:
                        continue;
                }
                this.isWalk = true;
            }
        }
    }

    /**
     * Trap cycle: rest anim n, then n+1 until it ends, then n+2 holding a countdown, then n+3
     * until it ends, then back to n. Params: [0] trigger mode (0 timer, 1 button, 2 touch), [1]
     * and [2] durations, [3] countdown, [4] rest anim, [5] linked UID. Anims 14–25 also call
     * SetDoorWaterFlagBlock.
     */
    private void updateStab() {
        switch (this._nCrtAnim) {
            case 14:
            case 16:
            case 18:
            case 20:
            case 22:
            case 24: {
                // No break: these variants share the logic of 0/2/4/6 after the extra call.
                this.SetDoorWaterFlagBlock();
            }
            case 0:
            case 2:
            case 4:
            case 6: {
                this._flags |= 0x10;
                // The link is resolved once, while _link is null; a type-58 link in anim 0, 5 or 7
                // forces mode 1.
                if (this._link == null && this.m_params[5] != -1) {
                    this.addLink(cGame.GetActorByUID(this.m_params[5]));
                    if (this._link != null && this._link.m_actorType == 58 && (this._link._nCrtAnim == 0 || this._link._nCrtAnim == 5 || this._link._nCrtAnim == 7)) {
                        this.m_params[0] = 1;
                    }
                }
                switch (this.m_params[0]) {
                    case 0: {
                        // Mode 0 waits while a linked actor has its button closed, while params[2]
                        // is 999 or more, or while params[3] is -1. Otherwise params[3] counts
                        // down and the anim advances when it drops below 0.
                        if ((this._link != null && (this._link == null || !this._link.IsButtonOpen())) || this.m_params[2] >= 999 || this.m_params[3] == -1) {
                            break;
                        }
                        if (--this.m_params[3] < 0) {
                            this.SetAnim(this._nCrtAnim + 1);
                        }
                        break;
                    }
                    case 1: {
                        // In the rest anim params[4] the trap advances when the button opens; in
                        // any other anim of this group a closed button returns it to the rest
                        // anim.
                        if (this.m_params[4] == this._nCrtAnim) {
                            if (this._link.IsButtonOpen()) {
                                this.SetAnim(this._nCrtAnim + 1);
                                break;
                            }
                            break;
                        }
                        else {
                            if (!this._link.IsButtonOpen()) {
                                this.SetAnim(this.m_params[4]);
                                break;
                            }
                            break;
                        }
                    }
                    case 2: {
                        if (this.m_params[4] == this._nCrtAnim) {
                            // Touch arms the zero countdown: params[2] for anims 0/4/14/18/22,
                            // params[1] for the rest. With params[2] 10 in anim 0, the tenth call
                            // after contact reaches 0 and plays anim 1.
                            if (this.m_params[3] == 0 && IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                                if (this._nCrtAnim != 0 && this._nCrtAnim != 4 && this._nCrtAnim != 14 && this._nCrtAnim != 18 && this._nCrtAnim != 22) {
                                    this.m_params[3] = this.m_params[1];
                                }
                                else {
                                    this.m_params[3] = this.m_params[2];
                                }
                            }
                            if (this.m_params[3] > 0 && --this.m_params[3] <= 0) {
                                this.SetAnim(this._nCrtAnim + 1);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Only anims 0 and 4 stop the assassin vertically and set its anim 50 on contact.
                if ((this._nCrtAnim == 0 || this._nCrtAnim == 4) && IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    final cActor s_assassin = cGame.s_assassin;
                    cGame.s_assassin.m_aY = 0;
                    s_assassin.m_vY = 0;
                    cGame.s_assassin.SetAnim(50);
                }
                break;
            }
            case 15:
            case 19:
            case 23: {
                this.SetDoorWaterFlagBlock();
            }
            case 1:
            case 5: {
                // Transition anims play once, then advance and load the countdown from params[1].
                if (this.IsAnimEnded()) {
                    this.SetAnim(this._nCrtAnim + 1);
                    this.m_params[3] = this.m_params[1];
                    break;
                }
                break;
            }
            case 17:
            case 21:
            case 25: {
                this.SetDoorWaterFlagBlock();
            }
            case 3:
            case 7: {
                // Going back three anims closes the cycle (3→0, 7→4, 17→14, 21→18, 25→22) and
                // reloads the countdown from params[2].
                if (this.IsAnimEnded()) {
                    this.SetAnim(this._nCrtAnim - 3);
                    this.m_params[3] = this.m_params[2];
                    break;
                }
                break;
            }
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13: {
                if (IsRectCrossing(cGame.s_assassin._rect, this._rect)) {
                    cGame.s_assassin.SetAnim(50);
                    break;
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Stores a rectangle offset from the position by params[15]/[16] with width [17] and height
     * [18], as left [9], right [10], top [11], bottom [12]. Example: m_pX 100, offset -20, width
     * 40 gives 80 and 120.
     */
    private void update_AertRect() {
        this.m_params[9] = this.m_pX + this.m_params[15];
        this.m_params[11] = this.m_pY + this.m_params[16];
        this.m_params[10] = this.m_pX + this.m_params[15] + this.m_params[17];
        this.m_params[12] = this.m_pY + this.m_params[16] + this.m_params[18];
    }

    /**
     * Creates the hint key only once; while _key is set, later calls change nothing, not even its
     * position.
     */
    public final void AddHintKey(final int anim, final int m_pX, final int m_pY) {
        if (this._key == null) {
            if (this._key != null) {
                this._key = null;
            }
            CreateTempActor(14, 10, anim, 302);
            this._key = cActor.s_tempActor;
            // Clearing the static slot keeps the next CreateTempActor result from being shared
            // with this key.
            cActor.s_tempActor = null;
            this._key.m_pX = m_pX;
            this._key.m_pY = m_pY;
            this._key.m_flipX = false;
        }
    }

    /**
     * Probes tiles around _rect. With resolve true it also pushes the actor out of ceilings and
     * side walls, then refreshes the rectangle and its centre. Side probes sit one pixel outside
     * the left and right edges, from the top row to 15 pixels above the bottom.
     */
    public final void CheckEnvironment(final boolean resolve) {
        this.s_checkX = true;
        final int check_Top_Bottom = this.CheckTopBottom();
        int leftX = this._rect[0] - 1;
        int rightX = this._rect[2] + 1;
        int topY = this._rect[1];
        int bottomY = this._rect[3] - 15;
        // For actor type 0 in these anims the side scan stops 30 pixels above the bottom instead
        // of 15.
        if (this.m_actorType == 0 && (this._nCrtAnim == 12 || this._nCrtAnim == 7 || this._nCrtAnim == 32 || this._nCrtAnim == 199)) {
            bottomY -= 15;
        }
        this.s_faceWallLeft = false;
        this.s_faceWallRight = false;
        this.s_faceWallTop = false;
        this.s_assPhyLeft = 0;
        this.s_assPhyRight = 0;
        if (resolve) {
            if (this.s_checkY) {
                // With no floor (a bottom code below 10, and not 5), a top tile of 12 or more
                // other than 23 pushes the actor below that row. topY 95 gives +26, so the top
                // lands at 121, one pixel into the next row.
                if (this.s_assPhyBottom < 10 && this.s_assPhyBottom != 5) {
                    if (this.s_assPhyTop >= 12 && this.s_assPhyTop != 23) {
                        this.s_faceWallTop = true;
                        this.m_pY += 30 - topY % 30 + 1;
                    }
                    else if ((this.s_assPhyBottomUp >= 12 || this.s_assPhyBottomUp == 5) && this.s_assPhyTop != 23) {
                        this.s_faceWallTop = true;
                        this.m_pY += 15 - topY % 30 + 4;
                    }
                }
                else {
                    // With ground under it, the depth returned by CheckTopBottom lifts the actor.
                    this.m_pY -= check_Top_Bottom;
                }
            }
            // Probe edges are recomputed so that the side scan uses the position after the
            // vertical push.
            this.GetRect();
            leftX = this._rect[0] - 1;
            rightX = this._rect[2] + 1;
            topY = this._rect[1];
            bottomY = this._rect[3] - 15;
        }
        // The tiles just above the top row decide whether a wall's height includes that extra row.
        final int tileset = this.GetTileset(leftX / 30, topY / 30 - 1);
        final int tileset2 = this.GetTileset(rightX / 30, topY / 30 - 1);
        // Keeps the highest code seen on each side; a code of 18 or more marks a wall whose height
        // runs from that row, or from the row above the top, down to the bottom row. The scan
        // stops at the first row where either side has a wall.
        for (int row = topY / 30; row <= bottomY / 30; ++row) {
            final int tileset3 = this.GetTileset(leftX / 30, row);
            if (tileset3 > this.s_assPhyLeft) {
                this.s_assPhyLeft = tileset3;
                if (this.s_assPhyLeft >= 18) {
                    if (tileset >= 18) {
                        this.s_faceWallLH = bottomY / 30 - (topY / 30 - 1) + 1;
                    }
                    else {
                        this.s_faceWallLH = bottomY / 30 - row + 1;
                    }
                    this.s_faceWallLeft = true;
                }
            }
            final int tileset4 = this.GetTileset(rightX / 30, row);
            if (tileset4 > this.s_assPhyRight) {
                this.s_assPhyRight = tileset4;
                if (this.s_assPhyRight >= 18) {
                    if (tileset2 >= 18) {
                        this.s_faceWallRH = bottomY / 30 - (topY / 30 - 1) + 1;
                    }
                    else {
                        this.s_faceWallRH = bottomY / 30 - row + 1;
                    }
                    this.s_faceWallRight = true;
                }
            }
            if (this.s_faceWallLeft || this.s_faceWallRight) {
                break;
            }
        }
        if (resolve && this.s_checkX) {
            // Walls on both sides, or on neither, cancel out and cause no horizontal push.
            if (this.s_faceWallLeft == this.s_faceWallRight) {
                this.s_faceWallRight = false;
                this.s_faceWallLeft = false;
            }
            else if (this.m_vX <= 0) {
                if (this.s_faceWallLeft) {
                    // Moves the left edge to the next tile boundary: rect left 51 (leftX 50) gives
                    // (80%30)=20, so +9 and the edge lands at 60. Adding 30 keeps the modulo
                    // non-negative when leftX is -1.
                    this.m_pX += 30 - (leftX + 30) % 30 - 1;
                    this.CheckTopBottom();
                }
                else {
                    // Moves the right edge back to a boundary: rect right 94 (rightX 95) gives -5,
                    // so the edge lands at 89 and the probe at 90.
                    this.m_pX -= rightX % 30;
                    this.CheckTopBottom();
                }
            }
            else if (this.s_faceWallRight) {
                this.m_pX -= rightX % 30;
                this.CheckTopBottom();
            }
            else {
                this.m_pX += 30 - (leftX + 30) % 30 - 1;
                this.CheckTopBottom();
            }
        }
        this.GetRect();
        // The shift averages the rectangle's edges into a centre point, rounding down.
        this.s_assCenterX = this._rect[0] + this._rect[2] >> 1;
        this.s_assCenterY = this._rect[1] + this._rect[3] >> 1;
    }

    /**
     * Corner probe for the flying mode. The first call after m_needCheckLeftRight is false only
     * arms it. Later calls either freeze the actor against tile codes 21/22, end the game when it
     * falls below the camera, or shift it sideways off tiles coded 10 or more. Returns true when
     * the left pair of corners was blocked or when it clamps to the camera.
     */
    public final boolean CheckLeftRightForFly() {
        if (!cActor.m_needCheckLeftRight) {
            cActor.m_needCheckLeftRight = true;
            return false;
        }
        if (cActor.m_heroMeetDeadWall) {
            this.m_vX = 0;
            this.m_vY = 0;
            this.m_pY -= cGame.s_camSpeed;
            return false;
        }
        if (!cGame.s_illogical_lockCamera && cActor.m_SpeedLineShowTimes <= 0) {
            final int left = this._rect[0];
            final int right = this._rect[2];
            // For non-negative Y the modulo plus 360 maps each edge into 360–719, tile rows 12–23,
            // so the probe reads a band that repeats every 360 pixels.
            final int top = this._rect[1] % 360 + 360;
            final int bottom = this._rect[3] % 360 + 360;
            this.s_assPhyLeft = this.GetTileset(left / 30, top / 30);
            this.s_assPhyRight = this.GetTileset(right / 30, top / 30);
            this.s_assPhyBottomLeft = this.GetTileset(left / 30, bottom / 30);
            this.s_assPhyBottomRight = this.GetTileset(right / 30, bottom / 30);
            this.s_faceWallRight = (this.s_faceWallLeft = false);
            if (this.s_assPhyLeft == 21 || this.s_assPhyRight == 21 || this.s_assPhyLeft == 22 || this.s_assPhyRight == 22) {
                this.m_vX = 0;
                this.m_vY = 0;
                this.m_pY -= cGame.s_camSpeed;
                cActor.m_heroMeetDeadWall = true;
                this.SetAnim(34);
            }
            else {
                // Off screen and below the camera's Y, the game state is set to 12.
                if (!this.OnScreenTest() && this.m_pY > cGame.s_cameraY) {
                    cGame.setGameState(12);
                }
                else {
                    // Left top and bottom-left both blocked returns true at once; the right-hand
                    // pair falls through, refreshes the rectangle and returns false.
                    if (this.s_assPhyLeft >= 10 && this.s_assPhyBottomLeft >= 10) {
                        if (this.canMoveToLeft()) {
                            this.moveToLeft(left, right, top);
                        }
                        else {
                            this.moveToRight(left, right, top);
                        }
                        return true;
                    }
                    if (this.s_assPhyRight >= 10 && this.s_assPhyBottomRight >= 10) {
                        if (this.canMoveToLeft()) {
                            this.moveToLeft(left, right, top);
                        }
                        else {
                            this.moveToRight(left, right, top);
                        }
                    }
                }
            }
            this.GetRect();
        }
        else {
            this.s_faceWallRight = (this.s_faceWallLeft = false);
            if (this.m_pX <= cGame.s_cameraX) {
                this.m_pX = cGame.s_cameraX;
            }
            else if (this.m_pX >= cGame.s_cameraX + 480) {
                this.m_pX = cGame.s_cameraX + 480;
            }
            return true;
        }
        return false;
    }

    // Walks the tile line between two points (Bresenham) and reports the first solid tile
    public final boolean CheckPhyPointToPoint(final int fromX, final int fromY, final int toX, final int toY) {
        // Both points are turned into tile coordinates, so the walk is over tiles, not pixels.
        int tileX = fromX / 30;
        final int endTileX = toX / 30;
        int tileY = fromY / 30;
        final int endTileY = toY / 30;
        int deltaX = endTileX - tileX;
        int deltaY = endTileY - tileY;
        int stepX;
        if (deltaX < 0) {
            deltaX = -deltaX;
            stepX = -1;
        }
        else {
            stepX = 1;
        }
        int stepY;
        if (deltaY < 0) {
            deltaY = -deltaY;
            stepY = -1;
        }
        else {
            stepY = 1;
        }
        // The longer axis steps each iteration, and the error term, starting at half the major
        // delta, decides the minor steps. For deltaX 4 and deltaY 2 the error goes 2→4→6, and Y
        // steps on the second move.
        if (deltaX > deltaY) {
            int error = deltaX >> 1;
            // The loop ends on reaching the end tile, so that tile is never tested; two points in
            // the same tile return false.
            while (tileX != endTileX) {
                if (this.GetTileset(tileX, tileY) >= 12) {
                    cActor.CollisionPosX = tileX * 30;
                    cActor.CollisionPosY = tileY * 30;
                    return true;
                }
                tileX += stepX;
                error += deltaY;
                if (error > deltaX) {
                    tileY += stepY;
                    error -= deltaX;
                }
            }
        }
        else {
            int error = deltaY >> 1;
            while (tileY != endTileY) {
                if (this.GetTileset(tileX, tileY) >= 12) {
                    cActor.CollisionPosX = tileX * 30;
                    cActor.CollisionPosY = tileY * 30;
                    return true;
                }
                tileY += stepY;
                error += deltaX;
                if (error > deltaY) {
                    tileX += stepX;
                    error -= deltaY;
                }
            }
        }
        return false;
    }

    /**
     * Line-of-sight test between the two rectangle centres; returns false when either rectangle is
     * null, and true when a tile coded 12 or more lies on the path, leaving its corner in
     * CollisionPosX/Y.
     */
    public final boolean CheckPhysicalToObject(final cActor cActor) {
        return this._rect != null && cActor._rect != null && this.CheckPhyPointToPoint(this._rect[0] + this._rect[2] >> 1, this._rect[1] + this._rect[3] >> 1, cActor._rect[0] + cActor._rect[2] >> 1, cActor._rect[1] + cActor._rect[3] >> 1);
    }

/*
 * Holds one actor's position, velocity, animation and collision state in a 2D map of 30-pixel
 * tiles. GetRect rebuilds the body, attack and visible rectangles from the current animation frame
 * and world position. CheckTopBottom and the wall checks then sample tile values around those
 * rectangles through GetTileset, caching them in the s_assPhy fields and setting s_onGround,
 * s_checkX and s_checkY. OnScreenTest applies type-specific rules, then tests rectangle overlap
 * with the camera. CreateTempActor fills the shared static s_tempActor, which the creation helpers
 * configure and hand to cGame.
 */

//-----------------------------------
	public final int CheckTopBottom()
	{
		int nBottom = 0;

		int rect[] = GetRect();


		int top		= rect[1];
		// One pixel below the rectangle, so the row under the feet is sampled.
		int bottom	= rect[3]+1;

		int nKey=0;

		s_onGround	= false;
		// Vertical checking starts on only while moving vertically; the branches below may turn it
		// off or force it on.
		s_checkY	= (m_vY != 0);

		nKey = m_pX / 30;

		s_assPhyTop			= GetTileset(nKey, top/30);
		s_assPhyTopDown		= GetTileset(nKey, top/30 +1);

		s_assPhyBottom		= GetTileset(nKey, bottom/30);
		s_assPhyBottomUp	= GetTileset(nKey, bottom/30 -1);
		s_assPhyBottomDown	= GetTileset(nKey, bottom/30 +1);

		s_assPhyBottomLeft  = GetTileset(nKey -1, bottom/30);
		s_assPhyBottomRight = GetTileset(nKey +1, bottom/30);

		// Only tile 5 or values 10 and up count as floor.
		if( (s_assPhyBottom >= 10 || s_assPhyBottom == 5) )
		{				
			nBottom = bottom % 30;

			// When the top row and the row below it are both 12 or more, vertical checking is
			// turned off.
			if ( s_assPhyTop >= 12 && s_assPhyTopDown >=12 ) 
				s_checkY=false;
			else if( s_assPhyBottomUp >= 10 )
			{
				// If the row above is also floor, measuring moves up one tile: nBottom gains 30
				// and the sampled tiles shift up one row.
				nBottom += 30;
				s_assPhyBottomDown = s_assPhyBottom;
				s_assPhyBottom = s_assPhyBottomUp;
				s_checkX = false;
			}

			// Tile 18 is measured like floor but does not set s_onGround.
			if( s_assPhyBottom != 18 )
				s_onGround = true;
			if( (s_assPhyBottom >= 14 && s_assPhyBottom <= 17) || (s_assPhyBottom >= 24 && s_assPhyBottom <= 27) )//slope
			{
				// Half the x offset inside the tile, 0 to 14, so each slope tile rises 15 pixels
				// over its 30-pixel width. Example: m_pX 100 gives 10>>1 = 5, and on tile 14
				// nBottom 5 becomes 0.
				int mod = (m_pX % 30) >> 1;
				if( s_assPhyBottom == 14 || s_assPhyBottom == 24 )
					nBottom -= mod;
				else if( s_assPhyBottom == 15 || s_assPhyBottom == 25 )
				{
					// These tiles use the upper half of the rise. Example: mod 5 becomes 20.
					mod += 15;
					nBottom -= mod;
					if( m_actorType == 11 )
						nBottom--;
				}
				else if( s_assPhyBottom == 16 || s_assPhyBottom == 26 )
				{
					// Falling slopes subtract 30 - mod, so mod 5 removes 25.
					nBottom = nBottom - (15 - mod + 15);
				}

				else if( s_assPhyBottom == 17 || s_assPhyBottom == 27 )
				{
					nBottom = nBottom - (15 - mod);
				}


				// Tiles 24 to 27 sit a further 5 pixels higher than 14 to 17.
				if( s_assPhyBottom >= 24 && s_assPhyBottom <= 27 )
					nBottom -= 5;
				else if( s_assPhyBottom >= 14 && s_assPhyBottom <= 17 )
					nBottom += 0;

				// On slopes horizontal checking is turned off and vertical checking is forced on.
				s_checkX = false;
				s_checkY = true;
			}
			else if( s_assPhyBottom == 12 )
			{
				// Tile 12 is a full 30-pixel slope. Example: m_pX 100 subtracts 10.
				nBottom -= m_pX % 30;
				s_checkX = false;
			}
			else if( s_assPhyBottom == 13 )
			{
				// Tile 13 mirrors tile 12, so m_pX 100 subtracts 20.
				nBottom -= 30 - m_pX % 30;
				s_checkX = false;
			}
		}

		return nBottom;
	}

//-----------------------------------
	public final boolean CheckWall()
	{
		if( m_vX<0 )
			return s_faceWallLeft;//is left wall
		else if( m_vX>0 )
			return s_faceWallRight;//is right wall
		else
		{
			if( m_flipX )
				return s_faceWallLeft;
			else
				return s_faceWallRight;
		}
	}

//-----------------------------------
	public final boolean CheckWallTopLeftRight()
	{
		int i,nKey;

		nKey = m_flipX?(_rect[0]/30 -1):(_rect[2]/30 +1);

		for( i=_rect[1]/30 ; i<=_rect[3]/30 ; i++ )
		{
			int assID = GetTileset(nKey, i);
			if( assID == 21 )
				return true;
		}
		return false;
	}

	/**
	 * Checks the column beside the moving side (left only when m_vX < 0). It is true only if every
	 * spanned row is 19 or more, and columns off the map read as 20.
	 */
	public final boolean CheckWallUp()
	{
		int i,nKey;

		nKey = m_vX<0?(_rect[0]/30 -1):(_rect[2]/30 +1);

		for( i=_rect[1]/30 ; i<=_rect[3]/30 ; i++ )
		{
			if( GetTileset(nKey, i) < 19 )
				return false;
		}
		return true;
	}

//-----------------------------------
	public final void CreateNewCinematicControlActor(int cinematicsID, int nKey, int colorSwitchID, int storyID,
											  int villageChange)
	{
		CreateTempActor(5, 2, 8, 300);
		// Fresh arrays are needed because GetRect returns early for type 5 and leaves _rect null.
		// The creator's body rectangle is then copied in and stays fixed.
		s_tempActor._rect = new int[4];
		s_tempActor._rectAtt = new int[4];
		s_tempActor._rectVis = new int[4];

		System.arraycopy( _rect, 0, s_tempActor._rect, 0, _rect.length);

		s_tempActor.m_paramY = 0;
		s_tempActor.m_paramTime = 0;
		s_tempActor.m_paramTime2 = 1;
		s_tempActor.m_GoodsType = cinematicsID;
		s_tempActor.m_paramX1 = 0;
		s_tempActor.m_paramX2 = 0;
		s_tempActor._flags |= 0x80;

		s_tempActor.m_params = new int[4];
		s_tempActor.m_params[0] =   0;
		s_tempActor.m_params[1] =   0;
		s_tempActor.m_params[2] =  -1;
		s_tempActor.m_params[3] =  -1;


		// Since m_params[1] was just set to 0, this depends only on cinematicsID not being -1.
		if( s_tempActor.m_GoodsType != -1 &&  s_tempActor.m_params[1] < 16)
		{
			s_tempActor.InitCinematic(cGame.GetCinemiticIndex(s_tempActor.m_GoodsType));
			s_tempActor._flags |= 0x200;
		}

		// Must come before any other CreateTempActor call, which would replace s_tempActor.
		cGame.AddActor(s_tempActor);
	}

	//-----------------------------------
	public final void CreateSpecialKilledSoul()
	{
		// Each of the three passes creates one soul and updates two counters.
		for (int nProduct=0; nProduct<3; nProduct++)
		{
			createSoul(-1);
			cGame.AddStatistic(5);
			cGame.AddMaxSouls();
		}
	}


	//-----------------------------------
	public final void CreateTempActor(int nType, int nSprite, int nAnim, int z_order)
	{
		// Replaces the shared s_tempActor; the previous reference is lost from this field.
		s_tempActor = new cActor();
		s_tempActor.m_uniID = -1;
		s_tempActor.m_visRange = 0;
		s_tempActor.m_actorType = nType;
		s_tempActor._sprite = cGame.GetSprite(nSprite);
		s_tempActor.SetAnim(nAnim);
		s_tempActor.m_z_order = z_order;

		s_tempActor.m_pX = m_pX;
		s_tempActor.m_pY = m_pY;
		s_tempActor.m_flipX = m_flipX;
		// Sizes the rectangles from the new animation, except for types whose GetRect returns the
		// stored value.
		s_tempActor.GetRect();
	}

//-----------------------------------
	public final void DestroyKeyActor()
	{
		if( _key != null )
		{
			// Freed and then cleared, so a second call does nothing.
			_key.Free();
			_key = null;
		}
	}

//-----------------------------------
	public final void DestroySonActor()
	{
		if( _son != null )
		{
			_son.Free();
			_son = null;
		}
	}


//-----------------------------------
	public final void EnsureOnGround()
	{
		// Lowers the actor 15 pixels at a time until the tile below counts as ground. Setting m_vY
		// to 1 makes the environment check treat the actor as falling, and m_vY is reset
		// afterward. Tile 3 counts here, though CheckTopBottom does not treat it as floor.
		while( true)
		{
			m_vY = 1;
			_rectNeedUpdate = true;
			CheckEnvironment(true);
			m_vY = 0;

			//on ground
			if (s_assPhyBottom >= 12 ||
				s_assPhyBottom == 5  ||
				s_assPhyBottom == 3)
				return;

			m_pY += 15;
		}
	}


//-----------------------------------
	public final void FaceToPlayer()
	{

		// Facing is kept while the assassin actor swings its sword.
		if(m_actorType == 11 && cAssassin.IsAssassinSwingSword()) //assassin attack
		{
			return;
		}
		// Turns left exactly when the player is to the left.
		m_flipX = (cGame.s_assassin.m_pX < m_pX);
	}

//-----------------------------------
	public final void Free()
	{
		_rect = null;
		_rectAtt = null;
		_rectVis = null;

		_son=null;

		// Only the ride actor is freed in turn; the other links are just dropped.
		if(_ride!=null) _ride.Free();
		_ride=null;

		_key=null;
		_extraLink=null;
	}

//-----------------------------------
	public final int[] GetRect()
	{
		// These types keep their stored rectangle, which may be null.
		if( m_actorType == 37 ||
				m_actorType == 10	||  m_actorType == 5	 ||
				m_actorType == 42 )
			return _rect;
		if( m_actorType == 14 )
			return _rect;

		// With no valid animation, the animation resets to 0 and the old rectangle is returned.
		if( _nCrtAnim < 0 || _nCrtAFrame < 0 )
		{
			new StringBuffer().append( "It's wrong in GetRect()..m_actor_Type=").append( m_actorType ).toString();
			 _nCrtAnim = 0;
			return _rect;
		}

		if(_rect==null)
		{
			_rect=new int[4];
			_rectAtt=new int[4];
			_rectVis=new int[4];
		}

		try
		{
			if( _sprite != null)
			{
				if( _nCrtTime >= 0 )
				{
					// Fills x, y, width and height relative to the actor, using the low 3 flag
					// bits as the transform. The frame offset is added, or mirrored when flipped.
					_sprite.GetAFrameRect( _nCrtAnim, _nCrtAFrame, 0, _rect, (_flags & 0x7) );

					int afID = _sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame;

					int nOX = _sprite.GetAFramesOX(afID);
					int nOY = _sprite.GetAFramesOY(afID);

					if( m_flipX)
					{
						_rect[0] -= nOX;
					}
					else
					{
						_rect[0] += nOX;
					}
					_rect[1] += nOY;
				}
				else if( _nCrtAnim >= 0 )
				{
					_sprite.GetModuleRect( _rect, _nCrtAnim, 0,0,(_flags & 0x7) );
				}
				else if( _nCrtAFrame >= 0 )
				{
					_sprite.GetFrameRect( _nCrtAnim, 0, _rect, ((_flags & 0x7) )  );
				}


				// For type 66, animations 6 to 10 leave the attack rectangle untouched.
				if(m_actorType != 66 || _nCrtAnim < 6 || _nCrtAnim>10)
				{
					if( _nCrtTime >= 0 )
					{
						_sprite.GetAFrameRect( _nCrtAnim, _nCrtAFrame, 1, _rectAtt, (_flags & 0x7) );

						int afID = _sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame;

						int nOX = _sprite.GetAFramesOX(afID);
						int nOY = _sprite.GetAFramesOY(afID);

						if( m_flipX)
						{
							_rectAtt[0] -= nOX;
						}
						else
						{
							_rectAtt[0] += nOX;
						}
						_rectAtt[1] += nOY;
					}
					else
					{
						_sprite.GetFrameRect( _nCrtAnim, 1, _rectAtt, ((_flags & 0x7) ) );
					}
				}

				if( _nCrtTime >= 0 )
				{
					// Unlike _rect, the visible rectangle stores both corners, so the offset
					// shifts both edges.
					_sprite.GetAFrameRect( _rectVis, _nCrtAnim, _nCrtAFrame,0,0, (_flags & 0x7) );

					int afID = _sprite._anims_af_start[_nCrtAnim] + _nCrtAFrame;

					int nOX = _sprite.GetAFramesOX(afID);
					int nOY = _sprite.GetAFramesOY(afID);

					if( m_flipX)
					{
						_rectVis[0] -= nOX;
						_rectVis[2] -= nOX;
					}
					else
					{
						_rectVis[0] += nOX;
						_rectVis[2] += nOX;
					}
					_rectVis[1] += nOY;
					_rectVis[3] += nOY;
				}
				else
				{
					_sprite.GetFrameRect(_rectVis, _nCrtAFrame,0,0, ( _flags & 0x7 ) );
				}
			}

			// Converts to world left, top, right, bottom. Example: x -6, width 20 and m_pX 100
			// give left 94 and right 114.
			_rect[0] += m_pX;
			_rect[1] += m_pY;
			_rect[2] += _rect[0];
			_rect[3] += _rect[1];

			if(m_actorType != 66 || _nCrtAnim < 6 || _nCrtAnim>10)
			{
				_rectAtt[0] += m_pX;
				_rectAtt[1] += m_pY;
				_rectAtt[2] += _rectAtt[0];
				_rectAtt[3] += _rectAtt[1];
			}

			_rectVis[0] += m_pX;
			_rectVis[1] += m_pY;
			_rectVis[2] += m_pX;
			_rectVis[3] += m_pY;

			// Type 60 pins one edge to m_params[5], chosen by animation.
			if( m_actorType == 60 )
			{
				if( _nCrtAnim == 9 || _nCrtAnim == 10 )
					_rect[1] = m_params[5];
				else
				if( _nCrtAnim == 16 || _nCrtAnim == 17 )
					_rect[3] = m_params[5];
				else
				if( _nCrtAnim == 13 || _nCrtAnim == 15 )
					_rect[0] = m_params[5];
				else
				if( _nCrtAnim == 11 || _nCrtAnim == 14 )
					_rect[2] = m_params[5];
			}


		}
		catch(Exception e)
		{ }
		// Any exception above leaves the rectangle partly updated, and it is returned as is.
		return _rect;
	}

	//-----------------------------------
	public final int GetTileset(int tileX, int tileY)
	{
		// Needs a non-null _rect; these rows are used by the boat rule below.
		int bottom = (_rect[3] + 1) / 30;
		int bottomUP = bottom - 1;
		int bottomDown = bottom + 1;
		// Columns off the map, or rows past its bottom, read as 20.
		if (tileX < 0 || tileX >= cGame.s_mapTWidth || tileY >= cGame.s_mapTHeight)
			return 20;

		if( cGame.s_assassin != null )
		{
			if( m_actorType == 0 )
			{
				// For type-0 actors while the assassin is on the boat, every row except the feet
				// row and its neighbours reads as empty.
				if( cGame.s_assassin.isActorOntheBoat() )
				{
					if (  tileY != bottom   &&  tileY != bottomUP  && tileY != bottomDown )
						return 0;
				}
				// During assassin animations 37 and 257, tile 20 reads as 0 for type-0 actors.
				if( (cGame.s_assassin._nCrtAnim==37 || cGame.s_assassin._nCrtAnim == 257) &&
						cGame.GetTilesetP( tileX, tileY ) == 20 )
					return 0;
			}
		}

		return cGame.GetTilesetP( tileX, tileY );
	}

	//-----------------------------------
	public final boolean IsAnimEnded()
	{
		// True on the last frame's last tick, or at once when that frame's time is 0.
		if(_nCrtAFrame != _sprite.GetAFrames(_nCrtAnim) -1)
			return false;
		int time = _sprite.GetAFrameTime(_nCrtAnim,_nCrtAFrame);
		return (time == 0 || _nCrtTime == time - 1);
	}


//-----------------------------------
	public final boolean IsCinematicRunning()
	{
		// False with no cinematic or when m_cinematic_param[0] is set; otherwise running while the
		// frame time is not negative.
		if( s_curCinematicID < 0 )
			return false;

		if(m_cinematic_param[0] )
			return false;

		return s_cinematicsFrameTime >= 0;
	}

//-----------------------------------
	//check if the actor faces the actor passed by param
	public final boolean IsFaceTo( cActor act)
	{
		// Example: act to the left and m_flipX true gives true.
		return ( ( act.m_pX < m_pX  ) ==  m_flipX );
	}

//-----------------------------------
	public final boolean OnScreenTest()
	{
		// The checks run in order, and the type rules before updateVisRange succeed regardless of
		// range.
		if(m_actorType == 49)
			return true;

		if((m_actorType == 10 || m_actorType == 40 || m_actorType == 60) && (_flags & 0x10) != 0)
			return true;

		if(m_actorType == 27 && _nCrtAnim == 5 && m_params[1] > 0)
			return true;

		if( m_actorType == 21 && _nCrtAnim >= 2)
			return true;

		updateVisRange();

		if( m_visRange <= m_paintRange )
		{
			if(m_actorType == 18 && _nCrtAnim == 37)
				return true;

			if(m_actorType == 60)
				return true;

			if(m_actorType == 11 && m_params[8]==888)
				return true;

			if( m_actorType == 14 )
			{
				if(m_state == 999 || m_state == 888)
					return true;
				else if( _nCrtAnim == 76)
					return true;
				else
				{
					if( _rect == null)
						return true;

					// Outside level type 3, and for animations other than 69 to 71, type 14 counts
					// as visible only while it overlaps the player.
					if( cGame.LEVEL_TYPE[cGame.s_level] != 3 &&
							_nCrtAnim != 69 && _nCrtAnim != 70 && _nCrtAnim != 71 )
						return IsRectCrossing( cGame.s_assassin._rect, _rect );

					return IsRectCrossing( cGame.s_cameraRect, _rect );
				}
			}

			if( m_actorType == 33 || m_actorType == 61 || m_actorType == 36)
				return true;

			// Type 60 has already returned, so only types 37 and 10 reach this test, and they test
			// their body rectangle.
			if( m_actorType == 37 || m_actorType == 10 || m_actorType == 60)
				return IsRectCrossing( cGame.s_cameraRect, _rect );

			return IsRectCrossing( cGame.s_cameraRect, _rectVis );
		}
		//out of paint range
		return false;
	}

	/**
	 * A negative value selects module or frame rectangles instead of animation frames.
	 */
	public int		_nCrtTime;


/*
 * Draws one actor per call and keeps the shared per-frame effects moving. Paint is the entry
 * point: it draws the connector lines between chained type-15 actors, picks a palette by actor
 * type, and may remove a finished type-9 actor. It then calls PaintSprite unless flag 0x80 is set,
 * and afterwards draws overlays such as speech bubbles and ropes. PaintSprite advances the static
 * hero-scale and speed-line state when called for the hero in game state 8, then draws the current
 * animation frame, module or frame. All screen positions are world positions minus cGame's camera.
 * QuickPressKey keeps a per-actor press counter that callers poll once per update.
 */
// Per-frame painting of actors, the speed-line and hero scaling effects,
// and the pause and quick-press helpers.
// Members used here that are declared elsewhere in the class:
//   private static boolean IsRectCrossing(int i, int i1, int i2, int i3, int[] is)
//   public static boolean IsRectCrossing(int[] is, int[] is1)
//   private void PaintEvent()
//   private void PaintFinalBossShadow()
//   private static void drawArrow(int i, int i1, int i2, int i3, int i4)
//   private void paintLampLine()
//   private void paintSlate()
//   public final boolean IsAnimEnded()
    /**
     * Frames left in the radial speed-line burst; it is decremented once per hero PaintSprite call
     * while above zero.
     */
    private static int m_SpeedLineShowTimes = 0;

    /**
     * One slot per degree (360 entries), created on first use; 0 marks an idle slot, otherwise the
     * inner radius of that degree's line.
     */
    private static int[] m_LineStartPos;

    /**
     * Per-degree outward offset added to both radii; it grows by 15 each drawn frame and resets
     * the slot at 100.
     */
    private static int[] m_LineMoveRange;

    /**
     * Per-degree outer radius of the speed line, chosen when the slot starts.
     */
    private static int[] m_LineEndPos;

    /**
     * Chooses the bounce shape: true goes up to 150 then back down to 100; false goes down to 70
     * then back up to 100.
     */
    public static boolean m_HeroScaleDefaultIsZoomIn;

    /**
     * Current direction of the hero scale change; it flips at 150 or 70 once m_HeroScaleDelay
     * reaches zero.
     */
    public static boolean m_HeroScaleZoomIn;

    /**
     * Frames to hold at the 150 or 70 turning point before the direction flips; it is not reset
     * here.
     */
    public static int m_HeroScaleDelay;

    /**
     * Hero scale percentage stepped by 5 per frame; -1 disables scaling.
     */
    public static int m_HeroScale_Value;

    /**
     * Optional clamp applied after each step; -1 means no clamp.
     */
    public static int m_HeroScale_Limit_Value;

    /**
     * Step counter that rises by one per frame and is clamped to m_Scale_Max_Step.
     */
    private int m_Scale_Cur_Step = 0;

    /**
     * Countdown for the type-30/32 hurt flash; each Paint decrements it and odd values use palette
     * 1.
     */
    private int m_HS_BOSS_Hurt_Times = 0;

    private String act_dialogStr = "";// dialog banner text for an actor

    /**
     * Always returns true, even when the actor removes itself, so callers cannot use the result to
     * tell whether anything was drawn.
     */
    public final boolean Paint()
    {
        // Type-15 actors form a chain: m_params[0] is the UID of the previous actor, or -1, and
        // m_params[4..7] cache one segment in world coordinates as x1, y1, x2, y2.
        if (m_actorType == 15)
            switch (_nCrtAnim)
            {
                case 9:
                    // Once a segment is cached (m_params[4] is not -1), anim 9 draws a vertical
                    // line at x = m_params[4] from m_params[5] to m_params[7]; the second stroke,
                    // one pixel to the right, makes it two pixels wide.
                    if (m_params[4] != -1)
                    {
                        s_g.setColor(0x44444444);
                        s_g.drawLine(m_params[4] - cGame.s_cameraX, m_params[5] - cGame.s_cameraY, m_params[4] - cGame.s_cameraX, m_params[7] - cGame.s_cameraY);
                        s_g.setColor(0x88888888);
                        s_g.drawLine((m_params[4] + 1) - cGame.s_cameraX, m_params[5] - cGame.s_cameraY, (m_params[4] + 1) - cGame.s_cameraX, m_params[7] - cGame.s_cameraY);
                        break;
                    }
                    // no stored line yet: link to the previous actor like case 10

                case 10:
                    // Without a cached segment, draw a live line from the previous actor to this
                    // one and set the previous actor's _extraLink to this, so the chain can later
                    // be walked forward.
                    if (m_params[0] != -1)
                    {
                        cActor cactor = cGame.GetActorByUID(m_params[0]);
                        if (cactor != null)
                        {
                            cactor._extraLink = this;

                            int ai[] = new int[4];
                            // Rects are read as left, top, right, bottom; x is the horizontal
                            // midpoint, for example left 100 and right 140 give 120 before the
                            // camera is subtracted.
                            ai[0] = ((cactor._rect[0] + cactor._rect[2]) >> 1) - cGame.s_cameraX;
                            ai[2] = ((_rect[0] + _rect[2]) >> 1) - cGame.s_cameraX;
                            ai[1] = cactor._rect[3] - cGame.s_cameraY;
                            // Anim 9 ends the line at its own bottom edge, anim 10 at its top
                            // edge; the start is always the previous actor's bottom edge.
                            if (_nCrtAnim == 9)
                                ai[3] = _rect[3] - cGame.s_cameraY;
                            else
                                ai[3] = _rect[1] - cGame.s_cameraY;

                            s_g.setColor(0x44444444);
                            s_g.drawLine(ai[0], ai[1], ai[2], ai[3]);
                            s_g.setColor(0x88888888);
                            s_g.drawLine(ai[0] + 1, ai[1], ai[2] + 1, ai[3]);

                            ai[0] += cGame.s_cameraX;
                            ai[2] += cGame.s_cameraX;
                            ai[1] += cGame.s_cameraY;
                            ai[3] += cGame.s_cameraY;
                            if (ai[0] > ai[2])
                            {
                                int i = ai[0];
                                ai[0] = ai[2];
                                ai[2] = i;
                            }
                            if (ai[1] > ai[3])
                            {
                                int i1 = ai[1];
                                ai[1] = ai[3];
                                ai[3] = i1;
                            }

                            // A 30x30 box around the previous actor's position is tested against
                            // the hero's attack rect to decide whether this link gets frozen.
                            s_tmpRect[0] = cactor.m_pX - 15;
                            s_tmpRect[2] = cactor.m_pX + 15;
                            s_tmpRect[1] = cactor.m_pY - 15;
                            s_tmpRect[3] = cactor.m_pY + 15;
                            if ((m_params[0] != -1) && IsRectCrossing(cGame.s_assassin._rectAtt, s_tmpRect))
                            {
                                // Walks forward along _extraLink until it reaches an actor in anim
                                // 10. It then caches the segment from the current actor's bottom
                                // midpoint to that actor's top midpoint, and sets that actor's
                                // m_params[0] to -1 so it stops drawing its own live link.
                                while (cactor._extraLink.m_params[0] != -1)
                                {
                                    if (cactor._extraLink._nCrtAnim == 10)
                                    {
                                        (new StringBuffer()).append("act=").append(cactor.m_uniID).append(",").append(cactor._extraLink.m_uniID).append(",").append(m_uniID).toString();

                                        // Addition binds tighter than the shift, so this is (left
                                        // + right) >> 1, the same midpoint as above but kept in
                                        // world coordinates.
                                        ai[0] = cactor._rect[0] + cactor._rect[2] >> 1;
                                        ai[2] = cactor._extraLink._rect[0] + cactor._extraLink._rect[2] >> 1;
                                        ai[1] = cactor._rect[3];
                                        ai[3] = cactor._extraLink._rect[1];

                                        cactor.m_params[4] = ai[0];
                                        cactor.m_params[6] = ai[2];
                                        cactor.m_params[5] = ai[1];
                                        cactor.m_params[7] = ai[3];

                                        cactor._extraLink.m_params[0] = -1;

                                        break;
                                    }
                                    cactor = cactor._extraLink;
                                }
                            }
                        }
                    }
                    break;
            }

        // Type 10 is drawn only by PaintEvent and type 70 draws nothing; every other type chooses
        // a palette before its sprite is drawn.
        if (m_actorType == 10)
            PaintEvent();
        else if (m_actorType != 70)
        {
            if (m_actorType == 1)
                _sprite.SetCurrentPalette(m_paramY);
            else if (m_actorType == 45)
                _sprite.SetCurrentPalette(m_params[0]);
            else if (m_actorType == 30 || m_actorType == 32)
            {
                _sprite.SetCurrentPalette(0);
                // Flash pattern example: a count of 4 paints with palette 1, 0, 1 on the next
                // three calls (values 3, 2, 1), then stays at 0.
                if (m_HS_BOSS_Hurt_Times != 0)
                {
                    m_HS_BOSS_Hurt_Times--;
                    if (m_HS_BOSS_Hurt_Times % 2 != 0)
                        _sprite.SetCurrentPalette(1);
                }
            }
            else if (m_actorType == 11)
            {
                // m_params[0] equal to 1 or 2 selects palette 1; any other value uses palette 0.
                if (m_params[0] == 1 || m_params[0] == 2)
                {
                    _sprite.SetCurrentPalette(1);
                }
                else
                {
                    _sprite.SetCurrentPalette(0);
                }
            }
            else if (m_actorType == 17 || m_actorType == 73)
                _sprite.SetCurrentPalette(0);
            else if (m_actorType == 0 || m_actorType == 9)
            {

                // In levels of type 3, types 0 and 9 skip palette selection and all removal logic
                // below.
                if (cGame.LEVEL_TYPE[cGame.s_level] != 3)
                {
                    if (m_AssassinateStart)
                        _sprite.SetCurrentPalette(1);
                    else
                    {
                        _sprite.SetCurrentPalette(0);
                    }
                    if (m_actorType == 9)
                    {
                        // With blood drawing disabled, a type-9 actor in anim 4 or 5 returns here
                        // and is not drawn at all.
                        if (!cGame.m_canDrawBlood)
                        {
                            if (_nCrtAnim == 4 || _nCrtAnim == 5)
                            {
                                return true;
                            }
                        }

                        if (m_AssassinateStart)
                        {
                            // The actor is removed once anim 4 ends, but this call still goes on
                            // to paint it for this frame.
                            if (_nCrtAnim == 4 && IsAnimEnded())
                            {
                                cGame.RemoveActor(this);
                            }
                        }

                        if (m_AssassinateStart)
                        {
                            if (_nCrtAnim == 2 && IsAnimEnded())
                            {
                                _flags |= 0x40;
                            }
                        }

                        // Anim 5 is pinned to the camera origin each frame. After the animation
                        // ends (flag 0x40), m_Timer counts down one per call and the actor is
                        // removed without painting when it reaches zero. A timer that starts at 0
                        // never triggers removal here.
                        if (_nCrtAnim == 5)
                        {
                            m_pX = cGame.s_cameraX;
                            m_pY = cGame.s_cameraY;
                            if (IsAnimEnded())
                                _flags |= 0x40;

                            if (m_Timer > 0 && (_flags & 0x40) != 0)
                            {
                                m_Timer--;
                                if (m_Timer <= 0)
                                {
                                    cGame.RemoveActor(this);
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            // Flag 0x80 hides only the sprite; the overlays below are still drawn.
            if ((_flags & 0x80) == 0)
            {
                if (m_actorType == 33 && _nCrtAnim == 36)
                    PaintFinalBossShadow();
                else
                    PaintSprite(cGame.s_cameraX, cGame.s_cameraY);
            }

            // Overlays are drawn after the sprite so they appear on top of it.
            if (m_actorType == 60)
            {
                paintSlate();
            }
            else if (m_actorType == 58)
            {
                // The type-58 warning bubble appears only while the final boss is in sub-state 8.
                if (cGame.s_finalboss != null && cGame.s_finalboss.m_subState == 8)
                {
                    int dlgStartX = 0;
                    // An 85x20 bubble sits to the right of the actor when flipped and to its left
                    // otherwise; for example m_pX 300 with camera 100, unflipped, starts at x 115.
                    if (m_flipX)
                    {
                        dlgStartX = m_pX - cGame.s_cameraX;
                    }
                    else
                    {
                        dlgStartX = m_pX - cGame.s_cameraX - 85;
                    }

                    int dlgStartY = m_pY - cGame.s_cameraY - 40;

                    String warnText = cGame.GetString(9, 4);
                    boolean flipped = m_flipX;
                    short dat[] = cGame.s_sprFontSmall.WraptextB(warnText, 85);
                    s_g.setColor(0);
                    s_g.drawRoundRect(dlgStartX, dlgStartY, 85, 20, 10, 10);
                    s_g.setColor(0xffffff);
                    s_g.fillRoundRect(dlgStartX + 1, dlgStartY + 1, 84, 20 - 1, 10, 10);

                    // The pointer hangs from the bubble's bottom edge on the side nearest the
                    // actor, reaching 10 pixels below it.
                    if (flipped)
                    {
                        drawArrow(dlgStartX + 5, dlgStartX + 5 + 5, dlgStartY + 20 + 1, dlgStartX, dlgStartY + 20 + 10);
                    }
                    else
                    {
                        drawArrow(dlgStartX + 85 - 10, dlgStartX + 85 - 10 + 5, dlgStartY + 20 + 1, dlgStartX + 85, dlgStartY + 20 + 10);
                    }

                    cGame.s_sprFontSmall.SetCurrentPalette(0);
                    cGame.s_sprFontSmall.DrawPageB(s_g, warnText, dat, dlgStartX + 42, dlgStartY + 2, 0, 1, 17, -1);
                }
            }
            else if (m_actorType == 40)
            {
                paintLampLine();
            }
            else if (m_actorType == 11)
            {

                // The type-11 banner shows while m_params[19] is not -1 and the countdown
                // m_params[20] is positive. A new text is chosen from strings starting at index
                // 1076 of table 0 when the countdown reads 40.
                if (m_params[19] != -1 && m_params[20] > 0)// dialog banner
                {
                    if (m_params[20] == 40)
                    {
                        act_dialogStr = cGame.GetString(0, 1076 + GLLib.Math_Rand(0, 2));
                    }

                    short dat[] = cGame.s_sprFontSmall.WraptextB(act_dialogStr, 95);
                    short line_num = 0;
                    // Wrapped text is limited to three lines; the bubble height is that text
                    // height plus 10 pixels of padding.
                    if (dat[0] > 3)
                    {
                        line_num = 3;
                    }
                    else
                    {
                        line_num = dat[0];
                    }

                    int dlgHeight = cGame.s_sprFontSmall.GetTextHeight(line_num) + 10;
                    int dlgStartX = m_pX - cGame.s_cameraX;
                    int dlgRefY = m_pY - cGame.s_cameraY - 100;
                    // The bubble's bottom edge sits 100 pixels above the actor and grows upward;
                    // for example, a text height of 20 at screen y 200 gives a bottom of 100 and a
                    // top of 70.
                    int dlgStartY = dlgRefY - dlgHeight;

                    // When flipped, the 95-pixel bubble extends to the left of the actor instead
                    // of to the right.
                    if (m_flipX)
                    {
                        dlgStartX = dlgStartX - 95;
                    }

                    s_g.setColor(0);
                    s_g.drawRoundRect(dlgStartX, dlgStartY, 95, dlgHeight, 10, 10);
                    s_g.setColor(0xffffff);
                    s_g.fillRoundRect(dlgStartX + 1, dlgStartY + 1, 94, dlgHeight - 1, 10, 10);

                    // The arrow's base is on the bubble's bottom edge and its tip is 10 pixels
                    // lower, on the side nearest the actor.
                    if (m_flipX)
                    {
                        int arrow_startX = dlgStartX + 95 - 10;
                        drawArrow(arrow_startX - 20, arrow_startX - 10, dlgRefY, arrow_startX, dlgRefY + 10);
                    }
                    else
                    {
                        int arrow_startX = dlgStartX + 10;
                        drawArrow(arrow_startX + 10, arrow_startX + 20, dlgRefY, arrow_startX, dlgRefY + 10);
                    }

                    cGame.s_sprFontSmall.SetCurrentPalette(0);
                    cGame.s_sprFontSmall.DrawPageB(s_g, act_dialogStr, dat, dlgStartX + 42 + 5, dlgStartY + 2 + 3, 0, line_num, 17, -1);

                    // One frame is used per Paint; at zero the text is dropped and the banner
                    // stops until the countdown is set again.
                    m_params[20] = m_params[20] - 1;
                    if (m_params[20] == 0)
                    {
                        act_dialogStr = null;
                    }
                }

                // rope above the actor while it hangs
                if (_nCrtAnim == 169)
                {
                    // While moving vertically the rope runs from m_dest_pY to 45 pixels above the
                    // actor; at rest it is a fixed 20-pixel piece from 65 to 45 pixels above.
                    if (m_vY != 0)
                    {
                        cAssassin.DrawRopeLine(m_pX, m_dest_pY, m_pX, m_pY - 45, GLLib.Math_Angle90);
                    }
                    else
                    {
                        cAssassin.DrawRopeLine(m_pX, m_pY - 65, m_pX, m_pY - 45, GLLib.Math_Angle90);
                    }
                }
            }

            if (s_slowMotion && GLLib.s_game_currentFrameNB % s_SlowFactor != 0)
            {
            }
        }
        return true;
    }

    /**
     * Updates per-frame effect state for a few actor kinds, then draws the sprite with the given
     * camera offset. Any exception inside is caught, so painting carries on with the remaining
     * actors.
     */
    public final void PaintSprite(int camX, int camY)
    {
        if (_sprite != null)
        {
            try
            {
                if (this == cGame.s_assassin && GLLib.s_game_state == 8)
                {
                    // During a cinematic whose controller has m_cinematic_param[2] set, the hero's
                    // scale step advances, but only after it has been started elsewhere.
                    if (cGame.s_Control != null && cGame.s_Control.IsCinematicRunning() && cGame.s_Control.m_cinematic_param[2])
                    {
                        if (m_Scale_Max_Step > 0)
                        {
                            m_Scale_Cur_Step++;
                            if (m_Scale_Cur_Step > m_Scale_Max_Step)
                            {
                                m_Scale_Cur_Step = m_Scale_Max_Step;
                            }
                        }
                    }
                    else if (cAssassin.s_playerIsGod || m_HeroNeedScale && m_HeroScale_Value != -1)
                    {
                        if (!cAssassin.s_playerIsGod && this == cGame.s_assassin)
                        {
                            // Example with default zoom-in: from 100, ten frames of +5 reach 150.
                            // It holds there for m_HeroScaleDelay frames, then switches to zooming
                            // out, and stops once it falls back to 100 or below.
                            if (m_HeroScaleZoomIn)
                            {
                                m_HeroScale_Value = m_HeroScale_Value + 5;
                                if (m_HeroScale_Limit_Value != -1 && m_HeroScale_Value > m_HeroScale_Limit_Value)
                                {
                                    m_HeroScale_Value = m_HeroScale_Limit_Value;
                                }
                                if (m_HeroScaleDefaultIsZoomIn)
                                {
                                    if (m_HeroScale_Value >= 150)
                                    {
                                        m_HeroScale_Value = 150;
                                        if (m_HeroScaleDelay == 0)
                                        {
                                            m_HeroScaleZoomIn = false;
                                        }
                                        else
                                        {
                                            m_HeroScaleDelay--;
                                        }
                                    }
                                }
                                else if (m_HeroScale_Value >= 100)
                                {
                                    m_HeroNeedScale = false;
                                }
                            }
                            else
                            {
                                // Mirror of the zoom-in case: the default zoom-out goes down to
                                // 70, holds, turns back, and stops at 100 or above.
                                m_HeroScale_Value = m_HeroScale_Value - 5;
                                if (m_HeroScale_Limit_Value != -1 && m_HeroScale_Value < m_HeroScale_Limit_Value)
                                {
                                    m_HeroScale_Value = m_HeroScale_Limit_Value;
                                }
                                if (!m_HeroScaleDefaultIsZoomIn)
                                {
                                    if (m_HeroScale_Value <= 70)
                                    {
                                        m_HeroScale_Value = 70;
                                        if (m_HeroScaleDelay == 0)
                                        {
                                            m_HeroScaleZoomIn = true;
                                        }
                                        else
                                        {
                                            m_HeroScaleDelay--;
                                        }
                                    }
                                }
                                else if (m_HeroScale_Value <= 100)
                                {
                                    m_HeroNeedScale = false;
                                }
                            }
                        }

                    }
                    else if (cAssassin.s_playerInGodTime != 0)
                    {
                        cAssassin.s_playerInGodTime--;
                    }

                    // The burst runs only while the hero is being painted in game state 8, so it
                    // pauses whenever those conditions fail.
                    if (m_SpeedLineShowTimes > 0)
                    {
                        m_SpeedLineShowTimes--;
                        if (m_LineMoveRange == null)
                        {
                            m_LineMoveRange = new int[360];
                            for (int i = 0; i < 360; i++)
                            {
                                m_LineMoveRange[i] = 0;
                            }
                        }
                        if (m_LineStartPos == null)
                        {
                            m_LineStartPos = new int[360];
                            for (int i = 0; i < 360; i++)
                            {
                                m_LineStartPos[i] = 0;
                            }
                        }
                        if (m_LineEndPos == null)
                        {
                            m_LineEndPos = new int[360];
                            for (int i = 0; i < 360; i++)
                            {
                                m_LineEndPos[i] = 0;
                            }
                        }
                        for (int i = 0; i < 360; i++)
                        {
                            int rndValue = GLLib.s_math_random.nextInt();
                            // An idle slot starts when the random value is non-negative and its
                            // low 7 bits are zero, about 1 chance in 256 per degree per frame. The
                            // inner radius lands in 21..99 because Java's % keeps the sign, and
                            // the outer radius lands in 60..119.
                            if (rndValue >= 0 && (rndValue & 127) == 0 && m_LineStartPos[i] == 0)
                            {
                                m_LineStartPos[i] = 60 + GLLib.s_math_random.nextInt() % 40;
                                m_LineEndPos[i] = 60 + Math.abs(GLLib.s_math_random.nextInt() % 60);
                                if (m_LineStartPos[i] < 0)
                                {
                                    m_LineEndPos[i] = -m_LineEndPos[i];
                                }
                                m_LineMoveRange[i] = 0;
                            }

                        }
                        // Lines radiate from the actor's x position and the vertical midpoint of
                        // its rect, in screen coordinates.
                        int rndX = m_pX - cGame.s_cameraX;
                        int rndY = (_rect[1] + _rect[3] >> 1) - cGame.s_cameraY;
                        for (int i = 0; i < 360; i++)
                        {
                            if (m_LineStartPos[i] > 15)
                            {
                                // Cos(90 degrees minus a) gives the sine, so x follows sine and y
                                // follows cosine of i degrees, where i is mapped onto GLLib's
                                // angle scale by Math_AngleMUL / 360; the shift by 8 removes the
                                // fixed-point scale of the cosine result.
                                int beginX = rndX + (GLLib.Math_Cos(GLLib.Math_Angle90 - GLLib.Math_AngleMUL * i / 360) * (m_LineStartPos[i] + m_LineMoveRange[i]) >> 8);
                                int endX = rndX + (GLLib.Math_Cos(GLLib.Math_Angle90 - GLLib.Math_AngleMUL * i / 360) * (m_LineEndPos[i] + m_LineMoveRange[i]) >> 8);
                                int beginY = rndY + (GLLib.Math_Cos(GLLib.Math_AngleMUL * i / 360) * (m_LineStartPos[i] + m_LineMoveRange[i]) >> 8);
                                int endY = rndY + (GLLib.Math_Cos(GLLib.Math_AngleMUL * i / 360) * (m_LineEndPos[i] + m_LineMoveRange[i]) >> 8);
                                s_g.setColor(-1);
                                s_g.drawLine(beginX, beginY, endX, endY);
                                // Each line moves 15 pixels outward per frame and is drawn at
                                // offsets 0, 15, ..., 90; the step to 105 frees the slot, so it
                                // can restart on a later frame.
                                m_LineMoveRange[i] += 15;
                                if (m_LineMoveRange[i] >= 100)
                                {
                                    m_LineMoveRange[i] = 0;
                                    m_LineStartPos[i] = 0;
                                }
                            }

                        }

                    }
                }
                else if (m_actorType == 24)
                {
                    // Type 24 in anim 11 advances its scale step by one per frame, stopping at the
                    // maximum.
                    if (_nCrtAnim == 11)
                    {
                        int step = 1;
                        m_Scale_Cur_Step += step;
                        if (m_Scale_Cur_Step > m_Scale_Max_Step)
                        {
                            m_Scale_Cur_Step = m_Scale_Max_Step;
                        }
                    }
                }
                else if (m_actorType == 61 && (_nCrtAnim == 27 || _nCrtAnim == 28))
                {
                }
                else if (m_actorType == 64)
                {
                    if (_nCrtAnim == 1)
                    {
                        if (cGame.s_Control == null || !cGame.s_Control.IsCinematicRunning() || !cGame.s_Control.m_cinematic_param[2])
                        {

                        }
                        else
                        {
                            // Type 64 in anim 1 starts a 999-step counter the first time the
                            // cinematic scaling flag is seen.
                            if (m_Scale_Max_Step <= 0)
                            {
                                m_Scale_Max_Step = 999;
                                m_Scale_Cur_Step = 0;

                            }
                            int step = 1;
                            m_Scale_Cur_Step += step;
                            if (m_Scale_Cur_Step > m_Scale_Max_Step)
                            {
                                m_Scale_Cur_Step = m_Scale_Max_Step;
                            }
                        }
                        if ((m_Scale_Max_Step >> 1) <= 0)
                        {
                        }
                    }
                    else if (_nCrtAnim == 4 || _nCrtAnim == 5 || _nCrtAnim == 3)
                    {
                        if (cGame.s_Control == null || !cGame.s_Control.IsCinematicRunning() || !cGame.s_Control.m_cinematic_param[2])
                        {

                        }
                        else
                        {
                            // For anims 3, 4 and 5 the step limit equals the anim number, so the
                            // counter tops out after 3, 4 or 5 frames.
                            if (m_Scale_Max_Step <= 0)
                            {
                                m_Scale_Max_Step = _nCrtAnim;
                                m_Scale_Cur_Step = 0;
                            }
                            int step = 1;
                            m_Scale_Cur_Step += step;
                            if (m_Scale_Cur_Step > m_Scale_Max_Step)
                            {
                                m_Scale_Cur_Step = m_Scale_Max_Step;
                            }

                        }
                        // Forcing a limit of 1 keeps the division by m_Scale_Max_Step on the next
                        // line from dividing by zero.
                        if (m_Scale_Max_Step <= 0)
                        {
                            m_Scale_Cur_Step = 0;
                            m_Scale_Max_Step = 1;
                        }
                        int JUMP_MAN_MIN_SCALE_VALUE_TEMP = 100 - m_Scale_Cur_Step * -20 / m_Scale_Max_Step;
                        if (JUMP_MAN_MIN_SCALE_VALUE_TEMP <= 0)
                        {
                            (new StringBuffer()).append("JUMP_MAN_MIN_SCALE_VALUE=").append(120).append(",").append(m_Scale_Cur_Step).append(",").append(m_Scale_Max_Step).toString();
                        }
                    }
                }
                else if (m_actorType == -999)
                {
                    int drawPosX = 0;
                    // Actors of type -999 draw only a white 100-pixel horizontal line, skipped
                    // when it lies wholly outside a 480-pixel view. The returns here also skip
                    // disabling effect 11.
                    if ((drawPosX = m_pX) > cGame.s_cameraX + 480 || drawPosX + 100 < cGame.s_cameraX)
                    {
                        return;
                    }
                    s_g.setColor(0xFFFFFF);
                    s_g.drawLine(drawPosX - cGame.s_cameraX, m_pY - cGame.s_cameraY, drawPosX + 100 - cGame.s_cameraX, m_pY - cGame.s_cameraY);
                    return;
                }
                // draw the current animation frame, module or frame
                if (_nCrtTime >= 0)
                {
                    _sprite.PaintAFrame(s_g, _nCrtAnim, _nCrtAFrame, m_pX, m_pY, _flags & 7, camX, camY);
                }
                else if (_nCrtAnim >= 0)
                {
                    _sprite.PaintModule(s_g, _nCrtAnim, m_pX, m_pY, _flags & 7);
                }
                else if (_nCrtAFrame >= 0)
                {
                    _sprite.PaintFrame(s_g, _nCrtAFrame, m_pX, m_pY, _flags & 7, camX, camY);
                }

            }
            catch (Exception e)
            {
                (new StringBuffer()).append("Wrong Actor=").append(m_uniID).toString();
            }
            // Runs after every painted sprite, including one that threw, so effect 11 is never
            // left enabled past this actor.
            GLLib.PFX_DisableEffect(11, false);
        }
    }

    /**
     * Requires m_cinematic_param to be allocated; only index 0 changes.
     */
    public final void PauseCinematics()
    {
        m_cinematic_param[0] = true;
    }

    /**
     * For type 1 the actor snaps to y = myData[3]; if that moves it downward, it also gets z-order
     * 200.
     */
    public final void PostConstruct(short myData[])
    {
        if (m_actorType == 1)
        {
            if (m_pY < myData[3])
                m_z_order = 200;
            m_pY = myData[3];
        }
    }

    /**
     * Each call adds 8 while the key is held and subtracts 1 otherwise, clamped to 0..20. For
     * example, three held calls give 8, 16, then 24 clamped to 20, which returns true. A single
     * release drops it to 19 and returns false.
     */
    public final boolean QuickPressKey(int key)
    {
        if (cGame.IsKeyPressed(key))
        {
            old_QuickKey = key;
            QuickPress_key += 8;
        }
        else
        {
            old_QuickKey = -1;
            QuickPress_key--;
        }
        if (QuickPress_key < 0)
            QuickPress_key = 0;
        boolean flag;
        if (QuickPress_key >= 20)
        {
            QuickPress_key = 20;
            flag = true;
        }
        else
        {
            flag = false;
        }
        return flag;
    }


/*
 * Holds one game actor's state: position, velocity and acceleration in fixed point, animation
 * playback, and links to child and key actors. It also decides how the actor reacts to hits and
 * messages. SendMessage dispatches on a message code: it usually switches the animation through
 * SetAnim and sets velocities, which are shifted right by 8 to get pixels per step.
 * ResultOfEnemyBeAttacked picks a damage reaction from the actor type and the remaining m_blood.
 * SetAnimAdjust pairs SetAnim with repositioning against the bounding box in _rect, using 30-pixel
 * tiles. Much of the logic reads and writes static state in cGame and cAssassin, such as the
 * player actor, its hearts, its goods and its god time.
 */
    public final void ResumeCinematics() {
        this.m_cinematic_param[0] = false;
    }
    
    /**
     * Returns false only when a type 17 actor is already playing animation 68, so a repeated hit
     * is not handled again. Every other path returns true.
     */
    public final boolean ResultOfEnemyBeAttacked() {
        if (this.m_blood <= 0) {
            if (this.m_actorType == 11) {
                this._son = null;
                this.SetAnim(0);
                this.DestroyKeyActor();
            }
            else if (this.m_actorType == 73) {
                this.SetAnim(164);
                this.m_vY = 0;
                this.m_vX = 0;
                this.m_aY = 0;
                this.m_aX = 0;
            }
            else if (this.m_actorType == 17) {
                this.SetAnim(69);
            }
            else if (this.m_actorType == 50) {
                this.SetAnim(130);
            }
            else if (this.m_actorType == 23) {
                this.SetAnim(78);
            }
        }
        else {
            // The m_params[0] check lets this phase change happen only once, because it moves
            // m_params[0] to 2 and the block below then treats the actor as already changed.
            if (this.m_actorType == 11 && this.m_params[0] == 1 && this.m_blood <= cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty]) {
                this.m_params[0] = 2;
                this.SetAnim(144);
                cGame.s_assassin.AddHintKey(45, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85);
                return true;
            }
            if (this.m_actorType == 73 && this.m_params[0] == 0 && this.m_blood <= cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty]) {
                this.m_params[0] = 3;
                this.SetAnim(155);
                // Sets a destination 60 pixels ahead of the facing direction: from m_pX 300 that
                // is 240 when flipped and 360 otherwise.
                this.m_dest_pX = this.m_pX;
                if (this.m_flipX) {
                    this.m_dest_pX += -60;
                }
                else {
                    this.m_dest_pX += 60;
                }
                cGame.s_assassin.SetAnim(8);
                cGame.s_SwordLight._flags |= 0x80;
                return true;
            }
            if (this.m_actorType == 11 || this.m_actorType == 73) {
                if (this.m_params[0] == 2) {
                    this.SetAnim(6);
                }
                else {
                    // A hit that lands while the assassin plays one of these animations also
                    // pushes the enemy out through BLockEnemyOut before the hit reaction.
                    if (cGame.s_assassin._nCrtAnim == 67 || cGame.s_assassin._nCrtAnim == 68 || cGame.s_assassin._nCrtAnim == 69 || cGame.s_assassin._nCrtAnim == 286 || cGame.s_assassin._nCrtAnim == 287) {
                        this.BLockEnemyOut();
                    }
                    this.SetEnemyAnim(6, 156, -1, -1);
                    cGame.PlaySound(13);
                }
            }
            else if (this.m_actorType == 17) {
                if (this._nCrtAnim == 68) {
                    return false;
                }
                this.SetAnim(68);
                cGame.PlaySound(13);
            }
            else if (this.m_actorType == 23) {
                if (cGame.s_assassin._nCrtAnim == 69) {
                    // Places the assassin 45 pixels to the side this actor faces, at the same
                    // height.
                    cGame.s_assassin.m_pX = this.m_pX + ((this.m_flipX ? -45 : 45));
                    cGame.s_assassin.m_pY = this.m_pY;
                }
                cGame.PlaySound(13);
                this.SetAnim(73);
            }
        }
        return true;
    }
    
    public final void SendMessage(int message, final int msg_param, final int msg_x, final cActor msg_s_AttackEnemy) {
        // A hit (4) taken during a jump action is turned into message 18 when the player has no
        // god time and is not god. The knockback is then skipped, and the actor only loses a heart
        // and falls.
        if (message == 4 && cAssassin.IsAssassinJumpAction(cGame.s_assassin._nCrtAnim) && cAssassin.s_playerInGodTime == 0 && !cAssassin.s_playerIsGod) {
            message = 18;
            this.m_vX = 0;
        }
        switch (message) {
            case 4: {
                cGame.s_SwordLight._flags |= 0x80;
                if (cGame.s_assassin._nCrtAnim == 284 || cGame.s_assassin._nCrtAnim == 285 || cGame.s_assassin._nCrtAnim == 50) {
                    break;
                }
                // DeleteHeart runs here and may run again below, because the goods check repeats
                // the call.
                if (this._nCrtAnim != 9 && cAssassin.DeleteHeart() && msg_s_AttackEnemy.m_actorType != 17 && msg_s_AttackEnemy.m_actorType != 50) {
                    cAssassin.s_AttackEnemy = null;
                    // The effect's y is the vertical midpoint of the rect: + binds tighter than
                    // >>, so top 100 and bottom 160 give 130.
                    AddRemoveAfterAnimEndedActor2(8, 6, 14, this.m_flipX, this.m_pX, this._rect[1] + this._rect[3] >> 1, 300);
                    if (cGame.m_canDrawBlood) {
                        AddRemoveAfterAnimEndedActor2(8, 67, 0, this.m_flipX, this.m_pX, this._rect[1] + this._rect[3] >> 1, 300);
                    }
                    if (msg_s_AttackEnemy.m_actorType == 11 || msg_s_AttackEnemy.m_actorType == 17 || msg_s_AttackEnemy.m_actorType == 23 || msg_s_AttackEnemy.m_actorType == 50 || msg_s_AttackEnemy.m_actorType == 73 || msg_s_AttackEnemy.m_actorType == 33) {
                        this.m_flipX = (msg_s_AttackEnemy.m_pX < this.m_pX);
                    }
                    // Knockback goes away from the attacker at 6 pixels per step.
                    this.m_vX = (this.m_flipX ? 1536 : -1536);
                    // Tile column one step ahead in the knockback direction: pX 95 moving left
                    // gives 95/30 - 1 = 2.
                    int crt_ctile_x = (this.m_vX < 0) ? (this.m_pX / 30 - 1) : (this.m_pX / 30 + 1);
                    final int crt_ctile_y = this.m_pY / 30;
                    // Knockback is cancelled against a wall, at a back edge, or when the tile
                    // ahead has a value of 12 or more.
                    if (this.CheckWall() || this.isOnEdgeBack() || this.GetTileset(crt_ctile_x, crt_ctile_y) >= 12) {
                        this.m_vX = 0;
                    }
                    // The rect is measured with animation 0 before animation 9 is set, so the
                    // width used for the limits comes from animation 0.
                    this.SetAnim(0);
                    this.GetRect();
                    // Camera limits are pulled inward by the actor's width. A limit of zero or
                    // less disables its clamp, as the checks below show.
                    final int limitLeft = cGame.s_cameraLimitLeft + (this._rect[2] - this._rect[0]);
                    final int limitRight = cGame.s_cameraLimitRight - (this._rect[2] - this._rect[0]);
                    // m_vX >> 8 is the next step's displacement, so the actor is clamped before it
                    // would cross the limit.
                    if (this.m_pX + (this.m_vX >> 8) <= limitLeft && cGame.s_cameraLimitLeft > 0) {
                        this.m_vX = 0;
                        this.m_pX = limitLeft;
                    }
                    else if (this.m_pX + (this.m_vX >> 8) >= limitRight && cGame.s_cameraLimitRight > 0) {
                        this.m_vX = 0;
                        this.m_pX = limitRight;
                    }
                    this.SetAnim(9);
                    if (msg_param == 4) {
                        // msg_param 4 grants 30 steps of god time.
                        cAssassin.s_playerInGodTime = 30;
                    }
                }
                if (cAssassin.DeleteHeart() && (msg_s_AttackEnemy.m_actorType == 33 || msg_s_AttackEnemy.m_actorType == 29)) {
                    final int[] s_Goods = cAssassin.s_Goods;
                    final int goodsIndex = 1;
                    ++s_Goods[goodsIndex];
                }
                cGame.PlaySound(19);
                break;
            }
            case 6: {
                this.SetAnim(msg_param);
                if (msg_param == 49) {
                    this.m_aY = 0;
                    this.m_vY = 0;
                    this.m_vX = 0;
                    // The horizontal speed covers the gap in about ten steps. Division binds
                    // before <<, so a gap of 100 gives 10 << 8 = 2560, which is 10 pixels per
                    // step.
                    this.m_vX = (msg_x - this.m_pX) / 10 << 8;
                    cGame.AddStatistic(0);
                    cGame.AddStatistic(3);
                    cGame.PlaySound(22);
                    break;
                }
                if (msg_param == 283) {
                    // Stands 15 pixels behind or ahead of the attacker, depending on this actor's
                    // facing.
                    this.m_pX = msg_s_AttackEnemy.m_pX + ((this.m_flipX ? 15 : -15));
                    this.m_aY = 0;
                    this.m_vY = 0;
                    this.m_vX = 0;
                    cGame.AddStatistic(0);
                    cGame.AddStatistic(3);
                    cGame.PlaySound(22);
                    break;
                }
                this.m_pX = msg_x;
                if (cGame.m_canDrawBlood) {
                    AddRemoveAfterAnimEndedActor2(8, 67, 1, this.m_flipX, msg_s_AttackEnemy.m_pX, this.m_pY, 300);
                }
                if (msg_param == 90) {
                    if (msg_s_AttackEnemy.m_actorType == 47) {
                        cGame.AddStatistic(0);
                    }
                    cGame.AddStatistic(3);
                }
                else {
                    // Only for non-90 parameters is the actor also aligned to the attacker's
                    // height.
                    this.m_pY = msg_s_AttackEnemy.m_pY;
                }
                this.m_aY = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                break;
            }
            case 24:
            case 8: {
                this.SetAnim(msg_param);
                this.m_aY = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                // Snaps to the top-left corner of the other actor's rect and stops all motion.
                this.m_pX = msg_s_AttackEnemy._rect[0];
                this.m_pY = msg_s_AttackEnemy._rect[1];
                break;
            }
            case 25:
            case 9: {
                // Acts only if this actor is still in the animation given by msg_param. The fall
                // velocity is set equal to the jump just made: shift binds after minus, so a
                // 4-pixel move becomes 1024.
                if (this._nCrtAnim == msg_param) {
                    this.m_vX = msg_s_AttackEnemy._rect[0] - this.m_pX << 8;
                    this.m_vY = msg_s_AttackEnemy._rect[1] - this.m_pY << 8;
                    this.m_pX = msg_s_AttackEnemy._rect[0];
                    this.m_pY = msg_s_AttackEnemy._rect[1];
                    this.m_aY = 2048;
                    // Dock 32 is bit 0x20 with bit 0x1 clear. The animation is set first, then
                    // m_pY is shifted so the new rect's vertical centre moves to s_assCenterY.
                    this.SetAnimAdjust(43, 32);
                    break;
                }
                break;
            }
            case 10: {
                if (this.m_actorType == 1 && (this._nCrtAnim == 2 || this._nCrtAnim == 5)) {
                    // A throwaway actor stands in for the point (msg_param, msg_x), so that the
                    // area test can be reused.
                    final cActor temp_target = new cActor();
                    temp_target.m_pX = msg_param;
                    temp_target.m_pY = msg_x;
                    temp_target.GetRect();
                    if (this.CheckObjectInArea(temp_target, 0, -32, 140, 32) || this.CheckObjectInArea(temp_target, -80, -32, 80, 32)) {
                        this.SetAnim(20);
                    }
                    break;
                }
                break;
            }
            case 11: {
                if (msg_s_AttackEnemy.m_params[0] == 0) {
                    this.SetAnim(24);
                }
                else {
                    this.SetAnim(22);
                }
                this.m_pY = msg_s_AttackEnemy._rect[1];
                this.m_pX = msg_s_AttackEnemy.m_pX;
                // Motion is copied from the other actor's m_params: [0] is the horizontal velocity
                // and [1] the vertical one.
                this.m_vY = msg_s_AttackEnemy.m_params[1];
                // Facing follows the sign of m_params[0], or is the opposite of the other actor's
                // facing when that actor plays animation 11. Zero leaves the facing unchanged.
                if (msg_s_AttackEnemy._nCrtAnim == 11) {
                    this.m_flipX = !msg_s_AttackEnemy.m_flipX;
                }
                else if (msg_s_AttackEnemy.m_params[0] > 0) {
                    this.m_flipX = false;
                }
                else if (msg_s_AttackEnemy.m_params[0] < 0) {
                    this.m_flipX = true;
                }
                this.m_vX = msg_s_AttackEnemy.m_params[0];
                break;
            }
            case 18: {
                cAssassin.DeleteHeart();
                this.SetAnim(43);
                break;
            }
            case 19: {
                this.m_vY = 0;
                this.m_aY = 0;
                this.m_z_order = 99;
                break;
            }
            case 21: {
                // Fall damage taken from goods slot 1 is 5 per tile fallen: a 150-pixel fall is 5
                // tiles, 5 * 100 / 20 = 25. The result is clamped at 0.
                cAssassin.s_Goods[1] -= (this.m_pY - cAssassin.s_assFallStartY) / 30 * 100 / 20;
                if (cAssassin.s_Goods[1] < 0) {
                    cAssassin.s_Goods[1] = 0;
                }
                break;
            }
            case 34: {
                this.m_aY = 0;
                this.m_vY = 0;
                this.m_vX = 0;
                // The effect is placed 30 pixels below the rect's vertical midpoint.
                AddRemoveAfterAnimEndedActor2(8, 6, 14, this.m_flipX, this.m_pX, (this._rect[1] + this._rect[3] >> 1) + 30, 300);
                cGame.PlaySound(11);
                break;
            }
            case 26: {
                this.m_flipX = msg_s_AttackEnemy.m_flipX;
                // Launches the actor up and away at 16 pixels per step, with gravity 2048 pulling
                // it back down.
                this.m_vX = (this.m_flipX ? 4096 : -4096);
                this.m_vY = -4096;
                this.m_aY = 2048;
                this.SetAnimAdjust(43, 32);
                break;
            }
            case 28:
            case 20: {
                cAssassin.s_AttackEnemy = null;
                this.SetAnim(43);
                if (cAssassin.DeleteHeart() && msg_s_AttackEnemy.m_actorType == 33) {
                    final int[] s_Goods2 = cAssassin.s_Goods;
                    final int goodsIndex2 = 1;
                    ++s_Goods2[goodsIndex2];
                    break;
                }
                break;
            }
            case 39: {
                if (msg_param == 0) {
                    msg_s_AttackEnemy.AddHintKey(8, this.m_pX, this.m_pY - 85);
                    // The hint key moves with the camera's vertical speed, so it keeps its place
                    // on screen.
                    msg_s_AttackEnemy._key.m_vY = cGame.s_vCam;
                    if (this.HeroCanHurtInHSLevel()) {
                        this.SetAnim(3);
                    }
                    this.QuickPress_key = 20;
                    break;
                }
                msg_s_AttackEnemy.DestroySonActor();
                if (this.HeroCanHurtInHSLevel()) {
                    this.SetAnim(3);
                    break;
                }
                break;
            }
            case 41: {
                msg_s_AttackEnemy.AddHintKey(8, this.m_pX, this.m_pY - 85);
                msg_s_AttackEnemy._key.m_vY = cGame.s_vCam;
                this.m_pY = msg_s_AttackEnemy.m_pY;
                if (this.HeroCanHurtInHSLevel()) {
                    this.SetAnim(3);
                }
                this.QuickPress_key = 20;
                break;
            }
            case 38: {
                if (this._nCrtAnim != 3) {
                    boolean canDeleteHeart = cAssassin.DeleteHeart();
                    if (canDeleteHeart && this._nCrtAnim != 6 && this._nCrtAnim != 7) {
                        cAssassin.s_AttackEnemy = msg_s_AttackEnemy;
                        // Sets m_blood to 3 and knocks the actor away from the attacker at 3
                        // pixels per step.
                        this.m_blood = 3;
                        if (this.HeroCanHurtInHSLevel()) {
                            this.SetAnim(3);
                        }
                        this.m_flipX = (msg_s_AttackEnemy.m_pX < this.m_pX);
                        this.m_vX = (this.m_flipX ? 768 : -768);
                        break;
                    }
                    break;
                }
                break;
            }
            case 40: {
                if (this._nCrtAnim != 3 && cAssassin.DeleteHeart() && this.HeroCanHurtInHSLevel()) {
                    cAssassin.s_AttackEnemy = msg_s_AttackEnemy;
                    this.m_blood = 3;
                    this.SetAnim(3);
                    this.m_flipX = (msg_s_AttackEnemy.m_pX < this.m_pX);
                    this.m_vX = (this.m_flipX ? 768 : -768);
                    break;
                }
                break;
            }
            case 32: {
                // States 0 and 1 reset to 0 when the other actor is within 150 pixels
                // horizontally, for example an offset of 149 or -149 but not 150.
                if (this.m_state <= 1) {
                    final int offsetX = this.m_pX - msg_s_AttackEnemy.m_pX;
                    if (offsetX > -150 && offsetX < 150) {
                        this.m_state = 0;
                    }
                    break;
                }
                if ((this.m_state & 0x10) != 0x0) {
                    this.m_params[0] = 3000;
                }
                break;
            }
            case 30: {
                this.SetAnim(msg_param);
                // Keeps the current direction at 10 pixels per step. A zero m_vX counts as not
                // positive and goes left.
                this.m_vX = ((this.m_vX > 0) ? 2560 : -2560);
                break;
            }
        }
    }
    
    public final void SetAnim(final int nAnim) {
        // Out-of-range indices leave the current animation untouched. The upper bound is checked
        // only when a sprite is attached.
        if (nAnim < 0 || (this._sprite != null && nAnim >= this._sprite._anims_naf.length)) {
            return;
        }
        // For the player type this runs before the same-animation check, so the fall start height
        // is refreshed even when the animation does not change.
        if (this.m_actorType == 0) {
            if (nAnim == 43 || nAnim == 148 || nAnim == 0) {
                cAssassin.s_assFallStartY = this.m_pY;
            }
            if (nAnim == 43 && this._nCrtAnim == 61) {
                // Uses the old rect, so _rect must already be filled. The player is moved down by
                // that rect's height.
                this.m_pY += this._rect[3] - this._rect[1];
            }
        }
        // Setting the current animation again does not restart it: frame and timers keep running.
        if (nAnim == this._nCrtAnim) {
            return;
        }
        // Animation 35 is never recorded as the previous one, so _nCrtPrevAnim skips over it.
        if (this._nCrtAnim != 35) {
            this._nCrtPrevAnim = this._nCrtAnim;
        }
        this._nCrtAnim = nAnim;
        this._nCrtAFrame = 0;
        this._nCrtTime = 0;
        this._nTotTime = 0;
        // A new animation clears flag bit 0x40 and the freeze counter along with the frame and
        // time counters.
        this._flags &= 0xFFFFFFBF;
        this.m_freezeCount = 0;
    }
    
    public final void SetAnimAdjust(final int nAnim, final int dock) {
        // bit 0x1 clear: switch animation before docking, set: after docking
        if ((dock & 0x1) == 0x0) {
            this.SetAnim(nAnim);
            this.GetRect();
        }
        // Horizontal docking takes the first set bit in the order 0x800, 0x1000, 0x4, 0x8. When
        // bit 0x1 is set, the existing _rect is used without being refreshed.
        if ((dock & 0x800) != 0x0) {
            this.m_pX = this._rect[0];
        }
        else if ((dock & 0x1000) != 0x0) {
            this.m_pX = this._rect[2];
        }
        else if ((dock & 0x4) != 0x0) {
            final int cur_center_x = this._rect[0] + this._rect[2] >> 1;
            this.m_pX += this.s_assCenterX - cur_center_x;
        }
        else if ((dock & 0x8) != 0x0) {
            // Centres on the tile column: pX 47 gives 47 % 30 - 15 = 2, so pX becomes 45.
            this.m_pX -= this.m_pX % 30 - 15;
        }
        // Vertical docking likewise takes only the first of its bits. Bit 0x10 below is applied on
        // top of whichever one was chosen.
        if ((dock & 0x40) != 0x0) {
            this.m_pY = this._rect[1];
        }
        else if ((dock & 0x80) != 0x0) {
            this.m_pY = this._rect[3];
        }
        else if ((dock & 0x2000) != 0x0) {
            // Snaps to the last pixel row of the tile row above the rect's bottom: a bottom of 95
            // gives 3 * 30 - 1 = 89.
            this.m_pY = this._rect[3] / 30 * 30 - 1;
        }
        else if ((dock & 0x4000) != 0x0) {
            // Rounds the bottom to the nearest tile boundary first: 95 gives 110 / 30 = 3, so 89,
            // while 106 gives 4, so 119.
            this.m_pY = (this._rect[3] + 15) / 30 * 30 - 1;
        }
        else if ((dock & 0x100) != 0x0) {
            this.m_pY = (this._rect[1] + 15) / 30 * 30 - 1;
        }
        else if ((dock & 0x200) != 0x0) {
            this.m_pY = this._rect[1] / 30 * 30 + 29;
        }
        else if ((dock & 0x20) != 0x0) {
            final int cur_center_y = this._rect[1] + this._rect[3] >> 1;
            this.m_pY += this.s_assCenterY - cur_center_y;
        }
        else if ((dock & 0x400) != 0x0) {
            // Moves down by the current distance between m_pY and the rect's top.
            this.m_pY += this.m_pY - this._rect[1];
        }
        if ((dock & 0x10) != 0x0) {
            this.m_pY -= this.m_pY % 30 - 15;
        }
        if ((dock & 0x1) != 0x0) {
            this.SetAnim(nAnim);
        }
    }
    
    protected final void SwordLightSetAnim() {
        // Only during the first three frames (0 to 2) of the assassin's attack is the sword light
        // restarted.
        if (cGame.s_assassin._nCrtAFrame > 2) {
            return;
        }
        switch (cGame.s_assassin._nCrtAnim) {
            case 67: {
                this.SetAnim(0);
                // Clears bit 0x80, which the hit handling in this class sets on s_SwordLight.
                // Assassin animations not listed leave both the animation and the flag alone.
                this._flags &= 0xFFFFFF7F;
                break;
            }
            case 68: {
                this.SetAnim(1);
                this._flags &= 0xFFFFFF7F;
                break;
            }
            case 69: {
                this.SetAnim(2);
                this._flags &= 0xFFFFFF7F;
                break;
            }
            case 106: {
                this.SetAnim(3);
                this._flags &= 0xFFFFFF7F;
                break;
            }
        }
    }
    
    /**
     * Returns 0 when on screen. Off screen, it returns 1 when strictly within 200 pixels right of
     * cameraRect[2], 2 when strictly beyond that, and 3 otherwise. With cameraRect[2] = 480, m_pX
     * 600 gives 1, 700 gives 2, and exactly 680 or anything left of the camera gives 3.
     */
    public final int TestBossInScreen() {
        if (this.OnScreenTest()) {
            return 0;
        }
        if (this.m_pX > cGame.s_cameraRect[2] && this.m_pX < cGame.s_cameraRect[2] + 200 && !this.OnScreenTest()) {
            return 1;
        }
        if (this.m_pX > cGame.s_cameraRect[2] + 200 && !this.OnScreenTest()) {
            return 2;
        }
        return 3;
    }

/*
 * Runs one game object's per-frame step. Update first applies global gates such as game state,
 * pauses, freezes and slow motion, and advances the animation. It then steps fixed-point motion
 * and dispatches on m_actorType to a routine for that type. The type-11 sword guard's state
 * machine is written inline and keyed on its current animation number. Finally it refreshes the
 * hit rectangle, copies facing into _flags and resolves collision against the hero. Actors share
 * static fields (slow motion, global freeze, finisher and quick-press targets) and many cGame
 * globals, so one actor's update can change how others behave in the same frame.
 */
    /**
     * Enemy currently offering the hero a timed finishing input. A guard in animation 12 sets it
     * when it counters the hero under its finisher rule. It is cleared when that guard's death
     * animation ends or its quick-press sequence succeeds, so at most one actor holds it at a
     * time.
     */
    public static cActor s_HeroMoveToEnemy;
    /**
     * Divisor used while s_slowMotion is set. Animation advances only on frames whose number is a
     * multiple of it, and velocity and acceleration are divided by it each frame. It must be
     * nonzero whenever slow motion is on, or the modulo and divisions throw.
     */
    private static int s_SlowFactor;
    /**
     * Guard that last ran animation 5. It is cleared when a guard enters the fall animation 25 or
     * is killed by a stab trap.
     */
    public static cActor s_Target;
    /**
     * Guard picked when the hero, in animation 297 and within 12 px of it, holds the key mask
     * 65568.
     */
    public static cActor s_scanActor = null;
    /**
     * When true, a hero standing close to a guard under cinematic control does not by proximity
     * alone break the guard out of it. Being seen or touched by the hero's attack rectangle still
     * does.
     */
    public static boolean IsInHideRange = false;
    /**
     * Full health per difficulty, indexed by cGame.s_difficulty, so only indexes 0 to 2 are valid.
     * Half of the entry is the finisher threshold for guards with m_params[0] == 0. For example,
     * difficulty 1 gives 400 / 2 = 200.
     */
    public static final int[] ENEMY_MAX_BLOOD = {300, 400, 500};
    /**
     * Guard currently running the quick-press sequence with the hero. It is set on entering
     * animation 175 and cleared when that sequence succeeds, fails or is aborted.
     */
    public static cActor ActorBeQte;
    /**
     * While set, animation stops for every actor, and motion and behaviour stop for every actor
     * type except 10.
     */
    private static boolean freezeAllSprite;
    /**
     * Countdown for the quick-press sequence. It is set to 40 when the sequence starts and forced
     * to 0 on success. Reading 0 while the guard is still in animation 175 counts as failure.
     */
    public int QuickPress_key;
    /**
     * Frame index within the current animation. Together with _nCrtTime == 0 it marks the first
     * tick of a frame, which is where one-shot sounds and effects fire.
     */
    public int _nCrtAFrame;
    /**
     * Set at the start of every movement step. While it is still set after the type routine,
     * GetRect recomputes the rectangle.
     */
    private boolean _rectNeedUpdate;
    /**
     * Tile values sampled just left and right of a guard's rectangle when it releases the hero. A
     * value below 12 picks that side as the hero's drop point.
     */
    public int s_assPhyLeft;
    /**
     * Actor found under this one by checkEnemyStandonItem. When it is of type 51 and moving, its
     * horizontal velocity is copied so the guard rides along.
     */
    private cActor s_enemyStandOnItem;
    /**
     * Read by type 18 to bounce vertically off a ceiling after CheckEnvironment.
     */
    public boolean s_faceWallTop;
    /**
     * Set once a guard enters walking animation 3. From then on the patrol turn logic runs in
     * animations 2, 3 and 92, and reaching a ledge during a chase returns the guard to walking
     * rather than standing.
     */
    private boolean isWalk = false;
    /**
     * Frames to hold the animation. Values 1 to 99 count down once per frame; 100 and above, up to
     * the byte limit of 127, hold without counting. Trace from 1: it drops to 0, the zero test
     * then drops it to -1, and animation resumes on the next frame.
     */
    private byte m_freezeCount = 0;
    /**
     * Unique id. Interaction tracking compares it, and other actors point at this one through it
     * in m_params[7] and m_params[21].
     */
    public int m_uniID;
    /**
     * Pixel position. _posX and _posY hold the same position with 8 fractional bits, so _posX >> 8
     * == m_pX after each motion step.
     */
    public int m_pX;
    /**
     * Settings read by the guard code. [0] is the finisher rule, [2] the height where a fall began
     * (-1 when not falling) and [3] the patrol home x. [5] and [6] are the left and right patrol
     * limits in 30 px tiles, and [7] a linked actor's UID. [14] is the kind tested with
     * enemyBeTopKilled, and [21] the UID of an actor released on death.
     */
    public int[] m_params;

    /**
     * Per-frame update: advances the animation, moves the actor, runs the
     * behaviour of its actor type and handles collision with the hero.
     */
    public final void Update() {
        // Game state 14 stops every actor. A type-21 actor also stands still during dialog type 9
        // once a control actor exists, so it skips even animation.
        if (GLLib.s_game_state == 14 || m_actorType == 21 && cGame.s_Control != null && cGame.s_dialogType == 9) {
            return;
        }
        // While animations are globally paused, only actors using cGame.s_sprites[13] keep
        // animating. Motion and behaviour below still run for all.
        if (!cGame.s_pauseAnim || _sprite == cGame.s_sprites[13]) {
            // A positive freeze count replaces the animation step for this frame, so the animation
            // stays on its frame until the count runs out.
            if (m_freezeCount > 0) {
                if (m_freezeCount < 100) {
                    m_freezeCount--;
                }
                if (m_freezeCount == 0) {
                    m_freezeCount--;
                }
            } else if (!freezeAllSprite && _nCrtAnim >= 0 && (!s_slowMotion || GLLib.s_game_currentFrameNB % s_SlowFactor == 0)) {
                UpdateSpriteAnim();
            }
            // Non-hero actors call resetFreezeCount on every such frame unless a cinematic is
            // running. The hero (type 0) never does so here.
            if (cGame.s_Control == null || (cGame.s_Control != null && !cGame.s_Control.IsCinematicRunning())) {
                if (m_actorType != 0) {
                    resetFreezeCount();
                }
            }
        }
        // Raised before behaviour runs so the final GetRect sees this frame's movement, even when
        // the type routine does not refresh the rectangle itself.
        _rectNeedUpdate = true;
        // While a locked door is active, every actor skips motion, behaviour, rectangle refresh
        // and collision; only the animation step above still runs.
        if (!cGame.m_HasLockedDoor) {
            // During a cinematic, or game state 21 with dialog type 9, actors without bit 512 stay
            // still, except the control actor. In that case the hero only gives its sword light
            // bit 128. Dying guards set bit 512 so their death animations can finish meanwhile.
            if ((_flags & 512) == 0 && cGame.s_Control != this && ((cGame.s_Control != null && cGame.s_Control.IsCinematicRunning()) || (GLLib.s_game_state == 21 && cGame.s_dialogType == 9))) {
                if (m_actorType == 0 && cGame.s_SwordLight != null) {
                    cGame.s_SwordLight._flags |= 128;
                }
            } else if (!freezeAllSprite || m_actorType == 10) {
                // Slow motion scales movement for every actor except type 10 in level type 3.
                if (s_slowMotion && (cGame.LEVEL_TYPE[cGame.s_level] != 3 || m_actorType != 10)) {
                    // Carries any direct write to m_pX into _posX while keeping the fraction. For
                    // example, _posX 25728 (100.5 px) with m_pX set to 110 becomes 25728 + (10 <<
                    // 8) = 28288, which is 110.5 px. Without this step, the recompute of m_pX
                    // below would undo such writes.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    // Position moves by the old velocity before acceleration is added.
                    // Acceleration is then cleared, so m_aX/m_aY act for one frame only and must
                    // be set again to keep pushing. Division truncates toward zero: 2048 / 2 =
                    // 1024 but 3 / 2 = 1.
                    _posX += m_vX / s_SlowFactor;
                    _posY += m_vY / s_SlowFactor;
                    m_vX += m_aX / s_SlowFactor;
                    m_vY += m_aY / s_SlowFactor;
                    m_aY = 0;
                    m_aX = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                } else {
                    // Normal speed follows the same order: sync fraction, move by velocity, add
                    // acceleration, clear acceleration, then recompute pixels.
                    _posX += (m_pX - (_posX >> 8)) << 8;
                    _posY += (m_pY - (_posY >> 8)) << 8;
                    _posX += m_vX;
                    _posY += m_vY;
                    m_vX += m_aX;
                    m_vY += m_aY;
                    m_aY = 0;
                    m_aX = 0;
                    m_pX = _posX >> 8;
                    m_pY = _posY >> 8;
                }
                // Level type 3 converts map coordinates after motion and before behaviour, so type
                // routines see converted values.
                if (cGame.LEVEL_TYPE[cGame.s_level] == 3) {
                    changeMapPosToScreenPos_SL();
                }
                switch (m_actorType) {
                    // Type 0 runs the hero routine on cGame.s_assassin rather than on this, so
                    // hero logic always targets the global hero.
                    case 0:
                        cGame.s_assassin.UpdateAssassin();
                        break;
                    case 1:
                        UpdateCitizen();
                        break;
                    case 2:
                        UpdateRecordPoint();
                        break;
                    case 3:
                        // Type 3 idles in animation 0 or 2 until the hero's rectangle touches it.
                        // It then plays the one-shot 1 or 3 with sound 15, and removes itself when
                        // that animation ends. Touching it in animation 2 also puts the hero into
                        // animation 91.
                        switch (_nCrtAnim) {
                            case 0:
                                if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                                    SetAnim(1);
                                    cGame.PlaySound(15);
                                }
                                break;
                            case 1:
                                if (IsAnimEnded()) {
                                    cGame.RemoveActor(this);
                                }
                                break;
                            case 2:
                                if (IsRectCrossing(cGame.s_assassin._rect, _rect)) {
                                    SetAnim(3);
                                    cGame.s_assassin.SetAnim(91);
                                    cGame.PlaySound(15);
                                }
                                break;
                            case 3:
                                if (IsAnimEnded()) {
                                    cGame.RemoveActor(this);
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 4:
                        UpdateAssistant();
                        break;
                    case 5:
                        UpdateControl();
                        break;
                    case 6:
                        UpdateEagle();
                        break;
                    case 7:
                        switch (_nCrtAnim) {
                            case 0:
                                // Type 7 in animation 0 captures a touching hero who cannot block.
                                // It switches to 1 and sets hero bit 64, then pins the hero at the
                                // centre of its rectangle with the same facing and no velocity or
                                // acceleration.
                                if (IsRectCrossing(cGame.s_assassin._rect, _rect) && !cGame.s_assassin.canBlockEnemy()) {
                                    SetAnim(1);
                                    cGame.s_assassin.SetAnim(313);
                                    cGame.s_assassin._flags |= 64;
                                    // `+` binds tighter than `>>`, so this is the midpoint (left +
                                    // right) / 2; for example, 100 and 140 give 120.
                                    cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                                    cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
                                    cGame.s_assassin.m_flipX = this.m_flipX;
                                    cActor assassin = cGame.s_assassin;
                                    cGame.s_assassin.m_vY = 0;
                                    assassin.m_vX = 0;
                                    cGame.s_assassin.m_aY = 0;
                                    assassin.m_aX = 0;
                                }
                                break;
                            case 1:
                                // While 1 plays, the hero stays centred and shows the same frame
                                // index. At the end type 7 returns to 0, and the hero falls with
                                // 3072 (12 px per frame) of horizontal speed, signed by this
                                // actor's facing.
                                cGame.s_assassin._flags |= 64;
                                GetRect();
                                cGame.s_assassin.m_pX = _rect[0] + _rect[2] >> 1;
                                cGame.s_assassin.m_pY = _rect[1] + _rect[3] >> 1;
                                cGame.s_assassin._nCrtAFrame = _nCrtAFrame;
                                if (IsAnimEnded()) {
                                    SetAnim(0);
                                    cGame.s_assassin.SetAnimFallDown(0);
                                    cGame.s_assassin.m_vX = this.m_flipX ? -3072 : 3072;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 8:
                        UpdateEffect();
                        break;
                    case 9:
                        UpdateBossCarLog();
                        break;
                    case 10:
                        UpdateEvent();
                        break;
                    case 11:
                    case 17:
                    case 23:
                    case 47:
                    case 50:
                    case 73: {
                        // Shared preamble for guard-like types before each type's own routine;
                        // dead guards keep their last rectangle.
                        if (!isEnemyDead()) {
                            GetRect();
                        }
                        // Sound 27 fires once per animation, on the first tick of frame 1, for
                        // these animations (85 only once health is gone), and only while on
                        // screen.
                        if ((_nCrtAnim == 21 || _nCrtAnim == 0 || _nCrtAnim == 135 || _nCrtAnim == 20 || _nCrtAnim == 69 || _nCrtAnim == 106 || _nCrtAnim == 107 || _nCrtAnim == 164 || _nCrtAnim == 168 || _nCrtAnim == 94 || _nCrtAnim == 117 || _nCrtAnim == 78 || (_nCrtAnim == 85 && m_blood <= 0)) && OnScreenTest() && _nCrtAFrame == 1 && _nCrtTime == 0) {
                            cGame.PlaySound(27);
                        }
                        // Only one actor holds cAssassin.s_canBeAttack. The first attackable one
                        // in update order claims the free slot, and each actor releases only
                        // itself, so other attackable actors wait until it is free.
                        if (isCanBeAttacked() && cAssassin.s_canBeAttack == null) {
                            cAssassin.s_canBeAttack = this;
                        } else if (!isCanBeAttacked() && cAssassin.s_canBeAttack == this) {
                            cAssassin.s_canBeAttack = null;
                        }
                        // Breaking to this label skips all remaining guard logic and goes straight
                        // to the on-death link release after the switch.
                        enemyUpdate:
                        switch (m_actorType) {
                            case 11: {
                                // An alive guard overlapping the hero's detect box registers
                                // itself as interaction object 0. Otherwise, if the current
                                // interaction object carries this UID, the interaction is reset.
                                if (!isEnemyDead() && IsRectCrossing(_rect, cGame.s_assDetectBox)) {
                                    cGame.AddInteractionObj(this, 0, _rect);
                                } else if (cGame.m_currentInteractionObj != null && cGame.m_currentInteractionObj.m_uniID == m_uniID) {
                                    cGame.ResetInteraction();
                                }
                                boolean istreatcollision = true;
                                // A guard under cinematic control breaks out when it sees the
                                // hero, or when its own rectangle meets the hero's attack
                                // rectangle. Closeness also counts: within 40 px horizontally and
                                // 50 vertically, with hero state bit 8 clear and IsInHideRange
                                // false (30 px across and 45 up qualifies). m_cinematic_param[7]
                                // must be true and the hero not in animation 267, 268 or 291.
                                if (s_curCinematicID != -1) {
                                    if ((CheckPlayerInsight() || (Math.abs(cGame.s_assassin.m_pX - m_pX) < 40 && Math.abs(cGame.s_assassin.m_pY - m_pY) < 50 && (cGame.s_assassin.m_state & 8) == 0 && !IsInHideRange) || IsRectCrossing(cGame.s_assassin._rectAtt, _rect)) && m_cinematic_param[7] && cGame.s_assassin._nCrtAnim != 268 && cGame.s_assassin._nCrtAnim != 267 && cGame.s_assassin._nCrtAnim != 291) {
                                        _flags &= -17;
                                        isInCinematicControl = false;
                                    }
                                    // While still controlled, the guard carries bit 16 and the
                                    // cinematic moves it; all collision, damage and AI below are
                                    // skipped for this frame.
                                    if (isInCinematicControl) {
                                        _flags |= 16;
                                        UpdateCinematic();
                                        istreatcollision = false;
                                    } else {
                                        // On leaving control, the cinematic is ended and the id
                                        // cleared. The guard goes to idle 2 unless it is in 117,
                                        // and drops to state 0 once in 2.
                                        EndCinematic();
                                        s_curCinematicID = -1;
                                        if (_nCrtAnim != 117) {
                                            SetAnim(2);
                                        }
                                        if (_nCrtAnim == 2) {
                                            m_state = 0;
                                        }
                                    }
                                }
                                if (istreatcollision) {
                                    // Velocity is zeroed here and assigned again by the animation
                                    // case below, so only what that case sets moves the guard in
                                    // the next frame's motion step. Animations 85 and 6 keep
                                    // horizontal velocity so their slide can carry over between
                                    // frames.
                                    if (!(_nCrtAnim == 85 || _nCrtAnim == 6)) {
                                        m_vX = 0;
                                    }
                                    m_vY = 0;
                                    // Once health is gone, any animation IsSwordGuardDeadAnim
                                    // rejects is replaced by 0, whose case below runs the death
                                    // sequence.
                                    if (m_blood <= 0 && !IsSwordGuardDeadAnim()) {
                                        SetAnim(0);
                                    }
                                    // Attacks from behind may kill the guard outright.
                                    boolean checkKilled;
                                    boolean checkAttacked;
                                    // Facing the hero starts both checks off; the animation cases
                                    // below may turn them on.
                                    if (!IsFaceTo(cGame.s_assassin)) {
                                        checkKilled = true;
                                        checkAttacked = true;
                                    } else {
                                        checkKilled = false;
                                        checkAttacked = false;
                                    }
                                    // m_subState comes from CheckPlayerPos except in animation 24;
                                    // the state-1 detection test near the end reads it.
                                    if (_nCrtAnim != 24) {
                                        m_subState = CheckPlayerPos();
                                    }
                                    // A linked citizen (type 1) in animation 1 is moved to 2 and
                                    // the link cleared, so this happens once; guards already in 92
                                    // skip it.
                                    if (m_params[7] != -1 && _nCrtAnim != 92) {
                                        cActor linked = cGame.GetActorByUID(m_params[7]);
                                        if (linked != null && linked.m_actorType == 1 && linked._nCrtAnim == 1) {
                                            linked.SetAnim(2);
                                            m_params[7] = -1;
                                        }
                                    }
                                    update_AertRect();
                                    boolean needAttackAI;
                                    // How the labels route control. `break enemyUpdate` skips the
                                    // stab, block, damage and AI logic. `break decided` jumps past
                                    // the defaults with needAttackAI (and maybe the checks)
                                    // already chosen. `break attacked` sets needAttackAI and
                                    // checkAttacked to true. A plain `break` sets needAttackAI
                                    // true and keeps checkAttacked from the facing test.
                                    decided:
                                    {
                                        attacked:
                                        {
                                            switch (_nCrtAnim) {
                                                case 0:
                                                case 106:
                                                case 107:
                                                case 135:
                                                    // Guards with UID 5000 or above are removed when
                                                    // this animation ends instead of staying as a body.
                                                    if (m_uniID >= 5000 && IsAnimEnded()) {
                                                        cGame.RemoveActor(this);
                                                        break enemyUpdate;
                                                    }
                                                    CheckEnvironment(true);
                                                    DestroyKeyActor();
                                                    // Bit 512 lets the death sequence keep running while
                                                    // a cinematic holds other actors.
                                                    _flags |= 512;
                                                    if (_son != null) {
                                                        _son = null;
                                                    }
                                                    m_vX = 0;
                                                    m_vY = 0;
                                                    // A body standing on a moving type-51 actor is
                                                    // carried along with it.
                                                    if (!(s_enemyStandOnItem == null || s_enemyStandOnItem.m_actorType != 51 || s_enemyStandOnItem.m_vX == 0)) {
                                                        m_vX = s_enemyStandOnItem.m_vX;
                                                    }
                                                    m_state = 2;
                                                    // On these frames, type-8 effects spawn 40 px above
                                                    // the feet at depth 300: animation 54, plus 67 when
                                                    // blood drawing is on.
                                                    if (_nCrtAnim == 106 && (_nCrtAFrame == 1 || _nCrtAFrame == 5 || _nCrtAFrame == 7)) {
                                                        AddRemoveAfterAnimEndedActor2(8, 54, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        }
                                                    }
                                                    if (_nCrtAnim == 107 && (_nCrtAFrame == 2 || _nCrtAFrame == 5)) {
                                                        AddRemoveAfterAnimEndedActor2(8, 54, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        }
                                                    }
                                                    // At the end, health is clamped to 0 and the hero's
                                                    // targeting pointers to this guard are cleared.
                                                    // Animations 106, 107 and 135 leave a body with bits
                                                    // 32 and 64 set, bit 16 cleared, and a mark one
                                                    // depth lower, 18 px right of x when flipped, left
                                                    // otherwise. Other animations chain into 139 and
                                                    // count statistic 0.
                                                    if (IsAnimEnded()) {
                                                        if (m_blood > 0) {
                                                            m_blood = 0;
                                                        }
                                                        if (!(s_HeroMoveToEnemy == null || s_HeroMoveToEnemy != this)) {
                                                            s_HeroMoveToEnemy = null;
                                                        }
                                                        if (!(cAssassin.s_AttackEnemy == null || cAssassin.s_AttackEnemy != this)) {
                                                            cAssassin.s_AttackEnemy = null;
                                                        }
                                                        if (_nCrtAnim == 106 || _nCrtAnim == 107 || _nCrtAnim == 135) {
                                                            _flags &= -17;
                                                            _flags |= 32;
                                                            _flags |= 64;
                                                            if (cGame.m_canDrawBlood) {
                                                                AddRemoveAfterAnimEndedActor2(8, 67, 2, m_flipX, m_flipX ? m_pX + 18 : m_pX - 18, m_pY, m_z_order - 1);
                                                            }
                                                        } else {
                                                            SetAnim(139);
                                                            cGame.AddStatistic(0);
                                                        }
                                                    }
                                                    break enemyUpdate;
                                                case 1:
                                                    // Animation 1 first turns toward the hero while in
                                                    // state 0 (flipX is true when the hero is to the
                                                    // right). It then moves 8 px per frame signed by
                                                    // facing, and ends in the fall animation 25.
                                                    if (m_state == 0) {
                                                        m_flipX = cGame.s_assassin.m_pX - m_pX > 0;
                                                    }
                                                    m_vX = m_flipX ? 2048 : -2048;
                                                    if (IsAnimEnded()) {
                                                        SetAnim(25);
                                                    }
                                                    break enemyUpdate;
                                                case 2:
                                                case 3:
                                                case 92: {
                                                    // A guard linked to a citizen (type 1) switches to
                                                    // 92.
                                                    if (m_params[7] != -1 && _nCrtAnim != 92) {
                                                        cActor linked = cGame.GetActorByUID(m_params[7]);
                                                        if (linked != null && linked.m_actorType == 1) {
                                                            SetAnim(92);
                                                        }
                                                    }
                                                    // Walking sets patrol speed 2 px per frame and
                                                    // refills m_Timer to 20 every walking frame, so each
                                                    // pause starts from 20.
                                                    if (_nCrtAnim == 3) {
                                                        isWalk = true;
                                                        m_vX = m_flipX ? -512 : 512;
                                                        m_Timer = 20;
                                                    }
                                                    if (isWalk) {
                                                        // Patrol limits are in 30 px tiles from home, and
                                                        // division truncates toward zero. With home 300 and
                                                        // left limit 2, x 230 gives -70 / 30 = -2 (no turn),
                                                        // while x 200 gives -3 < -2 (turn if flipX is set).
                                                        // Only a guard still facing outward turns, so after
                                                        // flipping it walks back.
                                                        int homeX = m_params[3];
                                                        int leftRange = m_params[5];
                                                        int rightRange = m_params[6];
                                                        boolean turn;
                                                        if (!IsFaceWall() && !isOnEdgeFront()) {
                                                            turn = (m_pX - homeX) / 30 < -leftRange && m_flipX || (m_pX - homeX) / 30 > rightRange && !m_flipX;
                                                        } else {
                                                            // At a wall or ledge the guard always turns. On a
                                                            // ledge while moving, it is first shifted 3 px, left
                                                            // when flipX is set and right otherwise.
                                                            if (isOnEdgeFront() && m_vX != 0) {
                                                                m_pX += m_flipX ? -3 : 3;
                                                            }
                                                            turn = true;
                                                        }
                                                        if (turn) {
                                                            cActor boat;
                                                            // While the guard is not on an item and m_params[7]
                                                            // names an existing type-51 actor, the turn is
                                                            // skipped.
                                                            boolean waitForBoat = s_enemyStandOnItem == null && m_params[7] > 0 && (boat = cGame.GetActorByUID(m_params[7])) != null && boat.m_actorType == 51;
                                                            if (!waitForBoat) {
                                                                // The turn stands the guard in 2 while m_Timer
                                                                // counts down; animation 2 does not refill it.
                                                                // Starting from 20, the pause lasts 21 frames (19
                                                                // more decrements, then the reset frame). After that
                                                                // walking resumes in 3 with facing flipped.
                                                                SetAnim(2);
                                                                if (m_Timer > 0) {
                                                                    m_Timer--;
                                                                } else {
                                                                    m_Timer = 20;
                                                                    SetAnim(3);
                                                                    m_flipX = !m_flipX;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Blind guards never raise state 1 here and are not
                                                    // tested against normal attacks in these animations.
                                                    if (!m_enemyBlind) {
                                                        if (EnemyCheckAlert(cGame.s_assassin)) {
                                                            m_state = 1;
                                                        }
                                                    } else {
                                                        checkAttacked = false;
                                                    }
                                                    // `&&` binds tighter than `||`, so attack AI runs
                                                    // unless m_params[14] is 1, 6 or 7 and
                                                    // enemyBeTopKilled() also returns true.
                                                    needAttackAI = m_params[14] != 1 && m_params[14] != 6 && m_params[14] != 7 || !enemyBeTopKilled();
                                                    // With the hero in animation 297 within 12 px, a
                                                    // hint key shows 85 px above the guard. Holding key
                                                    // mask 65568 idles the guard, stores it in
                                                    // s_scanActor and starts the hero's rope move.
                                                    // Moving away, or the hero leaving 297, removes the
                                                    // hint.
                                                    if (cGame.s_assassin._nCrtAnim == 297) {
                                                        if (Math.abs(m_pX - cGame.s_assassin.m_pX) < 12) {
                                                            AddHintKey(8, m_pX, m_pY - 85);
                                                            if (cGame.IsKeyHold(65568)) {
                                                                SetAnim(2);
                                                                cGame.s_assassin.SetAnim(298);
                                                                s_scanActor = this;
                                                                DestroyKeyActor();
                                                                cGame.s_assassin.SetAnimShootRope();
                                                            }
                                                        } else {
                                                            DestroyKeyActor();
                                                        }
                                                    } else if (cGame.s_assassin._nCrtPrevAnim == 297) {
                                                        DestroyKeyActor();
                                                    }
                                                    // In idle and patrol animations the kill test always
                                                    // runs, whatever the facing.
                                                    checkKilled = true;
                                                    break decided;
                                                }
                                                case 4:
                                                case 22:
                                                    // Chase animation 4 runs at 8 px per frame and 22 at
                                                    // 2. Reaching a ledge ends the chase, resets the
                                                    // found counter and returns to walking or idling.
                                                    if (isOnEdgeFront()) {
                                                        cGame.s_FoundCounter = 0;
                                                        m_state = 0;
                                                        if (isWalk) {
                                                            SetAnim(3);
                                                            break enemyUpdate;
                                                        }
                                                        SetAnim(2);
                                                        break enemyUpdate;
                                                    }
                                                    CheckEnvironment(true);
                                                    if (_nCrtAnim == 4) {
                                                        m_vX = m_flipX ? -2048 : 2048;
                                                    } else {
                                                        m_vX = m_flipX ? -512 : 512;
                                                    }
                                                    // Touching the hero with no extra link sets m_Timer
                                                    // to 3 and switches to 23; otherwise the battle AI
                                                    // decides. Both paths turn the kill test off and the
                                                    // attack test on.
                                                    if (IsRectCrossing(cGame.s_assassin._rect, _rect) && _extraLink == null) {
                                                        m_Timer = 3;
                                                        SetAnim(23);
                                                        checkKilled = false;
                                                        checkAttacked = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    SwordmanDoBattleAI();
                                                    checkKilled = false;
                                                    checkAttacked = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 5:
                                                    // When 5 ends, the guard resumes chasing (4) only if
                                                    // m_dest_pX is nonzero; the battle AI runs either
                                                    // way.
                                                    s_Target = this;
                                                    if (IsAnimEnded()) {
                                                        if (m_dest_pX != 0) {
                                                            SetAnim(4);
                                                        }
                                                        DestroyKeyActor();
                                                        m_Timer = 0;
                                                        SwordmanDoBattleAI();
                                                        needAttackAI = true;
                                                        checkAttacked = true;
                                                        break decided;
                                                    }
                                                    break attacked;
                                                case 6:
                                                    // Animation 6 keeps its incoming velocity, or stops
                                                    // at a ledge behind or a wall. While moving it gets
                                                    // a 1280 acceleration signed by facing. Effects
                                                    // spawn on frame 1, state stays 1, and it ends in
                                                    // 23.
                                                    DestroyKeyActor();
                                                    CheckEnvironment(true);
                                                    if (isOnEdgeBack() || CheckWall()) {
                                                        m_vX = 0;
                                                    }
                                                    if (m_vX != 0) {
                                                        m_aX = this.m_flipX ? -1280 : 1280;
                                                    }
                                                    if (_nCrtAFrame == 1) {
                                                        AddRemoveAfterAnimEndedActor2(8, 54, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 0, m_flipX, m_pX, m_pY - 40, 300);
                                                        }
                                                    }
                                                    m_state = 1;
                                                    if (IsAnimEnded()) {
                                                        SetAnim(23);
                                                    }
                                                    break enemyUpdate;
                                                case 11:
                                                    if (IsAnimEnded()) {
                                                        // Animation 11 chains into 12 at its end.
                                                        DestroyKeyActor();
                                                        SetAnim(12);
                                                        needAttackAI = true;
                                                        checkAttacked = true;
                                                        break decided;
                                                    }
                                                    break attacked;
                                                case 12:
                                                    // If the hero, in animation 6 and facing this guard,
                                                    // is inside the guard's attack rectangle, the hero
                                                    // gets message 34 and the guard enters 18. The
                                                    // finisher prompt follows only when m_params[0] is
                                                    // 2, or 0 with health at most half the maximum.
                                                    if (IsRectCrossing(cGame.s_assassin._rect, _rectAtt) && cGame.s_assassin.IsFaceTo(this) && cGame.s_assassin._nCrtAnim == 6) {
                                                        cGame.s_assassin.SendMessage(34, 0, 0, this);
                                                        SetAnim(18);
                                                        if (!(m_params[0] == 2 || (m_params[0] == 0 && m_blood <= ENEMY_MAX_BLOOD[cGame.s_difficulty] / 2))) {
                                                            break enemyUpdate;
                                                        }
                                                        s_HeroMoveToEnemy = this;
                                                        cAssassin.s_assNeedPressKey = true;
                                                        // Slow motion at factor 2 halves animation and
                                                        // motion for all actors while the prompt is open; 18
                                                        // stops it on success or at its end.
                                                        StartSlowMotion(2);
                                                        if (m_params[0] == 2) {
                                                            AddHintKey(8, m_pX, m_pY - 85);
                                                        }
                                                        break enemyUpdate;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        if (m_params[0] == 2) {
                                                            SetAnim(23);
                                                            m_Timer = 10;
                                                            checkKilled = false;
                                                            checkAttacked = true;
                                                            needAttackAI = true;
                                                            break decided;
                                                        }
                                                        SetAnim(23);
                                                        m_Timer = 10;
                                                        checkKilled = false;
                                                        checkAttacked = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    checkKilled = false;
                                                    checkAttacked = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 16:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(17);
                                                        m_Timer = 16;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 17:
                                                    // A hero sword swing that reaches a guard in 17 is
                                                    // turned aside: the hero switches to 8, the sword
                                                    // light gets bit 128, and the guard's remaining
                                                    // logic is skipped.
                                                    if (cGame.s_assassin._rectAtt[0] != cGame.s_assassin._rectAtt[2] && IsRectCrossing(_rect, cGame.s_assassin._rectAtt) && cAssassin.IsAssassinSwingSword()) {
                                                        if (cGame.s_assassin._nCrtAnim != 8) {
                                                            cGame.s_assassin.SetAnim(8);
                                                            cGame.s_SwordLight._flags |= 128;
                                                        }
                                                        break enemyUpdate;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        // When 17 ends, guards with m_params[0] == 2 loop
                                                        // back to 11; others go to 23.
                                                        if (m_params[0] == 2) {
                                                            SetAnim(11);
                                                            needAttackAI = true;
                                                            break decided;
                                                        }
                                                        SetAnim(23);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 18:
                                                    CheckEnvironment(true);
                                                    // Animation 18 is the finisher window under the same
                                                    // rule as the counter; tutorial step 2 runs on frame
                                                    // 3 for m_params[0] == 2.
                                                    if (m_params[0] == 2 || (m_params[0] == 0 && m_blood <= ENEMY_MAX_BLOOD[cGame.s_difficulty] / 2)) {
                                                        if (m_params[0] == 2 && _nCrtAFrame == 3) {
                                                            ProcessFightTurorial(2);
                                                        }
                                                        if (s_HeroMoveToEnemy == this) {
                                                            cAssassin.s_assNeedPressKey = false;
                                                            if (cGame.s_assassin.s_onGround && cGame.IsKeyPressed(65568)) {
                                                                // Math.abs(Integer.MIN_VALUE) stays negative but is
                                                                // even, so the remainder is always 0 or 1 and the
                                                                // default case never runs.
                                                                switch (Math.abs(GLLib.s_math_random.nextInt()) % 2) {
                                                                    case 0:
                                                                        cGame.s_assassin.SetAnim(183);
                                                                        break;
                                                                    case 1:
                                                                        cGame.s_assassin.SetAnim(184);
                                                                        break;
                                                                    default:
                                                                        break;
                                                                }
                                                                cGame.enableBlur();
                                                                DestroyKeyActor();
                                                                cAssassin.s_assNeedPressKey = false;
                                                                StopSlowMotion();
                                                            }
                                                        }
                                                    }
                                                    if (IsAnimEnded()) {
                                                        cAssassin.s_assNeedPressKey = false;
                                                        SetAnim(23);
                                                        DestroyKeyActor();
                                                        StopSlowMotion();
                                                        needAttackAI = true;
                                                        checkAttacked = true;
                                                        break decided;
                                                    }
                                                    break attacked;
                                                case 20:
                                                    if (IsAnimEnded()) {
                                                        if (m_blood > 0) {
                                                            m_blood = 0;
                                                        }
                                                        DestroySonActor();
                                                        SetAnim(139);
                                                        cGame.AddStatistic(0);
                                                    }
                                                    break enemyUpdate;
                                                case 21:
                                                    // The effect spawns on the first tick of frame 2
                                                    // only.
                                                    if (_nCrtAFrame == 2 && _nCrtTime == 0 && cGame.m_canDrawBlood) {
                                                        AddRemoveAfterAnimEndedActor2(8, 67, 1, m_flipX, m_pX, m_pY - 40, 300);
                                                    }
                                                    if (!(s_enemyStandOnItem == null || s_enemyStandOnItem.m_actorType != 51 || s_enemyStandOnItem.m_vX == 0)) {
                                                        m_vX = s_enemyStandOnItem.m_vX;
                                                    }
                                                    // When 21 ends, health is clamped and state becomes
                                                    // 2, with bits 32 and 64 set and bit 16 cleared; the
                                                    // mark goes 2 px below the feet.
                                                    if (IsAnimEnded()) {
                                                        if (m_blood > 0) {
                                                            m_blood = 0;
                                                        }
                                                        m_state = 2;
                                                        _flags &= -17;
                                                        _flags |= 64;
                                                        _flags |= 32;
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 2, m_flipX, m_pX, m_pY + 2, m_z_order - 1);
                                                        }
                                                    }
                                                    break enemyUpdate;
                                                case 23:
                                                    CheckEnvironment(true);
                                                    DestroySonActor();
                                                    // Animation 23 moves 2 px per frame opposite to the
                                                    // chase direction used by 4 and 22, and stops at a
                                                    // ledge behind.
                                                    m_vX = this.m_flipX ? 512 : -512;
                                                    SwordmanDoBattleAI();
                                                    if (isOnEdgeBack()) {
                                                        m_aX = 0;
                                                        m_vX = 0;
                                                        checkKilled = false;
                                                        checkAttacked = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    checkKilled = false;
                                                    checkAttacked = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 24: {
                                                    // Animation 24 holds the hero at the top centre of
                                                    // this rectangle. Both _posX/_posY are written as
                                                    // well, so the fraction sync does not shift the hero
                                                    // next frame.
                                                    cGame.s_FoundCounter = 60;
                                                    cActor assassin = cGame.s_assassin;
                                                    cGame.s_assassin.m_vY = 0;
                                                    assassin.m_vX = 0;
                                                    cGame.s_assassin.m_pY = _rect[1];
                                                    cGame.s_assassin.m_pX = (_rect[0] + _rect[2] >> 1);
                                                    cGame.s_assassin._posY = cGame.s_assassin.m_pY << 8;
                                                    cGame.s_assassin._posX = cGame.s_assassin.m_pX << 8;
                                                    // m_Timer-- tests the old value, so m_Timer 3
                                                    // releases the hero on the 4th frame (3, 2, 1, then
                                                    // 0).
                                                    if (m_Timer-- <= 0) {
                                                        cGame.s_assassin.SetAnimFallDown(0);
                                                        cGame.s_assassin.DestroyKeyActor();
                                                        // On release the hero is placed one hero-width
                                                        // beside the rectangle, on the first side whose tile
                                                        // value is below 12, left first. For example, a 20
                                                        // px hero beside rect 100..140 tests x 80, then 160.
                                                        // If neither side qualifies, the hero stays centred.
                                                        int w = cGame.s_assassin._rect[2] - cGame.s_assassin._rect[0];
                                                        int leftX = _rect[0] - w;
                                                        int rightX = w + _rect[2];
                                                        int y = _rect[1];
                                                        s_assPhyLeft = GetTileset(leftX / 30, y / 30);
                                                        s_assPhyRight = GetTileset(rightX / 30, y / 30);
                                                        if (s_assPhyLeft < 12) {
                                                            cGame.s_assassin.m_pX = leftX;
                                                            cGame.s_assassin.m_flipX = false;
                                                        } else if (s_assPhyRight < 12) {
                                                            cGame.s_assassin.m_pX = rightX;
                                                            cGame.s_assassin.m_flipX = true;
                                                        }
                                                        m_state = 1;
                                                        SetAnim(5);
                                                        checkKilled = true;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    checkKilled = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                }
                                                case 25:
                                                    // Falling: vY is set back to 5120 every frame after
                                                    // the zeroing above. The 2048 of aY is added only
                                                    // after the position step and then discarded, so the
                                                    // guard drops a steady 20 px per frame.
                                                    _son = null;
                                                    m_vX = 0;
                                                    m_aY = 2048;
                                                    m_vY = 5120;
                                                    s_Target = null;
                                                    if (cGame.s_assassin.m_state <= 1) {
                                                        cGame.s_FoundCounter = 0;
                                                    }
                                                    if (!checkEnemyStandonItem()) {
                                                        // The first falling frame records where the fall
                                                        // began.
                                                        if (m_params[2] == -1) {
                                                            m_params[2] = m_pY;
                                                        }
                                                        int t = GetTileset(m_pX / 30, m_pY / 30);
                                                        // Tile values below 18, other than 2 and 3, count as
                                                        // air, so the fall continues.
                                                        if (t < 18 && t != 2 && t != 3) {
                                                            break enemyUpdate;
                                                        }
                                                        // Landing snaps to one pixel below the tile row's
                                                        // top: y 367 becomes 12 * 30 + 1 = 361.
                                                        m_pY = ((m_pY / 30) * 30) + 1;
                                                        m_aY = 0;
                                                        m_aX = 0;
                                                        m_vY = 0;
                                                        m_vX = 0;
                                                        // Falls of at most 120 px (4 tiles) land with
                                                        // SetSwordAnim(40, 2); longer falls, or landing on
                                                        // tiles 2 or 3, use (43, 0). m_params[2] then
                                                        // returns to -1 so the next fall records afresh.
                                                        if (!(t == 2 || t == 3)) {
                                                            if (m_pY - m_params[2] <= 120) {
                                                                SetSwordAnim(40, 2);
                                                            } else {
                                                                SetSwordAnim(43, 0);
                                                            }
                                                        } else {
                                                            SetSwordAnim(43, 0);
                                                        }
                                                        m_params[2] = -1;
                                                        break enemyUpdate;
                                                    }
                                                    break;
                                                case 27:
                                                    _son = null;
                                                    // Animation 27 leads into the fall 25 once it ends.
                                                    if (IsAnimEnded()) {
                                                        SetAnim(25);
                                                        break enemyUpdate;
                                                    }
                                                    break;
                                                case 85: {
                                                    // Knockback 85 gets a 1280 acceleration signed by
                                                    // facing while moving. On a side hit, velocity is
                                                    // reversed and pushed 2560 further, applied at once,
                                                    // then all motion stops. Unflipped with vX -3000, it
                                                    // becomes 5560 and _posX jumps about 21.7 px. m_pX
                                                    // is recomputed because _posX changed after the
                                                    // motion step.
                                                    DestroyKeyActor();
                                                    boolean isLeftRight = CheckLeftRight();
                                                    if (m_vX != 0) {
                                                        if (this.m_flipX) {
                                                            m_aX = -1280;
                                                            if (isLeftRight) {
                                                                m_vX = -m_vX - 2560;
                                                                _posX += m_vX;
                                                            }
                                                        } else {
                                                            m_aX = 1280;
                                                            if (isLeftRight) {
                                                                m_vX = -m_vX + 2560;
                                                                _posX += m_vX;
                                                            }
                                                        }
                                                        m_pX = _posX >> 8;
                                                        if (isLeftRight) {
                                                            m_aY = 0;
                                                            m_aX = 0;
                                                            m_vY = 0;
                                                            m_vX = 0;
                                                        }
                                                    }
                                                    // When 85 ends the guard enters 174 one depth above
                                                    // the hero.
                                                    if (IsAnimEnded()) {
                                                        m_vY = 0;
                                                        m_vX = 0;
                                                        SetAnim(174);
                                                        m_z_order = cGame.s_assassin.m_z_order + 1;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                }
                                                case 96:
                                                    // Animation 96 keeps updating through cinematics. At
                                                    // its end the guard frees cAssassin.s_canBeAttack if
                                                    // it holds it, then removes itself.
                                                    _flags |= 512;
                                                    if (_nCrtAnim == 97) {
                                                        m_vY = 960;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        if (cAssassin.s_canBeAttack == this) {
                                                            cAssassin.s_canBeAttack = null;
                                                        }
                                                        cGame.RemoveActor(this);
                                                    }
                                                    break enemyUpdate;
                                                case 99:
                                                    // Animation 99 always allows the kill test; attack
                                                    // AI is off once enemyBeTopKilled() holds.
                                                    if (enemyBeTopKilled()) {
                                                        checkKilled = true;
                                                        needAttackAI = false;
                                                        break decided;
                                                    }
                                                    checkKilled = true;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 117:
                                                    // Health is pinned at 0 through 117; its end counts
                                                    // statistics 0 and 3 and removes the guard.
                                                    m_blood = 0;
                                                    if (IsAnimEnded()) {
                                                        cGame.AddStatistic(0);
                                                        cGame.AddStatistic(3);
                                                        cGame.RemoveActor(this);
                                                    }
                                                    break enemyUpdate;
                                                case 133:
                                                    // Animations 133 and 145 copy the hero's position,
                                                    // frame index and tick while the hero stays in 270
                                                    // or 271 respectively; otherwise the guard drops to
                                                    // 135. Animation 134 drops to 135 once the hero
                                                    // leaves 271.
                                                    if (cGame.s_assassin._nCrtAnim != 270) {
                                                        SetAnim(135);
                                                        break enemyUpdate;
                                                    }
                                                    m_pX = cGame.s_assassin.m_pX;
                                                    m_pY = cGame.s_assassin.m_pY;
                                                    _nCrtAFrame = cGame.s_assassin._nCrtAFrame;
                                                    _nCrtTime = cGame.s_assassin._nCrtTime;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 134:
                                                    if (cGame.s_assassin._nCrtAnim != 271) {
                                                        SetAnim(135);
                                                        break enemyUpdate;
                                                    }
                                                    break;
                                                case 138:
                                                    // When 138 ends with an extra link, the linked actor
                                                    // enters 3 with blood drawing or 10 without, sound
                                                    // 19 plays, and the link is dropped.
                                                    if (IsAnimEnded() && _extraLink != null) {
                                                        if (cGame.m_canDrawBlood) {
                                                            _extraLink.SetAnim(3);
                                                        } else {
                                                            _extraLink.SetAnim(10);
                                                        }
                                                        cGame.PlaySound(19);
                                                        _extraLink = null;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 139:
                                                    if (IsAnimEnded()) {
                                                        _flags &= -17;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                        if (cGame.m_canDrawBlood) {
                                                            AddRemoveAfterAnimEndedActor2(8, 67, 2, m_flipX, m_pX, m_pY, m_z_order - 1);
                                                        }
                                                    }
                                                    break enemyUpdate;
                                                case 140:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(23);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 142:
                                                    // Animation 142 adds 15 px of drop per frame until
                                                    // grounded, then 143; the end of 143 zeroes health
                                                    // and sets bits 32 and 64.
                                                    m_pY += 15;
                                                    CheckEnvironment(true);
                                                    if (s_onGround) {
                                                        SetAnim(143);
                                                    }
                                                    break enemyUpdate;
                                                case 143:
                                                    if (IsAnimEnded()) {
                                                        m_blood = 0;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                    }
                                                    break enemyUpdate;
                                                case 144:
                                                    // Animation 144 runs tutorial step 1 on frame 3,
                                                    // turns aside hero swings like 17, checks blocking,
                                                    // and at its end returns to 23 and removes the
                                                    // hero's hint.
                                                    if (_nCrtAFrame == 3) {
                                                        ProcessFightTurorial(1);
                                                    }
                                                    if (cGame.s_assassin._rectAtt[0] != cGame.s_assassin._rectAtt[2] && IsRectCrossing(_rect, cGame.s_assassin._rectAtt) && cAssassin.IsAssassinSwingSword() && cGame.s_assassin._nCrtAnim != 8) {
                                                        cGame.s_assassin.SetAnim(8);
                                                        cGame.s_SwordLight._flags |= 128;
                                                    }
                                                    CheckBlockAssassin();
                                                    if (IsAnimEnded()) {
                                                        SetAnim(23);
                                                        cGame.s_assassin.DestroyKeyActor();
                                                    }
                                                    break enemyUpdate;
                                                case 145:
                                                    if (cGame.s_assassin._nCrtAnim != 271) {
                                                        SetAnim(135);
                                                        break enemyUpdate;
                                                    }
                                                    m_pX = cGame.s_assassin.m_pX;
                                                    m_pY = cGame.s_assassin.m_pY;
                                                    _nCrtAFrame = cGame.s_assassin._nCrtAFrame;
                                                    _nCrtTime = cGame.s_assassin._nCrtTime;
                                                    needAttackAI = true;
                                                    break decided;
                                                case 168:
                                                    // When 168 ends, the guard is counted as killed and
                                                    // enters 169, rising toward the hero's current y at
                                                    // depth 301. The hero goes to 293 with bit 64
                                                    // cleared.
                                                    if (IsAnimEnded()) {
                                                        DestroyKeyActor();
                                                        m_blood = 0;
                                                        SetAnim(169);
                                                        cGame.AddStatistic(0);
                                                        cGame.AddStatistic(3);
                                                        cGame.s_assassin.SetAnim(293);
                                                        cGame.s_assassin._flags &= -65;
                                                        this.m_dest_pY = cGame.s_assassin.m_pY;
                                                        this.m_z_order = 301;
                                                    }
                                                    break enemyUpdate;
                                                case 169:
                                                    // Animation 169 rises 8 px per frame until the
                                                    // rectangle's top reaches m_dest_pY, then stops with
                                                    // bits 32 and 64 set.
                                                    _flags |= 512;
                                                    GetRect();
                                                    m_vY = -2048;
                                                    if (_rect[1] <= m_dest_pY) {
                                                        m_vY = 0;
                                                        _flags |= 32;
                                                        _flags |= 64;
                                                    }
                                                    break enemyUpdate;
                                                case 174:
                                                    ProcessFightTurorial(0);
                                                    // Animation 174 runs tutorial step 0. Touching the
                                                    // hero starts the quick-press: guard 175, and the
                                                    // hero goes to 310, stopped at this x and facing
                                                    // opposite. QuickPress_key becomes 40 and this actor
                                                    // becomes ActorBeQte.
                                                    if (IsRectCrossing(_rect, cGame.s_assassin._rect)) {
                                                        SetAnim(175);
                                                        cGame.s_assassin.SetAnim(310);
                                                        cActor assassin = cGame.s_assassin;
                                                        cGame.s_assassin.m_vY = 0;
                                                        assassin.m_vX = 0;
                                                        cGame.s_assassin.m_aY = 0;
                                                        assassin.m_aX = 0;
                                                        cGame.s_assassin.m_pX = m_pX;
                                                        cGame.s_assassin.m_flipX = !m_flipX;
                                                        DestroyKeyActor();
                                                        QuickPress_key = 40;
                                                        ActorBeQte = this;
                                                        m_vY = 0;
                                                        m_vX = 0;
                                                        break enemyUpdate;
                                                    }
                                                    if (IsAnimEnded()) {
                                                        SetAnim(140);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 175:
                                                    // Animation 175 ends in 177 if the hero dies. A
                                                    // successful press of key mask 65568 kills the guard
                                                    // (176, hero 311), while QuickPress_key at 0 fails
                                                    // (177, hero 312). Setting 311 or 312 keeps the
                                                    // abort test below from firing on the same frame.
                                                    if (cAssassin.isHeroDead()) {
                                                        SetAnim(177);
                                                        DestroyKeyActor();
                                                        m_z_order = 100;
                                                        break enemyUpdate;
                                                    }
                                                    AddHintKey(8, cGame.s_assassin.m_pX, cGame.s_assassin.m_pY - 85);
                                                    if (QuickPressKey_Special(65568, 80)) {
                                                        QuickPress_key = 0;
                                                        DestroyKeyActor();
                                                        m_blood = 0;
                                                        SetAnim(176);
                                                        cGame.PlaySound(27);
                                                        CreateSpecialKilledSoul();
                                                        cGame.s_assassin.SetAnim(311);
                                                        s_HeroMoveToEnemy = null;
                                                        m_blood = 0;
                                                        m_z_order = 100;
                                                        cGame.enableBlur();
                                                        ActorBeQte = null;
                                                    } else if (QuickPress_key == 0) {
                                                        SetAnim(177);
                                                        DestroyKeyActor();
                                                        cGame.s_assassin.SetAnim(312);
                                                        m_z_order = 100;
                                                        ActorBeQte = null;
                                                    }
                                                    // Any other hero animation aborts the sequence into
                                                    // 177.
                                                    if (cGame.s_assassin._nCrtAnim != 310 && cGame.s_assassin._nCrtAnim != 311 && cGame.s_assassin._nCrtAnim != 312) {
                                                        SetAnim(177);
                                                        DestroyKeyActor();
                                                        m_z_order = 100;
                                                        ActorBeQte = null;
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 176:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(139);
                                                        cGame.AddStatistic(0);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 177:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(140);
                                                        needAttackAI = true;
                                                        break decided;
                                                    }
                                                    break;
                                                case 179:
                                                    if (IsAnimEnded()) {
                                                        SetAnim(2);
                                                    }
                                                    break enemyUpdate;
                                                default:
                                                    break;
                                            }
                                            needAttackAI = true;
                                            break decided;
                                        }
                                        needAttackAI = true;
                                        checkAttacked = true;
                                    }
                                    // Leaving animation 6 drops the child actor.
                                    if (_nCrtPrevAnim == 6) {
                                        _son = null;
                                    }
                                    // Look for an active stab trap touching this guard.
                                    boolean stabbed = false;
                                    // Only the first s_paint_actors_num entries of s_paintActors
                                    // are scanned; the first active type-44 actor in animation 0
                                    // whose attack rectangle meets this guard counts.
                                    int index = 0;
                                    while (true) {
                                        if (index >= cGame.s_paint_actors_num) {
                                            break;
                                        } else if (cGame.s_paintActors[index] != null && cGame.s_paintActors[index].m_actorType == 44 && cGame.s_paintActors[index]._nCrtAnim == 0 && cGame.s_paintActors[index]._rectAtt != null && _rect != null && IsRectCrossing(_rect, cGame.s_paintActors[index]._rectAtt)) {
                                            stabbed = true;
                                            break;
                                        } else {
                                            index++;
                                        }
                                    }
                                    boolean killedByStab = false;
                                    // A guard already in 20 is not restarted.
                                    if (stabbed && _nCrtAnim != 20) {
                                        m_blood = 0;
                                        SetAnim(20);
                                        killedByStab = true;
                                    }
                                    // Knockback 85 keeps its own velocity, so it is not carried by
                                    // an item.
                                    if (_nCrtAnim != 85) {
                                        checkEnemyStandonItem();
                                        if (!(s_enemyStandOnItem == null || s_enemyStandOnItem.m_actorType != 51 || s_enemyStandOnItem.m_vX == 0)) {
                                            m_vX = s_enemyStandOnItem.m_vX;
                                        }
                                    }
                                    // With no ground in the tile at the feet or the one below, and
                                    // no item underneath, the guard enters 27, which leads into
                                    // the fall 25.
                                    if (!isOnGround(m_pX / 30, m_pY / 30) && !isOnGround(m_pX / 30, (m_pY / 30) + 1) && s_enemyStandOnItem == null) {
                                        SetAnim(27);
                                    }
                                    // A stab kill skips blocking, damage tests, AI and detection
                                    // this frame, and clears the target.
                                    if (killedByStab) {
                                        s_Target = null;
                                        if (cGame.s_assassin.m_state <= 1) {
                                            cGame.s_FoundCounter = 0;
                                        }
                                    } else {
                                        if (EnemyCheckCanBlock()) {
                                            EnemyCheckBlock();
                                        }
                                        // `&&` and `||` short-circuit: the kill test runs first
                                        // when enabled, then the normal attack test, then the
                                        // boomerang test. The first success ends the guard's
                                        // update before AI or detection messages.
                                        if (checkKilled && EnemyCheckBeKilled() || checkAttacked && (EnemyCheckBeAttacked() || EnemyCheckBeAttackedByBoomerang())) {
                                            break enemyUpdate;
                                        }
                                        // Attack AI never runs while a cinematic is playing.
                                        if (!(cGame.s_Control != null && cGame.s_Control.IsCinematicRunning()) && needAttackAI) {
                                            SwordmanDoAttackAI();
                                        }
                                        // In state 0, bit 16 is cleared, and message 32 goes to
                                        // the hero only if the hero's state is above 2 and the
                                        // guard sees him. In other states bit 16 is set, and
                                        // message 32 goes out when hero state bit 1 is set, the
                                        // hero faces this guard and m_subState is nonzero.
                                        if (m_state == 0) {
                                            _flags &= -17;
                                            if (cGame.s_assassin.m_state > 2 && CheckPlayerInsight()) {
                                                cGame.s_assassin.SendMessage(32, 0, 0, this);
                                            }
                                        } else {
                                            _flags |= 16;
                                            if ((cGame.s_assassin.m_state & 1) != 0 && cGame.s_assassin.IsFaceTo(this) && m_subState != 0) {
                                                cGame.s_assassin.SendMessage(32, 0, 0, this);
                                            }
                                        }
                                        if ((cGame.s_assassin.m_state & 8) == 0) {
                                            CheckBlockAssassin();
                                        }
                                    }
                                }
                                break;
                            }
                            case 17:
                                UpdateArcher();
                                break;
                            case 47:
                                UpdateWindowGuard();
                                break;
                            case 50:
                                UpdateWindowArcher();
                                break;
                            case 73:
                                UpdateSpearGuard();
                                break;
                            default:
                                break;
                        }
                        // When a type 11, 17 or 73 actor has no health, the actor named by
                        // m_params[21] is moved onto it with bit 32 cleared. The link is then
                        // cleared so this runs once. Types 23, 47 and 50 never do this.
                        if ((m_actorType == 11 || m_actorType == 17 || m_actorType == 73) && m_blood <= 0 && m_params[21] != -1) {
                            cActor linked = cGame.GetActorByUID(m_params[21]);
                            if (linked != null) {
                                linked.m_pX = m_pX;
                                linked.m_pY = m_pY;
                                linked._flags &= -33;
                            }
                            m_params[21] = -1;
                        }
                        break;
                    }
                    case 14:
                        UpdateHint();
                        break;
                    case 15:
                        UpdateBox();
                        break;
                    case 16:
                        UpdateWeapon();
                        break;
                    case 18:
                        switch (_nCrtAnim) {
                            case 36:
                                // Type 18 in animation 36 gains 256 of horizontal speed per frame,
                                // signed by facing. While m_pY is below BoomerangPoints[73], vY
                                // grows by 256, but it is capped at 0 so it never turns positive.
                                if (m_flipX) {
                                    m_vX += 256;
                                } else {
                                    m_vX -= 256;
                                }
                                if (m_pY < cGame.s_assassin.BoomerangPoints[73]) {
                                    m_vY += 256;
                                }
                                if (m_vY >= 0) {
                                    m_vY = 0;
                                }
                                CheckEnvironment(true);
                                // A wall reverses horizontal speed and a ceiling reverses vertical
                                // speed; either switches to 37, and the actor removes itself when
                                // 37 ends.
                                if (CheckWall()) {
                                    m_vX = -m_vX;
                                    SetAnim(37);
                                }
                                if (s_faceWallTop) {
                                    m_vY = -m_vY;
                                    SetAnim(37);
                                }
                                // Distance is measured from cGame.s_Boomerang rather than this.
                                // More than 345 px from the hero removes the actor and clears the
                                // global.
                                if (Math.abs(cGame.s_Boomerang.m_pX - cGame.s_assassin.m_pX) > 345) {
                                    cGame.RemoveActor(this);
                                    cGame.s_Boomerang = null;
                                }
                                break;
                            case 37:
                                if (IsAnimEnded()) {
                                    cGame.RemoveActor(this);
                                    cGame.s_Boomerang = null;
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                    case 19:
                        UpdateJARItem();
                        break;
                    case 21:
                        // Type 21 past animation 1 returns at once, skipping the rectangle
                        // refresh, the facing bit and collision.
                        if (_nCrtAnim > 1) {
                            return;
                        }
                        UpdateHighSpeedBoss();
                        break;
                    case 22:
                        UpdateItem2();
                        break;
                    case 24:
                        UpdateHS_Weapon();
                        break;
                    case 25:
                        cGame.s_assassin.UpdateAssassinFly();
                        break;
                    case 27:
                        UpdateDoor();
                        break;
                    case 28:
                        UpdateHS_Bonus();
                        break;
                    case 29:
                        updateFemaleBoss();
                        break;
                    case 30:
                    case 54:
                        UpdateRifleMan();
                        break;
                    case 31:
                        UpdateLampLight();
                        break;
                    case 33:
                        UpdateFinalBoss();
                        break;
                    case 34:
                        updateShadow();
                        break;
                    case 36:
                        UpdateFinalBossShield();
                        break;
                    case 37:
                        UpdateCameraCtrl();
                        break;
                    case 40:
                        UpdateLamp();
                        break;
                    case 41:
                        UpdateBomb();
                        break;
                    case 42:
                        UpdateTimer();
                        break;
                    case 43:
                        UpdateCarriage();
                        break;
                    case 44:
                        updateStab();
                        break;
                    case 45:
                        UpdateFL_NPC();
                        break;
                    case 46:
                        UpdateAccelerator();
                        break;
                    case 51:
                        UpdateBoat();
                        break;
                    case 58:
                        updateButton();
                        break;
                    case 60:
                        updateSlate();
                        break;
                    case 61:
                        UpdateFinalBossWeapon();
                        break;
                    case 64:
                        UpdateJumpMan();
                        break;
                    case 66:
                        UpdatePlatForm();
                        break;
                    case 67:
                        updateOrnament();
                        break;
                    case 69:
                        updateMow();
                        break;
                    case 74:
                        UpdateSoul();
                        break;
                    case 76:
                        updateBush();
                        break;
                    default:
                        break;
                }
                // The rectangle is refreshed after behaviour so collision uses this frame's final
                // position.
                if (_rectNeedUpdate) {
                    GetRect();
                }
                if (this.m_flipX) {
                    _flags |= 1;
                } else {
                    _flags &= -2;
                }
                // Every actor except the hero resolves collision against the hero using the flags
                // and rectangle just updated.
                if (m_actorType != 0) {
                    Common_Update_Collide_Actor(cGame.s_assassin, _flags, _rect);
                }
            }
        }
    }

/*
 * Keeps one actor's animation timing, motion, flags and cinematic state, and runs scripted
 * cinematics for the whole scene. UpdateCinematic is called once per frame. It advances
 * s_cinematicsFrameTime and walks every track of cGame.s_cinematics[s_curCinematicID], keeping one
 * read cursor per track in s_curFramePos. It applies camera moves, actor moves, animation, flag
 * and control commands once their key frame arrives, and calls EndCinematic when every track is
 * used up. UpdateRidePos, UpdateSpriteAnim and createBoomerang change cGame's shared statics
 * (camera, s_Control, s_assassin, the actor list) and the actor being ridden.
 */
	public int _nPauseTime;				// how many frames to pause between animation frames
	/**
	 * UpdateSpriteAnim increments this with _nCrtTime on every counted tick, but it is not reset
	 * there when _nCrtTime wraps to 0.
	 */
	private int _nTotTime;			// total time spent on this animation

	//	logic
	public int m_state;
	
	public int m_aY;				// acceleration vector

	public int m_z_order;			// where to render cActor
	public ASprite _sprite;		// animation data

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
	/**
	 * One byte cursor per track; a track counts as finished once its cursor is within 2 bytes of
	 * the end.
	 */
	private int[] s_curFramePos;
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
			EndCinematic();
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

/*
 * Keeps per-actor state for an animated game actor: position, facing, animation frame, health and
 * a small dialog state array, and draws a speech bubble and a five-slot trail of shadow copies
 * behind the actor. Each frame, updateLinkShadow shifts the trail and paintLinkShadow draws it,
 * and both need linkShadow to be non-null with five entries (checked through hasLinkShdow).
 * showLevelDialog needs initDialogParam or other setup to have filled m_dialog_param first, and it
 * advances the text one page each time its countdown runs out. Screen placement always subtracts
 * the shared camera position in cGame from world coordinates.
 */
    /**
     * Indexed by getDamageBloodByBoss; entries 0 to 5 must exist.
     */
    private static int[] FEMALE_BOSS_DAMAGE_BLOOD;
    /**
     * Ten slots: 0 and 4 are the start and count passed to DrawPageB, 1 bounds them, 2 is a
     * countdown reset from 3, 5 and 6 are the current and last index, and 7, 8 and 9 are flags.
     */
    public int m_dialog_param[];
    
    /**
     * Maps the current animation to a damage entry; 18 and 19 share entry 4, and any unlisted
     * animation gives 0.
     */
    public final int getDamageBloodByBoss()
    {
        int i = 0;
        switch(_nCrtAnim)
        {
        default:
            break;
        case 8:
            i = FEMALE_BOSS_DAMAGE_BLOOD[0];
            break;
        case 10:
            i = FEMALE_BOSS_DAMAGE_BLOOD[1];
            break;
        case 11:
            i = FEMALE_BOSS_DAMAGE_BLOOD[2];
            break;
        case 12:
            i = FEMALE_BOSS_DAMAGE_BLOOD[3];
            break;
        case 18:
            i = FEMALE_BOSS_DAMAGE_BLOOD[4];
            break;
        case 19:
            i = FEMALE_BOSS_DAMAGE_BLOOD[4];
            break;
        case 3:
            i = FEMALE_BOSS_DAMAGE_BLOOD[5];
            break;
        }
        return i;
    }
    
    public final boolean hasLinkShdow()
    {
        return linkShadow != null;
    }
    
    /**
     * Fills all ten slots with -1 only on the first call, so a dialog already in progress is kept.
     */
    public final void initDialogParam()
    {
        if(m_dialog_param == null)
        {
            m_dialog_param = new int[10];
            for(int i = 0; i < 10; i++)
                m_dialog_param[i] = -1;
        }
    }
    
    public final boolean isCinematicControlActor()
    {
        return m_actorType == 11 || m_actorType == 17 || m_actorType == 23 || m_actorType == 1 || m_actorType == 43 || m_actorType == 40 || m_actorType == 45 || m_actorType == 51;
    }
    
    /**
     * A true result also calls DestroyKeyActor, so calling this more than once on a dead actor
     * repeats that call.
     */
    public final boolean isEnemyDead()
    {
        boolean flag = false;
        if(m_blood <= 0)
        {
            flag = true;
            DestroyKeyActor();
        }
        return flag;
    }
    
    public final boolean isOnDeathGround()
    {
        // Tiles are 30 pixels square, so m_pX 95 and m_pY 61 read tile column 3, row 2.
        return GetTileset(m_pX / 30, m_pY / 30) == 2;
    }
    
    public final boolean isOnGround()
    {
        // Checks the tile column one step ahead in the facing direction, for example column 2
        // instead of 3 when flipped.
        return isOnGround(m_pX / 30 + (m_flipX ? -1 : 1), m_pY / 30);
    }
    
    /**
     * Draws only slots that differ from the actor's own position and are not parked at the
     * -240/-160 sentinel; each slot is moved into screen space for Render and then moved back, so
     * its stored world position is unchanged.
     */
    public final void paintLinkShadow()
    {
        int i = 0;
        do
        {
            if(i >= 5)
                break;
            if(linkShadow[i].posX != m_pX && linkShadow[i].posX > -240 || linkShadow[i].posY != m_pY && linkShadow[i].posY > -160)
            {
                linkShadow[i].Update(GLLib.s_game_currentFrameNB);
                linkShadow[i].posX -= cGame.s_cameraX;
                linkShadow[i].posY -= cGame.s_cameraY;
                linkShadow[i].Render();
                linkShadow[i].posX += cGame.s_cameraX;
                linkShadow[i].posY += cGame.s_cameraY;
            }
            i++;
        } while(true);
    }
    
    public final void setAnimStart()
    {
        // Clears bit 0x40 of _flags along with rewinding the frame.
        _flags &= 0xffffffbf;
        _nCrtAFrame = 0;
    }
    
    public final void showLevelDialog()
    {
        // Runs only while the current index is within 0 to the last index.
        if(m_dialog_param != null && m_dialog_param[5] >= 0 && m_dialog_param[5] <= m_dialog_param[6] && this != null)
        {
            if(m_dialog_param[7] == 1 && (cGame.s_Control == null || !cGame.s_Control.IsCinematicRunning()))
            {
                m_dialog_param[4] = 0;
                act_dialog_sizes = null;
                act_dialogStr = "";
                m_dialog_param[1] = -1;
                DialogLinkActor = null;
                m_dialog_param = null;
            } else
            {
                if(m_dialog_param[2] == -1)
                {
                    // Past the last index, the last index is set to -1, so later calls fail the
                    // range check above and do nothing.
                    if(m_dialog_param[5] > m_dialog_param[6])
                    {
                        m_dialog_param[6] = -1;
                        act_dialogStr = "";
                        return;
                    }
                    setDialogText();
                }
                cGame.inBubbleDialog = true;
                m_dialog_param[2]--;
                if(m_dialog_param[2] <= 0)
                {
                    // The page shown ends at the bound in slot 1, so the next index starts;
                    // otherwise the start moves on by one page.
                    if(m_dialog_param[0] + m_dialog_param[4] == m_dialog_param[1])
                    {
                        m_dialog_param[5]++;
                        if(m_dialog_param[5] > m_dialog_param[6])
                        {
                            m_dialog_param[4] = 0;
                            act_dialog_sizes = null;
                            act_dialogStr = "";
                            m_dialog_param[1] = -1;
                            DialogLinkActor = null;
                            // Flag 9 makes the end of the dialog set two flags on the running
                            // cinematic.
                            if(m_dialog_param[9] == 1 && cGame.s_Control != null && cGame.s_Control.IsCinematicRunning())
                            {
                                cGame.s_Control.m_cinematic_param[2] = true;
                                cGame.s_Control.m_cinematic_param[1] = true;
                                if(cGame.LEVEL_TYPE[cGame.s_level] != 3)
                                	cGame.UpdateCamera(cGame.UPDATE_CAMERA_INIT);
                            }
                        } else
                        {
                            setDialogText();
                        }
                    } else
                    {
                        m_dialog_param[0] += m_dialog_param[4];
                    }
                    // Clamps the page count so start plus count never passes the bound; with start
                    // 6, count 4 and bound 8 the count becomes 2.
                    if(m_dialog_param[0] + m_dialog_param[4] > m_dialog_param[1])
                        m_dialog_param[4] = m_dialog_param[1] - m_dialog_param[0];
                    m_dialog_param[2] = m_dialog_param[3];
                } else
                {
                    // Bubble height is the text height of the page count plus 10 pixels of
                    // padding.
                    int i = cGame.s_sprFontSmall.GetTextHeight(m_dialog_param[4]) + 10;
                    int j = m_pX - cGame.s_cameraX;
                    // arrow tip height; the bubble sits above it
                    int i1 = (m_pY - cGame.s_cameraY) - 100;
                    // k is the bubble top, above the arrow tip at i1.
                    int k = i1 - i;
                    boolean flag = m_flipX;
                    boolean flag1 = false;
                    if(cGame.LEVEL_TYPE[cGame.s_level] == 3)
                    {
                        // no room above: place the bubble at the actor and point the arrow upwards
                        if(k < 0)
                        {
                            flag1 = true;
                            k = m_pY - cGame.s_cameraY;
                            i1 = k;
                        }
                        // Level type 3 ignores facing and the slot 8 flag, so the bubble always
                        // extends to the right of the actor.
                        flag = false;
                    } else
                    if(m_dialog_param[8] == 1)
                        flag = !flag;
                    if(flag)
                        j -= 100;
                    if(cGame.LEVEL_TYPE[cGame.s_level] == 3)
                        cGame.DrawAlphaRoundRect(j, k, 100, i);
                    else
                    {
                        s_g.setColor(0xffffff);
                        // The framed bubble is 140 wide, starting 20 pixels left of the text box
                        // so the text has a margin on each side.
                        s_g.fillRoundRect(j - 20, k, 140, i, 10, 10);
                        s_g.setColor(0);
                        s_g.drawRoundRect(j - 20, k, 140, i, 10, 10);
                    }
                    if(flag)
                        drawArrow(j + 100 - 10 - 20, j + 100 - 10 - 10, i1, j + 100 - 10, i1 + (flag1 ? -1 : 1) * 10);
                    else
                        drawArrow(j + 10 + 10, j + 10 + 20, i1, j + 10, i1 + (flag1 ? -1 : 1) * 10);
                    cGame.s_sprFontSmall.SetCurrentPalette(1);
                    act_dialog_sizes = cGame.s_sprFontSmall.WraptextB(act_dialogStr, 100);
                    if(m_dialog_param[0] + m_dialog_param[4] > m_dialog_param[1])
                        m_dialog_param[4] = m_dialog_param[1] - m_dialog_param[0];
                    // Text is drawn from the centre of the 100-pixel box (j + 50), 5 pixels below
                    // the bubble top.
                    cGame.s_sprFontSmall.DrawPageB(s_g, act_dialogStr, act_dialog_sizes, j + 50, k + 5, m_dialog_param[0], m_dialog_param[4], 17, -1);
                }
            }
        }
    }
    
    public final void updateLinkShadow()
    {
        // Walks from the end so each slot takes its neighbour's old value before that neighbour is
        // overwritten; slot 4's old position is dropped.
        for(int i = 3; i >= 0; i--)
        {
            linkShadow[i + 1].posX = linkShadow[i].posX;
            linkShadow[i + 1].posY = linkShadow[i].posY;
            // A copied position that is back at the actor, while that slot's animation differs
            // from the actor's, is parked at the sentinel so it is not drawn.
            if(linkShadow[i + 1].posX == m_pX && linkShadow[i + 1].posY == m_pY && linkShadow[i + 1].curAnim != _nCrtAnim)
            {
                linkShadow[i + 1].posX = -240;
                linkShadow[i + 1].posY = -160;
            }
        }

        linkShadow[0].posX = m_pX;
        linkShadow[0].posY = m_pY;
        // The position test is always true just after the assignment, so only the animation
        // comparison decides.
        if(linkShadow[0].posX == m_pX && linkShadow[0].posY == m_pY && linkShadow[0].curAnim != _nCrtAnim)
        {
            linkShadow[0].posX = -240;
            linkShadow[0].posY = -160;
        }
    }
    
    protected final void updateSwordLight()
    {
        if(cGame.s_assassin != null)
        {
            // Follows s_assassin's position, and bit 0 of _flags mirrors its facing.
            m_pX = cGame.s_assassin.m_pX;
            m_pY = cGame.s_assassin.m_pY;
            if(cGame.s_assassin.m_flipX)
                _flags |= 1;
            else
                _flags &= 0xfffffffe;
            // Sets bit 0x80 when the animation ends, or in game state 21 while the dialog type is
            // not 8.
            if(IsAnimEnded() || GLLib.s_game_state == 21 && cGame.s_dialogType != 8)
                _flags |= 0x80;
        }
    }
    
    public final void updateVisRange()
    {
        // Offsets from the view centre, which sits 240 and 160 pixels from the camera corner.
        int i = m_pX - (cGame.s_cameraX + 240);
        int j = m_pY - (cGame.s_cameraY + 160);
        if(j < 0)
            j = -j;
        m_visRange = j / 320;
        if(i < 0)
            i = -i;
        // An actor 800 pixels right of the centre and 100 below gets 0 from 100 / 320 plus 1 from
        // 800 / 480, so 1.
        m_visRange += i / 480;
    }

}
