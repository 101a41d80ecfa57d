/*
 * Records one sleep entry as a serializable bean: five Joda LocalDateTime values for when it was
 * recorded and when bed and sleep started and ended, plus four integer counters. LocalDateTime
 * carries no time zone, so these are wall-clock values, and comparing them across zones needs a
 * zone supplied elsewhere. Getters and setters only store and return fields; nothing checks that a
 * start precedes its end or that a count is non-negative.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class SleepHistory implements Serializable {

    private LocalDateTime RecordedDate;
    private LocalDateTime BedStartTime;
    private LocalDateTime BedEndTime;
    private LocalDateTime SleepStartTime;
    private LocalDateTime SleepEndTime;

    /**
     * Unset int counters read as 0, which cannot be told apart from a recorded zero.
     */
    private int MinutesAwake;
    private int MinutesOutOfBed;
    /**
     * AwakeCount and TimesAwake are separate fields with separate accessors, so setting one leaves
     * the other unchanged.
     */
    private int AwakeCount;
    private int TimesAwake;

    public LocalDateTime getRecordedDate() {
        return RecordedDate;
    }

    public void setRecordedDate(LocalDateTime recordedDate) {
        RecordedDate = recordedDate;
    }

    public LocalDateTime getBedStartTime() {
        return BedStartTime;
    }

    public void setBedStartTime(LocalDateTime bedStartTime) {
        BedStartTime = bedStartTime;
    }

    public LocalDateTime getBedEndTime() {
        return BedEndTime;
    }

    public void setBedEndTime(LocalDateTime bedEndTime) {
        BedEndTime = bedEndTime;
    }

    public LocalDateTime getSleepStartTime() {
        return SleepStartTime;
    }

    public void setSleepStartTime(LocalDateTime sleepStartTime) {
        SleepStartTime = sleepStartTime;
    }

    public LocalDateTime getSleepEndTime() {
        return SleepEndTime;
    }

    public void setSleepEndTime(LocalDateTime sleepEndTime) {
        SleepEndTime = sleepEndTime;
    }

    public int getMinutesAwake() {
        return MinutesAwake;
    }

    public void setMinutesAwake(int minutesAwake) {
        MinutesAwake = minutesAwake;
    }

    public int getMinutesOutOfBed() {
        return MinutesOutOfBed;
    }

    public void setMinutesOutOfBed(int minutesOutOfBed) {
        MinutesOutOfBed = minutesOutOfBed;
    }

    public int getAwakeCount() {
        return AwakeCount;
    }

    public void setAwakeCount(int awakeCount) {
        AwakeCount = awakeCount;
    }

    public int getTimesAwake() {
        return TimesAwake;
    }

    public void setTimesAwake(int timesAwake) {
        TimesAwake = timesAwake;
    }
}
