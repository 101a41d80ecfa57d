/*
 * Shows a sleep-quality screen whose text1 holds fixed resource text set once in init. On each
 * resume it requests the user's sleep plan from CustomService; the matching SleepPlanEvent then
 * switches between the main layout, when a plan exists, and noDataText, when it does not. The back
 * and next buttons request fixed item ids, and the ItemEvent reply carries out the navigation. A
 * SleepSummaryEvent places a SleepSummaryFragment in a child container, which the back press pops
 * before anything else.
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

public class SleepQualityFragment3 extends ItemFragment implements View.OnClickListener
{
    private RelativeLayout sleepLayout;
    private CustomItem customItem;
    private CustomService customService;
    private SleepPlan sleepPlan;
    private TimePickerDialog timePickerDialog;
    private ScrollView mainLayout;
    private ImageView backButton, nextButton;

    /**
     * noDataText takes the place of mainLayout whenever a reply carries no plan.
     */
    private TextView text1, noDataText;






    public SleepQualityFragment3()
    {

    }

    /**
     * Saves the item as the "item" argument; the framework recreates the fragment through the
     * empty public constructor and keeps these arguments.
     */
    public static SleepQualityFragment3 newInstance(Item item)
    {

        Bundle args = new Bundle();
        args.putSerializable("item", item);
        SleepQualityFragment3 fragment = new SleepQualityFragment3();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tool_sleep_quality_3, container, false);
    }

    /**
     * init has to finish before setTheme, which reads customItem, text1 and noDataText; both run
     * before onResume issues the first request.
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
        // A non-CustomItem passed to newInstance causes ClassCastException here.
        customItem = (CustomItem) getItem();

        customService = new CustomService(getContext(), getAppSettings());


        mainLayout = getView().findViewById(R.id.mainLayout);


        sleepLayout = getView().findViewById(R.id.sleepLayout);
        addLoadingOverlay(sleepLayout);


        noDataText = getView().findViewById(R.id.noDataText);

        DateTimeFormat.forPattern("h:mm a");



        backButton = getView().findViewById(R.id.backBtn);
        nextButton = getView().findViewById(R.id.nextBtn);

        text1 = getView().findViewById(R.id.textView1);
        // Written once here; later plan replies only change visibility and never rewrite this
        // text.
        text1.setText(R.string.sleep_quality3_text1);



        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }


    /**
     * Requests the plan again on every resume and shows the overlay until onGetSleepPlan answers.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        customService.getSleepPlanUpdate(customItem);

        showLoadingOverlay(true);
    }

    /**
     * Same request as onResume, triggered by onWakeUpTimeChanged after a wake time is submitted.
     */
    public void refresh()
    {
        customService.getSleepPlanUpdate(customItem);

        showLoadingOverlay(true);
    }

    /**
     * Replies that name a different calling item are ignored, so only this screen's request is
     * acted on.
     */
    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent event)
    {
        if (event.getCallingItem().getItemId() == customItem.getItemId())
        {
            sleepPlan = event.getSleepPlan();

            if (sleepPlan == null)
            {
                // After each reply, exactly one of mainLayout and noDataText is visible.
                mainLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            else
            {
                noDataText.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);


                DateTimeFormat.forPattern("h:mm a");



                sleepPlan.getUserWakeUpTime();



            }

            // Runs for both outcomes, so the overlay never stays up after a reply for this item.
            showLoadingOverlay(false);

        }
    }


    /**
     * Both receipt actions clear the overlay and navigate only when a non-null item is returned;
     * otherwise the screen stays as it is.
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
     * Color applies only to text1, while size and typeface go to both text1 and noDataText. Null
     * settings are skipped, Color.parseColor throws IllegalArgumentException on an unparsable
     * string, and an unmapped font id keeps the current typeface.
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
            noDataText.setTextSize(customItem.getBodyFontSize());
            text1.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyFontId() != null)
        {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());

            if (bodyFont != null)
            {
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());

                text1.setTypeface(typeFace);
                noDataText.setTypeface(typeFace);
            }
        }
    }

    /**
     * Back requests item 361 and next requests item 271, with transition types 2 and 1
     * respectively. The reply comes back through onGetItem.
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
                getItemService().getItem(361, ItemReceiptAction.NavigateToItem, backNav, customItem);

                break;

            case R.id.nextBtn:
                Navigation nextNav = new Navigation();
                nextNav.setNavigationTypeId(1);
                nextNav.setTransitionTypeId(1);
                getItemService().getItem(271, ItemReceiptAction.NavigateToItem, nextNav, customItem);
                break;


        }
    }

    /**
     * A null or empty list does nothing; otherwise the summary fragment replaces the child
     * fragment held in sleepLayout.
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

                // The entry is what onBackPressed later pops to bring this screen's content back.
                transaction.addToBackStack("trackSleep");

                transaction.commit();

                // Executes the queued replace at once, so the summary is attached before the
                // handler returns.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * Reloads the plan when a wake time is submitted for this item.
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
     * Returns whether a child entry was popped; false leaves the back press to the caller.
     */
    @Override
    public boolean onBackPressed()
    {
        return getChildFragmentManager().popBackStackImmediate();
    }


}
