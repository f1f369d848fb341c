/*
 * Provides SdCardUtils by delegating to AppModule.provideSdCardUtils. get() forwards to the static
 * provideSdCardUtils, the only place the result is inspected. A null causes NullPointerException;
 * anything else is returned as the module gave it.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.SdCardUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link SdCardUtils}.
 *
 */
public final class AppModule_GetSdCardUtilsFactory implements Provider<SdCardUtils> {
  public final AppModule module;

  public AppModule_GetSdCardUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SdCardUtils get() {
    return provideSdCardUtils(module);
  }

  public static AppModule_GetSdCardUtilsFactory create(AppModule module) {
    return new AppModule_GetSdCardUtilsFactory(module);
  }

  public static SdCardUtils provideSdCardUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdCardUtils());
  }
}
