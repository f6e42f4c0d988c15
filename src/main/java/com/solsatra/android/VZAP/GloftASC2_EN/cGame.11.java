package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {
	private static int[] m_CurrentInteractionObjBox;
	private static int m_LockDoorCurSpring;
	private static int m_LockDoorSpringSpace;
	private static int m_LockDoorSpringWaitTime;
	private static int m_LockDoorState;
	public static int m_LockedDoorCount;
	public static int m_LockedDoorId;
	public static cActor s_Control;
	public static cAssassin s_assassin;
	public static int s_cameraX;
	public static int s_cameraY;
	public static int s_dialogType;
	public static int s_drawBlackEdge;
	private static int s_drawBlackEdgeCur;
	private static javax_microedition_lcdui_Graphics s_g;
	public static int s_level;
	public static int s_menuPos;
	public static ASprite[] s_menuSprites;
	public static int s_paint_actors_num;
	private static ASprite s_sprFont;
	static ASprite s_sprFontSmall;
	private static ASprite s_sprLogo;
	private static ASprite s_sprLogoSolsatra;
	public static ASprite[] s_sprites;
	private static int s_unlockLevel;
	private static boolean s_updateMapAll;
	private static boolean s_refreshAll = false;
	private static int softkey_left_width = -1;
	private static int softkey_right_width = -1;
	public static int s_controlMode = 0;
	private static int touch_button_x = 0;
	public static cActor m_currentInteractionObj = null;
	private static int m_CurrentInteractionType = 6;
	private static int s_bLang = 0;
	private static int subGameState = 0;
	public static boolean m_needBlur = false;
	private static boolean m_BlurInited = false;
	public static int s_difficulty = 0;
	private static long s_oldTime = 0L;
	public static int s_max_souls = 0;
	private static int touch_move_x = 0;
	public static cActor[] s_paintActors = new cActor[cGame.MAX_ACTORS];
	public static byte[] s_actorInfo = new byte[cGame.MAX_ACTORS * 21];
	static final int[] LEVEL_TYPE = { 4, 3, 4, 4, 4, 3, 4, 4, 4 };
	private static boolean[] LEVEL_OK;
	private static String[] s_commString;
	static byte[] s_recordData;
	private static int[] LEVEL_MAP_INDEX;
	private static int s_menuPos_Old;
	private static int s_menuPos_X;
	private static boolean s_menu_right;
	public static boolean m_HasLockedDoor;
	private static GLLibPlayer m_LockDoorBody;
	private static GLLibPlayer m_LockDoorControl;
	private static GLLibPlayer m_LockDoorGear;
	private static GLLibPlayer[] m_LockDoorSpring;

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
			txtDrawPageCustom$8e406a6(s_sprFontSmall, 2, GetString(0, 1065), 240, 180, 460, 320, 17);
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

			txtDrawPageCustom$8e406a6(s_sprFontSmall, 2, GetString(0, 1067), 240, 160, 460, 320, 3);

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

			txtDrawPageCustom$8e406a6(s_sprFontSmall, 2, GetString(0, 1067), 240, 160, 460, 320, 3);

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
				txtDrawPageCustom$8e406a6(s_sprFont, 1, GetString(0, 1070), 240, 247, 480, 320, 17);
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
}
