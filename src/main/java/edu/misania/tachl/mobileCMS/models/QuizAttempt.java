package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * the user's attempt at a quiz; EndDateUTC stays null while it is open.
 */
public class QuizAttempt implements Serializable {
    private DateTime EndDateUTC;

    public DateTime getEndDateUTC() {
        return EndDateUTC;
    }
}
