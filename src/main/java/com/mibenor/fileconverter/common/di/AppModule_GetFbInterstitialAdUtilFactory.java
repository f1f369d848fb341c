/*
 * Exposes the module's FbInterstitialAdUtil as a Provider. create() and the constructor only store
 * the AppModule, and the object is produced on get(). That call goes to
 * provideFbInterstitialAdUtil, which checks the module's result for null before returning it and
 * throws NullPointerException otherwise.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.FbInterstitialAdUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link FbInterstitialAdUtil}.
 *
 */
public final class AppModule_GetFbInterstitialAdUtilFactory implements Provider<FbInterstitialAdUtil> {
  public final AppModule module;

  public AppModule_GetFbInterstitialAdUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FbInterstitialAdUtil get() {
    return provideFbInterstitialAdUtil(module);
  }

  public static AppModule_GetFbInterstitialAdUtilFactory create(AppModule module) {
    return new AppModule_GetFbInterstitialAdUtilFactory(module);
  }

  public static FbInterstitialAdUtil provideFbInterstitialAdUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFbInterstitialAdUtil());
  }
}
