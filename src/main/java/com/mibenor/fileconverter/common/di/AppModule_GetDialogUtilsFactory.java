/*
 * Lets DialogUtils be obtained through Provider by delegating to the held AppModule's
 * provideDialogUtils. get() routes through the static provideDialogUtils, so both entry points
 * share one null check that throws NullPointerException if the module returns null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.DialogUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link DialogUtils}.
 *
 */
public final class AppModule_GetDialogUtilsFactory implements Provider<DialogUtils> {
  public final AppModule module;

  public AppModule_GetDialogUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DialogUtils get() {
    return provideDialogUtils(module);
  }

  public static AppModule_GetDialogUtilsFactory create(AppModule module) {
    return new AppModule_GetDialogUtilsFactory(module);
  }

  public static DialogUtils provideDialogUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDialogUtils());
  }
}
