package com.solsatra.android.VZAP.GloftASC2_EN;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A record store is a folder under the app's files folder, one file per record named by its id,
 * so records outlive the Activity. Records are written through at once. Ids run from 1; no
 * record is ever deleted, so the next id is the number of records plus one.
 */
public class javax_microedition_rms_RecordStore {

	private final File dir;

	private javax_microedition_rms_RecordStore(File dir) {
		this.dir = dir;
	}

	/**
	 * Any character of the name other than a letter or digit becomes "_" + its hex code + "_",
	 * so "/ASC2" is the folder "rms/_2f_ASC2" and two names never share a folder.
	 */
	public static javax_microedition_rms_RecordStore openRecordStore(String recordStoreName,
			boolean createIfNecessary) throws javax_microedition_rms_RecordStoreException {
		StringBuilder name = new StringBuilder();
		for (char c : recordStoreName.toCharArray()) {
			if (Character.isLetterOrDigit(c)) {
				name.append(c);
			} else {
				name.append('_').append(Integer.toHexString(c)).append('_');
			}
		}
		File dir = new File(new File(com_solsatra_android_wrapper_Utils.getContext().getFilesDir(), "rms"),
				name.toString());
		if (!dir.isDirectory() && !(createIfNecessary && dir.mkdirs())) {
			throw new javax_microedition_rms_RecordStoreException("no record store " + recordStoreName);
		}
		return new javax_microedition_rms_RecordStore(dir);
	}

	/**
	 * Records are on disk already, so there is nothing to flush.
	 */
	public void closeRecordStore() {
	}

	public int getNumRecords() {
		return dir.list().length;
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws javax_microedition_rms_RecordStoreException {
		int id = getNumRecords() + 1;
		write(new File(dir, Integer.toString(id)), data, offset, numBytes);
		return id;
	}

	public void setRecord(int recordId, byte[] newData, int offset, int numBytes)
			throws javax_microedition_rms_RecordStoreException {
		write(record(recordId), newData, offset, numBytes);
	}

	/**
	 * Copies the record into buffer from offset and returns its length.
	 */
	public int getRecord(int recordId, byte[] buffer, int offset) throws javax_microedition_rms_RecordStoreException {
		File f = record(recordId);
		int length = (int) f.length();
		try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
			in.readFully(buffer, offset, length);
		} catch (IOException e) {
			throw new javax_microedition_rms_RecordStoreException(e.toString());
		}
		return length;
	}

	private File record(int recordId) throws javax_microedition_rms_InvalidRecordIDException {
		File f = new File(dir, Integer.toString(recordId));
		if (!f.isFile()) {
			throw new javax_microedition_rms_InvalidRecordIDException();
		}
		return f;
	}

	private static void write(File f, byte[] data, int offset, int numBytes)
			throws javax_microedition_rms_RecordStoreException {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(data, offset, numBytes);
		} catch (IOException e) {
			throw new javax_microedition_rms_RecordStoreException(e.toString());
		}
	}
}
