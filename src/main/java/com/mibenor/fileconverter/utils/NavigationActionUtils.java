/*
 * Handles navigation actions: choosing a language and restarting the app, opening the store,
 * sharing the app, and emailing support. showLanguageDialog passes the picked index through
 * onLanguageSelected into changeLanguage, which saves the locale in prefs and, after a confirm
 * dialog, calls restartApp to relaunch from SplashActivity. Store launches try a market URI first
 * and fall back to a web link on ActivityNotFoundException. composeEmail likewise falls back to
 * sendEmail. prefs and functionUtils are injected by the constructor.
 */
package com.mibenor.fileconverter.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ShareCompat;

import com.google.android.material.navigation.NavigationView;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import javax.inject.Inject;

/**
 * Utilities related to navigation items
 */

public class NavigationActionUtils {

    public static final String TAG = "NavigationActionUtils";

    /**
     * which is the index of the tapped entry in the items array given to showListDialog.
     */
    public interface IDialogItemClicked {
        public void onItemClicked(DialogInterface dialog, int which);
    }
    /**
     * Web store prefix used for the share text and as the fallback when no app handles a market
     * URI.
     */
    public String playStoreUrl = "http://play.google.com/store/apps/details?id=";

    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;

    public Resources resources;
    /**
     * Market URI prefix used by rateApp, with the app's package id appended.
     */
    public String marketUrl = "market://details?id=";

    public NavigationActionUtils() {
        ConverterApplication.getAppComponent().injectNavigationActionUtils(this);
        resources = ConverterApplication.getInstance().getResources();
    }

    /**
     * index follows the order of lang_array in showLanguageDialog: 0 en, 1 ko, 2 fr, 3 es. Any
     * other index leaves the locale unchanged, so the same-language toast shows. Only the first
     * two cases log an analytics event.
     */
    public final void changeLanguage(Activity activity, int index) {
        String oldLocaleSet = prefs.getLocale();
        switch (index) {
            case 0:
                prefs.setLocale("en");
                LogAnalyticsEvents.logLanguageSelected("English");
                break;
            case 1:
                LogAnalyticsEvents.logLanguageSelected("Korean");
                prefs.setLocale("ko");
                break;
            case 2:
                prefs.setLocale("fr");
                break;
            case 3:
                prefs.setLocale("es");
                break;
        }
        // Comparing with the code read before the switch avoids a restart when the user picks the
        // language already in use.
        if (prefs.getLocale().equals(oldLocaleSet)) {
            Toast.makeText(activity, R.string.appSameLanguage, Toast.LENGTH_LONG).show();
            return;
        }

        functionUtils.showDialog(activity, activity.getString(R.string.change_language),
                activity.getString(R.string.app_restart_confirmation),
                activity.getString(R.string.lang_change_yes),
                new Runnable() {
                    @Override
                    public void run() {
                        // A 100 ms delay before the alarm relaunches the app, since restartApp
                        // ends the process immediately.
                        restartApp(activity, 100);
                    }
                },
                activity.getString(R.string.lang_change_no),
                null, null, null);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that case is
     * turned into false.
     */
    public boolean isPackageInstalled(String packagename, Activity activity) {
        PackageManager pm = activity.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            LogUtil.e(TAG, "exist");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "not exist");

            e.printStackTrace();
            return false;
        }
        LogUtil.e(TAG, "exist");
        return true;
    }

    public final void onLanguageSelected(Activity activity, DialogInterface dialog, int which) {
        changeLanguage(activity, which);
    }

    /**
     * packageName is parsed as a full URI, so callers pass the complete store link. A null type
     * throws inside the analytics try and only skips logging. On ActivityNotFoundException, the
     * web fallback is built from the id in that link.
     */
    public void openPlayStore(Context context, String packageName, String analyticsPrefix, String type) {
        try {
            // Two events are logged, each ending in type with all whitespace removed. For example,
            // type "Pdf Reader" with prefix "Nav" gives "PlaystoreLaunchForPdfReader" and
            // "NavPdfReader". A null analyticsPrefix throws in the StringBuffer constructor and
            // skips only the second event.
            StringBuffer sTypeTrimmed = new StringBuffer("PlaystoreLaunchFor");
            String reqAppName = type.replaceAll("\\s+", "");
            LogAnalyticsEvents.logPassThroughEvent(sTypeTrimmed.append(reqAppName).toString());
            sTypeTrimmed = new StringBuffer(analyticsPrefix);
            LogAnalyticsEvents.logPassThroughEvent(sTypeTrimmed.append(reqAppName).toString());
        } catch (Exception e) {
            e.printStackTrace();
            FabricUtil.logException(e);
        }
        Uri marketUri = Uri.parse(packageName);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            FabricUtil.logException(e);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl + marketUri.getQueryParameter("id"))));
        }
    }

    /**
     * Uses this app's own package id, first as a market URI and then as a web link if no store app
     * handles it.
     */
    public void rateApp(Activity activity) {
        Uri marketUri = Uri.parse(marketUrl + activity.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            activity.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            FabricUtil.logException(e);
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(playStoreUrl + activity.getPackageName())));
        }

    }

    /**
     * Schedules SplashActivity through AlarmManager at the current time plus milliseconds, then
     * finishes the activity and ends the process with status 2. The alarm is what starts the app
     * again, and the clear flags make the relaunch begin in a fresh task.
     */
    public void restartApp(Activity activity, long milliseconds) {
        Intent restartIntent = new Intent(activity, SplashActivity.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, a repeat call reuses and updates the same
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(ConverterApplication.getInstance().getBaseContext(), 0, restartIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) ConverterApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device.
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + milliseconds, pendingIntent);
        activity.finish();
        System.exit(2);
    }

    public void showLanguageDialog(Activity activity) {
        String[] language = resources.getStringArray(R.array.lang_array);
        // The entry order in lang_array must match the switch in changeLanguage, because only the
        // index is passed on.
        showListDialog(activity, resources.getString(R.string.change_language), language, (dialog, which) -> onLanguageSelected(activity, dialog, which));
    }

    public void showListDialog(Activity activity, String title, String[] items, final IDialogItemClicked listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity, R.style.AppAlertDialog);
        dialogBuilder.setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener still lets the tap close the dialog, because setItems dismisses
                // the dialog on click.
                if (listener != null) {
                    listener.onItemClicked(dialog, which);
                }
            }
        });
        dialogBuilder.create().show();
    }

    /**
     * Sets the language menu title from a string formatted with the saved locale code, such as
     * "ko". A null view is logged and ignored.
     */
    public void updateLanguageMenu(NavigationView navigationView) {

        if (navigationView == null) {
            LogUtil.log(TAG, "return");
            return;
        }
        String currentLocale = prefs.getLocale();
        LogUtil.log(TAG, "Locale Set : " + currentLocale);
        navigationView.getMenu().findItem(R.id.action_change_lang).setTitle(resources.getString(R.string.action_language, currentLocale));
        navigationView.invalidate();
    }

    public void sendEmail(String subject, Activity activity) {
        try {
            // A mailto ACTION_SENDTO limits the chooser to mail apps. Any exception thrown here is
            // logged and reported with a toast.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@app.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
             activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.email_chooser_title)));
        } catch (Exception ex) {
            FabricUtil.logException(ex);
            ex.printStackTrace();
            Toast.makeText(activity, activity.getString(R.string.problem_email), Toast.LENGTH_LONG).show();
        }
    }

    public void shareApp(Activity activity) {

        // The shared text is the share message followed by the web store link for this app.
        ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setSubject(activity.getString(R.string.share_app))
                .setText(activity.getString(R.string.share_content) + playStoreUrl + activity.getPackageName())
                .setChooserTitle(activity.getString(R.string.tell_a_friend))
                .startChooser();
    }

    public void composeEmail(String subject, Activity activity) {
        try {
            // When the mail package is installed, its compose screen opens directly with the
            // recipient and subject filled in. Otherwise, or if the launch throws, sendEmail shows
            // a general chooser, and a SecurityException is also recorded before that fallback.
            if (isPackageInstalled("com.google.android.gm", activity)) {


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setType("plain/text");
                intent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");

                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                activity.startActivity(intent);
            } else {
                sendEmail(subject, activity);
            }

        } catch (SecurityException ex) {
            FabricUtil.logException(ex);
            sendEmail(subject, activity);
        } catch (Exception exp) {
            sendEmail(subject, activity);
        }
    }

}
