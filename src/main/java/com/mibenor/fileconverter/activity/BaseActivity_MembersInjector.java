/*
 * Assigns dependencies straight onto a BaseActivity instance through static methods, one for each
 * of BaseActivity's eleven @Inject fields. Being in the same package lets it write the
 * package-private interstitialAdUtil and adsDisableUtil fields. Each method is a plain field write
 * with no null check, so a later call replaces the earlier value.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;
import com.mibenor.fileconverter.common.ads.IsShowAdsUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

  /**
   * onCreate reads prefs right after injection (locale, purchase flags), so this field must be set
   * before those reads.
   */
  public static void injectPrefs(BaseActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(BaseActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectBannerAdmobAdsUtil(BaseActivity instance,
      BannerBottomAdmobAdsUtil bannerAdmobAdsUtil) {
    instance.bannerAdmobAdsUtil = bannerAdmobAdsUtil;
  }

  public static void injectInterstitialAdUtil(BaseActivity instance,
      AdmobInterstitialAdUtil interstitialAdUtil) {
    instance.interstitialAdUtil = interstitialAdUtil;
  }

  public static void injectBannerFbAdsUtil(BaseActivity instance,
      BannerBottomFbAdsUtil bannerFbAdsUtil) {
    instance.bannerFbAdsUtil = bannerFbAdsUtil;
  }

  public static void injectFunctionUtils(BaseActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectOpenActivityUtil(BaseActivity instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void injectAppInfoUtil(BaseActivity instance, AppInfoUtil appInfoUtil) {
    instance.appInfoUtil = appInfoUtil;
  }

  public static void injectIsShowAdsUtil(BaseActivity instance, IsShowAdsUtil isShowAdsUtil) {
    instance.isShowAdsUtil = isShowAdsUtil;
  }

  public static void injectDialogUtils(BaseActivity instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectAdsDisableUtil(BaseActivity instance, AdsDisableUtil adsDisableUtil) {
    instance.adsDisableUtil = adsDisableUtil;
  }
}
