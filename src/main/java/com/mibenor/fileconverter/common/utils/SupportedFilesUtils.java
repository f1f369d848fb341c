/*
 * Keeps lazily built, cached lists of supported file models and their extensions, and searches
 * storage for files that match one model. There are three model groups. The general list comes
 * from gsonUtil.getSupportedFiles. The camera raw and source code lists are parsed from JSON
 * stored in prefs, with a named default file passed to getSupportedFilesOrDefault. The extension
 * lists are derived from these models, and getAllExtensions joins all three. A search runs
 * emitFiles to push either recent-file paths or every file under a root and the storage
 * directories, then expands directories with createFileSource and filters with matchesFilter.
 * resetCache drops every cached list, so the next getter rebuilds it.
 */
package com.mibenor.fileconverter.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.mibenor.fileconverter.common.app.ConverterApplication;
import com.mibenor.fileconverter.common.app.Prefs;
import com.mibenor.fileconverter.common.modals.Recent;
import com.mibenor.fileconverter.common.modals.SupportedFilesListModel;
import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.utils.RecentUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class SupportedFilesUtils {
    public static final String TAG = SupportedFilesUtils.class.getName();
    /**
     * Marker path in the external storage root, computed once when the class loads.
     * createFileSource emits it for null or empty input, and matchesFilter rejects it, so such
     * input yields no match instead of an exception inside the stream.
     */
    private static final String FILE_IGNORE = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ignore";
    /**
     * If the input object is a directory, {@link #createFileSource(File)} passes on
     * the list of its files rather than the directory itself; a null or empty path
     * is replaced by the ignore marker file.
     *
     * @param object : File object
     */
    @SuppressWarnings("unchecked")
    public static ObservableSource<File> createFileSource(File object) {
        // A null input can't be listed or wrapped, so it is replaced by the ignore marker, which
        // the filter later drops.
        if (object == null) {
            LogUtil.info(TAG, "file ignore return");
            return Observable.just(new File(FILE_IGNORE));
        }
        // An empty path is treated the same as null and becomes the ignore marker.
        if (TextUtils.isEmpty(object.getAbsolutePath())) {
            LogUtil.info(TAG, "file ignore return");
            return Observable.just(new File(FILE_IGNORE));
        }
        if (object.isDirectory()) {
            LogUtil.info(TAG, "list files return");
            // Only the direct children are passed on, with no recursion. listFiles returns null
            // when the directory can't be read, and the empty array then makes fromArray emit
            // nothing. Directories reach this branch mostly from recent paths, because
            // emitFilesRecursively never emits a directory.
            File[] children = object.listFiles();
            return Observable.fromArray(children != null ? children : new File[0]);
        } else {
            return Observable.just(object);
        }
    }
    /**
     * Null until getAllModels first calls loadAllModels. After loading, entries whose extension is
     * not flagged supported have been removed.
     */
    public List allSupportedModels;
    @Inject
    Prefs prefs;
    @Inject
    GSONUtil gsonUtil;
    @Inject
    SdCardUtils sdCardUtils;
    @Inject
    RecentUtils recentUtils;
    @Inject
    FileUtils fileUtils;
    public List fileCategories;
    /**
     * Concatenation of the three extension lists built by getAllExtensions. An extension present
     * in more than one list appears more than once.
     */
    public List allExtensions = null;
    public List supportedExtensions;
    public List cameraRawExtensions;
    public List sourceCodeExtensions;
    public List cameraRawModels;
    public List sourceCodeModels;

    public SupportedFilesUtils() {
        // Runs injection at construction, so the application component must already exist whenever
        // an instance is created.
        ConverterApplication.getAppComponent().injectSupportedFilesUtils(this);
    }

    public final Flowable<File> listFilesFlowable(File file, boolean isRecent) {

        // emitFiles runs synchronously on whichever thread subscribes, which is the computation
        // scheduler when called from searchFiles. BUFFER keeps every emitted File if the consumer
        // falls behind.
        return Flowable.create(e -> emitFiles(isRecent, file, e), BackpressureStrategy.BUFFER);
    }

    /**
     * @return camera raw models
     */
    public List getCameraRawModels() {
        // A true flag forces a reload from the stored JSON. It is reset to false before loading,
        // so each time the flag is set causes one reload. A null list also triggers loading.
        boolean isAddedExtListAlready = prefs.getBooleanPref("isJsonCameraRawExtUpdated");
        if (cameraRawModels == null || isAddedExtListAlready) {
            prefs.setBooleanValue("isJsonCameraRawExtUpdated", false);
            loadCameraRawModels();
        }
        return cameraRawModels;
    }

    /**
     * @return camera raw extensions
     */
    public List getCameraRawExtensions() {
        LogUtil.info(TAG, "start");
        // Rebuilt only when the list is null or empty, so an empty result is rebuilt on every
        // call. The list is not rebuilt when the models reload later, because only resetCache
        // clears it.
        if (cameraRawExtensions == null || cameraRawExtensions.size() == 0) {
            cameraRawExtensions = new ArrayList();
            List<SupportedFilesModel> scope = getCameraRawModels();
            // Adds one extension name per supported model; unsupported models contribute nothing.
            for (SupportedFilesModel model : scope) {

                if (model.isFileExtSupported()) {
                    String ext = model.getExtensionName();
                    cameraRawExtensions.add(ext);
                }
            }
        }
        LogUtil.info(TAG, "return");
        LogUtil.info(TAG, "end");
        return cameraRawExtensions;
    }

    /**
     * @return source code extensions
     */
    public List getSourceCodeExtensions() {
        LogUtil.info(TAG, "start");
        if (sourceCodeExtensions == null || sourceCodeExtensions.size() == 0) {
            sourceCodeExtensions = new ArrayList();
            List<SupportedFilesModel> scope = getSourceCodeModels();
            for (SupportedFilesModel model : scope) {
                if (model.isFileExtSupported()) {
                    boolean isMultiExt = model.isContainMultiExt();
                    String ext = model.getExtensionName();
                    // For multi-extension models, only the comma-separated pieces are added and
                    // not the model's own name. For example, "c,cpp,h" adds "c", "cpp" and "h",
                    // each exactly as split, with no trimming.
                    if (isMultiExt) {
                        String multiExt = model.getMultiExt();
                        String multi[] = multiExt.split(",");
                        if (multi != null) {
                            for (int i = 0; i < multi.length; i++) {
                                String subExt = multi[i];
                                sourceCodeExtensions.add(subExt);
                            }
                        }
                    } else {
                        sourceCodeExtensions.add(ext);
                    }
                }
            }
        }
        LogUtil.info(TAG, "return");
        LogUtil.info(TAG, "end");
        return sourceCodeExtensions;
    }

    /**
     * @return file categories list
     */
    public List getFileCategories() {
        // A fixed list of two category names, built once and reused.
        if (fileCategories == null || fileCategories.size() <= 0) {
            fileCategories = new ArrayList();
            fileCategories.add("camera raw");
            fileCategories.add("source code");
        }
        return fileCategories;
    }

    public List getSourceCodeModels() {
        // Same reload rule as getCameraRawModels, using the source code flag: a true flag or a
        // null list reloads, and the flag is cleared first.
        boolean isAddedExtListAlready = prefs.getBooleanPref("isJsonSourceCodeExtUpdated");
        if (sourceCodeModels == null || isAddedExtListAlready) {
            prefs.setBooleanValue("isJsonSourceCodeExtUpdated", false);
            loadSourceCodeModels();
        }
        return sourceCodeModels;
    }

    /**
     * @return : allExtensions : supported, camera raw and source code extensions together.
     */
    public synchronized List getAllExtensions() {
        // Built once, in this order: supported, then camera raw, then source code. Later changes
        // to the parts are not reflected until resetCache clears this list.
        if (allExtensions == null || allExtensions.size() <= 0) {
            allExtensions = new ArrayList<>();
            allExtensions.addAll(getSupportedExtensions());
            allExtensions.addAll(getCameraRawExtensions());
            allExtensions.addAll(getSourceCodeExtensions());
        }
        return allExtensions;
    }

    /**
     * @return supported extensions
     */
    public synchronized List getSupportedExtensions() {
        String ext;
        // Models from loadAllModels already have their unsupported entries removed, so in that
        // case the else branch below only logs and never adds.
        if (supportedExtensions == null || supportedExtensions.size() == 0) {
            supportedExtensions = new ArrayList();
            List<SupportedFilesModel> scope = getAllModels();
            // getAllModels returns null when loading failed, and the empty list keeps the loop
            // from throwing in that case.
            for (SupportedFilesModel model : scope != null ? scope : new ArrayList<SupportedFilesModel>()) {
                if (model.isFileExtSupported()) {
                    ext = model.getExtensionName();
                    supportedExtensions.add(ext);
                } else {
                    ext = model.getExtensionName();
                    LogUtil.info(TAG, "ext not supported:" + ext);
                }
            }
        }
        LogUtil.info(TAG, "return");
        return supportedExtensions;
    }

    /**
     * @return Supported Files List with all extensions
     */
    public List getAllModels() {
        // Only null triggers loading, so an empty loaded list stays cached. A failed load leaves
        // the field null and is retried on the next call.
        if (allSupportedModels == null) {
            loadAllModels();
        }
        return allSupportedModels;
    }

    /**
     * This {@link #searchFiles(SupportedFilesModel, File, boolean, boolean, Observer)} , Search a File with a specific Extension
     * inside Folder and Sub-Folders recursively as well as from internal and external SD card
     * We will pass the a Dir. of any level these extensions.
     *
     * @param model    : {@link com.mibenor.fileconverter.common.modals.SupportedFilesModel}
     * @param file     :Input file for list files
     * @param isRecent :Boolean for recent or not
     * @param observer : Observer Observable <File>
     */
    public void searchFiles(SupportedFilesModel model, File file, boolean backAllFolders, boolean isRecent, Observer observer) {
        // These defaults apply when model is null: an empty extension name and single-extension
        // matching.
        String extensionName = "";
        List<String> values = null;
        boolean isContainMultiExt = false;
        if (model != null) {
            extensionName = model.getExtensionName();
            isContainMultiExt = model.isContainMultiExt();
            if (isContainMultiExt) {
                try {
                    String multiExt = model.getMultiExt();
                    if (!TextUtils.isEmpty(multiExt)) {
                        // Entries are kept exactly as split. Because matchesFilter lowercases the
                        // file's extension before looking it up, only lowercase entries without
                        // spaces can match. For example, "C, cpp" yields "C" and " cpp", and
                        // neither ever matches.
                        String multi[] = multiExt.split(",");
                        if (multi != null && multi.length > 0) {
                            values = new ArrayList(Arrays.asList(multi));
                            LogUtil.info(TAG, "values");
                        }
                    }

                } catch (Exception e) {
                    // On failure the exception is recorded and values stays null, so matchesFilter
                    // rejects every file in multi-extension mode.
                    FabricUtil.recordException(e);
                }
            }
        }

        // Effectively final copies, so the filter lambda can capture these values.
        final List<String> finalValues = values;
        final String finalExtensionName = extensionName;
        final boolean finalIsContainMultiExt = isContainMultiExt;
        // Flow: emitted files, then createFileSource expands any directory by one level, then
        // matchesFilter keeps matches. The disk walk runs on the computation scheduler and results
        // arrive on the main thread. The observer completes after emitFiles calls onComplete and
        // every inner source has finished.
        listFilesFlowable(file, isRecent)
                .toObservable()
                .flatMap(obj -> createFileSource(obj))
                .filter(obj -> matchesFilter(isRecent, finalIsContainMultiExt, finalValues, finalExtensionName, obj))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Load the Camera Raw Extension models.
     */
    public void loadCameraRawModels() {

        String tag = TAG + " : ";
        LogUtil.info(TAG, "initialiseSupportedFilesList() start");
        // Reads the stored JSON under the "cameraRawExtJson" key. getSupportedFilesOrDefault
        // receives it together with a default file name.
        String json = prefs.getFileJsonFromServer("cameraRawExtJson");
        SupportedFilesListModel supportedFilesListModel = gsonUtil.getSupportedFilesOrDefault(json, "cameraRawSupFiles.json");
        // On a null result, cameraRawModels keeps its previous value, which may be null, and the
        // failure is recorded.
        if (supportedFilesListModel != null) {
            cameraRawModels = supportedFilesListModel.getListSupportedFiles();
        } else {
            FabricUtil.recordException(new Exception(tag + "supportedFilesListModel is null"));
        }
        LogUtil.info(TAG, "initialiseSupportedFilesList() end");
    }

    /**
     * Load the Source Code Extension models.
     */
    public void loadSourceCodeModels() {

        String tag = TAG + " : ";
        LogUtil.info(TAG, "initialiseSupportedFilesList() start");
        // Same steps as loadCameraRawModels, using the source code key and default file name.
        String json = prefs.getFileJsonFromServer("sourceCodeExtJson");
        SupportedFilesListModel supportedFilesListModel = gsonUtil.getSupportedFilesOrDefault(json, "sourceCodeSupFiles.json");
        if (supportedFilesListModel != null) {
            sourceCodeModels = supportedFilesListModel.getListSupportedFiles();
        } else {
            FabricUtil.recordException(new Exception(tag + "supportedFilesListModel is null"));
        }
        LogUtil.info(TAG, "initialiseSupportedFilesList() end");
    }

    /**
     * Load all supported file models and drop the unsupported ones.
     */
    public synchronized void loadAllModels() {
        // Synchronized, like the getters that call it, so two threads don't load and prune the
        // shared list at once.
        String tag = TAG + " : ";
        LogUtil.info(TAG, "initialiseSupportedFilesList() start");
        SupportedFilesListModel supportedFilesListModel = gsonUtil.getSupportedFiles();
        if (supportedFilesListModel != null) {
            // On a null result, allSupportedModels keeps its previous value, which may be null,
            // and the scope below falls back to an empty list.
            allSupportedModels = supportedFilesListModel.getListSupportedFiles();
        } else {
            FabricUtil.recordException(new Exception(tag + "supportedFilesListModel is null"));
        }

        List<SupportedFilesModel> removeModels = new ArrayList();
        List<SupportedFilesModel> scope = allSupportedModels != null ? allSupportedModels : new ArrayList<SupportedFilesModel>();
        // The first pass only collects unsupported models. Removing them inside this for-each loop
        // would throw ConcurrentModificationException, so removal happens in a second loop.
        for (SupportedFilesModel model : scope) {

            boolean isFileExtSupported = model.isFileExtSupported();
            String ext = model.getExtensionName();
            if (!isFileExtSupported) {
                try {
                    removeModels.add(model);
                    LogUtil.info(TAG, "added in unsup model list:");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtil.info(TAG, "next:");
            }

        }
        if (removeModels.size() > 0) {
            for (SupportedFilesModel removeModel : removeModels) {
                boolean isRemoved = false;
                // Removes the first equal element each time, so duplicate unsupported entries are
                // all removed because each one was collected. The list is never null here, since
                // removeModels is empty when it is.
                isRemoved = allSupportedModels.remove(removeModel);
                LogUtil.info(TAG, "isRemoved:" + isRemoved);
            }
        }
        LogUtil.info(TAG, "initialiseSupportedFilesList() end");
    }

    /**
     * Whether the given extension is a source code extension
     *
     * @param currentPosition: extension to check
     * @return : return true is source code file
     */
    public boolean isSourceCodeExtension(String currentPosition) {
        // Null or empty extensions are never treated as source code.
        if (TextUtils.isEmpty(currentPosition)) {
            return false;
        }
        // Only null triggers the build. contains is an exact, case-sensitive match against the
        // split entries, so "CPP" does not match "cpp".
        if (sourceCodeExtensions == null) {
            getSourceCodeExtensions();
        }
        return sourceCodeExtensions.contains(currentPosition);
    }

    /**
     * This {@link #emitFiles(boolean, File, FlowableEmitter)} method emits the recent files,
     * or all files under the root and the storage directories
     *
     * @param isRecent : boolean
     * @param rootFile : File directory
     * @param emitter  : Flowable Emitter
     */
    public final void emitFiles(boolean isRecent, File rootFile, FlowableEmitter emitter) {

        // In recent mode, only the stored recent paths are emitted. Non-empty paths become File
        // objects in list order, even if the file no longer exists. matchesFilter then checks
        // existence.
        if (isRecent) {
            List<Recent> recentList = recentUtils.loadRecents();
            if (recentList != null) {
                LogUtil.info(TAG, " saveFileInCacheForRecentList getExtensionMatchingFlowabale  recent list size" + recentList.size());
            }

            List<File> files = new ArrayList<>();
            for (Recent recent : recentList != null ? recentList : new ArrayList<Recent>()) {
                if (recent.getFilePath() != null && recent.getFilePath().length() > 0) {
                    files.add(new File(recent.getFilePath()));
                }
            }
            for (File file1 : files) {
                emitter.onNext(file1);
            }
            emitter.onComplete();
        } else {
            // In normal mode, each child of rootFile is walked recursively first, then each child
            // of every storage directory. A null child list is skipped.
            File root = rootFile;
            File[] files = root.listFiles();
            for (File f : files != null ? files : new File[0]) {
                emitFilesRecursively(f, emitter);
            }

            ArrayList<File> dirs = sdCardUtils.getStorageDirs();
            if (dirs != null && dirs.size() > 0) {
                for (File f : dirs) {
                    if (f != null) {
                        File[] storageFiles = f.listFiles();
                        if (storageFiles != null) {
                            for (int i = 0; i < storageFiles.length; i++) {
                                emitFilesRecursively(storageFiles[i], emitter);
                            }
                        }
                    }
                }
            }
            // onComplete is sent only after both walks finish; it lets searchFiles' observer
            // complete.
            emitter.onComplete();
        }


    }

    /**
     * Filter function for matching {@link File}
     *
     * @param isRecent          : boolean if it is recent flow
     * @param isContainMultiExt : whether to match against the values list
     * @param values            : values to match file extensions in string list
     * @param extension         : single extension to match
     * @param fileObject        : File object to match
     * @return : boolean whether file match or not
     */
    public final boolean matchesFilter(boolean isRecent, boolean isContainMultiExt, List<String> values, String extension, File fileObject) {
        // Checks run in this order: null, the ignore marker, then file validity, then the
        // extension.
        if (fileObject == null) {
            LogUtil.info(TAG, "return");
            return false;
        }


        if (fileObject.getAbsolutePath().equals(FILE_IGNORE)) {
            LogUtil.info(TAG, "file ignore return");
            return false;
        }

        // A valid file is not hidden, is readable, is a regular file and is not named .nomedia.
        boolean isValidFile = (!fileObject.isHidden() && fileObject.canRead()
                && fileObject.isFile() && !fileObject.getName().equals(".nomedia"));
        // In recent mode the extension is ignored, so every existing, valid recent file passes
        // whatever the model is.
        if (isRecent) {
            return fileObject.exists() && isValidFile;
        }
        String fileExtFromName = fileUtils
                .getFileExtensionFromName(fileObject.getName());
        // A name with no extension never matches.
        if (fileExtFromName == null) {
            LogUtil.info(TAG, "return");
            return false;

        } else if (isContainMultiExt) {
            boolean isExtMatch = false;
            // In multi mode, a null values list rejects the file. Otherwise the lowercased
            // extension must appear in values, and the file must be valid.
            if (values != null) {
                isExtMatch = values.contains(fileExtFromName.toLowerCase());
                LogUtil.info(TAG, "values");
            } else {
                return isExtMatch;

            }
            return isExtMatch && isValidFile;
        } else {
            // A single extension is compared ignoring case. For example, "PHOTO.JPG" matches
            // "jpg".
            boolean isExtMatch = fileExtFromName
                    .equalsIgnoreCase(extension);
            return isExtMatch && isValidFile;
        }
    }

    /**
     * Clears every model and extension cache, so the next getters reload them from their sources.
     * fileCategories is left as it is.
     */
    public void resetCache() {
        allExtensions = null;
        allSupportedModels = null;
        cameraRawModels = null;
        sourceCodeModels = null;
        supportedExtensions = null;
        cameraRawExtensions = null;
        sourceCodeExtensions = null;
    }

    /**
     * clear the cached list of all models
     */
    public void clearAllModels() {
        // Clears only the general model list. supportedExtensions and allExtensions, derived from
        // it, stay cached until they are cleared separately.
        allSupportedModels = null;
    }

    /**
     * This {@link #emitFilesRecursively(File, FlowableEmitter)} emits every file
     * inside the given Folder and its Sub-Folders recursively, or the file itself.
     *
     * @param rootFile    : Root File
     * @param sEmitter    : FlowableEmitter
     */
    public void emitFilesRecursively(File rootFile, FlowableEmitter sEmitter) {
        // A null or missing path emits nothing. A regular file is emitted itself, and a directory
        // is walked depth-first with recursion as deep as its nesting. An unreadable directory
        // gives a null listFiles result and is skipped.
        if (rootFile != null && rootFile.exists()) {
            if (rootFile.isDirectory()) {
                File files[] = rootFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        File file = files[i];
                        if (file.isDirectory()) {
                            emitFilesRecursively(file, sEmitter);
                        } else {
                            // Only non-directories are ever emitted.
                            sEmitter.onNext(file);
                        }
                    }
                }
            } else {
                sEmitter.onNext(rootFile);
            }
        }
    }
}
