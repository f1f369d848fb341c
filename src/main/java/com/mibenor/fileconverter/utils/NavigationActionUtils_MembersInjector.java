/*
 * Sets the two injected fields of NavigationActionUtils by direct assignment. The fields are
 * package-private, so these static methods have to share the package.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class NavigationActionUtils_MembersInjector implements MembersInjector<NavigationActionUtils> {

  public static void injectPrefs(NavigationActionUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(NavigationActionUtils instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
