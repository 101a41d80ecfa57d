/*
 * Stand-in (stubs/) for the backend's writing endpoints (api/BounceBackNow/WritingLink,
 * WritingSession, WritingSession/Complete, WritingSchedule, WritingSchedules of CustomApi): part of
 * the BackendServer stand-in.
 */
package stubs.backend;

import static stubs.backend.BackendServer.OK;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.num;
import static stubs.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import stubs.backend.BackendServer.ApiError;

/**
 * Writing sessions, writing schedules and the requests for a link to write online.
 */
final class WritingEndpoints {
    private static final String PREFIX = "api/BounceBackNow/";

    private final BackendServer server;

    WritingEndpoints(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.post(PREFIX + "WritingLink", r -> {
            String email = str(r.obj(), "Email");
            if (email == null || email.trim().isEmpty()) {
                throw new ApiError(400, "An e-mail address is needed for the link.");
            }
            r.user.mail("WritingLink", email.trim());
            return OK;
        });
        server.get(PREFIX + "WritingSession", r ->
                r.user.writingSessions.isEmpty() ? null : r.user.writingSessions.get(r.user.writingSessions.size() - 1));
        server.post(PREFIX + "WritingSession", r -> {
            JsonObject session = r.obj();
            if (num(session, "WritingMethodId") == 0) {
                throw new ApiError(400, "WritingMethodId is missing.");
            }
            session.addProperty("SessionId", server.nextId());
            session.addProperty("UserId", r.user.userId);
            if (str(session, "StartDateUTC") == null) {
                session.addProperty("StartDateUTC", iso(DateTime.now(DateTimeZone.UTC)));
            }
            r.user.noteZone(session, "StartDateCTZ");
            r.user.writingSessions.add(session);
            return session;
        });
        server.post(PREFIX + "WritingSession/Complete", r -> {
            JsonObject posted = r.obj();
            JsonObject session = null;
            for (JsonObject s : r.user.writingSessions) {
                if (num(s, "SessionId") == num(posted, "SessionId")) {
                    session = s;
                }
            }
            if (session == null) {
                throw new ApiError(404, "Writing session " + num(posted, "SessionId") + " was not found.");
            }
            // The client sends no end date: the server stamps it, and keeps the text or drops it.
            DateTime now = DateTime.now(DateTimeZone.UTC);
            session.addProperty("EndDateUTC", iso(now));
            session.addProperty("EndDateDTO", iso(now.withZone(r.user.zone())));
            session.addProperty("EndDateCTZ", r.user.zone().getID());
            session.addProperty("WritingText", str(posted, "WritingText"));
            return OK;
        });
        server.post(PREFIX + "WritingSchedule", r -> {
            JsonObject schedule = r.obj();
            Schedules.check(schedule);
            if (!r.user.writingSchedules.containsKey(num(schedule, "ScheduleId"))) {
                schedule.addProperty("ScheduleId", server.nextId());
            }
            r.user.writingSchedules.put(num(schedule, "ScheduleId"), schedule);
            return schedule;
        });
        server.get(PREFIX + "WritingSchedules", r -> {
            JsonArray schedules = new JsonArray();
            r.user.writingSchedules.values().forEach(schedules::add);
            return schedules;
        });
    }
}
