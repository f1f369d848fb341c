/*
 * Bridges AppModule.getFileSizeCheckerUtil to the Provider interface for FileSizeCheckerUtil. Only
 * the module reference is stored, so no work happens until get(). That call goes through the
 * static provideFileSizeCheckerUtil, which throws NullPointerException if the module yields null
 * and otherwise returns its object unchanged.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link FileSizeCheckerUtil}.
 *
 */
public final class AppModule_GetFileSizeCheckerUtilInstanceFactory implements Provider<FileSizeCheckerUtil> {
  public final AppModule module;

  public AppModule_GetFileSizeCheckerUtilInstanceFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileSizeCheckerUtil get() {
    return provideFileSizeCheckerUtil(module);
  }

  public static AppModule_GetFileSizeCheckerUtilInstanceFactory create(AppModule module) {
    return new AppModule_GetFileSizeCheckerUtilInstanceFactory(module);
  }

  public static FileSizeCheckerUtil provideFileSizeCheckerUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFileSizeCheckerUtil());
  }
}
