/*
 * Produces FileUtils through Provider by asking the stored AppModule's provideFileUtils. get() and
 * direct callers of the static provideFileUtils meet at one null check that turns a null module
 * result into a NullPointerException.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.FileUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link FileUtils}.
 *
 */
public final class AppModule_GetFilesUtilFactory implements Provider<FileUtils> {
  public final AppModule module;

  public AppModule_GetFilesUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FileUtils get() {
    return provideFileUtils(module);
  }

  public static AppModule_GetFilesUtilFactory create(AppModule module) {
    return new AppModule_GetFilesUtilFactory(module);
  }

  public static FileUtils provideFileUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileUtils());
  }
}
