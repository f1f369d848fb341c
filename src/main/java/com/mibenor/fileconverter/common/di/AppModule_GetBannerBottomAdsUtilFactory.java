/*
 * Provider of BannerBottomAdmobAdsUtil that forwards get() to the module's getBannerBottomAdsUtil.
 * Because that method keeps its first result in cachedBannerBottomAdmobAdsUtil, repeated get()
 * calls through one module return the same object, and the null check can only ever see that
 * stored instance.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.BannerBottomAdmobAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetBannerBottomAdsUtilFactory implements Provider<BannerBottomAdmobAdsUtil> {
  public final AppModule module;

  public AppModule_GetBannerBottomAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BannerBottomAdmobAdsUtil get() {
    return provideBannerBottomAdmobAdsUtil(module);
  }

  public static AppModule_GetBannerBottomAdsUtilFactory create(AppModule module) {
    return new AppModule_GetBannerBottomAdsUtilFactory(module);
  }

  public static BannerBottomAdmobAdsUtil provideBannerBottomAdmobAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getBannerBottomAdsUtil());
  }
}
