/*
 * Socket connection that also reports its secure session's protocol, cipher suite and server
 * certificate.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;

public interface javax_microedition_io_SecureConnection extends
        javax_microedition_io_SocketConnection {
    public javax_microedition_io_SecurityInfo getSecurityInfo()
            throws IOException;
}
