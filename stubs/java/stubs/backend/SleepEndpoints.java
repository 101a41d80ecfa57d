/*
 * Stand-in (stubs/) for the backend's sleep endpoints (api/BounceBackNow/SleepHistoryAgg,
 * SleepHistory, SleepPlanUpdate, SleepSummaryReport of CustomApi): part of the BackendServer
 * stand-in, computing the sleep plan from the nights the user recorded.
 */
package stubs.backend;

import static stubs.backend.BackendServer.OK;
import static stubs.backend.BackendServer.localDateTime;
import static stubs.backend.BackendServer.num;
import static stubs.backend.BackendServer.print;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToIntFunction;

import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import stubs.backend.BackendServer.ApiError;

/**
 * The baseline night, the nightly diary and what is computed from them.
 */
final class SleepEndpoints {
    /** Nights the plan averages over: the latest ones. */
    private static final int PLAN_NIGHTS = 7;
    /** The sleep quality the plan aims at, in percent; SleepSummary's TargetHours carries it divided by 10. */
    private static final float TARGET_QUALITY = 85f;
    /** Shortest time in bed the plan suggests, and the step it widens by. */
    private static final int MIN_WINDOW = 5 * 60;
    private static final int STEP = 15;
    private static final String PREFIX = "api/BounceBackNow/";

    /** One recorded night, times as minutes of the day. */
    static final class Night {
        LocalDateTime recorded;
        int bedStart;
        int sleepStart;
        int sleepEnd;
        int bedEnd;
        int bedMinutes;
        int sleepMinutes;
    }

    private final BackendServer server;

    SleepEndpoints(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.post(PREFIX + "SleepHistoryAgg", r -> {
            night(r.obj());
            r.user.sleepBaseline = r.obj();
            return OK;
        });
        server.post(PREFIX + "SleepHistory", r -> {
            night(r.obj());
            r.user.sleepNights.add(r.obj());
            return OK;
        });
        server.get(PREFIX + "SleepPlanUpdate", r -> plan(r.user));
        server.get(PREFIX + "SleepSummaryReport", r -> {
            JsonArray report = new JsonArray();
            for (Night night : nights(r.user)) {
                JsonObject summary = new JsonObject();
                summary.addProperty("RecordedDate", print(night.recorded.toLocalDate()));
                summary.addProperty("BedHours", hours(night.bedMinutes));
                summary.addProperty("SleepHours", hours(night.sleepMinutes));
                summary.addProperty("TargetHours", TARGET_QUALITY / 10);
                report.add(summary);
            }
            return report;
        });
    }

    /**
     * Reads a SleepHistory. Spans that cross midnight are taken forward, so only the times of day
     * count; missing sleep times fall back on the bed times.
     */
    static Night night(JsonObject history) {
        LocalDateTime recorded = localDateTime(history, "RecordedDate");
        LocalDateTime bedStart = localDateTime(history, "BedStartTime");
        LocalDateTime bedEnd = localDateTime(history, "BedEndTime");
        if (recorded == null || bedStart == null || bedEnd == null) {
            throw new ApiError(400, "A night needs RecordedDate, BedStartTime and BedEndTime.");
        }
        LocalDateTime sleepStart = localDateTime(history, "SleepStartTime");
        LocalDateTime sleepEnd = localDateTime(history, "SleepEndTime");
        Night night = new Night();
        night.recorded = recorded;
        night.bedStart = minutes(bedStart.toLocalTime());
        night.bedEnd = minutes(bedEnd.toLocalTime());
        night.sleepStart = sleepStart == null ? night.bedStart : minutes(sleepStart.toLocalTime());
        night.sleepEnd = sleepEnd == null ? night.bedEnd : minutes(sleepEnd.toLocalTime());
        night.bedMinutes = Math.max(0, span(night.bedStart, night.bedEnd) - num(history, "MinutesOutOfBed"));
        night.sleepMinutes = Math.max(0, span(night.sleepStart, night.sleepEnd) - num(history, "MinutesAwake"));
        return night;
    }

    /** The baseline and the diary nights, ascending by RecordedDate. */
    static List<Night> nights(UserState user) {
        List<Night> nights = new ArrayList<>();
        if (user.sleepBaseline != null) {
            nights.add(night(user.sleepBaseline));
        }
        for (JsonObject history : user.sleepNights) {
            nights.add(night(history));
        }
        nights.sort(Comparator.comparing(n -> n.recorded));
        return nights;
    }

    /** The plan from the latest PLAN_NIGHTS nights, or null when the user recorded none. */
    static JsonObject plan(UserState user) {
        List<Night> all = nights(user);
        if (all.isEmpty()) {
            return null;
        }
        List<Night> nights = all.subList(Math.max(0, all.size() - PLAN_NIGHTS), all.size());
        int bed = 0;
        int sleep = 0;
        for (Night night : nights) {
            bed += night.bedMinutes;
            sleep += night.sleepMinutes;
        }
        float bedHours = hours(bed / nights.size());
        float sleepHours = hours(sleep / nights.size());
        float quality = bed == 0 ? 0 : Math.round(1000f * sleep / bed) / 10f;
        LocalDateTime recorded = user.sleepBaseline != null ? localDateTime(user.sleepBaseline, "RecordedDate") : all.get(0).recorded;
        int wake = clockAverage(nights, n -> n.sleepEnd);
        // Time in bed: the average sleep, at least MIN_WINDOW, to the STEP; after the first week a
        // quality above 90 % earns one more STEP.
        int window = Math.max(MIN_WINDOW, Math.round((float) sleep / nights.size() / STEP) * STEP);
        if (quality > 90 && Days.daysBetween(recorded, LocalDateTime.now(user.zone())).getDays() >= 7) {
            window += STEP;
        }
        JsonObject plan = new JsonObject();
        plan.addProperty("AverageBedStartTime", clock(clockAverage(nights, n -> n.bedStart)));
        plan.addProperty("AverageSleepStartTime", clock(clockAverage(nights, n -> n.sleepStart)));
        plan.addProperty("AverageSleepEndTime", clock(wake));
        plan.addProperty("AverageBedEndTime", clock(clockAverage(nights, n -> n.bedEnd)));
        plan.addProperty("AverageBedHours", bedHours);
        plan.addProperty("AverageSleepHours", sleepHours);
        plan.addProperty("SleepQuality", quality);
        plan.addProperty("RecordedDate", print(recorded));
        plan.addProperty("SuggestedWakeUpTime", clock(wake));
        plan.add("UserWakeUpTime", null);
        plan.addProperty("SuggestedBedtime", clock(wake - window));
        return plan;
    }

    private static int minutes(LocalTime time) {
        return time.getHourOfDay() * 60 + time.getMinuteOfHour();
    }

    private static int span(int from, int to) {
        return ((to - from) % 1440 + 1440) % 1440;
    }

    /** The mean clock time, counted from noon so that nights around midnight average correctly. */
    private static int clockAverage(List<Night> nights, ToIntFunction<Night> time) {
        int sum = 0;
        for (Night night : nights) {
            sum += span(720, time.applyAsInt(night));
        }
        return Math.round((float) sum / nights.size()) + 720;
    }

    static String clock(int minutes) {
        int m = (minutes % 1440 + 1440) % 1440;
        return print(new LocalTime(m / 60, m % 60));
    }

    private static float hours(int minutes) {
        return Math.round(minutes / 0.6f) / 100f;
    }
}
