package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: logging out, by the user or by the server refusing the token, ends at the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest extends AppTestBase {

    /** Logs the seed account in and returns the started SplashActivity once it has asked for the root item. */
    private SplashActivity logIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText("used@example.com");
        ((EditText) login.findViewById(R.id.password)).setText("Passw0rd!");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        SplashActivity splash = (SplashActivity) next();
        waitFor(splash::isFinishing);
        return splash;
    }

    @Test
    public void logOutClearsLoginAndOpensLogin() throws Exception {
        logIn();
        ItemWrapperActivity root = (ItemWrapperActivity) next();

        ((CustomApp) root.getApplication()).LogOut(root);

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
        ItemWrapperActivity root = (ItemWrapperActivity) next();

        waitFor(root::isFinishing);
        assertEquals("", settings.getToken(root));
        assertTrue(next() instanceof LoginActivity);
    }

    @Test
    public void staleSavedTokenAtStartLogsOut() throws Exception {
        settings.setToken(RuntimeEnvironment.getApplication(), "stale");
        SplashActivity splash = launch(SplashActivity.class);

        waitFor(splash::isFinishing);
        assertEquals("", settings.getToken(splash));
        assertTrue(next() instanceof LoginActivity);
    }
}
