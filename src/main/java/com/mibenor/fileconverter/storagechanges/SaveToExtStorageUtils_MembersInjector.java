/*
 * Static setters that each write one injected dependency into the matching package-private field
 * of SaveToExtStorageUtils, one setter per @Inject field. They assign the fields directly, which
 * works because both classes share a package.
 */
package com.mibenor.fileconverter.storagechanges;

import android.content.res.Resources;

import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import dagger.MembersInjector;

public abstract class SaveToExtStorageUtils_MembersInjector implements MembersInjector<SaveToExtStorageUtils> {

    public static void setDialogUtils(SaveToExtStorageUtils instance, DialogUtils dialogUtils) {
        instance.dialogUtils = dialogUtils;
    }

    public static void setFileUtils(SaveToExtStorageUtils instance, FileUtils fileUtils) {
        instance.fileUtils = fileUtils;
    }

    public static void setFunctionUtils(SaveToExtStorageUtils instance, FunctionUtils functionUtils) {
        instance.functionUtils = functionUtils;
    }

    public static void setPrefs(SaveToExtStorageUtils instance, Prefs prefs) {
        instance.prefs = prefs;
    }

    public static void setResources(SaveToExtStorageUtils instance, Resources resources) {
        instance.resources = resources;
    }

    public static void setStorageChangesUtil(SaveToExtStorageUtils instance, StorageChangesUtil storageChangesUtil) {
        instance.storageChangesUtil = storageChangesUtil;
    }
}
