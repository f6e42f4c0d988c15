/*
 * Builds one game actor from a short array of level data and registers shared helper actors in
 * static slots of cGame and of this class. The constructor reads the actor type, a unique id, a
 * pixel position and a flag word from fixed slots, picks a sprite, and may remap the type. It then
 * fills the type-specific fields, often packing raw record slots into m_params, whose length and
 * layout differ per type. Some types build a second actor in _ride by rewriting the record's type
 * slot and constructing again. The constructor always ends by choosing an animation and either
 * building collision rectangles or snapping the actor to the ground.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {

    /**
     * Result slot for CreateTempActor; the arrow-pool loops read it right after each call, so each
     * read must come before the next call overwrites it.
     */
    public static cActor s_tempActor;
    /**
     * Filled by a type 61 actor with subtype 0; a later such actor replaces the earlier one.
     */
    private static cActor FinalBossFireBall;
    /**
     * Four slots taken in order by type 61 actors with subtype 4; an actor only claims a slot that
     * is still null.
     */
    private static cActor FinalBossFirePole[] = new cActor[4];
    /**
     * Three slots taken in order by type 61 actors with subtype 13; the first null slot wins.
     */
    private static cActor FinalBossStone[] = new cActor[3];
    /**
     * Starting blood for types 11, 73, 47 and 50, indexed by cGame.s_difficulty, so that index
     * must be 0 to 2. Types 11 and 73 may double it: difficulty 1 gives 400, or 800.
     */
    public static final int ENEMY_MAX_BLOOD[] = {
        300, 400, 500
    };
    /**
     * Starting blood for types 17 and 23, also indexed by cGame.s_difficulty.
     */
    public static final int ENEMY_THROW_GUARD_MAX_BLOOD[];
    /**
     * Index 7 is set to true whenever the actor starts its cinematic from the constructor (types
     * 11, 73 and 45).
     */
    public boolean m_cinematic_param[];
    /**
     * Type 25 sets both destination fields to -1; every other type keeps the 0 default.
     */
    public int m_dest_pX = 0;
    public int m_dest_pY = 0;
    /**
     * Copied from record slot 1; the shadow and sword light helpers use -1.
     */
    public int m_uniID;
    /**
     * Whole-pixel position; _posX and _posY hold the same point scaled by 256.
     */
    public int m_pX;
    public int m_pY;
    /**
     * Read from record slot 0, but can be remapped from 11 to 47 or from 17 to 50 before the type
     * switch runs.
     */
    public int m_actorType;
    public boolean m_flipX;
    public int m_z_order;
    public int m_state;
    public int m_subState;
    public int m_Timer;
    public int m_paramTime;
    private int m_paramTime2;
    public int m_paramX1;
    private int m_paramX2;
    public int m_paramY;
    public int m_blood;
    public int m_GoodsType;
    private int m_link_UID;
    public int m_logicId;
    public int m_vX;
    public int m_vY;
    /**
     * Per-type parameter block: its length and the meaning of each index depend on m_actorType and
     * sometimes the subtype. Several types leave it null.
     */
    public int m_params[];
    /**
     * Second actor built from the same record with a different type: 26 for type 25, 68 for types
     * 30 and 54 when m_params[0] is not 0, and 48 for type 21 with subtype 0 or 1.
     */
    public cActor _ride;
    /**
     * Starts as the whole record flag word (slot 6); many cases then OR in bits such as 0x10,
     * 0x80, 0x200 or 0x1000.
     */
    public int _flags;
    public int _posX;
    public int _posY;
    /**
     * Four values: left, top, right, bottom. Right and bottom are computed as left plus width and
     * top plus height.
     */
    public int _rect[];
    public int _rectAtt[];
    public int _rectVis[];
    public ASprite _sprite;
    /**
     * Defaults to 10; the shadow and sword light helpers set it to 0.
     */
    public int m_visRange = 10;
    /**
     * Defaults to 1; types 3 and 4 raise it to 2.
     */
    private int m_paintRange = 1;
    /**
     * Set to true only for types 11, 73 and 45 when they start a cinematic in this constructor.
     */
    private boolean isInCinematicControl = false;
    private int m_Att_action;
    /**
     * Reset to 0 for type 32.
     */
    private int m_HS_BOSS_Hurt_Times = 0;
    /**
     * These three statics are shared by all actors; constructing a type 29 actor clears all of
     * them.
     */
    private static boolean bNoTired;
    private static boolean bEnterNextStage;
    private static boolean bEnterNextStage2;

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
            (new StringBuffer()).append("Unknown Actor Type: ").append(m_actorType).append(",").append(m_uniID).toString();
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
}
