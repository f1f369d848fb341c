/*
 * Covers sharing from My PDFs, the PDF viewer and My ZIP files. Each path checks the zip written
 * under ZIP_FILES_INT_STORAGE_FOLDER and the ACTION_SEND_MULTIPLE intent wrapped in the chooser.
 * The FileProvider URI is read back through the content resolver, so the test sees the bytes a
 * receiving app would get. The helpers at the end open screens, tick check boxes by layout order,
 * answer the name dialog and unwrap the share from the chooser; unzip collects entries into a
 * sorted map so entry order is deterministic.
 */
package com.mibenor.fileconverter.jobs.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.PdfContentViewActivity;
import com.mibenor.fileconverter.activity.ZipFilesActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.fragments.ZipFilesFragment;
import com.mibenor.fileconverter.jobs.pdfs.PdfFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Share and compress-and-share (from My PDFs) and My ZIP files (from the drawer): the zip
 * written, the share intent sent and what a receiving app reads through the FileProvider URI.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareZipTest {

    private Application app;
    private File zipFolder;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Launcher();
        // Installed in every test so Intent.createChooser has an activity to resolve to in
        // waitForShare.
        FileJobs.installSystemChooser();
        zipFolder = new File(FileUtils.ZIP_FILES_INT_STORAGE_FOLDER);
    }

    @Test
    public void compressAndShareOnePdfFromMyPdfs() throws Exception {
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/png", "holiday.pdf"), 1, 60, 40);
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(pdf.getParentFile());
        // Indexes count visible check boxes in layout order across the whole screen.
        check(screen, 0);

        clickCompressShare(screen);
        // Row 1 of the list dialog is compress-and-share; row 0 is plain share.
        FileJobs.tapItem(1); // "Compress & share"
        Intent sent = waitForShare(screen);

        // For a single PDF the zip takes the PDF's name without its .pdf extension.
        File zip = new File(zipFolder, "holiday.zip");
        assertTrue(zip.exists());
        Map<String, byte[]> entries = unzip(Files.newInputStream(zip.toPath()));
        assertEquals(1, entries.size());
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), entries.get("holiday.pdf"));

        List<Uri> streams = streams(sent);
        assertEquals(1, streams.size());
        // The stream URI uses the app's own authority, so the receiver reads it through
        // FileProvider with the read grant checked next.
        assertEquals("com.mibenor.fileconverter", streams.get(0).getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // what the receiving app reads is the zip
        assertEquals(entries.keySet(), unzip(app.getContentResolver().openInputStream(streams.get(0))).keySet());
    }

    @Test
    public void severalPdfsAreZippedUnderAnUnusedName() throws Exception {
        File a = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/jpg", "a.pdf"), 1, 60, 40);
        PdfFiles.write(new File(a.getParentFile(), "b.pdf"), 1, 60, 40);
        zipFolder.mkdirs();
        // A one-byte file that takes the name "taken", so naming the new zip "taken" must be
        // refused.
        Files.write(new File(zipFolder, "taken.zip").toPath(), new byte[]{1});
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(a.getParentFile());
        check(screen, 0);
        check(screen, 1);

        clickCompressShare(screen);
        FileJobs.tapItem(1);
        nameAndCreate("taken");
        // The duplicate name is refused with the folderSameName toast and the name dialog is shown
        // again.
        assertEquals(app.getString(R.string.folderSameName), ShadowToast.getTextOfLatestToast());
        nameAndCreate("trip"); // the name dialog came back
        Intent sent = waitForShare(screen);

        Map<String, byte[]> entries = unzip(Files.newInputStream(new File(zipFolder, "trip.zip").toPath()));
        // TreeMap sorts the keys, so the list string is stable whatever order the zip wrote the
        // entries.
        assertEquals("[a.pdf, b.pdf]", entries.keySet().toString());
        assertEquals(1, streams(sent).size());
        // The existing taken.zip still holds its single byte; it was not overwritten.
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(new File(zipFolder, "taken.zip").toPath()));
    }

    @Test
    public void plainShareSendsThePdfAndNothingSelectedIsRefused() throws Exception {
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/bmp", "scan.pdf"), 1, 60, 40);
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(pdf.getParentFile());

        clickCompressShare(screen);
        // With nothing checked, a dialog shows noFileSelectedMsg; the dialog text doubles as the
        // failure message.
        assertTrue(FileJobs.dialogText(), FileJobs.dialogText().contains(app.getString(R.string.noFileSelectedMsg)));
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);

        check(screen, 0);
        clickCompressShare(screen);
        FileJobs.tapItem(0); // "Share"
        Intent sent = waitForShare(screen);
        // Plain share sends the PDF itself, typed application/pdf, and reads back byte for byte.
        assertEquals("application/pdf", sent.getType());
        byte[] read = read(app.getContentResolver().openInputStream(streams(sent).get(0)));
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), read);
        // The zip folder may not exist yet, which counts as zero files written.
        assertEquals(0, zipFolder.exists() ? zipFolder.list().length : 0);
    }

    @Test
    public void viewerShareButtonZipsUnderTheWholeFileName() throws Exception {
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/psd", "layers.pdf"), 1, 60, 40);
        Intent intent = new Intent(app, PdfContentViewActivity.class)
                .putExtra("extraFileObject", pdf).putExtra("isComingFromFileConvertFrag", false);
        PdfContentViewActivity viewer = new Launcher().start(intent);

        viewer.findViewById(R.id.fAbShare).performClick();
        // The share FAB opens a popup whose content is a ListView; row 1 must carry the
        // compressShare label before it is tapped.
        ListView menu = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(app.getString(R.string.compressShare), ((TextView) menu.getAdapter().getView(1, null, menu)).getText().toString());
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        Intent sent = waitForShare(viewer);

        // From the viewer, ".zip" is appended to the full file name, so "layers.pdf" becomes
        // "layers.pdf.zip".
        File zip = new File(zipFolder, "layers.pdf.zip"); // this entry keeps the extension in the name
        assertEquals("[layers.pdf]", unzip(Files.newInputStream(zip.toPath())).keySet().toString());
        assertEquals(1, streams(sent).size());
    }

    @Test
    public void myZipFilesFromTheDrawerShareTheCheckedZip() throws Exception {
        zipFolder.mkdirs();
        File zip = new File(zipFolder, "old.zip");
        Files.write(zip.toPath(), new byte[]{'P', 'K', 5, 6});
        // A non-zip file in the folder, used to check that the list contains only .zip files.
        Files.write(new File(zipFolder, "notes.txt").toPath(), new byte[]{1});
        try (ServerReplacement server = new ServerReplacement()) {
            Launcher launcher = new Launcher();
            launcher.start(Launcher.launcherIntent().putExtras(server.settingsExtras()));
            MainActivity main = (MainActivity) launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
            MenuItem item = main.navigationView.getMenu().findItem(R.id.action_zip_files);
            // Selecting the drawer item directly starts ZipFilesActivity, which follow then
            // returns.
            main.onNavigationItemSelected(item);
            ZipFilesActivity screen = (ZipFilesActivity) launcher.follow();
            ZipFilesFragment fragment = screen.zipFilesFragment;
            // Waits until the fragment has set up its grid before reading its list and button.
            Launcher.waitFor(() -> fragment.gridRecycler != null);

            assertEquals(1, fragment.zipFiles.size()); // only .zip files are listed
            Button share = fragment.shareButton;
            share.performClick();
            // With nothing checked, this screen refuses with a toast, not a dialog.
            assertEquals(app.getString(R.string.noFileSelected), ShadowToast.getTextOfLatestToast());

            check(screen, 0);
            share.performClick();
            Intent sent = waitForShare(screen);
            assertArrayEquals(Files.readAllBytes(zip.toPath()), read(app.getContentResolver().openInputStream(streams(sent).get(0))));
        }
    }

    @Test
    public void myZipFilesWithoutZipsSaysSo() throws Exception {
        Launcher launcher = new Launcher();
        ZipFilesActivity screen = launcher.start(new Intent(app, ZipFilesActivity.class));
        ZipFilesFragment fragment = screen.zipFilesFragment;
        // Waits until the list has loaded, even if empty, before reading the screen.
        Launcher.waitFor(() -> fragment.zipFiles != null);

        String texts = String.join("\n", Launcher.visibleTexts(FileJobs.layout(screen)));
        // The two empty-state strings must appear one after the other in visible-text order.
        assertTrue(texts, texts.contains(app.getString(R.string.noZipCreated) + "\n" + app.getString(R.string.zipNoFound)));
        assertEquals(View.GONE, fragment.shareButton.getVisibility());
    }

    // ---- steps

    private ConvertedPdfWithinFolderActivity openMyPdfs(File folder) throws Exception {
        // the intent the converted-PDF folder grid builds for a format folder
        Intent intent = new Intent(app, ConvertedPdfWithinFolderActivity.class).putExtra("extraFileObject", folder);
        // Waits until the fragment's recycler exists so check can find its rows' check boxes.
        ConvertedPdfWithinFolderActivity screen = new Launcher().start(intent);
        Launcher.waitFor(() -> screen.pdfFilesFragment.recycler != null);
        return screen;
    }

    private static void check(Activity screen, int index) {
        // Layout runs on every call so rows bound since the last check are laid out and found.
        List<CheckBox> boxes = FileJobs.find(FileJobs.layout(screen), CheckBox.class);
        boxes.get(index).performClick();
    }

    private static void clickCompressShare(Activity screen) {
        screen.findViewById(R.id.btnCompressShare).performClick();
    }

    private static void nameAndCreate(String name) {
        // The name field of the dialog opened by compress-and-share; tapping positive submits the
        // name.
        EditText input = FileJobs.latestDialog().findViewById(R.id.edt_input);
        input.setText(name);
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** The share intent inside the chooser the screen started. */
    private static Intent waitForShare(Activity screen) throws InterruptedException {
        ShadowActivity.IntentForResult chooser = FileJobs.nextChooser(screen);
        // The chooser is started for result with request code 89; the share itself rides in its
        // EXTRA_INTENT.
        assertEquals(89, chooser.requestCode);
        Intent sent = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(sent);
        // Every path sends ACTION_SEND_MULTIPLE, even for a single file.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        return sent;
    }

    private static List<Uri> streams(Intent sent) {
        // The streams are read as the ArrayList extra that ACTION_SEND_MULTIPLE carries.
        return sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    private static Map<String, byte[]> unzip(InputStream in) throws Exception {
        Map<String, byte[]> entries = new TreeMap<>();
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e = zip.getNextEntry(); e != null; e = zip.getNextEntry()) {
                // read stops at the end of the current entry, because ZipInputStream returns -1
                // there, so each value holds exactly one entry's bytes.
                entries.put(e.getName(), read(zip));
            }
        }
        return entries;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop ends when read returns -1 at end of stream; the 4096-byte buffer is never
        // empty, so read never returns 0 here.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
