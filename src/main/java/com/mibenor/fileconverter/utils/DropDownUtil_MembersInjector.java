/*
 * Sets the three injected fields of DropDownUtil by direct assignment, with one static method per
 * field. The fields are package-private, so these methods have to sit in the same package.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;

import dagger.MembersInjector;

public abstract class DropDownUtil_MembersInjector implements MembersInjector<DropDownUtil> {

  public static void injectFunctionUtils(DropDownUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectShareUtil(DropDownUtil instance, ShareUtil shareUtil) {
    instance.shareUtil = shareUtil;
  }

  public static void injectZipUtil(DropDownUtil instance, ZipUtil zipUtil) {
    instance.zipUtil = zipUtil;
  }
}
