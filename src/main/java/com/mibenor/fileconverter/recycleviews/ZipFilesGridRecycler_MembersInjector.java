/*
 * Static setters that assign each @Inject field of ZipFilesGridRecycler, so a Dagger component can
 * fill remoteConfig, functionUtils and admobAdUtil from outside the class.
 */
package com.mibenor.fileconverter.recycleviews;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

/**
 * Sits in the same package because the target fields are package-private; only its static methods
 * are used.
 */
public abstract class ZipFilesGridRecycler_MembersInjector
    implements MembersInjector<ZipFilesGridRecycler> {

  public static void injectRemoteConfig(
      ZipFilesGridRecycler instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectFunctionUtils(
      ZipFilesGridRecycler instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectAdmobAdUtil(
      ZipFilesGridRecycler instance, AdmobInterstitialAdUtil admobAdUtil) {
    instance.admobAdUtil = admobAdUtil;
  }
}
