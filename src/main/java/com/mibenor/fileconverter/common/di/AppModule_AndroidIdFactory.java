/*
 * Provider for the android_id string: get() fetches the application from applicationProvider and
 * hands it to the module's provideAndroidId through the static helper. The result then passes
 * through Preconditions.checkNotNullFromProvides. Since Settings.Secure.getString can return null,
 * a missing ID surfaces here as a NullPointerException rather than a null binding.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.app.ConverterApplication;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AndroidIdFactory implements Provider<String> {
  public final AppModule module;

  public final Provider<ConverterApplication> applicationProvider;

  public AppModule_AndroidIdFactory(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideAndroidId(module, applicationProvider.get());
  }

  public static String provideAndroidId(AppModule instance, ConverterApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidId(application));
  }

  public static AppModule_AndroidIdFactory create(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    return new AppModule_AndroidIdFactory(module, applicationProvider);
  }
}
