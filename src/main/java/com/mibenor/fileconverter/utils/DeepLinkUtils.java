/*
 * Takes a file another app passed in an Intent (the data URI, or EXTRA_STREAM for ACTION_SEND) and
 * copies its bytes into FileUtils.DEEP_LINK_FOLDER on an RxJava io thread. Back on the main
 * thread, the copy goes to ConditionsCheckUtils for the size and limit checks, while a failed copy
 * is recorded through FabricUtil and shown as an error dialog. The folder is shared by the copy
 * step and deleteDeepLinkFiles, which clears it.
 */
package com.mibenor.fileconverter.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.MainActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.SupportedFilesUtils;
import com.mibenor.fileconverter.storagechanges.StorageChangesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Files handed in by other apps below Android 11: copied into the deep link folder, then checked
 * and converted as from Android 11 on (StorageChangesUtil.openDeepLink).
 */
public class DeepLinkUtils {

    public static final String TAG = "DeepLinkUtils";

    @Inject
    OpenActivityUtil openActivityUtil;
    @Inject
    FileUtils fileUtil;
    @Inject
    SupportedFilesUtils supportedFilesUtils;
    @Inject
    DialogUtils dialog;

    public DeepLinkUtils() {
        ConverterApplication.getAppComponent().injectDeepLinkUtils(this);
    }

    /**
     * Returns quietly on a null intent or when no URI is found; the copy runs asynchronously, so
     * this returns before the file exists.
     */
    public void processIntent(Intent intent, MainActivity activity) {
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        // ACTION_SEND carries the file in EXTRA_STREAM rather than in the data URI; other actions
        // without data are ignored.
        if (uri == null && Intent.ACTION_SEND.equals(intent.getAction())) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        if (uri == null) {
            return;
        }
        final Uri fileUri = uri;
        // The copy runs on io to keep file reads off the main thread, and results are observed on
        // the main thread because both handlers touch the activity's UI.
        Single.fromCallable(() -> copyToDeepLinkFolder(fileUri))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> onFileCopied(file, activity), throwable -> onCopyError(throwable, activity));
    }

    private File copyToDeepLinkFolder(Uri uri) throws IOException {
        ConverterApplication app = ConverterApplication.getInstance();
        String name = StorageChangesUtil.getDisplayName(app, uri);
        // Without a provider display name, the URI's last path segment is used, e.g. a path ending
        // in report.pdf gives report.pdf.
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        String extension = fileUtil.getFileExtensionFromName(name);
        // Keeps everything before the last dot, e.g. archive.tar.gz gives archive.tar; a leading
        // dot (index 0) or no dot keeps the whole name.
        String baseName = name != null && name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
        // The mkdirs result is not checked; a folder that could not be made surfaces as an
        // IOException when the output stream opens.
        new File(FileUtils.DEEP_LINK_FOLDER).mkdirs();
        File file = fileUtil.createFileForSaving(FileUtils.DEEP_LINK_FOLDER, extension, baseName);
        if (file == null) {
            // Thrown inside the callable, this reaches onCopyError as the Single's error.
            throw new IOException("no file to save the deep link in");
        }
        // Try-with-resources closes both streams even on failure, and a null resource is allowed
        // and not closed, so the null check below is enough.
        try (InputStream in = app.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream; a blocking read into a non-empty buffer
            // does not return 0.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
        return file;
    }

    private void onFileCopied(File file, MainActivity activity) {
        LogUtil.info(TAG, "deep link file: " + file.getAbsolutePath());
        // The extension comes from the copied file, whose name was built from the original's
        // extension.
        String extension = fileUtil.getFileExtension(file);
        ConditionsCheckUtils conditionsCheckUtils = new ConditionsCheckUtils(extension, activity);
        // Supported (paid) extensions are dispatched inside checkConvertLimit; others go through
        // the limit checks.
        boolean isFileSizeWithinLimit = conditionsCheckUtils.checkConvertLimit(extension, file);
        // A false result is only logged here.
        if (!isFileSizeWithinLimit) {
            LogUtil.info(TAG, "return value : isFileSizeWithinLimit: " + isFileSizeWithinLimit);
        }
    }

    /**
     * The activity is passed weakly, so this error path holds no strong reference to it.
     */
    private void onCopyError(Throwable throwable, MainActivity activity) {
        FabricUtil.recordThrowable(throwable);
        dialog.showAlertDialog(new WeakReference<>(activity), R.string.error, R.string.unableToProcessFile);
    }

    /**
     * Deletes only plain files, not subfolders; a missing folder makes listFiles return null, and
     * a failed delete is logged while the loop goes on.
     */
    public void deleteDeepLinkFiles() {
        File[] files = new File(FileUtils.DEEP_LINK_FOLDER).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.delete()) {
                LogUtil.info(TAG, "not deleted: " + file.getName());
            }
        }
    }
}
