/*
 * Listening socket that hands out incoming stream connections through acceptAndOpen and reports
 * its local address and port.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;

public interface javax_microedition_io_ServerSocketConnection extends
        javax_microedition_io_StreamConnectionNotifier {
    public String getLocalAddress() throws IOException;

    public int getLocalPort() throws IOException;
}
