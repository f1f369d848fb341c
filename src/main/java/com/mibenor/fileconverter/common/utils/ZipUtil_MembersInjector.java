/*
 * Static setters that assign each of ZipUtil's four injected fields from supplied values; they
 * write the fields directly, which works because those fields are package-private and this class
 * is in the same package.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.res.Resources;

import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class ZipUtil_MembersInjector implements MembersInjector<ZipUtil> {
  public static void injectResources(ZipUtil instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectFunctionUtils(ZipUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectDialogUtils(ZipUtil instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectShareUtil(ZipUtil instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }
}
