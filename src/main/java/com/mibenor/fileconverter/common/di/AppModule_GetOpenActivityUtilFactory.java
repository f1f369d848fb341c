/*
 * Provides OpenActivityUtil by asking AppModule.provideOpenActivityUtil each time get() runs,
 * since this class caches nothing. The static provideOpenActivityUtil is the single place where
 * the result is checked, and a null there throws NullPointerException.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link OpenActivityUtil}.
 *
 */
public final class AppModule_GetOpenActivityUtilFactory implements Provider<OpenActivityUtil> {
  public final AppModule module;

  public AppModule_GetOpenActivityUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OpenActivityUtil get() {
    return provideOpenActivityUtil(module);
  }

  public static AppModule_GetOpenActivityUtilFactory create(AppModule module) {
    return new AppModule_GetOpenActivityUtilFactory(module);
  }

  public static OpenActivityUtil provideOpenActivityUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenActivityUtil());
  }
}
