/*
 * Numeric-limit condition whose constructor stores neither the limit nor the operator. So getLimit
 * returns 0.0, getOperator returns null, and both isMet overloads return false for any input.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public final class javax_microedition_sensor_LimitCondition implements javax_microedition_sensor_Condition
{
  public javax_microedition_sensor_LimitCondition(double d, String s)
  {
  }

  public static final InputStream GetResourceAsStream(Class p_class, String s)
  {
	  return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
  }

  public final double getLimit()
  {
    return 0.0D;
  }

  public final String getOperator()
  {
    return null;
  }

  public boolean isMet(Object obj)
  {
    return false;
  }

  public boolean isMet(double d)
  {
    return false;
  }
}
