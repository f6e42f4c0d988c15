/*
 * Callback interface that receives the record store and the affected record id when a record is
 * added, changed or deleted.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

public interface javax_microedition_rms_RecordListener {

    public abstract void recordAdded(javax_microedition_rms_RecordStore recordStore, int recordId);

    public abstract void recordChanged(javax_microedition_rms_RecordStore recordStore, int recordId);

    public abstract void recordDeleted(javax_microedition_rms_RecordStore recordStore, int recordId);
}
