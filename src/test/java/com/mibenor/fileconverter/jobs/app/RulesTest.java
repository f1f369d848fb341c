/*
 * Checks formatting and parsing rules through their public entry points. These cover the size and
 * time shown on the file info sheet, ViewerUtils.formatFileSize at its unit edges, the names
 * createFileForSaving gives, the date string read by isInstalledSince, and how analytics event
 * names are cleaned. The analytics events are read back from Robolectric's log under the
 * FirebaseAnalytics tag.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.SettingsActivity;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.helper.views.FileInfoView;
import com.mibenor.fileconverter.helper.views.ViewerBottomSheet;
import com.mibenor.fileconverter.utils.ViewerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Rules: file sizes, the date formats; the JSON fallback is in ServerSyncAdsJobTest and MenuJobsTest. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends AppJob {

    @Test
    public void fileInfoSheetShowsSizeInBinaryUnitsAndTheModificationTime() throws Exception {
        File file = new File(app.getCacheDir(), "drawing.ai");
        // 1536 bytes is 1.5 × 1024, so the sheet should show "1.5 KB".
        Files.write(file.toPath(), new byte[1536]);
        long modified = 1700000000000L;
        // The expected time is read back from file.lastModified() rather than from this value,
        // since a file system may keep the time at coarser precision.
        file.setLastModified(modified);
        // SettingsActivity only supplies a real activity context for the sheet.
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        FileInfoView sheet = new FileInfoView(screen, true);
        // The callbacks do nothing; only the bound text is checked.
        sheet.bind(screen, file, false, new ViewerBottomSheet.IBottomSheet<File>() {
            @Override
            public void onSheetData(File data) {
            }

            @Override
            public void onSheetClosed() {
            }
        });
        assertEquals("drawing.ai", ((TextView) sheet.findViewById(R.id.txt_file_name)).getText().toString());
        assertEquals("1.5 KB", ((TextView) sheet.findViewById(R.id.txt_size)).getText().toString());
        assertEquals(new SimpleDateFormat("EEE, yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(file.lastModified())),
                ((TextView) sheet.findViewById(R.id.txt_last_modified)).getText().toString());

        // the size rule at its edges: 1024 steps, one decimal at most, nothing for an empty file
        assertEquals("0", ViewerUtils.formatFileSize(0));
        // Below 1024 the size stays in bytes with a grouping separator. At exactly 1024 it becomes
        // "1 KB" with no decimal.
        assertEquals("1,023 B", ViewerUtils.formatFileSize(1023));
        assertEquals("1 KB", ViewerUtils.formatFileSize(1024));
        // 10,250,000 / 1,048,576 ≈ 9.775, which rounds to one decimal as 9.8.
        assertEquals("9.8 MB", ViewerUtils.formatFileSize(10_250_000));
        assertEquals("2 GB", ViewerUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void savedNamesCarryTheDayAndInstallDatesReadDayMonthYear() throws Exception {
        FileUtils fileUtils = new FileUtils();
        File dir = new File(app.getCacheDir(), "handed-in");
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // The name is the base, an underscore, today's date as dd-MM-yyyy, then the extension; a
        // null base gives the deepLink prefix.
        assertEquals("report_" + today + ".pdf", fileUtils.createFileForSaving(dir.getPath(), "pdf", "report").getName());
        assertEquals("deepLink_" + today + ".eps", fileUtils.createFileForSaving(dir.getPath(), "eps", null).getName());

        // the ad gates ask whether the app was installed since a dd/MM/yyyy date
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .firstInstallTime = System.currentTimeMillis();
        AppInfoUtil appInfo = new AppInfoUtil();
        assertTrue(appInfo.isInstalledSince("01/01/2000"));
        assertFalse(appInfo.isInstalledSince("31/12/2099"));
        assertFalse(appInfo.isInstalledSince("2000-01-01"));
    }

    @Test
    public void analyticsEventNamesAreCleanedBeforeSending() throws Exception {
        ShadowLog.clear();
        openMain(null);
        // The raw name is 44 characters, while the cleaned one is 37. The warning is still
        // expected, so the 40-character check applies to the raw name.
        LogAnalyticsEvents.logEvent("Opened file.name from the Recent tab at once");
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Each event is logged as "logEvent: " plus the name plus an empty bundle; stripping
            // both leaves only the name.
            sent.add(item.msg.replace("logEvent: ", "").replace(" Bundle[{}]", ""));
        }
        // dots become underscores, spaces go; a name over 40 characters is sent with a warning event
        assertTrue(sent.toString(), sent.contains("UserAppVerName7_1"));
        assertFalse(sent.toString(), sent.contains("UserAppVerName7.1"));
        assertTrue(sent.toString(), sent.contains("Openedfile_namefromtheRecenttabatonce"));
        assertTrue(sent.toString(), sent.contains("WarnEventLengthGrForty"));
        // the version events go once per launch
        assertEquals(sent.toString(), 1, Collections.frequency(sent, "UserAppVerCode51"));
        assertEquals(sent.toString(), 1, Collections.frequency(sent, "UserAppVerName7_1"));
    }
}
