/*
 * Drives MainActivity's drawer and action bar entries and checks what each one leaves behind:
 * stored prefs, toasts, dialogs, started intents or a scheduled relaunch. The language change is
 * followed through to the process exit and the next start. To catch System.exit, a temporary
 * SecurityManager turns the exit call into an exception. Rows from the server app list are made
 * clickable by measuring and laying out the dialog by hand, and the static find helper locates
 * them.
 */
package com.mibenor.fileconverter.jobs.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.mibenor.fileconverter.Launcher;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.widget.AppRecycler;
import com.zentedor.MoreAppsUtils;

import java.security.Permission;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Language with restart, rate / share / contact / YouTube / more apps, the exit dialog: all from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest extends AppJob {

    /** What the server sync leaves in prefs for the other-apps list. */
    static final String OTHER_APPS = "{\"otherApps\":[{\"id\":1,\"appName\":\"Sketch Viewer\",\"appDescription\":\"Opens sketches\","
            + "\"playStoreLink\":\"market://details?id=example.sketch\",\"iconUrl\":\"\"},{\"id\":2,\"appName\":\"Note Reader\","
            + "\"appDescription\":\"Reads notes\",\"playStoreLink\":\"market://details?id=example.notes\",\"iconUrl\":\"\"}]}";

    /**
     * JUnit builds a new instance for each test, so this is captured before any language change.
     * restoreLocale puts it back so later tests do not run in the language chosen here.
     */
    private final Locale startLocale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(startLocale);
    }

    @Test
    public void languageChangeStoresTheLocaleAndRestartsAtTheSplash() throws Exception {
        MainActivity main = openMain(null);
        main.navigationView.getMenu().performIdentifierAction(R.id.action_change_lang, 0);
        AlertDialog languages = latestDialog();
        assertNotNull(languages);
        // picking the language already set changes nothing
        languages.getListView().performItemClick(null, 0, 0);
        assertEquals(app.getString(R.string.appSameLanguage), ShadowToast.getTextOfLatestToast());
        assertEquals("en", prefs.getLocale());

        main.navigationView.getMenu().performIdentifierAction(R.id.action_change_lang, 0);
        // Item 1 picks "ko". It is expected to be stored at once and to be followed by a restart
        // confirmation dialog.
        latestDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("ko", prefs.getLocale());
        AlertDialog restart = latestDialog();
        assertTrue(Launcher.visibleTexts(restart.getWindow().getDecorView()).contains(app.getString(R.string.app_restart_confirmation)));

        // The previous manager is kept so the finally block can restore it even when the click
        // throws.
        SecurityManager before = System.getSecurityManager();
        int[] exitStatus = {-1};
        // This manager intercepts System.exit: checkExit records the status and throws, so the JVM
        // running the tests keeps going.
        System.setSecurityManager(new SecurityManager() {
            // Left empty so every other permission check passes, including the one made when the
            // old manager is put back.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs anything the click posted. The exit may surface here rather than in
            // performClick, and either way the SecurityException is caught below.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // restartApp ends the process after it has set the alarm
        } finally {
            System.setSecurityManager(before);
        }
        // 2 is the status the restart path is expected to pass to exit; -1 would mean exit was
        // never reached.
        assertEquals(2, exitStatus[0]);
        assertTrue(main.isFinishing());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm's PendingIntent is unwrapped to check that the relaunch targets SplashActivity
        // with CLEAR_TASK, so the old task is replaced.
        Intent relaunch = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the next start reads the stored language
        MainActivity restarted = openMain(null);
        // The fresh start applies the stored "ko" to the default locale. The drawer title is
        // formatted with that code.
        assertEquals("ko", Locale.getDefault().getLanguage());
        assertEquals(app.getString(R.string.action_language, "ko"),
                restarted.navigationView.getMenu().findItem(R.id.action_change_lang).getTitle().toString());
    }

    @Test
    public void rateShareAndContactSendTheirIntents() throws Exception {
        MainActivity main = openMain(null);
        // This is the expected share text: the share_content string followed by the store page URL
        // for this package. Both share paths must send it exactly.
        String storeText = app.getString(R.string.share_content) + "http://play.google.com/store/apps/details?id=" + app.getPackageName();

        main.navigationView.getMenu().performIdentifierAction(R.id.action_rate, 0);
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        main.navigationView.getMenu().performIdentifierAction(R.id.action_share, 0);
        // Share and mail go through a chooser, so chosen unwraps the inner intent before its
        // fields are checked.
        Intent share = chosen(shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(storeText, share.getStringExtra(Intent.EXTRA_TEXT));

        main.navigationView.getMenu().performIdentifierAction(R.id.action_mail, 0);
        Intent mail = chosen(shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@app.example", mail.getData().getSchemeSpecificPart());
        assertEquals(app.getString(R.string.contact_email_header), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // with Gmail on the phone the mail goes straight to its compose screen
        PackageInfo gmail = new PackageInfo();
        gmail.packageName = "com.google.android.gm";
        gmail.applicationInfo = new ApplicationInfo();
        gmail.applicationInfo.packageName = gmail.packageName;
        // Installing a package with this name changes the mail action. Instead of a chooser, it
        // becomes a direct start of that package's compose activity, with the address in
        // EXTRA_EMAIL.
        shadowOf(app.getPackageManager()).installPackage(gmail);
        main.navigationView.getMenu().performIdentifierAction(R.id.action_mail, 0);
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.gm.ComposeActivityGmail", compose.getComponent().getClassName());
        assertEquals("support@app.example", compose.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the action bar's share goes to the Facebook app when it is there, else to the chooser
        shadowOf(main).clickMenuItem(R.id.action_fb_share);
        // No app resolves a text/plain send yet, so the action bar share falls back to the
        // chooser.
        assertEquals(storeText, chosen(shadowOf(app).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
        ResolveInfo facebook = new ResolveInfo();
        facebook.activityInfo = new ActivityInfo();
        facebook.activityInfo.packageName = "com.facebook.katana";
        facebook.activityInfo.name = "com.facebook.composer.shareintent.ImplicitShareIntentHandler";
        // Registering a resolver for a plain-text send makes that package the share target. It is
        // expected to start for result with request code 90.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), facebook);
        shadowOf(main).clickMenuItem(R.id.action_fb_share);
        org.robolectric.shadows.ShadowActivity.IntentForResult toFacebook = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(90, toFacebook.requestCode);
        assertEquals("com.facebook.katana", toFacebook.intent.getPackage());
    }

    @Test
    public void youTubeDialogOpensTheChannel() throws Exception {
        MainActivity main = openMain(null);
        shadowOf(main).clickMenuItem(R.id.action_yt_sub);
        AlertDialog dialog = latestDialog();
        assertTrue(Launcher.visibleTexts(dialog.getWindow().getDecorView()).contains(app.getString(R.string.plsSubYtMsg)));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent channel = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, channel.getAction());
        assertEquals(app.getString(R.string.youtube_channel_url), channel.getDataString());
    }

    @Test
    public void moreAppsListsTheServerAppsAndOpensTheStore() throws Exception {
        // Stores the two-app list under the otherApps key, as the sync would, so the dialog has
        // rows to show.
        prefs.saveFileJsonFromServer("otherApps", OTHER_APPS);
        MainActivity main = openMain(null);
        main.navigationView.getMenu().performIdentifierAction(R.id.action_apps, 0);
        AlertDialog dialog = latestDialog();
        // The views are measured and laid out by hand so the AppRecycler creates its rows; without
        // this, getChildAt would find nothing.
        View content = layOut(dialog.getWindow().getDecorView());
        assertTrue(Launcher.visibleTexts(content).contains("Note Reader"));
        AppRecycler<?> grid = find(content, AppRecycler.class);
        // Child 1 is the second entry in OTHER_APPS, so its store link is expected.
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=example.notes", store.getDataString());
    }

    @Test
    public void backClosesTheDrawerThenAsksAndExits() throws Exception {
        prefs.saveFileJsonFromServer("otherApps", OTHER_APPS);
        MainActivity main = openMain(null);
        // Holds whichever dialog is latest before back, possibly none. assertSame then shows that
        // back with the drawer open raised no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Passing false skips the slide, so the drawer counts as open at once.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        main.onBackPressed();
        // the drawer closes (its slide needs drawing to finish here), no exit dialog comes up
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(main.isFinishing());
        // Closed by hand without animation, because the animated close started by back does not
        // finish without drawing.
        main.drawerLayout.closeDrawer(GravityCompat.START, false);

        main.onBackPressed();
        AlertDialog exit = latestDialog();
        assertNotNull("no exit dialog", exit);
        View content = exit.getWindow().getDecorView();
        assertTrue(Launcher.visibleTexts(content).contains(app.getString(R.string.exit_prompt)));
        // With the server list present, the exit dialog promotes one of its apps, starting with
        // the first entry.
        assertTrue(Launcher.visibleTexts(content).contains("Sketch Viewer"));
        content.findViewById(R.id.btn_install).performClick();
        assertEquals("market://details?id=example.sketch", shadowOf(app).getNextStartedActivity().getDataString());

        // The negative button keeps the activity alive. The next back builds a new dialog
        // promoting the second entry, and its positive button finishes.
        click(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        AlertDialog again = latestDialog();
        // the promoted app rotates
        assertTrue(Launcher.visibleTexts(again.getWindow().getDecorView()).contains("Note Reader"));
        click(again, DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitDialogPromotesTheBundledAppUntilTheServerSendsAList() throws Exception {
        // No otherApps list is saved here, so the exit dialog falls back to the app and store link
        // bundled in MoreAppsUtils.
        MainActivity main = openMain(null);
        main.onBackPressed();
        View content = latestDialog().getWindow().getDecorView();
        assertTrue(Launcher.visibleTexts(content).contains("EPS Viewer"));
        content.findViewById(R.id.btn_install).performClick();
        assertEquals(MoreAppsUtils.EPS_STORE_LINK, shadowOf(app).getNextStartedActivity().getDataString());
    }

    private static Intent chosen(Intent chooser) {
        // A non-chooser intent fails the test instead of yielding a null inner intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Measures the view exactly 720 px wide and at most 1280 px tall, then lays it out at the
     * measured height. This is enough for list views to bind their rows outside a real window.
     */
    static View layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        return root;
    }

    /**
     * Depth-first, pre-order search that includes the root. It returns the first view of the given
     * type, or null when none matches.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
