/*
 * Supplies StorageChangesUtil by delegating to AppModule.provideStorageChangesUtil behind the
 * Provider interface. The module is the only state, and get() calls the static
 * provideStorageChangesUtil. That method returns the module's object or throws
 * NullPointerException if it is null, and no result is kept between calls.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link StorageChangesUtil}.
 *
 */
public final class AppModule_GetStorageChangesUtilFactory implements Provider<StorageChangesUtil> {
  public final AppModule module;

  public AppModule_GetStorageChangesUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public StorageChangesUtil get() {
    return provideStorageChangesUtil(module);
  }

  public static AppModule_GetStorageChangesUtilFactory create(AppModule module) {
    return new AppModule_GetStorageChangesUtilFactory(module);
  }

  public static StorageChangesUtil provideStorageChangesUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageChangesUtil());
  }
}
