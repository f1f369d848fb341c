/*
 * Dagger members-injection helpers that assign each of FileInfoView's four injected fields:
 * FileUtils, FunctionUtils, ShareUtil and Prefs. They sit in the view's package because those
 * fields are package-private. Each method is a plain field assignment with no checks.
 */
package com.mibenor.fileconverter.helper.views;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class FileInfoView_MembersInjector implements MembersInjector<FileInfoView> {
  public static void injectFileUtils(FileInfoView instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectFunctionUtils(FileInfoView instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectShareUtil(FileInfoView instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }

  public static void injectPrefs(FileInfoView instance, Prefs prefs) {
    instance.prefs = prefs;
  }
}
