/*
 * Works out which storage volumes the app lists files from. collectStoragePaths combines paths
 * from the EXTERNAL_STORAGE, SECONDARY_STORAGE and EMULATED_STORAGE_TARGET environment variables
 * with volume roots found through getExternalFilesDirs. getStorageDirs and getPrimaryStoragePath
 * then drop the built-in primary-storage paths and keep the rest as Files. getStorageDirs caches
 * its list in storageDirs until clearStorageDirs resets it.
 */
package com.mibenor.fileconverter.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.remoteconfig.RemoteConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SdCardUtils {

    /**
     * Cache of File objects built by getStorageDirs; a null or empty list is rebuilt on the next
     * call.
     */
    public ArrayList storageDirs;

    @Inject
    RemoteConfig remoteConfig;

    public SdCardUtils() {
        ConverterApplication.getAppComponent().injectSdCardUtils(this);
        this.storageDirs = new ArrayList<>();
    }

    /**
     * Each app-specific external dir sits under <volume>/Android/data, so cutting at that marker
     * yields the volume root; for example, /storage/emulated/0/Android/data/<pkg>/files/external
     * becomes /storage/emulated/0. Null entries for unavailable volumes are skipped, and paths
     * without the marker are only logged.
     */
    public static String[] getStorageRoots(Context context) {
        final List<String> storageRoots = new ArrayList<>();
        for (final File file : context.getExternalFilesDirs("external")) {
            if (file != null) {
                final int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("TAG", "Unexpected external file dir: "
                            + file.getAbsolutePath());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        // Resolves the path to canonical form; on IOException the uncanonical path
                        // is kept.
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                    }
                    storageRoots.add(path);
                }
            }
        }
        // With no usable volume a fixed fallback root is added, so the returned array is never
        // empty.
        if(storageRoots.isEmpty()) storageRoots.add("/storage/sdcard1");

        final String[] mediaStorageRoots = storageRoots.toArray(new String[0]);

        return mediaStorageRoots;
    }

    public boolean isReadableDirectory(File dir) {
        return dir.canRead() && dir.isDirectory();
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE against the application context. collectStoragePaths uses the
     * answer to decide whether the environment-derived paths are kept.
     */
    public boolean hasStoragePermission() {

        int checkPermission = ContextCompat.checkSelfPermission(ConverterApplication.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return checkPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the cached list when it is non-empty. Otherwise the list is rebuilt, but only when
     * remote config enables SD-card files, so with the flag off the result stays empty and is
     * rebuilt on every call. Exceptions are recorded, and whatever was added so far is returned.
     */
    public ArrayList getStorageDirs() {
        if (this.storageDirs != null && this.storageDirs.size() > 0) {
            return this.storageDirs;
        }
        this.storageDirs = new ArrayList();
        try {
            if (remoteConfig.isGetFilesFromSdCard()) {
                File f = null;
                LogUtil.error("TAG", " break point for files lenght :: ");
                ArrayList<String> paths = collectStoragePaths();
                if (null != paths && paths.size() > 0) {
                    for (String path : paths) {
                        if (!TextUtils.isEmpty(path)) {
                            // Primary internal-storage spellings leave f null and are dropped;
                            // every other non-empty path, /storage/sdcard1 included, becomes a
                            // File.
                            if ("/storage/emulated/legacy".equals(path)) {
                                f = null;// INTERNAL_STORAGE_PATH
                            } else if ("/storage/emulated/0".equals(path)) {
                                f = null;// EXTERNAL_STORAGE_PATH
                            } else if ("/mnt/sdcard".equals(path)) {
                                f = null;//SDCARD_STORAGE_PATH
                            } else if ("/".equals(null)) {
                                f = null;//ROOT_FOLDER
                            } else if ("/storage/sdcard1".equals(path)) {
                                f = new File(path);//SEC_SDCARD_STORAGE_PATH
                            } else {
                                f = new File(path);
                            }
                            if (f != null) {
                                this.storageDirs.add(f);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            FabricUtil.recordException(ex);
        }
        return this.storageDirs;
    }

    /**
     * Applies the same filter as getStorageDirs, without the cache or the remote-config check. It
     * returns the first surviving path, or an empty string when none survive.
     */
    public String getPrimaryStoragePath() {
        String primaryPath = "";
        ArrayList<String> paths = collectStoragePaths();
        ArrayList folders = new ArrayList();
        File f = null;
        if (null != paths && paths.size() > 0) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    if ("/storage/emulated/legacy".equals(path)) {
                        f = null;// INTERNAL_STORAGE_PATH
                    } else if ("/storage/emulated/0".equals(path)) {
                        f = null;// EXTERNAL_STORAGE_PATH
                    } else if ("/mnt/sdcard".equals(path)) {
                        f = null;//SDCARD_STORAGE_PATH
                    } else if ("/".equals(null)) {
                        f = null;//ROOT_FOLDER
                    } else if ("/storage/sdcard1".equals(path)) {
                        f = new File(path);//SEC_SDCARD_STORAGE_PATH
                    } else {
                        f = new File(path);
                    }
                    if (f != null) {
                        // this all paths that created
                        folders.add(f);
                    }
                }
            }

            // return the primary folder which will be first
            if (null != folders && folders.size() > 0) {
                try {
                    primaryPath = ((File) folders.get(0)).getAbsolutePath();
                } catch (Exception e) {
                    FabricUtil.recordException(e);
                }
            }
        }

        return primaryPath;
    }

    /**
     * Collects the storage paths known to the device
     */
    public synchronized ArrayList collectStoragePaths() {
        final Pattern DIR_SEPRATOR = Pattern.compile("/");

        // Final set of paths
        final ArrayList clonedStorages = new ArrayList();
        final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        final String rawSecondaryStorage = System.getenv("SECONDARY_STORAGE");
        final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        // Without EMULATED_STORAGE_TARGET, the primary path comes from EXTERNAL_STORAGE. If that
        // is empty, /storage/sdcard0 is used when it exists, else the platform external storage
        // directory.
        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            // Device has physical external storage; use plain paths.
            if (TextUtils.isEmpty(rawExternalStorage)) {
                if (new File("/storage/sdcard0").exists()) {
                    clonedStorages.add("/storage/sdcard0");
                } else {
                    clonedStorages.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
            } else {
                clonedStorages.add(rawExternalStorage);
            }
        } else {
            // Device has emulated storage; external storage paths should have
            // userId burned into them.
            final String rawUserId;

            final String path = Environment.getExternalStorageDirectory().getAbsolutePath();

            // The last segment of the external storage directory counts as the user id only when
            // it parses as an integer: /storage/emulated/0 gives 0, and the path becomes target/0.
            // A non-numeric tail falls back to the bare target path.
            final String[] folders = DIR_SEPRATOR.split(path);
            final String lastFolder = folders[folders.length - 1];
            boolean isDigit = false;
            try {
                Integer.valueOf(lastFolder);
                isDigit = true;
            } catch (NumberFormatException ignored) {
            }

            rawUserId = isDigit ? lastFolder : "";
            // /storage/emulated/0[1,2,...]
            if (TextUtils.isEmpty(rawUserId)) {
                clonedStorages.add(rawEmulatedStorageTarget);
            } else {
                clonedStorages.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }
        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStorage)) {
            // All Secondary SD-CARDs splited into array
            final String[] rawSecondaryStorages = rawSecondaryStorage.split(File.pathSeparator);
            // SECONDARY_STORAGE may list several volumes joined by File.pathSeparator, which is
            // ':' on Android.
            Collections.addAll(clonedStorages, rawSecondaryStorages);
        }
        // With the permission granted, every environment-derived path is discarded and only the
        // volume roots added below remain.
        if (hasStoragePermission())
            clonedStorages.clear();
        String[] arrayRoots = getStorageRoots(ConverterApplication.getInstance());
        for (String root : arrayRoots) {
            File rootFile = new File(root);
            // A root is appended only when no identical string is already present and it is a
            // readable directory.
            if (!clonedStorages.contains(root) && isReadableDirectory(rootFile)) {
                clonedStorages.add(root);
            }

        }

        return clonedStorages;
    }

    /**
     * getStorageDirs treats null like an empty list and rebuilds on its next call.
     */
    public void clearStorageDirs() {
        this.storageDirs = null;
    }
}
