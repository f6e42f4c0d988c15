/*
 * Two-way cursor over records that can step forward or back by record bytes or by record id,
 * report the record count, reset or rebuild itself, switch keepUpdated on or off, and be
 * destroyed.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_rms_RecordEnumeration {

    public abstract void destroy();

    public abstract boolean hasNextElement();

    public abstract boolean hasPreviousElement();

    public abstract boolean isKeptUpdated();

    public abstract void keepUpdated(boolean keepUpdated);

    /**
     * Fetching a record's bytes also declares a not-open store and general store failures, while
     * the id-only methods declare only the invalid-id exception.
     */
    public abstract byte[] nextRecord() throws javax_microedition_rms_InvalidRecordIDException, javax_microedition_rms_RecordStoreNotOpenException, javax_microedition_rms_RecordStoreException;

    public abstract int nextRecordId()
            throws javax_microedition_rms_InvalidRecordIDException;

    public abstract int numRecords();

    public abstract byte[] previousRecord() throws javax_microedition_rms_InvalidRecordIDException, javax_microedition_rms_RecordStoreNotOpenException, javax_microedition_rms_RecordStoreException;

    public abstract int previousRecordId()
            throws javax_microedition_rms_InvalidRecordIDException;

    public abstract void rebuild();

    public abstract void reset();
}
