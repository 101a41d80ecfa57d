package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item listing entries that lead to other items (TemplateId 1 a list, 2 a tab bar).
 */
public class Menu extends Item {
    private String MenuImage;
    private String TitleColor;
    private String SelectedTitleColor;
    private Integer TitleFontId;
    private Integer TitleFontSize;
    private String DetailColor;
    private Integer DetailFontId;
    private Integer DetailFontSize;
    private String IconColor;
    private String BackgroundColor;
    private String SelectedBackgroundColor;
    private String SeparatorColor;
    private String Body;
    private boolean IsBodyAttributable;
    private List<MenuItem> Items;

    public String getMenuImage() {
        return MenuImage;
    }

    public void setMenuImage(String menuImage) {
        MenuImage = menuImage;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public String getSelectedTitleColor() {
        return SelectedTitleColor;
    }

    public void setSelectedTitleColor(String selectedTitleColor) {
        SelectedTitleColor = selectedTitleColor;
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

    public String getDetailColor() {
        return DetailColor;
    }

    public void setDetailColor(String detailColor) {
        DetailColor = detailColor;
    }

    public Integer getDetailFontId() {
        return DetailFontId;
    }

    public void setDetailFontId(Integer detailFontId) {
        DetailFontId = detailFontId;
    }

    public Integer getDetailFontSize() {
        return DetailFontSize;
    }

    public void setDetailFontSize(Integer detailFontSize) {
        DetailFontSize = detailFontSize;
    }

    public String getIconColor() {
        return IconColor;
    }

    public void setIconColor(String iconColor) {
        IconColor = iconColor;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getSelectedBackgroundColor() {
        return SelectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(String selectedBackgroundColor) {
        SelectedBackgroundColor = selectedBackgroundColor;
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

    public boolean isBodyAttributable() {
        return IsBodyAttributable;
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
