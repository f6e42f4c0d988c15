/*
 * A checked exception, because it extends Exception; it has only the default constructor.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class javax_microedition_media_MediaException extends Exception {
}
