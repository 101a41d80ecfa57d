/*
 * Shows a second sleep learning page, with one styled body text and back and next buttons leading
 * to neighbouring items. Each resume, and each WakeTimeSubmissionEvent for this item, requests a
 * sleep plan update behind a loading overlay; onGetSleepPlan stores the plan, makes mainLayout
 * visible and hides the overlay. Button taps request items tagged NavigateToItem, and onGetItem
 * navigates to the returned item. A non-empty SleepSummaryEvent puts a SleepSummaryFragment into
 * sleepLayout on the child back stack, which onBackPressed pops before anything else. Events whose
 * calling item differs from customItem are ignored throughout.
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

public class SleepLearnFragment2 extends ItemFragment implements View.OnClickListener {
    private CustomItem customItem;
    private TextView text1;
    private RelativeLayout sleepLayout;
    private ImageView backButton, nextButton;
    private ScrollView mainLayout;
    private TimePickerDialog timePickerDialog;
    /**
     * Holds the most recent plan received by onGetSleepPlan and is replaced by each later reply.
     */
    private SleepPlan sleepPlan;
    private CustomService customService;

    public static SleepLearnFragment2 newInstance(Item item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);

        SleepLearnFragment2 fragment = new SleepLearnFragment2();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_sleep_learn_2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setTheme();
    }

    /**
     * Must run before setTheme, which styles text1 looked up here.
     */
    private void init() {
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

        mainLayout = getView().findViewById(R.id.mainLayout);
        sleepLayout = getView().findViewById(R.id.sleepLayout);
        // The overlay is attached once here, so onResume and refresh can show it.
        addLoadingOverlay(sleepLayout);

        backButton = getView().findViewById(R.id.backBtn);
        nextButton = getView().findViewById(R.id.nextBtn);
        text1 = getView().findViewById(R.id.textView1);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Runs on every resume, so the plan is fetched again whenever the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        customService.getSleepPlanUpdate(customItem);
        showLoadingOverlay(true);
    }

    /**
     * Issues the same request as onResume and is called after a wake time submission for this
     * item.
     */
    public void refresh() {
        customService.getSleepPlanUpdate(customItem);
        showLoadingOverlay(true);
    }


    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent e) {
        // Only replies for this fragment's own item update the stored plan and the layout.
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {
            this.sleepPlan = e.getSleepPlan();
            mainLayout.setVisibility(View.VISIBLE);
            showLoadingOverlay(false);

            DateTimeFormat.forPattern("h:mm a");

            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent e) {
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {

            // NavigateToItem and SetNextItem replies both hide the overlay and navigate when an
            // item is present; a null item only hides the overlay.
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
     * Properties left null keep whatever the layout defines for text1.
     */
    private void setTheme() {
        if (customItem.getBodyColor() != null) {
            // For example "#0000FF" makes the text blue; an unparseable string makes
            // Color.parseColor throw IllegalArgumentException.
            int color = Color.parseColor(customItem.getBodyColor());

            text1.setTextColor(color);
        }

        if (customItem.getBodyFontSize() != null) {
            // The single-argument setTextSize uses sp, so a size of 16 becomes 16sp.
            text1.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            // A font id unknown to Font.fromId returns null and leaves the typeface unchanged.
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(this.getContext().getAssets(), font.getFontPath());
                text1.setTypeface(typeface);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views other than the two buttons are not handled.
        switch (v.getId()) {
            case R.id.backBtn:

                Navigation prevNav = new Navigation();
                prevNav.setNavigationTypeId(1);
                prevNav.setTransitionTypeId(2);
                // Back and next build the same navigation type id and differ only in the item id
                // and the transition type id.
                getItemService().getItem(337, ItemReceiptAction.NavigateToItem, prevNav, customItem);
                break;
            case R.id.nextBtn:
                Navigation nextNav = new Navigation();
                nextNav.setNavigationTypeId(1);
                nextNav.setTransitionTypeId(1);
                getItemService().getItem(339, ItemReceiptAction.NavigateToItem, nextNav, customItem);
                break;
        }
    }

    @Subscribe
    public void onGetSleepSummary(SleepSummaryEvent e) {
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {
            // Nothing happens when the summary list is null or empty.
            if (e.getSleepSummaries() != null && e.getSleepSummaries().size() > 0) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.sleepLayout, SleepSummaryFragment.newInstance(e.getSleepSummaries(), customItem));
                // Adding to the back stack lets onBackPressed remove the summary and show the
                // previous content again.
                transaction.addToBackStack("trackSleep");
                transaction.commit();
                // Executing at once makes the summary and its back stack entry present before the
                // handler returns.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    @Subscribe
    public void onWakeUpTimeChanged(WakeTimeSubmissionEvent e) {
        // A wake time change for this item reloads the plan and shows the overlay until the reply
        // arrives.
        if (e.getCallingItem().getItemId() == customItem.getItemId()) {
            refresh();
        }
    }

    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }
}
