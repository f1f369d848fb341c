/*
 * Exposes ShareUtil through Provider by calling the held AppModule's provideShareUtil. get()
 * defers to the static provideShareUtil, so both entry points apply the same check, which throws
 * NullPointerException for a null module result. Nothing is cached between calls.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link ShareUtil}.
 *
 */
public final class AppModule_GetShareUtilsFactory implements Provider<ShareUtil> {
  public final AppModule module;

  public AppModule_GetShareUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ShareUtil get() {
    return provideShareUtil(module);
  }

  public static AppModule_GetShareUtilsFactory create(AppModule module) {
    return new AppModule_GetShareUtilsFactory(module);
  }

  public static ShareUtil provideShareUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideShareUtil());
  }
}
