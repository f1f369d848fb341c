/*
 * Supplies DeleteFileFolUtil for injection by calling AppModule.provideDeleteFileFolUtil each time
 * get() runs. The static create and proxy methods let callers build the provider or get a value
 * directly. A null result from the module throws through checkNotNullFromProvides.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.DeleteFileFolUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDeleteFileFolUtilFactory implements Provider<DeleteFileFolUtil> {
  public final AppModule module;

  public AppModule_ProvideDeleteFileFolUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DeleteFileFolUtil get() {
    return proxyProvideDeleteFileFolUtil(module);
  }

  public static AppModule_ProvideDeleteFileFolUtilFactory create(AppModule module) {
    return new AppModule_ProvideDeleteFileFolUtilFactory(module);
  }

  public static DeleteFileFolUtil proxyProvideDeleteFileFolUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeleteFileFolUtil());
  }
}
