/*
 * Connection that can be read from: openInputStream yields raw bytes, and openDataInputStream
 * yields a DataInputStream for Java primitive types.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface javax_microedition_io_InputConnection extends
        javax_microedition_io_Connection {
    public InputStream openInputStream() throws IOException;

    public DataInputStream openDataInputStream() throws IOException;
}
