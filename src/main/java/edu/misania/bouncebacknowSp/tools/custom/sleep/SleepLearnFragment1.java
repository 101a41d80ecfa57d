/*
 * Shows a sleep learning page whose two body texts are styled from the content item and whose
 * buttons step to neighbouring items. On every resume, and again after a WakeTimeSubmissionEvent,
 * it requests a sleep plan update and shows a loading overlay, and onGetSleepPlan makes mainLayout
 * visible and hides the overlay. Back and next taps request items tagged NavigateToItem, and
 * onGetItem navigates to whatever item comes back. A non-empty SleepSummaryEvent places a
 * SleepSummaryFragment in sleepLayout on the child back stack, which onBackPressed pops first.
 * Every handler ignores events whose calling item differs from customItem.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.SleepPlanEvent;
import edu.misania.bouncebacknowSp.events.SleepSummaryEvent;
import edu.misania.bouncebacknowSp.events.WakeTimeSubmissionEvent;
import edu.misania.bouncebacknowSp.models.SleepPlan;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.format.DateTimeFormat;

public class SleepLearnFragment1 extends ItemFragment implements View.OnClickListener {
    private CustomItem customItem;
    private TextView text1, text3;
    private RelativeLayout sleepLayout;
    private ImageView backButton, nextButton;
    private ScrollView mainLayout;
    private TimePickerDialog timePickerDialog;
    private SleepPlan sleepPlan;
    private CustomService customService;

    public static SleepLearnFragment1 newInstance(Item item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        SleepLearnFragment1 fragment = new SleepLearnFragment1();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_sleep_learn_1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setTheme();
    }

    /**
     * Must run before setTheme, because setTheme writes to text1 and text3, which are looked up
     * here.
     */
    private void init() {
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

        mainLayout = getView().findViewById(R.id.mainLayout);
        sleepLayout = getView().findViewById(R.id.sleepLayout);
        // Attaching the overlay here lets onResume, which runs later, show it.
        addLoadingOverlay(sleepLayout);

        backButton = getView().findViewById(R.id.backBtn);
        nextButton = getView().findViewById(R.id.nextBtn);
        text1 = getView().findViewById(R.id.textView1);
        text3 = getView().findViewById(R.id.textView3);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Runs on every resume, not only the first, so the plan is requested again each time the
     * fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        customService.getSleepPlanUpdate(customItem);
        showLoadingOverlay(true);
    }

    /**
     * Same request as onResume, used after a wake time change so the page reloads without waiting
     * for another resume.
     */
    public void refresh() {
        customService.getSleepPlanUpdate(customItem);
        showLoadingOverlay(true);
    }


    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent e) {
        // An event whose calling item id differs from customItem's id, for example 12 against 40,
        // is ignored.
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {
            mainLayout.setVisibility(View.VISIBLE);

            DateTimeFormat.forPattern("h:mm a");

            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent e) {
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {

            // NavigateToItem and SetNextItem are handled the same way; any other action leaves the
            // overlay and screen as they are.
            if (e.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
                Item item = e.getItem();

                showLoadingOverlay(false);
                if (item != null) navigateToItem(item);
            } else if (e.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                Item item = e.getItem();

                showLoadingOverlay(false);
                if (item != null) navigateToItem(item);
            }
        }
    }

    /**
     * Each style property is optional, and a null value leaves the layout's own setting in place.
     */
    private void setTheme() {
        if (customItem.getBodyColor() != null) {
            // A value such as "#FF0000" turns both texts red; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            int color = Color.parseColor(customItem.getBodyColor());

            text1.setTextColor(color);
            text3.setTextColor(color);
        }

        if (customItem.getBodyFontSize() != null) {
            // TextView.setTextSize with a single number uses sp units, so a value of 18 gives 18sp
            // text.
            text1.setTextSize(customItem.getBodyFontSize());
            text3.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            // An id that Font.fromId does not recognise yields null, and the default typeface is
            // kept.
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), font.getFontPath());
                text1.setTypeface(typeface);
                text3.setTypeface(typeface);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons are registered with this listener; any other view id falls through
        // the switch.
        switch (v.getId()) {
            case R.id.backBtn:
                Navigation prevNav = new Navigation();
                prevNav.setNavigationTypeId(1);
                prevNav.setTransitionTypeId(2);
                // The two buttons differ only in the requested item id and the transition type id.
                getItemService().getItem(271, ItemReceiptAction.NavigateToItem, prevNav, customItem);
                break;
            case R.id.nextBtn:
                Navigation nextNav = new Navigation();
                nextNav.setNavigationTypeId(1);
                nextNav.setTransitionTypeId(1);
                getItemService().getItem(338, ItemReceiptAction.NavigateToItem, nextNav, customItem);
                break;
        }
    }

    @Subscribe
    public void onGetSleepSummary(SleepSummaryEvent e) {
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {
            // A null or empty summary list leaves the screen unchanged.
            if (e.getSleepSummaries() != null && e.getSleepSummaries().size() > 0) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.sleepLayout, SleepSummaryFragment.newInstance(e.getSleepSummaries(), customItem));
                // The back stack entry lets onBackPressed remove the summary and show the original
                // content again.
                transaction.addToBackStack("trackSleep");
                transaction.commit();
                // Running the pending transaction now puts the summary in place and records the
                // back stack entry before this handler returns.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    @Subscribe
    public void onWakeUpTimeChanged(WakeTimeSubmissionEvent e) {
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {
            // refresh shows the overlay again until the new plan reply arrives.
            refresh();
        }
    }

    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }
}
