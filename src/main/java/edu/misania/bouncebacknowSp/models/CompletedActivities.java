/*
 * Serializable pair of a date and the number of activities completed for it; the count is a plain
 * int with no check, and it is 0 until set.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class CompletedActivities implements Serializable {
    private DateTime Date;
    private int ActivitiesCompleted;

    public DateTime getDate() {
        return Date;
    }

    public void setDate(DateTime date) {
        Date = date;
    }

    public int getActivitiesCompleted() {
        return ActivitiesCompleted;
    }

    public void setActivitiesCompleted(int activitiesCompleted) {
        ActivitiesCompleted = activitiesCompleted;
    }
}
