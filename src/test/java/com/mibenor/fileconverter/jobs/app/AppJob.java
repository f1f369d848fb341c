/*
 * Base class for the app-level tests. Before each test it takes the Robolectric application,
 * grants both storage permissions, and builds a Launcher and a Prefs for the subclasses to share.
 * Its helpers open MainActivity and drive dialogs, idling afterwards so posted work has run before
 * the caller asserts.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.app.Prefs;

import java.time.Duration;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared start for the app-wide jobs: the storage permission is granted, MainActivity is the start. */
public abstract class AppJob {
    protected Application app;
    protected Launcher launcher;
    protected Prefs prefs;

    @Before
    public void startDevice() {
        app = RuntimeEnvironment.getApplication();
        launcher = new Launcher();
        // Granting both permissions up front lets tests start past the permission check.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = new Prefs(app);
    }

    /** MainActivity as FunctionUtils.openNextScreen starts it once the permission is there. */
    protected MainActivity openMain(Intent launchIntent) throws Exception {
        Intent intent = new Intent(app, MainActivity.class);
        // Only the extras are copied; the given intent's action, data and flags are dropped. A
        // null intent, or one without extras, gives a plain start.
        if (launchIntent != null && launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        MainActivity main = launcher.start(intent);
        Launcher.idle(Duration.ofMillis(500));
        // Clearing the recorded starts means a later getNextStartedActivity returns only what the
        // test itself triggers.
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    protected static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no latest dialog, when it is not an AlertDialog, or when it
        // is no longer showing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    protected static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling after the click lets posted work, such as a started activity or a new dialog,
        // happen before the caller checks.
        Launcher.idle(Duration.ofMillis(100));
    }
}
