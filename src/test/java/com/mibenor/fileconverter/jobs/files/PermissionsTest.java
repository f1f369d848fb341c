/*
 * Checks startup permissions and the one-time storage migration. With the default SDK level no
 * permission screen appears, MainActivity asks only for POST_NOTIFICATIONS and nothing is copied
 * from the old external folders. Below Android 11 with storage granted, MainActivity copies the
 * old PDF and ZIP folders into the app and sets the isFilesCopiedFromExtStorage flag. The last two
 * tests start PermissionActivity directly and call onRequestPermissionsResult by hand to check
 * that each outcome still leads to MainActivity.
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
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.PermissionActivity;
import com.mibenor.fileconverter.common.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Permissions and the storage migration, as Android 11+ runs them: storage access counts
 * as held (no permission screen, no migration); the permission screen's result handling.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * A one-element permission array passed to onRequestPermissionsResult and used as the
     * rationale key.
     */
    private static final String[] WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new Launcher();
    }

    @Test
    public void startWithoutStoragePermissionGoesStraightToMainAndMigratesNothing() throws Exception {
        // An old PDF in the external-storage folder; the test then checks it was not copied into
        // internal storage.
        File oldPdf = new File(FileUtils.ROOT_PDF_FOLDER_EXTERNAL_STORAGE, "png/old.pdf");
        oldPdf.getParentFile().mkdirs();
        Files.write(oldPdf.toPath(), new byte[]{1});
        // Robolectric starts with the permission not granted, which is the case under test.
        assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        try (ServerReplacement server = new ServerReplacement()) {
            Launcher launcher = new Launcher();
            launcher.start(Launcher.launcherIntent().putExtras(server.settingsExtras()));
            Activity main = launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
            // Idling two seconds gives any delayed permission screen or migration time to appear
            // before the checks.
            Launcher.idle(Duration.ofSeconds(2));

            assertTrue(main instanceof MainActivity);
            // Checks every activity started so far, not just the top one.
            for (ActivityController<? extends Activity> c : launcher.stack) {
                assertFalse(c.get() instanceof PermissionActivity);
            }
            // from Android 13 the main screen asks for notifications
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
            // the one-time copy of /sdcard/FileCon/PDFs into the app is for Android 10 and lower
            assertFalse(new File(FileUtils.ROOT_PDF_INT_STORAGE, "png/old.pdf").exists());
            // The key must be absent, not merely false, showing the migration never ran.
            assertFalse(app.getSharedPreferences("AppPref", 0).contains("isFilesCopiedFromExtStorage"));
        }
    }

    /** Below Android 11 (SDK_INT set to 29) with storage granted, the main screen copies /sdcard/FileCon's PDFs and ZIP files into the app once. */
    @Test
    public void belowAndroid11TheOldFoldersAreCopiedIntoTheApp() throws Exception {
        File oldPdf = new File(FileUtils.ROOT_PDF_FOLDER_EXTERNAL_STORAGE, "png/old.pdf");
        File oldZip = new File(FileUtils.APP_FOLDER_EXT_STORAGE, "ZipFiles/old.zip");
        oldPdf.getParentFile().mkdirs();
        oldZip.getParentFile().mkdirs();
        Files.write(oldPdf.toPath(), new byte[]{1});
        Files.write(oldZip.toPath(), new byte[]{'P', 'K', 5, 6});
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Launcher.belowAndroid11(() -> {
            try (ServerReplacement server = new ServerReplacement()) {
                Launcher launcher = new Launcher();
                launcher.start(Launcher.launcherIntent().putExtras(server.settingsExtras()));
                launcher.runUntil(MainActivity.class, Duration.ofSeconds(20));
                // Polls until the migration's preference flag becomes true, then checks both
                // copies.
                Launcher.waitFor(() -> app.getSharedPreferences("AppPref", 0).getBoolean("isFilesCopiedFromExtStorage", false), 10);
                assertTrue(new File(FileUtils.ROOT_PDF_INT_STORAGE, "png/old.pdf").exists());
                // The ZIP is compared byte for byte; the PDF is only checked for existence.
                assertArrayEquals(Files.readAllBytes(oldZip.toPath()), Files.readAllBytes(new File(FileUtils.ZIP_FILES_INT_STORAGE_FOLDER, "old.zip").toPath()));
            }
        });
    }

    @Test
    public void permissionScreenHandsOverToMain() throws Exception {
        // Started directly, without a server, since only the handover to MainActivity is tested.
        PermissionActivity screen = new Launcher().start(new Intent(app, PermissionActivity.class));

        assertMainOpened(screen);
        // No permission request is made at the default SDK level.
        assertNull(shadowOf(screen).getLastRequestedPermission()); // nothing to ask from Android 11
    }

    @Test
    public void deniedResultsStillLeadToMain() throws Exception {
        PermissionActivity screen = new Launcher().start(new Intent(app, PermissionActivity.class));
        // Drains the MainActivity start from onCreate, so later checks see only starts caused by
        // the calls below.
        shadowOf(screen).getNextStartedActivity();

        // another request code, or an empty result, is ignored
        screen.onRequestPermissionsResult(77, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        screen.onRequestPermissionsResult(1009, WRITE, new int[0]);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // denied with a rationale to show: the dialog; "I'm sure" goes on to the main screen
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], true);
        screen.onRequestPermissionsResult(1009, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        // Platform android.app.AlertDialog, read through ShadowAlertDialog, unlike the AndroidX
        // dialog FileJobs uses.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.readPermissionDenied), shadowOf(dialog).getMessage().toString());
        // The positive button hands over to MainActivity; idling the looper lets the click's work
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNextIsMain(screen);

        // denied for good ("don't ask again"): straight on to the main screen
        PermissionActivity again = new Launcher().start(new Intent(app, PermissionActivity.class));
        shadowOf(again).getNextStartedActivity();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE[0], false);
        again.onRequestPermissionsResult(1009, WRITE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNextIsMain(again);
    }

    private static void assertMainOpened(Activity screen) {
        assertNextIsMain(screen);
        // The screen finishes itself after starting MainActivity.
        assertTrue(screen.isFinishing());
    }

    private static void assertNextIsMain(Activity screen) {
        // getNextStartedActivity removes the entry it returns; a null here would fail with
        // NullPointerException rather than an assertion message.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
