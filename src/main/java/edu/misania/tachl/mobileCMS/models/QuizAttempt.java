package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * the user's attempt at a quiz; EndDateUTC stays null while it is open.
 */
public class QuizAttempt implements Serializable {
    private int AttemptId;
    private DateTime StartDateUTC;
    private DateTime EndDateUTC;

    public int getAttemptId() {
        return AttemptId;
    }

    public void setAttemptId(int attemptId) {
        AttemptId = attemptId;
    }

    public DateTime getStartDateUTC() {
        return StartDateUTC;
    }

    public void setStartDateUTC(DateTime startDateUTC) {
        StartDateUTC = startDateUTC;
    }

    public DateTime getEndDateUTC() {
        return EndDateUTC;
    }

    public void setEndDateUTC(DateTime endDateUTC) {
        EndDateUTC = endDateUTC;
    }
}
