/*
 * Sets each injected dependency of MatchingFilesGridRecycler through one static method per field,
 * eight in all, matching its eight @Inject fields. Each method writes the field directly, which
 * works because those fields have package access and this class is in the same package. The class
 * is abstract and holds no state, and the methods act only on the instance passed to them.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.ads.RewardAdsUtil;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FileSizeCheckerUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.GSONUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class MatchingFilesGridRecycler_MembersInjector implements MembersInjector<MatchingFilesGridRecycler> {
  /**
   * There is no null check here: whatever value is passed, including null, is stored as given.
   */
  public static void injectFunctionUtils(MatchingFilesGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectRewardAdsUtil(MatchingFilesGridRecycler instance,
      RewardAdsUtil rewardAdsUtil) {
    instance.rewardAdsUtil = rewardAdsUtil;
  }

  public static void injectFileSizeCheckerUtil(MatchingFilesGridRecycler instance,
      FileSizeCheckerUtil fileSizeCheckerUtil) {
    instance.fileSizeCheckerUtil = fileSizeCheckerUtil;
  }

  public static void injectGsonUtil(MatchingFilesGridRecycler instance, GSONUtil gsonUtil) {
    // The recycler's constructor reads gsonUtil right after injection, so this must be set by
    // then.
    instance.gsonUtil = gsonUtil;
  }

  public static void injectOpenActivityUtil(MatchingFilesGridRecycler instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }

  public static void injectFileUtils(MatchingFilesGridRecycler instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectResources(MatchingFilesGridRecycler instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectApplication(MatchingFilesGridRecycler instance,
      ConverterApplication application) {
    instance.application = application;
  }
}
