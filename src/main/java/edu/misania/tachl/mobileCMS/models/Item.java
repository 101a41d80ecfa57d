package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a screen of content served by the CMS.  The server sends the columns of the Items table plus NavBarTitle;
 * ItemTypeId names the subclass the reply is read into (see ItemType).  Travels between screens as the
 * Serializable extra/argument "item".
 */
public class Item implements Serializable {
    private int ItemId;
    private int ItemTypeId;
    private String Name;
    private Integer TemplateId;
    private String NavBarTitle;
    /**
     * the nav bar's style: the Items table calls the nav bar the header.
     */
    private Integer HeaderFontId;
    private Integer HeaderFontSize;
    private String HeaderColor;
    private String HeaderBackgroundColor;
    private Integer BodyFontId;
    private Integer BodyFontSize;
    private String BodyColor;
    private String BodyBackgroundColor;
    private String BodyBackgroundPortraitImage;
    private String BodyBackgroundLandscapeImage;
    private Float BodyBackgroundAlpha;
    private Float BodyBackgroundImageAlpha;
    /**
     * how this item is to be shown; set by the client from the link or call that requested it.
     */
    private Navigation Navigation;
    /**
     * true for the item at the bottom of an activity's item stack.
     */
    private boolean RootItem;
    /**
     * true for the first item the user sees in a session (no way back from it).
     */
    private boolean FirstItem;

    public int getItemId() {
        return ItemId;
    }

    public int getItemTypeId() {
        return ItemTypeId;
    }

    public String getName() {
        return Name;
    }

    public Integer getTemplateId() {
        return TemplateId;
    }

    public String getNavBarTitle() {
        return NavBarTitle;
    }

    public void setNavBarTitle(String navBarTitle) {
        NavBarTitle = navBarTitle;
    }

    public void setNavBarFontId(int navBarFontId) {
        HeaderFontId = navBarFontId;
    }

    public Integer getNavBarFontSize() {
        return HeaderFontSize;
    }

    public void setNavBarFontSize(int navBarFontSize) {
        HeaderFontSize = navBarFontSize;
    }

    public String getNavBarColor() {
        return HeaderColor;
    }

    public void setNavBarColor(String navBarColor) {
        HeaderColor = navBarColor;
    }

    public String getNavBarBackgroundColor() {
        return HeaderBackgroundColor;
    }

    public void setNavBarBackgroundColor(String navBarBackgroundColor) {
        HeaderBackgroundColor = navBarBackgroundColor;
    }

    public Integer getBodyFontId() {
        return BodyFontId;
    }

    public void setBodyFontId(int bodyFontId) {
        BodyFontId = bodyFontId;
    }

    public Integer getBodyFontSize() {
        return BodyFontSize;
    }

    public void setBodyFontSize(int bodyFontSize) {
        BodyFontSize = bodyFontSize;
    }

    public String getBodyColor() {
        return BodyColor;
    }

    public void setBodyColor(String bodyColor) {
        BodyColor = bodyColor;
    }

    public String getBodyBackgroundColor() {
        return BodyBackgroundColor;
    }

    public void setBodyBackgroundColor(String bodyBackgroundColor) {
        BodyBackgroundColor = bodyBackgroundColor;
    }

    public String getBodyBackgroundPortraitImage() {
        return BodyBackgroundPortraitImage;
    }

    public String getBodyBackgroundLandscapeImage() {
        return BodyBackgroundLandscapeImage;
    }

    public Float getBodyBackgroundAlpha() {
        return BodyBackgroundAlpha;
    }

    public Float getBodyBackgroundImageAlpha() {
        return BodyBackgroundImageAlpha;
    }

    public Navigation getNavigation() {
        return Navigation;
    }

    public void setNavigation(Navigation navigation) {
        Navigation = navigation;
    }

    public boolean isRootItem() {
        return RootItem;
    }

    public void setRootItem(boolean rootItem) {
        RootItem = rootItem;
    }

    public boolean isFirstItem() {
        return FirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        FirstItem = firstItem;
    }
}
