package stubs.backend;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;

/**
 * Test access to what the stand-in server stored for an account, where the app has no call that
 * reads it back.
 */
public final class ServerState {

    private ServerState() {
    }

    /** The ids of the items the account marked complete. */
    public static Set<Integer> completedItems(BackendServer server, String email) throws Exception {
        Field accounts = BackendServer.class.getDeclaredField("accountsByEmail");
        accounts.setAccessible(true);
        Object account = ((Map<?, ?>) accounts.get(server)).get(email);
        Field state = account.getClass().getDeclaredField("state");
        state.setAccessible(true);
        return ((UserState) state.get(account)).completedItems;
    }
}
