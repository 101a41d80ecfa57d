/*
 * Serializable record of one activity completion, with the completion date and the optional
 * schedule date each stored as a DateTime and as two strings, plus the ratings given for that
 * completion.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;

public class ActivityHistory implements Serializable {
    private int ActivityId;
    /**
     * The three completion-date fields are independent; setting one leaves the other two
     * unchanged, so callers must fill each form they need.
     */
    private DateTime CompletedDateUTC;
    private String CompletedDateDTO;
    private String CompletedDateCTZ;
    /**
     * Boxed, so null stands for no schedule id being set; getScheduleId can return null.
     */
    private Integer ScheduleId;
    /**
     * Like the completion date, the DateTime and the two string forms of the schedule date are set
     * separately and are not kept in sync.
     */
    private DateTime ScheduleDateUTC;
    private String ScheduleDateDTO;
    private String ScheduleDateCTZ;

    /**
     * List of ratings for this completion; it stays null until set and is returned without
     * copying.
     */
    private List<ActivityRating> Ratings;

    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int activityId) {
        ActivityId = activityId;
    }

    public DateTime getCompletedDateUTC() {
        return CompletedDateUTC;
    }

    public void setCompletedDateUTC(DateTime completedDateUTC) {
        CompletedDateUTC = completedDateUTC;
    }

    public String getCompletedDateDTO() {
        return CompletedDateDTO;
    }

    public void setCompletedDateDTO(String completedDateDTO) {
        CompletedDateDTO = completedDateDTO;
    }

    public String getCompletedDateCTZ() {
        return CompletedDateCTZ;
    }

    public void setCompletedDateCTZ(String completedDateCTZ) {
        CompletedDateCTZ = completedDateCTZ;
    }

    public Integer getScheduleId() {
        return ScheduleId;
    }

    public void setScheduleId(Integer scheduleId) {
        ScheduleId = scheduleId;
    }

    public DateTime getScheduleDateUTC() {
        return ScheduleDateUTC;
    }

    public void setScheduleDateUTC(DateTime scheduleDateUTC) {
        ScheduleDateUTC = scheduleDateUTC;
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

    public List<ActivityRating> getRatings() {
        return Ratings;
    }

    public void setRatings(List<ActivityRating> ratings) {
        Ratings = ratings;
    }
}
