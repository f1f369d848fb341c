/*
 * Tests copying converted files from the app's internal folders into shared storage: a PDF to
 * Downloads and images to Pictures, each under FileCon with its internal subfolders kept. A
 * content provider registered under MediaStore's authority turns each inserted row into a real
 * file under the external public directory, so bytes the app writes through MediaStore can be read
 * back and compared. Each test opens the converted-PDF folder screen, ticks a file or calls
 * SaveToExtStorageUtils.requestCopy directly, answers the dialog through FileJobs and waits for
 * the congratulations text. The last test runs the copy below Android 11 and checks that a failed
 * write isn't reported as copied.
 */
package com.mibenor.fileconverter.jobs.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.CheckBox;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ConvertedPdfWithinFolderActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.jobs.pdfs.PdfFiles;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Copy to phone storage on Android 11+: the confirmation, the MediaStore entries (PDF under
 * Download, images under Pictures, the app's folders kept) and the "copied to" message.
 */
@RunWith(RobolectricTestRunner.class)
public class CopyToPhoneTest {

    /**
     * Set in setUp before each test.
     */
    private Application app;

    /** The device's media provider: each inserted row is a file at RELATIVE_PATH/DISPLAY_NAME. */
    public static class MediaProviderStandIn extends ContentProvider {
        /**
         * Maps each row Uri to its file; ids are the map size plus one, so the first insert gets
         * id 1 and the second id 2.
         */
        private final Map<Uri, File> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file sits at RELATIVE_PATH/DISPLAY_NAME under the public root: a relative path
            // of Download/FileCon/PDFs/webp with name poster.pdf gives the path the first test
            // reads.
            File file = new File(Environment.getExternalStoragePublicDirectory(""),
                    values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            // Parent folders are made at insert, so openFile can create the file later.
            file.getParentFile().mkdirs();
            Uri row = ContentUris.withAppendedId(uri, rows.size() + 1);
            rows.put(row, file);
            return row;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // parseMode turns "w" into write-only with create and truncate, so the first write
            // creates the file and a rewrite replaces its bytes.
            return ParcelFileDescriptor.open(rows.get(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Changes nothing; it reports one row for a known Uri and zero otherwise.
            return rows.containsKey(uri) ? 1 : 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes the row and deletes its file.
            return rows.remove(uri).delete() ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Launcher();
        // Inserts through the content resolver on MediaStore URIs reach this provider instead of
        // the default one.
        Robolectric.setupContentProvider(MediaProviderStandIn.class, MediaStore.AUTHORITY);
    }

    @Test
    public void copyPdfFromMyPdfsToDownloads() throws Exception {
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/webp", "poster.pdf"), 1, 60, 40);
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(pdf.getParentFile());
        // Ticks the first file, since the copy button needs a selection.
        check(screen);

        screen.findViewById(R.id.btnCopy).performClick();
        assertTrue(FileJobs.dialogText(), FileJobs.dialogText().contains(app.getString(R.string.copyFilesConfirmation)));
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE); // Yes

        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File copy = new File(downloads, "FileCon/PDFs/webp/poster.pdf");
        // Waits for the success dialog, whose message must name the folder that holds the copy.
        Launcher.waitFor(() -> String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.congratulations)));
        assertTrue(FileJobs.dialogText(), FileJobs.dialogText().contains(
                String.format(app.getString(R.string.fileSucCopied), copy.getParent())));
        // The copy must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void dontRemindCopiesAndSkipsTheQuestionNextTime() throws Exception {
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/tiff", "map.pdf"), 1, 60, 40);
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(pdf.getParentFile());

        screen.findViewById(R.id.btnCopy).performClick(); // nothing checked yet
        assertTrue(FileJobs.dialogText().contains(app.getString(R.string.noFileSelectedMsg)));
        // Closes the no-selection message before a file is ticked.
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);

        check(screen);
        screen.findViewById(R.id.btnCopy).performClick();
        FileJobs.tapButton(DialogInterface.BUTTON_NEUTRAL); // Don't remind
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "FileCon/PDFs/tiff/map.pdf");
        // Waits for the file first, then for the dialog that follows it.
        Launcher.waitFor(copy::exists);
        Launcher.waitFor(() -> String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.congratulations)));
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);
        // The copy is deleted, so the wait below can only pass if a second copy is written.
        copy.delete();

        screen.findViewById(R.id.btnCopy).performClick();
        Launcher.waitFor(copy::exists); // copied straight away, no question
        Launcher.waitFor(() -> String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.congratulations)));
        assertFalse(FileJobs.dialogText().contains(app.getString(R.string.copyFilesConfirmation)));
    }

    @Test
    public void convertedImagesGoToPicturesInTheirOwnFormat() throws Exception {
        // Images live under ConFiles/report/PNG; their copy must keep that path under
        // Pictures/FileCon.
        File folder = new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "report/PNG");
        folder.mkdirs();
        Bitmap page = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.GREEN);
        File png = new File(folder, "1.png");
        try (OutputStream out = new FileOutputStream(png)) {
            page.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The screen serves only as the host for requestCopy; its PDF isn't in the copied list.
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/gif", "g.pdf"), 1, 60, 40).getParentFile());

        SaveToExtStorageUtils copier = new SaveToExtStorageUtils();
        copier.requestCopy(screen, Arrays.asList(png));
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);

        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FileCon/ConFiles/report/PNG/1.png");
        Launcher.waitFor(() -> String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.congratulations)));
        byte[] bytes = Files.readAllBytes(copy.toPath());
        // The first four bytes must be the PNG signature, so the image was written as PNG and not
        // re-encoded in another format.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        // The pixel at 15,10, the centre of the 30 by 20 image, must still be green.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(copy.getPath()).getPixel(15, 10));
    }

    /** Copies an image and then a PDF in one go: the image goes to Pictures and the PDF to Downloads with its own bytes. */
    @Test
    public void imageThenPdfAreBothCopied() throws Exception {
        File png = new File(FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE, "scan/PNG/1.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/png", "scan.pdf"), 1, 60, 40);
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(pdf.getParentFile());

        new SaveToExtStorageUtils().requestCopy(screen, Arrays.asList(png, pdf));
        FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);

        // Waits for success or error, so a failure ends the wait early and the assert below shows
        // the dialog text.
        Launcher.waitFor(() -> String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.congratulations))
                || String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.error)));
        assertTrue(FileJobs.dialogText(), FileJobs.dialogText().contains(app.getString(R.string.congratulations)));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(new File(downloads, "FileCon/PDFs/png/scan.pdf").toPath()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "FileCon/ConFiles/scan/PNG/1.png").exists());
    }

    /** Below Android 11, a PDF that can't be written to the phone's folder is not reported as copied. */
    @Test
    public void belowAndroid11AFailedCopyIsNotReportedAsCopied() throws Exception {
        File pdf = PdfFiles.write(new File(FileUtils.ROOT_PDF_INT_STORAGE + "/bmp", "plan.pdf"), 1, 60, 40);
        ConvertedPdfWithinFolderActivity screen = openMyPdfs(pdf.getParentFile());
        // Both storage permissions are granted, so the only obstacle left is the folder made
        // below.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a folder stands where the copy would go, so the file can't be written there
        new File(FileUtils.ROOT_PDF_FOLDER_EXTERNAL_STORAGE + "/bmp", "plan.pdf").mkdirs();

        // Runs the copy inside Launcher.belowAndroid11; with no success text expected, a fixed
        // two-second idle replaces the usual wait.
        Launcher.belowAndroid11(() -> {
            new SaveToExtStorageUtils().requestCopy(screen, Arrays.asList(pdf));
            FileJobs.tapButton(DialogInterface.BUTTON_POSITIVE);
            Launcher.idle(Duration.ofSeconds(2));
        });

        // valueOf copes with a null dialog text, so having no dialog at all also passes.
        assertFalse(String.valueOf(FileJobs.dialogText()), String.valueOf(FileJobs.dialogText()).contains(app.getString(R.string.congratulations)));
    }

    /**
     * Waits until the fragment's recycler exists, so its checkboxes can be found.
     */
    private ConvertedPdfWithinFolderActivity openMyPdfs(File folder) throws Exception {
        Intent intent = new Intent(app, ConvertedPdfWithinFolderActivity.class).putExtra("extraFileObject", folder);
        ConvertedPdfWithinFolderActivity screen = new Launcher().start(intent);
        Launcher.waitFor(() -> screen.pdfFilesFragment.recycler != null);
        return screen;
    }

    private static void check(ConvertedPdfWithinFolderActivity screen) {
        // Ticks the first CheckBox in the screen's layout.
        FileJobs.find(FileJobs.layout(screen), CheckBox.class).get(0).performClick();
    }
}
