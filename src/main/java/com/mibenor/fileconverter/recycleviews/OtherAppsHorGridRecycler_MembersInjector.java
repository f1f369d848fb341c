/*
 * Static setters that write each dependency straight into the package-private @Inject fields of
 * OtherAppsHorGridRecycler, which is why they sit in the same package. Each setter only assigns,
 * with no null check, so a null argument leaves that field null.
 */
package com.mibenor.fileconverter.recycleviews;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

public abstract class OtherAppsHorGridRecycler_MembersInjector implements MembersInjector<OtherAppsHorGridRecycler> {

  public static void injectFunctionUtils(OtherAppsHorGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectConverterApplication(OtherAppsHorGridRecycler instance,
      ConverterApplication converterApplication) {
    instance.converterApplication = converterApplication;
  }

  public static void injectNavigationActionUtils(OtherAppsHorGridRecycler instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }
}
