/*
 * Assigns dependencies to the package-private @Inject fields of MatchingFilesAppDocGridRecycler,
 * with one static setter for each of its eleven @Inject fields. The setters write the fields
 * directly, so they must share the package and the fields must not be private. The recycler's
 * constructor needs these fields filled by its app component inject call before it reads
 * functionUtils and gsonUtil.
 */
package com.mibenor.fileconverter.storagechanges;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

/**
 * Declared abstract and only its static methods are used; each takes the target instance and the
 * value to store.
 */
public abstract class MatchingFilesAppDocGridRecycler_MembersInjector implements MembersInjector<MatchingFilesAppDocGridRecycler> {

  public static void injectFileSizeCheckerUtil(MatchingFilesAppDocGridRecycler instance,
      FileSizeCheckerUtil fileSizeCheckerUtil) {
    // Each setter overwrites its field unconditionally, so calling one again replaces the earlier
    // value.
    instance.fileSizeCheckerUtil = fileSizeCheckerUtil;
  }

  public static void injectFunctionUtils(MatchingFilesAppDocGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectGsonUtil(MatchingFilesAppDocGridRecycler instance, GSONUtil gsonUtil) {
    instance.gsonUtil = gsonUtil;
  }

  public static void injectResources(MatchingFilesAppDocGridRecycler instance,
      Resources resources) {
    instance.resources = resources;
  }

  public static void injectPrefs(MatchingFilesAppDocGridRecycler instance, Prefs prefs) {
    instance.prefs = prefs;
  }

  public static void injectOpenActivityUtil(MatchingFilesAppDocGridRecycler instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void injectDialogUtils(MatchingFilesAppDocGridRecycler instance,
      DialogUtils dialogUtils) {
    instance.dialogUtils = dialogUtils;
  }

  public static void injectFileUtils(MatchingFilesAppDocGridRecycler instance,
      FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectStorageChangesUtil(MatchingFilesAppDocGridRecycler instance,
      StorageChangesUtil storageChangesUtil) {
    // storageChangesUtil needs no import because StorageChangesUtil lives in this same package.
    instance.storageChangesUtil = storageChangesUtil;
  }

  public static void injectDbOperations(MatchingFilesAppDocGridRecycler instance,
      DbOperations dbOperations) {
    instance.dbOperations = dbOperations;
  }

  public static void injectRewardAdsUtil(MatchingFilesAppDocGridRecycler instance,
      RewardAdsUtil rewardAdsUtil) {
    instance.rewardAdsUtil = rewardAdsUtil;
  }
}
