/*
 * Provider of AdsDisableUtil: get() calls getAdsDisableUtil on the module through
 * provideAdsDisableUtil, and checkNotNullFromProvides turns a null into a NullPointerException.
 * The static create and the constructor differ only in form.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.AdsDisableUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAdsDisableUtilFactory implements Provider<AdsDisableUtil> {
  public final AppModule module;

  public AppModule_GetAdsDisableUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AdsDisableUtil get() {
    return provideAdsDisableUtil(module);
  }

  public static AppModule_GetAdsDisableUtilFactory create(AppModule module) {
    return new AppModule_GetAdsDisableUtilFactory(module);
  }

  public static AdsDisableUtil provideAdsDisableUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAdsDisableUtil());
  }
}
