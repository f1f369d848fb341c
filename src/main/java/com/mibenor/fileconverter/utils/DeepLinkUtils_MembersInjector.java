/*
 * Static setters for the four @Inject fields of DeepLinkUtils, filled when its constructor calls
 * the app component; each assigns the value as given, with no checks.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;

import dagger.MembersInjector;

public abstract class DeepLinkUtils_MembersInjector implements MembersInjector<DeepLinkUtils> {
  public static void injectOpenActivityUtil(DeepLinkUtils instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  /**
   * fileUtil must be set before copyToDeepLinkFolder runs, and dialog before onCopyError shows its
   * alert.
   */
  public static void injectFileUtil(DeepLinkUtils instance, FileUtils fileUtil) {
    instance.fileUtil = fileUtil;
  }

  public static void injectSupportedFilesUtils(DeepLinkUtils instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void injectDialog(DeepLinkUtils instance, DialogUtils dialog) {
    instance.dialog = dialog;
  }
}
