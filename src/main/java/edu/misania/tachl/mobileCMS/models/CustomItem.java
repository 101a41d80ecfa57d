package edu.misania.tachl.mobileCMS.models;

/**
 * an item whose screen the app itself provides (CustomApplication.getCustomItemFragment/Intent).
 */
public class CustomItem extends Item {
    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
