/*
 * Stand-in (stubs/) for the backend's remaining app endpoints (api/BounceBackNow/Tasks, GiftCards,
 * GiftCards/Promise, CheckUpScores, DeleteCheckupData, FeedbackCategories, Feedback, Welcome of
 * CustomApi): part of the BackendServer stand-in.
 */
package stubs.backend;

import static stubs.backend.BackendServer.OK;
import static stubs.backend.BackendServer.dateTime;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.localTime;
import static stubs.backend.BackendServer.num;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.UserState.Attempt;

/**
 * The My Plan task list, check-up scores, gift cards, feedback and the welcome e-mail.
 */
final class ToolEndpoints {
    /** Days from one check-up to the next. */
    private static final int CHECK_UP_DAYS = 7;
    private static final int DISTRESS = 1;
    private static final int MOOD = 3;
    private static final int SLEEP = 4;
    private static final String PREFIX = "api/BounceBackNow/";

    private final BackendServer server;
    private final int checkUpSurveyId;
    /** Check-up question id to its score category. */
    private final Map<Integer, Integer> categories = new HashMap<>();
    /** Highest score per category: its questions times the highest scale value. */
    private final Map<Integer, Integer> maxima = new HashMap<>();

    ToolEndpoints(BackendServer server) {
        this.server = server;
        checkUpSurveyId = server.data.get("CheckUpSurveyId").getAsInt();
        for (JsonElement e : server.data.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            if (num(item, "ItemId") == checkUpSurveyId) {
                JsonArray scale = item.getAsJsonArray("Scale");
                int top = scale.get(scale.size() - 1).getAsJsonArray().get(0).getAsInt();
                for (JsonElement q : item.getAsJsonArray("Questions")) {
                    int category = num(q.getAsJsonObject(), "CategoryId");
                    categories.put(num(q.getAsJsonObject(), "QuestionId"), category);
                    maxima.merge(category, top, Integer::sum);
                }
            }
        }
    }

    void register() {
        server.get(PREFIX + "Tasks", r -> tasks(r.user, DateTime.now(DateTimeZone.UTC)));
        server.get(PREFIX + "CheckUpScores/{categoryId}", r -> {
            if (!maxima.containsKey(r.i(0))) {
                throw new ApiError(404, "Check-up category " + r.i(0) + " was not found.");
            }
            JsonArray scores = new JsonArray();
            for (Attempt attempt : checkUps(r.user)) {
                JsonObject score = new JsonObject();
                score.addProperty("CheckUpDateUTC", iso(attempt.end));
                score.addProperty("Score", score(attempt, r.i(0)));
                scores.add(score);
            }
            return scores;
        });
        server.delete(PREFIX + "DeleteCheckupData/{surveyId}", r -> {
            if (r.i(0) != checkUpSurveyId) {
                throw new ApiError(404, "Survey " + r.i(0) + " has no check-up data.");
            }
            r.user.surveyAttempts.removeIf(a -> a.parentId == checkUpSurveyId);
            return OK;
        });
        server.get(PREFIX + "GiftCards", r -> {
            JsonArray cards = new JsonArray();
            r.user.giftCards.forEach(cards::add);
            return cards;
        });
        server.post(PREFIX + "GiftCards/Promise", r -> promise(r.user));
        server.get(PREFIX + "FeedbackCategories", r -> server.data.getAsJsonArray("FeedbackCategories").deepCopy());
        server.post(PREFIX + "Feedback", r -> {
            for (JsonElement e : r.array()) {
                JsonObject feedback = e.getAsJsonObject();
                boolean known = false;
                for (JsonElement c : server.data.getAsJsonArray("FeedbackCategories")) {
                    known |= num(c.getAsJsonObject(), "CategoryId") == num(feedback, "CategoryId");
                }
                // an entry with no category carries the user's free-text comments
                if (!known && !(feedback.get("CategoryId") == null && feedback.has("Text"))) {
                    throw new ApiError(400, "Feedback category " + num(feedback, "CategoryId") + " is unknown.");
                }
                r.user.feedback.add(feedback);
                r.user.noteZone(feedback, "FeedbackDateCTZ");
            }
            return OK;
        });
        server.post(PREFIX + "Welcome", r -> {
            r.user.mail("Welcome", r.user.email);
            return OK;
        });
    }

    // ---- check-ups ----

    /** The user's finished check-up attempts, oldest first. */
    private List<Attempt> checkUps(UserState user) {
        List<Attempt> done = new ArrayList<>();
        for (Attempt attempt : user.surveyAttempts) {
            if (attempt.parentId == checkUpSurveyId && attempt.end != null) {
                done.add(attempt);
            }
        }
        done.sort((a, b) -> a.end.compareTo(b.end));
        return done;
    }

    /** The sum of the attempt's answer values in the category. */
    private int score(Attempt attempt, int category) {
        int sum = 0;
        for (Map.Entry<Integer, Integer> answer : attempt.results.entrySet()) {
            if (categories.get(answer.getKey()) == category) {
                sum += answer.getValue();
            }
        }
        return sum;
    }

    /** Whether the latest check-up scored at least half the category's maximum. */
    private boolean high(List<Attempt> checkUps, int category) {
        return !checkUps.isEmpty() && 2 * score(checkUps.get(checkUps.size() - 1), category) >= maxima.get(category);
    }

    // ---- gift cards ----

    /** A card for the earliest finished assessment (check-up 1 to 4) that has none yet; null when none is due. */
    private JsonObject promise(UserState user) {
        JsonArray assessments = server.data.getAsJsonArray("Assessments");
        int finished = Math.min(checkUps(user).size(), assessments.size());
        for (int n = 0; n < finished; n++) {
            JsonObject assessment = assessments.get(n).getAsJsonObject();
            boolean promised = false;
            for (JsonObject card : user.giftCards) {
                promised |= num(card, "AssessmentId") == num(assessment, "AssessmentId");
            }
            if (!promised) {
                JsonObject issuer = server.data.getAsJsonObject("GiftCardIssuer");
                String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
                JsonObject card = assessment.deepCopy();
                card.addProperty("GiftCardId", server.nextId());
                card.addProperty("IssuerId", num(issuer, "IssuerId"));
                card.add("IssuerName", issuer.get("IssuerName"));
                card.addProperty("Code", code);
                card.addProperty("RedeemURL", issuer.get("RedeemURL").getAsString() + code);
                user.giftCards.add(card);
                return card;
            }
        }
        return null;
    }

    // ---- tasks ----

    /** The My Plan task list, from the user's schedules, sessions, nights and check-ups at the time now. */
    private JsonObject tasks(UserState user, DateTime now) {
        DateTimeZone zone = user.zone();
        LocalDate today = now.withZone(zone).toLocalDate();
        List<Attempt> checkUps = checkUps(user);
        JsonObject tasks = new JsonObject();

        // Activities: an open occurrence earlier today is due; else the next one is shown.
        boolean activityDue = false;
        DateTime nextActivity = null;
        for (JsonElement e : ActivityEndpoints.scheduledActivities(user, now)) {
            JsonObject occurrence = e.getAsJsonObject();
            DateTime time = dateTime(occurrence, "ScheduleDateUTC");
            if (occurrence.get("CompletedDate").isJsonNull()) {
                if (!time.isAfter(now) && time.withZone(zone).toLocalDate().equals(today)) {
                    activityDue = true;
                } else if (time.isAfter(now) && nextActivity == null) {
                    nextActivity = time;
                }
            }
        }
        tasks.addProperty("IsActivityDue", activityDue);
        tasks.addProperty("ActivityDueDate", iso(nextActivity));
        tasks.addProperty("IsActivityRecommended", user.activities.isEmpty() && high(checkUps, MOOD));

        // Writing: due when the latest scheduled time has passed without a session finished since.
        DateTime lastWriting = null;
        DateTime nextWriting = null;
        for (JsonObject schedule : user.writingSchedules.values()) {
            for (DateTime time : Schedules.occurrences(schedule, zone, today.minusDays(ActivityEndpoints.DAYS_BACK),
                    today.plusDays(ActivityEndpoints.DAYS_AHEAD))) {
                if (!time.isAfter(now)) {
                    lastWriting = lastWriting == null || time.isAfter(lastWriting) ? time : lastWriting;
                } else {
                    nextWriting = nextWriting == null || time.isBefore(nextWriting) ? time : nextWriting;
                }
            }
        }
        boolean written = false;
        for (JsonObject session : user.writingSessions) {
            DateTime end = dateTime(session, "EndDateUTC");
            written |= end != null && lastWriting != null && !end.isBefore(lastWriting);
        }
        tasks.addProperty("IsWritingDue", lastWriting != null && !written);
        tasks.addProperty("WritingDueDate", iso(nextWriting == null ? null : nextWriting.withZone(DateTimeZone.UTC)));
        tasks.addProperty("IsWritingRecommended",
                user.writingSessions.isEmpty() && user.writingSchedules.isEmpty() && high(checkUps, DISTRESS));

        // Sleep: once nights are recorded, last night is due until it is; else tonight's bedtime is shown.
        List<SleepEndpoints.Night> nights = SleepEndpoints.nights(user);
        boolean lastNight = false;
        for (SleepEndpoints.Night night : nights) {
            lastNight |= !night.recorded.toLocalDate().isBefore(today.minusDays(1));
        }
        JsonObject plan = SleepEndpoints.plan(user);
        DateTime bedtime = null;
        if (plan != null) {
            LocalTime time = localTime(plan, "SuggestedBedtime");
            // A bedtime before noon falls after midnight, on the next day.
            bedtime = (time.getHourOfDay() < 12 ? today.plusDays(1) : today).toLocalDateTime(time).toDateTime(zone);
        }
        tasks.addProperty("IsSleepDue", !nights.isEmpty() && !lastNight);
        tasks.addProperty("SleepDueDate", iso(bedtime));
        tasks.addProperty("IsSleepRecommended", nights.isEmpty() && high(checkUps, SLEEP));

        // Check-ups every CHECK_UP_DAYS days; the first ones are the study's assessments.
        DateTime nextCheckUp = checkUps.isEmpty() ? now : checkUps.get(checkUps.size() - 1).end.plusDays(CHECK_UP_DAYS);
        boolean checkUpDue = !nextCheckUp.isAfter(now);
        boolean assessmentLeft = checkUps.size() < server.data.getAsJsonArray("Assessments").size();
        tasks.addProperty("IsCheckUpDue", checkUpDue);
        tasks.addProperty("CheckUpDueDate", iso(nextCheckUp.withZone(zone)));
        tasks.addProperty("IsAssessmentDue", checkUpDue && assessmentLeft);
        tasks.addProperty("AssessmentDueDate", assessmentLeft ? iso(nextCheckUp.withZone(zone)) : null);
        tasks.addProperty("AssessmentSurveyId", assessmentLeft ? checkUpSurveyId : null);
        return tasks;
    }
}
