package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the stand-in server stored for a user's writing, for tests to check: the user's writing
 * sessions, writing schedules and outgoing e-mails, read through a route that only tests add.
 */
public final class WritingRecords {
    public final JsonArray sessions = new JsonArray();
    public final JsonArray schedules = new JsonArray();
    public final JsonArray outbox = new JsonArray();

    private WritingRecords() {
    }

    /** Adds the route test/WritingRecords: the stored records of the user the bearer token names. */
    public static void install(BackendServer server) {
        server.get("test/WritingRecords", r -> {
            JsonObject records = new JsonObject();
            JsonArray sessions = new JsonArray();
            r.user.writingSessions.forEach(sessions::add);
            JsonArray schedules = new JsonArray();
            r.user.writingSchedules.values().forEach(schedules::add);
            JsonArray outbox = new JsonArray();
            r.user.outbox.forEach(outbox::add);
            records.add("Sessions", sessions);
            records.add("Schedules", schedules);
            records.add("Outbox", outbox);
            return records;
        });
    }

    /** The records of the token's user on the server at baseUrl. */
    public static WritingRecords read(String baseUrl, String token) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + "test/WritingRecords").openConnection();
        connection.setRequestProperty("Authorization", "Bearer " + token);
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(in).getAsJsonObject();
            WritingRecords records = new WritingRecords();
            records.sessions.addAll(json.getAsJsonArray("Sessions"));
            records.schedules.addAll(json.getAsJsonArray("Schedules"));
            records.outbox.addAll(json.getAsJsonArray("Outbox"));
            return records;
        }
    }
}
