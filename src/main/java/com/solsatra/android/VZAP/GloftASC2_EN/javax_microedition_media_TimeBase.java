/*
 * Single-method interface that reports a current time as a long through getTime.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_TimeBase {

    public abstract long getTime();

}
