/*
 * Stand-in (stubs/) for the backend's schedule rules: part of the BackendServer stand-in, expanding
 * the Schedules the app posts (activity and writing schedules) into dated occurrences.
 */
package stubs.backend;

import static stubs.backend.BackendServer.localDate;
import static stubs.backend.BackendServer.localTime;
import static stubs.backend.BackendServer.num;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import stubs.backend.BackendServer.ApiError;

/**
 * A Schedule as the app sends it: ScheduleId, Name, FrequencyType (1 once, 2 daily, 3 weekly),
 * FrequencyInterval (every n days or weeks; missing or 0 = 1), ActiveStartDate (yyyy-MM-dd),
 * ActiveStartTime (HH:mm:ss), and optionally ActiveEndDate (the last day) and ActiveEndTime.
 * Dates and times are the user's local ones.
 */
final class Schedules {
    private Schedules() {
    }

    /** Rejects a schedule that names no start or an unknown frequency. */
    static void check(JsonObject schedule) {
        int type = num(schedule, "FrequencyType");
        if (localDate(schedule, "ActiveStartDate") == null || localTime(schedule, "ActiveStartTime") == null || type < 1 || type > 3) {
            throw new ApiError(400, "The schedule needs ActiveStartDate, ActiveStartTime and FrequencyType 1, 2 or 3.");
        }
    }

    /** The schedule's occurrences on the local days from..to (inclusive), ascending. */
    static List<DateTime> occurrences(JsonObject schedule, DateTimeZone zone, LocalDate from, LocalDate to) {
        List<DateTime> times = new ArrayList<>();
        LocalDate day = localDate(schedule, "ActiveStartDate");
        LocalTime time = localTime(schedule, "ActiveStartTime");
        LocalDate last = localDate(schedule, "ActiveEndDate");
        int type = num(schedule, "FrequencyType");
        int step = Math.max(1, num(schedule, "FrequencyInterval")) * (type == 3 ? 7 : 1);
        while (!day.isAfter(to) && (last == null || !day.isAfter(last))) {
            if (!day.isBefore(from)) {
                times.add(day.toLocalDateTime(time).toDateTime(zone));
            }
            if (type == 1) {
                break;
            }
            day = day.plusDays(step);
        }
        return times;
    }

    /** The end of the occurrence on its day, when the schedule names an ActiveEndTime. */
    static DateTime end(JsonObject schedule, DateTime occurrence) {
        LocalTime endTime = localTime(schedule, "ActiveEndTime");
        return endTime == null ? null : occurrence.toLocalDate().toLocalDateTime(endTime).toDateTime(occurrence.getZone());
    }
}
