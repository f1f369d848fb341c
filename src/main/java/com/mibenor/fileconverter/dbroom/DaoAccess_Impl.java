/*
 * Carries out the DaoAccess queries against a Room database for two tables, FileDetailModel and
 * AppDocument. The constructor builds one statement adapter per table and operation. Each adapter
 * pairs an SQL string with a bind method that copies object fields into numbered placeholders,
 * turning null strings into SQL NULL. Writes run the matching adapter inside a transaction. Reads
 * bind their argument into a pooled query, walk the cursor and rebuild objects column by column.
 * Every cursor and pooled query is closed and released in a finally block, so an exception during
 * a read still hands them back.
 */
package com.mibenor.fileconverter.dbroom;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mibenor.fileconverter.storagechanges.AppDocument;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoAccess_Impl implements DaoAccess {
  // Database that all adapters and queries run on; transactions and cursors both go through it.
  public final RoomDatabase __db;

  // Writes all five FileDetailModel columns; OR REPLACE means a row that clashes with an existing
  // key is overwritten instead of making the insert fail.
  public final EntityInsertionAdapter<FileDetailModel> __insertionAdapterOfFileDetailModel;

  // Writes all four AppDocument columns; because uri is the table's primary key in MIGRATION_1_2,
  // a second document with the same uri replaces the first rather than failing.
  public final EntityInsertionAdapter<AppDocument> __insertionAdapterOfAppDocument;

  // Deletes by filePath alone; no other field of the passed model is read.
  public final EntityDeletionOrUpdateAdapter<FileDetailModel> __deletionAdapterOfFileDetailModel;

  // Deletes by uri alone, so any AppDocument carrying the right uri removes the stored row,
  // whatever its other fields hold.
  public final EntityDeletionOrUpdateAdapter<AppDocument> __deletionAdapterOfAppDocument;

  // Rewrites every column of the row whose filePath equals the model's current filePath.
  public final EntityDeletionOrUpdateAdapter<FileDetailModel> __updateAdapterOfFileDetailModel;

  // Rewrites every column of the row whose uri equals the document's current uri.
  public final EntityDeletionOrUpdateAdapter<AppDocument> __updateAdapterOfAppDocument;

  // Builds all six adapters up front; none of them touches the database until a DAO method uses
  // it.
  public DaoAccess_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDetailModel = new EntityInsertionAdapter<FileDetailModel>(__db) {
      @Override
      public String createQuery() {
        // The five placeholders are filled in bind below in this same column order, so adding a
        // column means changing both the list and the bind indexes.
        return "INSERT OR REPLACE INTO `FileDetailModel` (`filePath`,`lastModified`,`isFileUploaded`,`conFilePath`,`folderName`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDetailModel value) {
        if (value.getFilePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilePath());
        }
        stmt.bindLong(2, value.getLastModified());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; getFileDetailByPath turns
        // any nonzero value back into true.
        _tmp = value.isFileUploaded() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getConFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConFilePath());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderName());
        }
      }
    };
    this.__insertionAdapterOfAppDocument = new EntityInsertionAdapter<AppDocument>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AppDocument` (`copiedFilePath`,`uri`,`name`,`fileExt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDocument value) {
        // getFile feeds the copiedFilePath column and getName feeds the name column.
        if (value.getFile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getFileExt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileExt());
        }
      }
    };
    this.__deletionAdapterOfFileDetailModel = new EntityDeletionOrUpdateAdapter<FileDetailModel>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FileDetailModel` WHERE `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDetailModel value) {
        if (value.getFilePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilePath());
        }
      }
    };
    this.__deletionAdapterOfAppDocument = new EntityDeletionOrUpdateAdapter<AppDocument>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `AppDocument` WHERE `uri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDocument value) {
        // Binding a null uri gives uri = NULL, which SQL never treats as true, so such a call
        // deletes nothing and handle returns 0.
        if (value.getUri() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUri());
        }
      }
    };
    this.__updateAdapterOfFileDetailModel = new EntityDeletionOrUpdateAdapter<FileDetailModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash abort this statement and undo its changes.
        return "UPDATE OR ABORT `FileDetailModel` SET `filePath` = ?,`lastModified` = ?,`isFileUploaded` = ?,`conFilePath` = ?,`folderName` = ? WHERE `filePath` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDetailModel value) {
        if (value.getFilePath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFilePath());
        }
        stmt.bindLong(2, value.getLastModified());
        final int _tmp;
        _tmp = value.isFileUploaded() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getConFilePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getConFilePath());
        }
        if (value.getFolderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFolderName());
        }
        // Parameter 6 feeds the WHERE clause with the same filePath as parameter 1, so this update
        // can change the other columns but cannot move a row to a new path: a changed filePath
        // simply matches no row.
        if (value.getFilePath() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFilePath());
        }
      }
    };
    this.__updateAdapterOfAppDocument = new EntityDeletionOrUpdateAdapter<AppDocument>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `AppDocument` SET `copiedFilePath` = ?,`uri` = ?,`name` = ?,`fileExt` = ? WHERE `uri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppDocument value) {
        if (value.getFile() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFile());
        }
        if (value.getUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUri());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getFileExt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFileExt());
        }
        // Parameter 5 repeats the uri from parameter 2 for the WHERE clause, so rows are matched
        // by the document's current uri.
        if (value.getUri() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUri());
        }
      }
    };
  }

  // No column needs a TypeConverter, because every value is a string, a long or a boolean stored
  // as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Long insertFileDetail(FileDetailModel item) {
    // Checks that no suspending transaction is in progress before this blocking call opens its
    // own.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id; DbOperations treats any value above 0 as a successful insert.
      Long _result = __insertionAdapterOfFileDetailModel.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __db.endTransaction();
    }
  }

  @Override
  public int deleteAppDocument(AppDocument item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed: 0 when no stored document has this uri, 1 when
      // one does.
      int _total = __deletionAdapterOfAppDocument.handle(item);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Long insertAppDocument(AppDocument item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A uri that is already stored triggers OR REPLACE, so the call succeeds instead of
      // throwing.
      Long _result = __insertionAdapterOfAppDocument.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AppDocument> getAppDocumentsByExt(String type) {
    // COLLATE NOCASE compares ASCII letters without regard to case, so a type of "PDF" also
    // returns rows stored as "pdf"; a null type matches nothing and yields an empty list.
    final String _sql = "SELECT * FROM AppDocument WHERE fileExt =? COLLATE NOCASE";
    // The query object comes from a shared pool and is sized for one argument; it must be released
    // after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for no copy of the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfCopiedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "copiedFilePath");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileExt = CursorUtil.getColumnIndexOrThrow(_cursor, "fileExt");
      // Sized from the row count, so the list does not grow while rows are added.
      final List<AppDocument> _result = new ArrayList<AppDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDocument _item;
        final String _tmpCopiedFilePath;
        if (_cursor.isNull(_cursorIndexOfCopiedFilePath)) {
          _tmpCopiedFilePath = null;
        } else {
          _tmpCopiedFilePath = _cursor.getString(_cursorIndexOfCopiedFilePath);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFileExt;
        if (_cursor.isNull(_cursorIndexOfFileExt)) {
          _tmpFileExt = null;
        } else {
          _tmpFileExt = _cursor.getString(_cursorIndexOfFileExt);
        }
        // The constructor takes copiedFilePath, uri, name, fileExt in that order, matching the
        // insert adapter's column order.
        _item = new AppDocument(_tmpCopiedFilePath,_tmpUri,_tmpName,_tmpFileExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the query object to the pool for reuse by later queries.
      _statement.release();
    }
  }

  @Override
  public FileDetailModel getFileDetailByPath(String path) {
    // A null path binds NULL, which no equality test matches, so the method then returns null.
    final String _sql = "SELECT * FROM FileDetailModel WHERE filePath =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
      final int _cursorIndexOfIsFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isFileUploaded");
      final int _cursorIndexOfConFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "conFilePath");
      final int _cursorIndexOfFolderName = CursorUtil.getColumnIndexOrThrow(_cursor, "folderName");
      final FileDetailModel _result;
      // Only the first row is read; when no row matches, the method returns null and callers must
      // handle that.
      if(_cursor.moveToFirst()) {
        // Built empty and then filled through setters, since the model is created here with its
        // no-argument constructor.
        _result = new FileDetailModel();
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _result.setFilePath(_tmpFilePath);
        final long _tmpLastModified;
        _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.setLastModified(_tmpLastModified);
        final boolean _tmpIsFileUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFileUploaded);
        // Any nonzero integer reads as true, for example 1 or 2; only 0 reads as false.
        _tmpIsFileUploaded = _tmp != 0;
        _result.setFileUploaded(_tmpIsFileUploaded);
        final String _tmpConFilePath;
        if (_cursor.isNull(_cursorIndexOfConFilePath)) {
          _tmpConFilePath = null;
        } else {
          _tmpConFilePath = _cursor.getString(_cursorIndexOfConFilePath);
        }
        _result.setConFilePath(_tmpConFilePath);
        final String _tmpFolderName;
        if (_cursor.isNull(_cursorIndexOfFolderName)) {
          _tmpFolderName = null;
        } else {
          _tmpFolderName = _cursor.getString(_cursorIndexOfFolderName);
        }
        _result.setFolderName(_tmpFolderName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AppDocument> getAllAppDocuments() {
    final String _sql = "SELECT * FROM AppDocument";
    // Zero arguments, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCopiedFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "copiedFilePath");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFileExt = CursorUtil.getColumnIndexOrThrow(_cursor, "fileExt");
      // An empty table yields an empty list, never null.
      final List<AppDocument> _result = new ArrayList<AppDocument>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AppDocument _item;
        final String _tmpCopiedFilePath;
        if (_cursor.isNull(_cursorIndexOfCopiedFilePath)) {
          _tmpCopiedFilePath = null;
        } else {
          _tmpCopiedFilePath = _cursor.getString(_cursorIndexOfCopiedFilePath);
        }
        final String _tmpUri;
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _tmpUri = null;
        } else {
          _tmpUri = _cursor.getString(_cursorIndexOfUri);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpFileExt;
        if (_cursor.isNull(_cursorIndexOfFileExt)) {
          _tmpFileExt = null;
        } else {
          _tmpFileExt = _cursor.getString(_cursorIndexOfFileExt);
        }
        _item = new AppDocument(_tmpCopiedFilePath,_tmpUri,_tmpName,_tmpFileExt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
