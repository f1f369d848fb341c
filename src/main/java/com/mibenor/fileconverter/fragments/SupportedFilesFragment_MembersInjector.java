/*
 * Static setters that write each @Inject field of SupportedFilesFragment directly, one argument
 * per field. They do no checks, so a null argument leaves that field null. The fields are
 * package-private, so these setters must stay in the same package. The class is abstract and
 * declares only static methods, so it is never instantiated.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;

import dagger.MembersInjector;

public abstract class SupportedFilesFragment_MembersInjector implements MembersInjector<SupportedFilesFragment> {
  public static void injectBillingManager(SupportedFilesFragment instance,
      SubBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  /**
   * The method name differs from the field it writes: it sets interstitialAdUtil2.
   */
  public static void injectInterstitialAdUtil(SupportedFilesFragment instance,
      AdmobInterstitialAdUtil interstitialAdUtil2) {
    instance.interstitialAdUtil2 = interstitialAdUtil2;
  }

  public static void injectStorageChangesUtil(SupportedFilesFragment instance,
      StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void injectNativeAdsUtil(SupportedFilesFragment instance,
      NativeAdsUtil nativeAdsUtil) {
    instance.nativeAdsUtil = nativeAdsUtil;
  }

  public static void injectBannerAdsUtil(SupportedFilesFragment instance,
      BannerBottomAdmobAdsUtil bannerAdsUtil) {
    instance.bannerAdsUtil = bannerAdsUtil;
  }

  public static void injectSupportedFilesUtils(SupportedFilesFragment instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  /**
   * The setters touch separate fields, so the order in which they are called does not matter.
   */
  public static void injectDialogUtils(SupportedFilesFragment instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }
}
