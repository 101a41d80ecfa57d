package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment8;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom tools with little of their own: plan summary, share, tutorial, and any other item. */
@RunWith(RobolectricTestRunner.class)
public class SmallToolsTest extends ToolTest {

    @Test
    public void planSummaryLoadsTheTaskList() throws Exception {
        CustomItemWrapperActivity activity = open(CustomItemWrapperActivity.class, item(335));
        View taskList = screen(activity, MyPlanHomeControlFragment.class).getView().findViewById(R.id.taskListLayout);
        ScreensTestServer.waitFor(() -> taskList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareOpensTheChooserWithTheAppsTextAndLink() throws Exception {
        CustomItemWrapperActivity activity = open(CustomItemWrapperActivity.class, item(351));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Bounce Back Now", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.share_app_text)
                        + "https://play.google.com/store/apps/details?id=edu.misania.bouncebacknowSp\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tutorialsLastPageExitsToTheCheckUps() throws Exception {
        CustomItemWrapperActivity activity = open(CustomItemWrapperActivity.class, item(262));
        TutorialFragment tutorial = screen(activity, TutorialFragment.class);
        ViewPager pager = tutorial.getView().findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, ((TabLayout) tutorial.getView().findViewById(R.id.tabDots)).getTabCount());

        pager.setCurrentItem(7, false);
        tutorial.getChildFragmentManager().executePendingTransactions();
        TutorialFragment8 last = null;
        for (Fragment page : tutorial.getChildFragmentManager().getFragments()) {
            if (page instanceof TutorialFragment8) {
                last = (TutorialFragment8) page;
            }
        }
        last.getView().findViewById(R.id.exitBtn).performClick();
        ScreensTestServer.waitFor(() -> checkUps(tutorial) != null);
        assertEquals(243, checkUps(tutorial).getItem().getItemId());
        // the tutorial and its page both answer the reply: check-ups opens once, over the tutorial
        assertEquals(1, tutorial.getChildFragmentManager().getBackStackEntryCount());
        for (Fragment page : tutorial.getChildFragmentManager().getFragments()) {
            assertTrue(page instanceof CheckUpsFragment || checkUps(page) == null);
        }
    }

    @Test
    public void anItemWithNoToolOfItsOwnShowsTheSample() throws Exception {
        CustomItemWrapperActivity activity = open(CustomItemWrapperActivity.class, item(322));
        assertEquals(322, screen(activity, SampleFragment.class).getItem().getItemId());
        assertTrue(screen(activity, SampleFragment.class).isResumed());
    }

    /** The check-ups screen opened from the tutorial, wherever it was pushed. */
    private static CheckUpsFragment checkUps(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CheckUpsFragment) {
                return (CheckUpsFragment) fragment;
            }
            CheckUpsFragment inner = checkUps(fragment);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
