/*
 * Tests the Recents tab of the main screen. The first test starts the app from its launcher intent
 * against a ServerReplacement and checks that Recents is empty. It then opens a PDF in My PDFs,
 * waits until Recents lists that PDF, and taps it to open the viewer. The second test sets the
 * recent-file limit to 2, opens three PDFs in My PDFs and checks that only two recents are stored.
 * Both tests reuse PdfFiles and the dialog helpers of MyPdfsTest.
 */
package com.mibenor.fileconverter.jobs.pdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.Recent;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.fragments.RecentFilesFragment;
import com.mibenor.fileconverter.recycleviews.ConvertedPdfFilesGridRecycler;
import com.mibenor.fileconverter.utils.RecentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The Recents tab of the main screen, reached from the launcher. Empty at first; a PDF opened
 * in My PDFs then shows there, and tapping it opens the viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentsTest {

    private Launcher launcher;

    @Test
    public void pdfOpenedInMyPdfsShowsInRecents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcher = new Launcher();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(FileUtils.ROOT_PDF_INT_STORAGE, "png");
        File pdf = PdfFiles.write(new File(folder, "holiday.pdf"), 1, 100, 100);

        // The replacement server is closed when the block ends; its settings extras are passed to
        // the launcher intent.
        try (ServerReplacement server = new ServerReplacement()) {
            launcher.start(Launcher.launcherIntent().putExtras(server.settingsExtras()));
            // runUntil drives the app from the launcher until a MainActivity is running, allowing
            // up to 20 seconds.
            MainActivity main = (MainActivity) launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
            MyPdfsTest.dismissAll();
            ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(0);
            RecentFilesFragment recents = recents(main);
            // Before any PDF is opened, Recents should show its "no recent file" text.
            Launcher.waitFor(() -> Launcher.visibleTexts(recents.getView()).contains(app.getString(R.string.noRecentFile)));

            ConvertedPdfWithinFolderActivity myPdfs = launcher.start(
                    new Intent(app, ConvertedPdfWithinFolderActivity.class).putExtra("extraFileObject", folder));
            Launcher.waitFor(() -> myPdfs.pdfFilesFragment.getRecycler() != null);
            MyPdfsTest.dismissAll();
            PdfFiles.cell(myPdfs.pdfFilesFragment.getRecycler(), 0).performClick();
            // Tapping the cell queued a viewer intent; clearing the queue makes the next read
            // return the intent from the Recents tap.
            shadowOf(app).clearNextStartedActivities();

            // The Recents grid is filled in later, so the test waits until it exists, holds
            // exactly one item and is attached to a parent.
            Launcher.waitFor(() -> recents.fileGrid != null && recents.fileGrid.getItems() != null
                    && recents.fileGrid.getItems().size() == 1 && recents.fileGrid.getParent() != null);
            ConvertedPdfFilesGridRecycler grid = recents.fileGrid;
            assertEquals(List.of(pdf), grid.getItems());
            assertTrue(Launcher.visibleTexts(PdfFiles.cell(grid, 0)).contains("holiday.pdf"));

            PdfFiles.cell(grid, 0).performClick();
            Intent viewer = shadowOf(app).getNextStartedActivity();
            assertEquals(PdfContentViewActivity.class.getName(), viewer.getComponent().getClassName());
            assertEquals(pdf, viewer.getSerializableExtra("extraFileObject"));
        }
    }

    /** With the recent-file limit at 2, opening three PDFs in My PDFs keeps only two recents. */
    @Test
    public void recentsKeepNoMoreThanTheLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcher = new Launcher();
        // The limit is stored under "recentFileLimit" before any screen starts.
        new Prefs(app).saveInt("recentFileLimit", 2);
        File folder = new File(FileUtils.ROOT_PDF_INT_STORAGE, "png");
        for (String name : List.of("a.pdf", "b.pdf", "c.pdf")) {
            PdfFiles.write(new File(folder, name), 1, 100, 100);
        }
        ConvertedPdfWithinFolderActivity myPdfs = launcher.start(
                new Intent(app, ConvertedPdfWithinFolderActivity.class).putExtra("extraFileObject", folder));
        Launcher.waitFor(() -> myPdfs.pdfFilesFragment.getRecycler() != null);
        MyPdfsTest.dismissAll();
        for (int i = 0; i < 3; i++) {
            // Each of the three cells is tapped, so three PDFs are opened in order.
            PdfFiles.cell(myPdfs.pdfFilesFragment.getRecycler(), i).performClick();
        }
        // The third item is the last PDF opened.
        String last = myPdfs.pdfFilesFragment.getRecycler().getItems().get(2).getPath();

        RecentUtils stored = new RecentUtils();
        // The test waits until the stored recents contain a Recent built from the last path, so
        // the third open is recorded before the count is read.
        Launcher.waitFor(() -> stored.loadRecents().contains(new Recent(last, "", 0)));
        // Three opens against a limit of 2 must leave exactly 2 stored.
        assertEquals(2, stored.loadRecents().size());
    }

    private static RecentFilesFragment recents(MainActivity main) {
        // The main screen's fragments are searched for the Recents one; without it the test fails
        // with AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RecentFilesFragment) {
                return (RecentFilesFragment) fragment;
            }
        }
        throw new AssertionError("no Recents tab");
    }
}
