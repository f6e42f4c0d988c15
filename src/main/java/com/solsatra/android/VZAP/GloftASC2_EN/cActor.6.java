/*
 * Holds one game object's position, velocity, animation, flags and rectangles, plus static
 * rectangle tests that the per-type logic below relies on. PaintEvent draws two event kinds each
 * frame: a sloped line the assassin can attach to, with _extraLink recording which actor holds
 * him, and a bar with a row of event players. Cinematics are started by making this actor
 * cGame.s_Control and then calling InitCinematic followed by StartCinematic. Slow motion shares
 * s_slowMotion, s_SlowFactor and s_oldCameraSpeed, so StopSlowMotion can restore the camera speed
 * that StartSlowMotion divided.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class cActor {

	/**
	 * On the assassin, this is the event actor he is attached to in PaintEvent case 34; it is null
	 * while he is free.
	 */
	public cActor _extraLink;
	public int m_pX;
	public int m_pY;
	public int m_vX;
	public int m_vY;
	public int m_state;
	public int _nCrtAnim = -1;
	public int _nCrtAFrame;
	/**
	 * SetFreezeCount overwrites this only while it is non-negative, so a negative value stays put.
	 */
	private byte m_freezeCount = 0;
	public int _flags;
	public ASprite _sprite;
	/**
	 * Read as {left, top, right, bottom}, with inclusive edges in the tests below; _rectAtt uses
	 * the same layout, and left equal to right means no active attack box.
	 */
	public int _rect[];
	public int _rectAtt[];
	/**
	 * Press meter for QuickPressKey_Special, kept within 0..80.
	 */
	public int QuickPress_key;
	public int s_assPhyBottom;
	/**
	 * Set to 1 in PaintEvent case 31 once the watched event player has finished.
	 */
	private int m_paramTime2;
	/**
	 * Index into m_EVENT_player; values of 10 or more select slot m_paramX2 - 10 and skip the
	 * m_state check.
	 */
	private int m_paramX2;

	public int s_curCinematicID = -1;
	/**
	 * Set to -1 by ResetCinematics and to 0 by StartCinematic.
	 */
	private short s_cinematicsFrameTime;
	public int[] m_params_cinematic;
	public boolean[] m_cinematic_param;
	private int[] s_curFramePos;

	public boolean m_flipX;
	public int m_actorType;
	public int m_blood;
    public int[] m_params;
	public int m_GoodsType;
	public int m_paramX1;
	private int m_flagAttack;

 	public static GLLibPlayer m_EVENT_player[];

	/**
	 * Two screen-independent x positions at which PaintFinalBossShadow draws the shadow.
	 */
	private static int[] FinalBossRushShadowNumPos = new int[2];

	/**
	 * StartStoneAttack needs all three entries filled before it runs.
	 */
	private static cActor[] FinalBossStone = new cActor[3];
	public static int _oldPY = 0;


	public static int s_oldCameraSpeed;

	private static boolean s_slowMotion;
	/**
	 * Divisor for the camera speed on level type 3, so it must not be zero there.
	 */
	private static int s_SlowFactor;

	public static boolean[] FightTurorialsEnable = {true,true,true};

	public static javax_microedition_lcdui_Graphics s_g;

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

	private static final int FightTutorialsTextID[] =
	       {
	    	 0x1E,
	    	 0x1F,
	    	 0x20
	       };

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
	    		cGame.s_Control.EndCinematic$13462e();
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
}
