package com.solsatra.android.VZAP.GloftASC2_EN;

import android.os.Handler;
import android.os.Looper;

/**
 * The screen of one MIDlet: the current Displayable's view is the Activity's content view.
 */
public class javax_microedition_lcdui_Display {

	/**
	 * When set, callSerially posts its Runnable to the UI thread's queue, to run once. Otherwise
	 * the Runnable becomes the callback that the Canvas runs after every drawn frame.
	 */
	public static boolean CALL_SERIALLY_ENQUEUED = false;

	public static Runnable callback = null;

	private static javax_microedition_lcdui_Display display;

	private final javax_microedition_midlet_MIDlet midlet;

	private javax_microedition_lcdui_Displayable current;

	private javax_microedition_lcdui_Display(javax_microedition_midlet_MIDlet m) {
		midlet = m;
	}

	/**
	 * One Display per MIDlet; a new MIDlet Activity gets a new one.
	 */
	public static javax_microedition_lcdui_Display getDisplay(javax_microedition_midlet_MIDlet m) {
		if (display == null || display.midlet != m) {
			display = new javax_microedition_lcdui_Display(m);
		}
		return display;
	}

	public javax_microedition_lcdui_Displayable getCurrent() {
		return current;
	}

	/**
	 * The view is attached on the UI thread (at once when called there), and takes the focus so
	 * that it gets the keys and the window focus changes.
	 */
	public void setCurrent(final javax_microedition_lcdui_Displayable d) {
		current = d;
		midlet.runOnUiThread(new Runnable() {
			public void run() {
				d.view.setFocusable(true);
				d.view.setFocusableInTouchMode(true);
				midlet.setContentView(d.view);
				d.view.requestFocus();
			}
		});
	}

	public void callSerially(Runnable r) {
		if (CALL_SERIALLY_ENQUEUED) {
			new Handler(Looper.getMainLooper()).post(r);
		} else {
			callback = r;
		}
	}
}
