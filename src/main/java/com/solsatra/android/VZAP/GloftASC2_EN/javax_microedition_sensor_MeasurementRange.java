/*
 * Describes a channel's smallest value, largest value and resolution. The constructor keeps none
 * of its three arguments, so each getter returns 0.0.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_sensor_MeasurementRange
{
  public javax_microedition_sensor_MeasurementRange(double d, double d1, double d2)
  {
  }

  public static final InputStream GetResourceAsStream(Class p_class, String s)
  {
	  return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
  }

  public double getLargestValue()
  {
    return 0.0D;
  }

  public double getResolution()
  {
    return 0.0D;
  }

  public double getSmallestValue()
  {
    return 0.0D;
  }
}
