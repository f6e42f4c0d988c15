/*
 * Media control for an int pitch setting, bounded by the values that getMinPitch and getMaxPitch
 * report; setPitch also returns an int.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_PitchControl extends javax_microedition_media_Control {

    public abstract int getMaxPitch();

    public abstract int getMinPitch();

    public abstract int getPitch();

    public abstract int setPitch(int pitch);
}
