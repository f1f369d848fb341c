/*
 * Each static method writes one dependency straight into the matching field of a
 * StorageChangesUtil instance. This works without reflection because those fields are
 * package-private and this class shares their package.
 */
package com.mibenor.fileconverter.storagechanges;

import com.google.gson.Gson;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.dbroom.DbOperations;

import dagger.MembersInjector;

public abstract class StorageChangesUtil_MembersInjector implements MembersInjector<StorageChangesUtil> {

  /**
   * The setters do no null check and need no order; each one overwrites its field, and a field
   * stays null until its setter is called.
   */
  public static void injectConverterApplication(
      StorageChangesUtil instance, ConverterApplication converterApplication) {
    instance.converterApplication = converterApplication;
  }

  
  public static void injectFileUtils(StorageChangesUtil instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  
  public static void injectDbOperations(StorageChangesUtil instance, DbOperations dbOperations) {
    instance.dbOperations = dbOperations;
  }

  
  public static void injectPrefs(StorageChangesUtil instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  
  public static void injectDialogUtils(StorageChangesUtil instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  
  public static void injectGson(StorageChangesUtil instance, Gson gson) {
    instance.gson = gson;
  }

  
  public static void injectFunctionUtils(StorageChangesUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
