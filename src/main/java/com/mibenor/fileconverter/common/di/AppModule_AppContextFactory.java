/*
 * Provider that hands out the application held by AppModule, calling provideConverterApplication
 * on each get(). The static helper lets the value be read without a factory instance, and
 * checkNotNullFromProvides throws NullPointerException if the module holds null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.app.ConverterApplication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AppContextFactory implements Provider<ConverterApplication> {
  public final AppModule module;

  public AppModule_AppContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConverterApplication get() {
    return provideAppContext(module);
  }

  public static ConverterApplication provideAppContext(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverterApplication());
  }

  public static AppModule_AppContextFactory create(AppModule module) {
    return new AppModule_AppContextFactory(module);
  }
}
