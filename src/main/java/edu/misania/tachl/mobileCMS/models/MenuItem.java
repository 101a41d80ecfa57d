package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an entry of a menu.
 */
public class MenuItem implements Serializable {
    private int ItemId;
    private int MenuId;
    private String ItemText;
    private String ItemImage;
    private String DetailText;
    private Integer TargetItemId;
    private int ItemOrder;
    private Integer NavigationTypeId;
    private Integer TransitionTypeId;

    public int getItemId() {
        return ItemId;
    }

    public void setItemId(int itemId) {
        ItemId = itemId;
    }

    public int getMenuId() {
        return MenuId;
    }

    public void setMenuId(int menuId) {
        MenuId = menuId;
    }

    public String getItemText() {
        return ItemText;
    }

    public void setItemText(String itemText) {
        ItemText = itemText;
    }

    public String getItemImage() {
        return ItemImage;
    }

    public void setItemImage(String itemImage) {
        ItemImage = itemImage;
    }

    public String getDetailText() {
        return DetailText;
    }

    public void setDetailText(String detailText) {
        DetailText = detailText;
    }

    public Integer getTargetItemId() {
        return TargetItemId;
    }

    public void setTargetItemId(Integer targetItemId) {
        TargetItemId = targetItemId;
    }

    public int getItemOrder() {
        return ItemOrder;
    }

    public void setItemOrder(int itemOrder) {
        ItemOrder = itemOrder;
    }

    public Integer getNavigationTypeId() {
        return NavigationTypeId;
    }

    public void setNavigationTypeId(Integer navigationTypeId) {
        NavigationTypeId = navigationTypeId;
    }

    public Integer getTransitionTypeId() {
        return TransitionTypeId;
    }

    public void setTransitionTypeId(Integer transitionTypeId) {
        TransitionTypeId = transitionTypeId;
    }
}
