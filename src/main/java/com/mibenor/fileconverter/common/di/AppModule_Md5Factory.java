/*
 * Provides a String made by AppModule.provideMd5Hash, whose input string comes from a second
 * Provider. A null result from the module makes checkNotNullFromProvides throw.
 */
package com.mibenor.fileconverter.common.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Md5Factory implements Provider<String> {
  public final AppModule module;

  public final Provider<String> stringProvider;

  public AppModule_Md5Factory(AppModule module, Provider<String> stringProvider) {
    this.module = module;
    this.stringProvider = stringProvider;
  }

  @Override
  public String get() {
    // The input string is fetched again on every get(), so no hash is kept between calls.
    return proxyMd5(module, stringProvider.get());
  }

  public static AppModule_Md5Factory create(AppModule module, Provider<String> stringProvider) {
    return new AppModule_Md5Factory(module, stringProvider);
  }

  public static String proxyMd5(AppModule instance, String string) {
    return Preconditions.checkNotNullFromProvides(instance.provideMd5Hash(string));
  }
}
