/*
 * Supplies FirebaseUtil on request by calling the stored AppModule's provideFirebaseUtil. The
 * instance method get() forwards to the static provideFirebaseUtil, which holds the only logic: a
 * null result is rejected with NullPointerException, and anything else is the module's object
 * returned as is.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link FirebaseUtil}.
 *
 */
public final class AppModule_GetFirebaseUtilFactory implements Provider<FirebaseUtil> {
  public final AppModule module;

  public AppModule_GetFirebaseUtilFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseUtil get() {
    return provideFirebaseUtil(module);
  }

  public static AppModule_GetFirebaseUtilFactory create(AppModule module) {
    return new AppModule_GetFirebaseUtilFactory(module);
  }

  public static FirebaseUtil provideFirebaseUtil(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseUtil());
  }
}
