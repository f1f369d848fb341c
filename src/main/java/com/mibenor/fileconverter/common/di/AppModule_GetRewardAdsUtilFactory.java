/*
 * Offers RewardAdsUtil as a Provider backed by AppModule.getRewardAdsUtil. Only the module
 * reference is held, and get() hands it to the static provideRewardAdsUtil. That method calls the
 * module, throws NullPointerException if the answer is null and returns it otherwise.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.RewardAdsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link RewardAdsUtil}.
 *
 */
public final class AppModule_GetRewardAdsUtilFactory implements Provider<RewardAdsUtil> {
  public final AppModule module;

  public AppModule_GetRewardAdsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RewardAdsUtil get() {
    return provideRewardAdsUtil(module);
  }

  public static AppModule_GetRewardAdsUtilFactory create(AppModule module) {
    return new AppModule_GetRewardAdsUtilFactory(module);
  }

  public static RewardAdsUtil provideRewardAdsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getRewardAdsUtil());
  }
}
