/*
 * Room database whose getDaoAccess gives DbOperations the one DAO behind all its queries.
 */
package com.mibenor.fileconverter.dbroom;

import androidx.room.RoomDatabase;

public abstract class FileDetailsDatabase extends RoomDatabase {



    public abstract DaoAccess getDaoAccess();
}
