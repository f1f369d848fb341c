package com.mibenor.fileconverter.common.utils;

import android.content.Context;

import com.mibenor.fileconverter.R;

import java.text.DecimalFormat;

public class Utility {
    /**
     * Function to get the file extension of a given URI
     *
     * @param fileURI : File URI
     * @return :  Returns the file extension if successful, Returns null when unsuccessful
     */

    public static String getFileExtension(String fileURI) {
        // Check if the URI is null
        if (Utility.isEmpty(fileURI))
            return null;

        // Uses the last dot, so "a.tar.gz" gives "gz". A trailing dot gives an empty string, and
        // no dot gives null.
        int index = fileURI.lastIndexOf(".");

        if (index != -1)
            return fileURI.substring(index + 1);
        else
            return null;
    }
    /**
     * Checks whether Given string is empty or not.
     *
     * @param input : The input string
     * @return boolean
     */
    public static boolean isEmpty(String input) {
        return (input == null || input.length() == 0);
    }
    /**
     * This method format the file size string
     *
     * @param size : size of file in bytes
     * @return formatted file size string
     */
    public static String formatFileSize(long size) {

        // Zero and negative sizes give "0", which also keeps log10 away from non-positive input.
        if (size <= 0)
            return "0";

        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};

        double base = 1024.0;
        // Number of 1024 steps, e.g. 1536 gives log10(1536)/log10(1024) ≈ 1.06, so 1. The result
        // is "1.5 KB", with one decimal at most.
        int digitGroups = (int) (Math.log10((double) size) / Math
                .log10(base));

        return new DecimalFormat("#,##0.#").format((double) size
                / Math.pow(base, digitGroups))
                + " " + units[digitGroups];
    }
    public static String formatRemainingTime(Context context,long remainingTimeInMs) {
        // Boundaries: 10000 ms counts as seconds, 60000 as minutes and 3600000 as hours. Division
        // truncates, e.g. 119999 ms gives 1 minute.
        if (remainingTimeInMs < 10000) {
            return context.getString(R.string.few_second_remaining);
        } else if (remainingTimeInMs >= 10000 && remainingTimeInMs < 60000) {
            return context.getString(R.string.seconds_remaining,remainingTimeInMs / 1000);
        } else if(remainingTimeInMs >= 60000 && remainingTimeInMs < 3600000) {
            return context.getString(R.string.mins_remaining,remainingTimeInMs / 60000);
        } else {
            return context.getString(R.string.hours_remaining,remainingTimeInMs / 3600000);
        }
    }

}
