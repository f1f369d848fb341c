/*
 * Gives app-wide storage paths and file helpers: building output names for PDFs, saved bitmaps and
 * timestamped files, reading extensions and MIME types, copying files, and trimming the cache
 * folder. The path constants are built when the class loads, from the ConverterApplication
 * instance and external storage, so that instance must exist before first use. Cache trimming goes
 * through cleanDirectoryExcept, which gathers files to delete by three rules before deleting any
 * of them.
 */
package com.mibenor.fileconverter.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.utils.DateTimeUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

/**
 * A class that provides methods for manipulating files and directories.
 */
public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Evaluated once, when the class loads; every internal-storage constant below is derived from
     * it.
     */
    public static final String INTERNAL_PATH_APP_DIR = ConverterApplication
            .getInstance().getFilesDir().getPath();

    public static final String APP_FOLDER_INTERNAL_STORAGE = INTERNAL_PATH_APP_DIR + File.separator
            + "FileCon";
    public static final String ROOT_CON_FILES_FOLDER_INTERNAL_STORAGE = APP_FOLDER_INTERNAL_STORAGE + File.separator
            + "ConFiles";

    public static final String ROOT_PDF_INT_STORAGE = APP_FOLDER_INTERNAL_STORAGE + File.separator
            + "PDFs";

    public static final String APP_FOLDER_EXT_STORAGE = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "FileCon";
    public static final String ROOT_PDF_FOLDER_EXTERNAL_STORAGE = APP_FOLDER_EXT_STORAGE + File.separator
            + "PDFs";
    public static final String ROOT_PDF_FOLDER_EXTERNAL_STORAGE_CAMERA_RAW = APP_FOLDER_EXT_STORAGE + File.separator
            + "PDFs" + File.separator + "camera raw";
    public static final String ROOT_PDF_FOLDER_EXTERNAL_STORAGE_SOURCE_CODE = APP_FOLDER_EXT_STORAGE + File.separator
            + "PDFs" + File.separator + "source code";


    public static final String ROOT_PDF_FOLDER_INTERNAL_STORAGE_CAMERA_RAW = ROOT_PDF_INT_STORAGE + File.separator + "camera raw";
    public static final String ROOT_PDF_FOLDER_INTERNAL_STORAGE_SOURCE_CODE = ROOT_PDF_INT_STORAGE + File.separator + "source code";

    public static final String DEEP_LINK_FOLDER = APP_FOLDER_INTERNAL_STORAGE + File.separator + "DeepLink";
    public static final String ZIP_FILES_INT_STORAGE_FOLDER = APP_FOLDER_INTERNAL_STORAGE + File.separator + "ZipFiles" + File.separator;

    /**
     * Makes the FileCon folder and then its PDFs folder. mkdir creates only one level, so this
     * order matters. The result is a path, not a created file: "report.docx" maps to
     * FileCon/PDFs/report.pdf, and a name with no dot returns null.
     */
    public static File getPdfFile(File srcFile) {
        File rootFolder = new File(APP_FOLDER_INTERNAL_STORAGE);
        if (!rootFolder.exists()) {
            rootFolder.mkdir();
        }
        File pdfFolder = new File(ROOT_PDF_INT_STORAGE);
        if (!pdfFolder.exists()) {
            pdfFolder.mkdir();
        }
        StringBuilder pdfFilePath = new StringBuilder();

        File pdfFile = null;
        int extensionExistIndex = srcFile.getName().lastIndexOf(".");
        // The last dot is used, so "a.b.txt" becomes "a.b.pdf"; a name like ".cfg" gives a dot
        // index of 0 and yields ".pdf".
        if (extensionExistIndex != -1) {

            pdfFilePath.append(srcFile.getName().substring(0, extensionExistIndex));
            pdfFilePath.append(".").append("pdf");
            pdfFile = new File(pdfFolder, pdfFilePath.toString());

        }

        return pdfFile;
    }

    /**
     * Returns null for an empty directory path, an empty file name, or a name with no dot.
     * Otherwise it returns the absolute path even if compressing or writing threw, because the
     * exception is only logged.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, String directoryPath) {
        if (TextUtils.isEmpty(directoryPath)) {
            LogUtil.info(TAG,"return");
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.info(TAG,"return");
            return null;
        }

        File directory = new File(directoryPath);
        if (!directory.exists()) {
            LogUtil.info(TAG,"create directory");
            directory.mkdirs();
        }

        int extensionExistIndex = fileName.lastIndexOf(".");
        if (extensionExistIndex == -1) {
            LogUtil.info(TAG,"return");
            return null;
        }

        // Drops the dot, so "photo.png" gives "png".
        String extension = fileName.substring(extensionExistIndex + 1);
        File file = new File(directory.getAbsolutePath(), fileName);
        String newFilePath = file.getAbsolutePath();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An extension equal to "png" in any case, or containing lowercase "png", is written as
            // PNG; every other one, including "jpg", is written as JPEG at quality 100.
            if (extension.equalsIgnoreCase("png") || extension.contains("png")) {
                // PNG is a lossLess format, the compression factor (100) is ignored
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            out.flush();
        } catch (Exception exception) {
            LogUtil.info(TAG,"exception");
            exception.printStackTrace();
        }
        return newFilePath;
    }

    /**
     * Applies the same three clearing rules as cleanDirectoryExcept, with no file exempt.
     */
    public void clearCache(Context context) {
        cleanDirectory(getCacheFolder(context));
    }

    /**
     * Runs the cache folder check, keeping the given file path out of the files to clear.
     */
    public void clearCacheExcept(Context context, String filePath) {
        Set<String> fileToKeep = new HashSet<>();
        fileToKeep.add(filePath);
        File directory = getCacheFolder(context);

        cleanDirectoryExcept(directory, fileToKeep);
    }

    /**
     * Deletes the files of a directory that are to be cleared.
     *
     * @param directory directory to check
     */
    public void cleanDirectory(File directory) {
        cleanDirectoryExcept(directory, null);
    }


    /**
     * Collects the files of a directory that are to be cleared and deletes them.
     *
     * @param directory   directory to check
     * @param exceptFiles the set of file paths that are excluded.
     */
    public void cleanDirectoryExcept(File directory, Set<String> exceptFiles) {

        // Only regular files are gathered, so subfolders and their contents are never deleted.
        File[] files = directory.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                if (pathname == null)
                    return false;
                return !pathname.isDirectory();
            }
        });
        // listFiles gives null when the folder does not exist, for example when the cache folder
        // has not been made yet, so a missing folder is a quiet no-op.
        if (files == null || files.length == 0) {
            return;
        }
        // preserve only 10
        final int FILES_TO_PRESERVE = 10;

        // sort by last modified asc
        Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_COMPARATOR);

        Set<String> filesToClear = new HashSet<>();

        // add files beyond the newest ones to be cleared.
        if (files.length > FILES_TO_PRESERVE) {
            // With 15 files sorted oldest first, indexes 0 to 4 are marked and the 10 newest
            // survive this rule.
            for (int i = 0; i < files.length - FILES_TO_PRESERVE; i++) {
                String path = files[i].getAbsolutePath();
                if ((exceptFiles == null || !exceptFiles.contains(path)) && !filesToClear.contains(path)) {
                    filesToClear.add(path);
                }
            }
        }
        // files older than 2 hours.
        long TWO_HOURS = 2 * 60 * 60 * 1000;
        // Marks every file last modified more than 7,200,000 ms ago, except exempt paths, even
        // when it is among the 10 newest.
        long twoHoursAgo = System.currentTimeMillis() - TWO_HOURS;
        for (File file : files) {
            String path = file.getAbsolutePath();
            if ((exceptFiles == null || !exceptFiles.contains(path)) && file.lastModified() < twoHoursAgo) {
                if (!filesToClear.contains(path)) {
                    filesToClear.add(path);
                }
            }

        }

        // limit maximum size
        final long MAX_SIZE_OF_FILE_DIR = 25 * 1000 * 1000; // max 25 mb.
        // Sums only the files that survived the first two rules. The size cap below applies only
        // when more than two of them remain.
        long totalSize = 0;
        List<File> remainingFiles = new ArrayList<>(files.length);
        for (File file : files) {
            if (!filesToClear.contains(file.getAbsolutePath())) {
                totalSize += file.length();
                remainingFiles.add(file);
            }
        }
        if (totalSize > MAX_SIZE_OF_FILE_DIR && remainingFiles.size() > 2) {

            // Walks the survivors oldest first. The size is subtracted before the check runs
            // again, so the file that brings the total under the cap is cleared too. For three
            // 10,000,000-byte files, 30,000,000 drops to 20,000,000, one file is marked, and the
            // loop then stops.
            for (File file : remainingFiles) {
                if (totalSize < MAX_SIZE_OF_FILE_DIR) {
                    break;
                }
                long fileSize = file.length();
                totalSize -= fileSize;

                String path = file.getAbsolutePath();
                if ((exceptFiles == null || !exceptFiles.contains(path)) && !filesToClear.contains(path)) {
                    filesToClear.add(path);
                }
            }
        }

        // Deletion happens only after all rules have run, so each rule sees the full sorted list;
        // a failed delete is only logged.
        for (String path : filesToClear) {
            if (!new File(path).delete()) {
                LogUtil.info(TAG, "could not delete: " + path);
            }
        }
    }

    /**
     * Copies a file from the source to the destination
     *
     * @param sourceFile      The source file we want to copy.
     * @param destinationFile The destination file we want to save to.
     * @throws IOException if reading or writing fails
     */
    public void copyFile(File sourceFile, File destinationFile) throws IOException {
        // FileOutputStream truncates an existing destination. Both streams close even when a read
        // or write throws, and the IOException still reaches the caller.
        try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(destinationFile)) {
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            // A read of -1 ends the loop at end of stream; bytes are copied in chunks of up to
            // 1024.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    /**
     * Makes the FileCon folder if needed but not the file itself. The name is "myfile" followed by
     * the current milliseconds and the extension, so two calls in the same millisecond give the
     * same path.
     */
    public File createTimestampedFile(String extension) {
        File file = new File(APP_FOLDER_INTERNAL_STORAGE);
        if (!file.exists()) {
            boolean isCreated = file.mkdirs();
            LogUtil.info(TAG, "isCreated: " + isCreated);
        }
        File fileFullPath = new File(APP_FOLDER_INTERNAL_STORAGE + File.separator + "myfile" + System.currentTimeMillis() + "." + extension);
        return fileFullPath;
    }

    /**
     * Returns null for a null base path or on any exception. If the base folder is missing and
     * mkdir fails, the public Downloads folder is used instead. The name is the initial name, or
     * "deepLink" when it is empty, then "_", the date as dd-MM-yyyy, a dot and the extension.
     * Calls made on the same day with the same name give the same path, and no file is created.
     */
    public File createFileForSaving(String basePath, String extension, String initialFileName) {
        try {
            if (basePath == null) return null;
            File filePathBase = new File(basePath);
            if (!filePathBase.exists()) if (!filePathBase.mkdir())
                filePathBase = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

            String currentDateStr = DateTimeUtils.formatCurrentTimestamp("dd-MM-yyyy");

            // Create a media file name
            String fileName = (TextUtils.isEmpty(initialFileName) ? "deepLink" : initialFileName);
            fileName = fileName + "_" + currentDateStr + "." + extension;


            File fileToSave = new File(filePathBase, fileName);

            LogUtil.info(TAG, "end");

            return fileToSave;

        } catch (Exception e) {
            FabricUtil.recordException(new Exception("Error while creating file for saving AI files from email " + ": " + e.getMessage()));
            return null;
        }
    }

    /**
     * Tries MimeTypeMap's URL-based lookup on the absolute path first. When that yields an empty
     * string, it falls back to splitting the name at its last dot.
     */
    public String getFileExtension(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());

        if (TextUtils.isEmpty(extension)) {
            extension = extractExtension(file.getName());
        }
        return extension;
    }

    /**
     * A null or empty name skips the MimeTypeMap lookup. A null name then throws inside
     * extractExtension, where the exception is recorded, so "" is returned.
     */
    public String getFileExtensionFromName(String name) {
        String extension = null;
        if (!TextUtils.isEmpty(name)) {
            extension = MimeTypeMap.getFileExtensionFromUrl(name);
        }

        if (TextUtils.isEmpty(extension)) {
            extension = extractExtension(name);
        }
        return extension;
    }

    /**
     * Takes the text after the last dot only when that dot is past index 0: "archive.tar.gz" gives
     * "gz", while ".nomedia" and "readme" give "".
     */
    public final String extractExtension(String file) {
        String extension = "";
        try {
            int i = file.lastIndexOf('.');
            if (i > 0) {
                extension = file.substring(i + 1);
            }
        } catch (Exception exception) {
            FabricUtil.recordException(exception);
        }

        return extension;
    }

    public String getFileNameWithoutExtension(File file) {
        LogUtil.info(TAG, "start");
        String name = file.getName();
        // A name whose only dot is at index 0, such as ".env", keeps its full name. Otherwise the
        // text from the last dot onward is cut, so "a.b.c" becomes "a.b".
        if (name.indexOf(".") > 0) {
            name = name.substring(0, name.lastIndexOf("."));
        }
        LogUtil.info(TAG, "filename:" + name);
        return name;
    }

    /**
     * Returns "" for a null extension. For an extension MimeTypeMap does not know, it returns that
     * lookup's result, which is null.
     */
    public String getMimeType(String extension) {
        String mimeType = "";
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    /**
     * Only builds the path to the ".tmp" folder inside the cache directory; nothing here creates
     * it.
     */
    public File getCacheFolder(Context context) {
        return new File(context.getCacheDir() + File.separator + ".tmp");
    }

    /**
     * Case-insensitive, so "CDR" and "Cdr" both match; null and empty input give false.
     */
    public boolean isCdrExtension(String string) {
        boolean returnValue = false;
        if (!TextUtils.isEmpty(string)) {
            returnValue = "cdr".equalsIgnoreCase(string);
        }
        return returnValue;
    }
}
