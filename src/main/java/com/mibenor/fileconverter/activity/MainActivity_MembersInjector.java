/*
 * Holds static setters, one for each of MainActivity's twelve @Inject fields, and each writes the
 * given value straight into its field with no checks. The class is abstract and keeps no state.
 * Being in the same package is what lets it assign the package-private fields that MainActivity
 * reads after its injectMainActivity call.
 */
package com.mibenor.fileconverter.activity;

import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.utils.SdCardUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.notifications.NotificationUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.DeepLinkUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    public static void injectFirebaseUtil(MainActivity instance, FirebaseUtil firebaseUtil) {
        instance.firebaseUtil = firebaseUtil;
    }

    public static void injectSupportedFilesUtils(MainActivity instance,
            SupportedFilesUtils supportedFilesUtils) {
        instance.supportedFilesUtils = supportedFilesUtils;
    }

    public static void injectStorageChangesUtil(MainActivity instance,
            StorageChangesUtil storageChangesUtil) {
        instance.storageChangesUtil = storageChangesUtil;
    }

    /**
     * Fills deepLinkUtils, which MainActivity uses only for intents on the older-version branch.
     */
    public static void injectDeepLinkUtils(MainActivity instance, DeepLinkUtils deepLinkUtils) {
        instance.deepLinkUtils = deepLinkUtils;
    }

    public static void injectNavigationActionUtils(MainActivity instance,
            NavigationActionUtils navigationActionUtils) {
        instance.navigationActionUtils = navigationActionUtils;
    }

    public static void injectBannerBottomAdsUtil(MainActivity instance,
            BannerBottomAdmobAdsUtil bannerBottomAdsUtil) {
        instance.bannerBottomAdsUtil = bannerBottomAdsUtil;
    }

    /**
     * Fills sdCardUtils, which the drawer storage card item and updateMenuItems read and
     * MainActivity's onDestroy clears.
     */
    public static void injectSdCardUtils(MainActivity instance, SdCardUtils sdCardUtils) {
        instance.sdCardUtils = sdCardUtils;
    }

    /**
     * initViews uses this manager right after injection to launch billing, and onDestroy ends its
     * connection.
     */
    public static void injectSubBillingManager(MainActivity instance,
            SubBillingManager subBillingManager) {
        instance.subBillingManager = subBillingManager;
    }

    public static void injectNotificationUtils(MainActivity instance,
            NotificationUtils notificationUtils) {
        instance.notificationUtils = notificationUtils;
    }

    /**
     * Fills shareUtil, used by the options menu share action; the drawer share item goes through
     * navigationActionUtils instead.
     */
    public static void injectShareUtil(MainActivity instance, ShareUtil shareUtil) {
        instance.shareUtil = shareUtil;
    }

    public static void injectRewardUtil(MainActivity instance, RewardUtil rewardUtil) {
        instance.rewardUtil = rewardUtil;
    }

    public static void injectMoreAppsUtils(MainActivity instance, MoreAppsUtils moreAppsUtils) {
        instance.moreAppsUtils = moreAppsUtils;
    }
}
