/*
 * Static setters for GSONUtil's injected Gson and Prefs; fromJsonOrAsset needs gson assigned
 * before it can parse anything.
 */
package com.mibenor.fileconverter.common.utils;

import com.google.gson.Gson;

import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

public abstract class GSONUtil_MembersInjector implements MembersInjector<GSONUtil> {
  public static void injectGson(GSONUtil instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectPrefs(GSONUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
