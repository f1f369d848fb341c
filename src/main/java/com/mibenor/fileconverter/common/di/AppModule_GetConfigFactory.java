/*
 * Provider of RemoteConfig that calls the module's getConfig through provideRemoteConfig on each
 * get(), null-checking the result with Preconditions.checkNotNullFromProvides. A fresh
 * RemoteConfig is returned per call.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetConfigFactory implements Provider<RemoteConfig> {
  public final AppModule module;

  public AppModule_GetConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public RemoteConfig get() {
    return provideRemoteConfig(module);
  }

  public static AppModule_GetConfigFactory create(AppModule module) {
    return new AppModule_GetConfigFactory(module);
  }

  public static RemoteConfig provideRemoteConfig(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getConfig());
  }
}
