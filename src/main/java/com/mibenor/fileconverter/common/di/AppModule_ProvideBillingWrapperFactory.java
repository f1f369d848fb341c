/*
 * Builds BillingClientWrapper instances from a BillingStream. get() first takes the stream from
 * streamProvider, then passes it to AppModule.provideBillingClientWrapper through the static
 * proxy. Because the stream is resolved before the module call, a failing stream provider stops
 * construction. A null wrapper is rejected by checkNotNullFromProvides.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.finance.BillingClientWrapper;
import com.mibenor.fileconverter.finance.BillingStream;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideBillingWrapperFactory implements Provider<BillingClientWrapper> {
  public final AppModule module;

  public final Provider<BillingStream> streamProvider;

  public AppModule_ProvideBillingWrapperFactory(AppModule module,
      Provider<BillingStream> streamProvider) {
    this.module = module;
    this.streamProvider = streamProvider;
  }

  @Override
  public BillingClientWrapper get() {
    // The stream lookup and the module call both repeat on each get(), and this class shares
    // nothing between calls.
    return proxyProvideBillingWrapper(module, streamProvider.get());
  }

  public static AppModule_ProvideBillingWrapperFactory create(AppModule module,
      Provider<BillingStream> streamProvider) {
    return new AppModule_ProvideBillingWrapperFactory(module, streamProvider);
  }

  public static BillingClientWrapper proxyProvideBillingWrapper(AppModule instance,
      BillingStream stream) {
    return Preconditions.checkNotNullFromProvides(instance.provideBillingClientWrapper(stream));
  }
}
