/*
 * Supplies IsShowAdsUtil from AppModule.getIsShowAdsUtil to whoever asks the Provider. Nothing is
 * stored but the module, so get() delegates straight to the static provideIsShowAdsUtil. That
 * method returns the module's object, or throws NullPointerException when it is null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.IsShowAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link IsShowAdsUtil}.
 *
 */
public final class AppModule_GetIsShowAdsUtilFactory implements Provider<IsShowAdsUtil> {
  public final AppModule module;

  public AppModule_GetIsShowAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IsShowAdsUtil get() {
    return provideIsShowAdsUtil(module);
  }

  public static AppModule_GetIsShowAdsUtilFactory create(AppModule module) {
    return new AppModule_GetIsShowAdsUtilFactory(module);
  }

  public static IsShowAdsUtil provideIsShowAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getIsShowAdsUtil());
  }
}
