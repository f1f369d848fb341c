/*
 * Wraps one shared FirebaseRemoteConfig instance. The instance is created lazily on first use and
 * given the bundled XML defaults and a 24-hour minimum fetch interval. The static typed getters
 * read from it and log each key and value. fetchUpdates asks Firebase to fetch and activate newer
 * values and records success or failure as an analytics event. Constructing an instance also runs
 * dependency injection for its prefs and remoteConfig fields.
 */
package com.mibenor.fileconverter.common.remoteconfig;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import javax.inject.Inject;

public class RemoteConfigUtil {

    public static final String TAG = RemoteConfigUtil.class.getSimpleName();

    /**
     * Shared lazily created instance. Because it is static, every caller sees the same object once
     * getFirebaseRemoteConfig has set it.
     */
    public static FirebaseRemoteConfig firebaseRemoteConfig;

    @Inject
    Prefs prefs;
    @Inject
    RemoteConfig remoteConfig;

    /**
     * Injection runs inside the constructor, so prefs and remoteConfig are set by the time new
     * returns, provided the app component already exists.
     */
    public RemoteConfigUtil() {
        ConverterApplication.getAppComponent().injectRemoteConfigUtil(this);
    }

    public static long getLong(String keyname) {
        long value = getFirebaseRemoteConfig().getLong(keyname);
        LogUtil.info(TAG, "Keyname : " + keyname + " : value:" + value);
        return value;
    }

    public static boolean getBoolean(String keyname) {
        boolean value = getFirebaseRemoteConfig().getBoolean(keyname);
        LogUtil.info(TAG, "Keyname : " + keyname + " : value:" + value);
        return value;
    }


    public static double getDouble(String keyname) {
        double value = getFirebaseRemoteConfig().getDouble(keyname);
        LogUtil.info("remoteConfig", "value:" + value);
        return value;
    }

    public static String getString(String keyname) {
        String value = getFirebaseRemoteConfig().getString(keyname);
        LogUtil.info(TAG, "Keyname : " + keyname + " : value:" + value);
        return value;
    }

    /**
     * synchronized makes the null check and creation atomic, so only one instance is built and
     * configured across threads.
     */
    public static synchronized FirebaseRemoteConfig getFirebaseRemoteConfig() {
        if (firebaseRemoteConfig == null) {
            // The field is assigned before initRemoteConfigSettings runs. That method calls back
            // into this one, and the re-entry then sees a non-null field and returns at once
            // instead of recursing; Java monitors allow this re-entrant lock.
            firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            // Both setup calls return Tasks that are not awaited, so this method returns without
            // waiting for them to complete.
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
            initRemoteConfigSettings();
        }
        return firebaseRemoteConfig;
    }


    // 86400 seconds = 24 hours
    public static void initRemoteConfigSettings() {
        // Firebase serves cached values for fetch requests made within this interval after the
        // last successful fetch, so a second fetchUpdates within a day does not reach the server.
        FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(86400L)
                .build();
        getFirebaseRemoteConfig().setConfigSettingsAsync(remoteConfigSettings);
    }

    public void fetchUpdates(Activity mContext) {

        // fetchAndActivate fetches and activates in one step, so the static getters return the new
        // values on their next call.
        getFirebaseRemoteConfig().fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            // True when this call activated newly fetched values, false when the
                            // fetched values were already active.
                            boolean updated = task.getResult();
                            LogUtil.verbose(TAG, "Config params updated: " + updated);
                            LogAnalyticsEvents.logEvent("RemoteConfigUpdated");
                        } else {
                            // A failed fetch only logs an event; the previously active or default
                            // values remain in use.
                            LogAnalyticsEvents.logEvent("RemoteConfigNotUpdated");
                        }
                    }
                });
    }
}
