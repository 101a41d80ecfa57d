package edu.misania.bouncebacknowSp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.misania.bouncebacknowSp.utils.SettingsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app's activities under Robolectric as a device would: each activity the app starts is
 * run, finished ones are closed (they unregister from EventBus), and all are closed after a test.
 */
public abstract class ScreenDriver {
    protected final SettingsManager settings = new SettingsManager();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void closeActivities() {
        for (ActivityController<?> controller : controllers) {
            close(controller);
        }
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The activity the app started last, now running; finished activities are closed as a device would. */
    @SuppressWarnings("unchecked")
    protected Activity next() throws ClassNotFoundException {
        for (ActivityController<?> controller : controllers) {
            if (controller.get().isFinishing()) {
                close(controller);
            }
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Closes the activity as a device does when the user leaves it. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                close(controller);
            }
        }
    }

    /** The user comes back to the activity when the one over it closes: it is stopped, then started and resumed. */
    protected void comeBackTo(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().restart().resume();
            }
        }
    }

    /** A finger tap at the centre of the view, once laid out, given to its window: the view on top there takes it. */
    protected static void tapCentre(View view) throws InterruptedException {
        waitFor(() -> view.isLaidOut() && !view.isLayoutRequested());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + 50 * action, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView under root whose text is the given one, or null. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on the screen where the view lies, under what is on top of it, opens nothing there within a second. */
    protected static void assertTapOpensNothing(View under, BooleanSupplier stillOnTop) throws InterruptedException {
        tapCentre(under);
        assertFalse("a tap reached the screen under", waitFor(() -> !stillOnTop.getAsBoolean(), 1000));
    }

    /** Runs the main looper, where the server's replies arrive, until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        assertTrue("timed out", waitFor(condition, 10_000));
    }

    /** Runs the main looper and its clock until the condition holds, for at most the given time; tells if it holds. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(10);
        }
    }

    private static void close(ActivityController<?> controller) {
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
