/*
 * Seeds the database with one document whose stored copy and source file were never written, opens
 * the PNG screen from the main format grid, and checks that tapping that document's cell leads to
 * a delete offer whose yes empties both the grid and the database table. Each started activity is
 * picked up through Launcher.follow(), and asynchronous work is awaited by polling with
 * Launcher.waitFor instead of fixed sleeps.
 */
package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.View;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.jobs.formats.Screens;
import com.mibenor.fileconverter.storagechanges.AppDocument;
import com.mibenor.fileconverter.storagechanges.MatchingFilesAppDocGridRecycler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Record delete (Android 11+): a listed file whose copy and source are gone; tapping it in the
 * matching-files grid (the AppRecycler item-click listener of MatchingFilesAppDocGridRecycler)
 * offers to delete the entry, and yes removes the database row and the cell.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordDeleteTest {

    private Launcher launcher;

    @Test
    public void vanishedFileIsOfferedForDeleteAndItsRowGoes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcher = new Launcher();
        // Neither this path nor the cache source below is written to disk, so the row points at
        // files that do not exist, and that absence is what the tap reacts to.
        File gone = new File(app.getExternalFilesDir(null), ".rawFiles/lost.png");
        DbOperations db = new DbOperations(app);
        // The row holds the copy path, a file URI for the source, the display name and the
        // extension "png", which places it under the PNG tile.
        db.insertAppDocument(new AppDocument(gone.getAbsolutePath(), Uri.fromFile(new File(app.getCacheDir(), "Download/lost.png")).toString(), "lost.png", "png"));

        // Tapping the png tile on the main format grid starts the matching-files screen, which
        // follow() then returns.
        Screens.tapTile(Screens.formatGrid(Screens.startMain(launcher)), "png");
        MatchingFilesActivity screen = (MatchingFilesActivity) launcher.follow();
        MatchingFilesFragment fragment = screen.matchingFilesFragment;
        // The grid fills from the database asynchronously, and waiting for exactly one item also
        // shows that no other rows are present.
        Launcher.waitFor(() -> fragment.storageChangesFragment != null && fragment.storageChangesFragment.gridRecycler.getItemCount() == 1);
        MatchingFilesAppDocGridRecycler grid = fragment.storageChangesFragment.gridRecycler;
        // Closes any dialog already showing, so the dialog text read next belongs to the tap.
        MyPdfsTest.dismissAll();

        PdfFiles.cell(grid, 0).performClick();
        // The dialog is first recognised by its error title, then checked for the message that the
        // file no longer exists.
        Launcher.waitFor(() -> MyPdfsTest.dialogText().contains(app.getString(R.string.error)));
        assertTrue(MyPdfsTest.dialogText(), MyPdfsTest.dialogText().contains(app.getString(R.string.fileNoLongerExist)));
        MyPdfsTest.press(app.getString(R.string.yes));

        // the reload empties the grid at once; the no-files view shows when the database answers
        Launcher.waitFor(() -> grid.getItemCount() == 0 && fragment.noMatchingFileLayout.getVisibility() == View.VISIBLE);
        // fetchAllAppDocuments answers through a callback, so the list is captured in an
        // AtomicReference and polled until the callback has run.
        AtomicReference<List<AppDocument>> rows = new AtomicReference<>();
        db.fetchAllAppDocuments(list -> rows.set(list));
        Launcher.waitFor(() -> rows.get() != null);
        // The list's text is the failure message, so any leftover row is shown if the assertion
        // fails.
        assertTrue(String.valueOf(rows.get()), rows.get().isEmpty());
    }
}
