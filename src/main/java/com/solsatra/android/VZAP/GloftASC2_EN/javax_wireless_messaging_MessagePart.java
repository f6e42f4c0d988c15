/*
 * Message part built from a stream or a byte array plus four strings. No constructor stores its
 * arguments, so each content and header getter returns null and getLength returns 0. The three
 * constructors declare SizeExceededException, but none of their bodies throws it.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;
import java.io.InputStream;

public class javax_wireless_messaging_MessagePart
{
  /**
   * The stream is not read, so it is left at its current position.
   */
  public javax_wireless_messaging_MessagePart(InputStream paramInputStream, String paramString1, String paramString2, String paramString3, String paramString4)
    throws IOException, javax_wireless_messaging_SizeExceededException
  {
  }

  /**
   * The offset and length are not checked against the array.
   */
  public javax_wireless_messaging_MessagePart(byte[] paramArrayOfByte, int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3, String paramString4)
    throws javax_wireless_messaging_SizeExceededException
  {
  }

  public javax_wireless_messaging_MessagePart(byte[] paramArrayOfByte, String paramString1, String paramString2, String paramString3, String paramString4)
    throws javax_wireless_messaging_SizeExceededException
  {
  }
  
  public static final InputStream GetResourceAsStream(Class p_class, String s){
	  return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
  }

  public byte[] getContent()
  {
    return null;
  }

  public InputStream getContentAsStream()
  {
    return null;
  }

  public String getContentID()
  {
    return null;
  }

  public String getContentLocation()
  {
    return null;
  }

  public String getEncoding()
  {
    return null;
  }

  /**
   * Returns 0 whatever content was passed to the constructor.
   */
  public int getLength()
  {
    return 0;
  }

  public String getMIMEType()
  {
    return null;
  }
}
