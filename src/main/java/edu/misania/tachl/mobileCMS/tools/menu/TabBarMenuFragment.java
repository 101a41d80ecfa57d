package edu.misania.tachl.mobileCMS.tools.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.tabs.TabLayout;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Menu;
import edu.misania.tachl.mobileCMS.models.MenuItem;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * A menu shown as a tab bar (TemplateId 2): one tab per menu item, each holding the screen of the
 * item it targets in a frame of its own, from the first time it is selected on. Only the selected
 * tab's frame shows. The tab bar sits at
 * the bottom, or at the top when the menu is itself in a tab of another tab-bar menu.
 */
public class TabBarMenuFragment extends ItemFragment {
    private Menu menu;
    private TabLayout tabBar;
    private FrameLayout tabContent;
    private final List<FrameLayout> tabFrames = new ArrayList<>();

    public static TabBarMenuFragment newInstance(Menu menu) {
        Bundle args = new Bundle();
        args.putSerializable("item", menu);
        TabBarMenuFragment fragment = new TabBarMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getParentFragment() instanceof TabBarMenuFragment) {
            return inflater.inflate(R.layout.tool_tabbar_top_menu, container, false);
        }
        return inflater.inflate(R.layout.tool_tabbar_menu, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menu = (Menu) getItem();
        tabBar = getView().findViewById(R.id.tabBar);
        tabContent = getView().findViewById(R.id.tabContent);
        addLoadingOverlay((RelativeLayout) getView());

        for (MenuItem menuItem : menu.getItems()) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tool_tabbar_top_menu_tab, tabBar, false);
            ((TextView) tabView.findViewById(R.id.text1)).setText(menuItem.getItemText());
            tabBar.addTab(tabBar.newTab().setCustomView(tabView), false);

            FrameLayout frame = new FrameLayout(getContext());
            frame.setId(View.generateViewId());
            frame.setVisibility(View.GONE);
            tabContent.addView(frame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabFrames.add(frame);
        }

        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabBar.getTabAt(0).select();
    }

    /**
     * Shows the tab's frame and hides the others' screens, which are paused until shown again and
     * then resumed; the screen that comes into view is told through show(). A tab's item is asked
     * for the first time the tab is selected, and onGetItem puts its screen in the tab.
     */
    private void showTab(int position) {
        if (getTabFragment(position) == null) {
            getItemService().getItem(menu.getItems().get(position).getTargetItemId(), null, null, menu);
            showLoadingOverlay(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < tabFrames.size(); i++) {
            tabFrames.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
            Fragment fragment = getChildFragmentManager().findFragmentById(tabFrames.get(i).getId());
            if (fragment != null) {
                if (i == position) {
                    ft.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                } else {
                    ft.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                }
            }
        }
        ft.commitNow();

        ItemFragment current = getTabFragment(position);
        if (current != null && isItemVisible()) {
            current.show();
        }
    }

    private ItemFragment getTabFragment(int position) {
        Fragment fragment = getChildFragmentManager().findFragmentById(tabFrames.get(position).getId());
        return fragment instanceof ItemFragment ? (ItemFragment) fragment : null;
    }

    @Override
    public void show() {
        super.show();
        ItemFragment current = getTabFragment(tabBar.getSelectedTabPosition());
        if (current != null) {
            current.show();
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        if (event.getCallingItem().getItemId() == menu.getItemId() && event.getItem() != null) {
            List<MenuItem> menuItems = menu.getItems();
            for (int i = 0; i < menuItems.size(); i++) {
                if (menuItems.get(i).getTargetItemId() == event.getItem().getItemId()
                        && getChildFragmentManager().findFragmentById(tabFrames.get(i).getId()) == null) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ItemFragment fragment = NavigationHelper.getItemFragment(getActivity(), event.getItem());
                    ft.add(tabFrames.get(i).getId(), fragment, event.getItem().getName());
                    if (i != tabBar.getSelectedTabPosition()) {
                        ft.hide(fragment);
                    }
                    ft.commitNow();
                }
            }
            showLoadingOverlay(false);
        }
    }

    /**
     * The selected tab's screen is the item on top; nothing is pushed onto the tab bar itself.
     */
    @Override
    public ItemFragment getTopItem() {
        ItemFragment current = getTabFragment(tabBar.getSelectedTabPosition());
        return current != null ? current.getTopItem() : this;
    }

    /**
     * Back comes here once the selected tab's items declined it: nothing is left to go back to.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
