/*
 * Media control whose initDisplayMode takes an int mode and an argument and returns an untyped
 * Object that the caller must cast.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_GUIControl extends javax_microedition_media_Control {

        /**
         * Display mode value 0; VideoControl adds mode value 1 beside it.
         */
        public static final int USE_GUI_PRIMITIVE = 0;

        public abstract Object initDisplayMode(int mode, Object arg);
}
