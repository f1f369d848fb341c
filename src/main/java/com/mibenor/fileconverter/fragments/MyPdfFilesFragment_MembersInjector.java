/*
 * Sets the @Inject fields of MyPdfFilesFragment for Dagger. Each static method assigns one
 * dependency to the matching package-private field, which is why those fields cannot be private.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class MyPdfFilesFragment_MembersInjector implements MembersInjector<MyPdfFilesFragment> {
  public static void injectSaveToExtStorageUtils(MyPdfFilesFragment instance,
      SaveToExtStorageUtils saveToExtStorageUtils) {
    instance.saveToExtStorageUtils = saveToExtStorageUtils;
  }

  public static void injectStorageChangesUtil(MyPdfFilesFragment instance,
      StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void injectZipUtil(MyPdfFilesFragment instance, ZipUtil zipUtil) {
    instance.zipUtil = zipUtil;
  }

  public static void injectDialogUtils(MyPdfFilesFragment instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  /**
   * The FileUtils dependency goes into the field named fileUtils4; renaming that field means
   * changing this assignment too.
   */
  public static void injectFileUtils(MyPdfFilesFragment instance, FileUtils fileUtils) {
    instance.fileUtils4 = fileUtils;
  }

  public static void injectShareUtil(MyPdfFilesFragment instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }
}
