package stubs.backend;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * What the in-process stand-in server stored for an account, for tests that check a screen's result
 * on the server side.
 */
public final class StoredState {

    private StoredState() {
    }

    public static List<JsonObject> feedback(BackendServer server, String email) throws Exception {
        return user(server, email).feedback;
    }

    /** The e-mails the server would send the user. */
    public static List<JsonObject> outbox(BackendServer server, String email) throws Exception {
        return user(server, email).outbox;
    }

    private static UserState user(BackendServer server, String email) throws Exception {
        Field accounts = BackendServer.class.getDeclaredField("accountsByEmail");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(server)).get(email);
        Field state = account.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return (UserState) state.get(account);
    }
}
