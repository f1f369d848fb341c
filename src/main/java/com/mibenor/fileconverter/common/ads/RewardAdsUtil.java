/*
 * Loads and shows rewarded video ads and tells a listener when a reward was earned. The
 * constructor gets its dependencies from the Dagger component and records once whether the user is
 * ad-free. loadRewardAd loads an ad only when the user is not ad-free, when a non-empty
 * reward-dialog extension list exists, and when no ad is already held. A loaded ad gets a
 * full-screen callback. showRewardAd resets userEarned and shows the ad; the reward callback sets
 * userEarned, and the listener is called when the ad is dismissed. After an ad is shown, or fails
 * to show, the held ad is dropped and another load starts.
 */
package com.mibenor.fileconverter.common.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.interfaces.MyRewardVideoListener;
import com.mibenor.fileconverter.common.modals.RewardDialogFileExt;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;

import java.util.List;

import javax.inject.Inject;

public class RewardAdsUtil extends BaseAdsUtil {
    public BaseActivity activity;
    public RewardedAd rewardedAd;
    /**
     * Reset on each show and set by the reward callback; on dismissal it decides whether the
     * listener hears onRewarded.
     */
    public boolean userEarned = false;
    public boolean adLoaded = false;
    private static final String TAG = "RewardAdsUtil";
    public boolean adFree;
    public MyRewardVideoListener rewardListener;

    @Inject
    GSONUtil gsonUtil2;

    @Inject
    RemoteConfig remoteConfig2;

    @Inject
    Prefs prefs5;

    public RewardAdsUtil() {
        LogUtil.e("ad**","RewardAdsUtil() start");
        // Must run before prefs5 is read on the next line, or that field is still null.
        ConverterApplication.getAppComponent().injectRewardAdsUtil(this);
        // Read only here, so a purchase made after construction does not stop this instance from
        // loading ads.
        adFree = prefs5.isAllModulePurchased();
        LogUtil.e("ad**","RewardAdsUtil() end");
    }

    public boolean isRewardReady(){
        if (rewardedAd != null && adLoaded) return true;
        return false;
    }

    public void loadRewardAd() {
        boolean isFileExtDefined;
        RewardDialogFileExt rewardDialogFileExt = gsonUtil2.getRewardDialogFileExt();
        List<String> listRewardDialogFileExt;
        // A null config, a null list or an empty list all count as undefined, and no ad is loaded.
        if (rewardDialogFileExt != null && (listRewardDialogFileExt = rewardDialogFileExt.getListRewardDialogFileExt()) != null && listRewardDialogFileExt.size() > 0) {
            isFileExtDefined = true;
        } else {
            isFileExtDefined = false;
        }

        if (adFree || !isFileExtDefined) {
            LogUtil.e(TAG,"return");
            return;
        }
        // adDetailsModel and adRequest come from the parent class; unlike the native helper,
        // adDetailsModel is not refreshed here when null.
        String rewardVideoNoCap = adDetailsModel.getRewardVideoNoCap();

        if (rewardedAd != null && adLoaded) {
            LogUtil.e(TAG,"return reward video already loaded ");
            return;
        }
        RewardedAd.load(
                ConverterApplication.getInstance(),
                rewardVideoNoCap,
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        if (loadAdError != null) {
                            LogUtil.log(TAG, loadAdError.getMessage());
                        }
                        rewardedAd = null;
                        adLoaded = false;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        // The parameter hides the field, so the outer field is set explicitly.
                        RewardAdsUtil.this.rewardedAd = rewardedAd;
                        adLoaded = true;
                        // Must come after the assignment above, because setFullScreenCallback
                        // calls a method on the stored ad.
                        setFullScreenCallback();
                        LogUtil.log(TAG, "onAdFailedToLoad");
                    }
                });
    }


    public final void setFullScreenCallback() {
        rewardedAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        LogUtil.log(TAG, "Ad was dismissed.");

                        // The reward goes out only on dismissal, and only if the reward callback
                        // fired during this show.
                        if (rewardListener != null && userEarned) {
                            LogUtil.e(TAG, "Step 1 : onComplete");
                            rewardListener.onRewarded();
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        LogUtil.log(TAG, "Ad failed to show.");
                        rewardedAd = null;
                        adLoaded = false;
                        loadRewardAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        LogUtil.log(TAG, "Ad was shown");
                        // A rewarded ad is used only once, so the reference is dropped. adLoaded
                        // stays true, but the check in loadRewardAd also needs a non-null ad, so
                        // the reload goes ahead.
                        rewardedAd = null;
                        loadRewardAd();
                    }
                });
    }

    public boolean showRewardAd(BaseActivity activity, MyRewardVideoListener listener) {
        this.rewardListener = listener;
        boolean showed = false;
        this.activity = activity;
        // Cleared before showing so that an earlier show's reward is not counted again.
        userEarned = false;
        if (rewardedAd != null) {  // Check For reward Ad
            rewardedAd.show(
                    activity,
                    new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            LogUtil.log("TAG", "The user earned the reward.");
                            int rewardAmount = rewardItem.getAmount();
                            String rewardType = rewardItem.getType();
                            userEarned = true;
                        }
                    });
            // true only means show was called; the reward is reported later through the listener.
            showed = true;
        } else if (remoteConfig2.isAllowedToContIfRewardVNotLoaded()) {  // If allowed, continue without the reward video
            // The listener is called at once, yet the method returns false, so the return value
            // does not show whether the user was rewarded.
            listener.onRewarded();
            LogUtil.log("TAG", "The rewarded ad wasn't ready yet.");
            loadRewardAd();
        } else {
            LogUtil.log("TAG", "The rewarded ad wasn't ready yet.");
            loadRewardAd();
        }
        return showed;
    }
}
