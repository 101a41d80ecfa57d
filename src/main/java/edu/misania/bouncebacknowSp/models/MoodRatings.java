/*
 * Pairs a Joda DateTime with an integer rating in a serializable bean; the fields read as null and
 * 0 until set.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class MoodRatings implements Serializable {
    private DateTime Date;
    private int Rating;

    public DateTime getDate() {
        return Date;
    }

    public void setDate(DateTime date) {
        Date = date;
    }

    public int getRating() {
        return Rating;
    }

    public void setRating(int rating) {
        Rating = rating;
    }
}
