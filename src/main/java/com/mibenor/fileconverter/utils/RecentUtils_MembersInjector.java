/*
 * Static setters that write Prefs, RemoteConfig and Gson into RecentUtils's package-visible fields
 * for Dagger member injection; the RecentUtils constructor requests this from the app component
 * before the fields are used.
 */
package com.mibenor.fileconverter.utils;

import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

public abstract class RecentUtils_MembersInjector implements MembersInjector<RecentUtils> {
  public static void injectPrefs(RecentUtils instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(RecentUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectGson(RecentUtils instance, Gson gson) {
    instance.gson = gson;
  }
}
