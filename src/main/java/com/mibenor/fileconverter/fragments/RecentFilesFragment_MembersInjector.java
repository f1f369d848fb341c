/*
 * Static helpers, one for each of the seven injected dependencies of RecentFilesFragment, each
 * writing the given value into the matching field of an existing instance under Dagger's
 * MembersInjector contract. The fields must stay non-private and in this package for these
 * assignments to compile. No checks are made: whatever is passed, null included, is stored as is,
 * and calling a helper again overwrites the earlier value.
 */
package com.mibenor.fileconverter.fragments;

import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.common.utils.ZipUtil;
import com.mibenor.fileconverter.storagechanges.SaveToExtStorageUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;
import com.mibenor.fileconverter.utils.ShareUtil;

import dagger.MembersInjector;

public abstract class RecentFilesFragment_MembersInjector implements MembersInjector<RecentFilesFragment> {
    public static void injectSupportedFilesUtils(RecentFilesFragment instance, SupportedFilesUtils supportedFilesUtils) {
        instance.supportedFilesUtils = supportedFilesUtils;
    }

    public static void injectShareUtil(RecentFilesFragment instance, ShareUtil shareUtil) {
        instance.shareUtil = shareUtil;
    }

    public static void injectZipUtil(RecentFilesFragment instance, ZipUtil zipUtil) {
        instance.zipUtil = zipUtil;
    }

    /**
     * The parameter is named functionUtils but the value is stored in functionUtils8, so renaming
     * that field means updating this assignment.
     */
    public static void injectFunctionUtils(RecentFilesFragment instance, FunctionUtils functionUtils) {
        instance.functionUtils8 = functionUtils;
    }

    public static void injectDialogUtils(RecentFilesFragment instance, DialogUtils dialogUtils) {
        instance.dialogUtils = dialogUtils;
    }

    public static void injectStorageChangesUtil(RecentFilesFragment instance, StorageChangesUtil storageChangesUtil) {
        instance.storageChangesUtil = storageChangesUtil;
    }

    public static void injectSaveToExtStorageUtils(RecentFilesFragment instance, SaveToExtStorageUtils saveToExtStorageUtils) {
        instance.saveToExtStorageUtils = saveToExtStorageUtils;
    }
}
