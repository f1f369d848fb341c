/*
 * Provider of the AdRequest: get() takes a String from the Provider given to create or the
 * constructor and passes it as android_id to the module's provideAdRequest, null-checked by
 * checkNotNullFromProvides. The module method only logs that String and returns a default request.
 */
package com.mibenor.fileconverter.common.di;

import com.google.android.gms.ads.AdRequest;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAdRequestFactory implements Provider<AdRequest> {
  public final AppModule module;

  public final Provider<String> provider;

  public AppModule_GetAdRequestFactory(AppModule module, Provider<String> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AdRequest get() {
    return provideAdRequest(module, provider.get());
  }

  public static AppModule_GetAdRequestFactory create(AppModule module, Provider<String> provider) {
    return new AppModule_GetAdRequestFactory(module, provider);
  }

  public static AdRequest provideAdRequest(AppModule instance, String android_id) {
    return Preconditions.checkNotNullFromProvides(instance.provideAdRequest(android_id));
  }
}
