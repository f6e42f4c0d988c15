/*
 * Static entry point for finding sensors and keeping sensor listeners. Only the quantity
 * "acceleration" finds a sensor, and listeners are kept in one static list.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class javax_microedition_sensor_SensorManager
{
	/**
	 * A listener added twice appears twice, and removeSensorListener drops only its first
	 * occurrence.
	 */
	private static List listeners = new ArrayList();
  
	public static final InputStream GetResourceAsStream(Class p_class, String s){
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
	
  /**
   * Only the listener goes into the list; sensorInfo is not stored.
   */
  public static void addSensorListener(javax_microedition_sensor_SensorListener sensorListener,
		  javax_microedition_sensor_SensorInfo sensorInfo) {
	  listeners.add(sensorListener);
  }

  public static void addSensorListener(javax_microedition_sensor_SensorListener sensorListener, String s) {
	  listeners.add(sensorListener);
  }

  public static javax_microedition_sensor_SensorInfo[] findSensors(String type)
  {
    // Putting the literal first makes a null type return null instead of throwing; any other
    // quantity also returns null rather than an empty array.
    if("acceleration".equals(type))
      return new javax_microedition_sensor_SensorInfo[] { new javax_microedition_sensor_SensorInfoImpl() };
    
    return null;
  }

  public static javax_microedition_sensor_SensorInfo[] findSensors(String s, String s1)
  {
	// A null context type skips this check. For example, ("acceleration", "car") throws, while
	// ("acceleration", "user") returns the accelerometer even though its context type is device.
	if ((s1 != null) && (!s1.equals("ambient")) && (!s1.equals("device")) && (!s1.equals("user"))) 
		throw new IllegalArgumentException("findSensors: invalid contextType '" + s1 + "'");
    
	return findSensors(s);
  }

  public static void removeSensorListener(javax_microedition_sensor_SensorListener sensorListener)
  {
	  listeners.remove(sensorListener);
  }
}
