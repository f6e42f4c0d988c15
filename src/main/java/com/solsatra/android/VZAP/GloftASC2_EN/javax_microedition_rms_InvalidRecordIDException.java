/*
 * Subtype of javax_microedition_rms_RecordStoreException, so handlers for the parent type also
 * catch it; it carries the same static resource helper as the MIDlet exception.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.InputStream;

public class javax_microedition_rms_InvalidRecordIDException extends javax_microedition_rms_RecordStoreException {

    public javax_microedition_rms_InvalidRecordIDException() {
    }

    /**
     * The body is empty, so message is neither passed to the superclass nor stored.
     */
    public javax_microedition_rms_InvalidRecordIDException(String message) {
    }
	/**
	 * Ignores clazz and passes only name to the wrapper utility.
	 */
	public static final InputStream GetResourceAsStream(Class<?> clazz, String name) {
        return com_solsatra_android_wrapper_Utils.getResourceAsStream(name);
    }

}
