package stubs.backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the in-process replacement server stored for the seed account, for tests that check a screen's
 * result where the app has no call that reads it back.
 */
public final class ServerState {

    private ServerState() {
    }

    private static UserState seedUser(BackendServer server) throws Exception {
        Field accounts = BackendServer.class.getDeclaredField("accountsByEmail");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(server)).get("used@example.com");
        Field state = account.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return (UserState) state.get(account);
    }

    /** The ids of the items marked complete. */
    public static Set<Integer> completedItems(BackendServer server) throws Exception {
        return seedUser(server).completedItems;
    }

    public static List<JsonObject> feedback(BackendServer server) throws Exception {
        return seedUser(server).feedback;
    }

    /** The e-mails the server would send. */
    public static List<JsonObject> outbox(BackendServer server) throws Exception {
        return seedUser(server).outbox;
    }

    public static List<JsonObject> activityRatings(BackendServer server) throws Exception {
        return seedUser(server).activityRatings;
    }

    public static List<JsonObject> activityHistory(BackendServer server) throws Exception {
        return seedUser(server).activityHistory;
    }

    /** The baseline night posted to SleepHistoryAgg. */
    public static JsonObject sleepBaseline(BackendServer server) throws Exception {
        return seedUser(server).sleepBaseline;
    }

    /** The nights posted to the nightly diary (SleepHistory). */
    public static List<JsonObject> sleepNights(BackendServer server) throws Exception {
        return seedUser(server).sleepNights;
    }

    public static List<JsonObject> writingSessions(BackendServer server) throws Exception {
        return seedUser(server).writingSessions;
    }

    public static List<JsonObject> writingSchedules(BackendServer server) throws Exception {
        return new ArrayList<>(seedUser(server).writingSchedules.values());
    }
}
