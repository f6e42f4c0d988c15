/*
 * Connection that can be written to: openOutputStream takes raw bytes, and openDataOutputStream
 * yields a DataOutputStream for Java primitive types.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface javax_microedition_io_OutputConnection extends
        javax_microedition_io_Connection {
    public OutputStream openOutputStream() throws IOException;

    public DataOutputStream openDataOutputStream() throws IOException;
}
