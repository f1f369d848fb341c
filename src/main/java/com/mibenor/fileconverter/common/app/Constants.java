/*
 * App-wide constants: the file type enum and a shared dd/MM/yyyy date format.
 */
package com.mibenor.fileconverter.common.app;

import java.text.SimpleDateFormat;

public class Constants {

    public enum FileTypes {

        PSD, CAMERA_RAW;
    }

    public interface DateTime {
        public static SimpleDateFormat DdMmYyyy = new SimpleDateFormat("dd/MM/yyyy");
    }
}
