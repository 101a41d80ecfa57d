/*
 * Stand-in (stubs/) for the backend's per-user tables: what one user of the BackendServer stand-in has
 * posted, kept in memory.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * The state of one user. Posted records are kept as the JSON objects the client sent.
 */
final class UserState {
    /** A run through a quiz or a survey. */
    static final class Attempt {
        final int attemptId;
        final int parentId;
        final DateTime start = DateTime.now(DateTimeZone.UTC);
        DateTime end;
        /** Quiz: question id to whether the last answer was correct. Survey: question id to the chosen option's value. */
        final Map<Integer, Integer> results = new LinkedHashMap<>();
        /** The answers as posted, by question id. */
        final Map<Integer, JsonArray> answers = new HashMap<>();

        Attempt(int attemptId, int parentId) {
            this.attemptId = attemptId;
            this.parentId = parentId;
        }
    }

    final String userId;
    final String email;
    /** The device zone the client last named in a ...CTZ field; the server's zone until then. */
    private String zoneId;

    final Set<Integer> completedItems = new LinkedHashSet<>();
    final List<JsonObject> navigationLog = new ArrayList<>();
    /** Whether the user has sent the registration form (form 38). */
    boolean registered;
    /** The latest FormResult per field id. */
    final Map<Integer, JsonObject> formResults = new HashMap<>();
    /** The current attempt per quiz id. */
    final Map<Integer, Attempt> quizAttempts = new HashMap<>();
    /** Survey attempts in the order they were started. */
    final List<Attempt> surveyAttempts = new ArrayList<>();

    /** The user's chosen activities (catalogue copies) by ActivityId. */
    final Map<Integer, JsonObject> activities = new LinkedHashMap<>();
    /** Activity schedules by ScheduleId, each with its ActivityId. */
    final Map<Integer, JsonObject> activitySchedules = new LinkedHashMap<>();
    final List<JsonObject> activityHistory = new ArrayList<>();
    final List<JsonObject> activityRatings = new ArrayList<>();
    final List<JsonObject> moodRatings = new ArrayList<>();

    /** The baseline ("typical") night from SleepHistoryAgg, and the nightly diary. */
    JsonObject sleepBaseline;
    final List<JsonObject> sleepNights = new ArrayList<>();

    /** Writing sessions in the order they were started, and writing schedules by ScheduleId. */
    final List<JsonObject> writingSessions = new ArrayList<>();
    final Map<Integer, JsonObject> writingSchedules = new LinkedHashMap<>();
    /** The e-mails the backend would send this user: Kind, Email, DateUTC. */
    final List<JsonObject> outbox = new ArrayList<>();
    final List<JsonObject> giftCards = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();

    UserState(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    DateTimeZone zone() {
        return zoneId == null ? DateTimeZone.getDefault() : DateTimeZone.forID(zoneId);
    }

    void mail(String kind, String address) {
        JsonObject mail = new JsonObject();
        mail.addProperty("Kind", kind);
        mail.addProperty("Email", address);
        mail.addProperty("DateUTC", BackendServer.iso(DateTime.now(DateTimeZone.UTC)));
        outbox.add(mail);
    }

    /** Remembers the device zone of a posted record's CTZ field. */
    void noteZone(JsonObject record, String ctzKey) {
        String ctz = BackendServer.str(record, ctzKey);
        if (ctz != null && DateTimeZone.getAvailableIDs().contains(ctz)) {
            zoneId = ctz;
        }
    }
}
