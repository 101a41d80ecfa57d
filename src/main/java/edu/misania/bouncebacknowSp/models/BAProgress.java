/*
 * Serializable bundle of progress data holding completed-activity counts and mood ratings at
 * daily, weekly and monthly scale, six lists in all. Each list is set on its own, and allSet tells
 * callers whether all six have been assigned.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;
import java.util.List;

public class BAProgress implements Serializable {
    private List<CompletedActivities> WeeklyActivities;
    private List<CompletedActivities> MonthlyActivities;
    private List<MoodRatings> WeeklyMoodRatings;
    private List<MoodRatings> MonthlyMoodRatings;
    private List<CompletedActivities> DailyActivities;

    public List<CompletedActivities> getWeeklyActivities() {
        return WeeklyActivities;
    }

    public void setWeeklyActivities(List<CompletedActivities> weeklyActivities) {
        WeeklyActivities = weeklyActivities;
    }

    public List<CompletedActivities> getMonthlyActivities() {
        return MonthlyActivities;
    }

    public void setMonthlyActivities(List<CompletedActivities> monthlyActivities) {
        MonthlyActivities = monthlyActivities;
    }

    public List<MoodRatings> getWeeklyMoodRatings() {
        return WeeklyMoodRatings;
    }

    public void setWeeklyMoodRatings(List<MoodRatings> weeklyMoodRatings) {
        WeeklyMoodRatings = weeklyMoodRatings;
    }

    public List<MoodRatings> getMonthlyMoodRatings() {
        return MonthlyMoodRatings;
    }

    public void setMonthlyMoodRatings(List<MoodRatings> monthlyMoodRatings) {
        MonthlyMoodRatings = monthlyMoodRatings;
    }

    public List<CompletedActivities> getDailyActivities() {
        return DailyActivities;
    }

    public void setDailyActivities(List<CompletedActivities> dailyActivities) {
        DailyActivities = dailyActivities;
    }

    public List<MoodRatings> getDailyMoodRatings() {
        return DailyMoodRatings;
    }

    public void setDailyMoodRatings(List<MoodRatings> dailyMoodRatings) {
        DailyMoodRatings = dailyMoodRatings;
    }

    /**
     * Although declared after the accessors, this is one of the six lists that allSet checks.
     */
    private List<MoodRatings> DailyMoodRatings;


    /**
     * Checks for null only, so an empty list counts as set. For example, if five lists are
     * assigned and DailyMoodRatings is still null, the result is false.
     */
    public boolean allSet(){
        return DailyActivities != null
                && WeeklyActivities != null
                && MonthlyActivities != null
                && DailyMoodRatings != null
                && WeeklyMoodRatings != null
                && MonthlyMoodRatings != null;
    }
}
