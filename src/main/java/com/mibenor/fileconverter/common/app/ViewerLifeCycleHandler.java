/*
 * Receives every activity lifecycle event for the application and keeps track of which activities
 * exist and which one is current. On creation, an activity's simple class name is appended to
 * activityNames. Any older live instance registered in the shared activityMap under the same name
 * is finished if it shows a bottom banner, and the new instance then replaces that entry. Static
 * counters follow starts, stops, resumes and foreground state, and currentActivityRef points at
 * the activity most recently started or resumed. On destruction, the name and the map entry are
 * removed, and relaunchMainWithClearTop may bring MainActivity back to the top. The constructor
 * needs ConverterApplication's instance and data cache to be available.
 */
package com.mibenor.fileconverter.common.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ViewerLifeCycleHandler implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ViewerLifeCycleHandler";
    /**
     * Started minus stopped; a value above zero means at least one activity is visible. It is
     * static, so all instances share it.
     */
    public static int visibleCount;
    public static int stopCount;
    public static int resumeCount;
    public static int startCount;
    /**
     * Resumed minus paused, changed only in onActivityResumed and onActivityPaused.
     */
    public static int foregroundCount;
    public static WeakReference currentActivityRef;
    public static Map activityMap;

    /**
     * Simple class names in creation order, with duplicates allowed; remove(name) drops the first
     * matching entry.
     */
    public List activityNames;
    public Prefs prefs;

    public ViewerLifeCycleHandler() {
        activityMap = ConverterApplication.getDataCache();
        activityNames = new ArrayList();
        prefs = ConverterApplication.getInstance().getPrefs();
    }

    public static WeakReference getCurrentActivityRef() {
        return currentActivityRef;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        String activityName;
        if (activity instanceof BaseActivity) {
            // For a BaseActivity the map key comes from getActivityName, which can differ from the
            // simple class name stored in activityNames.
            activityName = ((BaseActivity) activity).getActivityName();
        } else {
            activityName = activity.getClass().getSimpleName();
        }
        if (activity != null) {
            String className = activity.getClass().getSimpleName();
            activityNames.add(className);
        }
        logLifecycle(activity, "onActivityCreated");
        for (Object object : activityMap.keySet()) {
            String activityNameKey = (String) object;
            WeakReference weakReference = (WeakReference) activityMap.get(activityNameKey);
            if (null == weakReference)
                continue;
            Activity existingActivity = (Activity) weakReference.get();
            // Only an older instance with the same key that is still alive, not finishing, a
            // BaseActivity and showing a bottom banner is finished; instances without a banner are
            // left running.
            if (activityNameKey.equals(activityName) && existingActivity != null && !existingActivity.isFinishing()
                    && existingActivity instanceof BaseActivity) {
                if (((BaseActivity) existingActivity).hasBottomBanner())
                    existingActivity.finish();
            }

        }
        // put replaces any earlier entry under this name, so the map keeps only the newest
        // instance for each name.
        activityMap.put(activityName, new WeakReference(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logLifecycle(activity, "onActivityDestroyed");
        if (activity != null) {
            logLifecycle(activity, "onActivityDestroyed");
            String name = activity.getClass().getSimpleName();
            activityNames.remove(name);
            // Runs after this activity's name has been removed, so the check inside looks at the
            // activity that was created before it.
            relaunchMainWithClearTop(activity);
            logLifecycle(activity, "instanceRemoved");
        }
        // Cleared only when it points at the destroyed activity; it stays null until
        // the next start or resume.
        if (null != currentActivityRef && null != activity && currentActivityRef.get() == activity) {
            currentActivityRef.clear();
            currentActivityRef = null;
        }

        String activityName = "";
        // The key is taken only from an entry whose weak reference still points at this activity.
        // A newer instance that replaced the entry under the same name therefore keeps its entry.
        for (Object obj : activityMap.keySet()) {
            String name = (String) obj;
            WeakReference weakReference = (WeakReference) activityMap.get(name);
            if (null == weakReference)
                continue;
            if (weakReference.get() == activity) {
                if (activity instanceof BaseActivity) {
                    activityName = ((BaseActivity) activity).getActivityName();
                } else {
                    activityName = activity.getClass().getSimpleName();
                }
            }
        }
        activityMap.remove(activityName);

    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle(activity, "onActivityPaused");
        foregroundCount--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle(activity, "onActivityResumed");
        LogUtil.e(TAG, "life Ack resumed");
        if (activity != null) {
            logLifecycle(activity, "onActivityResumed");
        }
        // The current activity is updated on resume as well as on start, so it tracks whichever of
        // these events came last.
        currentActivityRef = new WeakReference(activity);
        ++resumeCount;
        ++foregroundCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // just required by ActivityLifeCycle interface
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycle(activity, "onActivityStarted");
        LogUtil.e(TAG, "life Ack started");
        if (activity != null) {
            logLifecycle(activity, "onActivityStarted");
        }
        currentActivityRef = new WeakReference(activity);
        ++visibleCount;
        ++startCount;
        LogUtil.i(TAG, "application is being visible: " + (visibleCount > 0));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle(activity, "onActivityStopped");
        LogUtil.e(TAG, "life Ack stoped");
        if (activity != null) {
            logLifecycle(activity, "onActivityStoped");
        }

        --visibleCount;
        ++stopCount;
        LogUtil.i(TAG, "application is being visible: " + (visibleCount > 0));
    }

    public void relaunchMainWithClearTop(Activity activity) {
        final boolean isAppOnStopCalled = prefs.getBooleanLogged("isAppOnStopCalled", false);
        final boolean value = prefs.getBooleanLogged("isMainAckFlagClearTopE", false);
        // Both stored flags must be true, otherwise nothing happens.
        if (null == activityNames || !isAppOnStopCalled || !value) {
            return;
        }
        final int size = activityNames.size();
        if (size < 1)
            return;
        // The last name in the list decides. With [MainActivity, ViewerActivity], destroying
        // ViewerActivity leaves MainActivity last, so MainActivity is restarted.
        String tempActivityName = (String) activityNames.get(size - 1);
        if (!TextUtils.isEmpty(tempActivityName) && "MainActivity".equalsIgnoreCase(tempActivityName)) {
            LogAnalyticsEvents.logEvent("MainAckLaunchWithClearTop");
            // Resetting the flag before the launch lets the relaunch happen once per setting of
            // isAppOnStopCalled.
            prefs.saveBoolean("isAppOnStopCalled", false);
            Intent intent = new Intent(activity, MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses the MainActivity already in the task and finishes the
            // activities above it, rather than stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public final void logLifecycle(Activity activity, String event) {
    }
}
