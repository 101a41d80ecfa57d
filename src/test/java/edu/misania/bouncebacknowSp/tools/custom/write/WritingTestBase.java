package edu.misania.bouncebacknowSp.tools.custom.write;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeFragment;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemDialogFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

/**
 * The writing screens' hands: rows tapped, what a screen showed on top of itself, its writing time run out.
 */
public abstract class WritingTestBase extends SeedUserTestBase {

    /** The id of the item the screen has shown last on top of itself, pushed or as a pop-up; 0 for none. */
    protected static int shownOn(Fragment screen) {
        screen.getChildFragmentManager().executePendingTransactions();
        int shown = 0;
        for (Fragment child : screen.getChildFragmentManager().getFragments()) {
            if (child instanceof ItemFragment) {
                shown = ((ItemFragment) child).getItem().getItemId();
            } else if (child instanceof ItemDialogFragment) {
                shown = ((Item) child.getArguments().getSerializable("item")).getItemId();
            }
        }
        return shown;
    }

    /** Opens the root item as the start screen does, then Home's My Plan tab and its Writing tab; returns the Writing list. */
    protected ItemFragment openWritingTab() throws Exception {
        ItemFragment home = openRoot();
        ((TabLayout) home.getView().findViewById(R.id.tabBar)).getTabAt(1).select();
        waitFor(() -> home.getTopItem() instanceof MyPlanHomeFragment);
        ((TabLayout) home.getTopItem().getParentFragment().getView().findViewById(R.id.tabBar)).getTabAt(3).select();
        waitFor(() -> home.getTopItem() instanceof ListMenuFragment && text(home.getView(), "Write on paper") != null);
        return home.getTopItem();
    }

    /** Taps the row with the text in the screen's menu. */
    protected static void tapRow(Fragment screen, String text) {
        RecyclerView list = laidOutMenu(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text(row, text) != null) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Follows a link of the body above the screen's menu, as a tap on it does, on a device with no app but this one. */
    protected void followLink(Fragment screen, String url) {
        shadowOf(app).checkActivities(true);
        WebView body = laidOutMenu(screen).findViewById(R.id.menuBody);
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, url));
    }

    private static RecyclerView laidOutMenu(Fragment screen) {
        RecyclerView list = screen.getView().findViewById(R.id.menuRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /**
     * Lets the screen's 30-minute writing time run out. The timers count down on the wall clock
     * (Calendar), which Robolectric's clock does not move, so the screen's end time is moved back by
     * the 30 minutes; the next tick then comes on Robolectric's clock.
     */
    protected static void letTimeRunOut(Fragment screen) throws Exception {
        Field endTime = screen.getClass().getDeclaredField("endTime");
        endTime.setAccessible(true);
        ((Calendar) endTime.get(screen)).add(Calendar.MINUTE, -30);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** The id of the writing session the screen holds, 0 while it has none from the server. */
    protected static int sessionIdOf(Fragment screen) {
        try {
            Field field = screen.getClass().getDeclaredField("writingSession");
            field.setAccessible(true);
            WritingSession session = (WritingSession) field.get(screen);
            return session == null ? 0 : session.getSessionId();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
