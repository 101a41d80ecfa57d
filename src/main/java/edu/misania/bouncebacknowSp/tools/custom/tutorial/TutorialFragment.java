/*
 * Hosts an eight-page swipeable tutorial for a CMS item, with a TabLayout acting as page-position
 * dots. onActivityCreated reads the fragment's item as a CustomItem, attaches a TutorialAdapter to
 * the ViewPager and links the tabs to it. It then adds a loading overlay to the root layout. Each
 * page is a separate TutorialFragmentN built with that same CustomItem in its arguments. An
 * EventBus subscriber hides the overlay and navigates to the returned item when a matching item
 * event arrives.
 */
package edu.misania.bouncebacknowSp.tools.custom.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class TutorialFragment extends ItemFragment {

    private CustomItem customItem;
    private ViewPager viewPager;
    private RelativeLayout tutorialLayout;
    private TabLayout tabLayout;
    private SectionsPagerAdapter sectionsPagerAdapter;

    public static TutorialFragment newInstance(Item item) {
        Bundle args = new Bundle();
        // Stored under the "item" key, the same key each tutorial page's newInstance uses.
        args.putSerializable("item", item);

        TutorialFragment fragment = new TutorialFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Called once the view exists, since it looks up the pager, the tabs and the layout
        // through getView().
        init();

        setTheme();
    }

    private void init() {
        // The cast requires getItem() to return a CustomItem, or it throws ClassCastException; the
        // adapter and onGetItem both read this field.
        customItem = (CustomItem)getItem();

        viewPager = getView().findViewById(R.id.pager);

        tabLayout = getView().findViewById(R.id.tabDots);

        // The adapter is built on the child fragment manager, so the pages are nested inside this
        // fragment.
        viewPager.setAdapter(new TutorialAdapter());
        // Runs after setAdapter, because setupWithViewPager creates one tab per adapter page,
        // which gives eight dots.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
        }


        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        // The overlay is attached to the tutorial layout, and onGetItem hides it.
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {

    }

    @Override
    public boolean onBackPressed() {
        // Pops the child back stack at once. Returns true only when an entry was popped, so false
        // leaves the back press to the caller.
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // check if this is the event for this fragment call
        if (event.getCallingItem().getItemId() == customItem.getItemId()
                && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            // Reached only for NavigateToItem events whose calling item id equals this fragment's
            // item id; all other events are ignored.
            Item item = event.getItem();

            // Hidden before the null check, so the overlay also clears when the event carries no
            // item.
            showLoadingOverlay(false);

            if (item != null) {
                navigateToItem(item);
            }
            return;
        }
    }

    /**
     * Page factory for the ViewPager: it builds a new page fragment for positions 0 to 7, each
     * bound to customItem.
     */
    private class TutorialAdapter extends FragmentPagerAdapter {

        public TutorialAdapter() {
            super(getChildFragmentManager());
        }


        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0: {
                    return TutorialFragment1.newInstance(customItem);
                }
                case 1: {
                    return TutorialFragment2.newInstance(customItem);
                }
                case 2: {
                    return TutorialFragment3.newInstance(customItem);
                }
                case 3: {
                    return TutorialFragment4.newInstance(customItem);
                }
                case 4: {
                    return TutorialFragment5.newInstance(customItem);
                }
                case 5: {
                    return TutorialFragment6.newInstance(customItem);
                }
                case 6: {
                    return TutorialFragment7.newInstance(customItem);
                }
                case 7: {
                    return TutorialFragment8.newInstance(customItem);
                }
                // The pager only asks for positions below getCount's 8, so this branch is not
                // reached through it.
                default: {
                    return null;
                }
            }
        }

        @Override
        public int getCount() {
            // Show 8 total pages.
            return 8;
        }

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        /**
         * Matches the eight page classes that getItem can return.
         */
        final int PAGE_COUNT = 8;

        /** Constructor of the class */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /** This method will be invoked when a page is requested to create */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    // These pages are created with no-argument constructors, so unlike the pages
                    // from TutorialAdapter they receive no item in their arguments.
                    return new TutorialFragment1();
                }
                case 1: {
                    return new TutorialFragment2();
                }
                case 2: {
                    return new TutorialFragment3();
                }
                case 3: {
                    return new TutorialFragment4();
                }
                case 4: {
                    return new TutorialFragment5();
                }
                case 5: {
                    return new TutorialFragment6();
                }
                case 6: {
                    return new TutorialFragment7();
                }
                case 7: {
                    return new TutorialFragment8();
                }
                default: {
                    return null;
                }
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }
}
