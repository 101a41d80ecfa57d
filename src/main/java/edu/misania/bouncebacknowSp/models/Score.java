/*
 * Serializable bean that pairs a check-up DateTime with an integer score; the setters store values
 * unchecked, so an unset score reads as 0 and an unset date as null.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Score implements Serializable {
    private DateTime CheckUpDateUTC;

    private int Score;

    public DateTime getCheckUpDateUTC() {
        return CheckUpDateUTC;
    }

    public void setCheckUpDateUTC(DateTime checkUpDateUTC) {
        CheckUpDateUTC = checkUpDateUTC;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }
}
