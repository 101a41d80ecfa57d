/*
 * Sends AccountService's token request to a LocalServer and checks both sides. The reply's fields
 * must arrive in the TokenEvent's TokenResponse, with the expiry string parsed as UTC. The
 * recorded request must be a form-encoded body with no Authorization header.
 */
package edu.misania.tachl.mobileCMS.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import edu.misania.tachl.mobileCMS.events.TokenEvent;
import edu.misania.tachl.mobileCMS.models.TokenResponse;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    /**
     * Each test gets a fresh server. Its constructor registers it on the default EventBus, so
     * tearDown has to stop it, or it keeps collecting events from later tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tokenRequestIsFormEncodedAndAnonymous() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.reply("POST /Token", 200, "{\"access_token\":\"new-token\",\"refresh_token\":\"refresh\","
                + "\"token_type\":\"bearer\",\"expires_in\":1209600,\"expires\":\"2026-12-31T13:20:00.000Z\"}");
        // The settings already hold old-token. The null header checked below therefore shows that
        // the token call leaves the saved token out.
        AccountService service = new AccountService(context, server.settings(context, "old-token"));

        service.getToken("user@example.com", "Passw0rd!", "bouncebacknow-android", "local-client-secret");
        // await pumps the main looper, for at most 10 s, until the server's subscriber has
        // collected the TokenEvent.
        server.await(() -> server.event(TokenEvent.class) != null);

        TokenResponse token = server.event(TokenEvent.class).getToken();
        assertEquals("new-token", token.getAccess_token());
        assertEquals("refresh", token.getRefresh_token());
        assertEquals(new DateTime(2026, 12, 31, 13, 20, DateTimeZone.UTC).getMillis(), token.getExpires().getMillis());
        // Each recorded request is method and path, Authorization header, then body. Index 1 being
        // null means no header was sent.
        String[] request = server.requests.get(0);
        assertNull(request[1]);
        // Reserved characters are percent-encoded: @ becomes %40 and ! becomes %21.
        assertEquals("grant_type=password&username=user%40example.com&password=Passw0rd%21"
                + "&client_id=bouncebacknow-android&client_secret=local-client-secret", request[2]);
    }
}
