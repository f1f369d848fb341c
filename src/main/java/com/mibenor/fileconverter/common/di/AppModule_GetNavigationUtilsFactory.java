/*
 * Supplies NavigationActionUtils by forwarding to AppModule.provideNavigationActionUtils. get()
 * goes through the static provideNavigationActionUtils, which can also be called without a factory
 * instance. Either way, a null module result throws NullPointerException, and the module is
 * consulted again on each call.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link NavigationActionUtils}.
 *
 */
public final class AppModule_GetNavigationUtilsFactory implements Provider<NavigationActionUtils> {
  public final AppModule module;

  public AppModule_GetNavigationUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NavigationActionUtils get() {
    return provideNavigationActionUtils(module);
  }

  public static AppModule_GetNavigationUtilsFactory create(AppModule module) {
    return new AppModule_GetNavigationUtilsFactory(module);
  }

  public static NavigationActionUtils provideNavigationActionUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNavigationActionUtils());
  }
}
