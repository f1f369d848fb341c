/*
 * Provides ZipUtil by delegating get() to proxyGetZipUtil. That method asks
 * AppModule.provideZipUtil for the value on every call and throws a NullPointerException if the
 * module returns null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.ZipUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetZipUtilFactory implements Provider<ZipUtil> {
  public final AppModule module;

  public AppModule_GetZipUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ZipUtil get() {
    return proxyGetZipUtil(module);
  }

  public static AppModule_GetZipUtilFactory create(AppModule module) {
    return new AppModule_GetZipUtilFactory(module);
  }

  public static ZipUtil proxyGetZipUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideZipUtil());
  }
}
