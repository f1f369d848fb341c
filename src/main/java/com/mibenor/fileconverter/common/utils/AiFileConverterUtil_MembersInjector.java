/*
 * Static setters that Dagger uses to fill AiFileConverterUtil's createPDF and fileUtils fields.
 * buildPdf uses both, one to name the output PDF and the other to copy the file into it.
 */
package com.mibenor.fileconverter.common.utils;

import com.mibenor.fileconverter.common.transform.CreatePDF;

import dagger.MembersInjector;

public abstract class AiFileConverterUtil_MembersInjector implements MembersInjector<AiFileConverterUtil> {
  public static void injectCreatePDF(AiFileConverterUtil instance, CreatePDF createPDF) {
    instance.createPDF = createPDF;
  }

  public static void injectFileUtils(AiFileConverterUtil instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
