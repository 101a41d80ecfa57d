package edu.misania.tachl.mobileCMS.database;

/**
 * the queries on the stored items; none is used yet.
 */
public interface ItemDao {
}
