/*
 * An interface that declares no methods, so implementing it has no obligations.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_media_Control {
}
