/*
 * Sets the two injected fields of GetServerFilesUtil by direct assignment. The fields are
 * package-private, so these static methods have to share the package.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.firebase.FirebaseUtil;

import dagger.MembersInjector;

public abstract class GetServerFilesUtil_MembersInjector implements MembersInjector<GetServerFilesUtil> {

  public static void injectFirebaseUtil(GetServerFilesUtil instance, FirebaseUtil firebaseUtil) {
    instance.firebaseUtil = firebaseUtil;
  }

  public static void injectRemoteConfig(GetServerFilesUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
