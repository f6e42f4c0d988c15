/*
 * Alert category with five predefined constants, all of them null. Every type therefore compares
 * equal with ==, and calling playSound on one of the constants throws NullPointerException. An
 * instance of a subclass, created through the protected constructor, returns false from playSound.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_lcdui_AlertType {

    public static final javax_microedition_lcdui_AlertType INFO = null;

    public static final javax_microedition_lcdui_AlertType WARNING = null;

    public static final javax_microedition_lcdui_AlertType ERROR = null;

    public static final javax_microedition_lcdui_AlertType ALARM = null;

    public static final javax_microedition_lcdui_AlertType CONFIRMATION = null;

    protected javax_microedition_lcdui_AlertType() {

    }

    public boolean playSound(javax_microedition_lcdui_Display display) {
        return false;
    }

    public static final InputStream GetResourceAsStream(Class cl, String s) 
    {
	return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }
}
