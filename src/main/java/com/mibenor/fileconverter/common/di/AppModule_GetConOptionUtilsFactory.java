/*
 * Provider of ConvertOptionsUtil: get() delegates to the module's getConvertOptionsUtil via the
 * static provideConvertOptionsUtil, null-checking the result. Since neither the factory nor that
 * method stores the object, each get() builds a new one.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.ConvertOptionsUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetConOptionUtilsFactory implements Provider<ConvertOptionsUtil> {
  public final AppModule module;

  public AppModule_GetConOptionUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ConvertOptionsUtil get() {
    return provideConvertOptionsUtil(module);
  }

  public static AppModule_GetConOptionUtilsFactory create(AppModule module) {
    return new AppModule_GetConOptionUtilsFactory(module);
  }

  public static ConvertOptionsUtil provideConvertOptionsUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getConvertOptionsUtil());
  }
}
