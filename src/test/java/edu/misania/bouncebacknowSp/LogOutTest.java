/*
 * Covers the ways a login ends: CustomApp.LogOut called directly, a refused token on the root
 * item's screen, refusals from two requests of one screen, and a stale token saved before start.
 * logIn types the seed account into LoginActivity and follows it through SplashActivity, leaving
 * the root ItemWrapperActivity as the next activity to start. A token is made unusable by
 * overwriting it in settings with a value the server does not know. The test registers itself on
 * EventBus only around the refusal step, so refusals counts just those UnauthorizedEvents.
 */
package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.tools.custom.CheckUpsFragment;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out, by the user or by the server refusing the token, ends at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends AppTestBase {
    /**
     * Counts the UnauthorizedEvents delivered while this test is registered; waitFor polls it.
     */
    private int refusals;

    @Subscribe
    public void onUnauthorized(UnauthorizedEvent event) {
        refusals++;
    }

    /** Logs the seed account in and returns the started SplashActivity once it has asked for the root item. */
    private SplashActivity logIn() throws Exception {
        return logIn(launch(LoginActivity.class));
    }

    private SplashActivity logIn(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.email)).setText("used@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("Passw0rd!");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        SplashActivity splash = (SplashActivity) next();
        // Waiting for the splash to finish ensures the activity it started is the one next()
        // returns.
        waitFor(splash::isFinishing);
        return splash;
    }

    @Test
    public void logOutClearsLoginAndOpensLogin() throws Exception {
        logIn();
        ItemWrapperActivity root = (ItemWrapperActivity) next();

        ((CustomApp) root.getApplication()).LogOut(root);

        // A log-out clears the saved values to empty strings, not to null.
        assertEquals("", settings.getToken(root));
        assertEquals("", settings.getRefreshToken(root));
        assertEquals("", settings.getUserName(root));
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void unauthorizedReplyLogsOut() throws Exception {
        SplashActivity splash = logIn();
        // the server no longer knows the token by the time the root item's screen asks for its tabs
        // (any item screen's refused request, a content link's too, ends in ItemActivity's log-out)
        settings.setToken(splash, "revoked");
        // The token is replaced after the splash finished but before next() runs the root screen,
        // so the root screen's first request is the one refused.
        ItemWrapperActivity root = (ItemWrapperActivity) next();

        waitFor(root::isFinishing);
        assertEquals("", settings.getToken(root));
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void refusalsOfOneScreenOpenOneLoginScreen() throws Exception {
        SplashActivity splash = logIn();
        ItemWrapperActivity root = (ItemWrapperActivity) next();
        ItemFragment home = (ItemFragment) root.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        TabLayout tabs = home.getView().findViewById(R.id.tabBar);
        // The first tab's list must be loaded before tapping, so that the tab bar is laid out and
        // no request is still pending.
        waitFor(() -> home.getTopItem() instanceof ListMenuFragment);
        // The Check-ups tab is first shown with a valid token and then left, so the refusal is
        // triggered when it is shown again.
        tapCentre(tabs.getTabAt(2).view);
        waitFor(() -> home.getTopItem() instanceof CheckUpsFragment);
        tapCentre(tabs.getTabAt(0).view);
        waitFor(() -> home.getTopItem() instanceof ListMenuFragment);

        // The Check-ups tab shown again: both chart pages ask for their scores and both are refused.
        settings.setToken(splash, "revoked");
        // The test registers only now, so refusals from earlier requests cannot be counted.
        EventBus.getDefault().register(this);
        tapCentre(tabs.getTabAt(2).view);
        // Two refusals, one per chart page, must both arrive before the test checks how many login
        // screens were opened.
        waitFor(() -> refusals == 2);
        EventBus.getDefault().unregister(this);
        assertTrue(root.isFinishing());
        LoginActivity login = (LoginActivity) next();
        // next() has taken the one started LoginActivity; a null peek means the second refusal
        // started no second login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // Logging in again from that same login screen must lead to exactly one root screen.
        logIn(login);
        assertTrue(next() instanceof ItemWrapperActivity);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void staleSavedTokenAtStartLogsOut() throws Exception {
        // The token is saved before SplashActivity starts, so the splash's own request is the one
        // refused and it must clear the token.
        settings.setToken(RuntimeEnvironment.getApplication(), "stale");
        SplashActivity splash = launch(SplashActivity.class);

        waitFor(splash::isFinishing);
        assertEquals("", settings.getToken(splash));
        assertTrue(next() instanceof LoginActivity);
    }
}
