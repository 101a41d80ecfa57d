/*
 * Shows one sentence with the user's average bedtime from the sleep plan, plus back and next
 * buttons that move to other CMS items. On each resume, and on every wake-time submission for this
 * item, it asks CustomService for the sleep plan and shows the loading overlay. The reply arrives
 * later as a SleepPlanEvent, and onGetSleepPlan either fills the text or switches to the no-data
 * message before hiding the overlay. Button presses request an item from the item service, and the
 * ItemEvent that comes back drives navigation. A non-empty sleep-summary reply swaps a summary
 * child fragment into the sleep layout, and back presses pop that child first.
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

public class SleepLearnFragment3 extends ItemFragment implements View.OnClickListener
{
    /**
     * Created in init and used by onResume and refresh; each call starts an asynchronous request
     * whose result comes back as a SleepPlanEvent rather than a return value.
     */
    private CustomService customService;
    private CustomItem customItem;

    private RelativeLayout sleepLayout;
    private TextView averageBedTimeText, noDataText;
    private TextView text1, text3;
    private ImageView backButton, nextButton;
    private ScrollView mainLayout;

    private TimePickerDialog timePickerDialog;
    /**
     * Holds the last plan received, or null when the service sent none.
     */
    private SleepPlan sleepPlan;

    /**
     * Puts the item in the argument bundle under "item", so it is restored along with the
     * arguments when the framework re-creates the fragment.
     */
    public static SleepLearnFragment3 newInstance(Item item)
    {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        SleepLearnFragment3 fragment = new SleepLearnFragment3();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Passes false for attachToRoot because the fragment manager attaches the returned view to
        // the container itself.
        return inflater.inflate(R.layout.tool_sleep_learn_3, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // init must run before setTheme, since setTheme reads customItem and the text views that
        // init looks up. Both need getView(), which is already set by this point.
        init();
        setTheme();
    }

    private void init()
    {
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());
        mainLayout = getView().findViewById(R.id.mainLayout);
        sleepLayout = getView().findViewById(R.id.sleepLayout);
        // The overlay is attached to sleepLayout; showLoadingOverlay later only toggles it.
        addLoadingOverlay(sleepLayout);

        averageBedTimeText = getView().findViewById(R.id.averageBedTimeText);

        noDataText = getView().findViewById(R.id.noDataText);

        backButton = getView().findViewById(R.id.backBtn);
        nextButton = getView().findViewById(R.id.nextBtn);

        text1 = getView().findViewById(R.id.textView1);
        text3 = getView().findViewById(R.id.textView3);

        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        customService.getSleepPlanUpdate(customItem);
        // The overlay stays up until onGetSleepPlan receives a plan event for this item and hides
        // it.
        showLoadingOverlay(true);
    }

    /**
     * Repeats the onResume request; onWakeUpTimeChanged calls it so the screen reloads after a new
     * wake time is saved.
     */
    public void refresh()
    {
        customService.getSleepPlanUpdate(customItem);
        showLoadingOverlay(true);
    }

    @Subscribe
    public void onGetSleepPlan(SleepPlanEvent e)
    {
        // Plan events for other items are ignored, so only replies to this fragment's own request
        // update the views.
        if(e.getCallingItem().getItemId() == customItem.getItemId())
        {
            sleepPlan = e.getSleepPlan();
            if(sleepPlan == null)
            {
                mainLayout.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
            else
            {
                noDataText.setVisibility(View.GONE);
                mainLayout.setVisibility(View.VISIBLE);
                // The pattern prints 12-hour time without a leading zero on the hour, so 22:05
                // prints as "10:05 PM".
                DateTimeFormatter timeFormat = DateTimeFormat.forPattern("h:mm a");
                // The formatted time fills the placeholder in the string resource.
                averageBedTimeText.setText(String.format(getString(R.string.sleep_learn3_text), timeFormat.print(sleepPlan.getAverageSleepStartTime())));
                sleepPlan.getUserWakeUpTime();
            }
            // Runs for both the null and non-null plan, so the overlay is cleared either way.
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent e)
    {
        if(e.getCallingItem().getItemId() == customItem.getItemId())
        {
            // NavigateToItem and SetNextItem are handled the same way: hide the overlay, then
            // navigate only if an item came back. A null item leaves the user on this screen with
            // the overlay hidden.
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
        // Each style is applied only when the item sets it. noDataText gets the size and font but
        // keeps its layout color. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        if(customItem.getBodyColor() != null)
        {
            int color = Color.parseColor(customItem.getBodyColor());
            text1.setTextColor(color);
            averageBedTimeText.setTextColor(color);
            text3.setTextColor(color);
        }

        if(customItem.getBodyFontSize() != null)
        {
            // TextView.setTextSize(float) reads the value as scaled pixels (sp).
            averageBedTimeText.setTextSize(customItem.getBodyFontSize());
            noDataText.setTextSize(customItem.getBodyFontSize());
            text1.setTextSize(customItem.getBodyFontSize());
            text3.setTextSize(customItem.getBodyFontSize());
        }

        if(customItem.getBodyFontId() != null)
        {
            Font font = Font.fromId(customItem.getBodyFontId());

            // An id that Font.fromId cannot resolve gives null, which leaves the default typeface
            // in place.
            if(font != null)
            {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                averageBedTimeText.setTypeface(tf);
                text1.setTypeface(tf);
                text3.setTypeface(tf);
                noDataText.setTypeface(tf);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.backBtn:
                Navigation prevNav = new Navigation();
                prevNav.setNavigationTypeId(1);
                prevNav.setTransitionTypeId(2);
                // The request names this item as caller, so the resulting ItemEvent passes the id
                // check in onGetItem, which then navigates.
                getItemService().getItem(338, ItemReceiptAction.NavigateToItem, prevNav, customItem);
                break;
            case R.id.nextBtn:
                Navigation nextNav = new Navigation();
                nextNav.setNavigationTypeId(1);
                nextNav.setTransitionTypeId(1);
                getItemService().getItem(271, ItemReceiptAction.NavigateToItem, nextNav, customItem);
                break;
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
                // The "trackSleep" back-stack entry is what onBackPressed pops to return to this
                // view.
                transaction.addToBackStack("trackSleep");
                transaction.commit();
                // Runs the commit right away instead of on a later main-thread pass, so the
                // summary is in place before this handler returns.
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
        // Pops the top child fragment, such as the summary. It returns false when the child back
        // stack is empty.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
