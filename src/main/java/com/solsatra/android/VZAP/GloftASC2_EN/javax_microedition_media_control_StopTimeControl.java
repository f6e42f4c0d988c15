/*
 * Media control holding a long stop time, which is read with getStopTime and written with
 * setStopTime.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_control_StopTimeControl extends javax_microedition_media_Control {

     /**
      * Fields in an interface are implicitly public static final, so RESET is the constant 0.
      */
     long RESET = 0;

    public abstract long getStopTime();

    public abstract void setStopTime(long stopTime);
}
