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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * The custom tools' tests: the stand-in server with the seed user logged in, the items it serves,
 * and the item hosted in its activity as the app hosts it.
 */
public abstract class ToolTest {
    protected BackendServer server;
    protected Context context;
    protected AppSettings settings;
    private Item fetched;

    @Before
    public void logIn() throws Exception {
        server = ScreensTestServer.start();
        context = RuntimeEnvironment.getApplication();
        settings = ((SettingsProvider) context).provideAppSettings();
        settings.setToken(context, ScreensTestServer.token(settings.getClientId(context), settings.getClientSecret(context)));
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

    /** Starts the activity with the item in the extra "item", as the framework opens it. */
    protected <T extends Activity> T open(Class<T> activity, Item item) {
        return Robolectric.buildActivity(activity, new Intent(context, activity).putExtra("item", item)).setup().get();
    }

    /** The item screen the activity shows. */
    protected static <T extends Fragment> T screen(FragmentActivity activity, Class<T> type) {
        return type.cast(activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout));
    }
}
