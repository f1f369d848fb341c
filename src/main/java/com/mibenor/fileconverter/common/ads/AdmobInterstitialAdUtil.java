package com.mibenor.fileconverter.common.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import javax.inject.Inject;

/**
 * Keeps one loaded interstitial per tag and starts a reload after each show. It does nothing once
 * all modules are purchased.
 */
public class AdmobInterstitialAdUtil extends BaseAdsUtil {

    public static final String TAG = AdmobInterstitialAdUtil.class.getName();
    @Inject
    Prefs prefs3;
    public boolean isPaidVersion = false;

    public InterstitialAd ackOpenAd;
    public InterstitialAd preloadedAckAd;
    public InterstitialAd checkboxClickAd;
    public InterstitialAd conSuccessAd;
    public int sessionShownCount = 0;
    @Inject
    FbInterstitialAdUtil fbInterstitialAdUtil;
    @Inject
    AdsDisableUtil adsDisableUtil;

    public enum AdsTag {
        ACK_OPEN,
        CHECKBOX_CLICK,
        CON_SCCESS;

        public static AdsTag[] getAllTags() {
            return new AdsTag[] { ACK_OPEN, CHECKBOX_CLICK, CON_SCCESS };
        }
    }

    public AdmobInterstitialAdUtil() {
        ConverterApplication.getAppComponent().injectAdmobInterstitialAdUtil(this);
        // Purchase state is read again before each load and show, so a later purchase takes effect
        // without a new instance.
        isPaidVersion = prefs3.isAllModulePurchased();
    }

    /**
     * A null ad clears the slot. A callback is attached only to a real ad.
     */
    public final void storeAd(AdsTag tag, InterstitialAd ad) {
        if (tag == AdsTag.ACK_OPEN) {
            ackOpenAd = ad;
        } else if (tag == AdsTag.CON_SCCESS) {
            conSuccessAd = ad;
        } else if (tag == AdsTag.CHECKBOX_CLICK) {
            checkboxClickAd = ad;
        }
        if (ad != null) {
            attachFullScreenCallback(tag, ad);
        }
    }

    /**
     * ACK_OPEN uses the default new-screen unit, and each other tag picks its own unit.
     */
    public final String getAdUnitId(AdsTag tag) {
        String adUnitId = adDetailsModel.getIntOnNewScreenOpen();
        if (tag == AdsTag.CON_SCCESS) {
            adUnitId = adDetailsModel.getIntOnConSuccess();
        } else if (tag == AdsTag.CHECKBOX_CLICK) {
            adUnitId = adDetailsModel.getIntOnShareClick();
        }
        return adUnitId;
    }

    /**
     * Same mapping as getAdUnitId: ACK_OPEN keeps the default slot.
     */
    public InterstitialAd getAdForTag(AdsTag tag) {
        InterstitialAd storedAd = ackOpenAd;
        if (tag == AdsTag.CON_SCCESS) {
            storedAd = conSuccessAd;
        } else if (tag == AdsTag.CHECKBOX_CLICK) {
            storedAd = checkboxClickAd;
        }
        return storedAd;
    }

    public void loadInterstitial(AdsTag tag) {
        isPaidVersion = prefs3.isAllModulePurchased();
        if (isPaidVersion) return;

        logAdEvent("loadIntAd", tag);

        String adUnitId = getAdUnitId(tag);
        InterstitialAd.load(ConverterApplication.getInstance(), adUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {

                        logAdEvent("onAdLoaded", tag);
                        storeAd(tag, ad);
                        LogUtil.error(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                        logAdEvent("onAdFailedToLoad", tag);
                        // A failed load empties the slot, so the next ensureLoaded call tries
                        // again.
                        storeAd(tag, null);
                        if (loadAdError != null) {
                            LogUtil.error(TAG, loadAdError.getMessage());
                            int errorCode = loadAdError.getCode();
                            LogAnalyticsEvents.logAdmobEvent("FailToLoad", true);
                            // Network and no-fill failures log an extra event on top of the
                            // generic FailToLoad.
                            if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                                LogAnalyticsEvents.logAdmobEvent("FailToLoadNetError"
                                        , true);
                            } else if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                                LogAnalyticsEvents.logAdmobEvent("FailToLoadNoFill"
                                        , true);
                            }
                        }
                        LogUtil.error(TAG, "ad failed to load");
                    }
                });
    }

    public void logShownCountInSession() {
        // The count is part of the event name. For example, three shows logs
        // IntAdsShownInSession3.
        LogAnalyticsEvents.logEvent("IntAdsShownInSession" + sessionShownCount);
    }

    public final void logTagEvent(AdsTag tag) {
        String tagName = "AckOpen";
        switch (tag) {
            case CHECKBOX_CLICK:
                tagName = "ChkboxClick";
                break;
            case CON_SCCESS:
                tagName = "ConSuccess";
                break;
        }
        LogAnalyticsEvents.logIntAdDis(tagName);
    }

    // Intentionally does nothing.
    public final void logAdEvent(String event, AdsTag tag) {
    }

    /**
     * Loads only when the tag's slot is empty, so an ad that is already loaded is never replaced.
     */
    public void ensureLoaded(AdsTag tag) {
        isPaidVersion = prefs3.isAllModulePurchased();
        if (isPaidVersion) return;
        InterstitialAd ad = getAdForTag(tag);
        if (ad == null) {
            loadInterstitial(tag);
        }
    }

    /**
     * Drops all held ads and the session count. Ads must be loaded again before any can be shown.
     */
    public void reset() {
        sessionShownCount = 0;
        ackOpenAd = null;
        preloadedAckAd = null;
        checkboxClickAd = null;
        conSuccessAd = null;
    }

    public final void attachFullScreenCallback(AdsTag tag, InterstitialAd ad) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                logAdEvent("onAdShowedFullScreenContent", tag);
                // isIntAdVisible is true while an ad is on screen. Dismissal or a failed show sets
                // it back to false.
                prefs3.saveBoolean("isIntAdVisible", true);
                logTagEvent(tag);
                sessionShownCount++;
                // A shown ad is not kept, so the slot is emptied and a fresh load for the same tag
                // starts right away.
                storeAd(tag, null);
                ensureLoaded(tag);
                LogUtil.debug("TAG", "The ad was shown.");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                LogAnalyticsEvents.logIntAdDis("FailedShowFullScreenCon");
                prefs3.saveBoolean("isIntAdVisible", false);
                // An ad that failed to show is not kept either.
                storeAd(tag, null);
                ensureLoaded(tag);
                LogUtil.debug("TAG", "The ad failed to show.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                prefs3.saveBoolean("isIntAdVisible", false);
                LogUtil.debug("TAG", "The ad was dismissed.");
            }
        });
    }

    public boolean showInterstitial(Activity activity, AdsTag tag) {
        LogUtil.error(TAG, "showInt() start");
        logAdEvent("showInt", tag);
        // Skipped while openAdVisible reports another full-screen ad on screen.
        if (prefs3.getBooleanLogged("openAdVisible", false)) return false;
        isPaidVersion = prefs3.isAllModulePurchased();
        if (isPaidVersion) {
            LogUtil.error(TAG, "return paid version");
            return false;
        }
        if (activity == null) {
            return false;
        }
        String activityClass = activity.getClass().getSimpleName();
        // Interstitials can be turned off per activity, keyed by simple class name.
        if (adsDisableUtil.isInterstitialDisabled(activityClass)) {
            LogAnalyticsEvents.logIntAdRet("DisOnAck" + activityClass);
            return false;
        }
        InterstitialAd ad = getAdForTag(tag);
        // For ACK_OPEN, a preloaded ack ad takes priority. It is not cleared after showing.
        if (tag == AdsTag.ACK_OPEN && preloadedAckAd != null) {
            preloadedAckAd.show(activity);
            return true;
        } else if (ad == null) {
            ensureLoaded(tag);
            if (ackOpenAd != null) {
                LogAnalyticsEvents.logIntAdDis("ReqAdNotLoadedDefShown");
                ackOpenAd.show(activity);
                return true;
            }
            return false;
        } else {
            ad.show(activity);
            return true;
        }
    }
}
