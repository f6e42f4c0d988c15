package com.solsatra.android.VZAP.GloftASC2_EN;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static services for the wrapper classes: the Context the MIDlet Activity registers, and the
 * J2ME resource lookup, answered from the Android assets.
 */
public class com_solsatra_android_wrapper_Utils {

	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * "/a/b.bin" is the asset "a/b.bin". Returns null when there is no such asset.
	 */
	public static InputStream getResourceAsStream(String path) {
		if (path.startsWith("/")) {
			path = path.substring(1);
		}
		try {
			return context.getAssets().open(path);
		} catch (IOException e) {
			return null;
		}
	}
}
