/*
 * Carries sleep plan values as a serializable bean: suggested and user wake-up times, a suggested
 * bedtime, average sleep and bed start and end times, a sleep quality value, average sleep and bed
 * hours, and the LocalDateTime when it was recorded. Times of day are Joda LocalTime with no date
 * or zone, so a bedtime of 23:00 compares as later than a wake-up of 07:00 even though the night
 * spans midnight. Accessors only store and return fields.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

public class SleepPlan implements Serializable {

    private LocalTime SuggestedWakeUpTime;

    private LocalTime UserWakeUpTime;

    private LocalTime SuggestedBedtime;

    /**
     * The Float fields are boxed, so they read as null rather than 0 when unset, and unboxing a
     * null one into a float throws NullPointerException.
     */
    private Float SleepQuality;

    private Float AverageSleepHours;

    private Float AverageBedHours;

    /**
     * Unlike the LocalTime fields, RecordedDate keeps a date as well as a time of day.
     */
    private LocalDateTime RecordedDate;

    /**
     * These four LocalTime averages are independent fields; setting them does not update
     * AverageSleepHours or AverageBedHours.
     */
    private LocalTime AverageSleepStartTime;
    private LocalTime AverageSleepEndTime;
    private LocalTime AverageBedStartTime;
    private LocalTime AverageBedEndTime;

    public Float getAverageSleepHours() {
        return AverageSleepHours;
    }

    public void setAverageSleepHours(Float averageSleepHours) {
        AverageSleepHours = averageSleepHours;
    }

    public Float getAverageBedHours() {
        return AverageBedHours;
    }

    public void setAverageBedHours(Float averageBedHours) {
        AverageBedHours = averageBedHours;
    }

    public LocalTime getSuggestedWakeUpTime() {
        return SuggestedWakeUpTime;
    }

    public void setSuggestedWakeUpTime(LocalTime suggestedWakeUpTime) {
        SuggestedWakeUpTime = suggestedWakeUpTime;
    }

    public LocalTime getUserWakeUpTime() {
        return UserWakeUpTime;
    }

    public void setUserWakeUpTime(LocalTime userWakeUpTime) {
        UserWakeUpTime = userWakeUpTime;
    }

    public LocalTime getSuggestedBedtime() {
        return SuggestedBedtime;
    }

    public void setSuggestedBedtime(LocalTime suggestedBedtime) {
        SuggestedBedtime = suggestedBedtime;
    }

    public Float getSleepQuality() {
        return SleepQuality;
    }

    public void setSleepQuality(Float sleepQuality) {
        SleepQuality = sleepQuality;
    }

    public LocalDateTime getRecordedDate() {
        return RecordedDate;
    }

    public void setRecordedDate(LocalDateTime recordedDate) {
        RecordedDate = recordedDate;
    }

    public LocalTime getAverageSleepStartTime() {
        return AverageSleepStartTime;
    }

    public void setAverageSleepStartTime(LocalTime averageSleepStartTime) {
        AverageSleepStartTime = averageSleepStartTime;
    }

    public LocalTime getAverageSleepEndTime() {
        return AverageSleepEndTime;
    }

    public void setAverageSleepEndTime(LocalTime averageSleepEndTime) {
        AverageSleepEndTime = averageSleepEndTime;
    }

    public LocalTime getAverageBedStartTime() {
        return AverageBedStartTime;
    }

    public void setAverageBedStartTime(LocalTime averageBedStartTime) {
        AverageBedStartTime = averageBedStartTime;
    }

    public LocalTime getAverageBedEndTime() {
        return AverageBedEndTime;
    }

    public void setAverageBedEndTime(LocalTime averageBedEndTime) {
        AverageBedEndTime = averageBedEndTime;
    }
}
