/*
 * Field injection for FileConverterFragment: each static method takes a fragment instance and one
 * dependency and writes that dependency straight into one field, with no null check and no return
 * value. The methods share no state and need no order among themselves, but all must run before
 * fragment code reads those fields. Since another class assigns them directly, the target fields
 * must stay visible within this package. Some field names differ from their types, so renaming a
 * field means changing its setter here too.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;
import com.mibenor.fileconverter.common.ads.NativeAdsUtil;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.OnlineConExtensions;
import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.transform.CreatePDF;
import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;
import com.mibenor.fileconverter.utils.RecentUtils;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class FileConverterFragment_MembersInjector implements MembersInjector<FileConverterFragment> {
  /**
   * Stores the shared native ad helper; a null argument is stored as is and only fails later, when
   * the fragment uses the field.
   */
  public static void injectNativeAdsUtil(FileConverterFragment instance, NativeAdsUtil nativeAdsUtil) {
    instance.nativeAdsUtil = nativeAdsUtil;
  }

  public static void injectRewardAdsUtil(FileConverterFragment instance, RewardAdsUtil rewardAdsUtil) {
    instance.rewardAdsUtil = rewardAdsUtil;
  }

  public static void injectRewardUtil(FileConverterFragment instance, RewardUtil rewardUtil) {
    instance.rewardUtil = rewardUtil;
  }

  public static void injectAiFileConverterUtil(FileConverterFragment instance,
      AiFileConverterUtil aiFileConverterUtil) {
    // The parameter lands in the field named aiConverterUtil, not aiFileConverterUtil, so this
    // name pairing must match the fragment's declaration.
    instance.aiConverterUtil = aiFileConverterUtil;
  }

  public static void injectSupportedFilesUtils(FileConverterFragment instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void injectDbOperations(FileConverterFragment instance, DbOperations dbOperations) {
    instance.dbOperations = dbOperations;
  }

  public static void injectCreateImageUtil(FileConverterFragment instance,
      CreateImageUtil createImageUtil) {
    instance.createImageUtil = createImageUtil;
  }

  public static void injectCreatePDF(FileConverterFragment instance, CreatePDF createPdf) {
    instance.createPdf = createPdf;
  }

  public static void injectRecentUtils(FileConverterFragment instance, RecentUtils recentUtils) {
    instance.recentUtils = recentUtils;
  }

  public static void injectFileUtils(FileConverterFragment instance, FileUtils fileUtils2) {
    // Assigns the app's own FileUtils type to the field fileUtils2; the parameter carries the same
    // name.
    instance.fileUtils2 = fileUtils2;
  }

  public static void injectBillingManager(FileConverterFragment instance,
      SubBillingManager billingManager) {
    instance.billingManager = billingManager;
  }

  public static void injectOnlineConExtensions(FileConverterFragment instance,
      OnlineConExtensions onlineConExtensions) {
    instance.onlineConExtensions = onlineConExtensions;
  }

  public static void injectShareUtil(FileConverterFragment instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }

  public static void injectDialogUtils(FileConverterFragment instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectOpenActivityUtil(FileConverterFragment instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void injectBannerBottomAdmobAdsUtil(FileConverterFragment instance,
      BannerBottomAdmobAdsUtil bannerBottomAdmobAdsUtil) {
    // The Admob banner helper is stored under the shorter field name bannerAdsUtil.
    instance.bannerAdsUtil = bannerBottomAdmobAdsUtil;
  }
}
