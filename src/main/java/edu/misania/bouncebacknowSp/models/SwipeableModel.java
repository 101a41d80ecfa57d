/*
 * Holds a single pinned flag with a getter and a setter; the flag starts false.
 */
package edu.misania.bouncebacknowSp.models;

public class SwipeableModel {

    private boolean IsPinned;

    public boolean isPinned() {
        return IsPinned;
    }

    public void setPinned(boolean pinned) {
        IsPinned = pinned;
    }
}
