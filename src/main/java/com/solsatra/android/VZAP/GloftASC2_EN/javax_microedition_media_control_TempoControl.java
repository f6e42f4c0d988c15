/*
 * Extends RateControl, so an implementer supplies all the rate methods plus an int tempo getter
 * and setter.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_TempoControl extends javax_microedition_media_control_RateControl {

    public abstract int getTempo();

    public abstract int setTempo(int tempo);
}
