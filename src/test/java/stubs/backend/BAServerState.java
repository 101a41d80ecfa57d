package stubs.backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * The BA tests' look at what the stand-in server stored for the seed account, where no endpoint
 * reads it back.
 */
public final class BAServerState {
    private BAServerState() {
    }

    private static UserState seedUser(BackendServer server) throws Exception {
        Field accounts = BackendServer.class.getDeclaredField("accountsByEmail");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(server)).get("used@example.com");
        Field state = account.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return (UserState) state.get(account);
    }

    /** The activity ratings posted, as the client sent them. */
    public static List<JsonObject> activityRatings(BackendServer server) throws Exception {
        return seedUser(server).activityRatings;
    }

    /** The activity history posted, as the client sent it. */
    public static List<JsonObject> activityHistory(BackendServer server) throws Exception {
        return seedUser(server).activityHistory;
    }
}
