/*
 * Orders two records given as raw byte arrays through compare.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_rms_RecordComparator {

    /**
     * The three constants follow the usual sign convention: -1 for precedes, 0 for equivalent, 1
     * for follows.
     */
    public static final int EQUIVALENT = 0;
    public static final int FOLLOWS = 1;
    public static final int PRECEDES = -1;

    public abstract int compare(byte[] rec1, byte[] rec2);
    
}
