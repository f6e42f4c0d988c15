/*
 * Unit type whose getUnit returns null for any name and whose toString returns null;
 * ChannelInfoImpl returns new instances of it.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_sensor_Unit
{
	public static final InputStream GetResourceAsStream(Class p_class, String s){
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
	}
	
  public static javax_microedition_sensor_Unit getUnit(String s)
  {
    return null;
  }

  public String toString()
  {
    return null;
  }
}
