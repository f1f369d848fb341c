/*
 * Hands SupportedFilesUtils to injection through the Provider interface. get() forwards to the
 * static proxy, which calls AppModule.provideSupportedFilesUtils and rejects a null return through
 * checkNotNullFromProvides. Nothing is cached here, so each get() is a fresh call to the module.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetSupportedFilesUtilFactory implements Provider<SupportedFilesUtils> {
  public final AppModule module;

  public AppModule_GetSupportedFilesUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SupportedFilesUtils get() {
    return proxyGetSupportedFilesUtil(module);
  }

  public static AppModule_GetSupportedFilesUtilFactory create(AppModule module) {
    return new AppModule_GetSupportedFilesUtilFactory(module);
  }

  public static SupportedFilesUtils proxyGetSupportedFilesUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSupportedFilesUtils());
  }
}
