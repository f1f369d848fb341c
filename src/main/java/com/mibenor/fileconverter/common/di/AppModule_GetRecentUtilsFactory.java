/*
 * Serves RecentUtils through Provider by delegating to the held AppModule's provideRecentUtils.
 * get() forwards to the static provideRecentUtils, which returns the module's object unchanged
 * unless it is null, in which case NullPointerException is thrown.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.RecentUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link RecentUtils}.
 *
 */
public final class AppModule_GetRecentUtilsFactory implements Provider<RecentUtils> {
  public final AppModule module;

  public AppModule_GetRecentUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RecentUtils get() {
    return provideRecentUtils(module);
  }

  public static AppModule_GetRecentUtilsFactory create(AppModule module) {
    return new AppModule_GetRecentUtilsFactory(module);
  }

  public static RecentUtils provideRecentUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRecentUtils());
  }
}
