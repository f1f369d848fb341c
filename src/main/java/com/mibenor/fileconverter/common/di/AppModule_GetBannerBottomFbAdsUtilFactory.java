/*
 * Provider of BannerBottomFbAdsUtil: each get() calls the module's getBannerBottomFbAdsUtil
 * through the static helper, null-checked by Preconditions.checkNotNullFromProvides. Unlike the
 * Admob banner helper, the module keeps no cached copy, so every call yields a fresh instance.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.BannerBottomFbAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetBannerBottomFbAdsUtilFactory implements Provider<BannerBottomFbAdsUtil> {
  public final AppModule module;

  public AppModule_GetBannerBottomFbAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BannerBottomFbAdsUtil get() {
    return provideBannerBottomFbAdsUtil(module);
  }

  public static AppModule_GetBannerBottomFbAdsUtilFactory create(AppModule module) {
    return new AppModule_GetBannerBottomFbAdsUtilFactory(module);
  }

  public static BannerBottomFbAdsUtil provideBannerBottomFbAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBannerBottomFbAdsUtil());
  }
}
