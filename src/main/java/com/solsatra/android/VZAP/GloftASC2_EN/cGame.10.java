package com.solsatra.android.VZAP.GloftASC2_EN;

/**
 * Level-end screen update and menu input handling of the game.
 */
final class cGame extends GLLib implements Runnable {

    static byte[] s_recordData;

    private static final int[][] s_menus;

    private static int s_menuTitle;
    private static int s_confirmQuestion;
    public static int s_confirmDesc;
    private static int[] s_stack_state = new int[8];
    private static int s_stackPos = -1;
    public static int s_level;
    private static boolean m_OpenAllLevel = false;
    private static int s_unlockLevel;

    public static int s_menuIndex;
    public static int s_menuPos;

    private static cActor[] s_MMSelectActors = new cActor[6];
    private static boolean m_barSelected = false;
    private static int s_menuItemH, s_menuBGH, s_drawBlackEdgeCur;
    private static javax_microedition_lcdui_Graphics s_g;
    private static ASprite s_sprFont;
    private static boolean wasPlayingBGM = false;
    public static ASprite[] s_menuSprites;

    private static boolean s_isAlphaSplash = false;

    public static cActor s_Control;

    private static int s_game_statePrev;
    private static boolean s_refreshAll = false;
    private static boolean s_updateMapAll;
    private static int m_nMenuStyle = 0;

    public static int s_controlMode = 0;
    public static int s_difficulty = 0;

    private static long m_gameTimes = 0L;
    public static int[] s_statistic = new int[6];
    private static final int[] SCROE_KILL_ENEMY = {100, 200, 300};
    private static final int[] SCROE_SILENT_KILL = {100, 200, 300};

    static final int[] LEVEL_TYPE = {4, 3, 4, 4, 4, 3, 4, 4, 4};
    private static boolean[] LEVEL_OK;

    public static byte s_max_hp = 40;
    public static byte s_hp_len = 40;
    private static byte s_max_hp_start_level = 40;
    private static byte s_hp_len_start_level = 40;
    private static int s_max_souls_start_level = 0;
    public static int s_max_souls = 0;
    public static int s_Alchemical_step;
    private static int s_Alchemical_step_start_level;

    private static boolean s_soundBGMOn;
    private static boolean s_soundSFXOn;
    private static int soundBGM;
    private static int soundSFX;
    private static int s_curSoundId;
    private static int s_interruptedSoundId;
    public static int dialog_pause_frame;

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

                GLLib.Mem_SetByte(s_recordData,  15, (byte)s_difficulty);
                Mem_SetShort(s_recordData, 15, (short)0);

                setGameState(20);
            }
            else
            {
                int pos = GetMMStringPos(s_menuIndex, s_menuPos);
                ("menuPos:" + pos).toString();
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

                        Mem_SetByte(s_recordData,  85, soundBGM);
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

			                  Mem_SetByte(s_recordData,  86, soundSFX);
                        RecordStore(true);

                        if (s_soundSFXOn)
                            PlaySound(15);
                        break;

                }
            }
        }
    }

}
