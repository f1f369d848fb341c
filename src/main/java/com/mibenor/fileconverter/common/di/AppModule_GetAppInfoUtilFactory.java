/*
 * Provider of AppInfoUtil that delegates to the module's provideAppInfoUtil on every get(), with
 * the result passed through checkNotNullFromProvides. The factory holds only the module reference
 * and no instance.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.AppInfoUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAppInfoUtilFactory implements Provider<AppInfoUtil> {
  public final AppModule module;

  public AppModule_GetAppInfoUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppInfoUtil get() {
    return provideAppInfoUtil(module);
  }

  public static AppModule_GetAppInfoUtilFactory create(AppModule module) {
    return new AppModule_GetAppInfoUtilFactory(module);
  }

  public static AppInfoUtil provideAppInfoUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppInfoUtil());
  }
}
