/*
 * Verifies that a server database record and server-hosted JSON files are read into Prefs and
 * shown on the screens, and that the main screen keeps working when ads load no fill. The sync
 * test edits a bundled database.json resource, writes it and the storage files into a temp folder
 * and points the app at them through two system properties. The @After method clears these, so
 * later tests see no server data. Other tests cover the fallback to the bundled format list, the
 * banner failure broadcast and a paid user getting no banner.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.widget.AppRecycler;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The database record and the server files reach Prefs and the screens; ads load no fill and MainActivity still works. */
@RunWith(RobolectricTestRunner.class)
public class ServerSyncAdsJobTest extends AppJob {

    /**
     * A two-entry supportedFiles list whose fileType labels differ from the bundled ones, so the
     * grid's texts show which list is in use; Prefs must store it verbatim.
     */
    static final String SERVER_FORMATS = "{\"supportedFiles\":[{\"id\":1,\"extensionName\":\"png\",\"imageName\":\"png\",\"fileType\":\"PNG from server\","
            + "\"isContainMultiExt\":false,\"addedInAppVersion\":1,\"isFileExtSupported\":true},{\"id\":2,\"extensionName\":\"ai\",\"imageName\":\"ai\","
            + "\"fileType\":\"AI from server\",\"isContainMultiExt\":false,\"addedInAppVersion\":1,\"isFileExtSupported\":true}]}";

    @After
    public void dropServerData() {
        // System properties are JVM-wide, so clearing both after each test keeps one test's server
        // data from reaching the next.
        System.clearProperty("firebase.database.file");
        System.clearProperty("firebase.storage.dir");
    }

    @Test
    public void databaseRecordAndServerFilesReachPrefsAndTheScreens() throws Exception {
        JsonObject record;
        try (InputStreamReader in = new InputStreamReader(getClass().getResourceAsStream("/firebase/database.json"), StandardCharsets.UTF_8)) {
            record = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Only otherApps and supportedFiles get file versions here, and the checks below expect
        // exactly those two to be fetched while adUnit stays empty.
        record.addProperty("fileSizeMbACon", 12);
        record.addProperty("fileVerOtherApps", 3);
        record.addProperty("fileVerSupFiles", 2);
        // forceUpgradeApp true with appVersionCode 60 sets up the forced update that the dialog
        // checks below expect.
        record.addProperty("forceUpgradeApp", true);
        record.addProperty("appVersionCode", 60);
        JsonObject myConfig = record.getAsJsonObject("myConfig");
        myConfig.getAsJsonObject("genConfig").addProperty("recentFileLimit", 7);
        myConfig.getAsJsonObject("rewards").addProperty("rewardDays", "1,7");
        // The banner entry under disableAdsScreen must come back as the listAckDisAdBan pref, and
        // recentFileLimit and rewardDays must come back under their own names.
        myConfig.getAsJsonObject("adConfig").getAsJsonObject("disableAdsScreen").addProperty("banner", "SettingsActivity");
        File dir = Files.createTempDirectory("server").toFile();
        File database = new File(dir, "database.json");
        Files.write(database.toPath(), record.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", database.getPath());
        // the files of the storage folder the remote configuration names
        RemoteConfig remoteConfig = new RemoteConfig();
        // Files go into storage/ plus the configured folder name, while the property set below
        // points at storage itself.
        File folder = new File(new File(dir, "storage"), remoteConfig.getFolderNameAppSetupRelease());
        folder.mkdirs();
        Files.write(new File(folder, "otherApps.json").toPath(), MenuJobsTest.OTHER_APPS.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "supportedFiles.json").toPath(), SERVER_FORMATS.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.storage.dir", new File(dir, "storage").getPath());

        MainActivity main = openMain(null);
        // Two seconds of idling let the sync finish before Prefs and the dialog are read.
        Launcher.idle(Duration.ofSeconds(2));

        // realTimeDbValueRec marks that the record arrived; the numbers and strings checked next
        // are the values edited above.
        assertTrue(prefs.getBooleanLogged("realTimeDbValueRec", false));
        assertEquals(12, prefs.getIntLogged("fileSizeMbACon", 0));
        assertEquals(7, prefs.getIntLogged("recentFileLimit", 0));
        assertEquals("1,7", prefs.getStringLogged("rewardDays", ""));
        assertEquals("SettingsActivity", prefs.getStringLogged("listAckDisAdBan", ""));
        // the changed files were fetched and are now the app's copies
        assertEquals(MenuJobsTest.OTHER_APPS, prefs.getFileJsonFromServer("otherApps"));
        assertEquals(3, prefs.getVersionAppFile("otherApps"));
        assertEquals(SERVER_FORMATS, prefs.getFileJsonFromServer("supportedFiles"));
        // the unchanged ones were not
        assertEquals("", prefs.getFileJsonFromServer("adUnit"));

        // the server asks for a newer version: a forced update dialog without cancel
        AlertDialog update = latestDialog();
        assertNotNull("no update dialog", update);
        assertTrue(Launcher.visibleTexts(update.getWindow().getDecorView()).contains(app.getString(R.string.needUpdateAppMsg)));
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        click(update, DialogInterface.BUTTON_POSITIVE);
        // The positive button must start an intent whose data is the store page for this package,
        // and its use must be recorded in Prefs.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBooleanLogged("installAltOrUpgradeAppBtnUsed", false));

        // the format grid now shows the server's list (the asset's list is the fallback)
        List<String> texts = Launcher.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("PNG from server") && texts.contains("AI from server"));
        // The PSD label is not in the server list, so its absence shows the server list replaced
        // the bundled one and was not merged with it.
        assertFalse(texts.toString(), texts.contains("PSD Photoshop Document"));
    }

    @Test
    public void formatListFallsBackToTheAssetWithoutAReadableServerCopy() throws Exception {
        MainActivity main = openMain(null);
        assertTrue(Launcher.visibleTexts(main.getWindow().getDecorView()).contains("PSD Photoshop Document"));
        // The first main screen is taken off the launcher stack and destroyed, so the next open
        // builds a new one.
        launcher.stack.remove(0).pause().stop().destroy();

        // A truncated JSON array is saved as the server copy; the second screen must still show
        // the bundled list instead of failing.
        prefs.saveFileJsonFromServer("supportedFiles", "{\"supportedFiles\": [");
        MainActivity again = openMain(null);
        assertTrue(Launcher.visibleTexts(again.getWindow().getDecorView()).contains("PSD Photoshop Document"));
    }

    @Test
    public void adsLoadNoFillAndTheScreenStillWorks() throws Exception {
        // A one-element array lets the anonymous receiver set a flag the test reads, since a
        // captured local must be effectively final.
        boolean[] failed = {false};
        // Registered before the screen opens, so the failure broadcast can't be sent before anyone
        // listens.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                failed[0] = true;
            }
        }, new IntentFilter(BannerBottomAdmobAdsUtil.ACTION_BANNER_FAILED));

        MainActivity main = openMain(null);
        Launcher.idle(Duration.ofSeconds(1));
        assertTrue("the banner did not report no fill", failed[0]);
        assertFalse(main.isAdmobBannerLoaded);

        // the format grid still opens a format
        AppRecycler<?> grid = MenuJobsTest.find(main.supportedFilesFragment.getView(), AppRecycler.class);
        assertTrue(grid.getChildCount() > 0);
        // Taps the fifth grid item; the next started activity must be MatchingFilesActivity.
        grid.getChildAt(4).performClick();
        Launcher.idle(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("tapping a format opened nothing", next);
        assertEquals(MatchingFilesActivity.class.getName(), next.getComponent().getClassName());
        // an unpaid user gets the fallback banner's place filled
        assertTrue(main.adContainer.getChildCount() > 0);
    }

    @Test
    public void aPaidUserGetsNoBanner() throws Exception {
        // this test's own purchase
        prefs.saveBoolean("suballmodule", true);
        // The purchase flag is saved before openMain, so it is present from the screen's first
        // lifecycle step.
        MainActivity main = openMain(null);
        Launcher.idle(Duration.ofSeconds(1));
        // The container stays empty, unlike the unpaid case above where the fallback fills it.
        assertEquals(0, main.adContainer.getChildCount());
    }
}
