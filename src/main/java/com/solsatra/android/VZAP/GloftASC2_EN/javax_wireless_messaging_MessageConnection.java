/*
 * Connection subtype that adds no methods of its own.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_wireless_messaging_MessageConnection extends javax_microedition_io_Connection {
}
