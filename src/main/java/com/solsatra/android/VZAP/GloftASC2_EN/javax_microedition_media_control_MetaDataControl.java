/*
 * Media control that lists the available metadata keys through getKeys and looks up the string
 * value for one key through getKeyValue.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_MetaDataControl extends javax_microedition_media_Control {

    public static final String TITLE_KEY = " ";
    public static final String AUTHOR_KEY = " ";
    public static final String DATE_KEY = " ";
    public static final String COPYRIGHT_KEY = " ";
        public abstract String getKeyValue(String key);
        public abstract String[] getKeys();
}
