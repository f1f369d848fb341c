/*
 * Static setters that write each of ZipFilesFragment's four injected package-private fields
 * directly, one argument per field. They do no checks, so a null argument leaves that field null.
 * The class is abstract and declares only static methods, so it is never instantiated, and it must
 * share the fragment's package to reach those fields.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class ZipFilesFragment_MembersInjector implements MembersInjector<ZipFilesFragment> {
  public static void injectSaveToExtStorageUtils(ZipFilesFragment instance,
      SaveToExtStorageUtils saveToExtStorageUtils) {
    instance.saveToExtStorageUtils = saveToExtStorageUtils;
  }

  public static void injectStorageChangesUtil(ZipFilesFragment instance,
      StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void injectDialogUtils(ZipFilesFragment instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectShareUtil(ZipFilesFragment instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }
}
