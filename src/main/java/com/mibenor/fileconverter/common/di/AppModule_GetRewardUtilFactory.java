/*
 * Supplies RewardUtil by forwarding to AppModule.getRewardUtil. get() and the static
 * provideRewardUtil form one path with one null check, so a null from the module ends in
 * NullPointerException on both, and the module is asked again on each get().
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.myrewards.RewardUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link RewardUtil}.
 *
 */
public final class AppModule_GetRewardUtilFactory implements Provider<RewardUtil> {
  public final AppModule module;

  public AppModule_GetRewardUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RewardUtil get() {
    return provideRewardUtil(module);
  }

  public static AppModule_GetRewardUtilFactory create(AppModule module) {
    return new AppModule_GetRewardUtilFactory(module);
  }

  public static RewardUtil provideRewardUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getRewardUtil());
  }
}
