/*
 * Exposes MoreAppsUtils through Provider by delegating to the held AppModule's
 * provideMoreAppsUtils. get() runs the static provideMoreAppsUtils, which throws
 * NullPointerException if the module hands back null and otherwise returns the result as is; no
 * result is kept between calls.
 */
package com.mibenor.fileconverter.common.di;

import com.zentedor.MoreAppsUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link MoreAppsUtils}.
 *
 */
public final class AppModule_GetMoreAppsUtilFactory implements Provider<MoreAppsUtils> {
  public final AppModule module;

  public AppModule_GetMoreAppsUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MoreAppsUtils get() {
    return provideMoreAppsUtils(module);
  }

  public static AppModule_GetMoreAppsUtilFactory create(AppModule module) {
    return new AppModule_GetMoreAppsUtilFactory(module);
  }

  public static MoreAppsUtils provideMoreAppsUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMoreAppsUtils());
  }
}
