/*
 * Static setters for Dagger member injection that write RemoteConfig, Prefs, the interstitial ad
 * helper and FunctionUtils into ShareUtil's package-visible fields. The ShareUtil constructor
 * requests injection from the app component; shareFiles reads all four fields, and shareApp reads
 * none.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class ShareUtil_MembersInjector implements MembersInjector<ShareUtil> {
  public static void injectRemoteConfig(ShareUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectPrefs(ShareUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectInterstitialAdUtil(ShareUtil instance,
      AdmobInterstitialAdUtil interstitialAdUtil) {
    instance.interstitialAdUtil = interstitialAdUtil;
  }

  public static void injectFunctionUtils(ShareUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
