/*
 * Serializable container holding three separate lists of life areas, life values and activities,
 * which refer to each other only through their id fields (an Activity holds a LifeValueId and a
 * LifeAreaId, and a LifeValue holds a LifeAreaId).
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;
import java.util.List;

public class ActivityList implements Serializable {
    /**
     * Each list stays null until its setter is called.
     */
    private List<LifeArea> LifeAreas;
    private List<LifeValue> LifeValues;
    private List<Activity> Activities;

    public List<LifeArea> getLifeAreas() {
        return LifeAreas;
    }

    public void setLifeAreas(List<LifeArea> lifeAreas) {
        LifeAreas = lifeAreas;
    }

    public List<LifeValue> getLifeValues() {
        return LifeValues;
    }

    public void setLifeValues(List<LifeValue> lifeValues) {
        LifeValues = lifeValues;
    }

    public List<Activity> getActivities() {
        return Activities;
    }

    public void setActivities(List<Activity> activities) {
        Activities = activities;
    }
}
