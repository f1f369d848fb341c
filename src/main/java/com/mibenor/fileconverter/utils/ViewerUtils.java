/*
 * Thin static wrappers: sizes are formatted by Utility.formatFileSize, and toasts use the short
 * duration.
 */
package com.mibenor.fileconverter.utils;

import android.content.Context;
import android.widget.Toast;

import com.mibenor.fileconverter.common.utils.Utility;

public class ViewerUtils {

    public static String formatFileSize(long size) {
        return Utility.formatFileSize(size);
    }

    /**
     * Toast.makeText needs a thread with a Looper, such as the main thread.
     */
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
