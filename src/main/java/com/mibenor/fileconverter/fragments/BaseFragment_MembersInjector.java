/*
 * Static setters that each write one dependency into a public field of a given BaseFragment, with
 * no check on the argument. Two names differ from the fields they set: injectMPrefs writes prefs
 * and injectMInternalStorage writes fileUtils.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;

import dagger.MembersInjector;

/**
 * Abstract and holding only static methods, so it cannot be instantiated directly; every call
 * passes the target fragment.
 */
public abstract class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {

  public static void injectMPrefs(BaseFragment instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(BaseFragment instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectAdmobInterstitialAdUtil(BaseFragment instance,
      AdmobInterstitialAdUtil interstitialAdUtil) {
    instance.interstitialAdUtil = interstitialAdUtil;
  }

  public static void injectFirebaseUtil(BaseFragment instance,
      FirebaseUtil firebaseUtil) {
    instance.firebaseUtil = firebaseUtil;
  }

  public static void injectFunctionUtils(BaseFragment instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectMInternalStorage(BaseFragment instance,
      FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
