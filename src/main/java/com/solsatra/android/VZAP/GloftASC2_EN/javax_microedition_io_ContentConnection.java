/*
 * Extends a stream connection with accessors for the content's encoding, length and type.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_io_ContentConnection extends
        javax_microedition_io_StreamConnection {
    public String getEncoding();

    public long getLength();

    public String getType();
}
