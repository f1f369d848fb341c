/*
 * Copies user files into storage the app owns, in two separate flows. The first is a one-time
 * migration. startCopyIfNeeded runs copyPngFilesToInternal and then copyZipFilesToInternal on the
 * io scheduler, mirroring the legacy external folder into internal folders. The outcome goes into
 * the "isFilesCopiedFromExtStorage" preference, which blocks later runs once it is true; the
 * migration is also skipped on API 30 and above. The second flow imports a URI. saveUriAsync reads
 * the display name, copies the bytes into the ".rawFiles" folder and inserts an AppDocument row;
 * onFileSaved or onFileSaveError then takes the result on the main thread.
 */
package com.mibenor.fileconverter.storagechanges;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.mibenor.fileconverter.R;
import com.mibenor.fileconverter.activity.BaseActivity;
import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.errors.FileException;
import com.mibenor.fileconverter.common.utils.DialogUtils;
import com.mibenor.fileconverter.common.utils.FabricUtil;
import com.mibenor.fileconverter.common.utils.FileUtils;
import com.mibenor.fileconverter.common.utils.FunctionUtils;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.dbroom.DbOperations;
import com.mibenor.fileconverter.utils.ConditionsCheckUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class StorageChangesUtil {

    public static final String TAG = StorageChangesUtil.class.getSimpleName();

    @Inject
    ConverterApplication converterApplication;
    @Inject
    FileUtils fileUtils;
    @Inject
    DbOperations dbOperations;
    @Inject
    Prefs prefs;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    Gson gson;
    @Inject
    FunctionUtils functionUtils;
    /**
     * Subfolder appended by getAppFolderPath for imported copies; it is mutable and public, so
     * changing it redirects later imports only.
     */
    public String rawFilesFolderName = ".rawFiles";

    public StorageChangesUtil() {
        // Every @Inject field stays null until this call returns, so the application's component
        // must already exist when an instance is created.
        ConverterApplication.getAppComponent().injectStorageChangesUtil(this);
    }

    /**
     * A false result becomes an error with a bare Exception, so the subscriber's error path
     * (onCopyFailed in startCopyIfNeeded) gets a null message.
     */
    public static CompletableSource completeIfSuccessful(Boolean success) {
        if (success) {
            return Completable.complete();
        } else {
            return Completable.error(new Exception());
        }
    }

    /**
     * Builds a system document-picker request for any MIME type, limited to openable documents;
     * the starting location is set only when initialUri is non-null.
     */
    public static Intent createOpenDocumentIntent(Uri initialUri) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (initialUri != null) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri);
        }

        return intent;

    }

    /**
     * Prefers the provider's DISPLAY_NAME from the first row and falls back to the last path
     * segment. Example: if the query yields nothing and the path is
     * "/document/Download/report.pdf", the result is "report.pdf"; a path with no '/' is returned
     * whole.
     */
    public static String getDisplayName(Context context, Uri docUri) {
        String result = null;
        try {
            try (Cursor c = context.getContentResolver().query(docUri, null, null, null, null)) {
                if (c != null) {
                    int nameIndex = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    // The moveToFirst result is ignored: on an empty cursor or a missing column
                    // (index -1), getString throws, the catch below swallows it, and result stays
                    // null for the fallback.
                    c.moveToFirst();
                    result = c.getString(nameIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(result)) {
            result = docUri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }

        LogUtil.info(TAG, "filename:" + result);
        return result;
    }

    /**
     * Setting the flag true makes every later startCopyIfNeeded return early.
     */
    public final void onCopySucceeded() {
        LogAnalyticsEvents.logAnd10Abv("FileSucCopIntSto");
        prefs.saveBoolean("isFilesCopiedFromExtStorage", true);
        LogUtil.verbose(TAG, "Successfully  copied files  to internal storage");
    }

    /**
     * throwable may be null. Writing false means the next startCopyIfNeeded attempts the whole
     * migration again.
     */
    public final void onCopyFailed(Throwable throwable) {
        if (throwable != null) {
            LogUtil.verbose(TAG, "copyFilesToInternalFolder throwable:" + throwable.getMessage());
            throwable.printStackTrace();
        }
        LogAnalyticsEvents.logAnd10Abv("FileFailCopIntSto");
        LogUtil.verbose(TAG, "failed to copy files  to internal storage");
        prefs.saveBoolean("isFilesCopiedFromExtStorage", false);
    }

    /**
     * Mirrors the external root into the internal root down to two directory levels: root files,
     * files in each subfolder, and files in each sub-subfolder; anything deeper is not visited.
     * Returns false only when the external root is missing. Per-file failures below the root level
     * are swallowed by copyFileQuietly, so true does not mean every file was copied.
     */
    public final Boolean copyPngFilesToInternal() throws IOException {
        File appFolder = new File(FileUtils.ROOT_PDF_FOLDER_EXTERNAL_STORAGE);
        if (!appFolder.exists()) {
            LogUtil.info("aStorage", "external folder not exist");
            return false;
        }
        LogUtil.info("aStorage", "appFolder  exist");
        // internal png file save folder
        File pngNewFolder = getInternalPdfFolder();
        if (appFolder.isDirectory()) {
            LogUtil.info("aStorage", "appFolder  is directory");
            File[] listFiles = appFolder.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                //noop
            } else {
                // main folder  files
                for (File file : listFiles) {
                    if (file != null) {
                        boolean isDir = file.isDirectory();
                        // internal new  folder
                        File internalSubFolder = new File(pngNewFolder, file.getName());
                        LogUtil.info("aStorage", "isDir:" + isDir);
                        if (isDir) {
                            File[] mainFolderSubFolders = file.listFiles();
                            LogUtil.info("aStorage", " listFilesWithinFol list files");

                            if (mainFolderSubFolders != null) {

                                // create sub folder
                                boolean isFolCreated = internalSubFolder.exists();
                                if (!isFolCreated) {
                                    // folder not created, create new
                                    isFolCreated = internalSubFolder.mkdirs();
                                }
                                if (isFolCreated) {
                                    // proceed only we have any files
                                    if (mainFolderSubFolders.length > 0) {
                                        for (File pngFileOrfol : mainFolderSubFolders) {
                                            if (pngFileOrfol.isDirectory()) {
                                                // folder within folder
                                                File folderWithinFolder = new File(internalSubFolder, pngFileOrfol.getName());

                                                // This flag is false when the folder already existed
                                                // and is only logged. Copying proceeds regardless,
                                                // and if mkdirs failed, each copy fails quietly.
                                                boolean isFolWithinFolCreated;
                                                if (!folderWithinFolder.exists()) {
                                                    isFolWithinFolCreated = folderWithinFolder.mkdirs();
                                                } else {
                                                    isFolWithinFolCreated = false;
                                                }
                                                // get png files
                                                File[] listFilesWithinFolder = pngFileOrfol.listFiles();
                                                if (listFilesWithinFolder != null && listFilesWithinFolder.length > 0) {
                                                    for (File fileInFolder : listFilesWithinFolder) {
                                                        // Only regular files are copied at this depth;
                                                        // third-level directories are ignored.
                                                        if (!fileInFolder.isDirectory()) {
                                                            copyFileQuietly(folderWithinFolder, fileInFolder);
                                                        }
                                                    }

                                                }
                                                LogUtil.info("aStorage", "isFolWithinFolCreated" + isFolWithinFolCreated);
                                            } else {
                                                copyFileQuietly(internalSubFolder, pngFileOrfol);
                                            }
                                        }
                                    }
                                }


                            }

                        } else {
                            // no folders, direct files
                            LogUtil.info("aStorage", "Png file copied:" + file.getAbsolutePath());
                            LogUtil.info("aStorage", "new copied path:" + internalSubFolder.getAbsolutePath());
                            // we have file
                            copyFile(file, internalSubFolder);
                        }
                    }
                }

            }
            // Reached only when the external root is a directory, after all root entries have been
            // processed.
            copyZipFilesToInternal();
        } else {
            LogUtil.info("aStorage", "pngOldFolder  is not directory");
        }
        // Also true when the root exists but is not a directory, so nothing copied still counts as
        // success.
        return true;
    }

    /**
     * Reuses the stored file path when that file still exists. Otherwise it re-imports from the
     * stored URI, which makes a fresh copy and a new database row. With neither, it yields
     * FileException, which onFileSaveError maps to the "no longer exists" message. The URI branch
     * is lazy: nothing is copied until subscription.
     */
    public final SingleSource<File> resolveFileFromDocument(AppDocument document) {
        File file = null;
        boolean isFileExist = false;
        String filePath = document.getFile();
        if (!TextUtils.isEmpty(document.getFile())) {
            file = new File(filePath);
            isFileExist = file.exists();
        }

        if (isFileExist) {
            // file path is resolved successfully
            return Single.just(file);
        } else if (document.getUriOrNull() != null && !document.getUriOrNull().isEmpty()) {

            // file not exist , but valid uri exit
            return saveUriAsync(Uri.parse(document.getUri()));
        } else {
            // no valid uri and file not exist
            Log.i("FileException", "FileException : getFileFromAppDocObj");
            // The supplier form creates a new exception for each subscriber.
            return Single.error(() -> new FileException());
        }
    }

    /**
     * Runs on the main thread when called from openDeepLink; remembers the URI string in
     * preferences before validation may start a conversion.
     */
    public final void onFileSaved(Uri uri, BaseActivity activity, File file) {
        LogAnalyticsEvents.logAnd10Abv("ExtFileSavedIntMemSuc");
        prefs.saveString("currentSelectedFileUri", uri.toString());
        validateSavedFile(file, activity);
        LogUtil.debug("AllDocsFragment", "Intent file saved at : " + file.getAbsolutePath());
    }

    /**
     * Picks the message by exception type: FileException (missing or unreadable source, or a
     * rejected name) gives "file no longer exists", and anything else gives the generic message.
     * The activity is passed weakly, so the dialog helper does not hold it alive.
     */
    public final void onFileSaveError(BaseActivity activity, Throwable throwable) {
        LogAnalyticsEvents.logAnd10Abv("ExtFileSavedIntMemFail");
        FabricUtil.recordThrowable(throwable);
        int toastMsg;
        if (throwable instanceof FileException) {
            Log.i("FileException", "FileException : throwable :saveExtAiFilesInAppMemory");
            LogAnalyticsEvents.logAnd10Abv("FileNoLongerExist");
            LogUtil.error("AllDocsFragment", "Couldn't get path of intent file");
            toastMsg = R.string.fileNoLongerExist;
        } else {
            toastMsg = R.string.unableToProcessFile;
        }
        dialogUtils.showAlertDialog(new WeakReference<>(activity), R.string.error, toastMsg);
        throwable.printStackTrace();
    }

    /**
     * Blocking import: name lookup, destination choice, byte copy and only then the database
     * insert, so a failed copy leaves no row. createDestinationFile can throw FileException
     * directly; IOException is rewrapped as FileException, so callers see one exception type. Uses
     * the application singleton rather than the injected field.
     */
    public final File saveExternalFileToAppMemory(Uri uri) {
        try {
            LogUtil.info(TAG, "saveExtFilesInAppMemory() start");
            ConverterApplication application = ConverterApplication.getInstance();
            LogUtil.debug(TAG, "File received with URI - >" + uri.toString());

            String fileName = getDisplayName(application, uri);
            // The destination depends only on the display name, so two imports named "a.pdf" share
            // one file, and the second overwrites the first's bytes.
            File destinationFile = createDestinationFile(application, fileName);
            copyUriToFile(application, uri, destinationFile);

            LogUtil.debug(TAG,"File copied to new destination file : " + destinationFile.getAbsolutePath());
            String uriFileExtension = fileUtils.getFileExtensionFromName(fileName);
            AppDocument document = new AppDocument(destinationFile.getAbsolutePath(), uri.toString(), fileName, uriFileExtension);
            dbOperations.insertAppDocument(document);
            LogUtil.info(TAG, "destinationFile file path:" + destinationFile.getAbsolutePath());
            LogUtil.info(TAG, "saveExtFilesInAppMemory() end");
            return destinationFile;
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("FileException", "FileException : saveExtAiFilesInAppMemory");
            Log.i("FileException", "saveExtAiFilesInAppMemory : msg" + e.getMessage());
            throw new FileException(e);
        }
    }

    /**
     * A supported extension goes straight to conversion dispatch with false as the third argument.
     * For other extensions it only calls checkConvertLimit and logs when that returns false;
     * nothing else happens here.
     */
    public final void validateSavedFile(File file, BaseActivity activity) {
        // validate file size and extension
        String fileExtension = fileUtils.getFileExtension(file);
        ConditionsCheckUtils conditionsCheckUtils = new ConditionsCheckUtils(fileExtension, activity);
        if (functionUtils.isExtensionSupported(fileExtension)) {
            conditionsCheckUtils.dispatchConversion(fileExtension, file, false);
        } else {
            boolean isFileSizeWithinLimit = conditionsCheckUtils.checkConvertLimit(fileExtension, file);
            if (!isFileSizeWithinLimit) {
                LogUtil.info(TAG, "return value : isFileSizeWithinLimit: " + isFileSizeWithinLimit);
            }
        }
    }

    /**
     * Returns a file-scheme URI for the public Documents directory; the path is built whether or
     * not that directory exists.
     */
    public Uri getDocumentsUri() {
        Uri uri = null;
        uri = Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
        LogUtil.info(TAG, "uri:" + uri);
        return uri;
    }


    /**
     * Lazy and unscheduled: the copy runs on whatever thread subscribes, so callers must add
     * subscribeOn themselves, as openDeepLink does.
     */
    public Single<File> saveUriAsync(Uri uri) {
        return Single.fromCallable(() -> saveExternalFileToAppMemory(uri));
    }

    /**
     * If the resolver returns no descriptor, the method returns without creating outputFile and
     * without an error. The descriptor is listed first in the try so it closes last, after both
     * streams built on its raw descriptor.
     */
    public void copyUriToFile(Context context, Uri uri, File outputFile) throws IOException {
        ParcelFileDescriptor inputPFD = context.getContentResolver().openFileDescriptor(uri, "r");
        if (inputPFD != null) {
            FileDescriptor fd = inputPFD.getFileDescriptor();
            try (ParcelFileDescriptor pfdToClose = inputPFD;
                 InputStream inputStream = new FileInputStream(fd);
                 OutputStream outputStream = new FileOutputStream(outputFile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, ending the loop; each chunk is at most 1024
                // bytes.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            }
        }
    }

    /**
     * The destination is truncated and overwritten. Its parent folder must already exist, or
     * FileOutputStream throws FileNotFoundException.
     */
    public void copyFile(File sourceFile, File destinationFile) throws IOException {


        try (InputStream inputStream = new FileInputStream(sourceFile);
             OutputStream outputStream = new FileOutputStream(destinationFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        }
    }

    /**
     * The destination keeps the source's name inside internalSubFolder. Any exception is logged
     * and dropped, so one bad file does not stop the caller's loop, and "files copied" is logged
     * either way.
     */
    public final void copyFileQuietly(File internalSubFolder, File pngFileOrfol) {
        File destinationFile = new File(internalSubFolder, pngFileOrfol.getName());
        LogUtil.info("aStorage", "Trying to copy  file:" + pngFileOrfol.getAbsolutePath());
        LogUtil.info("aStorage", "Trying to copy to dest path:" + destinationFile.getAbsolutePath());
        try {
            copyFile(pngFileOrfol, destinationFile);
            LogUtil.info("aStorage", "Png file suc copied:" + pngFileOrfol.getAbsolutePath());
        } catch (Exception io) {
            io.printStackTrace();
            LogUtil.info(TAG, "Exception while copying files");
            LogUtil.info("aStorage", "Copy exception:" + io.getMessage());
            LogUtil.info("aStorage", "file not copied:" + pngFileOrfol.getAbsolutePath());
        }
        LogUtil.info("aStorage", "files copied");
    }

    /**
     * The blocking walk runs on the io scheduler. A false result is turned into an error so
     * subscribers handle it through one failure path.
     */
    public final Completable copyFilesInBackground(Context context) {
        return Single.fromCallable(() -> copyPngFilesToInternal())
                .flatMapCompletable(success -> completeIfSuccessful(success))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns early on API 30 and above, or once a previous run succeeded. No observeOn is
     * applied, so the success and failure callbacks run on an io thread.
     */
    public void startCopyIfNeeded() {
        if (isAndroidROrLater() || prefs.getBooleanLogged("isFilesCopiedFromExtStorage", false)) {
            return;
        }
        copyFilesInBackground(converterApplication)
                .subscribe(() -> onCopySucceeded(), throwable -> onCopyFailed(throwable));

    }

    /**
     * Flat copy from the external "ZipFiles" folder into the internal zip folder. Subdirectories
     * there are handed to copyFileQuietly too, where opening them fails and is only logged.
     */
    public final void copyZipFilesToInternal() {
        String internalPdfFolderPath = FileUtils.ZIP_FILES_INT_STORAGE_FOLDER;
        File externalZipFol = new File(FileUtils.APP_FOLDER_EXT_STORAGE, "ZipFiles");
        if (!externalZipFol.exists()) {
            return;
        }

        File[] listFiles = externalZipFol.listFiles();
        if (listFiles == null || listFiles.length <= 0) {
            return;
        }

        File internalZipFol = new File(internalPdfFolderPath);
        // exists() is already known to be true here, so the logged value is really mkdirs' result.
        // That is false whenever the internal folder already exists, and copying continues anyway.
        boolean isFileCreated = externalZipFol.exists();
        if (isFileCreated) {
            isFileCreated = internalZipFol.mkdirs();
        }
        LogUtil.info("aStorage", " isExist:" + isFileCreated);
        for (File externalZipFile : listFiles) {
            copyFileQuietly(internalZipFol, externalZipFile);
        }
    }

    /**
     * File.getName strips any directory part of the supplied name, so "../x.pdf" and "a/x.pdf"
     * both become "x.pdf" inside the app folder. Names that reduce to "", "." or ".." are rejected
     * with FileException.
     */
    public File createDestinationFile(Context context, String fileName) {
        String destinationFolder = getAppFolderPath(context);
        File rawFileDirectory = new File(destinationFolder);
        if (!rawFileDirectory.exists()) {
            rawFileDirectory.mkdirs();
        }

        String baseName = new File(fileName).getName();
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            throw new FileException();
        }
        return new File(destinationFolder, baseName);
    }

    /**
     * Returns the text after the last dot: "archive.tar.gz" gives "gz", "README" gives "",
     * ".bashrc" gives "bashrc", and null gives null.
     */
    public String getFileExtension(String filename) {
        if (null == filename) {
            return null;
        }
        int dotplace = filename.lastIndexOf(".");
        String extension = "";
        if (dotplace >= 0) {
            extension = filename.substring(dotplace + 1);
        }
        return extension;
    }

    /**
     * Takes the name first from a DISPLAY_NAME query and then from DocumentFile, then keeps the
     * text after the last dot with its case unchanged ("photo.JPG" gives "JPG"). Any failure, or a
     * name with no dot, gives "".
     */
    public String getFileExtensionFromUri(Uri uri) {
        String extension = "";
        String filename = "";
        try {
            Cursor cursor = converterApplication.getContentResolver().query(uri, new String[]{
                    MediaStore.Files.FileColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        filename = cursor.getString(0);
                        LogUtil.info(TAG, "filename from cr:" + filename);

                    } else {
                        LogUtil.info(TAG, "cursor not moved");

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FabricUtil.recordException(ex);
                } finally {
                    // Closed in finally so that a failure while reading still releases the cursor.
                    cursor.close();
                }
            }

            // The DocumentFile lookup is the fallback when the provider gave no row or an empty
            // name.
            if (TextUtils.isEmpty(filename)) {
                DocumentFile docFile = DocumentFile.fromSingleUri(converterApplication, uri);
                filename = docFile.getName();
                LogUtil.info(TAG, "filename from document:" + filename);
            }
            if (!TextUtils.isEmpty(filename)) {
                int dotplace = filename.lastIndexOf(".");

                if (dotplace >= 0) {
                    extension = filename.substring(dotplace + 1);
                }
            }
            LogUtil.info(TAG, "filename :" + filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extension;
    }

    /**
     * Wrapping in just/flatMap delays resolveFileFromDocument, and its exists() check, until
     * subscription, so the check runs on the subscriber's scheduler.
     */
    public Single<File> getFileFromDocumentAsync(AppDocument appDocument) {
        return Single.just(appDocument)
                .flatMap(document -> resolveFileFromDocument(document));
    }

    /**
     * Returns the folder even when mkdirs failed; the outcome is only logged.
     */
    public File getInternalPdfFolder() {
        File file = new File(FileUtils.ROOT_PDF_INT_STORAGE);
        boolean isFileCreated = file.exists();
        if (!isFileCreated) {
            isFileCreated = file.mkdirs();
        }
        LogUtil.info(TAG, "isCreated:" + isFileCreated);
        return file;
    }

    /**
     * For content URIs, asks the resolver for the MIME type and maps it to an extension, which is
     * null when the type is unknown. For other schemes, derives the extension from the path as a
     * file URL. Any exception, including a null scheme, gives null.
     */
    public String getMimeTypeExtension2(Uri uri) {

        try {
            String mimeType = "";
            ContentResolver cR = converterApplication.getContentResolver();
            MimeTypeMap mime = MimeTypeMap.getSingleton();


            LogUtil.info(TAG, "getMimeTypeExtension() : mimeType:" + mimeType);
            if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                mimeType = cR.getType(uri);
                return mime.getExtensionFromMimeType(mimeType);
            } else {

                return MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());

            }
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * A null URI only records the analytics event. Otherwise the copy runs on io and the result
     * callbacks run on the main thread.
     */
    public void openDeepLink(Uri uri, BaseActivity baseActivity) {
        LogAnalyticsEvents.logAnd10Abv("ThroughDeepLink");
        if (uri != null) {
            saveUriAsync(uri).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((file) -> onFileSaved(uri, baseActivity, file), (throwable) -> onFileSaveError(baseActivity, throwable));
        }

    }

    /**
     * If either menu item is missing, findItem returns null; the resulting exception is recorded
     * and swallowed rather than thrown.
     */
    public void hideStorageMenuItems(NavigationView navigationView) {
        try {
            Menu menu = navigationView.getMenu();
            if (menu != null) {
                menu.findItem(R.id.action_internalStorage).setVisible(false);
                menu.findItem(R.id.action_sdcard).setVisible(false);
            }
        } catch (Exception e) {
            FabricUtil.recordException(e);
            e.printStackTrace();
        }

    }

    /**
     * Uses the app-specific external files directory, or the cache directory when that is
     * unavailable (null), plus rawFilesFolderName. mkdir creates only that last level, relying on
     * the directory Context returned already existing.
     */
    public String getAppFolderPath(Context context) {
        // this is created in storage/Android/data/packagename
        File appSpecificExternalDir = context.getExternalFilesDir(null);
        // fallback to internal
        if (appSpecificExternalDir == null) {
            appSpecificExternalDir = context.getCacheDir();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(appSpecificExternalDir);
        sb.append(File.separator);
        sb.append(rawFilesFolderName);
        File appFolder = new File(sb.toString());
        if (!appFolder.exists()) {
            appFolder.mkdir();
        }

        return appFolder.getAbsolutePath();
    }

    /**
     * Check whether the device has android 11 or later
     *
     * @return true- isAndroid11 or later else false
     */
    public boolean isAndroidROrLater() {
        final int sdkVersion = Build.VERSION.SDK_INT;
        // API 29 is Android 10, so strictly greater than 29 means API 30 and later.
        if (sdkVersion > 29) {
            return true;
        }
        return false;
    }

}
