/*
 * Supplies SubBillingManager instances to injection by calling AppModule.provideSubBillingManager
 * on the stored module. get() and the static proxy share that one path. A null result from the
 * module makes checkNotNullFromProvides throw, so a null is never injected.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.inapp.SubBillingManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_GetSubBillingManagerFactory implements Provider<SubBillingManager>  {
  public final AppModule module;

  public AppModule_GetSubBillingManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SubBillingManager get() {
    return proxyGetSubBillingManager(module);
  }

  public static AppModule_GetSubBillingManagerFactory create(AppModule module) {
    return new AppModule_GetSubBillingManagerFactory(module);
  }

  public static SubBillingManager proxyGetSubBillingManager(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubBillingManager());
  }
}
