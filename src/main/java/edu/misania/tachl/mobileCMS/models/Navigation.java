package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * how an item is shown: NavigationTypeId (1 push, 4 popup, 5 new screen) and TransitionTypeId (1 forward, 2 back, 3 up).
 */
public class Navigation implements Serializable {
    private int NavigationTypeId;
    private int TransitionTypeId;

    public int getNavigationTypeId() {
        return NavigationTypeId;
    }

    public void setNavigationTypeId(int navigationTypeId) {
        NavigationTypeId = navigationTypeId;
    }

    public int getTransitionTypeId() {
        return TransitionTypeId;
    }

    public void setTransitionTypeId(int transitionTypeId) {
        TransitionTypeId = transitionTypeId;
    }
}
