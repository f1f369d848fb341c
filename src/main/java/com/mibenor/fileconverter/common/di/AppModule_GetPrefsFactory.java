/*
 * Produces Prefs from AppModule.providePrefs, which needs the ConverterApplication, so the factory
 * holds both the module and a provider for the application. On get() the application is fetched
 * first, then passed with the module to the static providePrefs. A null Prefs from the module
 * throws NullPointerException. Nothing is cached, so each get() repeats both calls.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link Prefs}.
 *
 */
public final class AppModule_GetPrefsFactory implements Provider<Prefs> {
  public final AppModule module;

  public final Provider<ConverterApplication> applicationProvider;

  public AppModule_GetPrefsFactory(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Prefs get() {
    return providePrefs(module, applicationProvider.get());
  }

  public static AppModule_GetPrefsFactory create(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    return new AppModule_GetPrefsFactory(module, applicationProvider);
  }

  public static Prefs providePrefs(AppModule instance, ConverterApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.providePrefs(application));
  }
}
