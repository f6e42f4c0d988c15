package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {
    public static ASprite[] s_sprites;
    private static ASprite s_sprFont;
    static ASprite s_sprFontSmall;
    private static ASprite s_sprLogoSolsatra;
    private static javax_microedition_lcdui_Graphics s_g;
    private static int s_keyPrev, s_keyPrevFrame;
    static int s_keyHold, s_keyHoldFrame;
    static int s_keyPressed;
    private static int s_keyPressedRT;
    private static int s_keyReleased, s_keyReleasedRT;
    private static int s_keyCurrent;
    public static cActor s_Control;
    private static int s_alphaSplash;
    private static boolean s_refreshAll = false;
    private static int softkey_left_width = -1;
    static int s_pointerX = -1, s_pointerY = -1;
    private static int s_pointerCurrentX = -1, s_pointerCurrentY = -1;
    static int s_pointerDraggingX = -1, s_pointerDraggingY = -1;
    private static int s_pointerDragCurrentX = -1, s_pointerDragCurrentY = -1;
    private static boolean s_bPointerReleased = false;
    public static int s_controlMode = 0;
    private static int cheatUnlock_count = 0;
    private static boolean b_touch_cheat_mode = false, b_debug_touch_mode = true;
    private static int s_bLang = 0;
    private static int subGameState = 0, delay_touch_count = 0;
    private static boolean can_touch_menu = true;
    private static long m_OldTimer = 0;
    private static boolean DoNotClearKey = false;
    private static boolean s_isAlphaSplash = false;
    private static boolean SHOW_COL_BOX = false;
    private static boolean SHOW_PHY_MAP = false;
    private static long m_gameTimes = 0;
    public static int[] s_statistic = new int[6];
    private static int s_loadStrCharIndex = 0;
    private static int s_loadStrTransferStep = 0;
    private static boolean m_OpenAllLevel = false;
    private static long s_oldTime = 0;
    private static javax_microedition_lcdui_Image imageCopy = null;

    private static int m_State = 0;
    private static boolean m_AllLevelEnd = false;
    private static String m_EndString = null;

    public static byte s_max_hp = 40;
    public static byte s_hp_len = 40;
    private static byte s_max_hp_start_level = 40, s_hp_len_start_level = 40;
    public static int s_max_souls = 0;
    public static int s_Alchemical_step;
    private static int s_Alchemical_step_start_level;
    public static int s_level;
    static final int[] LEVEL_TYPE = {
            /*level 0*/4, 3, 4,
            /*level 3*/4,
            /*level 4*/4, 3,
            /*level 6*/4, 4,
            /*level 8*/4 };

    private static String[] s_commString;
    private static String[] s_LevelString;

    public static int s_menuIndex;
    private static int s_menuLength;
    public static int s_menuPos;
    private static int s_menuTitle;
    private static int s_confirmQuestion;
    public static ASprite[] s_menuSprites;
    private static boolean isExitTouched = false, isExitReleased = false;
    private static javax_microedition_lcdui_Image exitUn, exitSel;
    static byte[] s_recordData;
    private static int s_keyCheat;
    private static boolean m_fastRunEnable;
    private static int s_game_statePrev;
    private static javax_microedition_lcdui_Image s_imgMapBuff;
    private static int curCheat;
    private static int[][] CHEAT_CHECK;

    private static boolean m_dbgFPS, m_dbgMem;
    public static int s_dialogStep, s_dialogStepMax, s_dialogType;
    public static int s_dialogTurorialKey;

    private static int[] LEVEL_MAP_INDEX;

    private static int s_storyHeroPosX, s_storyTextPosY;
    private static int s_storyTypeIndex;
    private static int m_txtScrollY, m_txtCurrent_ScrollStep;
    private static boolean s_soundBGMOn, s_soundSFXOn;
    private static int soundBGM, soundSFX;

    public static int s_drawBlackEdge;
    private static int s_drawBlackEdgeCur;
    public static cAssassin s_assassin;

    private static int s_interruptedSoundId;

    public static int s_cameraY;

    private static String[] s_dialogStr;
    private static int[] s_dialogHost;
    private static int s_cinematicDialogPosY;

    private static int dialog_y;
    public static int dialog_pause_frame = 0;
    private static boolean m_HideNotify = false;
    private static String s_storyWrapStr;
    private static StringBuffer s_stroyStrBuf;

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
                            txtDrawPageCustom$8e406a6(s_sprFontSmall, 0, s_dialogStr[s_dialogStep], 100, dialog_y + 4, 378, 320, 20);

                        } else {

                            txtDrawPageCustom$8e406a6(s_sprFontSmall, 0, s_dialogStr[s_dialogStep], 240,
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
                            txtDrawPageCustom$8e406a6(s_sprFont, 0, s_dialogStr[0], 240, dialog_y + 120, 480, 320, 3);
                        } else {
                            txtDrawPageCustom$8e406a6(s_sprFont, 0, s_dialogStr[0], 240, dialog_y + 30, 480, 320, 3);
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
                    txtDrawPageCustom$8e406a6(s_sprFontSmall, 1, s_LevelString[0], 10, 165,460, 320, 20);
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
                soundBGM = (byte) s_recordData[85];
                soundSFX = (byte) s_recordData[86];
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
                    s_g.fillRect(0, s_drawBlackEdgeCur, 480,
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

}
