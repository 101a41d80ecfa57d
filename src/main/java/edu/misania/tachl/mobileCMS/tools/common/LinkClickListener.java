package edu.misania.tachl.mobileCMS.tools.common;

/**
 * told about the links tapped in HTML a view shows.
 */
public interface LinkClickListener {
    /**
     * Every tapped link comes here first.
     */
    void onLinkClicked(String url);

    /**
     * @return true when the listener opens the link itself (through onOverridingLinkClick)
     */
    boolean shouldOverrideLinkClick(String url);

    void onOverridingLinkClick(String url);
}
