/*
 * Static setters that assign CreateImageUtil's package-private fileUtils and createPdf fields
 * directly, for Dagger member injection.
 */
package com.mibenor.fileconverter.common.transform;

import com.mibenor.fileconverter.common.utils.FileUtils;

import dagger.MembersInjector;

public abstract class CreateImageUtil_MembersInjector implements MembersInjector<CreateImageUtil> {
  /**
   * Direct field access works only because this class sits in the same package as CreateImageUtil.
   */
  public static void injectFileUtils(CreateImageUtil instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }

  public static void injectCreatePdf(CreateImageUtil instance, CreatePDF createPdf) {
    instance.createPdf = createPdf;
  }
}
