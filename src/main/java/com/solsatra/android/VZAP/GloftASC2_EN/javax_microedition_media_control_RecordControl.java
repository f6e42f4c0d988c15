/*
 * Media control for recording: the destination is given either as a locator string or as an
 * OutputStream, recording is started and stopped, and commit or reset can fail with IOException.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.IOException;
import java.io.OutputStream;

public interface javax_microedition_media_control_RecordControl extends javax_microedition_media_Control {

    public abstract void commit() throws IOException;

    public abstract String getContentType();

    public abstract void reset() throws IOException;

    /**
     * Unlike setRecordStream, this can fail with a MediaException as well as an IOException.
     */
    public abstract void setRecordLocation(String locator) throws IOException, javax_microedition_media_MediaException;

    public abstract int setRecordSizeLimit(int size) throws javax_microedition_media_MediaException;

    public abstract void setRecordStream(OutputStream stream);

    public abstract void startRecord();

    public abstract void stopRecord();
}
