/*
 * Provides static setters that place each dependency into the matching injected field of a
 * FirebaseUtil.
 */
package com.mibenor.fileconverter.common.utils.firebase;

import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;

import dagger.MembersInjector;

/**
 * The FirebaseUtil constructor reads remoteConfig right after injection, so that field must be set
 * before those calls.
 */
public abstract class FirebaseUtil_MembersInjector implements MembersInjector<FirebaseUtil> {
  public static void setSupportedFilesUtils(FirebaseUtil instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void setMoreAppsUtils(FirebaseUtil instance, MoreAppsUtils moreAppsUtils) {
    instance.moreAppsUtils = moreAppsUtils;
  }

  public static void setRemoteConfig(FirebaseUtil instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void setPrefs(FirebaseUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
