/*
 * Declares a stream connection that can also read and change a serial baud rate.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_io_CommConnection
        extends javax_microedition_io_StreamConnection {

    public int getBaudRate();

    public int setBaudRate(int baudRate);

}
