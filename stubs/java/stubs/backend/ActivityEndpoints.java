/*
 * Stand-in (stubs/) for the backend's behavioural activation endpoints (api/BounceBackNow/..., the
 * activity and mood calls of CustomApi): part of the BackendServer stand-in.
 */
package stubs.backend;

import static stubs.backend.BackendServer.OK;
import static stubs.backend.BackendServer.dateTime;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.num;
import static stubs.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Request;

/**
 * Life areas, values and the activity catalogue of the data file; the user's activities, their
 * schedules, completions, ratings and mood ratings.
 */
final class ActivityEndpoints {
    /** Days before and after today that ScheduledActivities covers. */
    static final int DAYS_BACK = 7;
    static final int DAYS_AHEAD = 14;
    private static final String PREFIX = "api/BounceBackNow/";

    private final BackendServer server;
    private final Map<Integer, JsonObject> catalogue = new LinkedHashMap<>();

    ActivityEndpoints(BackendServer server) {
        this.server = server;
        for (JsonElement e : server.data.getAsJsonArray("Activities")) {
            catalogue.put(num(e.getAsJsonObject(), "ActivityId"), e.getAsJsonObject());
        }
    }

    void register() {
        server.get(PREFIX + "LifeAreas", r -> lifeAreas(r.user));
        server.get(PREFIX + "LifeValues/{lifeAreaId}", r -> {
            JsonArray values = lifeValues(r.i(0));
            if (values.size() == 0) {
                throw new ApiError(404, "Life area " + r.i(0) + " was not found.");
            }
            return values;
        });
        server.get(PREFIX + "ActivityList", r -> {
            JsonObject list = new JsonObject();
            list.add("LifeAreas", lifeAreas(r.user));
            list.add("LifeValues", lifeValues(0));
            list.add("Activities", server.data.getAsJsonArray("Activities").deepCopy());
            return list;
        });
        server.get(PREFIX + "Activities", r -> {
            JsonArray activities = new JsonArray();
            r.user.activities.keySet().forEach(id -> activities.add(activity(r.user, id)));
            return activities;
        });
        server.post(PREFIX + "Activities", r -> {
            for (JsonElement e : r.array()) {
                int id = num(e.getAsJsonObject(), "ActivityId");
                r.user.activities.put(id, catalogued(id));
            }
            return OK;
        });
        server.delete(PREFIX + "Activity/{activityId}", r -> {
            // The activity's history stays for the charts.
            userActivity(r.user, r.i(0));
            r.user.activities.remove(r.i(0));
            r.user.activitySchedules.values().removeIf(s -> num(s, "ActivityId") == r.i(0));
            return OK;
        });
        server.post(PREFIX + "ActivityRatings", r -> {
            for (JsonElement e : r.array()) {
                JsonObject rating = e.getAsJsonObject();
                catalogued(num(rating, "ActivityId"));
                r.user.activityRatings.add(rating);
                r.user.noteZone(rating, "RatingDateCTZ");
            }
            return OK;
        });
        server.post(PREFIX + "ActivitySchedule/{activityId}", r -> saveSchedule(r));
        server.delete(PREFIX + "ActivitySchedule/{activityId}/{scheduleId}", r -> {
            JsonObject schedule = r.user.activitySchedules.get(r.i(1));
            if (schedule == null || num(schedule, "ActivityId") != r.i(0)) {
                throw new ApiError(404, "Schedule " + r.i(1) + " of activity " + r.i(0) + " was not found.");
            }
            r.user.activitySchedules.remove(r.i(1));
            return OK;
        });
        server.get(PREFIX + "ScheduledActivities", r -> scheduledActivities(r.user, DateTime.now()));
        server.post(PREFIX + "ActivityHistory", r -> {
            JsonObject history = r.obj();
            catalogued(num(history, "ActivityId"));
            if (dateTime(history, "CompletedDateUTC") == null) {
                throw new ApiError(400, "CompletedDateUTC is missing.");
            }
            r.user.activityHistory.add(history);
            r.user.noteZone(history, "CompletedDateCTZ");
            return OK;
        });
        server.get(PREFIX + "ActivitiesCompleted/{period}", r ->
                buckets(r.user, r.user.activityHistory, "CompletedDate", r.params.get(0), "ActivitiesCompleted", false));
        server.post(PREFIX + "MoodRating", r -> {
            JsonObject rating = r.obj();
            if (num(rating, "Rating") < 1 || num(rating, "Rating") > 5 || dateTime(rating, "RatingDateUTC") == null) {
                throw new ApiError(400, "A mood rating needs a Rating of 1 to 5 and a RatingDateUTC.");
            }
            rating.addProperty("RatingId", server.nextId());
            rating.addProperty("UserId", r.user.userId);
            r.user.moodRatings.add(rating);
            r.user.noteZone(rating, "RatingDateCTZ");
            return OK;
        });
        server.get(PREFIX + "MoodRatings/{period}", r ->
                buckets(r.user, r.user.moodRatings, "RatingDate", r.params.get(0), "Rating", true));
    }

    // ---- catalogue and the user's activities ----

    private JsonObject catalogued(int activityId) {
        JsonObject activity = catalogue.get(activityId);
        if (activity == null) {
            throw new ApiError(400, "Activity " + activityId + " is not in the catalogue.");
        }
        return activity.deepCopy();
    }

    private void userActivity(UserState user, int activityId) {
        if (!user.activities.containsKey(activityId)) {
            throw new ApiError(404, "Activity " + activityId + " is not among the user's activities.");
        }
    }

    /** The user's activity with its schedules. */
    private static JsonObject activity(UserState user, int activityId) {
        JsonObject activity = user.activities.get(activityId).deepCopy();
        activity.add("Schedules", schedulesOf(user, activityId));
        activity.addProperty("IsPinned", false);
        return activity;
    }

    private static JsonArray schedulesOf(UserState user, int activityId) {
        JsonArray schedules = new JsonArray();
        for (JsonObject schedule : user.activitySchedules.values()) {
            if (num(schedule, "ActivityId") == activityId) {
                JsonObject copy = schedule.deepCopy();
                copy.remove("ActivityId");
                schedules.add(copy);
            }
        }
        return schedules;
    }

    /** The areas, each with the user's activities in it; Completed when there is one. */
    private JsonArray lifeAreas(UserState user) {
        JsonArray areas = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("LifeAreas")) {
            JsonObject area = e.getAsJsonObject().deepCopy();
            JsonArray activities = new JsonArray();
            for (int id : user.activities.keySet()) {
                if (num(user.activities.get(id), "LifeAreaId") == num(area, "LifeAreaId")) {
                    activities.add(activity(user, id));
                }
            }
            area.add("Activities", activities);
            area.addProperty("Locked", false);
            area.addProperty("Completed", activities.size() > 0);
            areas.add(area);
        }
        return areas;
    }

    /** The values of the area (all areas for 0), each with its catalogue activities. */
    private JsonArray lifeValues(int lifeAreaId) {
        JsonArray values = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("LifeValues")) {
            JsonObject value = e.getAsJsonObject().deepCopy();
            if (lifeAreaId == 0 || num(value, "LifeAreaId") == lifeAreaId) {
                JsonArray activities = new JsonArray();
                for (JsonObject activity : catalogue.values()) {
                    if (num(activity, "LifeValueId") == num(value, "LifeValueId")) {
                        activities.add(activity.deepCopy());
                    }
                }
                value.add("Activities", activities);
                values.add(value);
            }
        }
        return values;
    }

    // ---- schedules ----

    /** Adds the schedule, or replaces the activity's schedule with the same ScheduleId. */
    private JsonObject saveSchedule(Request r) {
        userActivity(r.user, r.i(0));
        JsonObject schedule = r.obj();
        Schedules.check(schedule);
        int id = num(schedule, "ScheduleId");
        JsonObject old = r.user.activitySchedules.get(id);
        if (old == null || num(old, "ActivityId") != r.i(0)) {
            id = server.nextId();
        }
        schedule.addProperty("ScheduleId", id);
        JsonObject stored = schedule.deepCopy();
        stored.addProperty("ActivityId", r.i(0));
        r.user.activitySchedules.put(id, stored);
        return schedule;
    }

    /**
     * One ScheduledActivity per occurrence from DAYS_BACK days before to DAYS_AHEAD days after now,
     * ascending, with CompletedDate from the history posted for that schedule and date.
     */
    static JsonArray scheduledActivities(UserState user, DateTime now) {
        DateTimeZone zone = user.zone();
        LocalDate today = now.withZone(zone).toLocalDate();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject schedule : user.activitySchedules.values()) {
            int activityId = num(schedule, "ActivityId");
            for (DateTime time : Schedules.occurrences(schedule, zone, today.minusDays(DAYS_BACK), today.plusDays(DAYS_AHEAD))) {
                JsonObject occurrence = activity(user, activityId);
                occurrence.addProperty("ScheduleId", num(schedule, "ScheduleId"));
                occurrence.addProperty("ScheduleDateUTC", iso(time.withZone(DateTimeZone.UTC)));
                occurrence.addProperty("ScheduleDateDTO", iso(time));
                occurrence.addProperty("ScheduleDateCTZ", zone.getID());
                occurrence.addProperty("ActiveStartTime", iso(time.withZone(DateTimeZone.UTC)));
                DateTime end = Schedules.end(schedule, time);
                occurrence.addProperty("ActiveEndTime", end == null ? null : iso(end.withZone(DateTimeZone.UTC)));
                DateTime completed = completion(user, num(schedule, "ScheduleId"), time);
                occurrence.addProperty("CompletedDate", completed == null ? null : iso(completed.withZone(DateTimeZone.UTC)));
                list.add(occurrence);
            }
        }
        list.sort(Comparator.comparing(o -> str(o, "ScheduleDateUTC")));
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** When the occurrence of the schedule at the time was completed, or null. */
    static DateTime completion(UserState user, int scheduleId, DateTime time) {
        for (JsonObject history : user.activityHistory) {
            DateTime scheduled = dateTime(history, "ScheduleDateUTC");
            if (num(history, "ScheduleId") == scheduleId && scheduled != null
                    && scheduled.getMillis() / 1000 == time.getMillis() / 1000) {
                return dateTime(history, "CompletedDateUTC");
            }
        }
        return null;
    }

    // ---- charts ----

    /**
     * The records counted (or their Rating averaged, rounded) per local day, week (from Monday) or
     * month, ascending, one element per period that has records. The local day is the record's own
     * ...CTZ zone, else the user's.
     */
    private static JsonArray buckets(UserState user, List<JsonObject> records, String datePrefix, String period,
                                     String valueName, boolean average) {
        if (!period.equals("Daily") && !period.equals("Weekly") && !period.equals("Monthly")) {
            throw new ApiError(404, "No resource matches the period " + period + ".");
        }
        TreeMap<LocalDate, int[]> buckets = new TreeMap<>();
        for (JsonObject record : records) {
            String ctz = str(record, datePrefix + "CTZ");
            DateTimeZone zone = ctz != null && DateTimeZone.getAvailableIDs().contains(ctz) ? DateTimeZone.forID(ctz) : user.zone();
            LocalDate day = dateTime(record, datePrefix + "UTC").withZone(zone).toLocalDate();
            LocalDate key = period.equals("Daily") ? day
                    : period.equals("Weekly") ? day.withDayOfWeek(DateTimeConstants.MONDAY) : day.withDayOfMonth(1);
            int[] sum = buckets.computeIfAbsent(key, k -> new int[2]);
            sum[0] += average ? num(record, "Rating") : 1;
            sum[1]++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, int[]> bucket : buckets.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("Date", iso(bucket.getKey().toDateTimeAtStartOfDay(user.zone())));
            o.addProperty(valueName, average ? Math.round((float) bucket.getValue()[0] / bucket.getValue()[1]) : bucket.getValue()[0]);
            list.add(o);
        }
        return list;
    }
}
