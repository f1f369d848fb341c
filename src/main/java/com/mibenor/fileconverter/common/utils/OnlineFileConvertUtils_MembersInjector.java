/*
 * Dagger member-injection helpers that each assign one @Inject field of an OnlineFileConvertUtils
 * instance directly.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.dbroom.DbOperations;

import dagger.MembersInjector;

/**
 * The three target fields must stay non-private for these same-package assignments to compile.
 */
public abstract class OnlineFileConvertUtils_MembersInjector implements MembersInjector<OnlineFileConvertUtils> {
  public static void injectResources(OnlineFileConvertUtils instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectRemoteConfig(OnlineFileConvertUtils instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectDbOperations(OnlineFileConvertUtils instance, DbOperations dbOperations) {
    instance.dbOperations = dbOperations;
  }
}
