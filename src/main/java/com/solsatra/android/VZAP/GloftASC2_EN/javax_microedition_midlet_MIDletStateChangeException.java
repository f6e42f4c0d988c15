/*
 * Checked exception with only a no-argument constructor, plus a static helper that opens a
 * resource by name through com_solsatra_android_wrapper_Utils.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_midlet_MIDletStateChangeException extends Exception {

    public javax_microedition_midlet_MIDletStateChangeException() {
    }

	/**
	 * The clazz argument is unused, so the lookup depends only on name.
	 */
	public static final InputStream GetResourceAsStream(Class<?> clazz, String name) {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
    }

}
