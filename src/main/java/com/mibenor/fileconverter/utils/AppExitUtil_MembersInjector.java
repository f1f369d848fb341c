/*
 * Static Dagger members-injection helpers for AppExitUtil, each writing one @Inject field, either
 * remoteConfig or moreAppsUtils, straight onto the given instance.
 */
package com.mibenor.fileconverter.utils;

import com.zentedor.MoreAppsUtils;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import dagger.MembersInjector;

public abstract class AppExitUtil_MembersInjector implements MembersInjector<AppExitUtil> {
  public static void injectRemoteConfig(AppExitUtil instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectMoreAppsUtils(AppExitUtil instance,
      MoreAppsUtils moreAppsUtils) {
    instance.moreAppsUtils = moreAppsUtils;
  }
}
