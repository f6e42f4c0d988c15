/*
 * Static push-registration entry points that register nothing. registerConnection returns without
 * effect, unregisterConnection reports false, registerAlarm returns 0, and the lookup methods
 * return null.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;
import java.io.InputStream;

public class javax_microedition_io_PushRegistry
{
    public static void registerConnection(String str1, String str2, String str3) throws ClassNotFoundException, IOException
    {

    }

    /**
     * 0 is the value MIDP uses to mean that no earlier alarm was set.
     */
    public static long registerAlarm(String str, long timestamp) throws ClassNotFoundException, javax_microedition_io_ConnectionNotFoundException
    {
        return 0;
    }

    public static boolean unregisterConnection(String str)
    {
        return false;
    }

    /**
     * Returns null rather than an empty array, so callers must check for null before iterating.
     */
    public static String[] listConnections(boolean available)
    {
        return null;
    }

    public static String getMIDlet(String str)
    {
        return null;
    }

    public static String getFilter(String str)
    {
        return null;
    }

    public static final InputStream GetResourceAsStream(Class cl, String s) 
    {
	return com_solsatra_android_wrapper_Utils.getResourceAsStream(s);
    }
}
