package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * when something is to happen: FrequencyType 1 once, on ActiveStartDate at ActiveStartTime; other types repeat
 * from ActiveStartDate until ActiveEndDate.
 */
public class Schedule implements Serializable {
    private int ScheduleId;
    private String Name;
    private int FrequencyType;
    private LocalDate ActiveStartDate;
    private LocalTime ActiveStartTime;
    private LocalDate ActiveEndDate;
    /**
     * no accessor: a fetched schedule that is edited and posted again sends it back as the server gave it.
     */
    private LocalTime ActiveEndTime;

    public int getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(int scheduleId) {
        ScheduleId = scheduleId;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getFrequencyType() {
        return FrequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        FrequencyType = frequencyType;
    }

    public LocalDate getActiveStartDate() {
        return ActiveStartDate;
    }

    public void setActiveStartDate(LocalDate activeStartDate) {
        ActiveStartDate = activeStartDate;
    }

    public LocalTime getActiveStartTime() {
        return ActiveStartTime;
    }

    public void setActiveStartTime(LocalTime activeStartTime) {
        ActiveStartTime = activeStartTime;
    }

    /**
     * @return true when the schedule names a frequency, a start date and a start time, and an end date (if any)
     * not before the start date
     */
    public boolean isValid() {
        return FrequencyType > 0 && ActiveStartDate != null && ActiveStartTime != null
                && (ActiveEndDate == null || !ActiveEndDate.isBefore(ActiveStartDate));
    }
}
