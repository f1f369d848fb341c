/*
 * Static setters, one for each injected field of ConvertedPdfFilesGridRecycler; each writes its
 * argument straight into that field of the given instance and does nothing else. They can reach
 * the fields because those fields are package-private and this class shares their package. None of
 * them checks for null. The adapter's constructor reads prefs right after asking the application
 * component for injection, so prefs must be set by that point.
 */
package com.mibenor.fileconverter.recycleviews;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.RecentUtils;

import dagger.MembersInjector;

/**
 * Abstract with only static members, so it is never instantiated; the instance parameter is the
 * adapter being filled.
 */
public abstract class ConvertedPdfFilesGridRecycler_MembersInjector
  implements MembersInjector<ConvertedPdfFilesGridRecycler> {
  public static void injectPrefs(ConvertedPdfFilesGridRecycler instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectCreateImageUtil(ConvertedPdfFilesGridRecycler instance,
      CreateImageUtil createImageUtil) {
    instance.createImageUtil = createImageUtil;
  }

  public static void injectDialogUtils(ConvertedPdfFilesGridRecycler instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectFunctionUtils(ConvertedPdfFilesGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  /**
   * remoteConfig is where onCheckBoxClick gets the selection cap.
   */
  public static void injectRemoteConfig(ConvertedPdfFilesGridRecycler instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectSaveToExtStorageUtils(ConvertedPdfFilesGridRecycler instance,
      SaveToExtStorageUtils saveToExtStorageUtils) {
    instance.saveToExtStorageUtils = saveToExtStorageUtils;
  }

  /**
   * admobInterstitialAdUtil is read only in onCheckBoxClick, when an ad may be shown.
   */
  public static void injectAdmobInterstitialAdUtil(ConvertedPdfFilesGridRecycler instance,
      AdmobInterstitialAdUtil admobInterstitialAdUtil) {
    instance.admobInterstitialAdUtil = admobInterstitialAdUtil;
  }

  /**
   * converterApplication is the context Glide uses for thumbnails in bindData.
   */
  public static void injectConverterApplication(ConvertedPdfFilesGridRecycler instance,
      ConverterApplication converterApplication) {
    instance.converterApplication = converterApplication;
  }

  public static void injectRecentUtils(ConvertedPdfFilesGridRecycler instance,
      RecentUtils recentUtils) {
    instance.recentUtils = recentUtils;
  }

  public static void injectConvertOptionsUtil(ConvertedPdfFilesGridRecycler instance,
      ConvertOptionsUtil convertOptionsUtil) {
    instance.convertOptionsUtil = convertOptionsUtil;
  }
}
