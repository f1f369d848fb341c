package com.mibenor.fileconverter.common.app;

public enum Constants$FileTypes {

        PSD, CAMERA_RAW;

        public static Constants$FileTypes[] allTypes() {
            return new Constants$FileTypes[]{PSD, CAMERA_RAW};
        }
    }
