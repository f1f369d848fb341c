/*
 * Provider of ApiClient; each get() delegates to the module's getApiClient via the static helper
 * and null-checks the result. As nothing is cached here and the module method calls new, every
 * get() returns a new ApiClient.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.retrofitpackage.ApiClient;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetApiClientFactory implements Provider<ApiClient> {
  public final AppModule module;

  public AppModule_GetApiClientFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiClient get() {
    return provideApiClient(module);
  }

  public static AppModule_GetApiClientFactory create(AppModule module) {
    return new AppModule_GetApiClientFactory(module);
  }

  public static ApiClient provideApiClient(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getApiClient());
  }
}
