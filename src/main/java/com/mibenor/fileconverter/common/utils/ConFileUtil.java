package com.mibenor.fileconverter.common.utils;

import java.io.File;

/**
 * Paths of the converted files.
 */
public class ConFileUtil {

    /**
     * Root folder of the converted files in internal storage; one subfolder per extension.
     */
    public static final String CON_FILES_ROOT_FOLDER_PATH_INT_STORAGE = FileUtils.ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE;

    /**
     * Last name of the path, e.g. ".../ConFiles/docx" gives "docx"; "" gives "".
     */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * Deletes a file, or a folder with everything inside it. Returns false when something could
     * not be deleted.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        boolean deleted = true;
        File[] children = fileOrDirectory.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= deleteRecursive(child);
            }
        }
        return fileOrDirectory.delete() && deleted;
    }
}
