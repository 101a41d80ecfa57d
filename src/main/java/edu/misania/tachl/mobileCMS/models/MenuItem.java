/*
 * One entry of a Menu: the text shown and, as nullable ids, the item it leads to and how to show
 * that item.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an entry of a menu.
 */
public class MenuItem implements Serializable {
    private int ItemId;
    private String ItemText;
    private Integer TargetItemId;
    /**
     * Uses the codes listed on Navigation, as does TransitionTypeId; both are null when the entry
     * names none.
     */
    private Integer NavigationTypeId;
    private Integer TransitionTypeId;

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public String getItemText() {
        return ItemText;
    }

    public void setItemText(String itemText) {
        ItemText = itemText;
    }

    public Integer getTargetItemId() {
        return TargetItemId;
    }

    public Integer getNavigationTypeId() {
        return NavigationTypeId;
    }

    public Integer getTransitionTypeId() {
        return TransitionTypeId;
    }
}
