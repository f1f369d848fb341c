/*
 * Loads and shows Google Mobile Ads app open ads as the app process moves between foreground and
 * background, using the process lifecycle observer registered in the constructor. onStart calls
 * showAdIfAvailable on the current activity. That method runs a chain of gates and then either
 * shows the cached ad or calls fetchAd with showOnLoad set, so onAdLoaded can call
 * showAdIfAvailable again once the ad arrives. onStop and each dismissal start a fetch with
 * skipShowAfterFetch. appOpenAd, isAdLoaded and loadTime describe the cached ad, while
 * isSplashFlow, currentActivity and pendingIntent steer what happens after an ad shown on the
 * splash screen closes.
 */
package com.mibenor.fileconverter.common.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.mibenor.fileconverter.activity.ConvertedFilesActivity;
import com.mibenor.fileconverter.activity.ListFoldersActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.SplashActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.AdDetailsModel;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfigUtil;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import io.reactivex.subjects.PublishSubject;

import java.util.Date;

import javax.inject.Inject;

/** Handle app open ads */
public class AppOpenAdManager extends BaseAdsUtil implements DefaultLifecycleObserver {

  private static final String TAG = "AppOpenAdManager";
  /**
   * Filled by the app component's injectAppOpenAdManager call in the constructor, so they stay
   * null until that first line runs; the MembersInjector in this package writes these same fields.
   */
  @Inject Prefs prefs4;
  @Inject FunctionUtils functionUtils4;
  @Inject AdsDisableUtil adsDisableUtil;

  /**
   * Activity the latest show attempt targeted; onAdLoaded reuses it for a show after fetch, and
   * the full-screen callbacks finish it or send splash actions to it.
   */
  public Activity currentActivity;

  /**
   * Empty until ensureAdUnitId copies it from the ad details model; once set it is not refreshed.
   */
  public String adUnitId;

  /**
   * Set by onAdLoaded and nulled on dismissal, which makes isAdAvailable false until the next
   * successful load.
   */
  private AppOpenAd appOpenAd = null;
  /**
   * True from onAdShowedFullScreenContent until dismissal or resetShowingAd; while it is true,
   * showAdIfAvailable fetches instead of showing.
   */
  private boolean isShowingAd = false;

  /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
  private long loadTime = 0;

  /**
   * Set only by onAdLoaded; cleared on show, dismissal, show failure, load failure, expiry, and
   * before showAdIfAvailable fetches.
   */
  public boolean isAdLoaded = false;
  /**
   * Reset to false at the start of each showAdIfAvailable call and set true just before
   * appOpenAd.show, so it reports whether the latest call started a show.
   */
  public boolean adShowing;

  /**
   * True when the latest showAdIfAvailable call ran on SplashActivity; it selects the splash
   * install-date pref and prefixes the ForMode analytics events with Splash.
   */
  public boolean isSplashFlow = false;
  /**
   * Next screen for the splash flow; the dismiss callback opens it, then clears it.
   */
  public Intent pendingIntent;
  public Application application;
  @Inject AppInfoUtil appInfoUtil;
  public boolean isFetchPending = false;
  /**
   * Set when showAdIfAvailable had to fetch; the next call mutes its early analytics, logs the
   * after-fetch events if it shows, and clears the flag.
   */
  public boolean isFetchRequested = false;
  /**
   * Checked by all four log helpers; fetchAd turns it off and showAdIfAvailable turns it back on
   * unless isFetchRequested is set.
   */
  public boolean isAnalyticsEnabled = true;
  /**
   * Emits true on each successful load and false on each failed load from the load callback.
   */
  private final PublishSubject adLoadSubject;
  /**
   * Values passed as showOnLoad: onStop and dismissal fetch with skipShowAfterFetch, and the fetch
   * from showAdIfAvailable uses showAdAfterFetch.
   */
  public static boolean skipShowAfterFetch = false;
  public static boolean showAdAfterFetch = true;
  public AdDetailsModel adDetails;

  /**
   * Constructor.
   */
  public AppOpenAdManager(Application application) {
    // Injection runs first, so the injected fields are set before the observer is registered and
    // its callbacks can run.
    ConverterApplication.getAppComponent().injectAppOpenAdManager(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    this.application = application;
    // The ad unit id is resolved once here, and fetchAd checks it again later.
    ensureAdUnitId();
    adLoadSubject = PublishSubject.create();
  }

  /**
   * Check whether the ad was loaded less than n hours ago.
   */
  private boolean isLoadTimeWithinLimit() {
    // The expiry window comes from remote config in hours. Example: 4 hours gives 4 × 3600000 =
    // 14400000 ms, so an ad loaded 14400001 ms ago is expired. A zero or negative value fails
    // every check, and while loadTime is still 0 the difference is the whole epoch time.
    long numHours = RemoteConfigUtil.getLong("openAdsExpireTimeInHours");
    LogUtil.info(TAG, "openAdsExpireTimeInHours:" + numHours);
    LogUtil.info(TAG, "wasLoadTimeLessThanNHoursAgo() start");
    LogUtil.info(TAG, "numHours" + numHours);
    long dateDifference = (new Date()).getTime() - this.loadTime;
    long numMilliSecondsPerHour = 3600000;
    boolean value = (dateDifference < (numMilliSecondsPerHour * numHours));

    LogUtil.info(TAG, "wasLoadTimeLessThanNHoursAgo (true means ad is valid, not expired):" + value);
    LogUtil.info(TAG, "wasLoadTimeLessThanNHoursAgo() end");
    return value;
  }

  /**
   * Check if ad exists and can be shown.
   *
   * @return boolean
   */
  public boolean isAdAvailable() {
    LogUtil.info(TAG, "isAdAvailable() start");
    boolean isLoadTimeWithinLimit = isLoadTimeWithinLimit();
    // Side effect: an expired ad clears isAdLoaded, so the next fetchAd loads a new one instead
    // of keeping the stale one.
    if (!isLoadTimeWithinLimit) {
      LogUtil.info(TAG, "load time more than limit");
      this.isAdLoaded = false;
      logAnalyticsForMode("isAdAvlTimeExpired");
      LogUtil.info(TAG, "isAdAvailable() : Time expired");
    } else {
      LogUtil.info(TAG, "isAdAvailable() : WithinTimeLimit");
      logAnalyticsForMode("isAdAvlWithinTimeLimit");
    }
    // Availability needs all three: a cached ad, the loaded flag and an unexpired load time; the
    // branches below only log which condition held.
    boolean isAdAvailable = this.appOpenAd != null && isAdLoaded && isLoadTimeWithinLimit;

    if (this.appOpenAd == null) {
      logDisabledAnalyticsForMode("isAdAvlAdNull");
      LogUtil.info(TAG, "isAdAvailable() : appOpenAd null");
      LogUtil.info(TAG, "appOpenAd is null");
    } else {
      logAnalyticsForMode("isAdAvlAdNotNull");
      LogUtil.info(TAG, "isAdAvailable() appOpenAd is not null");
    }

    if (isAdLoaded) {
      logAnalyticsForMode("isAdAvlAdLoaded");
      LogUtil.info(TAG, "isAdAvailable() appOpenAd is loaded");
    } else {
      logDisabledAnalyticsForMode("isAdAvlAdNotLoaded");
      LogUtil.info(TAG, "isAdAvailable() appOpenAd not loaded");
    }
    if (isAdAvailable) {
      logAnalyticsForMode("isAdAvlAdAvailable");
      LogUtil.info(TAG, "isAdAvailable() : ad Avl");
    } else {
      logDisabledAnalyticsForMode("isAdAvlAdNotAvailable");
      LogUtil.info(TAG, "isAdAvailable() : ad not Avl");
    }
    LogUtil.info(TAG, "isAdAvailable() end:" + isAdAvailable);
    return isAdAvailable;
  }

  /**
   * Get ad show status
   */
  public boolean isAdShowing() {
    return adShowing;
  }

  /**
   * Create the callback for showing the app open ad.
   *
   * @return FullScreenContentCallback
   */
  private FullScreenContentCallback createFullScreenCallback() {
    // A fresh callback is attached to each ad in onAdLoaded; status only names the analytics
    // event.
    return new FullScreenContentCallback() {

      public String status = "";

      @Override
      public void onAdDismissedFullScreenContent() {
        status = "Dismissed";
        prefs4.saveBoolean("openAdVisible", false);
        LogUtil.info(TAG, "onAdDismissedFullScreenContent");

        // On the splash screen, dismissal drives navigation: the pending next screen opens and the
        // splash activity finishes, unless the splashDismissFromOpenAd pref is off.
        boolean dismissFromOpenAd = prefs4.getBooleanLogged("splashDismissFromOpenAd", true);
        if (isSplashFlow && dismissFromOpenAd) {
          functionUtils4.openNextScreen(currentActivity, pendingIntent);
          currentActivity.finish();
          pendingIntent = null;
        }
        logAnalyticsForMode(status);
        // Dropping the used ad makes isAdAvailable false, so the fetchAd call that follows loads a
        // replacement.
        appOpenAd = null;
        isShowingAd = false;
        isAdLoaded = false;
        fetchAd(skipShowAfterFetch);
      }

      @Override
      public void onAdFailedToShowFullScreenContent(AdError adError) {
        LogUtil.info(TAG, "onAdFailedToShowFullScreenContent");
        // This method is called when fullscreen content failed to show.
        status = "AdFailedShowFullScreen";
        prefs4.saveBoolean("openAdVisible", false);
        isAdLoaded = false;
        boolean dismissFromOpenAd = prefs4.getBooleanLogged("splashDismissFromOpenAd", true);
        // On the splash screen, a failed show falls back to opening the main activity, so
        // navigation still continues.
        if (isSplashFlow && dismissFromOpenAd) {
          handleSplashAction(SplashAction.OPEN_MAIN_ACK);
        }
        prefs4.saveBoolean("openAdVisible", false);
        logAnalyticsForMode(status);
      }

      @Override
      public void onAdShowedFullScreenContent() {
        status = "AdShowedFullScreen";
        prefs4.saveBoolean("isOpenAdShownOnce", true);
        logAnalyticsForMode(status);
        // Marks the ad as on screen; isAdLoaded is cleared so the same ad is not offered again.
        isShowingAd = true;
        isAdLoaded = false;
      }
    };
  }

  /**
   * Check if conditions are satisfied for showing the open ad on splash.
   */
  public boolean canShowOnSplash(boolean isLightRollBackAllowed) {
    LogUtil.info(TAG, "isConSatForShowingOpenAdOnSplash() start");
    boolean isConSatForShowingOpenAdOnSplash = true;

    boolean isOpeAdForSplashEnbled =
            prefs4.getBooleanLogged("splashShowOpenAds", true);

    // The splash open count must exceed 1 (count 1 fails, count 2 passes), but the result only
    // uses this for installs since the cutoff date checked below.
    long splashCount = prefs4.getSplashOpenCount();
    boolean isSplashCountSatisfied = true;
    if (splashCount <= 1) {
      isSplashCountSatisfied = false;
      LogAnalyticsEvents.logEvent("OpenAdsRetSplashCountLess");
    }

    String openAdsShowAfterInstallOnSplash = "02/03/2023";

    // The splash count only matters for installs after this date
    if (appInfoUtil.isInstalledSince(openAdsShowAfterInstallOnSplash)) {
      isConSatForShowingOpenAdOnSplash = isSplashCountSatisfied;
    }

    // The splashShowOpenAds pref overrides the count check and forces false;
    // isLightRollBackAllowed only controls whether that is logged.
    if (!isOpeAdForSplashEnbled) {
      LogUtil.info(TAG, "splash open ads disabled from db");
      isConSatForShowingOpenAdOnSplash = false;
      if (isLightRollBackAllowed) {
        logDisabledAnalyticsForMode("Disabled");
      }

    }

    LogUtil.info(TAG, "splash open ad con return value :" + isConSatForShowingOpenAdOnSplash);
    LogUtil.info(TAG, "isConSatForShowingOpenAdOnSplash() end");
    return isConSatForShowingOpenAdOnSplash;
  }

  /**
   * Returns true unless interstitials are on and the activity is one of the three file screens.
   * There the stored file count must reach the limit: with the default limit 1, a count of 0
   * blocks and 1 allows. A null activity fails every instanceof test and gets true.
   */
  public boolean shouldShowForActivity(
      @Nullable Activity appOpenAdLastDisplayedOnActivity) {
    if (functionUtils4.shouldShowInterstitial() == false) {
      return true;
    }

    if ((appOpenAdLastDisplayedOnActivity instanceof MatchingFilesActivity)
        || (appOpenAdLastDisplayedOnActivity instanceof ListFoldersActivity)
        || (appOpenAdLastDisplayedOnActivity instanceof ConvertedFilesActivity)) {
      int fileCountOnCurAck = this.prefs4.getIntLogged("fileCountOnCurAck", 0);
      int defAdFlagFileCount = this.prefs4.getIntLogged("adFlagFileCountLimit", 1);

      return (fileCountOnCurAck >= defAdFlagFileCount);
    }

    return true;
  }

  /**
   * Show the ad if one isn't already showing.
   */
  public boolean showAdIfAvailable(final Activity that) {
    LogUtil.info(TAG, " showAdIfAvailable () start");
    // Analytics are muted for this call when an earlier call already started a fetch.
    isAnalyticsEnabled = true;
    if (isFetchRequested) {
      isAnalyticsEnabled = false;
    }

    LogUtil.info(TAG, "showAdIfAvailable() start");
    adShowing = false;
    currentActivity = that;
    // Falls back to the tracked current activity when the caller passes null.
    if (currentActivity == null) {
      currentActivity = functionUtils4.getCurrentActivity();
    }

    if (currentActivity == null) {
      LogUtil.info(TAG, "showAdIfAvailable()  cur ack is null");
      logAnalytics("ShowAdCurAckNull");
      return false;
    }
    String currentActivityName = currentActivity.getClass().getSimpleName();
    // These three gates run in order, and the first that fails returns false without fetching:
    // per-activity disable, file-count limit, then purchase of all modules.
    if (this.adsDisableUtil.isOpenDisabled(currentActivityName)) {
      logDisabledAnalytics("DisOnAck" + currentActivityName);
      return false;
    }

    if (this.shouldShowForActivity(currentActivity) == false) {
      logDisabledAnalytics("FileCountLess" + currentActivityName);
      return false;
    }

    boolean isAllModulesPurchased =
        this.prefs4.isAllModulePurchased();
    if (isAllModulesPurchased) {
      LogUtil.info(TAG, "showAdIfAvailable()  return paid user");
      logAnalytics("AllModPurchased");
      return false;
    }

    if (currentActivity != null) {
      isSplashFlow = currentActivity instanceof SplashActivity;
    } else {
      isSplashFlow = false;
    }

    if (isSplashFlow) {
      logAnalytics("ShowCalledFromSplash");
    } else {
      logAnalytics("ShowCalled");
    }

    // isOpenAdsEnabled reads a splash-specific pref when isSplashFlow is set, so isSplashFlow must
    // be set before this call.
    boolean isOpenActivated = isOpenAdsEnabled();
    boolean isOpenActivityFromToolIsOn =
        this.prefs4.getBooleanLogged("openFileChooserUsed", false);
    boolean isIntAdVisible =
        prefs4.getBooleanLogged("isIntAdVisible", false);

    // Blocked while open ads are off, an interstitial is visible or the file chooser is in use;
    // adShowing is still false here, so these paths return false without fetching.
    if (!isOpenActivated || isIntAdVisible || isOpenActivityFromToolIsOn) {
      if (isIntAdVisible) {
        LogUtil.info(TAG, "showAdIfAvailable()  return int ad visible");
        logDisabledAnalyticsForMode("IntAdVisible");
      }
      if (!isOpenActivated) {
        LogUtil.info(TAG, "showAdIfAvailable() return open ads disabled");
      }

      if (isOpenActivityFromToolIsOn) {
        LogUtil.info(TAG, "showAdIfAvailable() return file chooser used");
        logDisabledAnalyticsForMode("OpenFileChooserUsed");
      }

      return adShowing;
    } else if (isSplashFlow) {
      if (!canShowOnSplash(true)) {
        LogUtil.info(TAG, "showAdIfAvailable() con not satisfied for splash");
        LogUtil.info(TAG, "return");
        return adShowing;
      }
    }

    boolean isAdAvailable = isAdAvailable();

    LogUtil.info(TAG, "is open ad avl:" + isAdAvailable + " isShowingAd:" + isShowingAd);

    // An ad already on screen, or a missing or expired one, leads to a fetch with
    // showAdAfterFetch, so onAdLoaded can call back into this method; INC_SPLASH_TIMEOUT stops the
    // splash animation meanwhile.
    if (isShowingAd || !isAdAvailable) {
      LogUtil.info(TAG, "showAdIfAvailable() else case fetch ad");
      LogUtil.debug(TAG, "Can not show ad.");
      isAdLoaded = false;
      isFetchRequested = true;
      handleSplashAction(SplashAction.INC_SPLASH_TIMEOUT);
      fetchAd(showAdAfterFetch);
    } else {
      LogUtil.debug(TAG, "Will show ad.");
      boolean isAckAlive = isActivityAlive(currentActivity);
      LogUtil.info(TAG, "isAckAlive:" + isAckAlive);

      if (isAckAlive) {
        if (isSplashFlow) {
          // If the splash screen already moved on, the call returns false, because an ad shown now
          // would appear over the next screen.
          boolean isOpenNextAckCalled =
              prefs4.getBooleanLogged("isOpenNextAckCalled", false);
          if (isOpenNextAckCalled) {
            return false;
          }
          // Resets the splash return counter, and CANCEL_HANDLER_PAUSE_ADS makes the splash call
          // startAnimation(true).
          prefs4.saveInt("countSplashOpenAdsIntervalReturn", 0);
          handleSplashAction(SplashAction.CANCEL_HANDLER_PAUSE_ADS);
          logAnalytics("SplashShown");
        }
        adShowing = true;
        LogUtil.info(TAG, "showAdIfAvailable() show called");
        if (isFetchRequested) {
          isAnalyticsEnabled = true;
          if (isSplashFlow) {
            logAnalytics("SplashShownAfterFetchFrmShow");
          } else {
            logAnalytics("ShownAfterFetchFrmShow");
          }
        }

        // Set the activity as callbacks are required to show
        // the ad and get needed callbacks like onAdDismissedFullScreenContent.
        appOpenAd.show(currentActivity);
      } else {
        LogUtil.info(TAG, "showAdIfAvailable()  ack not alive");
      }
      // Cleared on both branches, so later calls log their analytics normally again.
      isFetchRequested = false;
    }
    LogUtil.info(TAG, "showAdIfAvailable() end");
    return adShowing;
  }

  /**
   * Sets pendingIntent for next screen while splash
   *
   * @param pendingIntent
   */
  public void setPendingIntent(Intent pendingIntent) {
    this.pendingIntent = pendingIntent;
  }

  /**
   * Marks isShowingAd flag as false
   *
   */
  public void resetShowingAd() {
    this.isShowingAd = false;
  }

  /**
   * Backgrounding preloads an ad for the next onStart and resets isOpenAdShownOnce.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onStop() {
    LogUtil.info(TAG, "app onStop called");
    logAnalytics("AppOnStopCalled");
    fetchAd(skipShowAfterFetch);
    this.prefs4.saveBoolean("isOpenAdShownOnce", false);
    LogUtil.info(TAG, "onStop");
  }


  public boolean isActivityAlive(Activity activity) {
    // Null counts as not alive, so handleSplashAction can pass a null splash reference here.
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  public void onAdStateChanged(boolean isLoaded) {}

  /**
   * Request an ad.
   *
   */
  public void fetchAd(boolean showOnLoad) {
    // Analytics stay off for the whole fetch, including the isAdAvailable checks, until
    // showAdIfAvailable turns them back on.
    LogUtil.info(TAG, "end");
    LogUtil.info(TAG, "open ads fetchAd() start");
    isAnalyticsEnabled = false;

    // Loading is skipped, and showOnLoad ignored, when a valid ad is cached, all modules are
    // purchased, or open ads are disabled.
    boolean isOpenActivated = isOpenAdsEnabled();
    boolean isAllModuleInstalled =
        prefs4.isAllModulePurchased();

    if (isAdAvailable() || isAllModuleInstalled || !isOpenActivated) {
      LogUtil.info(
          TAG,
          "open ads return:"
              + " isAdAvl:"
              + isAdAvailable()
              + " :isAllModulePurchased:"
              + isAllModuleInstalled
              + " :isOpenAdsDisabled:"
              + (!isOpenActivated));

      return;
    }

    AdRequest request = buildAdRequest();
    ensureAdUnitId();
    // A load starts only when the flag is clear or the cached ad has expired; otherwise nothing is
    // requested.
    boolean isLoadTimeLessThanHours = isLoadTimeWithinLimit();
    LogUtil.info(
        TAG,
        "open ads fetchAd() isLoadTimeLessThanHours: "
            + isLoadTimeLessThanHours
            + " isAdLoaded :"
            + isAdLoaded);
    // Falls back to the application singleton when the constructor received null.
    if (application == null) {
      application = ConverterApplication.getInstance();
    }
    if (!isAdLoaded || !isLoadTimeLessThanHours) {
      AppOpenAd.load(
          application,
          adUnitId,
          request,
          AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
          new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
              // A failed load leaves appOpenAd as it was but clears isAdLoaded, so isAdAvailable
              // stays false until a later load succeeds; adLoadSubject emits false.
              super.onAdFailedToLoad(loadAdError);
              LogUtil.info(TAG, "Open ad onAdFailedToLoad");
              isAdLoaded = false;
              if (loadAdError != null) {
                LogUtil.info(TAG, "open ad failed to load" + loadAdError.getCode());
              }

              LogAnalyticsEvents.logAppOpenAds("FailToLoad");
              adLoadSubject.onNext(false);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
              super.onAdLoaded(ad);
              LogUtil.info(TAG, "open ad loaded:");
              // Flag, ad, callback and loadTime are all set before adLoadSubject emits and before
              // the optional show, so isAdAvailable already passes inside showAdIfAvailable.
              isAdLoaded = true;
              LogAnalyticsEvents.logAppOpenAds("Loaded");
              appOpenAd = ad;
              appOpenAd.setFullScreenContentCallback(createFullScreenCallback());
              loadTime = (new Date()).getTime();
              adLoadSubject.onNext(true);
              // Only fetches started with showOnLoad true show here, and the
              // isShowOpenAdAfterFetch remote flag can still prevent it; the show targets
              // currentActivity.
              if (showOnLoad) {
                boolean isShowOpenAdAfterFetch =
                    RemoteConfigUtil.getBoolean("isShowOpenAdAfterFetch");
                if (isShowOpenAdAfterFetch) {
                  LogAnalyticsEvents.logAppOpenAds("ShownFromOnAdLoaded");
                  LogUtil.info(TAG, "Try To Show Ad From OnLoad");
                  showAdIfAvailable(currentActivity);
                } else {
                  LogAnalyticsEvents.logAppOpenAds("ShowAdOnLoadedDisFromConfig");
                }
              }
            }
          });
    } else {
      LogUtil.info(TAG, "Else case");
    }
  }

  /**
   * Requests that handleSplashAction forwards to SplashActivity, each mapped to one of its
   * methods.
   */
  public enum SplashAction {
    CANCEL_HANDLER_PAUSE_ADS,
    OPEN_MAIN_ACK,
    INC_SPLASH_TIMEOUT,
    ;

    SplashAction() {}
  }

  /**
   * Forwards the action to the splash screen if it is the current activity.
   *
   * @param splashAction
   */
  private void handleSplashAction(SplashAction splashAction) {
    Activity activity = currentActivity;
    SplashActivity splashActivity = null;
    // Actions are dropped unless the current activity is a splash screen that is neither finishing
    // nor destroyed; for any other activity splashActivity stays null and isActivityAlive returns
    // false.
    if (activity != null && activity instanceof SplashActivity) {
      splashActivity = (SplashActivity) activity;
    }

    if (!isActivityAlive(splashActivity)) {
      return;
    }

    switch (splashAction) {
      case CANCEL_HANDLER_PAUSE_ADS:
        splashActivity.startAnimation(true);
        break;
      case OPEN_MAIN_ACK:
        splashActivity.openMainActivity();
        break;
      case INC_SPLASH_TIMEOUT:
        splashActivity.stopAnimation();
        break;
    }
  }

  /**
   * All four log helpers return early when isAnalyticsEnabled is off. The Disabled variants write
   * to the open-ads-return log, and the ForMode variants prefix Splash during the splash flow, so
   * Dismissed becomes SplashDismissed.
   */
  private void logAnalytics(String openAdsEnabledEvent) {
    if (!isAnalyticsEnabled) {
      return;
    }
    LogAnalyticsEvents.logAppOpenAds(openAdsEnabledEvent);
  }

  private void logDisabledAnalytics(String openAdsEnabledEvent) {
    if (!isAnalyticsEnabled) {
      return;
    }
    LogAnalyticsEvents.logOpenAdsReturn(openAdsEnabledEvent);
  }

  private void logAnalyticsForMode(String openAdsEnabledEvent) {
    if (!isAnalyticsEnabled) {
      return;
    }
    if (isSplashFlow) {
      openAdsEnabledEvent = "Splash" + openAdsEnabledEvent;
    }
    LogAnalyticsEvents.logAppOpenAds(openAdsEnabledEvent);
  }

  private void logDisabledAnalyticsForMode(String disEvent) {
    if (!isAnalyticsEnabled) {
      return;
    }
    if (isSplashFlow) {
      disEvent = "Splash" + disEvent;
    }
    LogAnalyticsEvents.logOpenAdsReturn(disEvent);
  }

  private boolean isOpenAdsEnabled() {
    LogUtil.info(TAG, "isOpenAdsE()");
    // Pref switch checked first; its default of true keeps ads on when no value was saved.
    boolean isOpenAdsEnabledFromRealtimeDb = this.prefs4.getBooleanLogged("isOpenAdsE", true);

    if (!isOpenAdsEnabledFromRealtimeDb) {
      logDisabledAnalytics("DisFromRealtimeDbInApp");
      LogUtil.info(TAG, "Open ads disabled from real time db");
      LogUtil.info(TAG, "isOpenAdsE() disable from realtime db");
      return false;
    }

    // Install-date cutoff: installs since the stored date get no open ads. The splash flow reads
    // its own pref, and both fall back to a default date when unset.
    String openAdsEnabledBeforeInstallDate =
            this.prefs4.getStringLogged("showOpenAdsBefInstallDate", "18/04/2035");
    if (isSplashFlow) {
      openAdsEnabledBeforeInstallDate =
              this.prefs4.getStringLogged("splashOpenAdsBefInstallDate", "18/04/2035");
      LogUtil.info(TAG, "open ad splash date limit: " + openAdsEnabledBeforeInstallDate);
    } else {
      LogUtil.info(TAG, "open ad  date limit: " + openAdsEnabledBeforeInstallDate);
    }

    if (this.appInfoUtil.isInstalledSince(openAdsEnabledBeforeInstallDate)) {
      logDisabledAnalyticsForMode("DisabledInsAftDate");
      LogUtil.info(TAG, "Open ads disabled as app installed after date");
      LogUtil.info(TAG, "isOpenAdsE() disable  app install after date");
      return false;
    }

    // Past both checks the method returns true.
    logAnalyticsForMode("EnabledInsBefDate");

    logAnalytics("Enabled");

    if (isSplashFlow) {
      LogUtil.info(TAG, "Open ads splash enabled");
    } else {
      LogUtil.info(TAG, "Open ads  enabled");
    }

    boolean value = true;
    LogUtil.info(TAG, "isOpenAdsE() value:" + value);
    return value;
  }

  /** Ensure ad unit id */
  private void ensureAdUnitId() {
    // Resolves only when the id is null or empty, so once an id is set, later changes to the ad
    // details model are not picked up.
    if (TextUtils.isEmpty(adUnitId)) {
      adDetails = refreshAdDetailsModel();
      this.adUnitId = adDetails.getAppOpenAd();
    }
  }

  /**
   * Shows the ad if one isn't already showing.
   */
  @Override
  public void onStart(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStart(owner);
    LogUtil.info(TAG, "app onStart start");
    LogAnalyticsEvents.logAppOpenAds("AppOnStartCalled");
    // Each return to the foreground tries to show on whichever activity functionUtils4 reports as
    // current; the result overwrites adShowing.
    adShowing = showAdIfAvailable(functionUtils4.getCurrentActivity());
    LogUtil.info(TAG, "onStart end");
  }

  /**
   * Logs onResume.
   *
   * @param owner the lifecycle owner marked onResume.
   */
  @Override
  public void onResume(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onResume(owner);
    LogUtil.debug(TAG, "onResume");
  }

  /**
   * Default onPause with no implementation.
   *
   * @param owner the lifecycle owner marked onPause.
   */
  @Override
  public void onPause(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onPause(owner);
  }

  /**
   * Default onCreate with no implementation.
   *
   * @param owner the lifecycle owner marked onCreate.
   */
  @Override
  public void onCreate(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onCreate(owner);
  }

  /**
   * Logs the app stop and fetches a new ad.
   *
   * @param owner the lifecycle owner marked onStop.
   */
  @Override
  public void onStop(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onStop(owner);
    LogUtil.info(TAG, "app onStop called");
    logAnalytics("AppOnStopCalled");
    // Preloads without showing, so an ad may be ready at the next onStart, and clears
    // isOpenAdShownOnce.
    fetchAd(skipShowAfterFetch);
    this.prefs4.saveBoolean("isOpenAdShownOnce", false);
    LogUtil.info(TAG, "onStop");
  }

  /**
   * Default onDestroy with no implementation.
   *
   * @param owner the lifecycle owner marked onDestroy.
   */
  @Override
  public void onDestroy(@NonNull LifecycleOwner owner) {
    DefaultLifecycleObserver.super.onDestroy(owner);
  }

  /** Build adRequest */
  private AdRequest buildAdRequest() {
    // Plain request with no extras; fetchAd builds a new one for every load attempt.
    return new AdRequest.Builder().build();
  }
}
