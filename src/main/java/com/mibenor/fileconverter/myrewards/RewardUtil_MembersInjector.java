/*
 * Dagger MembersInjector for RewardUtil: it keeps one provider each for Prefs, Resources and
 * FunctionUtils. injectMembers asks each provider for an instance and stores it in the matching
 * package-private field of the given RewardUtil. The static inject methods let callers set a
 * single field directly without building an injector.
 */
package com.mibenor.fileconverter.myrewards;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RewardUtil_MembersInjector implements MembersInjector<RewardUtil> {
  private final Provider<Prefs> prefsProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<FunctionUtils> functionUtilsProvider;

  public RewardUtil_MembersInjector(Provider<Prefs> prefsProvider,
      Provider<Resources> resourcesProvider, Provider<FunctionUtils> functionUtilsProvider) {
    this.prefsProvider = prefsProvider;
    this.resourcesProvider = resourcesProvider;
    this.functionUtilsProvider = functionUtilsProvider;
  }

  public static MembersInjector<RewardUtil> create(Provider<Prefs> prefsProvider,
      Provider<Resources> resourcesProvider, Provider<FunctionUtils> functionUtilsProvider) {
    return new RewardUtil_MembersInjector(prefsProvider, resourcesProvider, functionUtilsProvider);
  }

  @Override
  public void injectMembers(RewardUtil instance) {
    // Each get call asks its provider for an instance at injection time, and the fields are
    // assigned in the order prefs, resources, functionUtils.
    injectPrefs(instance, prefsProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectFunctionUtils(instance, functionUtilsProvider.get());
  }

  public static void injectPrefs(RewardUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectResources(RewardUtil instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectFunctionUtils(RewardUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
