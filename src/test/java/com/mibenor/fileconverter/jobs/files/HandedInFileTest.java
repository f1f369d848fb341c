/*
 * Drives a file handed in by another app end to end: an intent from a fake mail app is resolved to
 * the launcher activity and the app then runs until MainActivity and then FileConverterActivity
 * are on top. AttachmentProvider serves a six-byte file through a content URI under the MAIL
 * authority, and its static attachment field is shared by setUp and the tests. The tests check the
 * copy's location and bytes, the single AppDocument row and the converter's extras. They also
 * check that the deep-link folder is emptied when the converter is destroyed, that a
 * below-Android-11 SEND goes to the deep-link folder, and that an unreadable attachment shows the
 * fileNoLongerExist dialog without opening the converter.
 */
package com.mibenor.fileconverter.jobs.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.storagechanges.AppDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A file handed in by another app (an e-mail attachment): VIEW on the launcher, the
 * splash forwards it, MainActivity (Android 11+: StorageChangesUtil.openDeepLink) copies it into
 * the app and opens the converter; the deep-link folder is emptied when the converter closes.
 */
@RunWith(RobolectricTestRunner.class)
public class HandedInFileTest {

    static final String MAIL = "com.example.mail.attachments";
    private Application app;

    /** The mail app's attachment provider: one attachment, "invoice.png"; a missing one fails to open. */
    public static class AttachmentProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; setUp assigns it before
         * registering the provider.
         */
        static File attachment;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // The display name comes from the URI's last segment, not from the file, so a query
            // for /44/gone.png still returns a row (with invoice.png's size); only openFile fails.
            cursor.addRow(new Object[]{uri.getLastPathSegment(), attachment.length()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only a last segment equal to the attachment's name opens; e.g. /42/invoice.png opens
            // the file, /44/gone.png throws FileNotFoundException.
            if (!uri.getLastPathSegment().equals(attachment.getName())) {
                throw new FileNotFoundException("attachment deleted");
            }
            return ParcelFileDescriptor.open(attachment, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, whatever its name.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Launcher();
        File mail = new File(app.getCacheDir(), "mail/invoice.png");
        mail.getParentFile().mkdirs();
        // Six arbitrary bytes; the tests compare the app's copy against these bytes rather than
        // parsing them.
        Files.write(mail.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 7, 7});
        AttachmentProvider.attachment = mail;
        // Binds the provider to the MAIL authority so the content resolver routes the test URIs to
        // it.
        Robolectric.setupContentProvider(AttachmentProvider.class, MAIL);
    }

    @Test
    public void viewedAttachmentIsCopiedInAndOpensTheConverter() throws Exception {
        // A file planted in the deep-link folder, which must be gone once the converter closes.
        File planted = new File(FileUtils.DEEP_LINK_FOLDER, "old_01-01-2020.pdf");
        planted.getParentFile().mkdirs();
        Files.write(planted.toPath(), new byte[]{1});
        Uri uri = Uri.parse("content://" + MAIL + "/42/invoice.png");
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Launcher launcher = handIn(view);
        // The top of the launcher's stack is the converter that handIn waited for.
        FileConverterActivity converter = (FileConverterActivity) top(launcher).get();

        // On Android 11+ the copy goes to .rawFiles under the external files dir, named after the
        // provider's display name.
        File copy = new File(app.getExternalFilesDir(null), ".rawFiles/invoice.png");
        assertEquals(copy, converter.getIntent().getSerializableExtra("extraFileObject"));
        assertEquals("png", converter.getIntent().getStringExtra("FileExtension"));
        assertArrayEquals(Files.readAllBytes(AttachmentProvider.attachment.toPath()), Files.readAllBytes(copy.toPath()));
        List<AppDocument> rows = appDocuments();
        assertEquals(1, rows.size());
        assertEquals(copy.getAbsolutePath(), rows.get(0).getFile());
        // The row keeps both the local copy's path and the original content URI.
        assertEquals(uri.toString(), rows.get(0).getUri());

        // leaving the converter empties the deep-link folder; the Android 11+ copy stays
        top(launcher).pause().stop().destroy();
        assertFalse(planted.exists());
        assertTrue(copy.exists());
    }

    /** Below Android 11 (SDK_INT set to 29, storage granted) a file shared with SEND is copied in and opens the converter; a PDF is not offered to the app. */
    @Test
    public void sharedAttachmentBelowAndroid11OpensTheConverter() throws Exception {
        Intent pdf = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://" + MAIL + "/45/bill.pdf"), "application/pdf");
        // No activity of the app accepts a PDF VIEW, so the list of resolved activities is empty.
        assertTrue(app.getPackageManager().queryIntentActivities(pdf, 0).isEmpty());
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + MAIL + "/43/invoice.png"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Per the method comment, the block runs with SDK_INT set to 29; storage permissions are
        // granted first so the older path can copy.
        Launcher.belowAndroid11(() -> {
            FileConverterActivity converter = (FileConverterActivity) top(handIn(send)).get();
            File copy = (File) converter.getIntent().getSerializableExtra("extraFileObject");
            // Below Android 11 the copy lands in DEEP_LINK_FOLDER rather than .rawFiles.
            assertEquals(new File(FileUtils.DEEP_LINK_FOLDER), copy.getParentFile());
            assertArrayEquals(Files.readAllBytes(AttachmentProvider.attachment.toPath()), Files.readAllBytes(copy.toPath()));
        });
    }

    @Test
    public void attachmentThatCannotBeReadShowsAnError() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://" + MAIL + "/44/gone.png"), "image/png");
        // Try-with-resources closes the ServerReplacement when the test ends.
        try (ServerReplacement server = new ServerReplacement()) {
            Launcher launcher = new Launcher();
            launcher.start(fromOtherApp(view, server));
            Activity main = launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
            // dialogText is called twice because it returns null until a dialog shows; the wait
            // ends once the message contains the fileNoLongerExist string.
            Launcher.waitFor(() -> FileJobs.dialogText() != null && FileJobs.dialogText().contains(app.getString(R.string.fileNoLongerExist)));
            assertTrue(main instanceof MainActivity);
            // follow returning null shows no further activity, such as the converter, was started.
            assertNull(launcher.follow());
            // A failed read leaves no AppDocument row.
            assertTrue(appDocuments().isEmpty());
        }
    }

    /** Android resolves the other app's intent to the app's launcher activity. */
    private Intent fromOtherApp(Intent intent, ServerReplacement server) {
        // found.get(0) needs at least one match; the assertion pins the first match to
        // SplashActivity.
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(SplashActivity.class.getName(), found.get(0).activityInfo.name);
        // The intent is copied, made explicit for the resolved activity so Launcher can start it,
        // and given the server's settings extras.
        return new Intent(intent).setClassName(app.getPackageName(), found.get(0).activityInfo.name)
                .putExtras(server.settingsExtras());
    }

    private static ActivityController<? extends Activity> top(Launcher launcher) {
        // The last controller in the stack is the most recently started activity.
        return launcher.stack.get(launcher.stack.size() - 1);
    }

    private Launcher handIn(Intent intent) throws Exception {
        // The server is closed when handIn returns, after the converter has opened; callers keep
        // using the returned launcher.
        try (ServerReplacement server = new ServerReplacement()) {
            Launcher launcher = new Launcher();
            launcher.start(fromOtherApp(intent, server));
            // The waits run in order: MainActivity first, then the converter it opens.
            launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
            Activity top = launcher.runUntil(FileConverterActivity.class, Duration.ofSeconds(20));
            assertEquals(FileConverterActivity.class, top.getClass());
            return launcher;
        }
    }

    private List<AppDocument> appDocuments() throws InterruptedException {
        AtomicReference<List<AppDocument>> rows = new AtomicReference<>();
        // The fetch delivers its rows through the callback; waitFor polls until the reference is
        // set, and an empty list still counts as set.
        new DbOperations(app).fetchAllAppDocuments(rows::set);
        Launcher.waitFor(() -> rows.get() != null);
        return rows.get();
    }
}
