/*
 * Starts app screens with optional extras and routes a file path into conversion. openFile derives
 * the extension and hands the file to a new ConditionsCheckUtils. It calls dispatchConversion for
 * supported types and checkConvertLimit otherwise. The other methods each build an Intent for one
 * activity and copy the given Bundle into it.
 */
package com.mibenor.fileconverter.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.activity.MatchingFilesActivity;
import com.mibenor.fileconverter.activity.PolicyActivity;
import com.mibenor.fileconverter.activity.ZipFilesActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;

import java.io.File;

import javax.inject.Inject;

public class OpenActivityUtil {

    @Inject
    FunctionUtils functionUtils;
    @Inject
    FileUtils fileUtils;

    public OpenActivityUtil() {
        ConverterApplication.getAppComponent().injectOpenActivityUtil(this);
    }

    public void openFile(String filePath, BaseActivity activity) {

        File file = new File(filePath);

        // The extension sets up the helper and also decides which branch runs.
        String extension = fileUtils.getFileExtension(file);

        ConditionsCheckUtils conditionsCheckUtils = new ConditionsCheckUtils(extension, activity);


        if (functionUtils.isSupportedFileType(extension)) {

            conditionsCheckUtils.dispatchConversion(extension, file, false);

        } else {
            conditionsCheckUtils.checkConvertLimit(extension, file);
        }

    }



    public void openPolicyActivity(Activity activity, String extraIndentifier, String extraInfo, Bundle options) {
        Intent intent = new Intent(activity, PolicyActivity.class);
        // The options bundle is added after these two keys, so a bundle holding the same keys
        // replaces their values.
        intent.putExtra("extraQuestion", extraIndentifier);
        intent.putExtra("extraAnswer", extraInfo);
        if (options != null) {
            intent.putExtras(options);
        }
        activity.startActivity(intent);
    }

    /**
     * A general form of the other launchers: it starts any activity class and adds extras only
     * when options is non-null.
     */
    public void openActivity(BaseActivity activity, Class activityClass, Bundle options) {

        Intent intent = new Intent(activity, activityClass);

        if (options != null) {
            intent.putExtras(options);
        }

        activity.startActivity(intent);
    }

    public void openMatchingFiles(BaseActivity activity, Bundle options) {

        Intent Intent = new Intent(activity, MatchingFilesActivity.class);
        // Options are added without a null check, so this path expects a bundle from the caller.
        Intent.putExtras(options);
        activity.startActivity(Intent);
    }

    public void openZipFiles(BaseActivity activity, Bundle options) {

        Intent intent = new Intent(activity, ZipFilesActivity.class);

        if (options != null) {
            intent.putExtras(options);
        }

        activity.startActivity(intent);
    }





}
