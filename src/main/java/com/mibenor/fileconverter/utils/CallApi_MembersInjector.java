/*
 * Static Dagger members-injection helpers for CallApi, one per dependency, each storing the passed
 * object directly in the matching package-visible field of the given instance. No helper reads a
 * field that another one writes, so they can be called in any order. Each helper overwrites
 * whatever value the field already had.
 */
package com.mibenor.fileconverter.utils;

import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.retrofitpackage.ApiClient;

import dagger.MembersInjector;

public abstract class CallApi_MembersInjector implements MembersInjector<CallApi> {
  public static void injectGson(CallApi instance, Gson gson) {
    instance.gson = gson;
  }

  /**
   * Assigns CallApi's remoteConfig field, and no other helper here sets it.
   */
  public static void injectRemoteConfigAlt(CallApi instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectDbOperations(CallApi instance, DbOperations dbOperations) {
    instance.dbOperations = dbOperations;
  }

  public static void injectFileUtils(CallApi instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectApiClient(CallApi instance, ApiClient apiClient) {
    instance.apiClient = apiClient;
  }

  public static void injectFunctionUtils(CallApi instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectPrefs(CallApi instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
