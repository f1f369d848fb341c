/*
 * Field injection for FoldersViewFragment: each static method writes one dependency into the
 * matching package-visible field of the given instance, with no null check. The order among them
 * doesn't matter, but every field must be set before initViews reads prefs and functionUtils.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;

import dagger.MembersInjector;

public abstract class FoldersViewFragment_MembersInjector implements MembersInjector<FoldersViewFragment> {
  public static void injectInterstitialAd(FoldersViewFragment instance,
      AdmobInterstitialAdUtil interstitialAd) {
    instance.interstitialAd = interstitialAd;
  }

  public static void injectFunctionUtils(FoldersViewFragment instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectPrefs(FoldersViewFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  /**
   * The fragment's holder uses this field when it shares a folder.
   */
  public static void injectZipUtil(FoldersViewFragment instance, ZipUtil zipUtil) {
    instance.zipUtil = zipUtil;
  }
}
