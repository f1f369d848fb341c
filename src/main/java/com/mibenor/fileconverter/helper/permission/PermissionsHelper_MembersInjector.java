/*
 * Dagger members-injection helpers that copy the injected StorageChangesUtil and FunctionUtils
 * into a PermissionsHelper; they share its package because the target fields are package-private.
 */
package com.mibenor.fileconverter.helper.permission;

import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;

import dagger.MembersInjector;

public abstract class PermissionsHelper_MembersInjector implements MembersInjector<PermissionsHelper> {
  public static void injectStorageChangesUtil(PermissionsHelper instance,
      StorageChangesUtil storageChangesUtil) {
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void injectFunctionUtils(PermissionsHelper instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

}
