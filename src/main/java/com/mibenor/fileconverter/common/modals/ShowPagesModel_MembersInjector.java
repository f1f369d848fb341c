/*
 * Sets the five dependency fields of a ShowPagesModel from Dagger providers. The constructor, or
 * create, stores one Provider per dependency. injectMembers then calls get on each provider and
 * passes the value to a static setter that assigns it straight to the model's field. The static
 * setters can also be called alone to set a single field. Because the assignment is direct, those
 * fields must be visible within this package.
 */
package com.mibenor.fileconverter.common.modals;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShowPagesModel_MembersInjector implements MembersInjector<ShowPagesModel> {
  private final Provider<FunctionUtils> functionUtilsProvider;

  private final Provider<ConverterApplication> mAppContextProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<Prefs> prefsProvider;

  public ShowPagesModel_MembersInjector(Provider<FunctionUtils> functionUtilsProvider,
      Provider<ConverterApplication> mAppContextProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<Prefs> prefsProvider) {
    this.functionUtilsProvider = functionUtilsProvider;
    this.mAppContextProvider = mAppContextProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.prefsProvider = prefsProvider;
  }

  /**
   * Same as the constructor. All five providers are passed by position, so swapping two arguments
   * of the same type would wire the wrong dependency.
   */
  public static MembersInjector<ShowPagesModel> create(
      Provider<FunctionUtils> functionUtilsProvider,
      Provider<ConverterApplication> mAppContextProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<FileUtils> fileUtilsProvider,
      Provider<Prefs> prefsProvider) {
    return new ShowPagesModel_MembersInjector(functionUtilsProvider, mAppContextProvider,
        remoteConfigProvider, fileUtilsProvider, prefsProvider);
  }

  /**
   * Assigns without any null check, so passing null leaves the model's field null.
   */
  public static void injectFileUtils(ShowPagesModel instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectFunctionUtils(ShowPagesModel instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectMAppContext(ShowPagesModel instance, ConverterApplication mAppContext) {
    instance.mAppContext = mAppContext;
  }

  public static void injectPrefs(ShowPagesModel instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(ShowPagesModel instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @Override
  public void injectMembers(ShowPagesModel instance) {
    // Values are pulled from the providers only here, when injectMembers runs, not when this
    // injector is built.
    injectFunctionUtils(instance, functionUtilsProvider.get());
    injectMAppContext(instance, mAppContextProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectFileUtils(instance, fileUtilsProvider.get());
    injectPrefs(instance, prefsProvider.get());
  }
}
