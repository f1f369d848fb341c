/*
 * Static setters that fill the @Inject fields of FunctionUtils one at a time; each assigns the
 * given value without checks, so a null argument leaves the field null.
 */
package com.mibenor.fileconverter.common.utils;

import com.google.gson.Gson;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

/**
 * Being abstract, this class needs no instance for its static setters to be used.
 */
public abstract class FunctionUtils_MembersInjector implements MembersInjector<FunctionUtils> {
  public static void injectMPrefs(FunctionUtils instance, Prefs mPrefs) {
    instance.mPrefs = mPrefs;
  }

  public static void injectGson(FunctionUtils instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRemoteConfig(FunctionUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
