/*
 * Callback told when a sensor, described by its SensorInfo, becomes available or unavailable.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_microedition_sensor_SensorListener
{
  public abstract void sensorAvailable(javax_microedition_sensor_SensorInfo paramSensorInfo);

  public abstract void sensorUnavailable(javax_microedition_sensor_SensorInfo paramSensorInfo);
}
