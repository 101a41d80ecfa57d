/*
 * Runs the first-start and access-code flow once and records every screen reached. NAME_ASCENDING
 * makes a_firstStart run before b_newUserWithAccessCode. Each screen goes through show(), which
 * draws the window's decor view into a PNG under target/screenshots and prints the class name and
 * the texts gathered by collectTexts. NATIVE graphics mode is what lets the drawn bitmap hold real
 * pixels. The steps use the same sequence of calls as AccessCodeTest, but each screen is captured
 * before its assertion.
 */
package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import edu.misania.bouncebacknowSp.tools.custom.forms.RegistrationActivity;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The launcher's run (not a test; Launch runs it): the app is started from SplashActivity as a
 * first-time user, then a new user types the access code ABC1234, sends the registration form and
 * starts the app again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LaunchScreens extends AppTestBase {

    @Test
    public void a_firstStart() throws Exception {
        launch(SplashActivity.class);
        Activity screen = next();
        // The screen is saved before the assertion, so a wrong screen still leaves its screenshot
        // and texts behind.
        show(screen, "01_first_start");
        assertTrue(screen instanceof IntroductionActivity);
    }

    @Test
    public void b_newUserWithAccessCode() throws Exception {
        launch(SplashActivity.class);
        IntroductionActivity intro = (IntroductionActivity) next();
        ((EditText) intro.findViewById(R.id.accessCode_EditTxt)).setText("ABC1234");
        waitFor(intro::isFinishing);
        SplashActivity splash = (SplashActivity) next();
        waitFor(splash::isFinishing);
        RegistrationActivity registration = (RegistrationActivity) next();
        ViewGroup form = registration.findViewById(R.id.formView);
        // The form builds its nine fields after the reply arrives, so the screenshot waits until
        // all nine are present.
        waitFor(() -> form.getChildCount() == 9);
        show(registration, "02_registration_form");

        submitRegistration(registration);
        // The tab dots exist only once the tutorial is shown, so their presence marks the tutorial
        // as loaded.
        waitFor(() -> registration.findViewById(R.id.tabDots) != null);
        show(registration, "03_tutorial");

        // the next start
        close(registration);
        splash = launch(SplashActivity.class);
        waitFor(splash::isFinishing);
        Activity screen = next();
        // the root item's screen loads its own content
        waitFor(() -> false, 2_000);
        show(screen, "04_root_item");
        assertTrue(screen instanceof ItemWrapperActivity);
    }

    /** Prints the screen and its visible texts and saves its screenshot. */
    private static void show(Activity screen, String name) throws Exception {
        // The decor view covers the whole window, including the action bar, so both the texts and
        // the picture take in everything drawn.
        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        File file = new File("target/screenshots/" + name + ".png");
        // mkdirs creates target/screenshots on first use, and its result is ignored once the
        // directory exists.
        file.getParentFile().mkdirs();
        // The bitmap takes the decor view's laid-out size; a view not yet laid out has zero width
        // or height, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        System.out.println("  texts: " + texts);
        System.out.println("  screenshot: " + file.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks ancestors, so a hidden container drops its whole subtree from the
        // list.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field reports its hint instead, e.g. a blank EditText yields its
            // placeholder; the hint may be null, hence the check below.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in index order, so texts are listed in the order of
            // the view tree.
            for (int n = 0; n < group.getChildCount(); n++) {
                collectTexts(group.getChildAt(n), texts);
            }
        }
    }
}
