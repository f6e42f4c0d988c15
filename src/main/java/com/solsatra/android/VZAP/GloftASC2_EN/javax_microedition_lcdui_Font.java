package com.solsatra.android.VZAP.GloftASC2_EN;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * The system font, plain, medium size: setupPaint gives a text Paint its typeface and size.
 */
public class javax_microedition_lcdui_Font {

	private static final javax_microedition_lcdui_Font DEFAULT_FONT = new javax_microedition_lcdui_Font();

	public static javax_microedition_lcdui_Font getDefaultFont() {
		return DEFAULT_FONT;
	}

	public void setupPaint(Paint paint) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(16);
	}
}
