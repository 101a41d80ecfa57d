/*
 * Shows one screen of a sleep-quality sequence built on ItemFragment. Each time it resumes it asks
 * CustomService for the user's sleep plan. When the matching SleepPlanEvent arrives, it writes a
 * sentence into text1 quoting the plan's average sleep start and end times, or hides the main
 * layout if no plan came back. The back and next buttons request fixed item ids, and the ItemEvent
 * reply drives navigation. A SleepSummaryEvent pushes a SleepSummaryFragment into a child
 * container, which the back press pops first.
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
import org.joda.time.format.DateTimeFormatter;

public class SleepQualityFragment1 extends ItemFragment implements View.OnClickListener
{
    private RelativeLayout sleepLayout;
    private CustomItem customItem;
    private CustomService customService;
    private SleepPlan sleepPlan;
    private TimePickerDialog timePickerDialog;
    private ScrollView mainLayout;
    private ImageView backButton, nextButton;

    private TextView text1;






    /**
     * Public no-argument constructor, which the fragment framework needs in order to recreate the
     * fragment; build instances with newInstance.
     */
    public SleepQualityFragment1()
    {

    }

    /**
     * Stores the item in the argument Bundle under "item", so it is kept when the fragment is
     * recreated.
     */
    public static SleepQualityFragment1 newInstance(Item item)
    {

        Bundle args = new Bundle();
        args.putSerializable("item", item);
        SleepQualityFragment1 fragment = new SleepQualityFragment1();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tool_sleep_quality_1, container, false);
    }

    /**
     * init must run before setTheme, which reads customItem and text1. Both run here, after the
     * view exists and before onResume sends the first request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        init();

        setTheme();
    }

    private void init()
    {
        // Throws ClassCastException if the item given to newInstance is not a CustomItem.
        customItem = (CustomItem) getItem();

        customService = new CustomService(getContext(), getAppSettings());


        mainLayout = getView().findViewById(R.id.mainLayout);


        sleepLayout = getView().findViewById(R.id.sleepLayout);
        addLoadingOverlay(sleepLayout);



        backButton = getView().findViewById(R.id.backBtn);
        nextButton = getView().findViewById(R.id.nextBtn);

        text1 = getView().findViewById(R.id.textView1);


        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }


    /**
     * Reloads the plan each time the screen returns to the foreground; the overlay stays up until
     * onGetSleepPlan clears it.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        customService.getSleepPlanUpdate(customItem);

        showLoadingOverlay(true);
    }

    public void refresh()
    {
        customService.getSleepPlanUpdate(customItem);

        showLoadingOverlay(true);
    }

    /**
     * Replies for other items are ignored, because the calling item is what ties a reply to the
     * screen that sent the request.
     */
    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent event)
    {
        if (event.getCallingItem().getItemId() == customItem.getItemId())
        {
            sleepPlan = event.getSleepPlan();

            if (sleepPlan == null)
            {
                mainLayout.setVisibility(View.GONE);
            }
            else
            {
                mainLayout.setVisibility(View.VISIBLE);


                // Gives a 12-hour clock with an AM/PM marker, so a start of 23:15 prints as "11:15
                // PM" and an end of 07:05 as "7:05 AM". The sentence is text1 + start + text2 +
                // end + text3.
                DateTimeFormatter timeFormat = DateTimeFormat.forPattern("h:mm a");


                text1.setText(getString(R.string.sleep_quality1_text1)
                        + timeFormat.print(sleepPlan.getAverageSleepStartTime())
                        + getString(R.string.sleep_quality1_text2)
                        + timeFormat.print(sleepPlan.getAverageSleepEndTime())
                        + getString(R.string.sleep_quality1_text3));

                sleepPlan.getUserWakeUpTime();

            }

            // Cleared in both branches, so a reply with no plan still ends the loading state.
            showLoadingOverlay(false);

        }
    }


    /**
     * Both receipt actions are handled alike: the overlay is cleared and, if an item came back,
     * the screen navigates to it. A null item leaves the user here.
     */
    @Subscribe
    public void onGetItem(ItemEvent event)
    {
        if (event.getCallingItem().getItemId() == customItem.getItemId())
        {
            if (event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem)
            {
                Item nextItem = event.getItem();

                showLoadingOverlay(false);

                if (nextItem != null)
                    navigateToItem(nextItem);
            }
            else if (event.getItemReceiptAction() == ItemReceiptAction.SetNextItem)
            {
                Item nextItem = event.getItem();

                showLoadingOverlay(false);

                if (nextItem != null)
                    navigateToItem(nextItem);
            }

        }
    }

    /**
     * Each optional body setting is skipped when null, which leaves the layout default in place.
     * Color.parseColor throws IllegalArgumentException for a color string it cannot parse. A font
     * id that Font.fromId does not map keeps the current typeface.
     */
    private void setTheme()
    {

        if (customItem.getBodyColor() != null)
        {
            int bodyColor = Color.parseColor(customItem.getBodyColor());
            text1.setTextColor(bodyColor);

        }

        if (customItem.getBodyFontSize() != null)
        {
            text1.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyFontId() != null)
        {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());

            if (bodyFont != null)
            {
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());

                text1.setTypeface(typeFace);
            }
        }
    }

    /**
     * Back and next request fixed item ids and otherwise differ only in transition type, 2 for
     * back and 1 for next. The reply arrives later through onGetItem.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {


            case R.id.backBtn:
                Navigation backNav = new Navigation();
                backNav.setNavigationTypeId(1);
                backNav.setTransitionTypeId(2);
                getItemService().getItem(271, ItemReceiptAction.NavigateToItem, backNav, customItem);

                break;

            case R.id.nextBtn:
                Navigation nextNav = new Navigation();
                nextNav.setNavigationTypeId(1);
                nextNav.setTransitionTypeId(1);
                getItemService().getItem(361, ItemReceiptAction.NavigateToItem, nextNav, customItem);
                break;


        }
    }

    /**
     * A null or empty summary list leaves the screen unchanged; otherwise a SleepSummaryFragment
     * replaces the child fragment in sleepLayout.
     */
    @Subscribe
    public void onGetSleepSummary(SleepSummaryEvent event)
    {

        if (event.getCallingItem().getItemId() == customItem.getItemId())
        {
            if (event.getSleepSummaries() != null && event.getSleepSummaries().size() > 0)
            {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

                transaction.replace(R.id.sleepLayout,
                        SleepSummaryFragment.newInstance(event.getSleepSummaries(), customItem));

                // This back stack entry is what onBackPressed pops to return to the plan text.
                transaction.addToBackStack("trackSleep");

                transaction.commit();

                // Runs the commit now rather than on a later main-thread pass, so the summary is
                // in place when the handler returns.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * A wake time submitted for this item triggers a reload of the plan.
     */
    @Subscribe
    public void onWakeUpTimeChanged(WakeTimeSubmissionEvent event)
    {
        if (event.getCallingItem().getItemId() == customItem.getItemId())
        {
            refresh();
        }
    }
    /**
     * Returns true when a child entry such as the summary was popped, and false when the child
     * stack was empty, so the caller handles the back press.
     */
    @Override
    public boolean onBackPressed()
    {
        return getChildFragmentManager().popBackStackImmediate();
    }


}
