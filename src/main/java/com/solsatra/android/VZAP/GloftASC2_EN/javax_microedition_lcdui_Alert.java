/*
 * Alert screen that keeps no state: both constructors and every setter discard their arguments,
 * and each getter returns 0 or null whatever was set before. Callers therefore always read a
 * timeout of 0 and a null string, image, indicator and type. Adding or removing commands, or
 * setting a listener, has no effect.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_lcdui_Alert extends javax_microedition_lcdui_Screen {

    /**
     * This is the value MIDP uses for an alert that stays until it is dismissed; setTimeout
     * ignores it here, and getTimeout still returns 0.
     */
    public static final int FOREVER = -2;

    /**
     * This constant is null, so comparing a command against it matches only a null command.
     */
    public static final javax_microedition_lcdui_Command DISMISS_COMMAND = null;

    public javax_microedition_lcdui_Alert(String title) {

    }

    public javax_microedition_lcdui_Alert(String s, String s1, javax_microedition_lcdui_Image image,

            javax_microedition_lcdui_AlertType alerttype) {

    }

    public void addCommand(javax_microedition_lcdui_Command command) {

    }

    public int getDefaultTimeout() {
        return 0;
    }

    public javax_microedition_lcdui_Image getImage() {
        return null;
    }

    public javax_microedition_lcdui_Gauge getIndicator() {
        return null;
    }

    public String getString() {
        return null;
    }

    public int getTimeout() {
        return 0;
    }

    public javax_microedition_lcdui_AlertType getType() {
        return null;
    }

    public void removeCommand(javax_microedition_lcdui_Command command) {

    }

    public void setCommandListener(javax_microedition_lcdui_CommandListener commandlistener) {

    }

    public void setImage(javax_microedition_lcdui_Image image) {

    }

    public void setIndicator(javax_microedition_lcdui_Gauge gauge) {

    }

    public void setString(String s) {

    }

    public void setTimeout(int i) {

    }

    public void setType(javax_microedition_lcdui_AlertType alerttype) {

    }

    public static final InputStream GetResourceAsStream(Class cl, String s) 
    {
	return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }
}
