/*
 * Static setters for the three @Inject fields of SplashAnimationUtils, which its constructor has
 * the app component fill before the pre-draw listener is registered; each stores the value as
 * given.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class SplashAnimationUtils_MembersInjector implements MembersInjector<SplashAnimationUtils> {
  public static void injectRemoteConfig(SplashAnimationUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectMPrefs(SplashAnimationUtils instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectFunctionalUtils(SplashAnimationUtils instance,
      FunctionUtils functionalUtils) {
    instance.functionalUtils = functionalUtils;
  }
}
