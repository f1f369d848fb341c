/*
 * The constructor asks the application component to fill Prefs, Gson and RemoteConfig. Many public
 * methods are thin aliases, so the behaviour sits in a few methods: isExtensionSupported,
 * shouldShowInterstitial, getDelay and buildDialog. PDF page images are tracked as a Gson-encoded
 * page-to-path map in CacheManager's recent cache, keyed by the PDF's absolute path.
 * saveFileMapping writes that entry, and getPageFile and deleteCachedFiles read it back.
 * Alert-style dialog helpers end in buildDialog, which adds only the buttons that have text.
 */
package com.mibenor.fileconverter.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.activity.PermissionActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.app.ViewerLifeCycleHandler;
import com.mibenor.fileconverter.common.cache.CacheManager;
import com.mibenor.fileconverter.common.modals.MessageEvent;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;
import com.mibenor.fileconverter.inapp.modals.InAppProductsList;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Injected singleton shared by most screens: purchase and ad flags, toasts, progress and alert
 * dialogs, remote-config delays, JSON helpers and the page-image cache of PDF files.
 */
public class FunctionUtils {

    public static final String TAG = "FunctionUtils";

    /**
     * Filled by injectFunctionUtils in the constructor. mPrefs holds purchase and ad state, and
     * gson encodes page maps and decodes product lists.
     */
    @Inject
    Prefs mPrefs;
    @Inject
    Gson gson;
    @Inject
    RemoteConfig remoteConfig;

    /**
     * The application component must exist before construction, because injection happens here.
     */
    public FunctionUtils() {
        ConverterApplication.getAppComponent().injectFunctionUtils(this);
    }

    /**
     * True when the module of this extension (or every module) has been bought; billing writes
     * that state into prefs.
     */
    public boolean isExtensionSupported(String fileExtension) {
        // Null or empty becomes "" and any other value is lower-cased, so "PDF" and "pdf" make the
        // same query to Prefs.isModulePurchased.
        return mPrefs.isModulePurchased(TextUtils.isEmpty(fileExtension) ? "" : fileExtension.toLowerCase());
    }

    /**
     * isSupportedFileType, isCopySourceType and isOnlineSupported all return the same purchase
     * check.
     */
    public boolean isSupportedFileType(String fileExtension) {
        return isExtensionSupported(fileExtension);
    }

    public boolean isCopySourceType(String sourceType) {
        return isExtensionSupported(sourceType);
    }

    public boolean isOnlineSupported(String fileExtension) {
        return isExtensionSupported(fileExtension);
    }

    public boolean isPaidVersion() {
        return mPrefs.isAllModulePurchased();
    }

    /**
     * The server ad flag "show the interstitial only after enough files" (DatabaseRefUtil saves it).
     */
    public boolean shouldShowInterstitial() {
        // A missing pref reads as false; isAdsAllowed, isAdsEnabled, isAdFlagEnabled and
        // isFirebaseAdsDisabled below return exactly this value.
        return mPrefs.getBooleanLogged("adFlagShowIntAfterFileCount", false);
    }

    public boolean isAdsAllowed() {
        return shouldShowInterstitial();
    }

    public boolean isAdsEnabled() {
        return shouldShowInterstitial();
    }

    public boolean isAdFlagEnabled() {
        return shouldShowInterstitial();
    }

    public boolean isFirebaseAdsDisabled() {
        return shouldShowInterstitial();
    }

    /**
     * The product list from the server JSON in prefs, else from the bundled asset.
     */
    public InAppProductsList getInAppProducts() {
        // The server copy is used when it is non-empty, and null or empty falls back to the asset.
        // If the asset cannot be read either, readAssetJson gives null, which Gson turns into a
        // null result, so callers can receive null.
        String json = mPrefs.getFileJsonFromServer("inAppProductJson");
        if (TextUtils.isEmpty(json)) {
            json = readAssetJson(ConverterApplication.getInstance(), "inAppProductList.json");
        }
        return fromJson(json, InAppProductsList.class);
    }

    public InAppProductsList getInAppProductsList() {
        return getInAppProducts();
    }

    public void showToast(String message) {
        Toast.makeText(ConverterApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(ConverterApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastResId(int resId) {
        showToast(resId);
    }

    /**
     * Leaves the splash: PermissionActivity while storage access is missing, else MainActivity.
     * The launch intent's data and extras are passed on, and the splash is finished.
     */
    public void openNextScreen(Activity activity, Intent intent) {
        // The storage permission is checked at the moment of the call, with the helper bound to
        // this activity.
        Class next = new PermissionsHelper(activity).hasStoragePermissions() ? MainActivity.class : PermissionActivity.class;
        Intent nextIntent = new Intent(activity, next);
        if (intent != null) {
            // Action, data and any extras are copied so the next screen sees the same launch
            // request; getExtras() is null-checked because an intent may carry none.
            nextIntent.setAction(intent.getAction());
            nextIntent.setData(intent.getData());
            if (intent.getExtras() != null) {
                nextIntent.putExtras(intent.getExtras());
            }
        }
        activity.startActivity(nextIntent);
        // finish comes after startActivity so the splash leaves the back stack.
        activity.finish();
    }

    public Activity getCurrentActivity() {
        // A null reference or a cleared one both yield null; the raw WeakReference needs the cast.
        WeakReference ref = ViewerLifeCycleHandler.getCurrentActivityRef();
        return ref == null ? null : (Activity) ref.get();
    }

    public String getPackageName2() {
        return ConverterApplication.getInstance().getPackageName();
    }

    public int getDrawableResourceId(String name) {
        Context context = ConverterApplication.getInstance();
        // getIdentifier returns 0 when no drawable has that name, so callers must treat 0 as
        // missing.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getFormatIcon(String fileExtension) {
        Context context = ConverterApplication.getInstance();
        // The name is ic_default_ plus the lower-cased extension, so "PDF" looks up ic_default_pdf
        // and a null extension looks up ic_default_null. Unknown names fall back to
        // ic_default_file.
        int resId = context.getResources().getIdentifier("ic_default_" + String.valueOf(fileExtension).toLowerCase(), "drawable", context.getPackageName());
        return resId != 0 ? resId : R.drawable.ic_default_file;
    }

    public void hideMenu(Menu menu) {
        // Called before the menu exists too; the caller hides it again once it is created.
        if (menu == null) {
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
    }

    // ---- remote-config delays: the values are seconds

    public long getDelay(String tag, long seconds) {
        // Example: 5 seconds gives 5000 ms; TimeUnit saturates at Long.MAX_VALUE instead of
        // overflowing.
        long millis = TimeUnit.SECONDS.toMillis(seconds);
        LogUtil.info(tag, "delay in millis: " + millis);
        return millis;
    }

    /**
     * fetchConfigDelay, getProgressDelay and getDelayMillis are aliases that log under the
     * caller's tag.
     */
    public long fetchConfigDelay(String tag, long seconds) {
        return getDelay(tag, seconds);
    }

    public long getProgressDelay(String tag, long seconds) {
        return getDelay(tag, seconds);
    }

    public long getDelayMillis(String tag, long seconds) {
        return getDelay(tag, seconds);
    }

    public long intSecondsToMillis(int seconds) {
        return TimeUnit.SECONDS.toMillis(seconds);
    }

    public long toMillis(String seconds) {
        return getTimeInMillis(seconds);
    }

    public long getTimeInMillis(String seconds) {
        try {
            // Whitespace is trimmed, so " 30 " gives 30000. Text such as "1.5" or "" fails to
            // parse, is recorded and gives 0.
            return TimeUnit.SECONDS.toMillis(Long.parseLong(seconds.trim()));
        } catch (NumberFormatException e) {
            FabricUtil.recordException(e);
            return 0;
        }
    }

    // ---- JSON

    public String readAssetJson(Context context, String fileName) {
        StringBuilder json = new StringBuilder();
        // try-with-resources closes the asset stream even when reading fails, and UTF-8 is used
        // rather than the device default charset.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their breaks. JSON allows raw line breaks only as
                // whitespace between tokens, so the parsed result is the same.
                json.append(line);
            }
        } catch (IOException e) {
            FabricUtil.recordException(e);
            // null, not an empty string, signals a missing or unreadable asset.
            return null;
        }
        return json.toString();
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * A saved page mapping (page number to image path) as a Map; null for an empty string.
     */
    public Object fromJsonMap(String json) {
        // The anonymous TypeToken subclass keeps the generic type, so keys come back as Integer
        // and match the int page numbers used in resolveFileFromMap. A plain Map class would give
        // String keys.
        return gson.fromJson(json, new TypeToken<HashMap<Integer, String>>() {
        }.getType());
    }

    // ---- page images of a PDF: the mapping is kept as JSON in the bitmap cache under the PDF's path

    public String getCachedPath(File file) {
        // null when nothing is cached for this absolute path; otherwise the stored text is either
        // a JSON page map or a plain image path.
        return CacheManager.getInstance().getRecentCache().get(file.getAbsolutePath());
    }

    public void saveFileMapping(File file, Map<Integer, String> pathWithPageNo) {
        // Overwrites any earlier entry for the same path, so a new mapping replaces the whole map
        // instead of merging pages.
        CacheManager.getInstance().getRecentCache().put(file.getAbsolutePath(), gson.toJson(pathWithPageNo));
    }

    /**
     * The saved image of this page, or null when none is mapped or it is gone from disk.
     */
    public File resolveFileFromMap(Map<Integer, String> pathWithPageNo, int pageNo) {
        String path = pathWithPageNo.get(pageNo);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // exists() catches images deleted outside this cache, so a stale entry reads as absent
        // instead of returning a broken file.
        return file.exists() ? file : null;
    }

    public File getPageFile(File file, int pageNo) {
        // fromJsonMap gives null for a null or empty entry, and the instanceof test turns that
        // case into a null result.
        Object map = fromJsonMap(getCachedPath(file));
        return map instanceof Map ? resolveFileFromMap((Map<Integer, String>) map, pageNo) : null;
    }

    public File getCachedFile(File file, int pageNo) {
        return getPageFile(file, pageNo);
    }

    /**
     * Removes what the cache holds for a deleted file: its page images (a JSON mapping) or its
     * single cached image (a plain path, as EpsUtils stores it).
     */
    public void deleteCachedFiles(File file) {
        String cached = getCachedPath(file);
        if (TextUtils.isEmpty(cached)) {
            return;
        }
        // A leading '{' marks a JSON page map; anything else is treated as a single file path.
        if (cached.startsWith("{")) {
            for (String path : ((Map<Integer, String>) fromJsonMap(cached)).values()) {
                new File(path).delete();
            }
        } else {
            new File(cached).delete();
        }
        // The cache entry is dropped even when some of the deletions failed.
        CacheManager.getInstance().getRecentCache().remove(file.getAbsolutePath());
    }

    // ---- dialogs

    public ProgressDialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        // Shown at once; the caller owns the returned dialog and passes it to dismissProgress
        // later.
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    public void dismissProgress(ProgressDialog progressDialog) {
        // Null and already hidden dialogs are ignored, so dismissing twice does nothing more.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissProgressDialog(ProgressDialog progressDialog) {
        dismissProgress(progressDialog);
    }

    /**
     * A button is added only when its text is given; its action may be null.
     */
    public void showAlertDialog(Context context, String title, String message, String positiveText, Runnable positive,
                                String negativeText, Runnable negative, String neutralText, Runnable neutral) {
        buildDialog(context, title, message, 0, null, positiveText, positive, negativeText, negative, neutralText, neutral);
    }

    public void showDialog(Activity activity, String title, String message, String positiveText, Runnable positive,
                           String negativeText, Runnable negative, String neutralText, Runnable neutral) {
        showAlertDialog(activity, title, message, positiveText, positive, negativeText, negative, neutralText, neutral);
    }

    public AlertDialog showCustomDialog(Activity activity, String title, int iconResId, View view, String positiveText, Runnable positive,
                                        String negativeText, Runnable negative, String neutralText, Runnable neutral) {
        // The message is null here, so the view is the only content besides the title, icon and
        // buttons.
        return buildDialog(activity, title, null, iconResId, view, positiveText, positive, negativeText, negative, neutralText, neutral);
    }

    public AlertDialog showViewDialog(Activity activity, String title, View view) {
        // No buttons are added, so closing is left to cancelling or to the caller holding the
        // returned AlertDialog.
        return buildDialog(activity, title, null, 0, view, null, null, null, null, null, null);
    }

    private AlertDialog buildDialog(Context context, String title, String message, int iconResId, View view, String positiveText, Runnable positive,
                                    String negativeText, Runnable negative, String neutralText, Runnable neutral) {
        // setTitle, setMessage and setView are always called, and a null leaves that part out.
        // Every dialog built here uses the AppAlertDialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppAlertDialog)
                .setTitle(title).setMessage(message).setView(view);
        if (iconResId != 0) {
            builder.setIcon(iconResId);
        }
        if (positiveText != null) {
            // Each click goes through run, so a null action lets the button only dismiss the
            // dialog.
            builder.setPositiveButton(positiveText, (dialog, which) -> run(positive));
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (dialog, which) -> run(negative));
        }
        if (neutralText != null) {
            builder.setNeutralButton(neutralText, (dialog, which) -> run(neutral));
        }
        // builder.show() creates, displays and returns the dialog, so callers of showCustomDialog
        // can dismiss it later.
        return builder.show();
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }

    /**
     * Offers a reward video in exchange for the conversion; watch runs onWatch, which shows the ad.
     */
    public void showRewardVideoDialog(BaseActivity activity, Runnable onWatch, Runnable onCancel, boolean isAdReady) {
        LogUtil.info(TAG, "reward video ready: " + isAdReady);
        // isAdReady is only logged; the dialog is the same either way.
        showAlertDialog(activity, activity.getString(R.string.information), activity.getString(R.string.rewardVideoMsg),
                activity.getString(R.string.watchVideo), onWatch, activity.getString(R.string.cancel), onCancel, null, null);
    }

    // ---- store, YouTube, restart, events

    public static String getAppStoreUrl() {
        return "http://play.google.com/store/apps/details?id=";
    }

    /**
     * Opens this app's store page.
     */
    public static void openAppStore(BaseActivity activity) {
        // Static, so it has no injected fields and uses a new NavigationActionUtils to call
        // rateApp.
        new NavigationActionUtils().rateApp(activity);
    }

    public void openYoutubeChannel(BaseActivity activity) {
        try {
            // The address comes from a string resource. When no app handles ACTION_VIEW, the
            // exception is logged and nothing opens.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.youtube_channel_url))));
        } catch (ActivityNotFoundException e) {
            FabricUtil.logException(e);
        }
    }

    public void restartApp(BaseActivity activity, long milliseconds) {
        // The delay here is in milliseconds, unlike the second-based helpers above.
        new NavigationActionUtils().restartApp(activity, milliseconds);
    }

    public static void postEvent(String type) {
        // Only subscribers registered on EventBus's default bus receive the event.
        EventBus.getDefault().post(new MessageEvent(type));
    }

    public static void ignoreError(Exception e) {
        LogUtil.info(TAG, "ignored: " + e);
    }
}
