/*
 * Dagger member-injection helpers for AlternateAppUtils: each static method writes one dependency
 * straight into the matching field of the given instance, which is why those fields must be
 * visible within the package rather than private.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.utils.NavigationActionUtils;

import dagger.MembersInjector;

public abstract class AlternateAppUtils_MembersInjector implements MembersInjector<AlternateAppUtils> {
  /**
   * The assignment is unchecked, so whatever value is passed, null included, replaces the field.
   */
  public static void injectMRes(AlternateAppUtils instance, Resources mRes) {
    instance.mRes = mRes;
  }

  public static void injectMPrefs(AlternateAppUtils instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectNavigationActionUtils(AlternateAppUtils instance,
      NavigationActionUtils navigationActionUtils) {
    instance.navigationActionUtils = navigationActionUtils;
  }
}
