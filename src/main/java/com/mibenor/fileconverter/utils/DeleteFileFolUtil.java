/*
 * Deletes selected files and folders after a confirmation dialog, then reports the outcome through
 * analytics events, a grid refresh event and a toast. showDeleteConfirmation either warns that
 * nothing is selected or opens a yes/no dialog. The dialog's yes callback runs confirmDelete,
 * which hands the list to deleteFiles, and folders go through deleteRecursively. The constructor
 * fills the helper fields from the app component, so they are set before any method can run.
 */
package com.mibenor.fileconverter.utils;

import android.content.res.Resources;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

public class DeleteFileFolUtil {

    @Inject
    DialogUtils dialogUtils;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    Resources resources;

    /**
     * The dialog and toast calls rely on dialogUtils and functionUtils, so injection has to finish
     * here before any of them is used.
     */
    public DeleteFileFolUtil() {
        ConverterApplication.getAppComponent().injectDeleteFileFolUtil(this);
    }

    /**
     * Deletes depth-first, removing children before their parent, since File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file or an unreadable folder, so the
     * loop is skipped and only f.delete runs. Child results are ignored, but a child that stays
     * makes the final delete fail, so the return still reflects it.
     */
    public final boolean deleteRecursively(File f) {
        File[] allContents = f.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                deleteRecursively(file);
            }
        }
        return f.delete();
    }

    /**
     * Returns false on both paths. The deletion itself runs later, from the dialog's yes callback,
     * and the no button has no action.
     */
    public boolean showDeleteConfirmation(final List<File> list, BaseActivity activity) {
        // Null and empty lists are handled alike: they get an info dialog and an analytics event,
        // with no confirmation shown.
        if (list == null || list.size() == 0) {
            dialogUtils.showMessageDialog(activity, R.string.noFileSelectedTitle, R.string.noFileSelDelMsg, null);
            LogAnalyticsEvents.logPassThroughEvent("DialogNoFileSelectedDel");
            return false;
        }
        dialogUtils.showConfirmDialog(activity, R.string.confirmation, R.string.delete_file_prompt,
                R.string.yes, () -> confirmDelete(list), R.string.no, null);
        return false;
    }

    public final void confirmDelete(final List<File> list) {
        deleteFiles(list);
    }

    /**
     * The toast reports success only when every file is deleted. An empty list yields false and
     * the failure toast.
     */
    public final boolean deleteFiles(List<File> list) {
        boolean isSuccess = false;
        // anyFailed collects failures across all items, while isSuccess is overwritten by each
        // item and ends up holding only the last one's result.
        boolean anyFailed = false;
        for (File file : list) {
            if (file.isDirectory()) {
                isSuccess = deleteRecursively(file);
                if (isSuccess) {
                    LogAnalyticsEvents.logPassThroughEvent("DeleteFolSuc");
                } else {
                    anyFailed = true;
                    LogAnalyticsEvents.logPassThroughEvent("DeleteFolFail");
                }
            } else {
                isSuccess = file.delete();
                if (isSuccess) {
                    LogAnalyticsEvents.logPassThroughEvent("DeleteFileSuc");
                } else {
                    anyFailed = true;
                    LogAnalyticsEvents.logPassThroughEvent("DeleteFileFail");
                }
            }
        }
        // The grid reloads as before when the last file went, even if an earlier one stayed.
        if (isSuccess) {
            FunctionUtils.postEvent("gridItemDeleted");
        }
        // Example: with [a fails, b succeeds], isSuccess is true after the loop, but anyFailed
        // turns the final result false, so the failure toast shows and false is returned.
        isSuccess = isSuccess && !anyFailed;
        if (isSuccess) {
            LogAnalyticsEvents.logPassThroughEvent("Delete");
            functionUtils.showToast(R.string.file_delete_successfully);
        } else {
            functionUtils.showToast(R.string.failedDelFile);
        }
        return isSuccess;
    }
}
