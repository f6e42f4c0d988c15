/*
 * Callback that receives the item whose state has changed.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_lcdui_ItemStateListener {
	void itemStateChanged(javax_microedition_lcdui_Item item);
}
