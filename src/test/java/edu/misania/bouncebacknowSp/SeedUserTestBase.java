package edu.misania.bouncebacknowSp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.ItemActivity;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.survey.SurveyFragment;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared by the item screens' tests: the seed user logged in through the server's Token endpoint, items
 * fetched as the app fetches them and opened in the activity the app opens them in, calls to the server.
 */
public abstract class SeedUserTestBase extends AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    /** the activity open() opened last */
    protected ItemActivity host;

    @Before
    public void logIn() throws Exception {
        JsonElement reply = api("POST", "Token", "grant_type=password&username=" + URLEncoder.encode("used@example.com", "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")
                + "&client_id=" + settings.getClientId(app) + "&client_secret=" + settings.getClientSecret(app));
        settings.setToken(app, reply.getAsJsonObject().get("access_token").getAsString());
        settings.setUserName(app, "used@example.com");
    }

    public static final class Fetcher {
        private final Item caller = new Item();
        private Item item;

        @Subscribe
        public void onItem(ItemEvent event) {
            // a reply to an earlier request may still arrive: only this request's counts
            if (event.getCallingItem() == caller) {
                item = event.getItem();
            }
        }
    }

    private Item fetch(BiConsumer<ItemService, Item> request) throws InterruptedException {
        Fetcher fetcher = new Fetcher();
        EventBus.getDefault().register(fetcher);
        try {
            request.accept(new ItemService(app, settings), fetcher.caller);
            waitFor(() -> fetcher.item != null);
            return fetcher.item;
        } finally {
            EventBus.getDefault().unregister(fetcher);
        }
    }

    /** The item as the server serves it to the app. */
    protected Item item(int itemId) throws InterruptedException {
        return fetch((service, caller) -> service.getItem(itemId, null, null, caller));
    }

    /** Opens the item; returns its screen. */
    protected ItemFragment open(int itemId) throws Exception {
        return open(item(itemId));
    }

    /** Opens the root item as the start screen does; returns its screen. */
    protected ItemFragment openRoot() throws Exception {
        return open(fetch((service, caller) -> service.getRootItem(caller)));
    }

    /** Opens the item as the app does, in the activity NavigationHelper and CustomApp give it; returns its screen. */
    protected ItemFragment open(Item item) throws Exception {
        shadowOf(app).clearNextStartedActivities();
        NavigationHelper.startItemActivity(Robolectric.buildActivity(Activity.class).get(), item);
        host = (ItemActivity) next();
        return screen();
    }

    /** The item screen the host activity shows. */
    protected ItemFragment screen() {
        host.getSupportFragmentManager().executePendingTransactions();
        return (ItemFragment) host.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
    }

    /** A call to the server as the user (JSON body) or, for Token, with a form body; null for an empty reply. */
    protected JsonElement api(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getBaseUrl(app) + path).openConnection();
        connection.setRequestMethod(method);
        boolean token = path.equals("Token");
        if (!token) {
            connection.setRequestProperty("Authorization", "Bearer " + settings.getToken(app));
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", token ? "application/x-www-form-urlencoded" : "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            JsonElement reply = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return reply.isJsonNull() ? null : reply;
        }
    }

    /** Takes the check-up survey (244), every question answered with the scale value. */
    protected void takeCheckUp(int value) throws Exception {
        api("GET", "api/Item/244", null);
        JsonElement question = api("GET", "api/Item/SurveyQuestion/Next/244", null);
        while (question != null) {
            int questionId = question.getAsJsonObject().get("QuestionId").getAsInt();
            question = api("POST", "api/Item/SurveyAnswers/244/" + questionId,
                    "[{\"QuestionId\":" + questionId + ",\"OptionId\":" + (questionId * 10 + value) + "}]");
        }
    }

    /**
     * Answers the shown survey by taps, the n-th question with its n-th option modulo 5 (its value),
     * until the survey's end starts an activity; returns the number of questions answered.
     */
    protected int answerByTaps(SurveyFragment survey) throws InterruptedException {
        RadioGroup options = survey.getView().findViewById(R.id.optionGroup);
        TextView question = survey.getView().findViewById(R.id.questionText);
        int n = 0;
        for (; shadowOf(app).peekNextStartedActivity() == null; n++) {
            waitFor(() -> options.getChildCount() == 5);
            String asked = question.getText().toString();
            tapCentre(options.getChildAt(n % 5));
            tapCentre(survey.getView().findViewById(R.id.nextBtn));
            waitFor(() -> !asked.equals(question.getText().toString()) || shadowOf(app).peekNextStartedActivity() != null);
        }
        return n;
    }
}
