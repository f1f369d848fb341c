/*
 * Writes the FileUtils dependency into PdfToImageUtil's package-visible field for Dagger member
 * injection; createRootDir needs it set.
 */
package com.mibenor.fileconverter.utils;

import com.mibenor.fileconverter.common.utils.FileUtils;

import dagger.MembersInjector;

public abstract class PdfToImageUtil_MembersInjector implements MembersInjector<PdfToImageUtil> {
  public static void injectFileUtils(PdfToImageUtil instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
