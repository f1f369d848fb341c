/*
 * Exposes named Firebase Remote Config values as typed getters. Each getter passes a fixed key
 * string to a RemoteConfigUtil static method and returns the result unchanged. Nothing is cached
 * here: every call reads through RemoteConfigUtil, which returns the active fetched value or the
 * bundled XML default and logs it. Keys are exact, case-sensitive strings. A key spelled
 * differently from the defaults and the server is missing, and Firebase then returns 0, false, 0.0
 * or an empty string.
 */
package com.mibenor.fileconverter.common.remoteconfig;

/**
 * Holds no state, so instances are interchangeable. Every method only forwards to
 * RemoteConfigUtil.
 */
public class RemoteConfig {

    /**
     * Returned as a long. A caller that needs an int or a shift count must narrow or range-check
     * it itself.
     */
    public long getInSampleBitmapPower() {
       return RemoteConfigUtil.getLong("inSampleBitmapPower");
    }

    /**
     * The stored number is returned as-is; no unit conversion is applied here.
     */
    public long getSplashScreenTimeOutInMillis() {
        return RemoteConfigUtil.getLong("splashScreenTimeOutInMillis");
    }

    public long getCountDialogSettingsSourceCode() {
        return RemoteConfigUtil.getLong("countDialogSettingsSourceCode");
    }

    public long getSplashScreenCountForPaidUser() { return RemoteConfigUtil.getLong("splashScreenCountForPaidUser");
    }

    public long getCountIntReqDiaEps() {return RemoteConfigUtil.getLong("countIntReqDiaEps");

    }

    public long getCountListFilesOnlyDialog() { return RemoteConfigUtil.getLong("countListFilesOnlyDialog");

    }

    public long getCountMaxFilesShare() {return RemoteConfigUtil.getLong("countMaxFilesShare");

    }

    /**
     * Like the other delay getters, returns the raw stored number without turning seconds into
     * milliseconds.
     */
    public long getDelayTimeInSecPdfFolder() {
        return RemoteConfigUtil.getLong("delayTimeInSecPdfFolder");
    }

    public long getDelayTimeInSecZipFragment() {
        return RemoteConfigUtil.getLong("delayTimeInSecZipFragment");
    }

    /**
     * The key keeps the spelling Comparision. Changing it here without changing the defaults and
     * the server would read a missing key and return 0.
     */
    public long getWidthMultiplicationFactorForComparision() {
        return RemoteConfigUtil.getLong("widthMultiplicationFactorForComparision");
    }

    public long getHeightMultiplicationFactorForComparision() {
        return RemoteConfigUtil.getLong("heightMultiplicationFactorForComparision");
    }

    public long getDivisionFactorForReducingBitmapSize() {
        return RemoteConfigUtil.getLong("divisionFactorForReducingBitmapSize");
    }

    /**
     * Only getter that reads a double, so this key can hold a fractional value such as 1.5, which
     * a long getter cannot return.
     */
    public double getBitmapResizeDivFactor() {
        return RemoteConfigUtil.getDouble("bitmapResizeDivFactor");
    }

    public long getDelayTimeInSecMatchingFilesExtension() {
        return RemoteConfigUtil.getLong("delayTimeInSecMatchingFilesExtension");
    }

    public long getDelayTimeInSecSupportedFilesExtension() {
        return RemoteConfigUtil.getLong("delayTimeInSecSupportedFilesExtension");
    }

    public long getDelayTimeInSecConvertedPdfFilesList() {
        return RemoteConfigUtil.getLong("delayTimeInSecConvertedPdfFilesList");
    }

    /**
     * The key starts with a lowercase f while the method name capitalises it. The key string, not
     * the method name, must match the config.
     */
    public long getFOCAfterWhichShowChildExtAck() {
        return RemoteConfigUtil.getLong("fOCAfterWhichShowChildExtAck");
    }

    public long getPageLimitAiFile() {
        return RemoteConfigUtil.getLong("pageLimitAiFile");
    }

    public long getFileSizeLimitMbAiFile() {
        return RemoteConfigUtil.getLong("fileSizeLimitMbAiFile");
    }

    public long getFileSizeLimitMbPsdFile() {
        return RemoteConfigUtil.getLong("fileSizeLimitMbPsdFile");
    }

    public long getDelayTimeWhileConvertingPdf() {
        return RemoteConfigUtil.getLong("delayTimeWhileConvertingPdf");
    }

    public long getDelayTimeInSecWhileShowingPdf() {
        return RemoteConfigUtil.getLong("delayTimeInSecWhileShowingPdf");
    }


    /**
     * Read fresh on every call, so a newly activated value applies to the next retry loop that
     * reads it.
     */
    public long getRetryCountForGettingJSONResponse() { return RemoteConfigUtil.getLong("retryCountForGettingJSONResponse");}

    public long getOnlineUploadRetryLimit() { return RemoteConfigUtil.getLong("onlineUploadRetryLimit");}

    public long getOnlineFileRunPerInc() { return RemoteConfigUtil.getLong("onlineFileRunPerInc");}

    /**
     * Same lowercase-f key convention as the other fOC getter; the method name does not set the
     * key.
     */
    public long getFOCAfterWhichShowAdIntStorage() { return RemoteConfigUtil.getLong("fOCAfterWhichShowAdIntStorage");}

    /**
     * Boolean getters return false when the key is absent from both the active values and the
     * defaults.
     */
    public boolean isShowBottomBannerIfModulePurchased() { return RemoteConfigUtil.getBoolean("isShowBottomBannerIfModulePurchased");

    }

    public boolean isShowAdFragmentPdfContent() {return RemoteConfigUtil.getBoolean("isShowAdFragmentPdfContent");

    }

    /**
     * Not checked or trimmed here. An empty result means the key is absent or set to an empty
     * string, never null.
     */
    public String getFolderNameAppSetupRelease() {return RemoteConfigUtil.getString("folderNameAppSetupRelease");

    }

    public String getFirebaseEpsFileUploadParentFolderName() {return RemoteConfigUtil.getString("firebaseEpsFileUploadParentFolderName");

    }

    /**
     * The storage URL comes from config rather than code, so a newly published value changes it
     * once it is fetched and activated.
     */
    public String getFirebasePrimaryStorageURL() {return RemoteConfigUtil.getString("firebasePrimaryStorageURL");

    }

    public boolean isShowIntReqDiaForEps() { return RemoteConfigUtil.getBoolean("isShowIntReqDiaForEps");

    }

    public boolean isShowAdPlsWaitEpsFile() { return RemoteConfigUtil.getBoolean("isShowAdPlsWaitEpsFile");

    }


    public boolean isFileSizeLimitAppliedOnAi() { return RemoteConfigUtil.getBoolean("isFileSizeLimitAppliedOnAi");

    }

    public boolean isShowAdWhileUploadingEpsFile() { return RemoteConfigUtil.getBoolean("isShowAdWhileUploadingEpsFile");

    }

    public boolean isGetFilesFromSdCard() { return RemoteConfigUtil.getBoolean("isGetFilesFromSdCard");

    }

    public boolean isFeatureDelayEForApp() { return RemoteConfigUtil.getBoolean("isFeatureDelayEForApp");

    }

    public boolean isFeatureExitOnDoubleBackPressE() { return RemoteConfigUtil.getBoolean("isFeatureExitOnDoubleBackPressE");

    }

    public boolean isAllowedToContIfRewardVNotLoaded() { return RemoteConfigUtil.getBoolean("isAllowedToContIfRewardVNotLoaded");

    }

    public boolean isChkActiveIntConVolley() { return RemoteConfigUtil.getBoolean("isChkActiveIntConVolley");

    }

    public boolean isAdOsEWhileConvertingPdf() { return RemoteConfigUtil.getBoolean("isAdOsEWhileConvertingPdf");

    }

    public boolean isAdMediumRectEWhileConvertingPdf() { return RemoteConfigUtil.getBoolean("isAdMediumRectEWhileConvertingPdf");

    }

    public boolean isAdMediumRectEWhileShowingPdf() { return RemoteConfigUtil.getBoolean("isAdMediumRectEWhileShowingPdf");

    }

    public boolean isShowIntAdOnShare() { return RemoteConfigUtil.getBoolean("isShowIntAdOnShare");

    }

    public boolean isShowIntAdOnUnSupFile() { return RemoteConfigUtil.getBoolean("isShowIntAdOnUnSupFile");

    }

    public boolean isShowIntAdOnActOpenChildExt() { return RemoteConfigUtil.getBoolean("isShowIntAdOnActOpenChildExt");

    }

    public boolean isShowIntAdOnActOpenFileChooser() { return RemoteConfigUtil.getBoolean("isShowIntAdOnActOpenFileChooser");

    }

    public boolean isShowIntAdOnActOpenEpsFileConvert() { return RemoteConfigUtil.getBoolean("isShowIntAdOnActOpenEpsFileConvert");

    }

    public boolean isFeatureReduceBitmapSizeEnabled() { return RemoteConfigUtil.getBoolean("isFeatureReduceBitmapSizeEnabled");

    }

    /**
     * Each boolean getter reads one independent key; enabling one flag does not affect any other.
     */
    public boolean isPdfRendererCopyFileInCacheEnabled() { return RemoteConfigUtil.getBoolean("isPdfRendererCopyFileInCacheEnabled");

    }

    public boolean isNativeAdvAdsE() { return RemoteConfigUtil.getBoolean("isNativeAdvAdsE");

    }

    public boolean isNativeAdvAdsEConvertEps() { return RemoteConfigUtil.getBoolean("isNativeAdvAdsEConvertEps");

    }

    public boolean isLaunchEpsAckVolleyConNo() { return RemoteConfigUtil.getBoolean("isLaunchEpsAckVolleyConNo");

    }

    /**
     * Returns the current value on every call. Reading it once and keeping the result would miss
     * later activations.
     */
    public boolean isScreenshotAllowed() { return RemoteConfigUtil.getBoolean("isScreenshotAllowed");

    }

}
