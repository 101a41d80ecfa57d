/*
 * Shows the user's sleep plan: average bed and wake times, hours in bed and asleep, sleep quality,
 * a suggested bed and wake time, and a recommendation line. The recommendation is chosen from the
 * quality score and from the whole days since the plan's recorded date. The plan is requested from
 * CustomService on resume and after each wake-time submission, and it arrives as a SleepPlanEvent
 * that onGetSleepPlan renders before hiding the loading overlay. onGetSleepPlan stores sleepPlan
 * and daysSinceInitialAssessment, and onClick reads both when the recommendation is tapped; that
 * text's click listener is attached only once a non-null plan has arrived. The track button
 * requests sleep summaries, and a non-empty reply opens a summary child fragment. The record
 * button opens a record child fragment, and the info, learn and tips buttons request CMS items
 * whose ItemEvent replies drive navigation.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.Days;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Events are matched to this fragment by comparing the calling item's id with customItem's id, so
 * replies meant for other items are skipped.
 */
public class SleepPlanFragment extends ItemFragment implements View.OnClickListener
{
    private CustomService customService;
    private CustomItem customItem;

    private RelativeLayout sleepLayout;
    private TextView averageBedTimeText, averageWakeTimeText, averageHoursInBedText, averageHoursSleepingText, noDataText;
    private TextView sleepQualityText, targetSleepQualityText, lowSleepQualityText, suggestedBedTimeText, suggestedWakeTimeText;
    private Button learnButton, recordButton, trackButton, tipsButton;
    private ImageView infoButton;
    private ScrollView mainLayout;

    private TimePickerDialog timePickerDialog;
    /**
     * Last plan received; null when the service sent none. onClick reads it when the
     * recommendation text is tapped.
     */
    private SleepPlan sleepPlan;

    /**
     * Set on each non-null plan; both the recommendation text and the tap routing in onClick
     * branch on it, at the 7-day mark.
     */
    private int daysSinceInitialAssessment;
    private LocalDateTime now;

    /**
     * Puts the item in the argument bundle under "item", so it is restored along with the
     * arguments when the framework re-creates the fragment.
     */
    public static SleepPlanFragment newInstance(Item item)
    {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        SleepPlanFragment fragment = new SleepPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        return inflater.inflate(R.layout.tool_sleep_plan_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // init must run before setTheme, since setTheme reads customItem and the views that init
        // looks up.
        init();
        setTheme();
    }

    private void init()
    {
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());
        mainLayout = getView().findViewById(R.id.mainLayout);
        sleepLayout = getView().findViewById(R.id.sleepLayout);
        // The overlay is attached to sleepLayout, so child fragments swapped into that container
        // sit in the same area it covers.
        addLoadingOverlay(sleepLayout);

        averageBedTimeText = getView().findViewById(R.id.averageBedTimeText);
        averageWakeTimeText = getView().findViewById(R.id.averageWakeTimeText);
        averageHoursInBedText = getView().findViewById(R.id.averageHoursInBedText);
        averageHoursSleepingText = getView().findViewById(R.id.averageHoursSleepingText);
        sleepQualityText = getView().findViewById(R.id.sleepQualityText);
        targetSleepQualityText = getView().findViewById(R.id.targetSleepQualityText);
        lowSleepQualityText = getView().findViewById(R.id.lowSleepQualityText);
        suggestedBedTimeText = getView().findViewById(R.id.suggestedBedTimeText);
        suggestedWakeTimeText = getView().findViewById(R.id.suggestedWakeTimeText);

        noDataText = getView().findViewById(R.id.noDataText);

        infoButton = getView().findViewById(R.id.infoBtn);
        learnButton = getView().findViewById(R.id.learnBtn);
        recordButton = getView().findViewById(R.id.recordBtn);
        trackButton = getView().findViewById(R.id.trackBtn);
        tipsButton = getView().findViewById(R.id.tipsBtn);

        infoButton.setOnClickListener(this);
        learnButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        trackButton.setOnClickListener(this);
        tipsButton.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        customService.getSleepPlanUpdate(customItem);
        // The overlay stays up until a plan event for this item reaches onGetSleepPlan.
        showLoadingOverlay(true);
    }

    /**
     * Same request as onResume; onWakeUpTimeChanged calls it so a newly saved wake time shows
     * without leaving the screen.
     */
    public void refresh()
    {
        customService.getSleepPlanUpdate(customItem);
        showLoadingOverlay(true);
    }

    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent e)
    {
        if(e.getCallingItem().getItemId() == customItem.getItemId())
        {
            sleepPlan = e.getSleepPlan();
            // A null plan hides the main content and shows the no-data text instead; sleepPlan is
            // still overwritten with null.
            if(sleepPlan == null)
            {
                mainLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            else
            {
                noDataText.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                // The pattern prints 12-hour time without a leading zero on the hour, for example
                // 22:05 as "10:05 PM".
                DateTimeFormatter timeFormat = DateTimeFormat.forPattern("h:mm a");
                // Counts whole days, to the moment this plan arrived, and drops part days, so 6 days
                // and 23 hours counts as 6. A recorded date after now gives a negative count, which
                // lands in the under-7 branches.
                now = LocalDateTime.now();
                daysSinceInitialAssessment = Days.daysBetween(sleepPlan.getRecordedDate(), now).getDays();
                averageBedTimeText.setText(String.format(getString(R.string.sleep_plan_avg_bed_time), timeFormat.print(sleepPlan.getAverageSleepStartTime())));
                averageWakeTimeText.setText(String.format(getString(R.string.sleep_plan_avg_wake_time), timeFormat.print(sleepPlan.getAverageSleepEndTime())));
                averageHoursInBedText.setText(String.format(getString(R.string.sleep_plan_avg_hours_in_bed), sleepPlan.getAverageBedHours()));
                averageHoursSleepingText.setText(String.format(getString(R.string.sleep_plan_avg_hours_sleeping), sleepPlan.getAverageSleepHours()));
                sleepQualityText.setText(String.format(getString(R.string.sleep_plan_quality), sleepPlan.getSleepQuality()));
                targetSleepQualityText.setText(R.string.sleep_plan_quality_target);
                suggestedBedTimeText.setText(String.format(getString(R.string.sleep_plan_suggested_bed_time), timeFormat.print(sleepPlan.getSuggestedBedtime())));
                // A wake time the user has set replaces the suggested one; otherwise the plan's
                // suggestion is shown. Both use the same string resource.
                if(sleepPlan.getUserWakeUpTime() == null)
                {
                    suggestedWakeTimeText.setText(String.format(getString(R.string.sleep_plan_suggested_wake_time), timeFormat.print(sleepPlan.getSuggestedWakeUpTime())));
                }
                else
                {
                    suggestedWakeTimeText.setText(String.format(getString(R.string.sleep_plan_suggested_wake_time), timeFormat.print(sleepPlan.getUserWakeUpTime())));
                }
                // The recommendation is made visible and clickable on every non-null plan, and its
                // taps go to onClick.
                lowSleepQualityText.setVisibility(View.VISIBLE);
                lowSleepQualityText.setClickable(true);
                lowSleepQualityText.setOnClickListener(this);
                Log.d("DAYSSINCE", String.valueOf(daysSinceInitialAssessment));
                // The branches are tried in order. Quality 80 on day 3 gives rec1, and quality 88
                // on day 3 gives rec4. Quality 95 on day 10 gives rec5; the >90 test comes before
                // the >=85 test, otherwise it would get rec6. Quality 90 or 88 on day 10 gives
                // rec6, and anything below 85 on day 7 or later falls to rec7. A score of exactly
                // 85 counts as the higher band.
                if (sleepPlan.getSleepQuality() < 85 && daysSinceInitialAssessment < 7) {
                    // Builds rec1 from pieces: the average bedtime and average wake time are
                    // inserted between string resources with spaces, and rec3 follows the wake
                    // time with no space.
                    lowSleepQualityText.setText(getString(R.string.sleep_plan_rec1) + " " + timeFormat.print(sleepPlan.getAverageSleepStartTime()) + " " +
                            getString(R.string.sleep_plan_rec2) + " " + timeFormat.print(sleepPlan.getAverageSleepEndTime()) + getString(R.string.sleep_plan_rec3));
                }
                else if (sleepPlan.getSleepQuality() >= 85 && daysSinceInitialAssessment < 7){
                    lowSleepQualityText.setText(R.string.sleep_plan_rec4);
                }
                else if (sleepPlan.getSleepQuality() > 90 && daysSinceInitialAssessment >= 7){
                    lowSleepQualityText.setText(R.string.sleep_plan_rec5);
                }
                else if (sleepPlan.getSleepQuality() >= 85 && daysSinceInitialAssessment >= 7){
                    lowSleepQualityText.setText(R.string.sleep_plan_rec6);
                }
                else{
                    lowSleepQualityText.setText(R.string.sleep_plan_rec7);
                }
            }
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent e)
    {
        if(e.getCallingItem().getItemId() == customItem.getItemId())
        {
            if(e.getItemReceiptAction() == ItemReceiptAction.NavigateToItem)
            {
                Item nextItem = e.getItem();

                showLoadingOverlay(false);

                if(nextItem != null)
                    navigateToItem(nextItem);
            }
            else if(e.getItemReceiptAction() == ItemReceiptAction.SetNextItem)
            {
                Item nextItem = e.getItem();

                showLoadingOverlay(false);

                if(nextItem != null)
                    navigateToItem(nextItem);
            }
        }
    }

    private void setTheme()
    {
        // The info icon is always tinted with the app's primary color, whatever the item's theme
        // settings.
        Utils.tintIcon(infoButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // The body color goes to the eight data lines only; lowSleepQualityText, noDataText and
        // the buttons keep their layout colors.
        if(customItem.getBodyColor() != null)
        {
            int color = Color.parseColor(customItem.getBodyColor());
            averageBedTimeText.setTextColor(color);
            averageWakeTimeText.setTextColor(color);
            averageHoursInBedText.setTextColor(color);
            averageHoursSleepingText.setTextColor(color);
            sleepQualityText.setTextColor(color);
            targetSleepQualityText.setTextColor(color);
            suggestedBedTimeText.setTextColor(color);
            suggestedWakeTimeText.setTextColor(color);
        }

        // The size goes to every text view and to the four text buttons, in scaled pixels; the
        // info button is an image and has no text size.
        if(customItem.getBodyFontSize() != null)
        {
            averageBedTimeText.setTextSize(customItem.getBodyFontSize());
            averageWakeTimeText.setTextSize(customItem.getBodyFontSize());
            averageHoursInBedText.setTextSize(customItem.getBodyFontSize());
            averageHoursSleepingText.setTextSize(customItem.getBodyFontSize());
            sleepQualityText.setTextSize(customItem.getBodyFontSize());
            lowSleepQualityText.setTextSize(customItem.getBodyFontSize());
            targetSleepQualityText.setTextSize(customItem.getBodyFontSize());
            suggestedBedTimeText.setTextSize(customItem.getBodyFontSize());
            suggestedWakeTimeText.setTextSize(customItem.getBodyFontSize());
            noDataText.setTextSize(customItem.getBodyFontSize());

            learnButton.setTextSize(customItem.getBodyFontSize());
            recordButton.setTextSize(customItem.getBodyFontSize());
            trackButton.setTextSize(customItem.getBodyFontSize());
            tipsButton.setTextSize(customItem.getBodyFontSize());
        }

        if(customItem.getBodyFontId() != null)
        {
            Font font = Font.fromId(customItem.getBodyFontId());

            // An id that Font.fromId cannot resolve gives null, which leaves every view on its
            // default typeface.
            if(font != null)
            {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                averageBedTimeText.setTypeface(tf);
                averageWakeTimeText.setTypeface(tf);
                averageHoursInBedText.setTypeface(tf);
                averageHoursSleepingText.setTypeface(tf);
                sleepQualityText.setTypeface(tf);
                lowSleepQualityText.setTypeface(tf);
                targetSleepQualityText.setTypeface(tf);
                suggestedBedTimeText.setTypeface(tf);
                suggestedWakeTimeText.setTypeface(tf);
                noDataText.setTypeface(tf);
                learnButton.setTypeface(tf);
                recordButton.setTypeface(tf);
                trackButton.setTypeface(tf);
                tipsButton.setTypeface(tf);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.trackBtn:
                // The reply arrives as a SleepSummaryEvent; onGetSleepSummary opens the summary
                // only when the list is non-empty.
                customService.getSleepSummary(customItem);
                break;
            case R.id.infoBtn:
                Navigation infoNav = new Navigation();
                infoNav.setNavigationTypeId(4);
                infoNav.setTransitionTypeId(1);
                // The request names this item as caller, so onGetItem accepts the reply and
                // navigates. The same applies to the learn and tips requests.
                getItemService().getItem(295, ItemReceiptAction.NavigateToItem, infoNav, customItem);
                break;
            case R.id.learnBtn:
                Navigation learnNav = new Navigation();
                learnNav.setNavigationTypeId(1);
                learnNav.setTransitionTypeId(1);
                getItemService().getItem(337, ItemReceiptAction.NavigateToItem, learnNav, customItem);
                break;
            case R.id.recordBtn:
                getChildFragmentManager().beginTransaction();
                SleepRecordFragment.newInstance(customItem);
                // Swaps the record fragment into sleepLayout under the "recordSleep" back-stack
                // entry. Running the pending transactions straight away shows it before this click
                // returns.
                FragmentTransaction itemFragTransaction = getChildFragmentManager().beginTransaction();
                itemFragTransaction.replace(R.id.sleepLayout, SleepRecordFragment.newInstance(customItem));
                itemFragTransaction.addToBackStack("recordSleep");
                itemFragTransaction.commit();
                getChildFragmentManager().executePendingTransactions();
                break;
            case R.id.tipsBtn:
                Navigation tipsNav = new Navigation();
                tipsNav.setNavigationTypeId(1);
                tipsNav.setTransitionTypeId(1);
                getItemService().getItem(346, ItemReceiptAction.NavigateToItem, tipsNav, customItem);
                break;
            // Tapping the recommendation routes by quality and days. Quality 85 or above opens
            // item 346, the same item as the tips button. Below 85 on day 7 or later opens item
            // 360. Below 85 before day 7 does nothing, for example quality 80 on day 3.
            case R.id.lowSleepQualityText:
                Navigation recommendationNav = new Navigation();
                recommendationNav.setNavigationTypeId(1);
                recommendationNav.setTransitionTypeId(1);
                if (sleepPlan.getSleepQuality() >= 85){
                    getItemService().getItem(346, ItemReceiptAction.NavigateToItem, recommendationNav, customItem);
                }
                else if ( sleepPlan.getSleepQuality() < 85 && daysSinceInitialAssessment >= 7){
                    getItemService().getItem(360, ItemReceiptAction.NavigateToItem, recommendationNav, customItem);
                }
        }
    }

    @Subscribe
    public void onGetSleepSummary(SleepSummaryEvent e)
    {
        if(e.getCallingItem().getItemId() == customItem.getItemId())
        {
            // A null or empty summary list leaves the screen unchanged.
            if(e.getSleepSummaries() != null && e.getSleepSummaries().size() > 0)
            {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.sleepLayout, SleepSummaryFragment.newInstance(e.getSleepSummaries(), customItem));
                // The "trackSleep" back-stack entry is what onBackPressed pops to return to the
                // plan.
                transaction.addToBackStack("trackSleep");
                transaction.commit();
                // Runs the commit immediately instead of on a later main-thread pass, so the
                // summary is showing before this handler returns.
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    @Subscribe
    public void onWakeUpTimeChanged(WakeTimeSubmissionEvent e)
    {
        if(e.getCallingItem().getItemId() == customItem.getItemId())
        {
            refresh();
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Pops the top child fragment, such as the record or summary screen. It returns false when
        // the child back stack is empty.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
