package edu.misania.tachl.mobileCMS.database;

import androidx.room.RoomDatabase;

/**
 * the offline store of CMS items; AppDatabase_Impl holds its tables.  Nothing opens it yet.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract ItemDao itemDao();
}
