/*
 * Copies a user's selected files out of the app's private storage into shared external storage,
 * then reports the result in dialogs and analytics. requestCopy checks the selection and, unless
 * the user chose "don't remind" earlier, asks for confirmation first. startCopy then takes one of
 * two paths. On Android R or later, copyAndNotify sends each file's Uri through copyUriToStorage
 * into MediaStore: PDFs go to Downloads and other files are re-encoded as bitmaps into Pictures.
 * Otherwise a permission request leads to copyWithProgress, which copies files byte by byte after
 * swapping the internal app folder prefix for the external one. Both paths do their I/O on the io
 * scheduler and report on the main thread, and the mutable fields (selection, singleFile,
 * folderMode, parentDir, destinationPath) carry state between the steps, so requestCopy must set
 * activity and selectedFiles before startCopy runs.
 */
package com.mibenor.fileconverter.storagechanges;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.helper.permission.PermissionsHelper;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;

public class SaveToExtStorageUtils {

    public static final String TAG = SaveToExtStorageUtils.class.getSimpleName();
    /**
     * Relative MediaStore roots; copyAndNotify later replaces these names with the absolute public
     * directory so the success dialog shows a full path.
     */
    public static final String PUBLIC_PHOTOS_DIR = Environment.DIRECTORY_PICTURES;
    public static final String PUBLIC_DOWNLOADS_DIR = Environment.DIRECTORY_DOWNLOADS;
    /**
     * Parent directory of the most recent destination that copyFileToExternal handled; with
     * several files only the last one's folder reaches onCopySuccess.
     */
    public File parentDir;
    /**
     * Set by copyFileToExternal when a file could not be copied; copyFilesSync then reports the
     * batch as failed.
     */
    public boolean copyFailed;
    /**
     * Assigned by startCopy from isAndroidROrLater, not from a permission result;
     * validateSelection only uses it to pick the analytics event family, and it is still false
     * before the first startCopy.
     */
    public boolean storageGranted;
    /**
     * When true and more than one file was selected, both success messages drop the last path
     * segment so the enclosing folder is shown; set through setFolderMode.
     */
    public boolean folderMode;
    public boolean singleFile;
    /**
     * Dialog for the direct-file path only, dismissed by onCopySuccess or onCopyError;
     * copyAndNotify keeps its own local dialog.
     */
    public ProgressDialog progressDialog;

    @Inject
    DialogUtils dialogUtils;

    @Inject
    StorageChangesUtil storageChangesUtil;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    Resources resources;

    @Inject
    FileUtils fileUtils;

    @Inject
    Prefs prefs;

    public PermissionsHelper permissionsHelper;

    public BaseActivity activity;
    /**
     * Raw list whose elements are cast to File by every copy path; a non-File element throws
     * ClassCastException, which ends up in the error handler.
     */
    public List selectedFiles;
    public String outputFormat = "pdf";
    /**
     * Overwritten by emitFileUris with each file's parent directory just before that file's Uri is
     * emitted, and read by copyUriToStorage for the same file.
     */
    public String destinationPath = "";

    /**
     * Subscription of copyAndNotify, stored by setDisposable so disposeCopy can cancel it.
     */
    public Disposable disposable;

    public SaveToExtStorageUtils() {
        ConverterApplication.getAppComponent().injectSaveToExtStorageUtils(this);
        this.folderMode = false;
        this.singleFile = false;
    }

    public void requestCopy(BaseActivity activity, List selectedFiles) {
        this.selectedFiles = selectedFiles;
        this.activity = activity;
        LogAnalyticsEvents.logSaveToExtStorage("CopyPdf");

        // validateSelection returns true only when it has already shown the "no file selected"
        // dialog, so nothing is copied.
        if (validateSelection()) return;

        if (prefs.getBooleanLogged("dntAskAgainConCopyPhone", false)) {
            startCopy();
        } else {
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // Yes runs startCopyConfirmed, Cancel only logs, and "don't remind" copies and saves
            // the preference that the check above reads next time.
            dialogUtils.showThreeButtonDialog(activityRef, R.string.confirmation, R.string.copyFilesConfirmation, R.string.yes, this::startCopyConfirmed, R.string.cancel, SaveToExtStorageUtils::logCopyCancelled, R.string.dontRemind, this::dontAskAgainAndCopy);
        }
    }

    public final void startCopy() {
        storageGranted = storageChangesUtil.isAndroidROrLater();
        if (storageGranted) {
            // The MediaStore calls in copyAndNotify (VOLUME_EXTERNAL_PRIMARY, Downloads,
            // RELATIVE_PATH, IS_PENDING) need API 29, and this check keeps them behind it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                copyAndNotify();
            }
        } else {
            this.requestPermissionThenCopy(activity, selectedFiles);
        }
    }

    public final void startCopyConfirmed() {
        startCopy();
    }

    public static void logCopyCancelled() {
        LogAnalyticsEvents.logDialogBtnClick("ConCopyPhnCancel");
    }

    public final void dontAskAgainAndCopy() {
        LogAnalyticsEvents.logDialogBtnClick("ConCopyPhnDontAskAgain");
        startCopy();
        // After this is saved, requestCopy goes straight to startCopy on later calls.
        prefs.saveBoolean("dntAskAgainConCopyPhone", true);
    }

    /**
     * Builds a fresh PermissionsHelper on each call and gives it a Runnable that starts
     * copyWithProgress through runSave with the same activity and files.
     */
    public void requestPermissionThenCopy(final Activity activity, final List files) {
        permissionsHelper = new PermissionsHelper(activity);
        permissionsHelper.requestPermission(new Runnable() {
            @Override
            public void run() {
                runSave(SaveToExtStorageUtils.this, activity, files);
            }
        });
    }

    // Accessor used by the permission callback.
    public static void runSave(SaveToExtStorageUtils saveToExtStorageUtils, Activity activity, List files) {
        saveToExtStorageUtils.copyWithProgress(activity, files);
    }

    /**
     * Counts a null list as zero. For one file it sets singleFile and for more it clears it; both
     * cases return false after logging the event matching the storage mode.
     */
    public final boolean validateSelection() {
        int selectedSize = 0;

        if (selectedFiles != null) {
            selectedSize = selectedFiles.size();
        }

        boolean showError = false;
        if (selectedSize == 0) {
            dialogUtils.showInfoDialog(new WeakReference<>(activity), R.string.noFileSelectedTitle, R.string.noFileSelectedMsg);
            LogAnalyticsEvents.logSaveToExtStorage("DialogNoFileSelected");
            showError = true;
        } else if (selectedSize == 1) {
            singleFile = true;
            if (storageGranted) {
                LogAnalyticsEvents.logScopeStorageSave("OneFileCopied");
            } else {
                LogAnalyticsEvents.logSaveToExtStorage("OneFileCopied");
            }
        } else {
            singleFile = false;
            if (storageGranted) {
                LogAnalyticsEvents.logScopeStorageSave("MoreThanOneFileCopied");
            } else {
                LogAnalyticsEvents.logSaveToExtStorage("MoreThanOneFileCopied");
            }
        }
        return showError;
    }

    /**
     * Nothing runs until subscribed; copyWithProgress subscribes and sends completion or error to
     * onCopySuccess and onCopyError on the main thread.
     */
    public final Completable copyFilesInBackground(List listSelectedFilesToCopy) {
        LogUtil.info(TAG, "copyFilesToExternalStorage() start");
        // copyFilesSync returns false for a null or empty list, or when a file could not be
        // copied; either fails the chain.
        return Single.fromCallable(() -> copyFilesSync(listSelectedFilesToCopy))
                .flatMapCompletable(SaveToExtStorageUtils::completeOrFail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Turns the Boolean from copyFilesSync into a Completable: TRUE completes, FALSE errors with a
     * bare Exception so the error callback runs; copyFilesSync never returns null, so unboxing is
     * safe here.
     */
    public static CompletableSource completeOrFail(Boolean success) {
        if (success) return Completable.complete();
        return Completable.error(new Exception());
    }

    /**
     * Resets copyFailed, makes sure the external app root exists, and copies each selected entry.
     * Missing files and empty or unreadable directories are only logged, so a list of only missing
     * files still returns TRUE; only a failed copy of an existing file gives FALSE.
     */
    public final Boolean copyFilesSync(List listSelectedFilesToCopy) {
        LogUtil.info(TAG, "copyFilesToExternalStorage() fromCallable() start");
        if (listSelectedFilesToCopy != null && listSelectedFilesToCopy.size() != 0) {
            copyFailed = false;
            File appExtRootDir = new File(FileUtils.APP_FOLDER_EXT_STORAGE);
            boolean isRootAppFolderExist = appExtRootDir.exists();
            // A failed mkdirs is only logged here; each copy creates its own parent directories in
            // copyFileToExternal and fails there if it can't.
            if (!isRootAppFolderExist) {
                isRootAppFolderExist = appExtRootDir.mkdirs();
            }
            LogUtil.info(TAG, "isRootAppFolderExist:" + isRootAppFolderExist);

            for (Object obj : listSelectedFilesToCopy) {
                File file = (File) obj;

                boolean fileExist = file.exists();
                LogUtil.info(TAG, "isFileExist:" + fileExist);
                if (fileExist) {
                    String absPath = file.getAbsolutePath();
                    LogUtil.info(TAG, "file abs path:" + absPath);

                    // Directories are expanded one level. A child that is itself a directory fails
                    // when its stream is opened, and that fails the copy.
                    if (file.isDirectory()) {
                        File[] listFiles = file.listFiles();
                        if (listFiles != null) {
                            LogUtil.info(TAG, "listFiles not null");
                            int listFilesSize = listFiles.length;
                            LogUtil.info(TAG, "listFiles size:" + listFilesSize);
                            if (listFilesSize > 0) {
                                for (File nestedFile : listFiles) {
                                    copyFileToExternal(nestedFile);
                                }
                            }
                        }
                    } else {
                        copyFileToExternal(file);
                    }
                } else {
                    LogUtil.info(TAG, "file not exist");
                }
            }
            return copyFailed ? Boolean.FALSE : Boolean.TRUE;
        } else {
            LogUtil.info(TAG, "listSelectedFilesToCopy is null or size is zero");
        }
        return Boolean.FALSE;
    }

    /**
     * Builds the destination by replacing the internal app folder prefix in the absolute path with
     * the external one, so <internal>/Scans/a.pdf becomes <external>/Scans/a.pdf. It creates
     * missing parents and copies. A copy exception or an uncreatable parent sets copyFailed; a
     * null file is skipped without failing.
     */
    public final void copyFileToExternal(File fileToCopy) {
        final String fucName = "fucCopyFileToExternal()";
        LogUtil.info(TAG, fucName + " start");
        if (fileToCopy != null) {
            String fileAbsPath = fileToCopy.getAbsolutePath();
            LogUtil.info(TAG, "file to copy abs path:" + fileAbsPath);
            String fileName = fileToCopy.getName();

            String toReplaceString = FileUtils.APP_FOLDER_INTERNAL_STORAGE;
            String replaceByString = FileUtils.APP_FOLDER_EXT_STORAGE;
            String destAbsPath = fileAbsPath.replace(toReplaceString, replaceByString);
            File destFile = new File(destAbsPath);
            File destFileParent = destFile.getParentFile();
            // Updated for every file, so the last file's folder is the one shown on success.
            parentDir = destFileParent;
            if (destFileParent != null) {
                boolean isRootAppFolderExist = destFileParent.exists();
                if (!isRootAppFolderExist) {
                    isRootAppFolderExist = destFileParent.mkdirs();
                }
                if (isRootAppFolderExist) {

                    try {
                        copyFile(fileToCopy, destFile);
                        LogUtil.info(TAG, "file suc copied:" + fileAbsPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.info(TAG, "Exception while copying files");
                        LogUtil.info(TAG, "Copy exception:" + e.getMessage());
                        LogUtil.info(TAG, "file not copied:" + fileAbsPath);
                        copyFailed = true;
                    }
                } else {
                    copyFailed = true;
                }
            }
        }
        LogUtil.info(TAG, fucName + " end");
    }

    /**
     * Streams in 1 KB chunks; FileOutputStream truncates an existing dst, and try-with-resources
     * closes both streams even when a read or write throws, leaving the IOException to the caller.
     */
    public void copyFile(File src, File dst) throws IOException {

        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }
    }

    /**
     * The Disposable returned by subscribe is not stored, so disposeCopy does not cancel this
     * path.
     */
    public final void copyWithProgress(Activity activity, List listSelectedFilesToCopy) {
        progressDialog = dialogUtils.showProgressDialog(activity, activity.getString(R.string.plsWait), false);
        copyFilesInBackground(listSelectedFilesToCopy).subscribe(() -> onCopySuccess(activity), error -> onCopyError(error));
    }

    /**
     * Shows the folder of the last copied file. With folderMode and several files, a parentDir of
     * /storage/App/Scans is cut at its last separator and shown as /storage/App.
     */
    public final void onCopySuccess(Activity activity) {
        dialogUtils.dismissProgressDialog(progressDialog);
        LogUtil.verbose(TAG, "Successfully  copied files  to external storage");

        // parentDir stays null when no file reached copyFileToExternal, and the message then shows
        // an empty path.
        String parentDirAbsPath = (parentDir != null) ? parentDir.getAbsolutePath() : "";
        if (folderMode) {
            if (!singleFile) {
                int lastIndex = parentDirAbsPath.lastIndexOf(File.separator);
                if (lastIndex != -1) {
                    parentDirAbsPath = parentDirAbsPath.substring(0, lastIndex);
                }
            }
        }
        String msg = String.format(activity.getString(R.string.fileSucCopied), parentDirAbsPath);
        dialogUtils.showMessageDialog(new WeakReference<>(activity), activity.getString(R.string.congratulations), msg);
        LogAnalyticsEvents.logSaveToExtStorage("Suc");
    }

    /**
     * Dismisses the progress dialog and logs; no message dialog is shown to the user on this path.
     */
    public final void onCopyError(Throwable th) {
        dialogUtils.dismissProgressDialog(progressDialog);
        LogAnalyticsEvents.logSaveToExtStorage("failed");
        if (th != null) {
            LogUtil.verbose(TAG, "copyFilesToInternalFolder throwable:" + th.getMessage());
            th.printStackTrace();
        }
        LogUtil.verbose(TAG, "failed to copy files  to external storage");
    }

    public void disposeCopy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * The observer keeps only the latest path from onNext. On completion it expands the relative
     * root into the public directory and shows it. An error instead dismisses the dialog, shows a
     * failure message and reports through FabricUtil.
     */
    public final void copyAndNotify() {
        ProgressDialog progressDialog = functionUtils.showProgressDialog(activity, resources.getString(R.string.plsWait), false);
        copyUrisAsync(selectedFiles, new Observer<String>() {
            // Each onNext overwrites this, so with several files only the last saved relative path
            // is shown.
            public String filesSavedAtPath = "";

            @Override
            public void onSubscribe(Disposable d) {
                setDisposable(SaveToExtStorageUtils.this, d);
            }

            @Override
            public void onNext(String filesSavedAtPath) {
                this.filesSavedAtPath = filesSavedAtPath;
            }

            @Override
            public void onError(Throwable e) {
                LogAnalyticsEvents.logScopeStorageSave("failed");
                functionUtils.dismissProgress(progressDialog);
                dialogUtils.showMessageDialog(new WeakReference<>(activity), resources.getString(R.string.error), resources.getString(R.string.failedToCopyFile));
                FabricUtil.logException(e);
            }

            @Override
            public void onComplete() {

                LogAnalyticsEvents.logScopeStorageSave("Suc");

                functionUtils.dismissProgress(progressDialog);
                // With PUBLIC_DOWNLOADS_DIR + "/Scans" from savePdfToDownloads, the replace below
                // yields <absolute public Downloads dir>/Scans; String.replace changes every
                // occurrence of the root name in the path.
                if (!TextUtils.isEmpty(filesSavedAtPath)) {
                    LogUtil.info(TAG, " filesSavedAtPath bef replace :" + filesSavedAtPath);
                    if (filesSavedAtPath.contains(PUBLIC_PHOTOS_DIR)) {
                        LogAnalyticsEvents.logScopeStorageSave("BitmapCopiedSuc");
                        File publicDir = Environment.getExternalStoragePublicDirectory(PUBLIC_PHOTOS_DIR);
                        if (publicDir != null){
                            filesSavedAtPath = filesSavedAtPath.replace(PUBLIC_PHOTOS_DIR, publicDir.getAbsolutePath());
                        }
                    }
                    if (filesSavedAtPath.contains(PUBLIC_DOWNLOADS_DIR)) {
                        LogAnalyticsEvents.logScopeStorageSave("PdfCopiedSuc");
                        File publicDir = Environment.getExternalStoragePublicDirectory(PUBLIC_DOWNLOADS_DIR);
                        if (publicDir != null){
                            filesSavedAtPath = filesSavedAtPath.replace(PUBLIC_DOWNLOADS_DIR, publicDir.getAbsolutePath());
                        }

                    }
                }
                if (folderMode) {
                    if (!singleFile) {
                        // An empty path has no separator, so lastIndexOf gives -1 and the path is
                        // left as it is.
                        int lastIndex = filesSavedAtPath.lastIndexOf(File.separator);
                        if (lastIndex != -1) {
                            filesSavedAtPath = filesSavedAtPath.substring(0, lastIndex);
                        }
                    }
                }
                LogUtil.info(TAG, " filesSavedAtPath after replace :" + filesSavedAtPath);

                String msg = String.format(resources.getString(R.string.fileSucCopied), filesSavedAtPath);
                dialogUtils.showMessageDialog(new WeakReference<>(activity), resources.getString(R.string.congratulations), msg);
            }
        });
    }

    // Accessor used by the copy observer.
    public static Disposable setDisposable(SaveToExtStorageUtils copyToExtStorageUtils, Disposable d) {
        copyToExtStorageUtils.disposable = d;
        return d;
    }

    /**
     * The extension of each Uri's path picks the PDF or bitmap branch in copyUriToStorage. Because
     * subscribeOn comes before observeOn, both emission and the map run on the io thread, and only
     * the observer runs on the main thread.
     */
    public void copyUrisAsync(List cont, Observer observer) {
        Context context = ConverterApplication.getInstance();
        // One Uri per file, each saved by copyUriToStorage by its own extension. An exception thrown
        // while saving ends the stream with onError, and the remaining files are skipped.
        Observable.<Uri>create(emitter -> emitFileUris(cont, emitter)).map(uri -> copyUriToStorage(context, fileUtils.getFileExtension(new File(uri.getPath())), uri)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Emission and the downstream map run synchronously on the same thread, so setting
     * destinationPath right before onNext means copyUriToStorage reads this file's parent. A file
     * with no parent or a non-File element throws, and the catch turns that into onError after
     * earlier files are already saved.
     */
    public final void emitFileUris(List cont, ObservableEmitter emitter) {
        try {
            for (Object obj : cont) {
                File tile = (File) obj;
                destinationPath = tile.getParentFile().getAbsolutePath();
                Uri uri = Uri.fromFile(tile);
                emitter.onNext(uri);
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    public void setFolderMode(boolean folderMode) {
        this.folderMode = folderMode;
    }

    /**
     * Takes the MIME type from the content resolver and falls back to the extension when it is
     * empty. A "pdf" extension (any case) streams the bytes to Downloads; any other non-empty
     * extension decodes a Bitmap and re-encodes it into Pictures. An empty extension writes
     * nothing and returns "". The returned path is relative and has no file name.
     */
    public final String copyUriToStorage(Context context, String outputFormat, Uri uri) throws IOException {
        String displayName = StorageChangesUtil.getDisplayName(context, uri);

        String mimeType = context.getContentResolver().getType(uri);
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = fileUtils.getMimeType(outputFormat);
            LogUtil.info(TAG, "mime using uiutil :" + mimeType);
        }
        LogUtil.info(TAG, "mime :" + mimeType);

        try (InputStream is = context.getContentResolver().openInputStream(uri)) {

            String filesSavedAtPath = "";
            if (!TextUtils.isEmpty(outputFormat)) {
                if (outputFormat.equalsIgnoreCase("pdf")) {
                    filesSavedAtPath = savePdfToDownloads(context, destinationPath, displayName, mimeType, is);
                } else {
                    // Upper-casing lets "png" or "webp" match toCompressFormat's cases.
                    Bitmap.CompressFormat compressFormat = toCompressFormat(outputFormat.toUpperCase());
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    filesSavedAtPath = saveBitmapToPictures(context, destinationPath, displayName, mimeType, bitmap, compressFormat, outputFormat);
                }
            }
            return filesSavedAtPath;
        }
    }

    /**
     * Removes the INTERNAL_PATH_APP_DIR prefix and its separator so the subfolder is kept under
     * Pictures: <INTERNAL_PATH_APP_DIR>/Scans gives Pictures/Scans. It inserts a pending row,
     * compresses at quality 100, and publishes by clearing IS_PENDING. Write IOExceptions are
     * rethrown unchecked and still reach the observer's onError.
     */
    public final String saveBitmapToPictures(Context context, String fileCurrentParentPath, String displayName, String mimeType, Bitmap bitmap, Bitmap.CompressFormat compressFormat, String outputFormat) throws FileNotFoundException {
        String path = fileCurrentParentPath;
        if (!TextUtils.isEmpty(path)) {
            path = fileCurrentParentPath.replace(FileUtils.INTERNAL_PATH_APP_DIR + File.separator, "");
        }
        String destinationPath = PUBLIC_PHOTOS_DIR + File.separator + path;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, destinationPath);
        // Keep the entry hidden until the bitmap is written
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);

        Uri collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);

        Uri item = context.getContentResolver().insert(collection, contentValues);

        try (OutputStream outputStream = context.getContentResolver().openOutputStream(item)) {
            bitmap.compress(compressFormat, 100, outputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // Clearing drops the first values so the update changes only IS_PENDING, which makes the
        // image visible to other apps.
        contentValues.clear();
        contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
        context.getContentResolver().update(item, contentValues, null, null);
        return destinationPath;
    }

    /**
     * Expects an upper-case extension; "PNG" and "WEBP" map directly, while "JPG", "JPEG" and any
     * unknown value fall through to JPEG.
     */
    public static Bitmap.CompressFormat toCompressFormat(String extension) {

        switch (extension) {
            case "PNG":
                return Bitmap.CompressFormat.PNG;
            case "WEBP":
                return Bitmap.CompressFormat.WEBP;
            case "JPG":
            default:
                return Bitmap.CompressFormat.JPEG;
        }
    }

    /**
     * Uses the same relative-path scheme under Downloads, e.g. <INTERNAL_PATH_APP_DIR>/Scans
     * becomes Download/Scans. It inserts a pending row, copies 4 KB chunks through a writable file
     * descriptor, then clears IS_PENDING. Any IOException deletes the inserted row and is
     * rethrown; the input stream is left for the caller to close.
     */
    public final String savePdfToDownloads(Context context, String fileCurrentParentPath, String displayName, String mimeType, InputStream inputStream) throws IOException {
        String destinationPath = "";


        LogUtil.info(TAG, "fileCurrentParentPath before replace : " + fileCurrentParentPath);

        if (!TextUtils.isEmpty(fileCurrentParentPath)) {
            fileCurrentParentPath = fileCurrentParentPath.replace(FileUtils.INTERNAL_PATH_APP_DIR + File.separator, "");
        }

        LogUtil.info(TAG, "fileCurrentParentPath after replace : " + fileCurrentParentPath);

        destinationPath = PUBLIC_DOWNLOADS_DIR + File.separator + fileCurrentParentPath;
        LogUtil.info(TAG, "pdf file will be copied at: " + destinationPath);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, destinationPath);
        // Keep the entry hidden until the file is written
        contentValues.put(MediaStore.Downloads.IS_PENDING, 1);

        Uri collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        Uri item = null;
        OutputStream outputStream = null;

        try {
            item = context.getContentResolver().insert(collection, contentValues);

            // Failures here, including ones not of type IOException, are wrapped as IOException so
            // the outer catch removes the MediaStore row.
            try (ParcelFileDescriptor pfd = context.getContentResolver().
                        openFileDescriptor(item, "w");
                 FileOutputStream fileOutputStream = new FileOutputStream(pfd.getFileDescriptor())) {

                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException(e);
            }

            contentValues.clear();
            contentValues.put(MediaStore.Downloads.IS_PENDING, 0);
            context.getContentResolver().update(item, contentValues, null, null);

            // Only checked for null; nothing is written through it, and finally closes it.
            outputStream = context.getContentResolver().openOutputStream(item);

            if (outputStream == null) {
                throw new IOException("Failed to get output stream.");
            }


            return destinationPath;
        } catch (IOException e) {

            // Don't leave an orphan entry in the MediaStore
            if (item != null) {
                context.getContentResolver().delete(item, null, null);
            }

            throw e;
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }

    }

}
