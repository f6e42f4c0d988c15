package com.solsatra.android.VZAP.GloftASC2_EN;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Locale;

/**
 * The Activity that hosts a MIDlet. The Activity lifecycle drives startApp, pauseApp and
 * destroyApp, and keys go to the current Canvas as raw Android key codes.
 */
public abstract class javax_microedition_midlet_MIDlet extends Activity {

	/**
	 * Set by notifyDestroyed; the Canvas stops painting once it is set.
	 */
	public static boolean m_finish = false;

	/**
	 * Set by the Canvas while its window has lost the focus.
	 */
	public static boolean wasInterrupted = false;

	public static boolean m_profileApp = false;

	protected abstract void startApp() throws javax_microedition_midlet_MIDletStateChangeException;

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional)
			throws javax_microedition_midlet_MIDletStateChangeException;

	/**
	 * Registers this Activity as the wrapper Context and sets microedition.locale from the device
	 * locale's language (for example "fr"), the form the game's first-run language screen reads,
	 * before the MIDlet starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com_solsatra_android_wrapper_Utils.setContext(this);
		System.setProperty("microedition.locale", Locale.getDefault().getLanguage());
		m_finish = false;
	}

	/**
	 * onResume follows onCreate too, so startApp runs when the Activity is created and on every
	 * resume, as a MIDlet is started again after a pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			startApp();
		} catch (javax_microedition_midlet_MIDletStateChangeException e) {
			// The MIDlet cannot start now; it is tried again on the next resume.
			return;
		}
		javax_microedition_lcdui_AndroidView.doShowNotify(currentCanvas());
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
		javax_microedition_lcdui_AndroidView.doHideNotify(currentCanvas());
	}

	@Override
	protected void onDestroy() {
		try {
			destroyApp(true);
		} catch (javax_microedition_midlet_MIDletStateChangeException e) {
		}
		super.onDestroy();
	}

	private javax_microedition_lcdui_Canvas currentCanvas() {
		javax_microedition_lcdui_Displayable d = javax_microedition_lcdui_Display.getDisplay(this).getCurrent();
		return d instanceof javax_microedition_lcdui_Canvas ? (javax_microedition_lcdui_Canvas) d : null;
	}

	/**
	 * Every key, BACK and MENU included, goes to the current Canvas and is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		javax_microedition_lcdui_Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.publicKeyPressed(keyCode);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		javax_microedition_lcdui_Canvas canvas = currentCanvas();
		if (canvas != null) {
			canvas.publicKeyReleased(keyCode);
		}
		return true;
	}

	/**
	 * The J2ME property "MIDlet-Version" is the string resource MIDlet_Version; null when there is
	 * none.
	 */
	public final String getAppProperty(String key) {
		int id = getResources().getIdentifier(key.replace('-', '_'), "string", getPackageName());
		return id == 0 ? null : getString(id);
	}

	/**
	 * May be called from the game thread.
	 */
	public final void notifyDestroyed() {
		m_finish = true;
		finish();
	}

	public final void notifyPaused() {
		moveTaskToBack(true);
	}
}
