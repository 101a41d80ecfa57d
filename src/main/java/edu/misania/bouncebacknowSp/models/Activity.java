/*
 * Serializable activity model that extends SwipeableModel, holding the activity's id, the ids of
 * its life value and life area, a name, and its schedules.
 */
package edu.misania.bouncebacknowSp.models;

import edu.misania.tachl.mobileCMS.models.Schedule;

import java.io.Serializable;
import java.util.List;

public class Activity extends SwipeableModel implements Serializable {

    private int ActivityId;
    private int LifeValueId;
    /**
     * Boxed, so this stays null until it is set, whereas the int ids default to 0.
     */
    private Integer LifeAreaId;
    private String Name;
    private List<Schedule> Schedules;


    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int activityId) {
        ActivityId = activityId;
    }

    public int getLifeValueId() {
        return LifeValueId;
    }

    /**
     * Takes an Integer that is unboxed into an int field, so the argument must not be null.
     */
    public void setLifeValueId(Integer lifeValueId) {
        LifeValueId = lifeValueId;
    }

    public Integer getLifeAreaId() {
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

    public List<Schedule> getSchedules() {
        return Schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        Schedules = schedules;
    }
}
