/*
 * Records one followed link, with setters only. The time is carried three ways, as a DateTime and
 * as two strings the caller builds, and the setters do not keep them in step.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import org.joda.time.DateTime;

/**
 * a link the user followed, as logged to the server.
 */
public class NavigationLogEntry implements Serializable {
    private String URL;
    private DateTime EntryDateUTC;
    private String EntryDateDTO;
    private String EntryDateCTZ;

    public void setURL(String uRL) {
        URL = uRL;
    }

    public void setEntryDateUTC(DateTime entryDateUTC) {
        EntryDateUTC = entryDateUTC;
    }

    public void setEntryDateDTO(String entryDateDTO) {
        EntryDateDTO = entryDateDTO;
    }

    public void setEntryDateCTZ(String entryDateCTZ) {
        EntryDateCTZ = entryDateCTZ;
    }
}
