/*
 * Makes SaveToExtStorageUtils available through Provider by calling the stored AppModule's
 * getSaveToExtStorageUtils. Creating the factory through create() or the constructor stores only
 * the module. The module is consulted on each get(), through the static
 * provideSaveToExtStorageUtils, which turns a null result into a NullPointerException.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link SaveToExtStorageUtils}.
 *
 */
public final class AppModule_GetSaveToExtStorageUtilsFactory implements Provider<SaveToExtStorageUtils> {
  public final AppModule module;

  public AppModule_GetSaveToExtStorageUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SaveToExtStorageUtils get() {
    return provideSaveToExtStorageUtils(module);
  }

  public static AppModule_GetSaveToExtStorageUtilsFactory create(AppModule module) {
    return new AppModule_GetSaveToExtStorageUtilsFactory(module);
  }

  public static SaveToExtStorageUtils provideSaveToExtStorageUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getSaveToExtStorageUtils());
  }
}
