/*
 * A class with no fields or methods, so its instances carry no state.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class javax_microedition_lcdui_Command {
}
