/*
 * Records one writing session as a serializable bean. It holds integer session and writing method
 * ids, the user id, the written text, and start and end dates, each kept in three forms: a DTO
 * string, a UTC DateTime and a CTZ string. Getters and setters store and return fields as given,
 * with no link between the forms of a date and no check that the end follows the start.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class WritingSession implements Serializable {

    private int SessionId;

    private String UserId;

    private int WritingMethodId;

    /**
     * WritingText is a String reference held as set, and it is null until setWritingText runs.
     */
    private String WritingText;

    private String StartDateDTO;

    /**
     * Setting StartDateUTC or EndDateUTC leaves the matching DTO and CTZ strings unchanged, so
     * callers must set each form themselves to keep them consistent.
     */
    private DateTime StartDateUTC;

    private String StartDateCTZ;

    private String EndDateDTO;

    private DateTime EndDateUTC;

    private String EndDateCTZ;

    public int getSessionId() {
        return SessionId;
    }

    public void setSessionId(int sessionId) {
        SessionId = sessionId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public int getWritingMethodId() {
        return WritingMethodId;
    }

    public void setWritingMethodId(int writingMethodId) {
        WritingMethodId = writingMethodId;
    }

    public String getWritingText() {
        return WritingText;
    }

    public void setWritingText(String writingText) {
        WritingText = writingText;
    }

    public String getStartDateDTO() {
        return StartDateDTO;
    }

    public void setStartDateDTO(String startDateDTO) {
        StartDateDTO = startDateDTO;
    }

    public DateTime getStartDateUTC() {
        return StartDateUTC;
    }

    public void setStartDateUTC(DateTime startDateUTC) {
        StartDateUTC = startDateUTC;
    }

    public String getStartDateCTZ() {
        return StartDateCTZ;
    }

    public void setStartDateCTZ(String startDateCTZ) {
        StartDateCTZ = startDateCTZ;
    }

    public String getEndDateDTO() {
        return EndDateDTO;
    }

    public void setEndDateDTO(String endDateDTO) {
        EndDateDTO = endDateDTO;
    }

    public DateTime getEndDateUTC() {
        return EndDateUTC;
    }

    public void setEndDateUTC(DateTime endDateUTC) {
        EndDateUTC = endDateUTC;
    }

    public String getEndDateCTZ() {
        return EndDateCTZ;
    }

    public void setEndDateCTZ(String endDateCTZ) {
        EndDateCTZ = endDateCTZ;
    }
}
