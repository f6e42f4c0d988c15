/*
 * Declares an image item for forms with layout constants and resource loading. The constructors
 * keep none of their arguments, so every getter returns null or zero and every setter changes
 * nothing.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_lcdui_ImageItem extends javax_microedition_lcdui_Item {
	
	public static final int LAYOUT_RIGHT = 2;

	public static final int LAYOUT_LEFT = 1;

	public static final int LAYOUT_NEWLINE_AFTER = 512;

	public static final int LAYOUT_DEFAULT = 0;

	/**
	 * LAYOUT_CENTER is LEFT | RIGHT (1 | 2), and the newline values are separate bits, so they can
	 * be OR-ed with an alignment, e.g. 3 | 256 = 259.
	 */
	public static final int LAYOUT_CENTER = 3;

	public static final int LAYOUT_NEWLINE_BEFORE = 256;
	
	
	public static final InputStream GetResourceAsStream(Class this_object,String name)
	{
		return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
	}
	
	public javax_microedition_lcdui_ImageItem(String label, javax_microedition_lcdui_Image img, int layout, String altText) {
	}

	public javax_microedition_lcdui_ImageItem(String label, javax_microedition_lcdui_Image img, int layout, String altText, int appearanceMode) {
	}
	
	public javax_microedition_lcdui_Image getImage() {
		return null;
	}

	public String getAltText() {
		return null;
	}

	@Override
	public int getLayout() {
		return 0;
	}

	public int getAppearanceMode() {
		return 0;
	}

	public void setImage(javax_microedition_lcdui_Image img) {
	}

	public void setAltText(String text){
	}

	@Override
	public void setLayout(int layout) {
	}
}
