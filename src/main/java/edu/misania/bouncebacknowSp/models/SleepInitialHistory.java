/*
 * Holds a sleep entry in the same shape as SleepHistory but without the AwakeCount counter: five
 * LocalDateTime values and three integer counts, each with a plain getter and setter. The
 * LocalDateTime values hold no zone or offset. No setter validates its input, so an end time
 * before its start or a negative minute count is stored as given.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class SleepInitialHistory implements Serializable {

    private LocalDateTime RecordedDate;
    private LocalDateTime BedStartTime;
    private LocalDateTime BedEndTime;
    private LocalDateTime SleepStartTime;
    private LocalDateTime SleepEndTime;

    /**
     * Unset counters default to 0 and unset times to null, so a caller cannot tell a missing
     * TimesAwake, MinutesAwake or MinutesOutOfBed from a reported zero.
     */
    private int TimesAwake;
    private int MinutesAwake;
    private int MinutesOutOfBed;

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

    public int getTimesAwake() {
        return TimesAwake;
    }

    public void setTimesAwake(int timesAwake) {
        TimesAwake = timesAwake;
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
}
