/*
 * A check-ups screen: a ViewPager holds one CheckUpsChartFragment per category, with dot tabs and
 * header text that changes with the page. Two buttons request fixed items through the item service
 * and show a loading overlay. The overlay is hidden again when the NavigateToItem result for this
 * item arrives, and a non-null item is then navigated to. init runs in onActivityCreated because
 * it reads views through getView(). setTheme runs after init because it needs the button and item
 * that init sets.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Scores;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class CheckUpsFragment extends ItemFragment {

    /**
     * The fragment's own item, cast from getItem(). Its id filters incoming ItemEvents and it is
     * passed as the calling item on every request.
     */
    CustomItem customItem;
    /**
     * Shared with the child chart fragments through getCustomService().
     */
    CustomService customService;

    TextView header;
    TabLayout tabLayout;
    Button startCheckUpButton;
    RelativeLayout checkUpLayout;
    ViewPager viewPager;
    Scores scores;
    SectionsPagerAdapter sectionsPagerAdapter;
    ImageView infoButton;

    boolean chartsSetUp;

    public static CheckUpsFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        CheckUpsFragment checkUpsFragment = new CheckUpsFragment();
        checkUpsFragment.setArguments(args);
        return checkUpsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_check_ups, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init(){
        customItem = (CustomItem) getItem();

        // Created before setUpCharts, so the chart fragments find it when they resume and request
        // scores.
        customService = new CustomService(getContext(), getAppSettings());

        startCheckUpButton = getView().findViewById(R.id.startCheckUpButton);

        viewPager = getView().findViewById(R.id.pager);

        header = getView().findViewById(R.id.headerText);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String text = "";

                // Pages 0 to 3 each get their own header string. Any other position clears the
                // header.
                if(position == 0){
                    text = getString(R.string.check_ups_page1_text);
                } else if(position == 1){
                    text = getString(R.string.check_ups_page2_text);
                } else if(position == 2){
                    text = getString(R.string.check_ups_page3_text);
                } else if(position == 3){
                    text = getString(R.string.check_ups_page4_text);
                } else {
                    text = "";
                }

                header.setText(text);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout = getView().findViewById(R.id.tabDots);

        checkUpLayout = getView().findViewById(R.id.checkUpLayout);

        // The overlay covers checkUpLayout and is shown by each button click until onGetItem turns
        // it off.
        addLoadingOverlay(checkUpLayout);

        infoButton = getView().findViewById(R.id.infoBtn);

        // Icons
        Utils.tintIcon(infoButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue));

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation navigation = new Navigation();
                // The navigation type id differs between this button (4) and the start button (1).
                // Both use transition type 1 and NavigateToItem, so onGetItem handles both
                // replies.
                navigation.setNavigationTypeId(4);
                navigation.setTransitionTypeId(1);
                // Requests item 352 with this item as the caller, so the reply passes the id check
                // in onGetItem.
                getItemService().getItem(352, ItemReceiptAction.NavigateToItem, navigation, customItem);
                showLoadingOverlay(true);
            }
        });

        startCheckUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation navigation = new Navigation();
                navigation.setNavigationTypeId(1);
                navigation.setTransitionTypeId(1);
                // Requests item 244, the same way as the info button.
                getItemService().getItem(244, ItemReceiptAction.NavigateToItem, navigation, customItem);
                showLoadingOverlay(true);
            }
        });

        setUpCharts();
    }

    private void setUpCharts(){
        chartsSetUp = true;

        // The child fragment manager makes each chart a child of this fragment, which
        // CheckUpsChartFragment needs for its getParentFragment() casts.
        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);
        // The boolean asks TabLayout to follow adapter changes, so one dot is shown per page, four
        // in total.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    private void setTheme(){
        startCheckUpButton.setBackgroundResource(R.drawable.rounded_button);
        // The cast relies on R.drawable.rounded_button being a shape drawable. Another drawable
        // type would fail here.
        GradientDrawable drawable = (GradientDrawable) startCheckUpButton.getBackground();
        drawable.setColor(Color.parseColor("#eceff1"));
        // Stroke width is 3 pixels, and the border matches the text color.
        drawable.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        startCheckUpButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // A null font id, or one Font.fromId does not recognise, leaves the button's default
        // typeface.
        if(customItem.getBodyFontId() != null){
            Font font = Font.fromId(customItem.getBodyFontId());

            if(font != null){
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                startCheckUpButton.setTypeface(typeface);
            }
        }
    }

    public CustomService getCustomService(){
        return customService;
    }

    @Subscribe
    public void onGetItem(ItemEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId()) {
            // Only NavigateToItem replies are handled. The overlay is hidden even when the
            // returned item is null, so a failed lookup does not leave it on screen.
            if (event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
                showLoadingOverlay(false);

                if(event.getItem() != null) {
                    navigateToItem(event.getItem());
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when a child fragment was popped. With an empty child back stack it returns
        // false, so the activity handles Back itself.
        return getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * Supplies the four chart pages. Fragments are created only when the pager first needs each
     * page.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        final int PAGE_COUNT = 4; // Charts for: Distress, Anxiety, Mood, Sleep

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page positions 0 to 3 become category ids 1 to 4, matching the cases in
            // CheckUpsChartFragment.
            return CheckUpsChartFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }
}
