/*
 * Gives a fixed description of the accelerometer: three channels named axis_x, axis_y and axis_z,
 * context type device, quantity acceleration, and constant model, description and buffer size.
 * Each getChannelInfos call builds new ChannelInfo objects. The channel names match those
 * SensorConnectionAcceleration uses for its zero-valued fallback data.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_sensor_SensorInfoImpl implements javax_microedition_sensor_SensorInfo
{
  public static final String SENSORINFO_JSR256_ACCELERATION = "android://sensorinfo_JSR256_acceleration";
  
  public static final InputStream GetResourceAsStream(Class p_class, String s){
	  return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
  }

  public javax_microedition_sensor_ChannelInfo[] getChannelInfos()
  {
    return new javax_microedition_sensor_ChannelInfo[] {
    		javax_microedition_sensor_ChannelInfoImpl.get("axis_x"),
    		javax_microedition_sensor_ChannelInfoImpl.get("axis_y"),
    		javax_microedition_sensor_ChannelInfoImpl.get("axis_z")
    };
  }

  public int getConnectionType()
  {
    return 1;
  }

  public String getContextType()
  {
    // "device" is one of the three context types that SensorManager.findSensors accepts.
    return "device";
  }

  public String getDescription()
  {
    return "Motion Sensor android wrapper";
  }

  public int getMaxBufferSize()
  {
    return 256;
  }

  public String getModel()
  {
    return "Motion Sensor android wrapper model";
  }

  /**
   * No property can be read: null throws NullPointerException, and any other name, including
   * "propertyname" from getPropertyNames, throws IllegalArgumentException.
   */
  public Object getProperty(String s)
  {
    if (s == null) {
      throw new NullPointerException();
    }
    throw new IllegalArgumentException();
  }

  public String[] getPropertyNames()
  {
    String[] as = new String[1];
    as[0] = "propertyname";
    return as;
  }

  public String getQuantity()
  {
    return "acceleration";
  }

  public String getUrl()
  {
    return SENSORINFO_JSR256_ACCELERATION;
  }

  public boolean isAvailabilityPushSupported()
  {
    return false;
  }

  public boolean isAvailable()
  {
    // Returns true without asking Android whether an accelerometer exists.
    return true;
  }

  public boolean isConditionPushSupported()
  {
    return false;
  }
}
