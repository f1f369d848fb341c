/*
 * Stores and reads the app's settings in one SharedPreferences file named "AppPref", opened in
 * private mode (0): purchase flags, counters, cached server JSON with its version and update time
 * per file name, the locale, and the parts of a document viewer address. Every read and write goes
 * through getPreferences, which reopens the file from the held Context on each call. Writes use
 * apply(), so a value is visible to the next read at once while the disk write happens later.
 * Per-file keys are the matching prefix field followed directly by the file name, and module keys
 * are "sub" followed by the module name. The save methods for boolean, int and long, and the
 * get...Logged variants, also log each key or value.
 */
package com.mibenor.fileconverter.common.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;

public class Prefs {

    private static final String TAG = "Prefs";

    /**
     * Must be set to a non-null Context before any other call, since every method opens the
     * preferences through it.
     */
    public Context context;
    public static String countDialogListFilesKey = "countDialogListFilesWithinFolder";
    public static String countDialogTurnOnLineNoKey = "countDialogTurnOnLineNo";
    public static String showFilesWithinFoldersKey = "showFilesWithinFolders";
    /**
     * Each prefix is joined to a file name with no separator, so a file name "fonts.json" gives
     * the key "appFileJsonUpdatedfonts.json". Changing a prefix makes values stored under the old
     * keys unreachable.
     */
    public String appFileJsonUpdatedPrefix = "appFileJsonUpdated";
    public String versionServerFilePrefix = "versionServerFile";
    public String versionAppFilePrefix = "versionAppFile";
    public String fileJsonRecFromServerPrefix = "fileJsonRecFromServer";

    public Prefs(Context context) {
        this.context = context;
    }

    public boolean isAdunitFileRefreshed() {
        return getPreferences().getBoolean("isAdunitFileRefreshed", false);
    }

    public boolean isAllModulePurchased() {
        return getPreferences().getBoolean("suballmodule", false);
    }

    public boolean isAppInstalledFirstTime() {
        // Defaults to true, so the flag reports a first install until
        // setAppInstalledFirstTime(false) has been stored.
        return getPreferences().getBoolean("isAppInstalledFirstTime", true);
    }

    public boolean getBooleanPref(final String key) {
        return getPreferences().getBoolean(key, false);
    }

    public boolean isModulePurchased(String moduleName) {
        // The all-modules flag overrides the single-module flags, so no per-module key is read
        // once it is set.
        final boolean allModuleStatus = isAllModulePurchased();
        if (allModuleStatus) {
            LogUtil.e("tag", "all module purchased");
            return allModuleStatus;
        }
        // For the module name "pdf" this reads the key "subpdf", the same key setModulePurchased
        // and revokeModule write.
        final String key = "sub" + moduleName;
        return getPreferences().getBoolean(key, false);
    }

    public boolean isJsonSupFilesUpdated() {
        return getPreferences().getBoolean("isJsonSupFilesUpdated", false);
    }

    public boolean isDrawerOpenRequired() {
        return getPreferences().getBoolean("isDrawerOpenRequired", false);
    }

    public void setDrawerOpenRequired(boolean isDrawerOpenRequired) {
        getPreferences().edit().putBoolean("isDrawerOpenRequired", isDrawerOpenRequired).apply();
    }

    public void saveBoolean(String key, boolean value) {
        LogUtil.e(TAG, "key:" + key + " : value:" + value);
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void saveInt(String key, int value) {
        LogUtil.e(TAG, "key:" + key + " : value:" + value);
        getPreferences().edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        LogUtil.e(TAG, "key:" + key + " : value:" + value);
        getPreferences().edit().putLong(key, value).apply();
    }

    public void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public void setAllModulePurchased(boolean value) {
        getPreferences().edit().putBoolean("suballmodule", value).apply();
    }

    public void saveVersionAppFile(final String fileName, final int version) {
        saveInt(versionAppFilePrefix + fileName, version);
    }

    public void saveFileJsonFromServer(final String fileName, final String json) {
        // The update time is stored before the JSON, under appFileJsonUpdatedPrefix plus the same
        // file name, so the two keys for one file share a suffix.
        saveAppFileJsonUpdateTime(fileName);
        saveString(fileJsonRecFromServerPrefix + fileName, json);
    }

    public void setInappConsumableAi(int inappConsumableAi) {
        getPreferences().edit().putInt("inappConsumableAi", inappConsumableAi).apply();
    }

    public void setInappConsumableCDR(int inappConsumableCDR) {
        getPreferences().edit().putInt("inappConsumableCDR", inappConsumableCDR).apply();
    }

    public void setInappConsumablePSD(int inappConsumablePSD) {
        getPreferences().edit().putInt("inappConsumablePSD", inappConsumablePSD).apply();
    }

    public void setInstructionScreenCountMultiPage(int instructionScreenCountMultiPage) {
        getPreferences().edit().putInt("instructionScreenCountMultiPage", instructionScreenCountMultiPage).apply();
    }

    public void setInstructionScreenCountSinglePage(int instructionScreenCountSinglePage) {
        getPreferences().edit().putInt("instructionScreenCountSinglePage", instructionScreenCountSinglePage).apply();
    }

    public void setActIntConAvl(boolean isActIntConAvl) {
        getPreferences().edit().putBoolean("isActIntConAvl", isActIntConAvl).apply();
    }

    public void setAdunitFileRefreshed(boolean isAdunitFileRefreshed) {
        getPreferences().edit().putBoolean("isAdunitFileRefreshed", isAdunitFileRefreshed).apply();
    }

    public void setAppInstalledFirstTime(boolean isAppInstalledFirstTime) {
        getPreferences().edit().putBoolean("isAppInstalledFirstTime", isAppInstalledFirstTime).apply();
    }

    public void setForceUpdateConfig(boolean isForceUpdateConfig) {
        getPreferences().edit().putBoolean("isForceUpdateConfig", isForceUpdateConfig).apply();
    }

    public void setJsonSupFilesUpdated(boolean isJsonSupFilesUpdated) {
        getPreferences().edit().putBoolean("isJsonSupFilesUpdated", isJsonSupFilesUpdated).apply();
    }

    public void setShowRewardVideoAllFile(final boolean isShowRewardVideoAllFile) {
        getPreferences().edit().putBoolean("isShowRewardVideoAllFile", isShowRewardVideoAllFile).apply();
    }

    public void setBooleanValue(final String key, final boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public void setLastPromoAdShownId(final int id) {
        getPreferences().edit().putInt("lastPromoAdShownId", id).apply();
    }

    public final SharedPreferences getPreferences() {

        // Android caches SharedPreferences instances per name, so fetching the file on each call
        // returns the same shared instance and its in-memory values.
        return context.getSharedPreferences("AppPref", 0);
    }

    public void setLocale(String value) {

        getPreferences().edit().putString("locale", value).apply();
    }

    public int getAckOpenCount(String key) {
        // The counter key is "ackOpenCount" followed by the caller's key, and its default is 0,
        // matching incrementAckOpenCount.
        final String tempKey = "ackOpenCount" + key;
        return getPreferences().getInt(tempKey, 0);
    }

    public void setRemindLaterTime() {
        // Stores the wall-clock time in milliseconds; getRemindLater returns 0 until this has run
        // once.
        getPreferences().edit().putLong("remindLater", System.currentTimeMillis()).apply();
    }

    public int getVersionAppFile(final String fileName) {
        String key = versionAppFilePrefix + fileName;
        // Returns 0 when no version has been saved for this file name.
        final int value = getPreferences().getInt(key, 0);
        LogUtil.e(TAG, "value:" + value);
        return value;
    }


    public void setReqIntEpsDialogCount(int count) {
        getPreferences().edit().putInt("reqIntEpsDialogCount", count).apply();
    }

    public boolean getBooleanLogged(String tag, boolean defaultValue) {
        final boolean value = getPreferences().getBoolean(tag, defaultValue);
        LogUtil.e(TAG, "key:" + tag + " : value:" + value);
        return value;
    }


    public void setScreenRotationSupCountPdfContent(int screenRotationSupCountPdfContent) {
        getPreferences().edit().putInt("screenRotationSupCountPdfContent", screenRotationSupCountPdfContent).apply();
    }

    public String getFileJsonFromServer(String fileName) {
        String key = fileJsonRecFromServerPrefix + fileName;
        // Returns an empty string when no JSON has been saved for this file name.
        final String value = getPreferences().getString(key, "");
        LogUtil.e(TAG, "value:" + value);
        return value;
    }


    public void saveVersionServerFile(final String fileName, final int version) {
        saveInt(versionServerFilePrefix + fileName, version);
    }

    public int getInappConsumableAi() {
        return getPreferences().getInt("inappConsumableAi", 0);
    }

    public void setSplashOpenCount(int i) {
        getPreferences().edit().putInt("splashOpenCount", i).apply();

    }

    public int getInappConsumableCDR() {

        return getPreferences().getInt("inappConsumableCDR", 0);
    }

    public void revokeModule(String moduleName) {
        // Only this module's key is set to false; "suballmodule" is left as it is, so
        // isModulePurchased still returns true when all modules are marked purchased.
        final String key = "sub" + moduleName;
        getPreferences().edit().putBoolean(key, false).apply();
    }

    public int getInappConsumablePSD() {
        return getPreferences().getInt("inappConsumablePSD", 0);
    }

    public void setModulePurchased(String moduleName) {
        // String.replace removes every "sub" in the name, not only a leading one, before the
        // prefix is added again. So "subpdf" and "pdf" both end up as the key "subpdf". An empty
        // name is left as it is and gives the key "sub".
        moduleName = (!TextUtils.isEmpty(moduleName)) ? moduleName.replace("sub", "") : moduleName;
        final String key = "sub" + moduleName;
        LogUtil.e(TAG, "Purchased Module Title : " + key);
        getPreferences().edit().putBoolean(key, true).apply();
    }

    public int getInstructionScreenCountMultiPage() {
        return getPreferences().getInt("instructionScreenCountMultiPage", 0);
    }


    public void saveAppFileJsonUpdateTime(final String fileName) {
        // Takes the current wall-clock time in milliseconds, and saveLong also logs it.
        long time = System.currentTimeMillis();
        saveLong(appFileJsonUpdatedPrefix + fileName, time);
    }

    public int getInstructionScreenCountSinglePage() {
        return getPreferences().getInt("instructionScreenCountSinglePage", 0);
    }

    public int getIntLogged(String tag, int defaultValue) {
        final int value = getPreferences().getInt(tag, defaultValue);
        LogUtil.e(TAG, "key:" + tag + " : value:" + value);
        return value;
    }

    public int getLastPromoAdShownId() {
        // -1 is returned when no promo ad id has been stored.
        return getPreferences().getInt("lastPromoAdShownId", -1);
    }

    public String getLocale() {
        return getPreferences().getString("locale", "en");
    }

    public long getLongLogged(String tag, int defaultValue) {
        // The int default is widened to long before the lookup.
        final long value = getPreferences().getLong(tag, defaultValue);
        LogUtil.e(TAG, "key:" + tag + " : value:" + value);
        return value;
    }

    public String getNgViewerUrlPrefix() {
        final String default_ = "https://drive.google.com/viewerng/viewer?output=json&url=";
        // A missing key returns the default without logging. Only a stored empty string takes the
        // fallback branch below, which also sends a log line.
        String url = getPreferences().getString("ngViewerUrlPrefix", default_);
        if (TextUtils.isEmpty(url)) {
            url = default_;
            FabricUtil.log("Default : NgViewerUrlPrefix is empty, default set ");
        }
        return url;
    }

    public String getNgViewerUrlSuffix() {
        final String default_ = "&hl=en";
        // The key is spelled "ngViewerUrlSufix", so any writer must use that exact spelling.
        String url = getPreferences().getString("ngViewerUrlSufix", default_);
        if (TextUtils.isEmpty(url)) {
            url = default_;
            FabricUtil.log("Default : NgViewerUrlSufix is empty, default set ");
        }
        return url;
    }

    public long getRemindLater() {
        return getPreferences().getLong("remindLater", 0);
    }

    public int getReqIntEpsDialogCount() {
        return getPreferences().getInt("reqIntEpsDialogCount", 0);
    }

    public int getScreenRotationSupCountPdfContent() {
        return getPreferences().getInt("screenRotationSupCountPdfContent", 0);
    }

    public int getVersionServerFile(final String fileName) {
        String key = versionServerFilePrefix + fileName;
        final int value = getPreferences().getInt(key, 0);
        LogUtil.e(TAG, "value:" + value);
        return value;
    }

    public int getSplashOpenCount() {
        final int value = getPreferences().getInt("splashOpenCount", 0);
        LogUtil.e(TAG, "Splash open count :" + value);
        return value;
    }


    public String getStringLogged(String tag, String defaultValue) {
        final String value = getPreferences().getString(tag, defaultValue);
        LogUtil.e(TAG, "Pref value:" + value);
        return value;
    }


    public String getSubInAppJson() {
        return getPreferences().getString("subInAppJson", "");
    }

    public String getViewerUrl() {
        final String default_ = "https://drive.google.com/viewerng/";
        // As with the prefix and suffix getters, the default is used when the key is missing or
        // when a stored value is empty.
        String url = getPreferences().getString("viewerUrl", default_);
        if (TextUtils.isEmpty(url)) {
            url = default_;
            FabricUtil.log("Default : ViewerUrl is empty, default set ");
        }
        return url;
    }


    public void incrementAckOpenCount(String key) {
        final String tempKey = "ackOpenCount" + key;
        // The count is read, with 0 when absent, and count + 1 is written back. A stored 2 becomes
        // 3, and the first call stores 1.
        final int ackOpenCount = getAckOpenCount(key);
        getPreferences().edit().putInt(tempKey, ackOpenCount + 1).apply();
    }

    public boolean isActIntConAvl() {
        return getPreferences().getBoolean("isActIntConAvl", false);
    }

}
