/*
 * Sets the two fields of a WebviewToPdf that are filled from outside, its FileUtils and its Prefs,
 * each through its own static method.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FileUtils;

import dagger.MembersInjector;

public abstract class WebviewToPdf_MembersInjector implements MembersInjector<WebviewToPdf> {
  public static void injectFileUtils(WebviewToPdf instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectPrefs(WebviewToPdf instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
