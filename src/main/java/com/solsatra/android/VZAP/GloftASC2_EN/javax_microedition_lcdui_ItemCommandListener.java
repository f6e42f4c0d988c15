/*
 * Callback receiving a command together with the item it was triggered on.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_lcdui_ItemCommandListener {
	void commandAction(javax_microedition_lcdui_Command cmd, javax_microedition_lcdui_Item item);
}
