/*
 * Supplies Android Resources by asking AppModule.provideResources for them, given the
 * ConverterApplication. The factory holds two dependencies: the module and a Provider of the
 * application. get() resolves the application on each call before invoking the static
 * provideResources, so whatever that provider returns at the time is used. A null Resources from
 * the module throws NullPointerException.
 */
package com.mibenor.fileconverter.common.di;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.ConverterApplication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link Resources}.
 *
 */
public final class AppModule_GetResourcesFactory implements Provider<Resources> {
  public final AppModule module;

  public final Provider<ConverterApplication> applicationProvider;

  public AppModule_GetResourcesFactory(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Resources get() {
    return provideResources(module, applicationProvider.get());
  }

  public static AppModule_GetResourcesFactory create(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    return new AppModule_GetResourcesFactory(module, applicationProvider);
  }

  public static Resources provideResources(AppModule instance, ConverterApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideResources(application));
  }
}
