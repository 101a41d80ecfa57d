/*
 * Progress page hosted by BAProgressActivity, which supplies the item used for styling.
 * onActivityCreated loads the tab titles, binds a pager that can't be swiped to a TabLayout, and
 * swaps each tab for a custom view styled by getTabView. It also styles and fills the description
 * text. The adapter has two pages: daily activities at position 0 and weekly activities at
 * position 1. tabs and customItem must be set before the tab loop, because getTabView reads both.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.ui.ScrollableViewPager;

public class BAActivityProgressFragment extends Fragment {
    private Item customItem;

    private TabLayout tabLayout;
    private ScrollableViewPager viewPager;
    private TextView descriptionText;

    /**
     * Tab titles indexed by tab position.
     */
    private String[] tabs;

    /**
     * Takes no arguments; the item comes from the hosting activity instead.
     */
    public static BAActivityProgressFragment newInstance() {
        Bundle args = new Bundle();
        BAActivityProgressFragment fragment = new BAActivityProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public BAActivityProgressFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_progress_page, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getString needs the attached context, so the titles are loaded here and before any call
        // to getTabView.
        tabs = new String[] { getString(R.string.daily), getString(R.string.weekly), getString(R.string.monthly)};
        viewPager = getView().findViewById(R.id.pager);;
        tabLayout = getView().findViewById(R.id.tabLayout);
        descriptionText = getView().findViewById(R.id.descriptionText);
        // The cast throws ClassCastException when the host is not a BAProgressActivity.
        customItem = ((BAProgressActivity)getActivity()).getItem();

        viewPager.setCanScroll(false); //prevent swipe between tabs
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        viewPager.setAdapter(new ActivityProgressAdapter(getChildFragmentManager()));
        // setupWithViewPager creates one tab per adapter page, so the loop below runs getCount()
        // times.
        tabLayout.setupWithViewPager(viewPager);

        for(int i=0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }

        if (customItem.getBodyColor() != null)
            descriptionText.setTextColor(Color.parseColor(customItem.getBodyColor()));

        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                descriptionText.setTypeface(typeface);
            }
        }

        if (customItem.getBodyFontSize() != null)
            descriptionText.setTextSize(customItem.getBodyFontSize());

        descriptionText.setText(getContext().getString(R.string.activate_progress_completed_activities));
    }


    /**
     * Sets the text, font, size and color for tab titles
     * @param index position of the tab
     * @return tab view object
     */
    public View getTabView(int index) {
        // Inflating with a null parent ignores the layout params declared on the XML root.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tool_tabbar_top_menu_tab, null);

        TextView tv = v.findViewById(R.id.text1);
        // index must be below tabs.length, or this throws ArrayIndexOutOfBoundsException.
        tv.setText(tabs[index]);

        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                tv.setTypeface(typeface);
            }
        }

        if (customItem.getBodyFontSize() != null)
            tv.setTextSize(customItem.getBodyFontSize());

        if (customItem.getBodyColor() != null)
            tv.setTextColor(Color.parseColor(customItem.getBodyColor()));

        return v;
    }

    /**
     * Pager adapter for items displayed underneath header tabs
     */
    private class ActivityProgressAdapter extends FragmentPagerAdapter {

        /**
         * Receives the child fragment manager from onActivityCreated.
         */
        public ActivityProgressAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Positions other than 0 and 1 return null; getCount limits the pager to those two.
            Fragment f = null;

            switch(pos) {
                case 0:
                    f = BADailyActivitiesFragment.newInstance(customItem);
                    break;

                case 1:
                    f = BAWeeklyActivitiesFragment.newInstance(customItem);
                    break;
            }

            return f;
        }

        @Override
        public int getCount() {
            // The page count: daily at position 0 and weekly at position 1.
            return 2;
        }
    }
}
