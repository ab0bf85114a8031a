/*
 * A single test walks a record store through its life. Opening a missing store without create
 * fails. A created store adds, reads and deletes a record. A closed store refuses calls, and the
 * store reopened by name holds no records. The store calls run between creating a J2MEActivity and
 * destroying it.
 */
package com.hg.j2me.rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.hg.j2me.J2MEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {

    @Test
    public void recordsAreKeptAndBadUseIsRefused() throws Exception {
        ActivityController<J2MEActivity> host = Robolectric.buildActivity(J2MEActivity.class).create();
        try {
            RecordStore.openRecordStore("missing", false);
            fail("a missing store opens only with createIfNecessary");
        } catch (RecordStoreNotFoundException expected) {
        }

        RecordStore rs = RecordStore.openRecordStore("store", true);
        // Offset 1 and length 3 store only bytes 1, 2 and 3, skipping the leading 9.
        int id = rs.addRecord(new byte[] {9, 1, 2, 3}, 1, 3);
        assertEquals(1, id); // record IDs start at 1
        assertArrayEquals(new byte[] {1, 2, 3}, rs.getRecord(id));
        rs.deleteRecord(id);
        try {
            rs.getRecord(id);
            fail("a deleted record is gone");
        } catch (InvalidRecordIDException expected) {
        }

        rs.closeRecordStore();
        try {
            rs.getNumRecords();
            fail("a closed store refuses work");
        } catch (RecordStoreNotOpenException expected) {
        }
        // Reopening without create works because the store exists, and it holds zero records
        // because its only record was deleted.
        assertEquals(0, RecordStore.openRecordStore("store", false).getNumRecords());
        host.destroy();
    }
}
