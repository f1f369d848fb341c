/*
 * Makes the FirebaseDatabase handle from AppModule.getFirebaseDatabase available as a Provider.
 * Each get() asks the module again instead of keeping a copy here. The static
 * provideFirebaseDatabase that get() uses throws NullPointerException if the module returns null.
 */
package com.mibenor.fileconverter.common.di;

import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link FirebaseDatabase}.
 *
 */
public final class AppModule_GetFirebaseDatabaseFactory implements Provider<FirebaseDatabase> {
  public final AppModule module;

  public AppModule_GetFirebaseDatabaseFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FirebaseDatabase get() {
    return provideFirebaseDatabase(module);
  }

  public static AppModule_GetFirebaseDatabaseFactory create(AppModule module) {
    return new AppModule_GetFirebaseDatabaseFactory(module);
  }

  public static FirebaseDatabase provideFirebaseDatabase(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFirebaseDatabase());
  }
}
