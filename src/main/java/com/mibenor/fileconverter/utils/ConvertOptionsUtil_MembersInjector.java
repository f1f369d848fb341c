/*
 * Static setters for the four @Inject fields of ConvertOptionsUtil, which its constructor asks the
 * app component to fill; each assigns one field on the given instance, with no checks.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;

import dagger.MembersInjector;

public abstract class ConvertOptionsUtil_MembersInjector implements MembersInjector<ConvertOptionsUtil> {
  /**
   * show() reads mDialogUtils, and its dialog callback reads openActivityUtil, so both must be set
   * before an options dialog is shown.
   */
  public static void injectMDialogUtils(ConvertOptionsUtil instance, DialogUtils mDialogUtils) {
    instance.mDialogUtils = mDialogUtils;
  }

  public static void injectMPrefs(ConvertOptionsUtil instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectOpenActivityUtil(ConvertOptionsUtil instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void injectMAdmobInterstitialAdUtil(ConvertOptionsUtil instance,
      AdmobInterstitialAdUtil mAdmobInterstitialAdUtil) {
    instance.mAdmobInterstitialAdUtil = mAdmobInterstitialAdUtil;
  }
}
