/*
 * Media control for an int volume level, which setLevel also returns, plus a mute flag with its
 * own getter and setter.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_VolumeControl extends javax_microedition_media_Control {

    public abstract int getLevel();

    public abstract boolean isMuted();

    public abstract int setLevel(int level);

    public abstract void setMute(boolean mute);
}
