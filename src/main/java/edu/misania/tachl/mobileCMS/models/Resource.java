package edu.misania.tachl.mobileCMS.models;

/**
 * an item pointing to an outside page.
 */
public class Resource extends Item {
    private String Url;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}
