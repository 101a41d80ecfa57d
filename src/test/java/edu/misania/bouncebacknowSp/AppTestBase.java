package edu.misania.bouncebacknowSp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import edu.misania.bouncebacknowSp.tools.custom.forms.RegistrationActivity;

import java.net.BindException;
import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

/**
 * Shared by the app's screen tests: a fresh replacement server on the config's port for each test, and
 * a new user's registration form sent.
 */
public abstract class AppTestBase extends ScreenDriver {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        int port = URI.create(settings.getBaseUrl(RuntimeEnvironment.getApplication())).getPort();
        long end = System.currentTimeMillis() + 120_000;
        while (server == null) {
            try {
                server = BackendServer.start(port);
            } catch (BindException e) {
                // another test run holds the port
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Fills in the registration form's required fields (the names, e-mail reminders) once it shows, and taps Submit. */
    protected static void submitRegistration(RegistrationActivity registration) throws InterruptedException {
        ViewGroup form = registration.findViewById(R.id.formView);
        waitFor(() -> form.getChildCount() == 9);
        for (int n = 0; n < 2; n++) {
            ((EditText) ((ViewGroup) form.getChildAt(n).findViewById(R.id.formFieldInput)).getChildAt(0)).setText("Ann");
        }
        ((ViewGroup) form.getChildAt(4).findViewById(R.id.formFieldInput)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog reminders = (AlertDialog) ShadowDialog.getLatestDialog();
        reminders.getListView().performItemClick(null, 0, 0);
        reminders.dismiss();
        shadowOf(registration).clickMenuItem(R.id.action_submit);
    }
}
