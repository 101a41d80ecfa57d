/*
 * Shows a sleep-quality screen that, on each resume, requests the user's sleep plan from
 * CustomService and fills text1 with the plan's average sleep end time once the matching
 * SleepPlanEvent arrives. Unlike a layout that hides itself on empty data, this one always makes
 * the main layout visible and simply leaves text1 untouched when no plan is returned. The back and
 * next buttons request fixed item ids, and the ItemEvent reply performs the navigation. Sleep
 * summaries open in a child fragment that the back press removes first.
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

public class SleepQualityFragment2 extends ItemFragment implements View.OnClickListener
{
    private RelativeLayout sleepLayout;
    private CustomItem customItem;
    private CustomService customService;
    private SleepPlan sleepPlan;
    private TimePickerDialog timePickerDialog;
    private ScrollView mainLayout;
    private ImageView backButton, nextButton;
    private TextView text1;



    public SleepQualityFragment2()
    {

    }

    /**
     * Puts the item in the argument Bundle under "item"; the empty constructor above is what the
     * framework uses when it recreates the fragment.
     */
    public static SleepQualityFragment2 newInstance(Item item)
    {

        Bundle args = new Bundle();
        args.putSerializable("item", item);
        SleepQualityFragment2 fragment = new SleepQualityFragment2();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tool_sleep_quality_2, container, false);
    }

    /**
     * The views and customItem must be set by init before setTheme styles text1, and before
     * onResume first uses customService.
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
        // Fails with ClassCastException unless the item passed to newInstance is a CustomItem.
        customItem = (CustomItem) getItem();

        customService = new CustomService(getContext(), getAppSettings());


        mainLayout = getView().findViewById(R.id.mainLayout);


        sleepLayout = getView().findViewById(R.id.sleepLayout);
        // The overlay is attached once; onResume, refresh and the event handlers only toggle it.
        addLoadingOverlay(sleepLayout);



        backButton = getView().findViewById(R.id.backBtn);
        nextButton = getView().findViewById(R.id.nextBtn);

        text1 = getView().findViewById(R.id.textView1);


        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

    }


    /**
     * Each resume re-requests the plan and raises the overlay until the reply comes in.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        customService.getSleepPlanUpdate(customItem);

        showLoadingOverlay(true);
    }

    /**
     * Same request as onResume; it is triggered from onWakeUpTimeChanged.
     */
    public void refresh()
    {
        customService.getSleepPlanUpdate(customItem);

        showLoadingOverlay(true);
    }

    /**
     * Events raised for another item's request are skipped by comparing item ids.
     */
    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent event)
    {
        if (event.getCallingItem().getItemId() == customItem.getItemId())
        {

            sleepPlan = event.getSleepPlan();

               // Made visible whether or not a plan arrived; with no plan, text1 keeps the text
               // its layout gave it.
               mainLayout.setVisibility(View.VISIBLE);

               showLoadingOverlay(false);

                DateTimeFormatter timeFormat = DateTimeFormat.forPattern("h:mm a");

                // The plan only exists once it has been loaded, so the text is filled in here
                if (sleepPlan != null)
                {
                    // With "h:mm a", an average end time of 06:45 prints as "6:45 AM", so text1
                    // reads the first resource, then "6:45 AM", then the second resource.
                    text1.setText(getString(R.string.sleep_quality2_text1)
                            + timeFormat.print(sleepPlan.getAverageSleepEndTime())
                            + getString(R.string.sleep_quality2_text2));
                }


            showLoadingOverlay(false);

        }
    }


    /**
     * NavigateToItem and SetNextItem replies are treated the same: the overlay is cleared, then
     * navigation happens only when an item was returned.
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
     * Applies optional body color, size and font to text1, skipping any null setting. An
     * unparsable color string makes Color.parseColor throw IllegalArgumentException, and an
     * unknown font id keeps the current typeface.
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
     * Requests item 360 for back and 364 for next. Only the transition type differs between the
     * two, 2 versus 1, and the result is handled asynchronously in onGetItem.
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
                getItemService().getItem(360, ItemReceiptAction.NavigateToItem, backNav, customItem);

                break;

            case R.id.nextBtn:
                Navigation nextNav = new Navigation();
                nextNav.setNavigationTypeId(1);
                nextNav.setTransitionTypeId(1);
                getItemService().getItem(364, ItemReceiptAction.NavigateToItem, nextNav, customItem);
                break;


        }
    }

    /**
     * Only a non-empty summary list for this item swaps a SleepSummaryFragment into sleepLayout.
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

                // The named back stack entry lets onBackPressed pop the summary and return to this
                // screen.
                transaction.addToBackStack("trackSleep");

                transaction.commit();

                // Applies the transaction synchronously instead of leaving it queued on the main
                // thread.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * A wake time submitted for this item reloads the plan so the shown time reflects it.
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
     * Pops the child stack immediately; it returns false when nothing was there to pop, so the
     * back press is left to the caller.
     */
    @Override
    public boolean onBackPressed()
    {
        return getChildFragmentManager().popBackStackImmediate();
    }


}
