/*
 * Static setters that each assign one injected field of MatchingFilesFragStorageChanges to the
 * given instance. They can write those package-private fields directly because this class is in
 * the same package. A component injects an instance by calling these setters with the target
 * object and each dependency.
 */
package com.mibenor.fileconverter.storagechanges;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.dbroom.DbOperations;

import dagger.MembersInjector;

/**
 * The class is abstract and all its methods are static, so callers use the setters without making
 * an instance.
 */
public abstract class MatchingFilesFragStorageChanges_MembersInjector implements MembersInjector<MatchingFilesFragStorageChanges> {

  public static void setDialogUtils(MatchingFilesFragStorageChanges instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void setStorageChangesUtil(MatchingFilesFragStorageChanges instance, StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void setResources(MatchingFilesFragStorageChanges instance, Resources resources) {
    instance.resources = resources;
  }

  public static void setPrefs(MatchingFilesFragStorageChanges instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void setConverterApplication(MatchingFilesFragStorageChanges instance, ConverterApplication converterApplication) {
    instance.converterApplication = converterApplication;
  }

  public static void setSupportedFilesUtils(MatchingFilesFragStorageChanges instance, SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void setDbOperations(MatchingFilesFragStorageChanges instance, DbOperations dbOperations) {
    instance.dbOperations = dbOperations;
  }

  public static void setFunctionUtils(MatchingFilesFragStorageChanges instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }
}
