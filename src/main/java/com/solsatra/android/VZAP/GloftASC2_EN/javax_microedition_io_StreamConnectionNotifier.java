/*
 * Connection that waits for a client and returns each accepted link as a new stream connection
 * from acceptAndOpen.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;

public interface javax_microedition_io_StreamConnectionNotifier extends
        javax_microedition_io_Connection {
    public javax_microedition_io_StreamConnection acceptAndOpen()
            throws IOException;
}
