package edu.misania.tachl.mobileCMS.tools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.tools.custom.SampleFragment;
import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;
import edu.misania.tachl.mobileCMS.tools.menu.TabBarMenuFragment;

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

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class) // TEMPORARY: until CustomApp is in the build
public class TabNavigationTest {
    private BackendServer server;
    private Item root;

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
    public void onRootItem(ItemEvent event) {
        root = event.getItem();
    }

    @Test
    public void movesBetweenTabsIntoAnItemAndBack() throws Exception {
        // The start screen asks for the root item (GET api/Item/Next) and opens it.
        Context context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        new ItemService(context, ((SettingsProvider) context).provideAppSettings()).getRootItem(new Item());
        ScreensTestServer.waitFor(() -> root != null);
        EventBus.getDefault().unregister(this);
        ItemWrapperActivity activity = Robolectric.buildActivity(ItemWrapperActivity.class,
                new Intent(context, ItemWrapperActivity.class).putExtra("item", root)).setup().get();

        // The root is a tab bar; its first tab, a list menu, loads on its own.
        TabBarMenuFragment home = (TabBarMenuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        ScreensTestServer.waitFor(() -> tabFragment(home, ListMenuFragment.class) != null);
        ListMenuFragment copingTools = tabFragment(home, ListMenuFragment.class);
        assertEquals("Coping tools", activity.getSupportActionBar().getTitle().toString());

        // The second tab is a tab bar of its own; its first tab is the My Plan home item (228).
        TabLayout mainTabBar = home.getView().findViewById(R.id.tabBar);
        mainTabBar.getTabAt(1).select();
        ScreensTestServer.waitFor(() -> tabFragment(home, TabBarMenuFragment.class) != null
                && tabFragment(tabFragment(home, TabBarMenuFragment.class), SampleFragment.class) != null);
        TabBarMenuFragment myPlan = tabFragment(home, TabBarMenuFragment.class);
        ItemFragment planHome = tabFragment(myPlan, SampleFragment.class);
        assertEquals(228, planHome.getItem().getItemId());
        assertFalse(copingTools.isItemVisible());
        assertTrue(planHome.isItemVisible());
        assertEquals("My Plan", activity.getSupportActionBar().getTitle().toString());
        // The two tab bars sit where the My Plan home screen looks for them.
        View view = planHome.getView();
        RelativeLayout threeUp = (RelativeLayout) view.getParent().getParent().getParent();
        RelativeLayout sixUp = (RelativeLayout) threeUp.getParent().getParent().getParent();
        assertSame(myPlan.getView().findViewById(R.id.tabBar), threeUp.getChildAt(0));
        assertSame(mainTabBar, sixUp.getChildAt(1));

        // Back on the first tab, a row opens a content item on top of the list; back closes it.
        mainTabBar.getTabAt(0).select();
        assertFalse(planHome.isItemVisible());
        assertEquals("Coping tools", activity.getSupportActionBar().getTitle().toString());
        clickRow(copingTools, "Sleep tips");
        ScreensTestServer.waitFor(() -> pushedContent(copingTools) != null);
        assertEquals("Sleep tips", activity.getSupportActionBar().getTitle().toString());

        assertFalse(copingTools.isItemVisible());
        activity.onBackPressed();
        assertEquals(null, pushedContent(copingTools));
        assertTrue(copingTools.isItemVisible());
        assertEquals("Coping tools", activity.getSupportActionBar().getTitle().toString());
    }

    private static <T extends Fragment> T tabFragment(Fragment menu, Class<T> type) {
        for (Fragment fragment : menu.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static ContentFragment pushedContent(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ContentFragment) {
                return (ContentFragment) fragment;
            }
        }
        return null;
    }

    private static void clickRow(Fragment listMenu, String text) {
        RecyclerView list = listMenu.getView().findViewById(R.id.menuList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
