/*
 * Provider of AdmobInterstitialAdUtil that forwards each get() to the module's
 * provideAdmobInterstitialAdUtil via the static helper. The factory caches nothing, and that
 * module method creates a new object on every call, so two get() calls on this factory yield two
 * instances.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.AdmobInterstitialAdUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAdmobInterstitialAdUtilFactory implements Provider<AdmobInterstitialAdUtil> {
  public final AppModule module;

  public AppModule_GetAdmobInterstitialAdUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AdmobInterstitialAdUtil get() {
    return provideAdmobInterstitialAdUtil(module);
  }

  public static AppModule_GetAdmobInterstitialAdUtilFactory create(AppModule module) {
    return new AppModule_GetAdmobInterstitialAdUtilFactory(module);
  }

  public static AdmobInterstitialAdUtil provideAdmobInterstitialAdUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdmobInterstitialAdUtil());
  }
}
