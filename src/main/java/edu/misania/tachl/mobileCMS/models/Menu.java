/*
 * Adds to an item's own style the look of a menu's entries (title colour, font and size,
 * background and separator colour), an optional body text and the ordered entries themselves.
 * Every field has a setter, so a menu can be restyled or filled on the client after it is read.
 */
package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item listing entries that lead to other items (TemplateId 1 a list, 2 a tab bar).
 */
public class Menu extends Item {
    private String TitleColor;
    /**
     * A Font id for Font.fromId, which gives null for null and for an id no Font has.
     */
    private Integer TitleFontId;
    private Integer TitleFontSize;
    private String BackgroundColor;
    private String SeparatorColor;
    private String Body;
    /**
     * Has a setter but no getter, so nothing outside this class reads it back.
     */
    private boolean IsBodyAttributable;
    /**
     * Entries in list order; each entry's TargetItemId names the item it leads to.
     */
    private List<MenuItem> Items;

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public Integer getTitleFontId() {
        return TitleFontId;
    }

    public void setTitleFontId(Integer titleFontId) {
        TitleFontId = titleFontId;
    }

    public Integer getTitleFontSize() {
        return TitleFontSize;
    }

    public void setTitleFontSize(Integer titleFontSize) {
        TitleFontSize = titleFontSize;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getSeparatorColor() {
        return SeparatorColor;
    }

    public void setSeparatorColor(String separatorColor) {
        SeparatorColor = separatorColor;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public void setBodyAttributable(boolean isBodyAttributable) {
        IsBodyAttributable = isBodyAttributable;
    }

    public List<MenuItem> getItems() {
        return Items;
    }

    public void setItems(List<MenuItem> items) {
        Items = items;
    }
}
