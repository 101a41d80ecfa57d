/*
 * Checks the password reset reached from the login screen's button. openAndReset launches
 * LoginActivity, follows the ForgotPasswordActivity it starts, types an address and taps reset.
 * Each test then reads the field error, the spinner and the latest dialog. A malformed address
 * must be refused on the device with no request, while a known one must get the confirmation
 * dialog once the server replies.
 */
package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user who forgot the password asks for a reset from the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends AppTestBase {

    private ForgotPasswordActivity openAndReset(String email) throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.forgotPasswordBtn).performClick();
        // The login button's click only queues the start; next() turns that intent into a running
        // activity.
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) next();
        ((EditText) forgot.findViewById(R.id.email)).setText(email);
        forgot.findViewById(R.id.resetBtn).performClick();
        return forgot;
    }

    @Test
    public void malformedEmailGetsFieldErrorAndSendsNothing() throws Exception {
        ForgotPasswordActivity forgot = openAndReset("not-an-email");
        EditText email = forgot.findViewById(R.id.email);
        assertEquals(forgot.getString(R.string.forgot_password_invalid_email), email.getError().toString());
        // The spinner staying GONE shows no request was started for the rejected address.
        assertEquals(View.GONE, forgot.findViewById(R.id.loadingSpinner).getVisibility());
        // a request, had one gone out, would have been answered well within a second
        waitFor(() -> ShadowDialog.getLatestDialog() != null, 1_000);
        // The bounded waitFor returns false rather than failing, so this assertion is what checks
        // that no dialog appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void goodEmailSendsResetAndConfirms() throws Exception {
        ForgotPasswordActivity forgot = openAndReset("used@example.com");
        // The dialog appears only after the server's reply arrives on the main looper, which
        // waitFor keeps running.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(forgot.getString(R.string.forgot_password_alert_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
