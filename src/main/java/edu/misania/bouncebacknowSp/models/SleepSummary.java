/*
 * Summarises one LocalDate's sleep as bed, sleep and target hour totals in a serializable bean.
 * The hours are boxed Float values, so each is null until set and must be null-checked before
 * arithmetic. Nothing ties SleepHours to BedHours or to TargetHours.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class SleepSummary implements Serializable {

    private LocalDate RecordedDate;

    private Float BedHours;

    private Float SleepHours;

    private Float TargetHours;

    public LocalDate getRecordedDate() {
        return RecordedDate;
    }

    public void setRecordedDate(LocalDate recordedDate) {
        RecordedDate = recordedDate;
    }

    public Float getBedHours() {
        return BedHours;
    }

    public void setBedHours(Float bedHours) {
        BedHours = bedHours;
    }

    public Float getSleepHours() {
        return SleepHours;
    }

    public void setSleepHours(Float sleepHours) {
        SleepHours = sleepHours;
    }

    public Float getTargetHours() {
        return TargetHours;
    }

    public void setTargetHours(Float targetHours) {
        TargetHours = targetHours;
    }
}
