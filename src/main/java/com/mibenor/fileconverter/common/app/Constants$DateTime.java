package com.mibenor.fileconverter.common.app;

import java.text.SimpleDateFormat;

public interface Constants$DateTime {
        public static SimpleDateFormat DdMmYyyy = new SimpleDateFormat("dd/MM/yyyy");
    }
