/*
 * Static setters that write dependencies straight into AppOpenAdManager's injectable fields, one
 * setter per field.
 */
package com.mibenor.fileconverter.common.ads;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.AdsDisableUtil;
import com.mibenor.fileconverter.common.utils.AppInfoUtil;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

/**
 * Abstract and made only of static methods, so it is called without an instance; direct field
 * writes work because it shares the manager's package.
 */
public abstract class AppOpenAdManager_MembersInjector implements MembersInjector<AppOpenAdManager> {

  public static void injectPrefs(AppOpenAdManager instance, Prefs prefs) {
    instance.prefs4 = prefs;
  }

  public static void injectFunctionUtils(AppOpenAdManager instance, FunctionUtils functionUtils) {
    instance.functionUtils4 = functionUtils;
  }

  public static void injectAdsDisableUtil(AppOpenAdManager instance, AdsDisableUtil adsDisableUtil) {
    instance.adsDisableUtil = adsDisableUtil;
  }

  public static void injectAppInfoUtil(AppOpenAdManager instance, AppInfoUtil appInfoUtil) {
    instance.appInfoUtil = appInfoUtil;
  }
}
