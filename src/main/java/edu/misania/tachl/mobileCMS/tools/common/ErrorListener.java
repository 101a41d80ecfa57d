package edu.misania.tachl.mobileCMS.tools.common;

/**
 * implemented by a screen that hosts an ErrorFragment: the user asked to try again.
 */
public interface ErrorListener {
    void retry();
}
