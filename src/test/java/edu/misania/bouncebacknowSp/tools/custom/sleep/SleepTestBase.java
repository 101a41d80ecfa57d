package edu.misania.bouncebacknowSp.tools.custom.sleep;

import static org.junit.Assert.assertNull;

import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;

import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.events.SleepHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.models.SleepHistory;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeFragment;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.menu.TabBarMenuFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.joda.time.LocalDateTime;
import org.junit.After;
import org.junit.Before;

/**
 * The sleep tests' start: nights posted through CustomService, screens failing on an event caught,
 * and the items shown on top of a sleep item.
 */
public abstract class SleepTestBase extends SeedUserTestBase {
    private boolean posted;
    private Throwable failure;

    @Before
    public void joinBus() {
        EventBus.getDefault().register(this);
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(this);
        assertNull("a screen failed on an event", failure);
    }

    /** The event bus catches what a screen's handler throws; the test fails on it. */
    @Subscribe
    public void onHandlerFailure(SubscriberExceptionEvent event) {
        failure = event.throwable;
    }

    @Subscribe
    public void onPosted(SleepHistorySubmissionEvent event) {
        posted = true;
    }

    /** The item shown last on top of the root item (items open on top of the root item). */
    protected static Fragment top(ItemFragment root) {
        Fragment top = root.getChildFragmentManager().findFragmentById(root.getView().getId());
        return top == null ? root : top;
    }

    /** Waits for the item of the given class to show on top of the root item. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T awaitTop(ItemFragment root, Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(top(root)) && top(root).getView() != null);
        return (T) top(root);
    }

    /** A finger on the screen's button once the screen shows its content (its loading overlay gone). */
    protected static void tapLoaded(ItemFragment screen, int buttonId) throws InterruptedException {
        waitFor(() -> screen.getView().findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
        tapCentre(screen.getView().findViewById(buttonId));
    }

    /** Opens the sleep plan as the user does once the baseline is recorded: Home's My Plan tab, then its Sleep tab (359). */
    protected SleepPlanFragment openPlanFromMyPlan() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("HasRecordedSleep", true).commit();
        TabBarMenuFragment home = (TabBarMenuFragment) openRoot();
        ((TabLayout) home.getView().findViewById(R.id.tabBar)).getTabAt(1).select();
        waitFor(() -> home.getTopItem() instanceof MyPlanHomeFragment);
        ((TabLayout) home.getTopItem().getParentFragment().getView().findViewById(R.id.tabBar)).getTabAt(2).select();
        waitFor(() -> home.getTopItem() instanceof SleepPlanFragment);
        return (SleepPlanFragment) home.getTopItem();
    }

    /** Posts a night to the nightly diary as the app does: into bed and asleep on the day, awake and up the next day. */
    protected void postNight(int daysAgo, int bedHour, int sleepHour, int wakeHour, int upHour) throws Exception {
        LocalDateTime day = LocalDateTime.now().minusDays(daysAgo).withTime(0, 0, 0, 0);
        SleepHistory night = new SleepHistory();
        night.setRecordedDate(day);
        night.setBedStartTime(day.withHourOfDay(bedHour));
        night.setSleepStartTime(day.withHourOfDay(sleepHour));
        night.setSleepEndTime(day.plusDays(1).withHourOfDay(wakeHour));
        night.setBedEndTime(day.plusDays(1).withHourOfDay(upHour));
        posted = false;
        new CustomService(app, settings).postSleepHistory(night, new CustomItem());
        waitFor(() -> posted);
    }

    /** The numeric field of the dialog shown last. */
    protected static EditText numberField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) view).getChildCount(); n++) {
                EditText field = numberField(((ViewGroup) view).getChildAt(n));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }
}
