package edu.misania.bouncebacknowSp.tools.custom.write;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.WritingScheduleEvent;
import edu.misania.bouncebacknowSp.events.WritingSchedulesEvent;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.components.SimpleScheduleFragment;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.models.Schedule;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

/**
 * A fragment for the schedule writing activity
 */
public class ScheduleWritingFragment extends ItemFragment {
    private RelativeLayout scheduleWritingLayout;
    private TextView descriptionText;
    private Button submitButton;

    private CustomItem customItem;
    private CustomService customService;
    private SimpleScheduleFragment simpleScheduleFragment;

    /**
     * Creates a new instance of a ScheduleWritingFragment given an Item
     *
     * @param item the menu item
     * @return a new instance of ScheduleWritingFragment
     */
    public static ScheduleWritingFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        ScheduleWritingFragment fragment = new ScheduleWritingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_schedule_writing, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());

        // Set up views
        scheduleWritingLayout = getView().findViewById(R.id.scheduleWritingLayout);
        descriptionText = getView().findViewById(R.id.descriptionText);
        submitButton = getView().findViewById(R.id.submitBtn);
        addLoadingOverlay(scheduleWritingLayout);

        // Requesting schedule, and showing it if it already exists
        if (savedInstanceState == null) {
            customService.getWritingSchedules(customItem);
            showLoadingOverlay(true);
        } else {

            // After a restore the child FragmentManager has already re-added the schedule
            // fragment, so it is reused and only restyled. If it was never added, the fetch is
            // repeated.
            if (getChildFragmentManager().findFragmentById(R.id.scheduleLayout) != null) {
                simpleScheduleFragment = (SimpleScheduleFragment)getChildFragmentManager().findFragmentById(R.id.scheduleLayout);
                setScheduleTheme();
                submitButton.setVisibility(View.VISIBLE);
            } else {
                customService.getWritingSchedules(customItem);
                showLoadingOverlay(true);
            }
        }

        // Setting up the button
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // simpleScheduleFragment is assigned on every path in this class that makes this
                // button visible.
                Schedule schedule = simpleScheduleFragment.getSchedule();
                // The name is overwritten on each submit, whatever name the fetched schedule
                // carried.
                schedule.setName("Writing");

                // Only if the schedule is valid do we run it through the POST API
                if (schedule.isValid()) {
                    customService.postWritingSchedule(schedule, customItem);
                    showLoadingOverlay(true);
                }
            }
        });

        setTheme();
    }

    /**
     * Sets the styling for the description and button
     */
    private void setTheme() {


        // Outline clipping exists only from API 21. Older devices skip it and draw the rounded
        // background unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            submitButton.setClipToOutline(true);
        }

        // Set the button styles
        GradientDrawable buttonShape =  (GradientDrawable)ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int backgroundColor = Color.parseColor("#eceff1");
        buttonShape.setColor(backgroundColor);
        buttonShape.setStroke(3, color);
        // The ripple is the primary colour at alpha 100 of 255, about 39% opaque.
        int rippleColor = Color.argb(100, Color.red(color), Color.green(color), Color.blue(color));
        submitButton.setBackground(Utils.getAdaptiveRippleDrawable(backgroundColor, rippleColor, buttonShape));

        // Each body attribute is applied only when the item sets it; otherwise the layout defaults
        // stay. An unknown font id gives a null Font and is skipped.
        if (customItem.getBodyFontId() != null) {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());
            if (bodyFont != null) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                submitButton.setTypeface(tf);
                descriptionText.setTypeface(tf);
            }
        }

        if (customItem.getBodyFontSize() != null) {
            descriptionText.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a malformed colour string.
            descriptionText.setTextColor(Color.parseColor(customItem.getBodyColor()));
        }
    }

    /**
     * Set the layout with the proper schedule data
     *
     * @param schedule the schedule
     */
    private void setUpSchedule(Schedule schedule) {
        // schedule is null when the API returned no schedules, and it is passed through unchanged.
        simpleScheduleFragment = SimpleScheduleFragment.newInstance(schedule);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // It is added to scheduleLayout, the same container onActivityCreated looks up after a
        // restore.
        transaction.add(R.id.scheduleLayout, simpleScheduleFragment, customItem.getName());
        transaction.commit();

        // commit() is asynchronous, so this styling is set on the fragment object before its view
        // necessarily exists.
        setScheduleTheme();

        submitButton.setVisibility(View.VISIBLE);
        showLoadingOverlay(false);
    }

    /**
     * Sets the styling for the rows in the schedule
     */
    private void setScheduleTheme() {
        if (customItem.getBodyColor() != null) {
            simpleScheduleFragment.setTextColor(Color.parseColor(customItem.getBodyColor()));
        }

        if (customItem.getBodyFontId() != null) {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());
            if (bodyFont != null) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                simpleScheduleFragment.setTextTypeface(tf);
            }
        }

        if (customItem.getBodyFontSize() != null) {
            simpleScheduleFragment.setTextSize(customItem.getBodyFontSize());
        }
    }

    /**
     * When the schedules are received from the API
     *
     * @param writingSchedulesEvent the schedule event
     */
    @Subscribe
    public void onGetWritingSchedules(WritingSchedulesEvent writingSchedulesEvent) {

        // Ensure the correct item received it
        if (writingSchedulesEvent.getCallingItem().getItemId() == customItem.getItemId()) {

            // If we have a schedule, we start setting it up
            if (writingSchedulesEvent.getSchedules() != null && writingSchedulesEvent.getSchedules().size() != 0) {
                // Only the first schedule is used. A null or empty list sets up with null.
                Schedule schedule = writingSchedulesEvent.getSchedules().get(0);
                setUpSchedule(schedule);
            } else {
                setUpSchedule(null);
            }
        }
    }

    /**
     * When the schedule is submitted, we request the next item to navigate to
     *
     * @param writingScheduleEvent the writing event
     */
    @Subscribe
    public void onScheduleSubmission(WritingScheduleEvent writingScheduleEvent) {

        // Ensure the correct item caught the schedule
        if (writingScheduleEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            // The form keeps the saved schedule's id, so a second save updates that schedule.
            simpleScheduleFragment.getSchedule().setScheduleId(writingScheduleEvent.getSchedule().getScheduleId());

            // Initialize the navigation model
            Navigation navigation = new Navigation();
            // The fetched item comes back as an ItemEvent, and onGetItem navigates to it.
            navigation.setNavigationTypeId(1);
            navigation.setTransitionTypeId(1);
            int scheduleNavigationItem = 175;
            getItemService().getItem(scheduleNavigationItem, ItemReceiptAction.NavigateToItem, navigation, customItem);
        }
    }

    /**
     * Once we have navigated to a new item, we call navigateToItem
     * This pushes the new item onto the current fragment
     *
     * @param event the item event
     */
    @Subscribe
    public void onGetItem(ItemEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            Item item = event.getItem();
            // The overlay is cleared even when no item came back. Navigation happens only for a
            // non-null item.
            showLoadingOverlay(false);
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only if a child back stack entry was popped; otherwise the host handles
        // back.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
