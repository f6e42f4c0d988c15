package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {
   private static int s_keyCurrent;
   static int s_keyHold;
   public static cAssassin s_assassin;
   static ASprite s_sprFontSmall;
   public static cActor s_Door;
   public static boolean s_pauseAnim;
   private static int s_game_statePrev;
   private static int softkey_left_width = -1;
   private static int softkey_right_width = -1;
   static int s_pointerX = -1;
   static int s_pointerY = -1;
   static int s_pointerDraggingX = -1;
   static int s_pointerDraggingY = -1;
   public static int s_cameraLimitLeft;
   public static int s_cameraLimitRight;
   public static int s_cameraLimitTop;
   public static int s_cameraLimitBottom;
   public static cActor s_cameraCtrlActor;
   private static int m_txtScrollY;
   private static int m_txtCurrent_ScrollStep;
   private static javax_microedition_lcdui_Graphics s_g;
   private static javax_microedition_lcdui_Graphics s_gMapBuff;
   private static boolean wasPlayingBGM = false;
   public static ASprite[] s_menuSprites;
   private static int[][] s_MMSelectAnims = {{2, 0}, {2, 1}, {3, 0}, {3, 1}, {2, 9}, {2, 10}};
   private static cActor[] s_MMSelectActors = new cActor[6];
   private static boolean s_refreshAll = false;
   private static int subGameState = 0;
   private static boolean DoNotClearKey = false;
   private static int[] WeaponArrange = new int[6];
   private static int m_State = 0;
   private static boolean m_AllLevelEnd = false;
   private static int[] LEVEL_SOUND_ID = {4, 2, 3, 3, 4, 2, 5, 5, 5};
   static final int[] LEVEL_TYPE = {4, 3, 4, 4, 4, 3, 4, 4, 4};
   public static int m_CurFadeValue;
   private static int FADE_SPEED;
   public static boolean m_HasLockedDoor;
   public static int s_menuPos;
   private static int currentMIDSoundId;
   private static boolean[] USED_SOUND;
   private static int sprite_pool;
   private static int pool_size;
   private static String s_storyWrapStr;
   private static int[] s_linesPerPage = new int[3];
   private static int page = 1;
   private static int helpPages = 0;
   public static boolean m_fadeIn = false;
   private static boolean m_fadeOut = false;
   public static int SelectWeaponTime;
   public static int WeaponNum = 0;
   public static int CurrentWeapon = 0;
   private static int s_confirmQuestion;
   public static int s_confirmDesc;
   private static int s_menuItemH;
   private static int s_menuBGH;
   private static int m_LockDoorState;
   static byte[] s_recordData;
   private static int s_menuPos_Old;
   private static int s_helpText1H;
   public static int s_missionFailed;
   private static int s_menuTitle;
   public static int s_dialogType;
   public static int s_level;
   public static ASprite[] s_sprites;
   private static int s_keyPressedRT;
   private static String[] s_helpStr = new String[3];
   private static int s_interruptedSoundId;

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
}
