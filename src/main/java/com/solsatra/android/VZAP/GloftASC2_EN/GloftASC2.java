package com.solsatra.android.VZAP.GloftASC2_EN;

/**
 * The MIDlet: builds the game once the Activity starts and ends its loop when the Activity goes.
 */
public class GloftASC2 extends javax_microedition_midlet_MIDlet {
	public static javax_microedition_midlet_MIDlet _theMIDlet;

	/**
	 * The MIDlet-Version application property, shown in the About text.
	 */
	public static String s_strVersion;

	private cGame m_game;

	@Override
	protected void startApp() {
		if (m_game != null)
			return;
		_theMIDlet = this;
		s_strVersion = getAppProperty("MIDlet-Version");
		cGame.m_canDrawBlood = "true".equalsIgnoreCase(getAppProperty("HAS_BLOOD"));
		// cGame's constructor calls Init, which starts the game thread.
		m_game = new cGame(this, javax_microedition_lcdui_Display.getDisplay(this));
	}

	/**
	 * The game pauses itself through hideNotify.
	 */
	@Override
	protected void pauseApp() {
	}

	/**
	 * Stops the game loop and waits (briefly) until its thread has called notifyDestroyed, so that
	 * a later Activity starts with a running display.
	 */
	@Override
	protected void destroyApp(boolean unconditional) {
		GLLib.s_game_state = -1;
		for (int i = 0; i < 100 && !m_finish; i++) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
