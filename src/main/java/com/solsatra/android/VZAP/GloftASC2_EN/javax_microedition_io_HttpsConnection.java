/*
 * HTTP connection that also exposes the secure session's details through getSecurityInfo and
 * reports the port used.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;

public interface javax_microedition_io_HttpsConnection extends
        javax_microedition_io_HttpConnection {
    public javax_microedition_io_SecurityInfo getSecurityInfo()
            throws IOException;

    public int getPort();
}
