/*
 * Logs the seed account in through LoginActivity against the replacement server. logIn types the
 * e-mail and password and clicks the button without waiting. Each test then runs the main looper
 * until the activity finishes (accepted) or a dialog appears (refused). An accepted login must
 * save the token, refresh token, expiry and user name, then lead through SplashActivity to the
 * root item titled "Home". A wrong password must leave the screen open with nothing saved.
 */
package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * An existing user logs in with e-mail and password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private LoginActivity logIn(String email, String password) {
        LoginActivity login = launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        // The click only sends the request; the reply arrives on the main looper, which the
        // callers run through waitFor.
        return login;
    }

    @Test
    public void logInSavesTokenAndShowsRootItem() throws Exception {
        LoginActivity login = logIn("used@example.com", "Passw0rd!");
        // Finishing marks the accepted reply as handled, so the settings are read only after this.
        waitFor(login::isFinishing);
        assertNotNull(settings.getToken(login));
        assertNotNull(settings.getRefreshToken(login));
        assertNotNull(settings.getTokenExpiration(login));
        assertEquals("used@example.com", settings.getUserName(login));

        // The login screen hands over to SplashActivity, which must itself finish before it starts
        // the root item screen.
        SplashActivity splash = (SplashActivity) next();
        waitFor(splash::isFinishing);
        ItemWrapperActivity root = (ItemWrapperActivity) next();
        assertEquals("Home", root.getItem().getNavBarTitle());
    }

    @Test
    public void wrongPasswordShowsErrorAndSavesNothing() throws Exception {
        LoginActivity login = logIn("used@example.com", "wrong");
        // A refused login finishes nothing, so the test waits for the error dialog instead of for
        // isFinishing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_api_error),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The login screen must stay open so the user can try again.
        assertFalse(login.isFinishing());
        assertNull(settings.getToken(login));
    }
}
