/*
 * Connection subtype adding no methods; the accelerometer listener hands one to dataReceived.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_sensor_SensorConnection extends javax_microedition_io_Connection {
}
