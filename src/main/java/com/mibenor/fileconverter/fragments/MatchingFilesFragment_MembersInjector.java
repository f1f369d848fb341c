/*
 * Static setters that give MatchingFilesFragment its injected dependencies. They share its package
 * because those fields are package-private. The fragment's initViews asks the app component for
 * injection, so these fields stay null until that call.
 */
package com.mibenor.fileconverter.fragments;

import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class MatchingFilesFragment_MembersInjector implements MembersInjector<MatchingFilesFragment> {
  /**
   * Each setter only assigns the field and does no check, so whatever value is passed, null
   * included, is stored as is.
   */
  public static void injectOpenActivityUtil(MatchingFilesFragment instance,
      OpenActivityUtil openActivityUtils) {
    instance.openActivityUtils = openActivityUtils;
  }

  public static void injectMoreAppsUtils(MatchingFilesFragment instance,
      MoreAppsUtils moreAppsUtils) {
    instance.moreAppsUtils = moreAppsUtils;
  }

  public static void injectSupportedFilesUtils(MatchingFilesFragment instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void injectDialogUtils(MatchingFilesFragment instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectRewardAdsUtil(MatchingFilesFragment instance,
      RewardAdsUtil rewardAdsUtils) {
    instance.rewardAdsUtils = rewardAdsUtils;
  }

  public static void injectStorageChangesUtil(MatchingFilesFragment instance,
      StorageChangesUtil storageChangesUtils) {
    instance.storageChangesUtils = storageChangesUtils;
  }
}
