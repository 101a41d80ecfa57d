package edu.misania.tachl.mobileCMS.models;

/**
 * an item whose screen the app itself provides (CustomApplication.getCustomItemFragment/Intent).
 */
public class CustomItem extends Item {
}
