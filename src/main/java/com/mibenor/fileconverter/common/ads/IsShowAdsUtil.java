package com.mibenor.fileconverter.common.ads;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import javax.inject.Inject;

/**
 * Per-screen ad gate, keyed by the activity's simple name. Paying users (all modules purchased)
 * get no ads on any screen; otherwise the screens with their own remote flag follow it.
 */
public class IsShowAdsUtil {

    @Inject
    Prefs mPrefs;
    @Inject
    RemoteConfig mRemoteConfig;

    public IsShowAdsUtil() {
        ConverterApplication.getAppComponent().injectIsShowAdsUtil(this);
    }

    public boolean shouldShowAd(String activityName) {
        if (mPrefs.isAllModulePurchased()) {
            return false;
        }
        if ("ChildExtensionsActivity".equals(activityName)) {
            return mRemoteConfig.isShowIntAdOnActOpenChildExt();
        } else if ("FileChooserActivity".equals(activityName)) {
            return mRemoteConfig.isShowIntAdOnActOpenFileChooser();
        } else if ("ConvertEpsActivity".equals(activityName)) {
            return mRemoteConfig.isShowIntAdOnActOpenEpsFileConvert();
        }
        return true;
    }

    /**
     * Whether the screen gets a banner: every screen does, except for paying users.
     */
    public boolean createBanner(String activityName) {
        return !mPrefs.isAllModulePurchased();
    }
}
