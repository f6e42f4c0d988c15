/*
 * Message whose body is a string, read and replaced through the payload text accessors.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract interface javax_wireless_messaging_TextMessage extends javax_wireless_messaging_Message
{
  public abstract String getPayloadText();

  public abstract void setPayloadText(String paramString);
}
