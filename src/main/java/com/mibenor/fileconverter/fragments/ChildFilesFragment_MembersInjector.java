/*
 * Static setters, one per injected field of ChildFilesFragment, each writing its argument into
 * that field without checks. The fields are package-private, so this class must share the
 * fragment's package to reach them.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.inapp.SubBillingManager;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it cannot be instantiated directly; each call names
 * the fragment to fill.
 */
public abstract class ChildFilesFragment_MembersInjector implements MembersInjector<ChildFilesFragment> {

  public static void injectSupportedFilesUtils(ChildFilesFragment instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void injectRewardAdsUtil(ChildFilesFragment instance,
      RewardAdsUtil rewardAdsUtil) {
    instance.rewardAdsUtil = rewardAdsUtil;
  }

  public static void injectSubBillingManager(ChildFilesFragment instance,
      SubBillingManager subBillingManager) {
    instance.subBillingManager = subBillingManager;
  }

  public static void injectDialogUtils(ChildFilesFragment instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectOpenActivityUtil(ChildFilesFragment instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }
}
