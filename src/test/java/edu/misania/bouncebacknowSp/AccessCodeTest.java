/*
 * Drives the introduction screen's access-code entry against the replacement server started by
 * AppTestBase, for three codes with different outcomes: a new code, a used one and an unknown one.
 * Each test launches SplashActivity, takes the IntroductionActivity it starts and types the code.
 * No button is pressed, so the tests expect typing alone to start the check. waitFor then runs the
 * main looper until the reply shows, and the saved settings and the next started activity reveal
 * the outcome.
 */
package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.tools.custom.forms.RegistrationActivity;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new user starts the app and types an access code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeTest extends AppTestBase {

    /**
     * For a first-time user SplashActivity is expected to start IntroductionActivity; the cast
     * throws ClassCastException if another screen starts instead.
     */
    private IntroductionActivity startAndType(String accessCode) throws Exception {
        launch(SplashActivity.class);
        IntroductionActivity intro = (IntroductionActivity) next();
        ((EditText) intro.findViewById(R.id.accessCode_EditTxt)).setText(accessCode);
        return intro;
    }

    @Test
    public void newCodeRegistersAndShowsRegistrationFormThenRootItem() throws Exception {
        IntroductionActivity intro = startAndType("ABC1234");
        // The introduction screen finishing marks the server's reply as handled, so the saved
        // settings can only be checked after this.
        waitFor(intro::isFinishing);
        assertNotNull(settings.getToken(intro));
        assertEquals("ABC1234@gmail.com", settings.getUserName(intro));
        assertNull(settings.getPassword(intro));

        // After a new code the app goes back through SplashActivity, which opens the registration
        // form as item 266.
        SplashActivity splash = (SplashActivity) next();
        waitFor(splash::isFinishing);
        RegistrationActivity registration = (RegistrationActivity) next();
        assertEquals(266, registration.getItem().getItemId());

        // Submit goes on to the tutorial.
        submitRegistration(registration);
        Fragment form = registration.getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        // The tutorial is a child fragment of the item fragment in itemLayout, so the test polls
        // that fragment's child manager for it.
        waitFor(() -> form.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TutorialFragment));

        // The next start opens the root item.
        close(registration);
        // Closing the form and launching SplashActivity again acts as the next app start; with the
        // form sent, it should open root item 1 instead.
        splash = launch(SplashActivity.class);
        waitFor(splash::isFinishing);
        Activity root = next();
        assertTrue(root instanceof ItemWrapperActivity);
        assertEquals(1, ((ItemWrapperActivity) root).getItem().getItemId());
    }

    @Test
    public void usedCodeOpensLogin() throws Exception {
        IntroductionActivity intro = startAndType("USED123");
        waitFor(intro::isFinishing);
        assertTrue(next() instanceof LoginActivity);
        assertNull(settings.getToken(intro));
    }

    @Test
    public void unknownCodeShowsUnableToVerify() throws Exception {
        IntroductionActivity intro = startAndType("NOPE999");
        // An unknown code finishes nothing, so the test waits for the error dialog instead of for
        // isFinishing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The message is passed as the assertion text so that a failure shows what the dialog
        // actually said.
        assertTrue(message, message.contains("unable to verify"));
        assertNull(settings.getToken(intro));
    }
}
