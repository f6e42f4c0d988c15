/*
 * Media control for moving through media by frame number and for converting between int frame
 * numbers and long media times in both directions.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_FramePositioningControl extends javax_microedition_media_Control {

    public abstract long mapFrameToTime(int frameNumber);

    public abstract int mapTimeToFrame(long mediaTime);

    public abstract int seek(int frameNumber);

    public abstract int skip(int framesToSkip);
}
