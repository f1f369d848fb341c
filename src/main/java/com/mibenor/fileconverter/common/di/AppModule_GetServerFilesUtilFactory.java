/*
 * Supplies GetServerFilesUtil through Provider, obtaining it from AppModule.getServerFilesUtil.
 * The factory keeps only the module. Each get() runs the static provideGetServerFilesUtil, which
 * asks the module anew and throws NullPointerException if the module returns null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.GetServerFilesUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link GetServerFilesUtil}.
 *
 */
public final class AppModule_GetServerFilesUtilFactory implements Provider<GetServerFilesUtil> {
  public final AppModule module;

  public AppModule_GetServerFilesUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GetServerFilesUtil get() {
    return provideGetServerFilesUtil(module);
  }

  public static AppModule_GetServerFilesUtilFactory create(AppModule module) {
    return new AppModule_GetServerFilesUtilFactory(module);
  }

  public static GetServerFilesUtil provideGetServerFilesUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getServerFilesUtil());
  }
}
