/*
 * Serializable life area with an id, a name, its activities, and locked and completed flags that
 * are set independently of each other and of the activity list.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;
import java.util.List;

public class LifeArea implements Serializable {
    private int LifeAreaId;
    private String Name;
    /**
     * Null until set, and returned without copying.
     */
    private List<Activity> Activities;
    /**
     * Defaults to false when never set.
     */
    private boolean Locked;
    /**
     * Explicitly false, which matches the default for a boolean field; completion is not computed
     * from the activities.
     */
    private boolean Completed = false;

    public void setCompleted(boolean completed) {
        Completed = completed;
    }

    public boolean isCompleted() {
        return Completed;
    }

    public int getLifeAreaId() {
        return LifeAreaId;
    }

    public void setLifeAreaId(int lifeAreaId) {
        LifeAreaId = lifeAreaId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public List<Activity> getActivities() {
        return Activities;
    }

    public void setActivities(List<Activity> activities) {
        Activities = activities;
    }

    public boolean isLocked() {
        return Locked;
    }

    public void setLocked(boolean locked) {
        Locked = locked;
    }
}
