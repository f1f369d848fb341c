/*
 * Sets up process-wide state when the app starts. It keeps a static instance and a lazily built
 * Dagger component, gets Prefs, and observes the whole process's lifecycle. It also initializes
 * the Mobile Ads SDK and Firebase and registers the caches with CacheManager. Lifecycle events go
 * to LifecycleDispatcher, and onStop also stores a flag in Prefs. Order matters in onCreate: the
 * instance must be set before the component is built, because the module is given getInstance().
 */
package com.mibenor.fileconverter.common.app;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.firebase.FirebaseApp;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.cache.StringDataCache;
import com.mibenor.fileconverter.common.di.AppComponent;
import com.mibenor.fileconverter.common.di.AppModule;
import com.mibenor.fileconverter.common.di.DaggerAppComponent;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import unnamed.LifecycleDispatcher;

public class ConverterApplication extends Application  implements DefaultLifecycleObserver {


    public static ConverterApplication instance;

    @Inject
    Prefs prefs;

    public static AppComponent appComponent;

    /**
     * A raw static map shared by the whole process, returned by getDataCache.
     */
    public static Map dataCache = new HashMap<>();
    public static final String TAG = "ConverterApplication";

    public static AppComponent createAppComponent() {
        // Reads the static instance, which is still null if this runs before onCreate assigns it.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(getInstance())).build();
        return appComponent;
    }

    public static Map getDataCache() {
        return dataCache;
    }

    public static AppComponent getAppComponent() {
        // Built on first use, so a class such as RewardAdsUtil can get the component before
        // onCreate reaches it.
        if (appComponent == null) createAppComponent();
        return appComponent;
    }

    public static ConverterApplication getInstance() {
        return instance;
    }

    public static void logAdapterStatuses(InitializationStatus initializationStatus) {
        Map statusMap = initializationStatus.getAdapterStatusMap();
        // The map is raw, so keys are cast to String and values to AdapterStatus for each
        // adapter's log line.
        for (Object o : statusMap.keySet()) {
            String adapterClass = (String) o;
            AdapterStatus status = (AdapterStatus) statusMap.get(adapterClass);
            LogUtil.e(
                    "MyApp",
                    String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass,
                            status.getDescription(),
                            status.getLatency()));
        }
    }



    @Override
    public void onCreate(LifecycleOwner owner) {
        LifecycleDispatcher.onCreate(this, owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LifecycleDispatcher.onDestroy(this, owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        LifecycleDispatcher.onPause(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // onStop: remember that the app was stopped
        LifecycleDispatcher.onStop(this, owner);
        // prefs is null only if this runs before onCreate has set it; the analytics event records
        // that case.
        if (prefs != null) {
            prefs.saveBoolean("isAppOnStopCalled", true);
        } else {
            LogAnalyticsEvents.logEvent("WarnAppClassOnStopPrefNull");
        }

        LogUtil.e(TAG, "onStop");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        LifecycleDispatcher.onResume(this, owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        LifecycleDispatcher.onStart(this, owner);
        LogUtil.e(TAG, "onStart");
    }

    public Prefs getPrefs() {
        if (prefs == null) prefs = new Prefs(this);
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // Creates Prefs directly; the injection below then replaces it with the component's
        // instance.
        getPrefs();
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        // Observing ProcessLifecycleOwner means onStart and onStop fire when the app as a whole
        // enters or leaves the foreground, not for each activity.
        owner.getLifecycle().addObserver(this);

        // Must come before getAppComponent, which passes getInstance() to AppModule.
        instance = this;
        appComponent = getAppComponent();
        appComponent.injectConverterApplication(this);

        registerActivityLifecycleCallbacks(new ViewerLifeCycleHandler());

        /* Initializes the Mobile Ads SDK */
        MobileAds.initialize(
                this,
                initializationStatus -> {
                    logAdapterStatuses(initializationStatus);
                });

        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // The method is looked up by reflection because it is not public API; any failure
                // is only printed.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* Cache Initialization*/
        CacheManager.getInstance().setSettingsCache(new StringDataCache(this, "recents.xml"));
        CacheManager.getInstance().setRecentCache(new StringDataCache(this, "bitmaps.xml"));
        CacheManager.getInstance().setPdfCache(new StringDataCache(this, "pages_count.xml"));
        CacheManager.getInstance().setTempCache(new StringDataCache(this, "ext_files.xml"));
        CacheManager.getInstance().setFileCache(new StringDataCache(this, "cop_con_path.xml"));

        try {
            // Failures here are only printed, and startup continues.
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
            e.printStackTrace();
        }
    }
}
