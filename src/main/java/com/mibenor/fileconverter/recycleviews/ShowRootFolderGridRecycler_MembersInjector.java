/*
 * Static setters that assign ShowRootFolderGridRecycler's four package-private @Inject fields
 * directly, one setter per field. Each setter only copies the given object, with no null check.
 * The recycler reads these fields for the grid icons, the delete dialog and its strings, and for
 * opening the next screen.
 */
package com.mibenor.fileconverter.recycleviews;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.utils.ConvertOptionsUtil;
import com.mibenor.fileconverter.utils.OpenActivityUtil;

import dagger.MembersInjector;

public abstract class ShowRootFolderGridRecycler_MembersInjector implements MembersInjector<ShowRootFolderGridRecycler> {

  public static void injectFunctionUtils(ShowRootFolderGridRecycler instance,
      FunctionUtils functionUtils) {
    instance.functionUtils = functionUtils;
  }

  public static void injectConvertOptionsUtil(ShowRootFolderGridRecycler instance,
      ConvertOptionsUtil convertOptionsUtil) {
    instance.convertOptionsUtil = convertOptionsUtil;
  }

  /**
   * Resources comes from the same component as the app's own helpers, and the recycler reads its
   * prompt, toast and page-count strings from it.
   */
  public static void injectResources(ShowRootFolderGridRecycler instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectOpenActivityUtil(ShowRootFolderGridRecycler instance,
      OpenActivityUtil openActivityUtil) {
    instance.openActivityUtil = openActivityUtil;
  }
}
