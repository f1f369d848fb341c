/*
 * Wraps AppModule so DeepLinkUtils can be requested through the Provider interface. Both get() and
 * a direct call end in the static provideDeepLinkUtils, which calls the module's
 * provideDeepLinkUtils and throws NullPointerException if that returns null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.DeepLinkUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link DeepLinkUtils}.
 *
 */
public final class AppModule_GetDeepLinkUtilsFactory implements Provider<DeepLinkUtils> {
  public final AppModule module;

  public AppModule_GetDeepLinkUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeepLinkUtils get() {
    return provideDeepLinkUtils(module);
  }

  public static AppModule_GetDeepLinkUtilsFactory create(AppModule module) {
    return new AppModule_GetDeepLinkUtilsFactory(module);
  }

  public static DeepLinkUtils provideDeepLinkUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkUtils());
  }
}
