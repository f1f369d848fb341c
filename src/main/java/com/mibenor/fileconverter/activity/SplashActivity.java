/*
 * Launch screen that injects its dependencies when created and resets saved ad and dialog flags.
 * It also restarts billing and the app-open ad manager with this intent, and counts the open.
 * Users without every module purchased get two banner ads plus a prepared main bottom ad.
 * Purchasers skip straight to the next screen once their splash count exceeds a remote threshold.
 * SplashAnimationUtils drives the animation; banners pause and resume with the lifecycle and also
 * pause when the animation starts.
 */
package com.mibenor.fileconverter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.AppOpenAdManager;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.utils.SplashAnimationUtils;

import javax.inject.Inject;

public class SplashActivity extends Activity implements ViewTreeObserver.OnPreDrawListener {
    public ImageView splashImage;
    public LinearLayout osAdLayout;
    public LinearLayout bottomAdLayout;
    public LinearLayout contentLayout;
    public SplashAnimationUtils animationUtils;
    public static final String TAG = "SplashActivity";
    @Inject
    AppOpenAdManager appOpenAdManager;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    AdmobInterstitialAdUtil interstitialAdUtil;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    Prefs prefs;
    @Inject
    BannerBottomAdmobAdsUtil bannerAdmobUtil;
    @Inject
    BannerBottomFbAdsUtil fbBannerAdsUtil;
    @Inject
    SubBillingManager billingManager;
    /**
     * Both banners stay null for users who own every module, which is why every pause and resume
     * checks for null.
     */
    public AdView topAdView;
    public AdView bottomAdView;

    public void startAnimation(boolean isAppOpenAdVisible) {
        pauseAds();
        // This check is needed because animationUtils is set only in onCreate.
        if (animationUtils != null) {
            animationUtils.startAnimation(isAppOpenAdVisible);
        }
    }

    public void stopAnimation() {
        if (animationUtils != null) {
            animationUtils.stopAnimation();
        }
    }

    /**
     * Returns whether the app-open ad manager reports an ad currently on screen.
     */
    public boolean shouldShowAppOpenAd() {
        return appOpenAdManager.isAdShowing();
    }
    public void openMainActivity() {
        LogUtil.info(TAG,"openMainAct");
        functionUtils.openNextScreen(this,getIntent());
    }
    public final void pauseAds() {
        if (topAdView != null) {
            topAdView.pause();
        }
        if (bottomAdView !=null) {
            bottomAdView.pause();
        }
    }

    /**
     * Each splash launch writes these flags to false, so values saved during an earlier run don't
     * carry into this one.
     */
    public final void resetAdFlags() {
        prefs.saveBoolean("realTimeDbValueRec", false);
        prefs.saveBoolean("openAdVisible", false);
        prefs.saveBoolean("isIntAdVisible", false);
        prefs.saveBoolean("isOpenNextAckCalled", false);
        prefs.saveBoolean("isAppOnStopCalled", false);
        prefs.saveBoolean("isRewardInfoDiaShownOnceCdr", false);
        prefs.saveBoolean("isRewardInfoDiaShownOnceAi", false);
        prefs.saveBoolean("isRewardInfoDiaShownOnceMain", false);

    }


    public final void resumeAds() {
        if (topAdView != null) {
            topAdView.resume();
        }
        if (bottomAdView != null) {
            bottomAdView.resume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConverterApplication.getAppComponent().injectSplashActivity(this);
        // This runs right after injection because prefs must be set before it is used.
        resetAdFlags();
        if (billingManager != null) {
            billingManager.setAutoRenew(true);
            billingManager.relaunchBilling(this);
        }
        // The app-open ad manager is reset and given the launch intent to hold; the same intent is
        // later passed to openNextScreen.
        appOpenAdManager.resetShowingAd();
        appOpenAdManager.setPendingIntent(getIntent());
        appOpenAdManager.onAdStateChanged(false);
        prefs.incrementAckOpenCount(TAG);
        LogAnalyticsEvents.logAckOpen(this.getClass().getSimpleName());

        fbBannerAdsUtil.resetLoadState();
        fbBannerAdsUtil.reloadAds();
        setContentView(R.layout.activity_splash);
        contentLayout = (LinearLayout)findViewById(R.id.content);
        splashImage = (ImageView)findViewById(R.id.img_splash);
        bottomAdLayout = findViewById(R.id.linAdBottom);
        osAdLayout = findViewById(R.id.linAdOs);
        boolean isAllPurchased = prefs.isAllModulePurchased();
        // The helper is created before the purchase branch, so it exists even when a paying user
        // skips ahead.
        animationUtils = new SplashAnimationUtils(this, contentLayout, splashImage, this.getIntent());
        int splashCount = prefs.getSplashOpenCount();
        if (!isAllPurchased) {
            topAdView = bannerAdmobUtil.getSplashOsAd();
            bannerAdmobUtil.createOsAd(osAdLayout, topAdView);
            bottomAdView = bannerAdmobUtil.getSplashBottomAd(this);
            bannerAdmobUtil.createOsAd(bottomAdLayout, bottomAdView);
            bannerAdmobUtil.createMainBottomAd(this);
        } else {
            // Paid users skip the splash screen once it has been shown often enough
            if (splashCount > remoteConfig.getSplashScreenCountForPaidUser()) {
                // Example: with a threshold of 3, counts 0 to 3 show the splash and increment the
                // count. From count 4 on, the screen is skipped, and the early return means the
                // count stops growing.
                functionUtils.openNextScreen(this,getIntent());
                return;
            }
        }
        // Reached on every launch by users who haven't bought every module, and by purchasers
        // still within the threshold.
        prefs.setSplashOpenCount(splashCount + 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        pauseAds();
        super.onPause();
    }

    @Override
    public boolean onPreDraw() {
        // The listener removes itself first so the animation plays once, and returning true lets
        // that frame draw.
        animationUtils.getViewTreeObserver().removeOnPreDrawListener(this);
        animationUtils.playSplashAnimation();
        return true;
    }

    @Override
    public void onResume() {
        // Resuming and pausing the banner views follows the activity lifecycle, so the banners
        // don't keep refreshing while the screen is hidden.
        resumeAds();
        super.onResume();
    }
}
