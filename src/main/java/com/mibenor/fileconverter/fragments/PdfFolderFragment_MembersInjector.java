/*
 * Assigns each of the two injected utilities directly onto a PdfFolderFragment's package-visible
 * fields, with one static method per field and no other logic.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;

import dagger.MembersInjector;

public abstract class PdfFolderFragment_MembersInjector implements MembersInjector<PdfFolderFragment> {

    public static void injectFileUtils(PdfFolderFragment instance, FileUtils fileUtils) {
        instance.fileUtils = fileUtils;
    }

    public static void injectSupportedFilesUtils(PdfFolderFragment instance,
                                                 SupportedFilesUtils supportedFilesUtils) {
        instance.supportedFilesUtils = supportedFilesUtils;
    }
}
