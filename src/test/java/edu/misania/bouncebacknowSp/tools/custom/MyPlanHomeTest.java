package edu.misania.bouncebacknowSp.tools.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.tools.menu.TabBarMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My Plan home (228) in the app's tab bars: Home's second tab is My Plan, whose first tab it is. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanHomeTest extends SeedUserTestBase {
    /** Home's tab bar (found before the nested My Plan tab bar, which has the same id) */
    private TabLayout mainTabBar;

    @Test
    public void showsTheTaskListAndTapsMoveToTheTabs() throws Exception {
        // No check-up yet: the check-up row is due, in red, and leads to the check-ups tab.
        TabBarMenuFragment home = openPlan();
        MyPlanHomeFragment plan = planHome(home);
        TextView checkUps = plan.getView().findViewById(R.id.checkUpsText);
        int red = ContextCompat.getColor(host, R.color.md_red_400);
        assertEquals(host.getString(R.string.my_plan_check_up_due), checkUps.getText().toString());
        assertEquals(red, checkUps.getCurrentTextColor());
        assertEquals(host.getString(R.string.my_plan_2min_check_up), text(plan, R.id.activateText));
        checkUps.performClick();
        assertEquals(2, mainTabBar.getSelectedTabPosition());

        // After a check-up with high scores the tools are recommended and the next check-up is dated.
        takeCheckUp(4);
        home = openPlan();
        plan = planHome(home);
        checkUps = plan.getView().findViewById(R.id.checkUpsText);
        assertTrue(checkUps.getText().toString().startsWith(host.getString(R.string.my_plan_check_up_due_next)));
        assertNotEquals(red, checkUps.getCurrentTextColor());
        assertEquals(host.getString(R.string.my_plan_get_started), text(plan, R.id.writeText));
        plan.getView().findViewById(R.id.activateText).performClick();
        TabBarMenuFragment myPlan = (TabBarMenuFragment) plan.getParentFragment();
        assertEquals(1, ((TabLayout) myPlan.getView().findViewById(R.id.tabBar)).getSelectedTabPosition());
    }

    /** Opens the app's root item and its My Plan tab, and waits for the plan's task list. */
    private TabBarMenuFragment openPlan() throws Exception {
        TabBarMenuFragment home = (TabBarMenuFragment) openRoot();
        waitFor(() -> home.getView() != null);
        mainTabBar = home.getView().findViewById(R.id.tabBar);
        mainTabBar.getTabAt(1).select();
        waitFor(() -> planHome(home) != null
                && planHome(home).getView().findViewById(R.id.taskListLayout).getVisibility() == View.VISIBLE);
        return home;
    }

    private static MyPlanHomeFragment planHome(Fragment home) {
        home.getChildFragmentManager().executePendingTransactions();
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (tab instanceof TabBarMenuFragment && !tab.isHidden()) {
                tab.getChildFragmentManager().executePendingTransactions();
                for (Fragment planTab : tab.getChildFragmentManager().getFragments()) {
                    if (planTab instanceof MyPlanHomeFragment) {
                        return (MyPlanHomeFragment) planTab;
                    }
                }
            }
        }
        return null;
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }
}
