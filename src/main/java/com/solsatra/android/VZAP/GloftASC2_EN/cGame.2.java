package com.solsatra.android.VZAP.GloftASC2_EN;
import java.lang.reflect.Array;

final class cGame extends GLLib implements Runnable {
    public static cActor camActor;
    public static int s_actors_num;
    public static cAssassin s_assassin;
    public static byte[][][] s_cinematics;
    private static short[] s_cinematicsId;
    public static int[][] s_currentFramePos;
    private static byte[] s_entities;
    public static cActor s_finalboss;
    private static javax_microedition_lcdui_Graphics s_g;
    private static javax_microedition_lcdui_Graphics s_gMapBuff;
    private static javax_microedition_lcdui_Image s_imgMapBuff;
    private static cActor s_interface;
    private static int s_keyCurrent;
    static int s_keyHold;
    static int s_keyPressed;
    private static int s_keyPressedRT;
    private static int s_keyReleased;
    private static int s_keyReleasedRT;
    public static int s_level;
    private static int[][] s_mapBuffIndex;
    public static ASprite[] s_menuSprites;
    private static ASprite s_sprTilesetB;
    private static ASprite s_sprTilesetB2;
    private static ASprite s_sprTilesetF;
    public static ASprite[] s_sprites;
    private static boolean s_updateMapAll;
    private static boolean m_paintMultiplicative = false;
    public static int[] s_statistic = new int[6];
    private static int[] WeaponArrange = new int[6];
    public static int WeaponNum = 0;
    public static int CurrentWeapon = 0;
    private static int[] ItemCurItemPos = new int[6];
    private static int[] ItemDesItemPos = new int[6];
    public static int WeaponState = 0;
    private static int[] ASSASSIN_WEAPON = {5, 1, 1, 17, 1, 1, 13, 13, 5};
    private static boolean m_AllLevelEnd = false;
    public static byte s_max_hp = 40;
    private static byte s_max_hp_start_level = 40;
    private static int s_max_souls_start_level = 0;
    public static int s_max_souls = 0;
    private static int[] INCREASE_HP_VALUE = {200, 500, 900};
    public static int MAX_ACTORS = 1000;
    public static cActor[] s_actors = new cActor[MAX_ACTORS];
    public static cActor[] s_paintActors = new cActor[MAX_ACTORS];
    /**
     * 21 bytes of saved state per actor, in the layout read by CreateEntities.
     */
    public static byte[] s_actorInfo = new byte[MAX_ACTORS * 21];
    public static byte[] s_actorRemoved = new byte[MAX_ACTORS];
    private static String[] s_levelPack = {"/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13"};
    /**
     * There is one type per level pack. Type 3 uses the index grid and skips the back tileset, and
     * type 4 may add a second back tileset.
     */
    static final int[] LEVEL_TYPE = new int[]{4, 3, 4, 4, 4, 3, 4, 4, 4};
    public static final int[] ACTOR_SPRITE_ID;
    public static final int[] ORNAMENT_SPRITE;
    private static byte[] s_levelData;
    private static int[] SpriteUesdFlag;
    private static int[] SpriteCacheInfos;
    private static int[] SpriteModifyAlphaInfos;
    private static int[] SpriteModifyPaletteAlphaUsingAltPalette;
    static byte[] s_recordData;
    public static int m_CurFadeValue;
    private static int sprite_pool;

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
                            actor._nCrtAnim = (short) Mem_GetShort(s_actorInfo, ((j - 1) * 21) + 0);
                            // A type 27 actor saved in anim 5 resumes in anim 4.
                            if (actor.m_actorType == (short) 27 && actor._nCrtAnim == (short) 5) {
                                actor._nCrtAnim = (short) 4;
                            }
                            actor._nCrtAFrame = (short) Mem_GetShort(s_actorInfo, ((j - 1) * 21) + 2);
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
                            SpriteUesdFlag[ORNAMENT_SPRITE[s[7]]] = 1;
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
}
