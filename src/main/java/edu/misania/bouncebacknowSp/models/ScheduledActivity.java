/*
 * Extends Activity with schedule data: an integer schedule id, completion and active-window
 * DateTimes, and a schedule date kept as a UTC DateTime plus two strings. Getters and setters
 * store and return fields as given. The only derived value is getLocalScheduleDate, which
 * re-expresses the stored UTC instant in the JVM's default time zone.
 */
package edu.misania.bouncebacknowSp.models;

import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ScheduledActivity extends Activity {

    private int ScheduleId;

    private DateTime CompletedDate;

    private DateTime ActiveStartTime;

    private DateTime ActiveEndTime;

    private DateTime ScheduleDateUTC;

    private String ScheduleDateDTO;

    private String ScheduleDateCTZ;

    public int getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(int scheduleId) {
        ScheduleId = scheduleId;
    }

    public DateTime getCompletedDate() {
        return CompletedDate;
    }

    public void setCompletedDate(DateTime completedDate) {
        CompletedDate = completedDate;
    }

    public DateTime getActiveStartTime() {
        return ActiveStartTime;
    }

    public void setActiveStartTime(DateTime activeStartTime) {
        ActiveStartTime = activeStartTime;
    }

    public DateTime getActiveEndTime() {
        return ActiveEndTime;
    }

    public void setActiveEndTime(DateTime activeEndTime) {
        ActiveEndTime = activeEndTime;
    }

    public DateTime getScheduleDateUTC() {
        return ScheduleDateUTC;
    }

    public void setScheduleDateUTC(DateTime scheduleDateUTC) {
        ScheduleDateUTC = scheduleDateUTC;
    }

    /**
     * Joda withZone keeps the same instant and only changes the zone used to read it, so 14:00 UTC
     * read on a JVM set to a UTC+2 zone comes back as 16:00. Returns null instead of throwing when
     * no schedule date was set.
     */
    public DateTime getLocalScheduleDate() {
        if (ScheduleDateUTC != null) {
            return ScheduleDateUTC.withZone(DateTimeZone.forID(TimeZone.getDefault().getID()));
        }
        return null;
    }

    public String getScheduleDateDTO() {
        return ScheduleDateDTO;
    }

    public void setScheduleDateDTO(String scheduleDateDTO) {
        ScheduleDateDTO = scheduleDateDTO;
    }

    public String getScheduleDateCTZ() {
        return ScheduleDateCTZ;
    }

    public void setScheduleDateCTZ(String scheduleDateCTZ) {
        ScheduleDateCTZ = scheduleDateCTZ;
    }
}
