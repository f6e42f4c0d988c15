/*
 * Round-trips one record through the record-store wrapper. It adds the record, overwrites it,
 * closes the store, reopens it without create and reads it back. The wrapper's context is set
 * first.
 */
package com.solsatra.android.VZAP.GloftASC2_EN;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class javax_microedition_rms_RecordStoreTest {

	@Test
	public void recordsAreReadBackAfterReopening() throws Exception {
		com_solsatra_android_wrapper_Utils.setContext(RuntimeEnvironment.getApplication());
		javax_microedition_rms_RecordStore rs = javax_microedition_rms_RecordStore.openRecordStore("/ASC2", true);
		// Offset 1 and length 3 store only {1, 2, 3}, and the first record id is 1.
		assertEquals(1, rs.addRecord(new byte[] {9, 1, 2, 3, 9}, 1, 3));
		rs.setRecord(1, new byte[] {4, 5, 6, 7}, 0, 4);
		rs.closeRecordStore();

		javax_microedition_rms_RecordStore reopened = javax_microedition_rms_RecordStore.openRecordStore("/ASC2", false);
		byte[] buffer = new byte[6];
		assertEquals(1, reopened.getNumRecords());
		// getRecord copies into the buffer from offset 2 and returns the length, 4, so
		// buffer[0..1] stay zero.
		assertEquals(4, reopened.getRecord(1, buffer, 2));
		assertArrayEquals(new byte[] {0, 0, 4, 5, 6, 7}, buffer);
		// Only id 1 exists, so id 2 must throw.
		assertThrows(javax_microedition_rms_InvalidRecordIDException.class, () -> reopened.getRecord(2, buffer, 0));
	}
}
