/*
 * Supplies AlternateAppUtils for injection. get() and the static proxy both call
 * AppModule.provideAlternateAppUtils on the held module, with no caching. A null from that method
 * becomes a NullPointerException through checkNotNullFromProvides rather than an injected null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.AlternateAppUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAlternateAppUtilsFactory implements Provider<AlternateAppUtils> {
  public final AppModule module;

  public AppModule_ProvideAlternateAppUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AlternateAppUtils get() {
    return proxyProvideAlternateAppUtils(module);
  }

  public static AppModule_ProvideAlternateAppUtilsFactory create(AppModule module) {
    return new AppModule_ProvideAlternateAppUtilsFactory(module);
  }

  public static AlternateAppUtils proxyProvideAlternateAppUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlternateAppUtils());
  }
}
