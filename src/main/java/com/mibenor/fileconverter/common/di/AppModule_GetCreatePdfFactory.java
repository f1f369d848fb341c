/*
 * Supplies CreatePDF objects on demand by asking the AppModule for one, passing in the
 * ConverterApplication taken from a second provider. get() resolves the application first, then
 * hands both to the static provideCreatePdf, which can also be called directly with a module and
 * an application. A null from the module ends in a NullPointerException instead of being returned.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.transform.CreatePDF;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider creating implementations of {@link CreatePDF}.
 *
 */
public final class AppModule_GetCreatePdfFactory implements Provider<CreatePDF> {
  public final AppModule module;

  public final Provider<ConverterApplication> applicationProvider;

  public AppModule_GetCreatePdfFactory(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CreatePDF get() {
    // No result is cached here, so each get() fetches the application again and calls getCreatePDF
    // again.
    return provideCreatePdf(module, applicationProvider.get());
  }

  public static AppModule_GetCreatePdfFactory create(AppModule module,
      Provider<ConverterApplication> applicationProvider) {
    return new AppModule_GetCreatePdfFactory(module, applicationProvider);
  }

  public static CreatePDF provideCreatePdf(AppModule instance,
      ConverterApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.getCreatePDF(application));
  }
}
