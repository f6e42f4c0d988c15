/*
 * Media control for an int playback rate, bounded by getMinRate and getMaxRate; setRate also
 * returns an int.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_RateControl extends javax_microedition_media_Control {

    public abstract int getMaxRate();

    public abstract int getMinRate();

    public abstract int getRate();

    public abstract int setRate(int rate);
}
