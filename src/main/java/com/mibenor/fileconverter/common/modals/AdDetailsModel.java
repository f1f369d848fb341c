/*
 * Holds ad unit identifier strings, one per placement, each read through its getter, plus a
 * FacebookAdModel created lazily for further IDs. Every String field starts from an inline
 * initializer and has no setter here. The fields are package-private, so code in the same package
 * can overwrite them. AdUnitModel exposes one instance of this class through its release entry.
 */
package com.mibenor.fileconverter.common.modals;

public class AdDetailsModel {

    /**
     * Each placement field below keeps its initializer value unless something overwrites it, and
     * its getter returns the value as it is.
     */
    String intOnNewScreenOpen = "ca-app-pub-0000000000000000/0000000000";

    String intOtherAcAckOpen = "ca-app-pub-0000000000000000/0000000000";

    String intOnShareClick = "ca-app-pub-0000000000000000/0000000000";

    String intOnConSuccess = "ca-app-pub-0000000000000000/0000000000";

    String mainBBottom = "ca-app-pub-0000000000000000/0000000000";

    String mainBTop = "ca-app-pub-0000000000000000/0000000000";

    String pageBBottom = "ca-app-pub-0000000000000000/0000000000";
    String pageBBottomSecLevel = "ca-app-pub-0000000000000000/0000000000";

    String pageBOs = "ca-app-pub-0000000000000000/0000000000";

    String splashPermissionBBottom = "ca-app-pub-0000000000000000/0000000000";
    String splashBOs = "ca-app-pub-0000000000000000/0000000000";
    String mediumRectangleB = "ca-app-pub-0000000000000000/0000000000";

    String rewardVideoNoCap = "ca-app-pub-0000000000000000/0000000000";

    String nativeAdvAd1 = "ca-app-pub-0000000000000000/0000000000";

    String appOpenAd = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Starts null unless something fills it; getFacebookAdModel creates it when it is first
     * needed.
     */
    private FacebookAdModel facebookAdModel;

    public String getAppOpenAd() {
        return appOpenAd;
    }

    /**
     * Creates a FacebookAdModel with default IDs on the first call if none is set, so the result
     * is never null. Later calls return that same object.
     */
    public FacebookAdModel getFacebookAdModel() {
        if (facebookAdModel == null)
            facebookAdModel = new FacebookAdModel();
        return facebookAdModel;
    }

    public String getIntOnConSuccess() {
        return intOnConSuccess;
    }

    public String getIntOnNewScreenOpen() {
        return intOnNewScreenOpen;
    }

    public String getIntOnShareClick() {
        return intOnShareClick;
    }

    public String getIntOtherAcAckOpen() {
        return intOtherAcAckOpen;
    }

    public String getMainBBottom() {
        return mainBBottom;
    }

    public String getMainBTop() {
        return mainBTop;
    }

    public String getMediumRectangleB() {
        return mediumRectangleB;
    }

    public String getNativeAdvAd1() {
        return nativeAdvAd1;
    }

    public String getPageBBottom() {
        return pageBBottom;
    }

    public String getPageBBottomSecLevel() {
        return pageBBottomSecLevel;
    }

    public String getPageBOs() {
        return pageBOs;
    }

    public String getRewardVideoNoCap() {
        return rewardVideoNoCap;
    }

    public String getSplashBOs() {
        return splashBOs;
    }

    public String getSplashPermissionBBottom() {
        return splashPermissionBBottom;
    }
}
