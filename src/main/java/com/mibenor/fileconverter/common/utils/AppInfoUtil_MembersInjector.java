/*
 * Dagger injector for AppInfoUtil that sets its package-visible Prefs field directly on the given
 * instance.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

public abstract class AppInfoUtil_MembersInjector implements MembersInjector<AppInfoUtil> {
  public static void injectMPrefs(AppInfoUtil instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }
}
