/*
 * Runs every DaoAccess call on one background thread and hands read results back to the main
 * thread. The constructor opens the Room database with MIGRATION_1_2, then ensureInitialized
 * creates the shared single-thread executor and main-looper handler. Each public method calls
 * ensureInitialized again before queuing its task. Because the executor has one thread, queued
 * inserts, reads and deletes run one at a time in call order, so a fetch queued after an insert
 * sees that insert. Listener callbacks are posted through mainHandler, while insert results only
 * reach the log and analytics.
 */
package com.mibenor.fileconverter.dbroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.room.Room;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.mibenor.fileconverter.common.modals.SupportedFilesModel;
import com.mibenor.fileconverter.common.utils.LogUtil;
import com.mibenor.fileconverter.common.utils.analytics.LogAnalyticsEvents;
import com.mibenor.fileconverter.storagechanges.AppDocument;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DbOperations implements LifecycleOwner {
    public static final String TAG = DbOperations.class.getSimpleName();
    /**
     * Upgrades a version 1 database to version 2 by adding the AppDocument table with uri as its
     * non-null primary key; the FileDetailModel table and its rows are left as they are. IF NOT
     * EXISTS lets the step run against a database that already has the table.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            LogAnalyticsEvents.logDatabaseRecord("MigrateMethodCalled");

            // Create the new table
            database.execSQL("CREATE TABLE IF NOT EXISTS `AppDocument` (`uri` TEXT NOT NULL PRIMARY KEY,`name` TEXT,`fileExt` TEXT,`copiedFilePath` TEXT)");

        }
    };
    /**
     * Name of the database on disk; changing it makes Room open a different, empty database.
     */
    public String databaseName = "db_file_details";
    public FileDetailsDatabase database;
    public Handler mainHandler;
    public ExecutorService executor;

    public DbOperations(Context context) {
        // Without addMigrations, opening a version 1 database would fail instead of running
        // MIGRATION_1_2.
        database = Room.databaseBuilder(context, FileDetailsDatabase.class, databaseName).addMigrations(MIGRATION_1_2).build();
        ensureInitialized();
    }



    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return null;
    }

    /**
     * Creates the executor and the handler only when they are missing, so repeated calls keep the
     * same single background thread.
     */
    public void ensureInitialized() {

        if (this.executor == null) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }


    }

    public void insertFileDetail(FileDetailModel item) {

        ensureInitialized();
        executor.execute(() -> {

            // Runs on the executor thread, since Room rejects queries on the main thread by
            // default; an id above 0 is logged as an insert.
            long id = database.getDaoAccess().insertFileDetail(item);
            if (id > 0) {
                LogAnalyticsEvents.logDatabaseRecord("Inserted");
            }
            LogUtil.info(TAG, "id:" + id);
        });
    }

    public void insertAppDocument(AppDocument item) {

        ensureInitialized();
        executor.execute(() -> {

            long id = database.getDaoAccess().insertAppDocument(item);
            LogUtil.info(TAG, "app doc inserted id:" + id);
            if (id > 0) {
                LogAnalyticsEvents.logDatabaseRecord("Inserted");
            }
            LogUtil.info(TAG, "id:" + id);
        });
    }

    public void fetchFileDetail(String filePath, @Nullable IDbOperationListener listener) {

        ensureInitialized();
        executor.execute(() -> {

            // A missing row gives null, and null still goes into the list: the listener receives a
            // one-element list whose only entry may be null.
            FileDetailModel fileDetailModel = database.getDaoAccess().getFileDetailByPath(filePath);
            List<FileDetailModel> list = new ArrayList<>();
            list.add(fileDetailModel);
            LogUtil.info(TAG, "id:");
            // Posted so that the listener runs on the main thread.
            mainHandler.post(() -> notifyListener(listener, list));

        });
    }

    public void fetchAllAppDocuments(@Nullable IDbAppDocOpListener listener) {
        ensureInitialized();
        executor.execute(() -> {

            List<AppDocument> appDocuments = database.getDaoAccess().getAllAppDocuments();
            if (appDocuments != null) {
                for (AppDocument appDocument : appDocuments) {
                    LogUtil.info(TAG, "App document from db :" + appDocument.toString());
                }
            }
            LogUtil.info(TAG, "id:");
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onResult(appDocuments);
                }
            });
        });
    }

    public void fetchAppDocumentsByFileType(@Nullable IDbAppDocOpListener listener, SupportedFilesModel supportedFilesModel) {
        ensureInitialized();
        executor.execute(() -> {

            List<AppDocument>   appDocuments=new ArrayList<>();
            // With multiple extensions, the comma list from getMultiExt is queried piece by piece;
            // otherwise the single extension name is queried whole and the split result is not
            // read.
            boolean isContainMultiExtension=supportedFilesModel.isContainMultiExt();
            String extensionName = supportedFilesModel.getExtensionName();
            if(isContainMultiExtension){
                extensionName=supportedFilesModel.getMultiExt();
            }
            String[] arr = extensionName.split(",");
            if(isContainMultiExtension){
                if(arr!=null){
                    // Each piece is queried as written, without trimming, and results are appended
                    // in list order; for example "doc,docx" runs two queries and lists the doc
                    // matches first. A repeated extension adds its documents twice.
                    for (String ext : arr) {

                        appDocuments.addAll(database.getDaoAccess().getAppDocumentsByExt(ext));
                    }
                }

            }else {
                List<AppDocument> appDocuments1= database.getDaoAccess().getAppDocumentsByExt(extensionName);
                if (appDocuments1 != null) {
                    for (AppDocument appDocument : appDocuments1) {
                        LogUtil.info(TAG, "App document from db :" + appDocument.toString());
                    }
                    appDocuments.addAll(appDocuments1);
                }
            }

            LogUtil.info(TAG, "id:");
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onResult(appDocuments);
                }
            });
        });
    }

    public void deleteAppDocument(AppDocument appDocument, IDbAppDocOpListener callback) {
        ensureInitialized();
        executor.execute(() -> {

            // Only the uri of appDocument decides which row is removed.
            int recordsEffected=database.getDaoAccess().deleteAppDocument(appDocument);
            if (recordsEffected > 0) {
                LogAnalyticsEvents.logDatabaseRecord("Deleted");
            }

            LogUtil.info(TAG, "id:");
            mainHandler.post(() -> {
                if (callback != null) {
                    // The callback receives null, not the remaining documents.
                    callback.onResult(null);
                }
                // Queues a reload of all documents on the executor; with a null listener its
                // result only reaches the log.
                fetchAllAppDocuments(null);
            });
        });

    }

    /**
     * Logs each non-null entry and passes the list to the listener unchanged, null entries
     * included.
     */
    private void notifyListener(@Nullable IDbOperationListener listener, List<FileDetailModel> fileDetailModels) {
        if (listener != null) {
            if (fileDetailModels != null && !fileDetailModels.isEmpty()) {
                for (FileDetailModel f : fileDetailModels) {
                    if (f != null) {
                        LogUtil.info(TAG, "id:" + f.toString());
                    }
                }
            }
            listener.onResult(fileDetailModels);
        } else {
            LogUtil.info(TAG, "listener is null");
        }
    }



}
