/*
 * Condition on an object value. The constructor keeps no reference to its argument, so getLimit
 * returns null and both isMet overloads return false for any input.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public final class javax_microedition_sensor_ObjectCondition
  implements javax_microedition_sensor_Condition
{
  public javax_microedition_sensor_ObjectCondition(Object obj)
  {
  }

  public static final InputStream GetResourceAsStream(Class p_class, String s)
  {
	  return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
  }

  public final Object getLimit()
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
