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

    public String getURL() {
        return URL;
    }

    public void setURL(String uRL) {
        URL = uRL;
    }

    public DateTime getEntryDateUTC() {
        return EntryDateUTC;
    }

    public void setEntryDateUTC(DateTime entryDateUTC) {
        EntryDateUTC = entryDateUTC;
    }

    public String getEntryDateDTO() {
        return EntryDateDTO;
    }

    public void setEntryDateDTO(String entryDateDTO) {
        EntryDateDTO = entryDateDTO;
    }

    public String getEntryDateCTZ() {
        return EntryDateCTZ;
    }

    public void setEntryDateCTZ(String entryDateCTZ) {
        EntryDateCTZ = entryDateCTZ;
    }
}
