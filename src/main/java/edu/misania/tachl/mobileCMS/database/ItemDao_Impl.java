package edu.misania.tachl.mobileCMS.database;

import androidx.room.RoomDatabase;

/**
 * ItemDao on the database that creates it.
 */
public final class ItemDao_Impl implements ItemDao {
    private final RoomDatabase __db;

    public ItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }
}
