/*
 * Robolectric tests for several custom items, each opened by item id through SeedUserTestBase and
 * checked for one visible effect. They cover the plan summary's task list becoming visible, the
 * share chooser and its send intent, the tutorial's eight pages and its exit to the check-ups
 * screen, and the fallback to the sample fragment for an id with no tool. Two recursive helpers do
 * the searching: showsText walks a view tree for non-button text, and checkUps walks nested child
 * fragment managers at any depth for the check-ups screen.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment8;
import edu.misania.tachl.mobileCMS.models.Item;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom tools with little of their own: plan summary, share, tutorial, and any other item. */
@RunWith(RobolectricTestRunner.class)
public class SmallToolsTest extends SeedUserTestBase {

    @Test
    public void planSummaryLoadsTheTaskList() throws Exception {
        // The view is taken right after opening, and the wait then polls until the task list
        // becomes visible.
        View taskList = ((MyPlanHomeControlFragment) open(335)).getView().findViewById(R.id.taskListLayout);
        waitFor(() -> taskList.getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareOpensTheChooserWithTheAppsTextAndLink() throws Exception {
        // No tap is made: opening the item by itself starts the chooser, so the next started
        // activity read below is that chooser.
        open(351);
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Bounce Back Now", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the string resource followed directly by the store link and two
        // newlines, with nothing between them.
        assertEquals(host.getString(R.string.share_app_text)
                        + "https://play.google.com/store/apps/details?id=edu.misania.bouncebacknowSp\n\n",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tutorialsPagesShowTextAndTheLastExitsToTheCheckUps() throws Exception {
        TutorialFragment tutorial = (TutorialFragment) open(262);
        ViewPager pager = tutorial.getView().findViewById(R.id.pager);
        // The adapter and the dot indicator must agree on eight pages.
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(8, ((TabLayout) tutorial.getView().findViewById(R.id.tabDots)).getTabCount());

        for (int page = 0; page < 8; page++) {
            // Moving without smooth scrolling and then flushing pending transactions makes the
            // page's fragment exist before it is looked up by tag.
            pager.setCurrentItem(page, false);
            tutorial.getChildFragmentManager().executePendingTransactions();
            // This is the tag format FragmentPagerAdapter gives its pages: the prefix, the pager's
            // id and the page position.
            Fragment shown = tutorial.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
            assertTrue("page " + (page + 1), showsText(shown.getView()));
        }
        TutorialFragment8 last = null;
        // Scans every child fragment; if no TutorialFragment8 were found, last would stay null and
        // the click below would throw.
        for (Fragment page : tutorial.getChildFragmentManager().getFragments()) {
            if (page instanceof TutorialFragment8) {
                last = (TutorialFragment8) page;
            }
        }
        last.getView().findViewById(R.id.exitBtn).performClick();
        waitFor(() -> checkUps(tutorial) != null);
        // The check-ups screen opened by the exit button carries item 243.
        assertEquals(243, checkUps(tutorial).getItem().getItemId());
        // the tutorial and its page both answer the reply: check-ups opens once, over the tutorial
        assertEquals(1, tutorial.getChildFragmentManager().getBackStackEntryCount());
        for (Fragment page : tutorial.getChildFragmentManager().getFragments()) {
            // Each child is either the check-ups screen itself or holds none below it, so
            // check-ups was not also pushed inside a page.
            assertTrue(page instanceof CheckUpsFragment || checkUps(page) == null);
        }
    }

    /** A custom item the app has no tool for (one a later server adds): CustomApp hosts the sample. */
    @Test
    public void anItemWithNoToolOfItsOwnShowsTheSample() throws Exception {
        // Item 322 is loaded and its private ItemId field changed in place through reflection to
        // 9999, so open receives an item whose id matches no tool.
        Item item = item(322);
        Field id = Item.class.getDeclaredField("ItemId");
        id.setAccessible(true);
        id.set(item, 9999);
        assertEquals(9999, ((SampleFragment) open(item)).getItem().getItemId());
        // The host activity must be the wrapper activity, and the screen must reach the resumed
        // state.
        assertTrue(host instanceof CustomItemWrapperActivity);
        assertTrue(screen().isResumed());
    }

    /** Whether the view is or holds a text other than a button's. */
    private static boolean showsText(View view) {
        // The loop runs only for ViewGroups; the first child subtree that shows text ends the
        // search with true.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        // A leaf, or a group with no text below it, counts only when it is a non-button TextView
        // with at least one character, so a page holding only a button's label fails.
        return view instanceof TextView && !(view instanceof Button) && ((TextView) view).length() > 0;
    }

    /** The check-ups screen opened from the tutorial, wherever it was pushed. */
    private static CheckUpsFragment checkUps(Fragment host) {
        // Flushing pending transactions first lets a screen just committed by the exit click
        // appear in getFragments.
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof CheckUpsFragment) {
                return (CheckUpsFragment) fragment;
            }
            // Depth-first: each child is tested itself, then its own children, and the first match
            // at any depth wins; null means none in the whole tree.
            CheckUpsFragment inner = checkUps(fragment);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
