/*
 * Exercises CustomService against a LocalServer that serves canned replies keyed by method and
 * path, records the requests it gets and collects the events the services post. The success test
 * checks both directions: the outgoing body and bearer token, and the parsed reply delivered in a
 * WritingScheduleEvent that carries the same caller item. The error test expects a 401 to become
 * an UnauthorizedEvent and a 500 to become an ApiErrorEvent with the server's message. The last
 * test points two services at a port with no listener and expects one connection error per caller.
 * Requests finish off the test thread, so each test awaits its events before asserting.
 */
package edu.misania.bouncebacknowSp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import edu.misania.bouncebacknowSp.events.WritingScheduleEvent;
import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Schedule;
import edu.misania.bouncebacknowSp.utils.SettingsManager;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.services.LocalServer;
import edu.misania.tachl.mobileCMS.services.ServiceGenerator;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {
    /**
     * A new server for each test, stopped in tearDown.
     */
    private LocalServer server;
    private CustomService service;
    /**
     * Parsed with the service's own Gson so ItemId is filled in. Events must hand back this very
     * instance, which is why the tests use assertSame.
     */
    private final CustomItem caller = ServiceGenerator.getGson().fromJson("{\"ItemId\":202}", CustomItem.class);

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        // The settings come from the server and carry the "saved-token" token that the first test
        // expects in the Authorization header.
        service = new CustomService(context, server.settings(context, "saved-token"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void successPostsTheEventWithTheParsedReplyAndSendsTheToken() throws Exception {
        // Replies are keyed by "METHOD path".
        server.reply("POST /api/BounceBackNow/WritingSchedule", 200,
                "{\"ScheduleId\":7,\"Name\":\"Writing\",\"FrequencyType\":1,"
                        + "\"ActiveStartDate\":\"2026-12-24\",\"ActiveStartTime\":\"13:20:00\"}");
        Schedule schedule = new Schedule();
        schedule.setName("Writing");
        schedule.setFrequencyType(1);
        schedule.setActiveStartDate(new LocalDate(2026, 12, 24));
        schedule.setActiveStartTime(new LocalTime(13, 20));

        service.postWritingSchedule(schedule, caller);
        // The call returns before the reply arrives, so the test waits for the event.
        server.await(() -> server.event(WritingScheduleEvent.class) != null);

        WritingScheduleEvent event = server.event(WritingScheduleEvent.class);
        assertSame(caller, event.getCallingItem());
        assertEquals(7, event.getSchedule().getScheduleId());
        assertEquals(new LocalDate(2026, 12, 24), event.getSchedule().getActiveStartDate());
        assertEquals(new LocalTime(13, 20), event.getSchedule().getActiveStartTime());
        // In each recorded request, index 1 holds the Authorization value and index 2 the body, as
        // the asserts below read them.
        String[] request = server.requests.get(0);
        assertEquals("Bearer saved-token", request[1]);
        // Joda dates and times must go out as ISO date and HH:mm:ss strings, the same forms the
        // reply is parsed from. The body is the failure message, so a mismatch prints it.
        assertTrue(request[2], request[2].contains("\"ActiveStartDate\":\"2026-12-24\"")
                && request[2].contains("\"ActiveStartTime\":\"13:20:00\"") && request[2].contains("\"Name\":\"Writing\""));
    }

    @Test
    public void unauthorizedAndOtherErrors() throws Exception {
        server.reply("GET /api/BounceBackNow/WritingSchedules", 401, "{\"Message\":\"Authorization has been denied\"}");
        server.reply("GET /api/BounceBackNow/SleepPlan", 500, "{\"Message\":\"The sleep plan is broken\"}");

        service.getWritingSchedules(caller);
        service.getSleepPlan(caller);
        server.await(() -> server.event(UnauthorizedEvent.class) != null && server.event(ApiErrorEvent.class) != null);

        ApiErrorEvent error = server.event(ApiErrorEvent.class);
        assertEquals("The sleep plan is broken", error.getAPIError().getMessage());
        assertSame(caller, error.getCallingItem());
        assertNotNull(server.event(UnauthorizedEvent.class));
        // Exactly two events: the 401 must yield only an UnauthorizedEvent and no ApiErrorEvent
        // alongside it.
        assertEquals(2, server.events.size());
    }

    @Test
    public void aRequestThatGetsNoReplyPostsAnErrorForItsCaller() throws Exception {
        int port;
        // Port 0 makes the OS pick a free port, and closing the socket leaves nothing listening
        // there, so connecting to it fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        // Only the base URL is overridden, and the other settings keep SettingsManager's
        // behaviour.
        SettingsManager nowhere = new SettingsManager() {
            @Override
            public String getBaseUrl(Context context) {
                return "http://127.0.0.1:" + port + "/";
            }
        };
        Context context = RuntimeEnvironment.getApplication();
        CustomItem item = ServiceGenerator.getGson().fromJson("{\"ItemId\":38}", CustomItem.class);

        new CustomService(context, nowhere).getSleepPlan(caller);
        new ItemService(context, nowhere).getNextItem(38, item);
        // Both errors land in server.events even though neither request reaches this server, so
        // its event record is not limited to its own requests.
        server.await(() -> server.events.size() == 2);

        List<Object> callers = new ArrayList<>();
        for (Object event : server.events) {
            ApiErrorEvent error = (ApiErrorEvent) event;
            // Each event must carry the connection failure's message, which is also the assertion
            // text.
            assertTrue(error.getAPIError().getMessage(), error.getAPIError().getMessage().contains("Failed to connect"));
            callers.add(error.getCallingItem());
        }
        // The two errors can arrive in either order, so the callers are checked by membership.
        assertTrue(callers.contains(caller) && callers.contains(item));
    }
}
