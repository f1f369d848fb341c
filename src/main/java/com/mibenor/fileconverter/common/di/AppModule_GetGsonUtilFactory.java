/*
 * Offers GSONUtil via Provider by calling the module's provideGSONUtil. get() and the static
 * provideGsonUtil share one path, and the module is asked anew on each get(). A null answer from
 * the module ends in NullPointerException.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.GSONUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link GSONUtil}.
 *
 */
public final class AppModule_GetGsonUtilFactory implements Provider<GSONUtil> {
  public final AppModule module;

  public AppModule_GetGsonUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GSONUtil get() {
    return provideGsonUtil(module);
  }

  public static AppModule_GetGsonUtilFactory create(AppModule module) {
    return new AppModule_GetGsonUtilFactory(module);
  }

  public static GSONUtil provideGsonUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGSONUtil());
  }
}
