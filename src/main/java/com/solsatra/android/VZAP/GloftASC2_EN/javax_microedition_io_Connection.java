package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;

/**
 * Base interface that all the connection interfaces shown here extend, directly or indirectly.
 */
public interface javax_microedition_io_Connection {
    /**
     * Close the connection.
     *
     * @exception IOException - If an I/O error occurs.
     */
    public void close() throws IOException;
}
