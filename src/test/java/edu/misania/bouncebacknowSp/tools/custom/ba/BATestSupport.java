package edu.misania.bouncebacknowSp.tools.custom.ba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

/**
 * The BA tests' backend and hands: the stand-in server on the config's port, the seed account's
 * token, calls to the server as a second client, the item opened as the app opens it, and taps and
 * swipes on the screens.
 */
final class BATestSupport {
    private static String token;
    private static Item fetched;

    private BATestSupport() {
    }

    public static final class Fetcher {
        @Subscribe
        public void onItem(ItemEvent event) {
            fetched = event.getItem();
        }
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static AppSettings settings() {
        return ((SettingsProvider) context()).provideAppSettings();
    }

    /** Starts the server on the port of the config's BASE_URL and saves the seed account's token. */
    static BackendServer start() throws Exception {
        BATestApp.baseUrl = null;
        BackendServer server = null;
        // Other builds on this machine may hold the config's port for a while; then a free one.
        for (int attempt = 0; server == null; attempt++) {
            if (attempt == 30) {
                try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                    BATestApp.baseUrl = "http://localhost:" + socket.getLocalPort() + "/";
                }
            }
            try {
                server = BackendServer.start(Uri.parse(settings().getBaseUrl(context())).getPort());
            } catch (java.net.BindException e) {
                Thread.sleep(1000);
            }
        }
        String form = "grant_type=password&username=" + URLEncoder.encode("used@example.com", "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")
                + "&client_id=" + settings().getClientId(context()) + "&client_secret=" + settings().getClientSecret(context());
        HttpURLConnection connection = connect("POST", "Token");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            token = new JsonParser().parse(in).getAsJsonObject().get("access_token").getAsString();
        }
        settings().setToken(context(), token);
        return server;
    }

    private static HttpURLConnection connect(String method, String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(settings().getBaseUrl(context()) + path).openConnection();
        connection.setRequestMethod(method);
        connection.setDoOutput(method.equals("POST"));
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        return connection;
    }

    /** A call to api/BounceBackNow/{path} as the seed account; null when the reply has no body. */
    static JsonElement api(String method, String path, String json) throws Exception {
        HttpURLConnection connection = connect(method, "api/BounceBackNow/" + path);
        if (json != null) {
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertTrue(method + " " + path + ": " + connection.getResponseCode(), connection.getResponseCode() / 100 == 2);
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Lets pending layouts and posted work run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Fetches the item as the app does and hosts it as the app does: CustomItemWrapperActivity with "item". */
    static ActivityController<CustomItemWrapperActivity> open(int itemId) throws Exception {
        Object subscriber = new Fetcher();
        fetched = null;
        EventBus.getDefault().register(subscriber);
        new ItemService(context(), settings()).getItem(itemId, null, null, new Item());
        waitFor(() -> fetched != null);
        EventBus.getDefault().unregister(subscriber);
        return opened(Robolectric.buildActivity(CustomItemWrapperActivity.class,
                new Intent(context(), CustomItemWrapperActivity.class).putExtra("item", fetched)).setup());
    }

    private static final java.util.List<ActivityController<?>> OPENED = new java.util.ArrayList<>();

    /** Keeps the activity to be closed after the test. */
    static <A extends android.app.Activity> ActivityController<A> opened(ActivityController<A> controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Closes the test's activities, so that their screens leave the event bus. */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            controller.pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** The screen BehavioralActivationFragment shows now. */
    static Fragment current(ActivityController<? extends androidx.fragment.app.FragmentActivity> controller) {
        Fragment ba = controller.get().getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        return ba.getChildFragmentManager().findFragmentById(R.id.itemLayout);
    }

    /** The shown TextView under root whose text is the given one, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest ancestor that listens for clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The child of the list that holds the view. */
    static View row(ViewGroup list, View view) {
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger tap on the list's row, as RecyclerView touch listeners see it. */
    static void tap(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(list, MotionEvent.ACTION_UP, x, y, 50);
        settle();
    }

    /** A finger swipe to the left over the list's row. */
    static void swipeLeft(ViewGroup list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getRight() - 10;
        touch(list, MotionEvent.ACTION_DOWN, from, y, 0);
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, from - step * row.getWidth() * 0.08f, y, step * 10);
        }
        touch(list, MotionEvent.ACTION_UP, from - row.getWidth() * 0.8f, y, 110);
        settle();
    }

    private static long downTime;

    private static void touch(ViewGroup list, int action, float x, float y, long after) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
