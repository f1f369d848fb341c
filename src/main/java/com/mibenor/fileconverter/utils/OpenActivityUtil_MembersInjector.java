/*
 * Sets the two injected fields of OpenActivityUtil by direct assignment. The fields are
 * package-private, so these static methods have to share the package.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class OpenActivityUtil_MembersInjector implements MembersInjector<OpenActivityUtil> {

  public static void injectFunctionUtils(OpenActivityUtil instance, FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectFileUtils(OpenActivityUtil instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
