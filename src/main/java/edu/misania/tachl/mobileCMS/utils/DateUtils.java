package edu.misania.tachl.mobileCMS.utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

/**
 * the current time in the forms the server stores with each record: the instant in UTC, and the device's local
 * time with its offset (DTO, "DateTimeOffset").  The third form, CTZ, is the device's time zone id, which callers
 * take from TimeZone.getDefault().
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * @return now, in UTC
     */
    public static DateTime getCurrentDateTimeUTC() {
        return DateTime.now(DateTimeZone.UTC);
    }

    /**
     * @return now in the device's time zone, as ISO-8601 with the offset, e.g. 2020-01-31T09:05:00.000-05:00
     */
    public static String getCurrentDateTimeDTO() {
        return ISODateTimeFormat.dateTime().print(DateTime.now(DateTimeZone.forTimeZone(java.util.TimeZone.getDefault())));
    }
}
