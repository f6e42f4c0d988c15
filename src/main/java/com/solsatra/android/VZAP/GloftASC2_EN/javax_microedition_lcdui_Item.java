/*
 * An abstract base that stores one layout integer, which the setter sets and the getter returns
 * unchanged.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract class javax_microedition_lcdui_Item {

	private int layout;

	public int getLayout() {
		return layout;
	}

	public void setLayout(int layout) {
		this.layout = layout;
	}
}
