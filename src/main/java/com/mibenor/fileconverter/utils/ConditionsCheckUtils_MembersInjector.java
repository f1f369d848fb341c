/*
 * Static Dagger members-injection helpers for ConditionsCheckUtils, one per @Inject field, each
 * storing the given dependency directly in that field of the instance. The constructor of
 * ConditionsCheckUtils depends on these fields being filled, since it reads functionUtils right
 * after injection. No helper depends on another, so the order of calls does not matter. A repeated
 * call replaces the earlier value.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.OnlineConExtensions;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.eps.EpsUtils;

import dagger.MembersInjector;

public abstract class ConditionsCheckUtils_MembersInjector implements MembersInjector<ConditionsCheckUtils> {
  public static void injectFileUtils(ConditionsCheckUtils instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectFileSizeChecker(ConditionsCheckUtils instance,
      FileSizeCheckerUtil fileSizeChecker) {
    instance.fileSizeChecker = fileSizeChecker;
  }

  public static void injectDialogUtils(ConditionsCheckUtils instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectGsonUtil(ConditionsCheckUtils instance, GSONUtil gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }

  public static void injectFunctionUtils(ConditionsCheckUtils instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectRemoteConfig(ConditionsCheckUtils instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * Fills the second RemoteConfig field separately from injectRemoteConfig, so the two fields may
   * point to the same object or to different ones, depending on what is passed in.
   */
  public static void injectRemoteConfigExtra(ConditionsCheckUtils instance,
      RemoteConfig remoteConfigExtra) {
    instance.remoteConfigExtra = remoteConfigExtra;
  }

  public static void injectRewardAdsUtil(ConditionsCheckUtils instance,
      RewardAdsUtil rewardAdsUtil) {
    instance.rewardAdsUtil = rewardAdsUtil;
  }

  public static void injectPrefs(ConditionsCheckUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectEpsUtils(ConditionsCheckUtils instance, EpsUtils epsUtils) {
    instance.epsUtils = epsUtils;
  }

  public static void injectOnlineConExtensions(ConditionsCheckUtils instance,
      OnlineConExtensions onlineConExtensions) {
    instance.onlineConExtensions = onlineConExtensions;
  }

  /**
   * The helper is named after the type, but it writes the admobInterstitialAd field.
   */
  public static void injectAdmobInterstitialAdUtil(ConditionsCheckUtils instance,
      AdmobInterstitialAdUtil admobInterstitialAd) {
    instance.admobInterstitialAd = admobInterstitialAd;
  }
}
