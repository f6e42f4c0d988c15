/*
 * Datagram connection that additionally reports the local address and port its packets use.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;

public interface javax_microedition_io_UDPDatagramConnection extends
        javax_microedition_io_DatagramConnection {
    public String getLocalAddress() throws IOException;

    public int getLocalPort() throws IOException;
}
