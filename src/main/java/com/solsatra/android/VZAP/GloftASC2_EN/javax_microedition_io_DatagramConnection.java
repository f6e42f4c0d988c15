/*
 * Datagram connection: newDatagram builds packets of a given size, optionally around a caller's
 * byte buffer and addressed to a destination string, and send and receive each move one datagram.
 * getMaximumLength and getNominalLength report the size limits to use when choosing that size.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_io_DatagramConnection extends
        javax_microedition_io_Connection {
    public javax_microedition_io_Datagram newDatagram(int size)
            throws java.io.IOException;

    public javax_microedition_io_Datagram newDatagram(int size, String addr)
            throws java.io.IOException;

    public javax_microedition_io_Datagram newDatagram(byte[] buf, int size)
            throws java.io.IOException;

    public javax_microedition_io_Datagram newDatagram(byte[] buf, int size,
            String addr) throws java.io.IOException;

    public void send(javax_microedition_io_Datagram dgram)
            throws java.io.IOException;

    public void receive(javax_microedition_io_Datagram dgram)
            throws java.io.IOException;

    public int getMaximumLength() throws java.io.IOException;

    public int getNominalLength() throws java.io.IOException;
}
