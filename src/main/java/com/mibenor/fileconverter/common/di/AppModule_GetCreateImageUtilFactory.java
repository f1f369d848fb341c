/*
 * Provider of CreateImageUtil: each get() forwards to the module's getCreateImageUtil via the
 * static helper and passes the result through checkNotNullFromProvides. A null would therefore
 * throw NullPointerException instead of reaching the caller.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.transform.CreateImageUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetCreateImageUtilFactory implements Provider<CreateImageUtil> {
  public final AppModule module;

  public AppModule_GetCreateImageUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CreateImageUtil get() {
    return provideCreateImageUtil(module);
  }

  public static AppModule_GetCreateImageUtilFactory create(AppModule module) {
    return new AppModule_GetCreateImageUtilFactory(module);
  }

  public static CreateImageUtil provideCreateImageUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getCreateImageUtil());
  }
}
