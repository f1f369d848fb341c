/*
 * Robolectric tests that drive the storage browser and the converted-images folder list as a user
 * would, then check what each screen shows and which screen or share it starts. The first test
 * lays out a small tree under external storage and reaches the browser through the main screen's
 * drawer handler. It then walks the browser with the private names, label and tap helpers, which
 * work straight on the browser's adapter. The second test writes a folder of PNGs under the
 * converted-files root and starts the folder list with that root path. It shares the folder as a
 * zip, adds a subfolder and shares again expecting a failure, and finally opens the folder's row.
 */
package com.mibenor.fileconverter.jobs.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.ConvertedFilesActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.ListFoldersActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.internalstorage.FileChooserActivity;
import com.mibenor.fileconverter.internalstorage.FileItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * The storage browser (FileChooserActivity) and the converted-images folder list
 * (ListFoldersActivity): browse folders, go back, open a file, share a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageBrowserTest {

    /**
     * Set before each test and used to resolve the string resources the screens are expected to
     * show.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Launcher();
    }

    @Test
    public void browseStorageAndOpenAPicture() throws Exception {
        // Docs gets a 3-byte PNG, a 512 KiB file whose extension the browser turns down, and an
        // empty Album folder; Music gets one file, so its row should count one item.
        File docs = new File(Environment.getExternalStorageDirectory(), "Docs");
        docs.mkdirs();
        File photo = new File(docs, "photo.png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Files.write(new File(docs, "notes.xyz").toPath(), new byte[512 * 1024]);
        new File(docs, "Album").mkdirs();
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        Files.write(new File(music, "song.mp3").toPath(), new byte[]{5});

        // The replacement server is closed when the block ends; its settings extras ride on the
        // launcher intent, so the launched app starts with them.
        try (ServerReplacement server = new ServerReplacement()) {
            Launcher launcher = new Launcher();
            launcher.start(Launcher.launcherIntent().putExtras(server.settingsExtras()));
            MainActivity main = (MainActivity) launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
            Menu drawer = main.navigationView.getMenu();
            // from Android 11 the drawer hides both storage entries; the screen stays reachable
            assertFalse(drawer.findItem(R.id.action_internalStorage).isVisible());
            assertFalse(drawer.findItem(R.id.action_sdcard).isVisible());
            // Calling the selection handler directly reaches the browser even though the drawer
            // item is hidden; follow() is expected to yield the started browser, hence the cast.
            main.onNavigationItemSelected(drawer.findItem(R.id.action_internalStorage));
            FileChooserActivity browser = (FileChooserActivity) launcher.follow();

            // The browser starts at the external storage root, where the Music folder's label
            // counts its single entry.
            assertEquals(Environment.getExternalStorageDirectory().getPath(), browser.currentDir.getPath());
            assertEquals("1 item", label(browser, "Music"));
            tap(browser, "Docs");
            assertEquals("Current Dir: Docs", browser.getTitle().toString());
            // After the one folder, the two files appear in name order.
            assertEquals("[Album, notes.xyz, photo.png]", names(browser).toString()); // folders first
            assertEquals("0 items", label(browser, "Album"));
            // 512 * 1024 bytes divided by 1024 twice is 0.5, shown with two decimals and the MB
            // unit.
            assertEquals("0.50 MB", label(browser, "notes.xyz")); // 512 KiB

            // Entering the empty Album folder and pressing back must restore the same three Docs
            // rows, so back moves up one level inside the browser.
            tap(browser, "Album");
            assertEquals("[]", names(browser).toString());
            browser.onBackPressed();
            assertEquals("[Album, notes.xyz, photo.png]", names(browser).toString());

            // A file of an unsupported extension only raises the invalid-file toast, while the PNG
            // starts the converter with its extension and the File itself as extras.
            tap(browser, "notes.xyz");
            assertEquals(app.getString(R.string.intStorageInvalidFile), ShadowToast.getTextOfLatestToast());
            tap(browser, "photo.png");
            // getNextStartedActivity takes the intent off the shadow's queue, so it is read only
            // once.
            Intent converter = shadowOf(browser).getNextStartedActivity();
            assertEquals(FileConverterActivity.class.getName(), converter.getComponent().getClassName());
            assertEquals("png", converter.getStringExtra("FileExtension"));
            assertEquals(photo, converter.getSerializableExtra("extraFileObject"));
        }
    }

    @Test
    public void convertedImageFoldersOpenAndShareAsZip() throws Exception {
        // Set up before anything is shared; the share is later read back through
        // FileJobs.nextChooser.
        FileJobs.installSystemChooser();
        // PNG/report holds two images and PNG itself holds one loose file, so a folders-only list
        // should show a single row.
        File root = new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "PNG");
        File report = new File(root, "report");
        report.mkdirs();
        Files.write(new File(report, "1.png").toPath(), new byte[]{1});
        Files.write(new File(report, "2.png").toPath(), new byte[]{2});
        Files.write(new File(root, "loose.png").toPath(), new byte[]{3});

        Bundle bundle = new Bundle(); // as the converted-images root grid builds it
        bundle.putString("rootFolderPath", root.getAbsolutePath());
        // Starts the screen directly with the root path the grid would pass, then waits until the
        // first row's name view exists.
        ListFoldersActivity screen = new Launcher().start(new Intent(app, ListFoldersActivity.class).putExtras(bundle));
        Launcher.waitFor(() -> FileJobs.layout(screen).findViewById(R.id.txt_doc_name) != null);

        View rootView = FileJobs.layout(screen);
        List<String> folders = new ArrayList<>();
        // Collects the text of every name view in the layout, in view-tree order.
        for (TextView t : FileJobs.find(rootView, TextView.class)) {
            if (t.getId() == R.id.txt_doc_name) {
                folders.add(t.getText().toString());
            }
        }
        assertEquals("[report]", folders.toString()); // only folders are listed

        // The only row is report, so the first share button zips that folder into report.zip in
        // the zip folder.
        rootView.findViewById(R.id.img_share).performClick();
        File zip = new File(FileUtils.ZIP_FILES_INT_STORAGE_FOLDER, "report.zip");
        // The chooser carries the send intent in EXTRA_INTENT; it must hold exactly one stream,
        // and the zip must hold both images under their bare file names.
        Intent sent = FileJobs.nextChooser(screen).intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        try (ZipFile z = new ZipFile(zip)) {
            assertEquals(2, z.size());
            assertNotNull(z.getEntry("1.png"));
        }

        // a folder inside can't be read into the zip: the user is told and nothing is shared
        new File(report, "pages").mkdirs();
        // The wait ends on whichever comes first, a toast or a started activity, so the asserts
        // below see the outcome either way; a failed share must also leave no zip file behind.
        FileJobs.layout(screen).findViewById(R.id.img_share).performClick();
        Launcher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals(app.getString(R.string.failedToShareFile), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
        assertFalse(zip.exists());

        // Climbs from the name view up to the direct child of the RecyclerView, the row view that
        // takes the click.
        View row = FileJobs.layout(screen).findViewById(R.id.txt_doc_name);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // Opening the row starts the converted-files screen with the folder as a File extra and
        // the isFromLocate flag set.
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConvertedFilesActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("isFromLocate", false));
        assertEquals(report, opened.getSerializableExtra("file"));
    }

    /**
     * Row names in adapter order, read without laying out the ListView.
     */
    private static List<String> names(FileChooserActivity browser) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < browser.adapter.getCount(); i++) {
            names.add(browser.adapter.getItem(i).getName());
        }
        return names;
    }

    /** The size or item-count text the row of that name shows. */
    private static String label(FileChooserActivity browser, String name) {
        // Builds a fresh row view for the named position; the name must be present, as indexOf
        // returns -1 otherwise.
        View row = browser.adapter.getView(names(browser).indexOf(name), null, browser.listView);
        return ((TextView) row.findViewById(R.id.txtItemCount)).getText().toString();
    }

    /**
     * Clicks a row view built by the adapter's getView, so the row's own click handling runs; when
     * no row matches, the failure message lists the names that are present.
     */
    private static void tap(FileChooserActivity browser, String name) {
        ListView list = browser.listView;
        for (int i = 0; i < browser.adapter.getCount(); i++) {
            FileItem item = browser.adapter.getItem(i);
            if (item.getName().equals(name)) {
                browser.adapter.getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + names(browser));
    }
}
