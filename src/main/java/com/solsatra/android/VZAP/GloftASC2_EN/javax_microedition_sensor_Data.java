/*
 * Read access to a channel's sample: its values as double, int or object arrays, plus per-index
 * timestamp, uncertainty and validity.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_microedition_sensor_Data
{
  public abstract javax_microedition_sensor_ChannelInfo getChannelInfo();

  public abstract double[] getDoubleValues();

  public abstract int[] getIntValues();

  public abstract Object[] getObjectValues();

  public abstract long getTimestamp(int paramInt);

  public abstract float getUncertainty(int paramInt);

  public abstract boolean isValid(int paramInt);
}
