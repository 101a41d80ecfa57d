/*
 * Serializable life value that belongs to a life area through the LifeAreaId field, with a name
 * and its own activity list; none of the fields are checked, and the list stays null until set.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;
import java.util.List;

public class LifeValue implements Serializable {

    private int LifeValueId;
    private int LifeAreaId;
    private String Name;
    private List<Activity> Activities;

    public int getLifeValueId() {
        return LifeValueId;
    }

    public void setLifeValueId(int lifeValueId) {
        LifeValueId = lifeValueId;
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
}
