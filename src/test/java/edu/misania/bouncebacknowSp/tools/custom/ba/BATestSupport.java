package edu.misania.bouncebacknowSp.tools.custom.ba;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.R;

import java.time.Duration;

/**
 * The BA tests' hands: taps and swipes on the screens.
 */
final class BATestSupport {
    private BATestSupport() {
    }

    /** Lets pending layouts and posted work run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The screen BehavioralActivationFragment shows now. */
    static Fragment current(Fragment ba) {
        return ba.getChildFragmentManager().findFragmentById(R.id.itemLayout);
    }

    /** Clicks the view or its nearest ancestor that listens for clicks. */
    static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The child of the list that holds the view. */
    static View row(ViewGroup list, View view) {
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** A finger tap on the list's row, as RecyclerView touch listeners see it. */
    static void tap(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(list, MotionEvent.ACTION_UP, x, y, 50);
        settle();
    }

    /** A finger swipe to the left over the list's row. */
    static void swipeLeft(ViewGroup list, View row) {
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getRight() - 10;
        touch(list, MotionEvent.ACTION_DOWN, from, y, 0);
        for (int step = 1; step <= 10; step++) {
            touch(list, MotionEvent.ACTION_MOVE, from - step * row.getWidth() * 0.08f, y, step * 10);
        }
        touch(list, MotionEvent.ACTION_UP, from - row.getWidth() * 0.8f, y, 110);
        settle();
    }

    private static long downTime;

    private static void touch(ViewGroup list, int action, float x, float y, long after) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        MotionEvent event = MotionEvent.obtain(downTime, downTime + after, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }
}
