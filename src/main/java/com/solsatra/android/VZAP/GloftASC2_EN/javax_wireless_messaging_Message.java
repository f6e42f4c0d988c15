/*
 * Base of the message types: an address that can be read and set, plus a timestamp.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.util.Date;

public abstract interface javax_wireless_messaging_Message
{
  public abstract String getAddress();

  public abstract Date getTimestamp();

  public abstract void setAddress(String paramString);
}
