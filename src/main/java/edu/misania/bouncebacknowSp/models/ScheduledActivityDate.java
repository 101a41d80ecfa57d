/*
 * Groups a list of ScheduledActivity objects under one Joda LocalDate and an integer date id. The
 * list reference is stored and returned as given, so changes made through the getter's result show
 * up in this object, and the list stays null until set.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ScheduledActivityDate implements Serializable {

    private int DateId;
    private LocalDate Date;
    private List<ScheduledActivity> ScheduledActivities;

    public int getDateId() {
        return DateId;
    }

    public void setDateId(int dateId) {
        DateId = dateId;
    }

    public LocalDate getDate() {
        return Date;
    }

    public void setDate(LocalDate date) {
        Date = date;
    }

    public List<ScheduledActivity> getScheduledActivities() {
        return ScheduledActivities;
    }

    public void setScheduledActivities(List<ScheduledActivity> scheduledActivities) {
        ScheduledActivities = scheduledActivities;
    }
}
