/*
 * Static setters that write each injected dependency straight into PermissionActivity's
 * package-private fields. They work only because this class shares the activity's package and the
 * fields aren't private. Each call overwrites the field's previous value.
 */
package com.mibenor.fileconverter.activity;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class PermissionActivity_MembersInjector implements MembersInjector<PermissionActivity> {
  public static void injectPrefs(PermissionActivity instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectFunctionUtils(PermissionActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectRemoteConfig(PermissionActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
