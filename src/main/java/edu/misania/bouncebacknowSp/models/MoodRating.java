/*
 * Holds one mood rating as a plain bean: a numeric id, a user id string, an integer rating and its
 * date in three forms, a Joda DateTime plus two strings. Each getter returns the stored field and
 * each setter overwrites it with no checks, so unset ints read as 0 and unset references read as
 * null.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class MoodRating implements Serializable {

    private int RatingId;

    private String UserId;

    private int Rating;

    /**
     * Setting RatingDateUTC does not update RatingDateDTO or RatingDateCTZ, because the three are
     * stored independently.
     */
    private DateTime RatingDateUTC;

    private String RatingDateDTO;

    private String RatingDateCTZ;

    public int getRatingId() {
        return RatingId;
    }

    public void setRatingId(int ratingId) {
        RatingId = ratingId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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
