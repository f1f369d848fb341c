/*
 * Static setters that assign each of the eight injected dependencies of a
 * SupportedFilesGridRecycler directly to its package-visible fields, one method per field. Sharing
 * the package is what lets them write those fields, so moving either class or making a field
 * private would break them. The recycler reads supportedFilesUtils in its constructor right after
 * injection, so injectSupportedFilesUtils must have run by then. No argument is checked, so a null
 * is stored as given.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class SupportedFilesGridRecycler_MembersInjector implements MembersInjector<SupportedFilesGridRecycler> {
  public static void injectFunctionUtils(SupportedFilesGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectDialogUtils(SupportedFilesGridRecycler instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectNavigationActionUtils(SupportedFilesGridRecycler instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }

  public static void injectSupportedFilesUtils(SupportedFilesGridRecycler instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void injectPrefs(SupportedFilesGridRecycler instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectOpenActivityUtils(SupportedFilesGridRecycler instance,
      OpenActivityUtil openActivityUtils) {
    instance.openActivityUtils = openActivityUtils;
  }

  /**
   * rewardUtil is read only on the CDR terms path, so a missing value shows up only when an
   * unaccepted CDR tile is tapped.
   */
  public static void injectRewardUtil(SupportedFilesGridRecycler instance, RewardUtil rewardUtil) {
    instance.rewardUtil = rewardUtil;
  }

  public static void injectResources(SupportedFilesGridRecycler instance, Resources resources) {
    instance.resources = resources;
  }
}
