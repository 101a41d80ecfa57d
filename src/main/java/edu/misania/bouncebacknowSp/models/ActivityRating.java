/*
 * Serializable record of one rating given to an activity, made up of the activity and category
 * ids, the rating value, and the rating date as a DateTime plus two strings.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class ActivityRating implements Serializable {
    private int ActivityId;
    private int CategoryId;
    /**
     * No range check is applied, so any int is stored; an unset rating reads as 0.
     */
    private int Rating;
    /**
     * The three date fields are set one at a time and never derived from each other.
     */
    private DateTime RatingDateUTC;
    private String RatingDateDTO;
    private String RatingDateCTZ;


    public int getActivityId() {
        return ActivityId;
    }

    public void setActivityId(int activityId) {
        ActivityId = activityId;
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        Rating = rating;
    }

    public DateTime getRatingDateUTC() {
        return RatingDateUTC;
    }

    public void setRatingDateUTC(DateTime ratingDateUTC) {
        RatingDateUTC = ratingDateUTC;
    }

    public String getRatingDateDTO() {
        return RatingDateDTO;
    }

    public void setRatingDateDTO(String ratingDateDTO) {
        RatingDateDTO = ratingDateDTO;
    }

    public String getRatingDateCTZ() {
        return RatingDateCTZ;
    }

    public void setRatingDateCTZ(String ratingDateCTZ) {
        RatingDateCTZ = ratingDateCTZ;
    }
}
