/*
 * Declares one method through which an implementing fragment returns its header title.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

public interface BAFragment {

    String getHeaderTitle();
}
