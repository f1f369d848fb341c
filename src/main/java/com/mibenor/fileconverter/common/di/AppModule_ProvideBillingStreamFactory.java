/*
 * Provides BillingStream by calling AppModule.provideBillingStream through
 * proxyProvideBillingStream, and a null from the module is rejected by checkNotNullFromProvides.
 * The BillingClientWrapper factory takes a Provider of this same type as its input.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.finance.BillingStream;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBillingStreamFactory implements Provider<BillingStream> {
  public final AppModule module;

  public AppModule_ProvideBillingStreamFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public BillingStream get() {
    return proxyProvideBillingStream(module);
  }

  public static AppModule_ProvideBillingStreamFactory create(AppModule module) {
    return new AppModule_ProvideBillingStreamFactory(module);
  }

  public static BillingStream proxyProvideBillingStream(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingStream());
  }
}
