/*
 * Holds only a static bridge that obtains DbOperations from AppModule.dbOperations for a given
 * ConverterApplication and throws NullPointerException rather than return null.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.dbroom.DbOperations;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link DbOperations}.
 *
 */
public abstract class AppModule_GetDbOperationsFactory implements Provider<DbOperations> {

  public static DbOperations provideDbOperations(AppModule instance,
      ConverterApplication application) {
    return Preconditions.checkNotNullFromProvides(instance.dbOperations(application));
  }
}
