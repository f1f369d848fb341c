/*
 * Provider of OnlineConExtensions: each get() calls the module's provideOnlineConExtensions
 * through the static helper, and the result passes Preconditions.checkNotNullFromProvides. The
 * factory stores no instance, and that module method builds a new object per call.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.app.OnlineConExtensions;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAConExtensionsFactory implements Provider<OnlineConExtensions> {
  public final AppModule module;

  public AppModule_GetAConExtensionsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public OnlineConExtensions get() {
    return provideOnlineConExtensions(module);
  }

  public static AppModule_GetAConExtensionsFactory create(AppModule module) {
    return new AppModule_GetAConExtensionsFactory(module);
  }

  public static OnlineConExtensions provideOnlineConExtensions(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOnlineConExtensions());
  }
}
