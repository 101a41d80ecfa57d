package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonParser;

import edu.misania.bouncebacknowSp.AppTestBase;
import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.SleepHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.models.SleepHistory;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/**
 * The sleep tests' start: the seed account logged in against the server on the config's port,
 * sleep items opened as the app opens custom items, and nights posted through CustomService.
 */
public abstract class SleepTestBase extends AppTestBase {
    protected static final String EMAIL = "used@example.com";
    protected Application app;
    private Item fetched;
    private boolean posted;
    private Throwable failure;

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL(settings.getBaseUrl(app) + "Token").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        String form = "grant_type=password&username=" + URLEncoder.encode(EMAIL, "UTF-8")
                + "&password=" + URLEncoder.encode("Passw0rd!", "UTF-8")
                + "&client_id=" + settings.getClientId(app) + "&client_secret=" + settings.getClientSecret(app);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            settings.setToken(app, new JsonParser().parse(in).getAsJsonObject().get("access_token").getAsString());
        }
        EventBus.getDefault().register(this);
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(this);
        assertNull("a screen failed on an event", failure);
    }

    /** The event bus catches what a screen's handler throws; the test fails on it. */
    @Subscribe
    public void onHandlerFailure(SubscriberExceptionEvent event) {
        failure = event.throwable;
    }

    @Subscribe
    public void onItem(ItemEvent event) {
        fetched = event.getItem();
    }

    @Subscribe
    public void onPosted(SleepHistorySubmissionEvent event) {
        posted = true;
    }

    /** Fetches the custom item and shows it as the app shows one: in CustomItemWrapperActivity. */
    protected ItemFragment open(int itemId) throws Exception {
        fetched = null;
        new ItemService(app, settings).getItem(itemId, null, null, new Item());
        await(() -> fetched != null);
        CustomItemWrapperActivity activity = launch(CustomItemWrapperActivity.class,
                new Intent(app, CustomItemWrapperActivity.class).putExtra("item", fetched));
        return (ItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
    }

    /** Opens the root item as the start screen does: in ItemWrapperActivity. */
    protected ItemFragment openRoot() throws Exception {
        fetched = null;
        new ItemService(app, settings).getRootItem(new Item());
        await(() -> fetched != null);
        ItemWrapperActivity activity = launch(ItemWrapperActivity.class,
                new Intent(app, ItemWrapperActivity.class).putExtra("item", fetched));
        return (ItemFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
    }

    /** The item shown last on top of the root item (items open on top of the root item). */
    protected static Fragment top(ItemFragment root) {
        Fragment top = root.getChildFragmentManager().findFragmentById(root.getView().getId());
        return top == null ? root : top;
    }

    /** Waits for the item of the given class to show on top of the root item. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T awaitTop(ItemFragment root, Class<T> type) throws InterruptedException {
        await(() -> type.isInstance(top(root)) && top(root).getView() != null);
        return (T) top(root);
    }

    /** Posts a night to the nightly diary as the app does: into bed and asleep on the day, awake and up the next day. */
    protected void postNight(int daysAgo, int bedHour, int sleepHour, int wakeHour, int upHour) throws Exception {
        LocalDateTime day = LocalDateTime.now().minusDays(daysAgo).withTime(0, 0, 0, 0);
        SleepHistory night = new SleepHistory();
        night.setRecordedDate(day);
        night.setBedStartTime(day.withHourOfDay(bedHour));
        night.setSleepStartTime(day.withHourOfDay(sleepHour));
        night.setSleepEndTime(day.plusDays(1).withHourOfDay(wakeHour));
        night.setBedEndTime(day.plusDays(1).withHourOfDay(upHour));
        posted = false;
        new CustomService(app, settings).postSleepHistory(night, new CustomItem());
        await(() -> posted);
    }

    /** The numeric field of the dialog shown last. */
    protected static EditText numberField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                EditText field = numberField(((ViewGroup) view).getChildAt(n));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
        assertTrue("timed out", condition.getAsBoolean());
    }
}
