/*
 * Static setter that assigns CreatePDF's package-private remoteConfig field directly, for Dagger
 * member injection.
 */
package com.mibenor.fileconverter.common.transform;

import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

public abstract class CreatePDF_MembersInjector implements MembersInjector<CreatePDF> {
  public static void injectRemoteConfig(CreatePDF instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
