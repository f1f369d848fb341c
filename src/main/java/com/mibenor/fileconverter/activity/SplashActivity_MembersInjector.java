/*
 * Static setters that fill SplashActivity's @Inject fields, each writing one dependency directly
 * into a package-private field. For that to work, the fields must stay non-private and this class
 * must stay in the same package. SplashActivity calls its component's inject method at the start
 * of onCreate and relies on these fields from then on. The setters here cover all eight injected
 * fields.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.AppOpenAdManager;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.inapp.SubBillingManager;

import dagger.MembersInjector;

public abstract class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  public static void injectInterstitialAdUtil(SplashActivity instance,
      AdmobInterstitialAdUtil interstitialAdUtil) {
    instance.interstitialAdUtil = interstitialAdUtil;
  }

  public static void injectAppOpenAdManager(SplashActivity instance,
      AppOpenAdManager appOpenAdManager) {
    instance.appOpenAdManager = appOpenAdManager;
  }

  public static void injectBannerAdmobAdsUtil(SplashActivity instance,
      BannerBottomAdmobAdsUtil bannerAdmobUtil) {
    instance.bannerAdmobUtil = bannerAdmobUtil;
  }

  public static void injectBannerFbAdsUtil(SplashActivity instance,
      BannerBottomFbAdsUtil fbBannerAdsUtil) {
    instance.fbBannerAdsUtil = fbBannerAdsUtil;
  }

  public static void injectFunctionUtils(SplashActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  /**
   * onCreate checks billingManager for null, so a null value here skips billing setup rather than
   * failing.
   */
  public static void injectSubBillingManager(SplashActivity instance, SubBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectPrefs(SplashActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(SplashActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
