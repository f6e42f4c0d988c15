/*
 * Message whose body is a byte array, read and replaced through the payload accessors.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_wireless_messaging_BinaryMessage extends javax_wireless_messaging_Message
{
  public byte[] getPayloadData();
  
  public void setPayloadData(byte[] payloadBuffer);
}
