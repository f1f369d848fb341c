/*
 * Takes push data, turns it into a Bundle, and writes campaign settings from it into Prefs; when
 * an activity is started with those extras, it shows the campaign dialog. Both bundleFromMap and
 * handleIntent run applyCampaignPrefs. That method first stores the int-, bol- and str-prefixed
 * keys, then handles the alternate-app and app-upgrade types. The class also creates notification
 * channels, builds the PendingIntent that reopens MainActivity, asks for the notification
 * permission on newer Android releases, and subscribes to messaging topics.
 */
package com.mibenor.fileconverter.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.util.Map;

import javax.inject.Inject;

import unnamed.NotificationChannelFactory;

public class NotificationUtils {

    public static String logTag = "NotificationUtils";
    @Inject
    Prefs prefs;
    @Inject
    CampaignUtils campaignUtils;
    @Inject
    Resources resources;

    /**
     * Fills prefs, campaignUtils and resources through the application component, which must exist
     * before construction.
     */
    public NotificationUtils() {
        ConverterApplication.getAppComponent().injectNotificationUtils(this);
    }

    /**
     * An empty or null id falls back to "Promotions", and the id also serves as the visible
     * channel name. Channels exist only from API 26, so older devices just get the manager back.
     * Recreating a channel that already exists keeps the user's settings for it.
     */
    public static NotificationManager createChannelManager(Context context, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            channelId = "Promotions";
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannelFactory
                    .createNotificationChannel(channelId, channelId,
                            NotificationManager.IMPORTANCE_DEFAULT));
        }
        return notificationManager;
    }

    public static PendingIntent buildMainPendingIntent(Context context, Bundle extras) {

        // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and hands it
        // this intent, instead of stacking another copy.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(extras);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call return the same PendingIntent,
        // with its extras replaced by the latest ones. So tapping any notification built here
        // delivers the most recent extras.
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Completion callback for subscribeToTopic; it logs without looking at the task's result.
     */
    public static void logTokenSuccess(Task<Void> task) {
        Log.d(logTag, "successful");
    }

    /**
     * The runtime permission exists only from API 33, so older releases just log. The rationale
     * path and the first-time path make the same request and differ only in what they log. The
     * answer comes back to MainActivity's permission-result callback with request code 1001.
     */
    public void requestNotificationPermission(MainActivity context) {

        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS")
                    == PackageManager.PERMISSION_GRANTED) {
                LogUtil.error(logTag, "already granted");
                LogAnalyticsEvents.logNotification("NotPerAlreadyGranted");
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(context, "android.permission.POST_NOTIFICATIONS")) {
                    LogUtil.error(logTag, "show  ratinale");
                    launchPermissionRequest(context);
                } else {
                    LogAnalyticsEvents.logNotification("NotPerRequestedFirstTime");
                    launchPermissionRequest(context);
                }
            }
        } else {
            LogUtil.error(logTag, "less");
        }
    }

    public final void launchPermissionRequest(final MainActivity context) {
        ActivityCompat.requestPermissions(context, new String[]{"android.permission.POST_NOTIFICATIONS"},
                1001);
    }

    /**
     * Each entry is copied in as a string extra and logged with its value. applyCampaignPrefs runs
     * before the bundle is returned, so Prefs are already updated. An empty map gives an empty
     * bundle and changes no prefs.
     */
    public Bundle bundleFromMap(Map<String, String> notificationData) {
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> entry : notificationData.entrySet()) {
            String key = entry.getKey();
            String val = entry.getValue();
            LogUtil.error(logTag, "notification Key = " + entry.getKey() + ",notification Value = " + entry.getValue());
            extras.putString(key, val);
        }
        applyCampaignPrefs(extras);
        return extras;
    }

    /**
     * The extras go through applyCampaignPrefs again here. A notification's settings are therefore
     * saved on this path as well as in bundleFromMap, and showCampaignDialog then decides whether
     * the extras are enough to show a dialog.
     */
    public void handleIntent(BaseActivity activity, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            applyCampaignPrefs(extras);
            campaignUtils.showCampaignDialog(activity, extras);
        } else {
            LogUtil.error(logTag, "return");
        }
    }

    /**
     * A missing type, or any type other than 7 and 8, only gets the prefixed-key pass.
     */
    public final void applyCampaignPrefs(Bundle extras) {
        saveTypedExtrasToPrefs(extras);

        String type = extras.getString("type", "");
        int actionTypeInt = CampaignUtils.parseIntSafe(type);
        if (!TextUtils.isEmpty(type)) {
            // For type 8, altAppE is set true even when no package is sent. The package and stop
            // date are written only when present, so an earlier saved value survives when they are
            // missing.
            if (actionTypeInt == 8) // new apps promo
            {
                String altAppPackage = extras.getString("altAppPackage");
                String altSupStopDate = extras.getString("altSupStopDate");
                if (!TextUtils.isEmpty(altAppPackage)) {
                    prefs.saveBoolean("altAppE", true);
                    prefs.saveString("altAppPackage", altAppPackage);
                }
                if (!TextUtils.isEmpty(altSupStopDate)) {
                    prefs.saveString("altSupStopDate", altSupStopDate);
                }
                prefs.saveBoolean("altAppE", true);
            } else if (actionTypeInt == 7) // new appupgrade
            {
                // Only "true", ignoring case, forces the upgrade; any other or missing value
                // stores false and clears an earlier flag. The target version is saved under
                // "specificVerToUpdate", and a missing or bad "appVersionCode" saves -1.
                boolean forceUpgradeApp = "true".equalsIgnoreCase(extras.getString("forceUpgradeApp", ""));
                if (forceUpgradeApp) {
                    prefs.saveBoolean("forceUpgradeApp", true);
                } else {
                    prefs.saveBoolean("forceUpgradeApp", false);
                }
                String spcAppVerToUpdate = extras.getString("spcAppVerToUpdate", "");
                prefs.saveString("specificVerToUpdate", spcAppVerToUpdate);
                String appVersionCode = extras.getString("appVersionCode", "");
                prefs.saveInt("appVersionCode", CampaignUtils.parseIntSafe(appVersionCode));
            }
        }
    }

    /**
     * The listener runs once the subscription task finishes, whether it succeeded or failed.
     */
    public void subscribeToTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> logTokenSuccess(task));
    }

    /**
     * Keys starting with "int", "bol" or "str" are stored without that prefix, and all other keys
     * are ignored. For example, "intLaunchCount"="5" becomes saveInt("LaunchCount", 5), and
     * "bolShowAds"="yes" stores false, because only "true" parses as true.
     */
    public final void saveTypedExtrasToPrefs(Bundle extras) {
        if (extras != null) {
            try {
                // One try covers the whole loop, so a non-numeric int value throws out of it and
                // every key not yet visited is skipped. Bundle key order isn't defined, so which
                // keys were saved before that point isn't predictable.
                for (String key : extras.keySet()) {
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    if (key.startsWith("int")) {
                        int intValue = Integer.parseInt(extras.getString(key));
                        key = key.replaceFirst("int", "");
                        prefs.saveInt(key, intValue);
                    } else if (key.startsWith("bol")) {
                        boolean boolValue = Boolean.parseBoolean(extras.getString(key));
                        key = key.replaceFirst("bol", "");
                        prefs.saveBoolean(key, boolValue);
                    } else if (key.startsWith("str")) {
                        String stringValue = extras.getString(key);
                        key = key.replaceFirst("str", "");
                        prefs.saveString(key, stringValue);
                    }
                    //debug
                    LogUtil.error("Bundle Debug", key + " = \"" + extras.get(key) + "\"");
                }
            } catch (Exception e) {
                FabricUtil.recordException(e);
                e.printStackTrace();
            }
        }
    }


}
