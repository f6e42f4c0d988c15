package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

final class cGame extends GLLib implements Runnable {
    public static int SelectWeaponTime;
    private static int m_nMenuStyle;
    public static int s_actors_num;
    public static cAssassin s_assassin;
    private static short[] s_cinematicsId;
    private static int s_curSoundId;
    private static javax_microedition_lcdui_Graphics s_g;
    static int s_keyHold;
    static int s_keyPressed;
    private static int s_keyPrev;
    private static int s_keyPrevFrame;
    private static int s_keyReleased;
    public static int s_level;
    private static int s_mapB2TWidth;
    private static int[][] s_mapBuffIndex;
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
    public static int s_menuPos;
    static ASprite s_sprFontSmall;
    public static ASprite[] s_sprites;
    private static int s_bLang = 0;
    private static int[] WeaponArrange = new int[6];
    public static int WeaponNum = 0;
    public static int CurrentWeapon = 0;
    private static int[] ItemCurItemPos = new int[6];
    public static int WeaponState = 0;
    private static int[] WEAPON_MAP = {54, 58, 55, 57, 56, 53, 60, 64, 61, 63, 62, 59};
    public static cActor[] s_actors = new cActor[1000];
    private static String[] s_levelPack = {"/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13"};
    private static String[] LEVEL_F_MAP = {"/5", "/6", "/7", "/8", "/9", "/10", "/11", "/12", "/13"};
    static final int[] LEVEL_TYPE = {4, 3, 4, 4, 4, 3, 4, 4, 4};
    private static String[] s_commString;
    private static String[] s_LevelString;
    private static int[] m_CustomCommandNumBytesParams;
    static byte[] s_recordData;
    private static boolean s_soundBGMOn;
    private static String[] s_dialogStr;
    private static int[] s_dialogHost;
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
        short[] wraps = s_sprFontSmall.WraptextB$52f4462f(aString, iMaxWidth);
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
            case 21:
                return 4096;
            case -2:
                return 32768;
            case -1:
                return 16384;
            case 19:
                return 16384;
            case 20:
                return 32768;
            case 22:
                return 8192;
            case 23:
                return 65536;
            case 35:
                return 1024;
            case 42:
                return 2048;
            case 48:
                return 1;
            case 49:
                return 2;
            case 50:
                return 4;
            case 51:
                return 8;
            case 52:
                return 16;
            case 53:
                return 32;
            case 54:
                return 64;
            case 55:
                return 128;
            case 56:
                return 256;
            case 57:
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
        new StringBuffer().append("ERROR : sprite index [").append(iId).append("] is out of range").toString();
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
        return s_soundBGMOn ? false : isBGMPlaying();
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
}
