package edu.misania.tachl.mobileCMS.tools.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestApp;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestServer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class) // TEMPORARY: until CustomApp is in the build
public class ContentLinkTest {
    /** a content item of the seed whose body links to another item */
    private static final int CONTENT_ID = 346;

    private BackendServer server;
    private Item content;

    @Before
    public void logIn() throws Exception {
        server = ScreensTestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = ((SettingsProvider) context).provideAppSettings();
        settings.setToken(context, ScreensTestServer.token(settings.getClientId(context), settings.getClientSecret(context)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onContent(ItemEvent event) {
        content = event.getItem();
    }

    @Test
    public void followsAnItemLinkAndComesBack() throws Exception {
        ItemWrapperActivity activity = openContent();
        ContentFragment contentFragment = (ContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout);

        // The body is shown, and a tap on its item link opens the linked item over the content.
        WebView webView = contentFragment.getView().findViewById(R.id.contentView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains(((Content) content).getBody()));
        Matcher link = Pattern.compile("item://(\\d+)\\?[^\"']*").matcher(((Content) content).getBody());
        assertTrue("no item link in content " + CONTENT_ID, link.find());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group().replace("&amp;", "&")));
        ScreensTestServer.waitFor(() -> linked(contentFragment) != null);
        assertEquals(Integer.parseInt(link.group(1)), linked(contentFragment).getItem().getItemId());

        // Back goes to what is in front: the pop-up's dialog, or else the activity.
        Fragment parent = linked(contentFragment).getParentFragment();
        if (parent instanceof DialogFragment) {
            ((DialogFragment) parent).getDialog().onBackPressed();
        } else {
            activity.onBackPressed();
        }
        assertNull(linked(contentFragment));
    }

    @Test
    public void showsTheServersMessageWhenTheLinkedItemIsMissing() throws Exception {
        ItemWrapperActivity activity = openContent();
        ContentFragment contentFragment = (ContentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        WebView webView = contentFragment.getView().findViewById(R.id.contentView);

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "item://99999?navigationTypeId=1&transitionTypeId=1");
        ScreensTestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(linked(contentFragment));
    }

    @Test
    public void sendsTheUserToLogInWhenTheTokenIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = ((SettingsProvider) context).provideAppSettings();
        ItemWrapperActivity activity = openContent();

        // The token expires; the next request (a link) is refused, and the user has to log in again.
        settings.setToken(context, "expired");
        WebView webView = activity.findViewById(R.id.contentView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "item://295?navigationTypeId=1&transitionTypeId=1");
        ScreensTestServer.waitFor(activity::isFinishing);
        assertEquals("", settings.getToken(context));
    }

    /** Gets the content item and opens it in its own activity. */
    private ItemWrapperActivity openContent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        new ItemService(context, ((SettingsProvider) context).provideAppSettings()).getItem(CONTENT_ID, null, null, new Item());
        ScreensTestServer.waitFor(() -> content != null);
        EventBus.getDefault().unregister(this);
        return Robolectric.buildActivity(ItemWrapperActivity.class,
                new Intent(context, ItemWrapperActivity.class).putExtra("item", content)).setup().get();
    }

    /** the item screen the link opened: pushed onto the content or shown in a pop-up */
    private static ItemFragment linked(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ItemFragment) {
                return (ItemFragment) fragment;
            }
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (child instanceof ItemFragment) {
                    return (ItemFragment) child;
                }
            }
        }
        return null;
    }
}
