/*
 * Sets each injected dependency of NewConvertedFilesGridRecycler through one static method per
 * field, seven in all, matching its seven @Inject fields. Each method stores the given value
 * straight into the package-access field of the passed instance, with no null check. The class is
 * abstract and keeps no state of its own.
 */
package com.mibenor.fileconverter.recycleviews;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class NewConvertedFilesGridRecycler_MembersInjector implements MembersInjector<NewConvertedFilesGridRecycler> {
  /**
   * Must be set before binding, since bindFolder passes application to Glide.with.
   */
  public static void injectApplication(NewConvertedFilesGridRecycler instance,
      ConverterApplication application) {
    instance.application = application;
  }

  public static void injectFunctionUtils(NewConvertedFilesGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectDialogUtils(NewConvertedFilesGridRecycler instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectRemoteConfig(NewConvertedFilesGridRecycler instance,
      RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectOpenActivityUtil(NewConvertedFilesGridRecycler instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void injectPrefs(NewConvertedFilesGridRecycler instance, Prefs prefs) {
    // The adapter's constructor reads prefs for the purchase flag right after injection, so this
    // has to be set by then.
    instance.prefs = prefs;
  }

  public static void injectFileUtils(NewConvertedFilesGridRecycler instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
