/*
 * Provider of AiFileConverterUtil that calls the module's getAiFileConverterUtil on each get(),
 * passing the result through Preconditions.checkNotNullFromProvides. The static
 * provideAiFileConverterUtil can be called with just a module when no factory object is wanted.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.AiFileConverterUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetAiFileConverterUtilFactory implements Provider<AiFileConverterUtil> {
  public final AppModule module;

  public AppModule_GetAiFileConverterUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AiFileConverterUtil get() {
    return provideAiFileConverterUtil(module);
  }

  public static AppModule_GetAiFileConverterUtilFactory create(AppModule module) {
    return new AppModule_GetAiFileConverterUtilFactory(module);
  }

  public static AiFileConverterUtil provideAiFileConverterUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getAiFileConverterUtil());
  }
}
