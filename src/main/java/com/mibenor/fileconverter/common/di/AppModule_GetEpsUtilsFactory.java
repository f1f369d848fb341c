/*
 * Hands out EpsUtils from AppModule.getEpsUtils behind the Provider interface. The instance get()
 * and the static provideEpsUtils run the same path, and a null from the module raises
 * NullPointerException. Nothing is cached, so each get() asks the module again.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.eps.EpsUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link EpsUtils}.
 *
 */
public final class AppModule_GetEpsUtilsFactory implements Provider<EpsUtils> {
  public final AppModule module;

  public AppModule_GetEpsUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EpsUtils get() {
    return provideEpsUtils(module);
  }

  public static AppModule_GetEpsUtilsFactory create(AppModule module) {
    return new AppModule_GetEpsUtilsFactory(module);
  }

  public static EpsUtils provideEpsUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getEpsUtils());
  }
}
