/*
 * Robolectric tests of the matching-files screen that a format tile opens, each following a pick
 * or a scan through to what the screen starts or stores. The picker tests answer the screen's
 * open-document request through Screens.pick with a FileProvider URI to a file made in the cache
 * directory. They then check the private copy in .rawFiles, the converter intent and the database
 * row, whose answer arrives on a callback and is polled. The tests wrapped in
 * Launcher.belowAndroid11 let the screen scan a prepared external storage tree instead, or switch
 * its folder grouping from the menu. The last test builds the screen twice to see the internet
 * probe's result written to Prefs, first against a ServerReplacement and then against an address
 * that gives no answer.
 */
package com.mibenor.fileconverter.jobs.formats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.google.gson.Gson;
import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.ServerReplacement;
import com.mibenor.fileconverter.activity.ChildExtensionsActivity;
import com.mibenor.fileconverter.activity.FileConverterActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.fragments.ChildFilesFragment;
import com.mibenor.fileconverter.fragments.MatchingFilesFragment;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.notifications.NotificationUtils;
import com.mibenor.fileconverter.storagechanges.AppDocument;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * On Android 11+ (the host's sdk 35): a format tile opens the matching-files screen, which cannot list
 * files by itself; the user adds one through the system picker, the app keeps a private copy, lists it
 * (the database answer reaching the screen through IDbAppDocOpListener) and opens the converter for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickFileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
    }

    @Test
    public void pickedPngIsCopiedListedAndOpensTheConverter() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        Screens.tapTile(Screens.formatGrid(main), "png");
        Intent next = shadowOf(app).peekNextStartedActivity();
        assertEquals(MatchingFilesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("png", ((SupportedFilesModel) next.getSerializableExtra("extraSupFilesModel")).getExtensionName());
        MatchingFilesActivity screen = (MatchingFilesActivity) launcher.follow();
        MatchingFilesFragment fragment = screen.matchingFilesFragment;
        // With no scan, the screen shows its empty layout, which must carry the text saying files
        // can't be listed automatically.
        Launcher.waitFor(() -> fragment.noMatchingFileLayout.getVisibility() == View.VISIBLE, 10);
        assertTrue(Launcher.visibleTexts(fragment.noMatchingFileLayout).contains(app.getString(R.string.cantAutoListFiles)));

        // a file of another type is refused
        Screens.pick(screen, file("notes.zip", "PK".getBytes()));
        // A ZIP picked on the PNG screen yields a refusal dialog and queues no screen; pressing OK
        // dismisses it so the next pick starts from a clean state.
        List<String> refusal = Screens.dialogTexts();
        assertTrue(String.valueOf(refusal), refusal.contains(app.getString(R.string.invalidExt)));
        assertNull(shadowOf(app).peekNextStartedActivity());
        Screens.pressDialogButton(app.getString(R.string.ok));

        // A real encoded PNG, so the copy's bytes can be compared with the source.
        File picked = file("holiday.png", png());
        Uri uri = Screens.pick(screen, picked);

        // The converter starts only after the import finishes, so the test waits for the intent
        // before taking it.
        Launcher.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        Intent converter = shadowOf(app).getNextStartedActivity();
        assertEquals(FileConverterActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals("png", converter.getStringExtra("FileExtension"));
        // Read with a default of true, the result false shows the extra is present and set to
        // false.
        assertFalse(converter.getBooleanExtra("extraDeductCredit", true));
        File copy = (File) converter.getSerializableExtra("extraFileObject");
        // The copy lands in .rawFiles under the app's external files directory with the picked
        // name kept, and its bytes must equal the source's.
        assertEquals(new File(app.getExternalFilesDir(null), ".rawFiles/holiday.png"), copy);
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(copy.toPath()));

        // the row is stored (DbOperations answers through IDbAppDocOpListener)
        AtomicReference<List<AppDocument>> rows = new AtomicReference<>();
        DbOperations db = new DbOperations(app);
        // Each poll asks again and idles 100 ms so the callback that sets rows can arrive; the
        // wait ends once exactly one png row exists.
        Launcher.waitFor(() -> {
            db.fetchAppDocumentsByFileType(rows::set, fragment.supportedFilesModel);
            Launcher.idle(Duration.ofMillis(100));
            return rows.get() != null && rows.get().size() == 1;
        }, 10);
        // the screen lists what the database answers. Its own reload right after the import may run
        // before the insert lands (each injection site gets its own DbOperations and thread), so the
        // list is reloaded the way the app asks for it after a change
        EventBus.getDefault().post(new MessageEvent(MessageEvent.RELOAD_GRID_FILES));
        // The stored row keeps the copy's absolute path and the picked URI as strings, and once a
        // row shows, the empty layout is hidden.
        Launcher.waitFor(() -> fragment.storageChangesFragment.gridRecycler.getItems().size() == 1, 10);
        AppDocument row = fragment.storageChangesFragment.gridRecycler.getItems().get(0);
        assertEquals(copy.getAbsolutePath(), row.getFile());
        assertEquals(uri.toString(), row.getUri());
        assertEquals("png", row.getFileExt());
        assertEquals(View.GONE, fragment.noMatchingFileLayout.getVisibility());
    }

    /** A camera-RAW file, picked through the no-files view's button on its own screen (reached from the RAW sub-list), opens the converter. */
    @Test
    public void rawFilePickedOnItsSubListScreenOpensTheConverter() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        Screens.tapTile(Screens.formatGrid(main), "camera raw");
        ChildExtensionsActivity child = (ChildExtensionsActivity) launcher.follow();
        // Gives the sub-list screen a second to build its fragment before its grid is tapped.
        Launcher.idle(Duration.ofSeconds(1));
        Screens.tapTile(Screens.fragment(child, ChildFilesFragment.class).gridRecycler, "dng");
        MatchingFilesActivity screen = (MatchingFilesActivity) launcher.follow();
        Launcher.waitFor(() -> screen.matchingFilesFragment.noMatchingFileLayout.getVisibility() == View.VISIBLE, 10);

        // On this screen the file is picked through btn_add_files, the button on the empty view,
        // rather than linAddFiles.
        Screens.pick(screen, file("shot.dng", new byte[]{'I', 'I', 42, 0}), R.id.btn_add_files);
        Launcher.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 10);
        Intent converter = shadowOf(app).getNextStartedActivity();
        assertEquals(FileConverterActivity.class.getName(), converter.getComponent().getClassName());
        assertEquals("dng", converter.getStringExtra("FileExtension"));
        assertEquals(new File(app.getExternalFilesDir(null), ".rawFiles/shot.dng"), converter.getSerializableExtra("extraFileObject"));
    }

    /** Below Android 11 (SDK_INT set to 29: the code reads it on each check) the screen scans storage itself. */
    @Test
    public void belowAndroid11TheStorageScanListsTheFilesOfTheFormat() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        // One PNG under Pictures and one text file under Documents give the scan one match and one
        // file to skip; both storage permissions are granted before the screen checks them.
        File storage = Environment.getExternalStorageDirectory();
        File photo = new File(storage, "Pictures/scan.png");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), png());
        new File(storage, "Documents").mkdirs();
        Files.write(new File(storage, "Documents/notes.txt").toPath(), "text".getBytes());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Launcher.belowAndroid11(() -> {
            Screens.tapTile(Screens.formatGrid(main), "png");
            MatchingFilesFragment fragment = ((MatchingFilesActivity) launcher.follow()).matchingFilesFragment;
            // The wait also needs searchInProgress to be false, so the list is read only after the
            // scan finishes; it must then hold exactly the one PNG as a File.
            Launcher.waitFor(() -> fragment.gridRecycler != null && fragment.gridRecycler.getItems().size() > 0 && !fragment.searchInProgress, 10);
            assertEquals(Collections.singletonList(photo), fragment.gridRecycler.getItems());
            assertNull("no picker below Android 11", fragment.storageChangesFragment);

            // Idles so the grid lays out its first row before findViewHolderForAdapterPosition
            // looks it up.
            Launcher.idle(Duration.ofMillis(300));
            fragment.gridRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent converter = shadowOf(app).getNextStartedActivity();
            assertEquals(FileConverterActivity.class.getName(), converter.getComponent().getClassName());
            assertEquals(photo, converter.getSerializableExtra("extraFileObject"));
        });
    }

    /** Below Android 11, after a scan that finds no BMP files, the user switches the folder grouping from the menu: it switches. */
    @Test
    public void belowAndroid11FolderGroupingSwitchesAfterAScanThatFoundNothing() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Launcher.belowAndroid11(() -> {
            Screens.tapTile(Screens.formatGrid(main), "bmp");
            MatchingFilesActivity screen = (MatchingFilesActivity) launcher.follow();
            MatchingFilesFragment fragment = screen.matchingFilesFragment;
            Launcher.waitFor(() -> fragment.noMatchingFileLayout.getVisibility() == View.VISIBLE, 10);

            // The menu item flips showFilesWithinFoldersKey; read with a default of true, the
            // saved value must now be false.
            shadowOf(screen).clickMenuItem(R.id.action_folder);
            assertEquals(app.getString(R.string.showingfilesAndFolders), ShadowToast.getTextOfLatestToast());
            assertFalse(new Prefs(app).getBooleanLogged(Prefs.showFilesWithinFoldersKey, true));
            // the scan runs again with the new grouping
            Launcher.waitFor(() -> !fragment.searchInProgress, 10);
        });
    }

    /** The files screen probes the internet when it shows; the probe's answer (IWorkingIntAvlLis) is kept for the conversions. */
    @Test
    public void theFilesScreenKeepsWhetherTheInternetAnswers() throws Exception {
        new Launcher();
        Prefs prefs = new Prefs(app);
        Bundle options = new Bundle();
        // A minimal docx model parsed from JSON stands for the tapped format, and
        // intentFromMatchRecycler is false.
        options.putSerializable("extraSupFilesModel", new Gson().fromJson("{\"extensionName\":\"docx\",\"addedInAppVersion\":1,\"isFileExtSupported\":true}", SupportedFilesModel.class));
        options.putBoolean("intentFromMatchRecycler", false);
        Intent intent = new Intent(app, MatchingFilesActivity.class).putExtras(options);
        try (ServerReplacement server = new ServerReplacement()) {
            // The server's settings are saved to Prefs as typed extras before the screen is built,
            // so the screen reads the replacement server's settings.
            new NotificationUtils().saveTypedExtrasToPrefs(server.settingsExtras());
            Robolectric.buildActivity(MatchingFilesActivity.class, intent).setup();
            // setup() takes the screen through create, start and resume, and the test then waits
            // for the probe to record that the internet answered.
            Launcher.waitFor(prefs::isActIntConAvl, 10);
        }
        // no answer from the probe's address: the next screen records no internet
        prefs.saveString("activeIntConUrl", "http://127.0.0.1:9/");
        // With the probe's address changed in Prefs, a fresh screen must turn the saved flag back
        // to false.
        Robolectric.buildActivity(MatchingFilesActivity.class, intent).setup();
        Launcher.waitFor(() -> !prefs.isActIntConAvl(), 10);
    }

    /**
     * Source files are made under the cache directory's Download folder, and Screens.pick later
     * serves them through FileProvider.
     */
    private File file(String name, byte[] content) throws Exception {
        File file = new File(app.getCacheDir(), "Download/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /**
     * Encodes a 30 by 20 solid green bitmap as PNG through a temp file and returns the encoded
     * bytes.
     */
    private static byte[] png() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        File tmp = File.createTempFile("pick", ".png");
        try (OutputStream out = new FileOutputStream(tmp)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Files.readAllBytes(tmp.toPath());
    }
}
