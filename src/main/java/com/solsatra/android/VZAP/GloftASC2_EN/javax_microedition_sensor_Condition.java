/*
 * Declares a test for object or numeric data. All five operator constants are null, so an operator
 * string compared against them only matches null.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_sensor_Condition
{
  public static final String OP_EQUALS                 = null;
  public static final String OP_GREATER_THAN           = null;
  public static final String OP_GREATER_THAN_OR_EQUALS = null;
  public static final String OP_LESS_THAN              = null;
  public static final String OP_LESS_THAN_OR_EQUALS    = null;

  public abstract boolean isMet(Object paramObject);

  public abstract boolean isMet(double paramDouble);
}
