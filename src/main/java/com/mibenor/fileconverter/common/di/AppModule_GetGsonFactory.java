/*
 * Provides the Gson instance built by AppModule.provideGson through the Provider interface. get()
 * forwards to the static provideGson, and a null result is rejected with NullPointerException;
 * nothing is cached, so each get() asks the module again.
 */
package com.mibenor.fileconverter.common.di;

import com.google.gson.Gson;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link Gson}.
 *
 */
public final class AppModule_GetGsonFactory implements Provider<Gson> {
  public final AppModule module;

  public AppModule_GetGsonFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static AppModule_GetGsonFactory create(AppModule module) {
    return new AppModule_GetGsonFactory(module);
  }

  public static Gson provideGson(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
