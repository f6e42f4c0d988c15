/*
 * Combines the input and output connection types into one two-way stream connection.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_io_StreamConnection extends
        javax_microedition_io_InputConnection,
        javax_microedition_io_OutputConnection {

}
