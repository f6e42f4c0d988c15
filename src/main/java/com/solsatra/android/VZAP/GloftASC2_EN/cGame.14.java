package com.solsatra.android.VZAP.GloftASC2_EN;

final class cGame extends GLLib implements Runnable {
	private static boolean s_refreshAll = false;
	private static int s_pointerCurrentX = -1;
	private static int s_pointerCurrentY = -1;
	private static int s_pointerDragCurrentX = -1;
	private static int s_pointerDragCurrentY = -1;
	private static boolean s_bPointerReleased = false;
	private static int[] s_stack_state = new int[8];
	private static int s_stackPos = -1;
	public static int s_menuIndex;
	private static int s_confirmQuestion;
	public static int s_confirmDesc;
	private static boolean isExitTouched = false;
	private static boolean isExitReleased = false;
	private static int s_interruptedSoundId;
	private static int currentMIDSoundId;
	private static int currentWAVSoundId;
	private static int m_nMenuStyle;
	private static boolean m_HideNotify = false;

	protected final void Pause() {
		// The flag makes the pause body run once until Resume clears it. super.Pause always runs.
		if (!m_HideNotify) {
			m_HideNotify = true;
			ClearKey();
			if (GLLib.s_game_state == 8 && s_Control != null
					&& s_Control.m_cinematic_param != null
					&& s_Control.m_cinematic_param[6])
				s_Control.PauseCinematics();
			// Remember the background music so it can be restarted on resume
			if (isBGMPlaying() && currentWAVSoundId < 10)
				s_interruptedSoundId = currentMIDSoundId;
			else
				s_interruptedSoundId = -1;
			StopAllSounds();
		}
		super.Pause();
	}

	protected final void Resume() {
		if (m_HideNotify) {
			try {
				m_HideNotify = false;
				if (s_menuIndex == 3) {
					switch (s_confirmQuestion) {
					case 1013:
					case 1023:
					case 1071:
					case 1075:
						s_menuPos = -1;
						break;
					case 1029:
						if (GLLib.s_game_state != 12
								&& GLLib.s_game_state != 13)
							s_menuPos = 1;
						else
							s_menuPos = 0;
						s_menuPos = -1;
						break;
					default:
						break;
					}
				} else if (GLLib.s_game_state == 8) {
					if (s_Control != null
							&& s_Control.m_cinematic_param != null
							&& s_Control.m_cinematic_param[6])
						s_Control.ResumeCinematics();
					else if (canOpenIGM())
						setGameState(14);
				} else if (GLLib.s_game_state == 14)
					s_menuPos = 0;
				else if (GLLib.s_game_state == 21) {
					if (s_dialogType == 8)
						setGameState(14);
				}

				if (GLLib.s_game_state != 14) {
					// Sound 1 restarts looping and any other sound plays once. In state 14 the
					// sound is only stored in s_curSoundId and not started.
					if (s_interruptedSoundId == 1) {
						PlaySoundLoop(s_interruptedSoundId, 0);
					} else if (s_interruptedSoundId != -1)
						PlaySound(s_interruptedSoundId);
				} else if (s_interruptedSoundId != -1) {
					s_curSoundId = s_interruptedSoundId;
				}
				s_refreshAll = true;
			} catch (Exception e) {
			}
			ClearKey();
		}
		super.Resume();
	}

	protected final void keyPressed(int keyCode) {
		if (keyCode < 19 || keyCode > 23)
			return;
		// Only key codes 19 to 23 reach here. The mapped bit is ORed into the real-time, hold and
		// current masks, so several keys can be down at once.
		s_keyPressedRT |= cGame.GetDeviceKey(keyCode);
		s_keyHold |= s_keyPressedRT;
		s_keyCurrent |= s_keyPressedRT;
	}

	protected final void keyReleased(int keyCode) {
		if (keyCode == 82 && GLLib.s_game_state == 8)
			setGameState(14);
		else if (keyCode == 82
				&& GLLib.s_game_state == 14)
			respondKey(131072);
		else if (keyCode == 4
				&& GLLib.s_game_state == 8)
			setGameState(14);
		else if (keyCode == 4
				&& GLLib.s_game_state == 14
				&& s_menuIndex == 1) {
			cGame.DestroyLevel();
			cGame.setGameState(2);
		} else if (keyCode == 4
				&& GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			GloftASC2._theMIDlet.notifyPaused();
		} else if (keyCode == 4 && s_menuIndex == 3
				&& GLLib.s_game_state != 18) {
			if (GLLib.s_game_state == 12
					|| GLLib.s_game_state == 13) {
				s_confirmDesc = -1;
				cGame.DestroyLevel();
				cGame.setGameState(2);
			} else if (s_stack_state[s_stackPos] == 2
					|| s_stack_state[s_stackPos] == 14) {
				m_nMenuStyle = 1;
				StatePop();
				s_menuPos = 0;
			} else {
				StatePop();
				GLLib.s_game_currentFrameNB = 0;
			}
		} else if (keyCode == 4
				&& !(GLLib.s_game_state == 8 && s_Control != null
						&& s_Control.IsCinematicRunning() && s_Control.m_cinematic_param[2])
				&& GLLib.s_game_state != 15
				&& GLLib.s_game_state != 20)
			respondKey(131072);
		else if (keyCode >= 19 && keyCode <= 23) {
			s_keyReleasedRT |= cGame.GetDeviceKey(keyCode);
			// Released bits leave s_keyCurrent, but s_keyHold keeps them.
			s_keyCurrent &= (~s_keyReleasedRT);
		}
	}

	protected final void pointerDragged(int x, int y) {
		int keyIndex = 0;
		if (GLLib.s_game_state == 8)
			keyIndex = checkPointerKeyIndex(x, y);
		// In state 21, dragging never produces key presses.
		if (GLLib.s_game_state == 21)
			keyIndex = -1;
		if (keyIndex != -1) {
			// The key bit is 2 << index, so index 0 gives 2 and index 3 gives 16. While dragging,
			// the key fires only if its bit is not already pressed, so staying over one area does
			// not repeat it.
			if (!IsKeyPressed(2 << (int) (keyIndex)))
				respondKey(2 << (int) (keyIndex));
		}

		s_pointerDragCurrentX = x;
		s_pointerDragCurrentY = y;
		// Exit button area on the main menu
		if (GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			// The exit area is x 440..480 and y 275..320, inclusive. Press and drag set or clear
			// the touched flag, and release only ever sets isExitReleased.
			if ((x >= 440) && (x <= 480) && (y >= 275) && (y <= 320))
				isExitTouched = true;
			else
				isExitTouched = false;
		}
	}

	protected final void pointerPressed(int x, int y) {
		int keyIndex = checkPointerKeyIndex(x, y);
		if (keyIndex != -1)
			respondKey(2 << (int) (keyIndex));
		s_pointerDragCurrentX = x;
		s_pointerDragCurrentY = y;
		if (GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			if ((x >= 440) && (x <= 480) && (y >= 275) && (y <= 320))
				isExitTouched = true;
			else
				isExitTouched = false;
		}
	}

	protected final void pointerReleased(int x, int y) {
		s_pointerDragCurrentX = x;
		s_pointerDragCurrentY = y;
		s_pointerCurrentX = x;
		s_pointerCurrentY = y;
		s_bPointerReleased = true;
		// Lifting the pointer turns every key still held in s_keyCurrent into a release, so a
		// touch-driven press cannot stay down.
		if (s_keyCurrent != 0) {
			s_keyReleasedRT = s_keyCurrent;
			s_keyCurrent = 0;
		}

		if (GLLib.s_game_state == 2
				&& s_menuIndex == 0) {
			if ((x >= 440) && (x <= 480) && (y >= 275) && (y <= 320))
				isExitReleased = true;
		}
	}

	private static int s_curSoundId;
	private static int s_keyCurrent;
	private static int s_keyPressedRT;
	private static int s_keyReleasedRT;
	static int s_keyHold;

	public static cActor s_Control;
	public static int s_menuPos;
	public static int s_dialogType;
}
