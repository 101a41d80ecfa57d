package edu.misania.tachl.mobileCMS.models;

/**
 * what the caller of ItemService.getItem/getNextItem does with the item when its ItemEvent arrives.
 */
public enum ItemReceiptAction {
    /**
     * show the item
     */
    NavigateToItem,
    /**
     * keep the item as the one that follows the calling item
     */
    SetNextItem
}
