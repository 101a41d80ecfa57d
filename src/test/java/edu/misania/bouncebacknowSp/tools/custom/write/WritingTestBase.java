package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ItemDialogFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;
import stubs.backend.WritingRecords;

/**
 * The writing screens' tests: the stand-in server in-process on the config's port, the seeded user
 * logged in, and the item hosted in CustomItemWrapperActivity as the app opens a custom item.
 */
public abstract class WritingTestBase {
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final AppSettings settings = ((SettingsProvider) context).provideAppSettings();
    protected BackendServer server;
    private String baseUrl;
    private String token;
    private ActivityController<CustomItemWrapperActivity> controller;
    private Item fetched;

    @Before
    public void logIn() throws Exception {
        baseUrl = settings.getBaseUrl(context);
        long end = System.currentTimeMillis() + 120_000;
        while (server == null) {
            try {
                server = BackendServer.start(URI.create(baseUrl).getPort());
            } catch (BindException e) {
                // another test run holds the port
                assertTrue("port busy", System.currentTimeMillis() < end);
                Thread.sleep(250);
            }
        }
        WritingRecords.install(server);
        JsonElement reply = call("POST", "Token", "grant_type=password&username=" + URLEncoder.encode("used@example.com", "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")
                + "&client_id=" + settings.getClientId(context) + "&client_secret=" + settings.getClientSecret(context));
        token = reply.getAsJsonObject().get("access_token").getAsString();
        settings.setToken(context, token);
        settings.setUserName(context, "used@example.com");
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Subscribe
    public void onItem(ItemEvent event) {
        fetched = event.getItem();
    }

    /** Fetches the item from the server and opens it as the app opens a custom item; returns its screen. */
    protected ItemFragment open(int itemId) throws Exception {
        fetched = null;
        EventBus.getDefault().register(this);
        new ItemService(context, settings).getItem(itemId, null, null, new Item());
        waitFor(() -> fetched != null);
        EventBus.getDefault().unregister(this);
        controller = Robolectric.buildActivity(CustomItemWrapperActivity.class,
                new Intent(context, CustomItemWrapperActivity.class).putExtra("item", fetched)).setup();
        return screen();
    }

    /** The screen in the activity's item layout. */
    protected ItemFragment screen() {
        controller.get().getSupportFragmentManager().executePendingTransactions();
        return (ItemFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.itemLayout);
    }

    /** The id of the item the screen has shown last on top of itself, pushed or as a pop-up; 0 for none. */
    protected static int shownOn(Fragment screen) {
        screen.getChildFragmentManager().executePendingTransactions();
        int shown = 0;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof ItemFragment) {
                shown = ((ItemFragment) child).getItem().getItemId();
            } else if (child instanceof ItemDialogFragment) {
                shown = ((Item) child.getArguments().getSerializable("item")).getItemId();
            }
        }
        return shown;
    }

    /** Taps the row with the text in the screen's menu. */
    protected static void tapRow(Fragment screen, String text) {
        RecyclerView list = screen.getView().findViewById(R.id.menuRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup ? hasText((ViewGroup) row, text) : row instanceof TextView
                    && text.contentEquals(((TextView) row).getText())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                    || view instanceof ViewGroup && hasText((ViewGroup) view, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the screen's 30-minute writing time run out. The timers count down on the wall clock
     * (Calendar), which Robolectric's clock does not move, so the screen's end time is moved back by
     * the 30 minutes; the next tick then comes on Robolectric's clock.
     */
    protected static void letTimeRunOut(Fragment screen) throws Exception {
        Field endTime = screen.getClass().getDeclaredField("endTime");
        endTime.setAccessible(true);
        ((Calendar) endTime.get(screen)).add(Calendar.MINUTE, -30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The id of the writing session the screen holds, 0 while it has none from the server. */
    protected static int sessionIdOf(Fragment screen) {
        try {
            Field field = screen.getClass().getDeclaredField("writingSession");
            field.setAccessible(true);
            WritingSession session = (WritingSession) field.get(screen);
            return session == null ? 0 : session.getSessionId();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** What the server stored for the user. */
    protected WritingRecords records() throws Exception {
        return WritingRecords.read(baseUrl, token);
    }

    /** A call to the server as the user (JSON body) or, for Token, with a form body. */
    protected JsonElement call(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", path.equals("Token")
                    ? "application/x-www-form-urlencoded" : "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? null : new JsonParser().parse(text);
        }
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds (at most 10 s). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
