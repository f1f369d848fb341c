package com.mibenor.fileconverter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting with SimpleDateFormat patterns in the default locale and time zone.
 */
public class DateTimeUtils {

    public static String formatCurrentTimestamp(String pattern) {
        return formatTimestamp(pattern, System.currentTimeMillis());
    }

    public static String formatTimestamp(String pattern, long timeInMillis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeInMillis));
    }
}
