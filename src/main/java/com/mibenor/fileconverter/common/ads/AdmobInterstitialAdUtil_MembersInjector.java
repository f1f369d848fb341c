/*
 * Static setters that each write one injected dependency straight into a field of
 * AdmobInterstitialAdUtil: the Prefs instance, an FbInterstitialAdUtil and an AdsDisableUtil.
 */
package com.mibenor.fileconverter.common.ads;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;

import dagger.MembersInjector;

public abstract class AdmobInterstitialAdUtil_MembersInjector implements MembersInjector<AdmobInterstitialAdUtil> {

  public static void injectPrefs(AdmobInterstitialAdUtil instance, Prefs prefs) {
    // The Prefs value is stored in the field named prefs3.
    instance.prefs3 = prefs;
  }

  public static void injectFbInterstitialAdUtil(AdmobInterstitialAdUtil instance,
      FbInterstitialAdUtil fbInterstitialAdUtil) {
    instance.fbInterstitialAdUtil = fbInterstitialAdUtil;
  }

  public static void injectAdsDisableUtil(AdmobInterstitialAdUtil instance,
      AdsDisableUtil adsDisableUtil) {
    instance.adsDisableUtil = adsDisableUtil;
  }
}
