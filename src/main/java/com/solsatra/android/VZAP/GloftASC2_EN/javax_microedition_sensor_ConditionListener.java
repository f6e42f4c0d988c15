/*
 * Callback that receives the connection, the data and the condition that data met.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_microedition_sensor_ConditionListener
{
  public abstract void conditionMet(javax_microedition_sensor_SensorConnection paramSensorConnection, javax_microedition_sensor_Data paramData, javax_microedition_sensor_Condition paramCondition);
}
