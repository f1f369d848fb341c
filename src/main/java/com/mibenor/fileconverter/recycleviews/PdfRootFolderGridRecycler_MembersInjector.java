/*
 * Static setters that assign PdfRootFolderGridRecycler's package-private @Inject fields directly.
 * Each one only copies the given object into the field, without checks.
 */
package com.mibenor.fileconverter.recycleviews;

import com.mibenor.fileconverter.common.transform.CreateImageUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;

import dagger.MembersInjector;

public abstract class PdfRootFolderGridRecycler_MembersInjector implements MembersInjector<PdfRootFolderGridRecycler> {

  public static void injectSupportedFilesUtils(PdfRootFolderGridRecycler instance,
      SupportedFilesUtils supportedFilesUtils) {
    instance.supportedFilesUtils = supportedFilesUtils;
  }

  public static void injectCreateImageUtil(PdfRootFolderGridRecycler instance,
      CreateImageUtil createImageUtil) {
    instance.createImageUtil = createImageUtil;
  }
}
