/*
 * Static helpers assign each injected dependency directly to the matching package-private
 * FileChooserActivity field, so they must stay in the same package. Method names do not always
 * match field names: injectFunctionUtils sets functionUtils9, and injectOpenActivityUtil sets
 * openActivityUtil3.
 */
package com.mibenor.fileconverter.internalstorage;

import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class FileChooserActivity_MembersInjector implements MembersInjector<FileChooserActivity> {

  public static void injectFileUtils(FileChooserActivity instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectFunctionUtils(FileChooserActivity instance, FunctionUtils functionUtils) {
    instance.functionUtils9 = functionUtils;
  }

  public static void injectOpenActivityUtil(FileChooserActivity instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil3 = openActivityUtil;
  }

  public static void injectSupportedFilesUtils(FileChooserActivity instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }
}
