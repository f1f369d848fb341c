/*
 * Lets NativeAdsUtil be requested as a Provider, backed by AppModule.getNativeAdsUtil. Only the
 * module is kept, and get() calls the static provideNativeAdsUtil. Whichever entry point is used,
 * the result passes the same null check, which throws NullPointerException.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.NativeAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link NativeAdsUtil}.
 *
 */
public final class AppModule_GetNativeAdsUtilFactory implements Provider<NativeAdsUtil> {
  public final AppModule module;

  public AppModule_GetNativeAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NativeAdsUtil get() {
    return provideNativeAdsUtil(module);
  }

  public static AppModule_GetNativeAdsUtilFactory create(AppModule module) {
    return new AppModule_GetNativeAdsUtilFactory(module);
  }

  public static NativeAdsUtil provideNativeAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getNativeAdsUtil());
  }
}
