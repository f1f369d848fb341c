/*
 * Static setter that Dagger uses to fill AdsDisableUtil's prefs, which its constructor needs
 * before initList reads them.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

public abstract class AdsDisableUtil_MembersInjector implements MembersInjector<AdsDisableUtil> {
  public static void injectPrefs(AdsDisableUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
