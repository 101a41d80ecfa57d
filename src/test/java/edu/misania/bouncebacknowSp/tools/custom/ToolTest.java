package edu.misania.bouncebacknowSp.tools.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * The custom tools' tests: the stand-in server in-process on the config's port with the seed user logged in,
 * the items it serves,
 * and the item hosted in its activity as the app hosts it.
 */
public abstract class ToolTest {
    protected BackendServer server;
    protected Context context;
    protected AppSettings settings;
    /** the seed user's access token */
    protected String token;
    private Item fetched;

    @Before
    public void logIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        settings = ((SettingsProvider) context).provideAppSettings();
        server = startServer(URI.create(settings.getBaseUrl(context)).getPort());
        token = logInSeedUser();
        settings.setToken(context, token);
    }

    /** Starts the server, waiting up to two minutes while another test run holds the port. */
    private static BackendServer startServer(int port) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            try {
                return BackendServer.start(port);
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The seed user's access token from the password grant. */
    private String logInSeedUser() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getBaseUrl(context) + "Token").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String form = "grant_type=password&username=" + URLEncoder.encode("used@example.com", "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")
                + "&client_id=" + settings.getClientId(context) + "&client_secret=" + settings.getClientSecret(context);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("access_token").getAsString();
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onItem(ItemEvent event) {
        fetched = event.getItem();
    }

    /** The item as the server serves it to the user. */
    protected Item item(int itemId) throws Exception {
        fetched = null;
        EventBus.getDefault().register(this);
        new ItemService(context, settings).getItem(itemId, null, null, new Item());
        ScreensTestServer.waitFor(() -> fetched != null);
        EventBus.getDefault().unregister(this);
        return fetched;
    }

    /** Calls the server as the seed user, the way the app's other screens do, and returns the reply. */
    protected JsonElement api(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getBaseUrl(context) + path).openConnection();
        connection.setRequestMethod(method);
        connection.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            JsonElement reply = new JsonParser().parse(in);
            return reply.isJsonNull() ? null : reply;
        }
    }

    /** Opens the check-up survey (244) and answers every question with the scale value. */
    protected void takeCheckUp(int value) throws Exception {
        api("GET", "api/Item/244", null);
        JsonElement question = api("GET", "api/Item/SurveyQuestion/Next/244", null);
        while (question != null) {
            int questionId = question.getAsJsonObject().get("QuestionId").getAsInt();
            question = api("POST", "api/Item/SurveyAnswers/244/" + questionId,
                    "[{\"QuestionId\":" + questionId + ",\"OptionId\":" + (questionId * 10 + value) + "}]");
        }
    }

    /** Starts the activity with the item in the extra "item", as the framework opens it. */
    protected <T extends Activity> T open(Class<T> activity, Item item) {
        return Robolectric.buildActivity(activity, new Intent(context, activity).putExtra("item", item)).setup().get();
    }

    /** The item screen the activity shows. */
    protected static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout));
    }
}
