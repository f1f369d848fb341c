/*
 * Static helpers that write dependencies straight into a FileSizeCheckerUtil instance. There is
 * one setter for each of its eight @Inject fields. They work because they are in the same package
 * as those package-private fields.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

/**
 * Each setter only assigns its one field. It keeps no state and checks nothing, so it accepts null
 * and overwrites any value the field already holds.
 */
public abstract class FileSizeCheckerUtil_MembersInjector
    implements MembersInjector<FileSizeCheckerUtil> {

  public static void setRemoteConfig(
      FileSizeCheckerUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void setAiFileConverterUtil(
      FileSizeCheckerUtil instance, AiFileConverterUtil aiFileConverterUtil) {
    instance.aiFileConverterUtil = aiFileConverterUtil;
  }

  public static void setFunctionUtils(
      FileSizeCheckerUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void setOpenActivityUtil(
      FileSizeCheckerUtil instance, OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void setSubBillingManager(
      FileSizeCheckerUtil instance, SubBillingManager subBillingManager) {
    instance.subBillingManager = subBillingManager;
  }

  public static void setRewardUtil(FileSizeCheckerUtil instance, RewardUtil rewardUtil) {
    instance.rewardUtil = rewardUtil;
  }

  public static void setPrefs(FileSizeCheckerUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void setAdmobInterstitialAdUtil(
      FileSizeCheckerUtil instance, AdmobInterstitialAdUtil admobInterstitialAdUtil) {
    instance.admobInterstitialAdUtil = admobInterstitialAdUtil;
  }
}
