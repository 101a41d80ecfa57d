package edu.misania.tachl.mobileCMS.tools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeFragment;
import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuFragment;
import edu.misania.tachl.mobileCMS.tools.menu.TabBarMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabNavigationTest extends SeedUserTestBase {

    @Test
    public void movesBetweenTabsIntoAnItemAndBack() throws Exception {
        // The start screen asks for the root item (GET api/Item/Next) and opens it.
        TabBarMenuFragment home = (TabBarMenuFragment) openRoot();

        // The root is a tab bar; its first tab, a list menu, loads on its own.
        waitFor(() -> tabFragment(home, ListMenuFragment.class) != null);
        ListMenuFragment copingTools = tabFragment(home, ListMenuFragment.class);
        assertEquals("Coping tools", host.getSupportActionBar().getTitle().toString());

        // The second tab is a tab bar of its own; its first tab is the My Plan home item (228).
        TabLayout mainTabBar = home.getView().findViewById(R.id.tabBar);
        mainTabBar.getTabAt(1).select();
        waitFor(() -> tabFragment(home, TabBarMenuFragment.class) != null
                && tabFragment(tabFragment(home, TabBarMenuFragment.class), MyPlanHomeFragment.class) != null);
        TabBarMenuFragment myPlan = tabFragment(home, TabBarMenuFragment.class);
        ItemFragment planHome = tabFragment(myPlan, MyPlanHomeFragment.class);
        assertEquals(228, planHome.getItem().getItemId());
        assertFalse(copingTools.isItemVisible());
        assertTrue(planHome.isItemVisible());
        assertEquals("My Plan", host.getSupportActionBar().getTitle().toString());
        // The two tab bars sit where the My Plan home screen looks for them.
        View view = planHome.getView();
        RelativeLayout threeUp = (RelativeLayout) view.getParent().getParent().getParent();
        RelativeLayout sixUp = (RelativeLayout) threeUp.getParent().getParent().getParent();
        assertSame(myPlan.getView().findViewById(R.id.tabBar), threeUp.getChildAt(0));
        assertSame(mainTabBar, sixUp.getChildAt(1));

        // Back on the first tab, a row opens a content item on top of the list; back closes it.
        mainTabBar.getTabAt(0).select();
        assertFalse(planHome.isItemVisible());
        assertEquals("Coping tools", host.getSupportActionBar().getTitle().toString());
        clickRow(copingTools, "Sleep tips");
        waitFor(() -> pushedContent(copingTools) != null);
        assertEquals("Sleep tips", host.getSupportActionBar().getTitle().toString());
        // Another tab and back: the title is that of the item on top.
        mainTabBar.getTabAt(1).select();
        assertEquals("My Plan", host.getSupportActionBar().getTitle().toString());
        mainTabBar.getTabAt(0).select();
        assertEquals("Sleep tips", host.getSupportActionBar().getTitle().toString());

        assertFalse(copingTools.isItemVisible());
        host.onBackPressed();
        assertEquals(null, pushedContent(copingTools));
        assertTrue(copingTools.isItemVisible());
        assertEquals("Coping tools", host.getSupportActionBar().getTitle().toString());
    }

    private static <T extends Fragment> T tabFragment(Fragment menu, Class<T> type) {
        for (Fragment fragment : menu.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && !fragment.isHidden()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static ContentFragment pushedContent(Fragment host) {
        host.getChildFragmentManager().executePendingTransactions();
        for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ContentFragment) {
                return (ContentFragment) fragment;
            }
        }
        return null;
    }

    private static void clickRow(Fragment listMenu, String text) {
        RecyclerView list = listMenu.getView().findViewById(R.id.menuList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), text) != null) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
