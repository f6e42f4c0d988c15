/*
 * An abstract Displayable that adds no members; subclasses inherit its view-backed size and
 * events.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public abstract class javax_microedition_lcdui_Screen extends javax_microedition_lcdui_Displayable {
}
