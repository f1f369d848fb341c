/*
 * Sets the three injected fields of DeleteFileFolUtil by direct assignment, with one static method
 * per field. The fields are package-private, so these methods have to live in the same package.
 */
package com.mibenor.fileconverter.utils;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class DeleteFileFolUtil_MembersInjector implements MembersInjector<DeleteFileFolUtil> {

  public static void injectDialogUtils(DeleteFileFolUtil instance, DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectFunctionUtils(DeleteFileFolUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectResources(DeleteFileFolUtil instance, Resources resources) {
    instance.resources = resources;
  }
}
