/*
 * Static setters that Dagger's component uses to fill each of BaseAdsUtil's five package-private
 * injected fields.
 */
package com.mibenor.fileconverter.common.ads;

import com.google.android.gms.ads.AdRequest;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;

import dagger.MembersInjector;

public abstract class BaseAdsUtil_MembersInjector implements MembersInjector<BaseAdsUtil> {
  public static void injectMAdRequest(BaseAdsUtil instance, AdRequest adRequest) {
    instance.adRequest = adRequest;
  }

  public static void injectMFunctionUtils(BaseAdsUtil instance, FunctionUtils mFunctionUtils) {
    instance.mFunctionUtils = mFunctionUtils;
  }

  /**
   * BaseAdsUtil's constructor calls refreshAdDetailsModel right after injection, and that method
   * reads prefs and gsonUtil, so both must be set by then.
   */
  public static void injectPrefs(BaseAdsUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(BaseAdsUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * The JSON helper that parses the server copy of adUnit, or the asset when there is none.
   */
  public static void injectGsonUtil(BaseAdsUtil instance, GSONUtil gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }
}
