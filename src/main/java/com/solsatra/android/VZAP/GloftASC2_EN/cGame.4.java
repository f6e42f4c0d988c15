package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {
	static ASprite s_sprFontSmall;
	public static ASprite[] s_sprites;
	public static ASprite[] s_menuSprites;
	private static javax_microedition_lcdui_Graphics s_g;
	public static int s_level;
	private static ASprite s_sprFont;
	private static ASprite s_sprTilesetB;
	private static ASprite s_sprTilesetB2;
	private static int s_mapFTWidth;
	public static int s_mapFTHeight;
	private static byte[] s_mapFlipB;
	private static byte[] s_mapFlipB2;
	private static byte[] s_mapDataB;
	private static byte[] s_mapDataB2;
	private static boolean s_updateMapAll;
	private static int s_mapBuffTX0;
	private static int s_mapBuffTY0;
	private static int s_mapBuffTX1;
	private static int s_mapBuffTY1;
	private static int s_menuLength;
	public static int s_menuPos;
	public static int s_menuIndex;
	private static int s_menuStrOffX;
	private static int s_MMIconIndexs[];
	private static boolean s_refreshAll = false;
	private static int s_game_statePrev;
	private static int softkey_left_width = -1;
	private static int softkey_right_width = -1;
	public static int s_controlMode = 0;
	private static boolean can_touch_menu = true;
	private static boolean s_isAlphaSplash = false;
	public static int s_difficulty = 0;
	private static cActor[] s_MMSelectActors = new cActor[6];

	/**
	 * Scratch values shared by DrawTile and DrawTileB2. Each call overwrites them.
	 */
	private static int flipId;
	private static int tileOffX;
	private static int tileOffY;
	private static int tileAF;
	private static int tileId;

	/**
	 * Indexed by s_level, so s_level must be 0 to 8.
	 */
	static final int LEVEL_TYPE[] = {
		4, 3, 4, 4, 4, 3, 4, 4, 4, 
	};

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
	private static final int[][] s_menus;

	private static int s_menuTitle;
	private static int s_confirmQuestion;
	public static int s_confirmDesc;
	private static int s_confirmQuestionHeight;
	private static int s_menuItemH;
	private static int s_menuBGH;
	private static int MUSIC_VOLUME_STRINGS[];
	private static int SFX_VOLUME_STRINGS[];
	private static boolean s_soundBGMOn;
	private static boolean s_soundSFXOn;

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
				txtDrawPageCustom$8e406a6(s_sprFontSmall, 1, m_confirmDesc, x_, y, 462, s_confirmQuestionHeight, 17);
				y += (ASprite._text_h + 1) * ASprite._warpTextInfo[0];
			}
			if (s_confirmQuestion != -1) {
				y = y + 10;
				String m_q = GetString(0, s_confirmQuestion);
				txtDrawPageCustom$8e406a6(s_sprFontSmall, 1, m_q, x_, y, 462, s_confirmQuestionHeight, 17);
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
		else
			new StringBuffer().append("invalid bottom map index : ").append(m_idx).toString();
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
		else
			new StringBuffer().append("invalid bottom2 map index : ").append(m_idx).toString();
	}
}
