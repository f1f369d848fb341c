/*
 * Sets the @Inject fields of MyConvertedFilesFragment for Dagger. Each static method assigns one
 * dependency to the matching package-private field, which is why those fields cannot be private.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.utils.DeleteFileFolUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class MyConvertedFilesFragment_MembersInjector implements MembersInjector<MyConvertedFilesFragment> {
  public static void injectSaveToExtStorageUtils(MyConvertedFilesFragment instance, SaveToExtStorageUtils saveToExtStorageUtils) {
    instance.saveToExtStorageUtils = saveToExtStorageUtils;
  }

  public static void injectDeleteFileFolUtil(MyConvertedFilesFragment instance, DeleteFileFolUtil deleteFileFolUtil) {
    instance.deleteFileFolUtil = deleteFileFolUtil;
  }

  public static void injectShareUtil(MyConvertedFilesFragment instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }

  public static void injectZipUtil(MyConvertedFilesFragment instance, ZipUtil zipUtil) {
    instance.zipUtil = zipUtil;
  }

  public static void injectDialogUtils(MyConvertedFilesFragment instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  /**
   * The FileUtils dependency is stored in the field named fileUtils3, so renaming either side
   * means changing this method too.
   */
  public static void injectFileUtils(MyConvertedFilesFragment instance, FileUtils fileUtils) {
    instance.fileUtils3 = fileUtils;
  }
}
