/*
 * Static setter that Dagger uses to put the component's Prefs into ConverterApplication's
 * package-private field.
 */
package com.mibenor.fileconverter.common.app;

import dagger.MembersInjector;

public abstract class ConverterApplication_MembersInjector
    implements MembersInjector<ConverterApplication> {
  public static void injectPrefs(ConverterApplication instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
