/*
 * IOException subtype for an exceeded size limit. Its constructor does not pass the text on to
 * IOException, so getMessage returns null.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("serial")
public class javax_wireless_messaging_SizeExceededException extends IOException
{
  public javax_wireless_messaging_SizeExceededException(String paramString)
  {
  }

  public static final InputStream GetResourceAsStream(Class p_class, String s){
	  return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
  }
}
