package com.mibenor.fileconverter.jobs.formats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.PermissionActivity;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/** The step out of the splash and the page-image mapping of PDFs. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
    }

    @Test
    public void splashGoesToThePermissionScreenOnlyBelowAndroid11WithoutStorageAccess() throws Exception {
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("content://mail/attachment/7")).putExtra("type", "2");
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Android 11+ (the host's sdk 35): scoped storage needs no storage permission
        Intent next = nextScreen(launch);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(launch.getAction(), next.getAction());
        assertEquals(launch.getData(), next.getData());
        assertEquals("2", next.getStringExtra("type"));

        // below 11 the permission decides
        Launcher.belowAndroid11(() -> {
            Intent below = nextScreen(launch);
            assertEquals(PermissionActivity.class.getName(), below.getComponent().getClassName());
            assertEquals(launch.getData(), below.getData());
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertEquals(MainActivity.class.getName(), nextScreen(launch).getComponent().getClassName());
        });
    }

    /** The user opens the app: the main screen comes up, then the finished splash is destroyed; the main screen stays the current activity. */
    @Test
    public void afterTheSplashIsDestroyedTheMainScreenIsTheCurrentActivity() throws Exception {
        Launcher launcher = new Launcher();
        Activity splash = launcher.start(Launcher.launcherIntent());
        Launcher.waitFor(splash::isFinishing);
        // in Android's order: the splash pauses, the next screen starts, then the splash stops and goes
        ActivityController<? extends Activity> splashScreen = launcher.stack.get(0);
        splashScreen.pause();
        Activity main = launcher.start(shadowOf(app).getNextStartedActivity());
        splashScreen.stop().destroy();

        assertTrue(main instanceof MainActivity);
        assertSame(main, new FunctionUtils().getCurrentActivity());
    }

    private Intent nextScreen(Intent launch) {
        Activity splash = Robolectric.buildActivity(Activity.class, launch).create().get();
        new FunctionUtils().openNextScreen(splash, launch);
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pageImagesOfAPdfAreFoundThroughTheSavedMapping() throws Exception {
        FunctionUtils functionUtils = new FunctionUtils();
        File pdf = new File(app.getFilesDir(), "report.pdf");
        File page1 = new File(app.getCacheDir(), "report_1.jpg");
        Files.write(page1.toPath(), new byte[]{1, 2, 3});
        File page2 = new File(app.getCacheDir(), "report_2.jpg");
        Map<Integer, String> mapping = new HashMap<>();
        mapping.put(1, page1.getAbsolutePath());
        mapping.put(2, page2.getAbsolutePath());

        assertNull(functionUtils.getPageFile(pdf, 1));
        functionUtils.saveFileMapping(pdf, mapping);
        assertEquals(page1, functionUtils.getPageFile(pdf, 1));
        assertNull("an image gone from disk is not used", functionUtils.getPageFile(pdf, 2));
        assertNull(functionUtils.getPageFile(pdf, 3));
        assertNull(functionUtils.getPageFile(new File(app.getFilesDir(), "other.pdf"), 1));

        functionUtils.deleteCachedFiles(pdf);
        assertFalse(page1.exists());
        assertNull(functionUtils.getPageFile(pdf, 1));
    }
}
