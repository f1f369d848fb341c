/*
 * Robolectric tests of the main screen's format grid. The first reads the bundled
 * supportedFiles.json asset and expects the grid to list its fileType values in the same order.
 * Then, for the two category tiles, it taps each one, checks the ChildExtensionsActivity intent
 * and its model extra, and compares that screen's list and title with the category's own asset.
 * The second stores a server copy of the list with one extra entry marked for app version 52
 * before the main screen starts. Tapping that entry must start no screen but show an update
 * dialog, whose button opens the store page.
 */
package com.mibenor.fileconverter.jobs.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.ChildExtensionsActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.fragments.ChildFilesFragment;
import com.mibenor.fileconverter.recycleviews.SupportedFilesGridRecycler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The format grid on the main screen, its camera-RAW and source-code sub-lists, and the newer-version gate. */
@RunWith(RobolectricTestRunner.class)
public class BrowseFormatsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
    }

    @Test
    public void formatGridShowsTheBundledFormatsAndOpensTheSubLists() throws Exception {
        Launcher launcher = new Launcher();
        MainActivity main = Screens.startMain(launcher);
        SupportedFilesGridRecycler grid = Screens.formatGrid(main);

        // The grid must mirror the bundled asset entry for entry and in the same order.
        assertEquals(assetNames("supportedFiles.json", "fileType"), fileTypes(grid.getItems()));
        assertTrue(Launcher.visibleTexts(main.getWindow().getDecorView()).contains("AI Illustrator Artwork"));

        for (String category : new String[]{"camera raw", "source code"}) {
            Screens.tapTile(grid, category);
            // peek leaves the intent queued, so the launcher's follow() can still start it.
            Intent next = shadowOf(app).peekNextStartedActivity();
            assertEquals(ChildExtensionsActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(category, ((SupportedFilesModel) next.getSerializableExtra("extraSupFilesModel")).getExtensionName());

            ChildExtensionsActivity child = (ChildExtensionsActivity) launcher.follow();
            // Gives the child screen a second to build its fragment and list before they are read.
            Launcher.idle(Duration.ofSeconds(1));
            ChildFilesFragment list = Screens.fragment(child, ChildFilesFragment.class);
            // Only the two categories are looped over, so anything other than camera raw here
            // means the source-code asset.
            String asset = category.equals("camera raw") ? "cameraRawSupFiles.json" : "sourceCodeSupFiles.json";
            assertEquals(assetNames(asset, "fileType"), fileTypes(list.gridRecycler.getItems()));
            // For camera raw the expected title is "CAMERA RAW " followed by the formats string.
            assertEquals(category.toUpperCase() + " " + app.getString(R.string.formats), child.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void formatAddedInANewerVersionAsksForTheUpdate() throws Exception {
        Launcher launcher = new Launcher();
        // the server's copy of the list (as the sync stores it) names a format of app version 52
        JSONObject list = new JSONObject(asset("supportedFiles.json"));
        // The extra entry has the same keys as the bundled entries; addedInAppVersion 52 is the
        // value that puts it behind the update gate.
        list.getJSONArray("supportedFiles").put(new JSONObject().put("id", 99).put("extensionName", "heic")
                .put("imageName", "heic").put("fileType", "HEIC Image").put("isContainMultiExt", false)
                .put("addedInAppVersion", 52).put("isFileExtSupported", true));
        // Saved under the supportedFiles key before the main screen starts, so the grid is built
        // from this copy and includes heic.
        new Prefs(app).saveFileJsonFromServer("supportedFiles", list.toString());
        MainActivity main = Screens.startMain(launcher);

        Screens.tapTile(Screens.formatGrid(main), "heic");

        assertNull("no screen opens for a newer format", shadowOf(app).peekNextStartedActivity());
        List<String> texts = Screens.dialogTexts();
        assertTrue(String.valueOf(texts), texts.contains(app.getString(R.string.extSupInUpdatedApp)));
        Screens.pressDialogButton(app.getString(R.string.upgrade));
        // The upgrade button must fire an ACTION_VIEW for the app's own package on a market: URI.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    private static List<String> fileTypes(List<SupportedFilesModel> models) {
        List<String> names = new ArrayList<>();
        for (SupportedFilesModel model : models) {
            names.add(model.getFileType());
        }
        return names;
    }

    /**
     * Returns the chosen key of each entry in the asset's supportedFiles array, in file order.
     */
    private List<String> assetNames(String file, String key) throws Exception {
        JSONArray array = new JSONObject(asset(file)).getJSONArray("supportedFiles");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            names.add(array.getJSONObject(i).getString(key));
        }
        return names;
    }

    private String asset(String file) throws Exception {
        // Reads the whole asset as UTF-8 text; try-with-resources closes the stream even when
        // reading fails.
        try (InputStream in = app.getAssets().open(file)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
