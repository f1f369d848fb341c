/*
 * Carries app-wide settings: ad and open-ad flags, rules for forcing updates, per-resource
 * integers, conversion server endpoints and file size limits. Public fields are read directly, and
 * package-private ones through getters. Nothing here sets them, so values come from the
 * initializers, from code in the same package or from reflective mapping. An unset boolean reads
 * false, an int reads 0 and an object reads null, so an absent setting reads as off or zero.
 */
package com.mibenor.fileconverter.common.modals;

import com.mibenor.fileconverter.common.modals.config.MyConfig;

public class AppVersionModel extends BaseModel {

    public AppSupport appSupport;
    public boolean adaptiveBanBottomE;

    public boolean openAdsE;
    public boolean splashShowOpenAds;
    public int splashOpenAdsIntLimit;
    /**
     * These date-like values are held as plain strings, and parsing and comparing them is left to
     * the reader.
     */
    public String splashOpenAdsBefInstallDate;
    public String openAdsShowBefInstallDate;
    public boolean splashDismissFromOpenAd;

    public boolean topBanE;

    public MyConfig myConfig;

    /**
     * Public limit with no default, so it reads 0 unless set; fileSizeMbACon, by contrast,
     * defaults to 10.
     */
    public int fileSizeMbLimitCdr;

    boolean reduceAdsForAllUsers;
    boolean forceUpdateRemoteConfig;
    boolean forceUpdateForPaidUser;
    boolean productionVersionAvl;
    boolean adsReduceE;
    boolean hideBBanForOnline;
    boolean reduceAdShowAdPdfFolAck;
    boolean showRewardVideoForAllSupFiles;

    boolean forceUpgradeApp;
    boolean forceUpgradeBetaVersion;

    /**
     * Integer values, one per resource kind, each 0 until set; only getters expose them.
     */
    int fileVerSupFiles;
    int fileVerInAppProd;
    int fileVerSourceCode;
    int fileVerOtherApps;
    int fileVerGlideSup;
    int fileVerReqParam;
    int fileVerCameraRaw;
    int fileVerAdUnit;
    int appVersionCode;

    /**
     * Endpoint defaults that apply unless something replaces them; the getters return them
     * unchanged.
     */
    String aServerOne = "https://s12.aconvert.com/convert/convert-batch-win.php";
    String aServerCdr = "https://s5.aconvert.com/convert/convert-batch.php";

    /**
     * The host part holds a literal SERVER_ID token, and nothing in this class replaces it.
     */
    String aDownloadUrl = "https://sSERVER_ID.aconvert.com/convert/p3r68-cdx67/";
    int fileSizeMbACon = 10;
    /**
     * Stored as day/month/year text with slashes; getAdsReduceDateNewUser returns the raw string.
     */
    String adsReduceDateNewUser = "31/12/2030";

    public String getAdsReduceDateNewUser() {
        return adsReduceDateNewUser;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public int getFileSizeMbACon() {
        return fileSizeMbACon;
    }

    public int getFileVerAdUnit() {
        return fileVerAdUnit;
    }

    public int getFileVerCameraRaw() {
        return fileVerCameraRaw;
    }

    public int getFileVerGlideSup() {
        return fileVerGlideSup;
    }

    public int getFileVerInAppProd() {
        return fileVerInAppProd;
    }

    public int getFileVerOtherApps() {
        return fileVerOtherApps;
    }

    public int getFileVerReqParam() {
        return fileVerReqParam;
    }

    public int getFileVerSourceCode() {
        return fileVerSourceCode;
    }

    public int getFileVerSupFiles() {
        return fileVerSupFiles;
    }

    public String getaDownloadUrl() {
        return aDownloadUrl;
    }

    public String getaServerCdr() {
        return aServerCdr;
    }

    public String getaServerOne() {
        return aServerOne;
    }

    public boolean isAdsReduceE() {
        return adsReduceE;
    }

    public boolean isForceUpdateForPaidUser() {
        return forceUpdateForPaidUser;
    }

    public boolean isForceUpdateRemoteConfig() {
        return forceUpdateRemoteConfig;
    }

    public boolean isForceUpgradeApp() {
        return forceUpgradeApp;
    }

    public boolean isForceUpgradeBetaVersion() {
        return forceUpgradeBetaVersion;
    }

    public boolean isHideBBanForOnline() {
        return hideBBanForOnline;
    }

    public boolean isProductionVersionAvl() {
        return productionVersionAvl;
    }

    public boolean isReduceAdShowAdPdfFolAck() {
        return reduceAdShowAdPdfFolAck;
    }

    public boolean isReduceAdsForAllUsers() {
        return reduceAdsForAllUsers;
    }

    public boolean isShowRewardVideoForAllSupFiles() {
        return showRewardVideoForAllSupFiles;
    }
}
