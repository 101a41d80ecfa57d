/*
 * Lets the user schedule an activity inside a parent BehavioralActivationFragment, which supplies
 * the activity lists and the item and receives every save. Optional arguments pick an existing
 * activity by index into the scheduled activities, and a schedule by index within that activity.
 * With no activity, a spinner over the user's activities appears instead of the name. With an
 * existing schedule, the rating section is hidden. A child SimpleScheduleFragment edits the
 * schedule. Submit saves three ratings for a new schedule only, then always saves the schedule
 * under the activity's ID and asks the parent to go back.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.ActivityRating;
import edu.misania.tachl.mobileCMS.components.SimpleScheduleFragment;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Schedule;
import edu.misania.tachl.mobileCMS.utils.DateUtils;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Schedule activity custom tool.
 */
public class BAScheduleActivityFragment extends Fragment implements BAFragment {

    /**
     * Returned by getHeaderTitle for the toolbar.
     */
    private static final String TITLE = "Schedule Activity";


    private Item customItem;


    private TextView activityName;
    private Spinner activitySpinner;
    private LinearLayout ratings;
    private TextView enjoymentText;
    private TextView importanceText;
    private TextView difficultyText;
    private TextView ratingsDescription;
    private RatingBar enjoymentRating;
    private RatingBar importanceRating;
    private RatingBar difficultyRating;
    private SimpleScheduleFragment scheduleFragment;
    private Button submitButton;

    /**
     * Null means a new activity or schedule. They are filled from the arguments, or at submit time
     * from the spinner and the schedule child.
     */
    private Activity activity;
    private Schedule schedule;


    public BAScheduleActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment BAScheduleActivityFragment.
     */
    public static BAScheduleActivityFragment newInstance(Integer activityIndex, Integer scheduleIndex) {
        Bundle args = new Bundle();

        // A key is written only when its index is given. When the key is absent, onActivityCreated
        // reads the default -1 and treats the value as missing.
        if (activityIndex != null) {
            args.putInt("activityIndex", activityIndex);
        }

        if (scheduleIndex != null) {
            args.putInt("scheduleIndex", scheduleIndex);
        }

        BAScheduleActivityFragment fragment = new BAScheduleActivityFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_ba_schedule_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // get arguments
        if (getArguments().getInt("activityIndex", -1) != -1) {
            // The index goes into getScheduledActivities, not getUserActivities. An index out of
            // range throws from List.get.
            this.activity = getBAFragment().getScheduledActivities().get(getArguments().getInt("activityIndex"));
            if (getArguments().getInt("scheduleIndex", -1) != -1) {
                this.schedule = this.activity.getSchedules().get(getArguments().getInt("scheduleIndex"));
            }
        }

        this.customItem = getBAFragment().getItem();

        // get references to the UI elements
        submitButton = getView().findViewById(R.id.submitBtn);
        activityName = getView().findViewById(R.id.activityName);
        activitySpinner = getView().findViewById(R.id.activitySpinner);
        enjoymentText = getView().findViewById(R.id.enjoymentText);
        importanceText = getView().findViewById(R.id.importanceText);
        difficultyText = getView().findViewById(R.id.difficultyText);
        ratingsDescription = getView().findViewById(R.id.ratingsDescription);
        enjoymentRating = getView().findViewById(R.id.enjoymentRating);
        importanceRating = getView().findViewById(R.id.importanceRating);
        difficultyRating = getView().findViewById(R.id.difficultyRating);
        ratings = getView().findViewById(R.id.ratings);

        // create the schedule fragment with the initial schedule
        if (savedInstanceState == null) {
            // Receives the existing schedule, or null when a new one is being created.
            scheduleFragment = SimpleScheduleFragment.newInstance(schedule);
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.scheduleLayout, scheduleFragment, customItem.getName());
            transaction.commit();
        }
        else {
            scheduleFragment = (SimpleScheduleFragment) getChildFragmentManager().findFragmentById(R.id.scheduleLayout);
        }

        if (activity != null) {
            activityName.setText(activity.getName());
        }
        else {
            activityName.setVisibility(View.GONE);
            activitySpinner.setVisibility(View.VISIBLE);
            activitySpinner.setAdapter(new ActivityAdapter());
        }

        // Ratings are collected only when a new schedule is created, which matches the branch at
        // submit.
        if (schedule != null) {
            ratings.setVisibility(View.GONE);
        }

        submitButton = getView().findViewById(R.id.submitBtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (activity == null) {
                    // Spinner positions match indexes in getUserActivities() because
                    // ActivityAdapter reads the same list. With no activity to pick, submit does
                    // nothing.
                    if (activitySpinner.getSelectedItemPosition() == Spinner.INVALID_POSITION) {
                        return;
                    }
                    activity = getBAFragment().getUserActivities().get(activitySpinner.getSelectedItemPosition());
                }

                // A new schedule takes the activity's name. Its three ratings are saved before the
                // schedule itself.
                if (schedule == null) {
                    // create the new schedule
                    schedule = scheduleFragment.getSchedule();
                    schedule.setName(activity.getName());

                    // create the new activity ratings
                    List<ActivityRating> ratings = new ArrayList<>();

                    ActivityRating enjoyment = new ActivityRating();
                    enjoyment.setActivityId(activity.getActivityId());
                    // Category IDs 1, 2 and 3 are enjoyment, importance and difficulty, in that
                    // order.
                    enjoyment.setCategoryId(1);
                    // The cast drops any fraction of the RatingBar value, so 3.5 stars is stored
                    // as 3.
                    enjoyment.setRating((int) enjoymentRating.getRating());
                    enjoyment.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                    enjoyment.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                    enjoyment.setRatingDateCTZ(TimeZone.getDefault().getID());

                    ActivityRating importance = new ActivityRating();
                    importance.setActivityId(activity.getActivityId());
                    importance.setCategoryId(2);
                    importance.setRating((int) importanceRating.getRating());
                    importance.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                    importance.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                    importance.setRatingDateCTZ(TimeZone.getDefault().getID());

                    ActivityRating difficulty = new ActivityRating();
                    difficulty.setActivityId(activity.getActivityId());
                    difficulty.setCategoryId(3);
                    difficulty.setRating((int) difficultyRating.getRating());
                    difficulty.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                    difficulty.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                    difficulty.setRatingDateCTZ(TimeZone.getDefault().getID());

                    ratings.add(enjoyment);
                    ratings.add(importance);
                    ratings.add(difficulty);

                    getBAFragment().saveActivityRatings(ratings);
                }
                else {
                    // get the updated schedule
                    schedule = scheduleFragment.getSchedule();
                }

                // The schedule is saved first, and then the parent's back handling closes this
                // screen.
                getBAFragment().saveActivitySchedule(activity.getActivityId(), schedule);
                getBAFragment().onBackPressed();
            }
        });

        // set the theme colors, fonts, and text sizes
        setTheme();
    }

    /**
     * Sets the theme colors, fonts, and text sizes.
     */
    private void setTheme() {
        // set a rounded border for the submit button
        GradientDrawable back = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        back.setColor(Color.parseColor("#eceff1"));
        back.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // setClipToOutline exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            submitButton.setClipToOutline(true);
        }
        submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // This replaces the plain rounded background set up above with a drawable from Utils. It
        // is built from the same fill, the primary color at alpha 100 out of 255, and the rounded
        // shape.
        submitButton.setBackground(Utils.getAdaptiveRippleDrawable(Color.parseColor("#eceff1"), ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorPrimary), 100), back));

        // check for a body color
        if (customItem.getBodyColor() != null)  {
            int bodyColor = Color.parseColor(customItem.getBodyColor());
            // Theme values are passed on to the schedule child as well, so scheduleFragment must
            // be assigned before setTheme runs.
            scheduleFragment.setTextColor(bodyColor);
            activityName.setTextColor(bodyColor);
            ratingsDescription.setTextColor(bodyColor);
        }

        // check for a body font
        if (customItem.getBodyFontId() != null) {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());

            // make sure the font is not null
            if (bodyFont != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                scheduleFragment.setTextTypeface(typeface);
                enjoymentText.setTypeface(typeface);
                importanceText.setTypeface(typeface);
                difficultyText.setTypeface(typeface);
                ratingsDescription.setTypeface(typeface);
                // The activity name uses the body font in bold, while the other labels use it as
                // is.
                activityName.setTypeface(typeface, Typeface.BOLD);
            }
        }

        // check for a body font size
        if (customItem.getBodyFontSize() != null)  {
            // The schedule child gets the font size with its fraction intact, while the labels
            // below get it truncated to an int.
            scheduleFragment.setTextSize(customItem.getBodyFontSize());
            enjoymentText.setTextSize(customItem.getBodyFontSize().intValue());
            importanceText.setTextSize(customItem.getBodyFontSize().intValue());
            difficultyText.setTextSize(customItem.getBodyFontSize().intValue());
            activityName.setTextSize(customItem.getBodyFontSize().intValue());
            ratingsDescription.setTextSize(customItem.getBodyFontSize().intValue());
        }
    }

    /**
     * Gets a reference to the parent BehavioralActivationFragment.
     *
     * @return The parent BehavioralActivationFragment.
     */
    public BehavioralActivationFragment getBAFragment() {
        // Throws ClassCastException if the parent is any other kind of fragment, because every
        // lookup and save in this fragment goes through it.
        return (BehavioralActivationFragment) getParentFragment();
    }

    /**
     * Gets the text title for the toolbar.
     *
     * @return The text title.
     */
    @Override
    public String getHeaderTitle() {
        return TITLE;
    }


    /**
     * A custom adapter class to display the activities in a spinner.
     */
    private class ActivityAdapter extends BaseAdapter {

        /**
         * Reads the parent's user activity list on every call and keeps no copy, so spinner
         * positions match getUserActivities indexes at submit time.
         */
        public ActivityAdapter() {
            super();
        }

        @Override
        public int getCount() {
            return getBAFragment().getUserActivities().size();
        }

        @Override
        public Object getItem(int position) {
            return getBAFragment().getUserActivities().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row ID is the activity's own ID, not its position.
            return getBAFragment().getUserActivities().get(position).getActivityId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // A fresh row is inflated on every call and convertView is never reused, so each row
            // gets the theme applied from scratch.
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView text = view.findViewById(android.R.id.text1);

            text.setText(getBAFragment().getUserActivities().get(position).getName());

            // check for a body color
            if (customItem.getBodyColor() != null) {
                text.setTextColor(Color.parseColor(customItem.getBodyColor()));
            }

            // check for a body font size
            if (customItem.getBodyFontSize() != null)  {
                text.setTextSize(customItem.getBodyFontSize().intValue());
            }

            // check for a body font
            if (customItem.getBodyFontId() != null) {
                Font bodyFont = Font.fromId(customItem.getBodyFontId());

                // make sure the font is not null
                if (bodyFont != null) {
                    // The typeface is loaded from assets again for each row that is built.
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                    text.setTypeface(typeface);
                }
            }

            return view;
        }
    }

}
