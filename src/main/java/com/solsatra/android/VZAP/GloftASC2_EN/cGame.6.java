package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable
{
	private static javax_microedition_lcdui_Graphics s_g;

	private static int s_mapFTWidth;
	public static int s_mapFTHeight;
	public static int s_mapTWidth;
	public static int s_mapTHeight;
	private static int s_mapB2TWidth;
	private static byte[] s_mapDataP;
	
	
	public static int s_level;
	public static int s_cameraX;
	public static int s_cameraY;
	public static int s_actors_num;
	public static int s_paint_actors_num;
	private static short[] s_cinematicsId;
	public static cAssassin s_assassin;

	public static cActor s_Control;
	public static cActor s_SwordLight;
	public static cActor s_Door;
	public static int s_controlMode = 0;
	public static int s_dialogType;
	public static cActor m_currentInteractionObj = null;
	public static int s_drawBlackEdge;

	private static int s_drawBlackEdgeCur;
	public static boolean inBubbleDialog = false;
	private static boolean SHOW_COL_BOX = false;
	private static boolean SHOW_PHY_MAP = false;

	private static int m_MultplicativeColor = -1;
	public static boolean m_needBlur = false;
	private static boolean m_BlurInited = false;
	private static boolean m_paintMultiplicative = false;

	public static boolean m_fadeIn = false;
	public static int m_CurFadeValue;
	private static boolean m_fadeOut = false;
	private static int FADE_SPEED;

	public static int s_difficulty = 0;

	private static int LightTime;
	private static int AlphaPrecent;

	private static int touch_move_x = 0;
	/**
	 * Debug colours indexed by the physics byte of a tile, so physics values must stay within
	 * 0..27.
	 */
	private static int[] s_physic_color = {
		16777215, 16711680, 4210752, 255, 16777215, 16777215, 16777215, 65280,
		16777215, 16776960, 12632128, 0, 16777215, 16777215, 16777215, 16777215,
		16777215, 16777215, 16777215, 16777215, 65535, 16777215, 16777215, 40863,
		16777215, 16777215, 16777215, 16777215
	};

	/**
	 * One entry per level, indexed by s_level. Type 3 levels get a scaled map offset, a logicId
	 * filter on actors and their own touch pad layout.
	 */
	static final int[] LEVEL_TYPE = { 4, 3, 4, 4, 4, 3, 4, 4, 4};
	public static cActor[] s_actors = new cActor[1000];
	public static cActor[] s_paintActors = new cActor[cGame.MAX_ACTORS];

	public static ASprite[] s_sprites;

	static int s_pointerDraggingX = -1;
	static int s_pointerDraggingY = -1;

	private static int touch_button_x = 0;
	static ASprite s_sprFontSmall;

	private static ASprite s_sprFont;

	/**
	 * Paints one frame of the level: map, actors and their overlays, HUD, touch controls, fades
	 * and edge effects, in that order. With bInPause set, it also paints in states 12 and 13, and
	 * skips actor dialogs and the cinematic skip prompt. Any exception thrown while painting ends
	 * the frame silently.
	 */
	private static void PaintLevel(boolean bInPause)
	{
		try
		{
		if (bInPause || (cGame.s_game_state != 12 && cGame.s_game_state != 13))
		{
			// The blur window is configured once per run of m_needBlur and latched by
			// m_BlurInited. The effect is left disabled after setup.
			if(m_needBlur && !m_BlurInited)
			{
				m_BlurInited = true;
				PFX_SetFullScreenEffectWindow(0,0, 480, 320);
				PFX_SetBlurEffect(0, 100, 1);
				s_g.setClip(-1, -1, 1, 1);
				PFX_EnableEffect(0, false);
			}
			if(LEVEL_TYPE[s_level] == 3)
			{
				// For type 3 levels the camera is scaled by the ratio of the two map extents, each
				// minus 17 (or 12) tiles. Example: s_mapFTWidth 37, s_mapTWidth 57, s_cameraX 400
				// gives 400 * 20 / 40 = 200. A main map exactly 17 tiles wide divides by zero
				// here.
				int cam_oy = cGame.s_cameraX * (s_mapFTWidth - 17) / (s_mapTWidth - 17);
				int cam_oy1 = cGame.s_cameraY * (s_mapFTHeight - 12) / (s_mapTHeight - 12);
				DrawMap_UpdateViewBuff(cam_oy, cam_oy1);
			}
			else
			{
				DrawMap_UpdateViewBuff(cGame.s_cameraX, cGame.s_cameraY);
			}
			if (LEVEL_TYPE[s_level] == 4)
			{
				if(LEVEL_TYPE[s_level] == 3)
				{
					DrawMap_DrawBTTiles(s_g, cGame.s_cameraX, cGame.s_cameraY);
					int mx0 = cGame.s_cameraX;
					int my0 = cGame.s_cameraY;
					if(my0 < 0) my0 -= 30;
					int i0 = 0;
					int j0 = 0;
					int i1 = 0;
					int j1 = 0;
					int idx;
					i0 = mx0 / 30;
					j0 = my0 / 30;
					i1 = (mx0 + 480 - 1) / 30;
					j1 = (my0 + 320 - 1) / 30;
					s_g.setClip(0,0,480, 320);
					if(my0 < 0) my0 += 30;
					int y1;
					int x1 = i0 * 30 - mx0;
					for(int i = i0; i <= i1; i++)
					{
						y1 = j0 * 30 - my0;
						for(int j = j0; j <= j1; j++)
						{
							idx = i + s_mapB2TWidth * j; //Tile Index
							DrawTileB2(s_g, x1, y1, idx);
							y1 += 30;
						}
						x1 += 30;
					}
				}
			}
			else
			{
				if(LEVEL_TYPE[s_level] != 3)
					DrawMap_DrawBTTiles(s_g, cGame.s_cameraX, cGame.s_cameraY);
			}
			if(m_needBlur)
			{
				s_g.setClip(0, 0, 480, 320);
				PFX_ApplyFullScreenBlur(s_g);
			}
			
			if(SHOW_PHY_MAP)
			{
				int mx0 = cGame.s_cameraX;
				int my0 = cGame.s_cameraY;
				int i0 = 0;
				int j0 = 0;
				int i1 = 0;
				int j1 = 0;
				int idx;
				// Visible tile range. Example: s_cameraX 45 gives i0 1, i1 (45 + 479) / 30 = 17,
				// and the first column starts at x1 = 30 - 45 = -15.
				i0 = mx0 / 30;
				j0 = my0 / 30;
				i1 = (mx0 + 480 - 1) / 30;
				j1 = (my0 + 320 - 1) / 30;
				SetClipScreen(0, 0, 480, 320);
				int y1 ;
				int x1 = i0 * 30 - mx0;
				for(int i = i0; i <= i1; i++)
				{
					y1 = j0 * 30 - my0;
					for(int j = j0; j <= j1; j++)
					{
						idx = i + s_mapTWidth * j; //Tile Index
						if(idx > s_mapDataP.length)
							continue;
						byte val = s_mapDataP[idx];
						if(val != 0)
						{
							s_g.setColor(s_physic_color[val]);
							s_g.drawRect(x1, y1, 29, 29);
						}
						y1 += 30;
					}
					x1 += 30;
				}
			}
			if(cActor.m_ComicFlash > 0)
			{
				int dv = cActor.m_ComicFlash;
				// The flash is white when the counter mod 4 is 0, 1 or 2, and red on 3. The
				// counter drops by one per painted frame.
				if(dv % 4 <= 2){
					s_g.setColor(0xffffffff);
				}else{
					s_g.setColor(0xffff0000);
				}
				SetClipScreen(0, 0, 480, 320);
				s_g.fillRect(0, 0, 480, 320);
				cActor.m_ComicFlash--;
			}else{
				if(cActor.m_AssassinateStart)
				{
					SetClipScreen(0, 0, 480, 320);
					s_g.setColor(0xffffffff);
					s_g.fillRect(0, 0, 480, 320);
				}
			}
			SetClipScreen(0, 0, 480, 320);
			// The paint list is rebuilt from scratch every frame.
			s_paint_actors_num = 0;
			for(int iTemp = 0; iTemp < s_actors_num; iTemp++)
			{
				// Null slots are skipped. So are actors with flag 0x80, except types 10 and 51.
				if(s_actors[iTemp] == null || (s_actors[iTemp]._flags & 0x80) != 0 && s_actors[iTemp].m_actorType != 10 && s_actors[iTemp].m_actorType != 51) 
					continue;
				cActor actor = s_actors[iTemp];
				if(!actor.OnScreenTest())
				{
					// some off-screen actors are still painted
					if((actor._flags & 0x10) != 0)
					{
						if(actor.m_actorType == 15)
						{
							if(actor._nCrtAnim == 9 || actor._nCrtAnim == 10)
								addActor2PaintList(actor);
						}else
						if(actor.m_actorType == 9)
						{
							if(actor._nCrtAnim == 5)
								addActor2PaintList(actor);
						}else
						if(actor.m_actorType == 14)
						{
							if(actor._nCrtAnim == 74)
								addActor2PaintList(actor);
						}else
						if(actor.m_actorType == 66)
						{
							addActor2PaintList(actor);
						}
					}
				}else if(!cActor.m_AssassinateStart || actor.m_actorType == 9)
				{
					// In type 3 levels only actors whose m_logicId is -1 are painted.
					if(LEVEL_TYPE[s_level] != 3 || (s_actors[iTemp].m_logicId == -1))
					{
						// The z order is changed before the actor enters the paint list.
						if(actor.m_actorType == 14 && actor._nCrtAnim == 38)
							actor.m_z_order = 301;
						
						addActor2PaintList(actor);
						if(actor._key != null && (actor._key._flags & 0x80) == 0)
						{
							addActor2PaintList(actor._key);
							actor._key.UpdateSpriteAnim();							
						}
					}
				}
			}
			// The assassin is added separately, after every other actor, and only while flag 0x80
			// is clear.
			if((s_assassin._flags & 0x80) == 0)
			{
				addActor2PaintList(s_assassin);
				if(s_assassin._key != null && (s_assassin._key._flags & 0x80) == 0)
				{
					addActor2PaintList(s_assassin._key);
					s_assassin._key.UpdateSpriteAnim();
				}
			}
			
			for(int i = 0; i < s_paint_actors_num; i++)
			{
				cActor actor = s_paintActors[i];
				
				// A ride is painted under its rider, except for types 76 and 29. For those the
				// ride goes on top and its animation is advanced here.
				if(actor._ride != null && actor.m_actorType != 76 && actor.m_actorType != 29)
				actor._ride.Paint();
				actor.Paint();
				
				if(actor._ride != null && (actor.m_actorType == 76 || actor.m_actorType == 29))
				{
					actor._ride.Paint();
					actor._ride.UpdateSpriteAnim();
				}				
				
				if(actor.hasLinkShdow())
				{
					actor.paintLinkShadow();
				}
				if(actor.m_actorType == 0)
				{
					// Painted right after the type 0 actor so it shares that actor's place in the
					// paint order. Only in state 8, or state 21 with dialog type 8.
					if(s_SwordLight != null && (s_SwordLight._flags & 0x80) == 0 && ((cGame.s_game_state == 8) || (cGame.s_game_state == 21 && s_dialogType == 8)))
					{
						s_SwordLight.Paint();
						s_SwordLight.UpdateSpriteAnim();
					}
				}
				if(!bInPause && (actor.m_actorType != 11 && actor.m_actorType != 17 || actor.m_blood > 0))
					actor.showLevelDialog();
				if(actor._son != null && (actor._son._flags & 0x80) == 0 && actor._son.OnScreenTest())
				{
					actor._son.Paint();
				}
				// While a cinematic with param 2 runs, overlays are drawn only for actors with
				// flag 0x200 and for type 0.
				if((s_Control == null || !s_Control.IsCinematicRunning() || !s_Control.m_cinematic_param[2]) || (actor._flags & 0x200) != 0 || actor.m_actorType == 0)
				{
					if(actor != null && (actor._flags & 0x20) == 0 && (actor._flags & 0x80) == 0)
					{
						if((actor.QuickPress_key > 0))
						{
							if(actor.m_actorType != 73 && actor.m_actorType != 11) 
							{							
								s_g.setColor(0xffffff);
								s_g.drawRect(actor.m_pX - cGame.s_cameraX, actor.m_pY - cGame.s_cameraY - 60, 42, 5);
								s_g.setColor(0xff0000);
								// Fill is QuickPress_key * 2, so a key count of 20 fills 40 of the
								// 42 pixel frame.
								int sy1 = actor.QuickPress_key * 40 / 20;
								s_g.fillRect(actor.m_pX - cGame.s_cameraX + 1, actor.m_pY - cGame.s_cameraY - 60 + 1, sy1, 4);
							}
						}else if ((actor.m_actorType == 11 && actor._nCrtAnim != 24
									&& actor._nCrtAnim != 21 && actor._nCrtAnim != 0 && actor._nCrtAnim != 139 && actor._nCrtAnim != 133 && actor._nCrtAnim != 134 && actor._nCrtAnim != 145
									&& actor._nCrtAnim != 135
									&& cActor.isEnemyInFight(actor))
								|| (actor.m_actorType == 73 && cActor.isEnemyInFight(actor))
								|| (actor.m_actorType == 17 && cActor.isEnemyInFight(actor) && actor._nCrtAnim != 69)) 
						{
							// enemy health bar
							s_g.setColor(0xffffff);
							s_g.drawRect(actor.m_pX - 20 - cGame.s_cameraX, actor.m_pY - cGame.s_cameraY - 95, 41, 5);
							int maxR = cActor.ENEMY_MAX_BLOOD[cGame.s_difficulty];
							if(actor.m_actorType == 17)
							{
								maxR = cActor.ENEMY_THROW_GUARD_MAX_BLOOD[cGame.s_difficulty];
							}
							// Above half health the bar is green. At half or below it blinks red
							// and white on alternate frames.
							if(actor.m_blood > maxR >> 1)
							{
								s_g.setColor(0xff00);
							}else if(s_game_currentFrameNB % 2 == 0)
							{
								s_g.setColor(0xff0000);
							}else
							{
								s_g.setColor(0xffffff);
							}
							if(actor.m_params[0] == 2 || actor.m_params[0] == 1 || actor.m_actorType == 73)
							{	
								// Half-length bar for these actors. Example: maxR 100 and blood 50
								// gives 10 pixels here, against 20 in the branch below.
								int	sy1 = actor.m_blood * 20 / maxR; 
								s_g.fillRect(actor.m_pX - 20 - cGame.s_cameraX + 1, actor.m_pY - cGame.s_cameraY + 1 - 95, sy1, 4);
							} else {
								int	sy1 = actor.m_blood * 40 / maxR;
								s_g.fillRect(actor.m_pX - 20 - cGame.s_cameraX + 1, actor.m_pY - cGame.s_cameraY + 1 - 95, sy1, 4);
							}
						}else 
						if((actor.m_actorType == 10 && actor._nCrtAnim == 32)) 
						{
							// Vertical midpoint of the collision rect.
							int y1 = (actor._rect[1] + actor._rect[3]) >> 1;
							if(s_assassin._link == actor)
							{
								// Each line is drawn twice, one pixel apart, to make it two pixels
								// thick.
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY);
								s_g.drawLine(actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY);
								
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY + 1);
								s_g.drawLine(actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1, s_assassin.m_pX - cGame.s_cameraX, s_assassin.m_pY - cGame.s_cameraY + 1);
							} else {
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY, actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY);
								
								s_g.setColor(0xFFC94F33);
								s_g.drawLine(actor._rect[0] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1, actor._rect[2] - cGame.s_cameraX, y1 - cGame.s_cameraY + 1);
							}
						}else
						if(actor.m_actorType == 0)
						{
							if(s_Control != null && s_Control.IsCinematicRunning() && s_Control.m_cinematic_param[9])
							{
								if(s_Control.m_cinematic_param != null && s_Control.CinematicDrawLine != null)
								{
									cAssassin.DrawRopeLine(s_Control.CinematicDrawLine[0], s_Control.CinematicDrawLine[1], s_Control.CinematicDrawLine[2], s_Control.CinematicDrawLine[3], s_Control.CinematicDrawLine[4]);
								}
							}else
							if((actor._nCrtAnim < 272 || actor._nCrtAnim > 277)
								&& actor._nCrtAnim != 293 && actor._nCrtAnim != 298) 
							{
								if(actor._nCrtAnim == 278)
									s_assassin.DrawBoomerangWayPoint();	
								else if(actor._nCrtAnim == 317 && s_sprites[4] != null)
								{
									s_sprites[4].PaintAFrame(s_g, 33, 0, actor.m_pX - cGame.s_cameraX, actor.m_pY - cGame.s_cameraY, actor._flags, 0, 0);
								}
							} else
							{
								s_assassin.DrawRopeLine();
							}
						}
					}

				}
				// Debug overlay for collision and attack boxes, ids, waypoints and links.
				if(SHOW_COL_BOX)
				{
					if(actor._rect != null && actor._rectAtt != null)
					{
						int rx[] = actor._rect;
						int ax[] = actor._rectAtt;
						if(rx[0] != 0 || rx[1] != 0 || rx[2] != 0 || rx[3] != 0)
						{
							s_g.setColor(0xffffff);
							s_g.drawRect(rx[0] - cGame.s_cameraX, rx[1] - cGame.s_cameraY, rx[2] - rx[0],rx[3] - rx[1]);
						}
						s_g.setColor(0);
						if(LEVEL_TYPE[s_level] == 3 && actor.m_actorType == 25)
						{
							s_g.fillRect(rx[0] - cGame.s_cameraX, rx[1] - cGame.s_cameraY, 30, 20);
							s_g.setColor(0xff0000);
							s_g.drawString((new StringBuffer()).append(actor.m_pX).append("").toString(), (rx[0] - cGame.s_cameraX) + 2, rx[1] - cGame.s_cameraY, 0);
							s_g.drawString((new StringBuffer()).append(actor.m_pY).append("").toString(), (rx[0] - cGame.s_cameraX) + 2, (rx[1] - cGame.s_cameraY) + 10, 0);
						} else
						{
							s_g.fillRect(rx[0] - cGame.s_cameraX, rx[1] - cGame.s_cameraY, 20, 12);
							s_g.setColor(0xffffffff);
							s_g.drawString((new StringBuffer()).append("").append(actor.m_uniID).toString(), (rx[0] - cGame.s_cameraX) + 2, rx[1] - cGame.s_cameraY, 0);
							s_g.setColor(0xffff0000);
							if(actor.isCinematicControlActor () && actor.s_curCinematicID >= 0 && actor.s_curCinematicID < s_cinematicsId.length)
							{
								s_g.drawString((new StringBuffer()).append("").append((s_cinematicsId[actor.s_curCinematicID])).toString(), (rx[0] - cGame.s_cameraX) + 20, rx[1] - cGame.s_cameraY, 0);
								s_g.drawString((new StringBuffer()).append("").append(actor.m_pX).toString(), (rx[0] - cGame.s_cameraX) + 2, (rx[1] - cGame.s_cameraY) + 10, 0);
								s_g.drawString((new StringBuffer()).append("").append(actor.m_pY).toString(), (rx[0] - cGame.s_cameraX) + 2, (rx[1] - cGame.s_cameraY) + 20, 0);
							}
						}
						if(actor._ride != null)
						{
							int rcT[] = actor._ride._rect;
							s_g.setColor(0xffffff);
							s_g.drawRect(rcT[0] - cGame.s_cameraX, rcT[1] - cGame.s_cameraY, rcT[2] - rcT[0],rcT[3] - rcT[1]);
						}
						if(ax[0] != 0 || ax[1] != 0 || ax[2] != 0 || ax[3] != 0)
						{
							s_g.setColor(0xff0000);
							s_g.drawRect(ax[0] - cGame.s_cameraX, ax[1] - cGame.s_cameraY, ax[2] - ax[0],ax[3] - ax[1]);
						}
						if(actor.m_actorType == 11 && actor.m_params != null)
						{
							s_g.setColor(0xff00ff);
							s_g.drawRect(actor.m_params[9] - cGame.s_cameraX, actor.m_params[11] - cGame.s_cameraY, actor.m_params[10] - actor.m_params[9],actor.m_params[12] - actor.m_params[11]);	
						}
						
						if((actor.m_actorType == 54 || actor.m_actorType == 30) && actor.curWaypoint != null && actor.OnScreenTest())
						{
							for(int k = 0; k < 4; k++)
							{
								Waypoint wpTemp = Waypoint.getWaypoint(actor.m_params[1 + k]);
								if(wpTemp == actor.curWaypoint)
									s_g.setColor(0xFF0000);
								else
									s_g.setColor(0xFF00);
									
								if(wpTemp != null)
								{
									int x0 = actor.m_scrX - cGame.s_cameraX;
									int y0 = actor.m_scrY;
									int x1 = wpTemp.m_pX - cGame.s_cameraX;
									int y1 = wpTemp.m_pY;
									
									s_g.drawLine(x0, y0, x1, y1);
									s_g.drawArc(x1 - 5, y1 - 5, 10, 10, 0, 360);
								}
							}
						}
						
						if(actor.m_actorType == 0 && actor._link != null)
						{
							int x0 = actor.m_pX - cGame.s_cameraX;
							int y0 = actor.m_pY - cGame.s_cameraY;
							int x1 = actor._link.m_pX - cGame.s_cameraX;
							int y1 = actor._link.m_pY - cGame.s_cameraY;
							s_g.setColor(0xFF00);
							s_g.drawLine(x0, y0, x1, y1);
						}
						
						if(actor.m_actorType == 0 && cAssassin.s_assStandOnItem != null)
						{
							int x0 = actor.m_pX - cGame.s_cameraX;
							int y0 = actor.m_pY - cGame.s_cameraY;
							int x1 = cAssassin.s_assStandOnItem.m_pX - cGame.s_cameraX;
							int y1 = cAssassin.s_assStandOnItem.m_pY - cGame.s_cameraY;
							s_g.setColor(0x00FF);
							s_g.drawLine(x0, y0, x1, y1);
						}
						
						if(actor.m_actorType == 0 && m_currentInteractionObj != null)
						{
							int x0 = actor.m_pX - cGame.s_cameraX;
							int y0 = actor.m_pY - cGame.s_cameraY;
							int x1 = m_currentInteractionObj.m_pX - cGame.s_cameraX;
							int y1 = m_currentInteractionObj.m_pY - cGame.s_cameraY;
							s_g.setColor(0xFF00FF);
							s_g.drawLine(x0, y0, x1, y1);
						}						
					}
				}
			}
			
			// The multiplicative tint is applied only while LightTime is positive and
			// m_paintMultiplicative is set.
			if(LightTime > 0 && m_paintMultiplicative)
			{
				s_g.setClip(0, 0, 480, 320);
				PFX_ApplyFullScreenMultiplicative(s_g, m_MultplicativeColor);
			}
			if(s_Control != null && s_Control.IsCinematicRunning())
			{
				// Letterbox bars, 35 pixels top and bottom.
				if(s_Control.m_cinematic_param[6])
				{
					s_g.setColor(0);
					s_g.fillRect(0, 0, 480, 35);
					s_g.fillRect(0, 285, 480, 35);
				}
				if(s_Control.m_params_cinematic != null && (s_Control.m_params_cinematic[1] == 0 || s_Control.m_params_cinematic[1] == 2) && cActor.m_EVENT_player[0] != null)
				{
					cActor.m_EVENT_player[0].posX = 240;
					cActor.m_EVENT_player[0].posY = 240;
					cActor.m_EVENT_player[0].Update(s_game_frameDT);
					cActor.m_EVENT_player[0].Render();
				}
				if(s_Control.m_cinematic_param[8] && s_Control.m_params_cinematic[3] > 0)
				{
	   
					s_sprFont.SetCurrentPalette(3);
					cActor ctr = s_Control;
					// The countdown drops once per frame and clamps at 0. Above 15 the text is
					// scaled: 20 gives (5 * 80) / 5 + 100 = 180, and 16 gives 116. From 15 down it
					// is drawn plain.
					ctr.m_params_cinematic[3] -= 1;
					if(s_Control.m_params_cinematic[3] <= 0)
						s_Control.m_params_cinematic[3] = 0;
					if(s_Control.m_params_cinematic[3] > 15)
						s_sprFont.DrawStringScaled(s_g, GetString(0, 1094), 240, 160, 3, ((s_Control.m_params_cinematic[3] - 15) * 80) / 5 + 100);
					else
						s_sprFont.DrawString(s_g, GetString(0, 1094), 240, 160, 3, true);
				}
			}
			// The HUD stays hidden while a letterboxed cinematic runs.
			if(s_Control == null || !s_Control.m_cinematic_param[6] || !s_Control.IsCinematicRunning())
			{
				DrawInterface(bInPause);
				// door progress bar
				if(!cAssassin.isHeroDead() && s_Door != null && s_Door.m_params != null && s_Door._nCrtAnim == 5 && s_Door.m_params[1] > 0)
				{
					s_sprites[13].PaintAFrame(s_g, 49, 0, 40, 280, 0, 0, 0);
					// The bar turns red once m_params[2] exceeds 80% of m_params[1]. Example:
					// m_params[1] 100, m_params[2] 25 gives remain 75 and a fill of 75 * 388 / 100
					// = 291 pixels.
					int barColor = s_Door.m_params[2] > s_Door.m_params[1] * 80 / 100 ? 0xff0000 : 0xff00;
					int remain = s_Door.m_params[1] - s_Door.m_params[2];
					s_g.setColor(0xffffff);
					s_g.drawRect(45, 270, 390, 10);
					s_g.setColor(barColor);
					s_g.fillRect(46, 271, remain * 388 / s_Door.m_params[1], 9);
				}
			}
			// on-screen touch controls
			if(s_controlMode == 0 && cGame.s_game_state != 14 && cGame.s_game_state != 5
				&& (cGame.s_game_state != 21 || s_dialogType != 9)
				&& (s_Control == null || s_Control.m_params_cinematic == null || s_Control.m_params_cinematic[1] >= 0 || (s_assassin._flags & 0x200) != 0))
			{
				if(inBubbleDialog)
					inBubbleDialog = false;
				if(cGame.s_game_state != 8 && cGame.s_game_state != 21)
				{
					inBubbleDialog = false;
				}else
				{
					touch_button_x = 20;
					int styleIndex;
					// The style box is read only while the drag point lies inside the pad area.
					// Otherwise no style is picked.
					if(pointerInRect(s_pointerDraggingX, s_pointerDraggingY, touch_button_x - 30, 130, 205, 205))
						styleIndex = chechIndexInStyleBox(s_pointerDraggingX, s_pointerDraggingY, touch_button_x - 30 + 68, touch_button_x - 30 + 136, 198, 266);
					else
						styleIndex = -1;
					int padFrame;
					// Index -1 and index 4 both show frame 0. Indices 0..3 shift to frames 1..4,
					// and 5 and up keep their value.
					if(styleIndex != -1 && styleIndex != 4)
						padFrame = styleIndex > 4 ? styleIndex : styleIndex + 1;
					else
						padFrame = 0;
					s_sprites[70].PaintFrame(s_g, padFrame, touch_button_x, 160, 0, 0, 0);
					if(LEVEL_TYPE[s_level] == 3)
					{
						int frame1 = pointerDragInRect(390, 125, 90, 90) ? 14 : 13;
						s_sprites[70].PaintFrame(s_g, frame1, 390, 125, 0, 0, 0);
						int frame2 = pointerDragInRect(330, 220, 75, 90) ? 16 : 15;
						// If both halves of the lower pad are touched, the right half's frame
						// wins. Both halves share one frame drawn at x 330.
						int frame3 = pointerDragInRect(405, 220, 75, 90) ? 17 : frame2;
						s_sprites[70].PaintFrame(s_g, frame3, 330, 220, 0, 0, 0);
					}else
					{
						int frame1 = pointerDragInRect(305 - touch_move_x, 225, 90, 90) ? 10 : 9;
						s_sprites[70].PaintFrame(s_g, frame1, 305 - touch_move_x, 225, 0, 0, 0);
						int frame2 = pointerDragInRect(390 - touch_move_x, 155, 90, 90) ? 12 : 11;
						s_sprites[70].PaintFrame(s_g, frame2, 390 - touch_move_x, 155, 0, 0, 0);
					}
				}
			}
			if((s_Control == null || !s_Control.m_cinematic_param[6] || !s_Control.IsCinematicRunning())
				&& cGame.s_game_state != 12 && cGame.s_game_state != 13
				&& (cGame.s_game_state != 21 || s_dialogType != 10))
			{
				drawIGMButton();
			}
			if(!bInPause && s_Control != null && s_Control.IsCinematicRunning() && s_Control.m_cinematic_param[2])
			{
				DrawSelectOption("", GetString(0, 1022));
			}
			if(m_fadeIn)
			{
				javax_microedition_lcdui_Graphics local = s_g;
				if(m_CurFadeValue < 0)
					m_CurFadeValue = 0;
				// Fade in raises the value by FADE_SPEED per frame. When the next step would pass
				// 255, a solid black screen is painted and the fade ends.
				if(m_CurFadeValue <= 255 - FADE_SPEED)
				{
					m_CurFadeValue += FADE_SPEED;
					paintFade(local, m_CurFadeValue);
				}else
				{
					local.setColor(0);
					local.fillRect(0, 0, 480, 320);		
					m_fadeIn = false;
				}
			}
			if(m_fadeOut)
			{
				javax_microedition_lcdui_Graphics local = s_g;
				if(m_CurFadeValue > 255)
					m_CurFadeValue = 255;
				// Fade out lowers the value until less than one step remains, then stops without
				// painting a last frame.
				if(m_CurFadeValue >= FADE_SPEED)
				{
					m_CurFadeValue -= FADE_SPEED;
					paintFade(local, m_CurFadeValue);
				}else
				{
					m_fadeOut = false;
				}
			}
			if(cActor.s_invincibilityFrames > 0 && cGame.s_game_state == 8)
			{
				// Alpha cycles 80, 70, ... 10 and wraps back to 80. At 80% the alpha byte is 80 *
				// 255 / 100 = 204 on a red 5 pixel border.
				AlphaPrecent -= 10;
				if(AlphaPrecent <= 0)
					AlphaPrecent = 80;	
				AlphaRect_SetColor(0x00000000 | (AlphaPrecent * 0xff / 100) << 24 | (0xff << 16));
				AlphaRect_Draw(s_g, 5, 0, 470, 5);
				AlphaRect_Draw(s_g, 5, 315, 470, 5);
				AlphaRect_Draw(s_g, 0, 0, 5, 320);
				AlphaRect_Draw(s_g, 480 - 5, 0, 5, 320);
			}
			if(cGame.s_game_state != 14)
			{
				if(s_drawBlackEdge != s_drawBlackEdgeCur)
				{
					// The black edge moves toward its target by 20 pixels per frame and snaps to
					// it once within 19.
					int diff = s_drawBlackEdge - s_drawBlackEdgeCur;
					if(diff > -20 && diff < 20)
					{
						s_drawBlackEdgeCur = s_drawBlackEdge;
					} else
					{
						s_drawBlackEdgeCur += diff <= 0 ? -20 : 20;
					}
				}
				s_g.setClip(0, 0, 480, 320);
				if(s_drawBlackEdgeCur > 0)
				{
					s_g.setColor(0);
					s_g.fillRect(0, 0, 480, s_drawBlackEdgeCur);
					s_g.fillRect(0, 320 - s_drawBlackEdgeCur, 480, s_drawBlackEdgeCur);
				}
			}
			if(cActor.DrawpalstaticText > 0)
			{
				if(cActor.DrawpalstaticText == cActor.DRAWPALTEXTOUT )
				{	
					cActor.DrawPalStaticTextTime += cActor.DrawPalStep;
					if(cActor.DrawPalStaticTextTime >= cActor.DrawPalStaticTextTimeTotal)
						cActor.DrawpalstaticText = cActor.DRAWPALTEXTIN;
				}else if(cActor.DrawpalstaticText == cActor.DRAWPALTEXTIN )
				{
					cActor.DrawPalStaticTextTime -= cActor.DrawPalStep;
					// When the fade-in time drops to 20 or below, the text is cleared and the
					// method returns before drawing it.
					if(cActor.DrawPalStaticTextTime <= 20)
					{
						cActor.DrawpalstaticText = 0;
						return;
					}
				}
				s_sprFontSmall.SetCurrentPalette(0);
				// Text is wrapped to a width of 384 pixels.
				short charIndexB3[] = s_sprFontSmall.wrapTextB(cActor.PalstaticText,384);
			
				s_sprFontSmall.DrawPageB(s_g, cActor.PalstaticText,charIndexB3,240, 50, 0, 4, 17, -1);
			}
		}
		}
		catch(Exception e)
		{
		}
	}

}
