/*
 * Dagger member injection for DialogUtils: one static setter per injected field, each writing its
 * value directly into the package-visible field of the given instance. Each setter replaces the
 * current value without checks. The same fields are also filled by the constructor's
 * injectDialogUtils call.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.myrewards.RewardUtil;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

public abstract class DialogUtils_MembersInjector implements MembersInjector<DialogUtils> {
  public static void injectPrefs(DialogUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectMFunctionUtils(DialogUtils instance, FunctionUtils mFunctionUtils) {
    instance.mFunctionUtils = mFunctionUtils;
  }

  public static void injectNavigationActionUtils(DialogUtils instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }

  /**
   * altAppUtils supplies the alternate-app branch of showDialogs.
   */
  public static void injectAltAppUtils(DialogUtils instance, AlternateAppUtils altAppUtils) {
    instance.altAppUtils = altAppUtils;
  }

  public static void injectRewardUtil(DialogUtils instance, RewardUtil rewardUtil) {
    instance.rewardUtil = rewardUtil;
  }
}
