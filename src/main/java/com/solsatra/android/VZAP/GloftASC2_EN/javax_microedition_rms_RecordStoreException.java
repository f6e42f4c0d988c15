/*
 * Checked exception for a missing record store or failed record file I/O, message optional.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public class javax_microedition_rms_RecordStoreException extends Exception {

	public javax_microedition_rms_RecordStoreException() {
	}

	public javax_microedition_rms_RecordStoreException(String message) {
		super(message);
	}
}
