/*
 * Callback that receives a connection, an array of data for its channels and a boolean flag.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_microedition_sensor_DataListener
{
  public abstract void dataReceived(javax_microedition_sensor_SensorConnection paramSensorConnection, javax_microedition_sensor_Data[] paramArrayOfSensorData, boolean paramBoolean);
}
