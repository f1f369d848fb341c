/*
 * Static setters that assign the injected FunctionUtils and Prefs to SettingsActivity's
 * package-private functionUtils2 and prefs2, not to the inherited fields of the same types.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  public static void injectFunctionUtils(SettingsActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils2 = functionUtils;
  }

  public static void injectPrefs(SettingsActivity instance, Prefs prefs) {
    instance.prefs2 = prefs;
  }
}
