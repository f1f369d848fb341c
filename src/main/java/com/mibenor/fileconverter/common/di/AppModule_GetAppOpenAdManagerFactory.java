/*
 * Provider of AppOpenAdManager: get() calls the module's getAppOpenAdManager, which builds the
 * manager over the module's application, then null-checks it. Each get() therefore constructs a
 * new manager tied to that same application.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.ads.AppOpenAdManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAppOpenAdManagerFactory implements Provider<AppOpenAdManager> {
  public final AppModule module;

  public AppModule_GetAppOpenAdManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppOpenAdManager get() {
    return provideAppOpenAdManager(module);
  }

  public static AppModule_GetAppOpenAdManagerFactory create(AppModule module) {
    return new AppModule_GetAppOpenAdManagerFactory(module);
  }

  public static AppOpenAdManager provideAppOpenAdManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAppOpenAdManager());
  }
}
