/*
 * Turns AppModule.provideFunctionUtils into a Provider of FunctionUtils. Construction stores just
 * the module, and get() calls the static provideFunctionUtils. There a null from the module is
 * caught by Dagger's precondition and thrown as NullPointerException instead of reaching the
 * consumer.
 */
package com.mibenor.fileconverter.common.di;

import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * A provider for {@link FunctionUtils}.
 *
 */
public final class AppModule_GetFunctionalUtilsFactory implements Provider<FunctionUtils> {
  public final AppModule module;

  public AppModule_GetFunctionalUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FunctionUtils get() {
    return provideFunctionUtils(module);
  }

  public static AppModule_GetFunctionalUtilsFactory create(AppModule module) {
    return new AppModule_GetFunctionalUtilsFactory(module);
  }

  public static FunctionUtils provideFunctionUtils(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFunctionUtils());
  }
}
