/*
 * Static setters that assign prefs and remoteConfig directly on a RemoteConfigUtil. The class is
 * abstract, so it cannot be instantiated directly.
 */
package com.mibenor.fileconverter.common.remoteconfig;

import com.mibenor.fileconverter.common.app.Prefs;

import dagger.MembersInjector;

public abstract class RemoteConfigUtil_MembersInjector implements MembersInjector<RemoteConfigUtil> {
  public static void injectPrefs(RemoteConfigUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectRemoteConfig(RemoteConfigUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
