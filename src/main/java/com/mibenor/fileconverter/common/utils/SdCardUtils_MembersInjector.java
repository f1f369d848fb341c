/*
 * Dagger helper that writes the non-private RemoteConfig field of a given SdCardUtils instance
 * directly.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

public abstract class SdCardUtils_MembersInjector implements MembersInjector<SdCardUtils> {
  public static void injectRemoteConfig(SdCardUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
