/*
 * Implements the Room database for FileDetailsDatabase with two tables, FileDetailModel and
 * AppDocument. createOpenHelper wraps a RoomOpenHelper delegate for schema version 2 in the
 * configured SupportSQLiteOpenHelper factory. The delegate creates, drops, validates and reopens
 * the schema. createInvalidationTracker watches the same two tables, clearAllTables empties them,
 * and getDaoAccess lazily builds one shared DaoAccess_Impl. Table and column definitions are
 * repeated in the CREATE statements, in validation and in the tracker and clear code, so every
 * copy must change together.
 */
package com.mibenor.fileconverter.dbroom;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FileDetailsDatabase_Impl extends FileDetailsDatabase {
    /**
     * Written once under the lock in getDaoAccess; volatile so a thread reading it without the
     * lock sees the fully built instance rather than a stale null.
     */
    public volatile DaoAccess daoAccess;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The identity string passed after this delegate must equal the one inserted into
        // room_master_table in createAllTables, because RoomOpenHelper compares the stored value
        // with it when the file is opened.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // filePath is the primary key, so no two rows share a path; only conFilePath and
                // folderName may be null, and these flags must match onValidateSchema below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `FileDetailModel` (`filePath` TEXT NOT NULL, `lastModified` INTEGER NOT NULL, `isFileUploaded` INTEGER NOT NULL, `conFilePath` TEXT, `folderName` TEXT, PRIMARY KEY(`filePath`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppDocument` (`copiedFilePath` TEXT, `uri` TEXT NOT NULL, `name` TEXT, `fileExt` TEXT, PRIMARY KEY(`uri`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row even when the master table already
                // exists.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '98068b3737026e84b6246ddc88bb6b5f')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Tables are dropped before the callbacks are told of the destructive migration,
                // so each callback runs after the data is gone.
                _db.execSQL("DROP TABLE IF EXISTS `FileDetailModel`");
                _db.execSQL("DROP TABLE IF EXISTS `AppDocument`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // mDatabase must be set before the invalidation tracker initializes on it; user
                // callbacks run last, with the tracker already active.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
                // Runs after any migration; neither table uses full-text search, so this only
                // removes FTS sync triggers that may exist in the file.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // Builds the expected shape of each table and compares it with what TableInfo.read
                // finds in the file. The first mismatch returns an invalid result that prints both
                // shapes, so AppDocument is checked only once FileDetailModel matches.
                final HashMap<String, TableInfo.Column> _columnsFileDetailModel = new HashMap<String, TableInfo.Column>(5);
                // The third argument is the NOT NULL flag and the fourth is the primary-key
                // position: 1 marks the single key column, 0 a non-key column.
                _columnsFileDetailModel.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileDetailModel.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileDetailModel.put("isFileUploaded", new TableInfo.Column("isFileUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileDetailModel.put("conFilePath", new TableInfo.Column("conFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsFileDetailModel.put("folderName", new TableInfo.Column("folderName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysFileDetailModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesFileDetailModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoFileDetailModel = new TableInfo("FileDetailModel", _columnsFileDetailModel, _foreignKeysFileDetailModel, _indicesFileDetailModel);
                final TableInfo _existingFileDetailModel = TableInfo.read(_db, "FileDetailModel");
                if (!_infoFileDetailModel.equals(_existingFileDetailModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "FileDetailModel(com.mibenor.fileconverter.dbroom.FileDetailModel).\n"
                            + " Expected:\n" + _infoFileDetailModel + "\n"
                            + " Found:\n" + _existingFileDetailModel);
                }
                final HashMap<String, TableInfo.Column> _columnsAppDocument = new HashMap<String, TableInfo.Column>(4);
                _columnsAppDocument.put("copiedFilePath", new TableInfo.Column("copiedFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppDocument.put("uri", new TableInfo.Column("uri", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppDocument.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppDocument.put("fileExt", new TableInfo.Column("fileExt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppDocument = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppDocument = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppDocument = new TableInfo("AppDocument", _columnsAppDocument, _foreignKeysAppDocument, _indicesAppDocument);
                final TableInfo _existingAppDocument = TableInfo.read(_db, "AppDocument");
                if (!_infoAppDocument.equals(_existingAppDocument)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppDocument(com.mibenor.fileconverter.storagechanges.AppDocument).\n"
                            + " Expected:\n" + _infoAppDocument + "\n"
                            + " Found:\n" + _existingAppDocument);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "98068b3737026e84b6246ddc88bb6b5f", "ce210bf0897806eacfdbbd12fb12dca0");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and only the two
        // named tables are tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "FileDetailModel","AppDocument");
    }

    @Override
    public void clearAllTables() {
        // Refused on the main thread because the deletes, checkpoint and VACUUM below all block on
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so on failure neither table is emptied.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `FileDetailModel`");
            _db.execSQL("DELETE FROM `AppDocument`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even after a failed delete; the full WAL checkpoint moves logged
            // pages into the main file before it is compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped when this call is
            // nested in an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(DaoAccess.class, DaoAccess_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared; this method and
        // getAutoMigrations each return a new empty collection on every call.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public DaoAccess getDaoAccess() {
        // Double-checked locking: the unlocked read serves the common case, and the second null
        // check inside the lock stops two threads that both saw null from building two instances.
        if (daoAccess != null) {
            return daoAccess;
        } else {
            synchronized(this) {
                if(daoAccess == null) {
                    daoAccess = new DaoAccess_Impl(this);
                }
                return daoAccess;
            }
        }
    }
}
