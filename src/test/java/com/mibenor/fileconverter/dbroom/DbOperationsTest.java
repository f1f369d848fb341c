/*
 * Checks that a FileDetailModel written with insertFileDetail can be read back by path.
 * fetchFileDetail hands its rows to a callback, so the test stores them in an AtomicReference and
 * polls until they arrive.
 */
package com.mibenor.fileconverter.dbroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbOperationsTest {

    @Test
    public void storesAFileDetailAndReadsItBack() throws Exception {
        DbOperations dbOperations = new DbOperations(RuntimeEnvironment.getApplication());
        FileDetailModel model = new FileDetailModel();
        model.setFilePath("/sdcard/Download/drawing.cdr");
        model.setLastModified(1234L);
        model.setFolderName("folder-1");
        dbOperations.insertFileDetail(model);

        AtomicReference<List<FileDetailModel>> rows = new AtomicReference<>();
        // The rows may arrive after this call returns, so they are read from the reference instead
        // of from a return value.
        dbOperations.fetchFileDetail("/sdcard/Download/drawing.cdr", rows::set);
        // The loop runs at most 500 rounds of 10 ms, about five seconds. Sleeping lets other
        // threads advance, and idling the main looper runs anything posted there. It stops as soon
        // as the callback has set the list.
        for (int i = 0; i < 500 && rows.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null list means no callback came within the time limit.
        assertTrue("no answer from the database", rows.get() != null);
        assertEquals(1, rows.get().size());
        assertEquals("folder-1", rows.get().get(0).getFolderName());
        assertEquals(1234L, rows.get().get(0).getLastModified());
    }
}
