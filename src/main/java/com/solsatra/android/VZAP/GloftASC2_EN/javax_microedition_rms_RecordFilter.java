/*
 * Predicate that decides from a record's raw bytes whether that record matches.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_rms_RecordFilter {

    public abstract boolean matches(byte[] candidate);
}
