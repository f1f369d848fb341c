/*
 * Static helpers that each take a BillingClientWrapper and write one dependency (prefs, dialog,
 * function, navigation or supported-files utilities) straight into the matching field. No argument
 * is checked, so passing null simply leaves that field null.
 */
package com.mibenor.fileconverter.finance;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it cannot be instantiated directly; the caller
 * supplies the target instance on every call.
 */
public abstract class BillingClientWrapper_MembersInjector implements
    MembersInjector<BillingClientWrapper> {

  public static void injectPrefs(BillingClientWrapper instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectDialogUtils(BillingClientWrapper instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectFunctionUtils(BillingClientWrapper instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectNavigationActionUtils(BillingClientWrapper instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }

  public static void injectSupportedFilesUtils(BillingClientWrapper instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }
}
