/*
 * Shows one scheduled activity, chosen by its position in the parent fragment's scheduled list,
 * collects enjoyment, importance and difficulty ratings, and saves them as an activity history
 * entry tied to that schedule. newInstance puts the position into the arguments bundle.
 * onActivityCreated reads it back, looks the entry up in the parent BehavioralActivationFragment,
 * binds the views and wires the save button. On save the history goes to the parent, the entry in
 * the parent's list is marked completed, and the parent's back handling closes the screen.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.ActivityHistory;
import edu.misania.bouncebacknowSp.models.ActivityRating;
import edu.misania.bouncebacknowSp.models.ScheduledActivity;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * BA Complete Scheduled Activity Fragment
 * Records the completion of a scheduled activity together with its ratings
 */
public class BACompleteScheduledActivityFragment extends Fragment implements BAFragment
{
    private Item customItem;
    private static final String TITLE = "My Activities";

    /**
     * Position in the parent's scheduled activity list; every lookup here depends on that list
     * keeping the same order while the screen is open.
     */
    private int index;
    /**
     * Looked up once at creation. The ratings take their activity id from it, while the history
     * reads the list at index again.
     */
    private ScheduledActivity scheduledActivity;

    private TextView activityName;
    private TextView enjoymentText;
    private RatingBar enjoymentRating;
    private TextView importanceText;
    private RatingBar importanceRating;
    private TextView difficultyText;
    private RatingBar difficultyRating;
    private Button saveButton;

    /**
     * Creates the Fragment.
     * @return A new instance of BACompleteScheduledActivityFragment.
     */
    public static BACompleteScheduledActivityFragment newInstance(int index)
    {
        Bundle args = new Bundle();
        // Keeping the index in the arguments bundle rather than only in a field lets it survive
        // fragment recreation, because the framework restores that bundle.
        args.putInt("index", index);

        BACompleteScheduledActivityFragment fragment = new BACompleteScheduledActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tool_ba_complete_scheduled_activity, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Arguments are set only by newInstance; a fragment created any other way has none and
        // this line throws.
        index = getArguments().getInt("index");
        customItem = getBAFragment().getItem();
        // An index outside the list's range throws IndexOutOfBoundsException here.
        scheduledActivity = getBAFragment().getScheduledActivities().get(index);

        activityName = getView().findViewById(R.id.activityName);
        enjoymentText = getView().findViewById(R.id.enjoymentText);
        importanceText = getView().findViewById(R.id.importanceText);
        difficultyText = getView().findViewById(R.id.difficultyText);
        enjoymentRating = getView().findViewById(R.id.enjoymentRating);
        importanceRating = getView().findViewById(R.id.importanceRating);
        difficultyRating = getView().findViewById(R.id.difficultyRating);
        saveButton = getView().findViewById(R.id.saveBtn);

        activityName.setText(scheduledActivity.getName());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create activity ratings
                List<ActivityRating> ratingList = new ArrayList<>();

                // Enjoyment rating
                ActivityRating enjoyRating = new ActivityRating();
                enjoyRating.setActivityId(scheduledActivity.getActivityId());
                // Same category ids as the unscheduled flow: 1 is enjoyment, 2 importance and 3
                // difficulty. The cast to int drops half stars, so 4.5 becomes 4.
                enjoyRating.setCategoryId(1);
                enjoyRating.setRating((int)enjoymentRating.getRating());
                enjoyRating.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                enjoyRating.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                enjoyRating.setRatingDateCTZ(TimeZone.getDefault().getID());

                // Importance rating
                ActivityRating impRating = new ActivityRating();
                impRating.setActivityId(scheduledActivity.getActivityId());
                impRating.setCategoryId(2);
                impRating.setRating((int)importanceRating.getRating());
                impRating.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                impRating.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                impRating.setRatingDateCTZ(TimeZone.getDefault().getID());

                // Difficulty rating
                ActivityRating diffRating = new ActivityRating();
                diffRating.setActivityId(scheduledActivity.getActivityId());
                diffRating.setCategoryId(3);
                diffRating.setRating((int)difficultyRating.getRating());
                diffRating.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                diffRating.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                diffRating.setRatingDateCTZ(TimeZone.getDefault().getID());

                ratingList.add(enjoyRating);
                ratingList.add(impRating);
                ratingList.add(diffRating);

                // Save the history
                ActivityHistory activityHistory = new ActivityHistory();
                ScheduledActivity activity = getBAFragment().getScheduledActivities().get(index);

                activityHistory.setActivityId(activity.getActivityId());
                // The schedule id and the schedule dates copied below tie this history to the
                // planned occurrence; the completion time is simply the moment of the tap.
                activityHistory.setScheduleId(activity.getScheduleId());
                activityHistory.setCompletedDateUTC(DateUtils.getCurrentDateTimeUTC());
                activityHistory.setCompletedDateDTO(DateUtils.getCurrentDateTimeDTO());
                activityHistory.setCompletedDateCTZ(TimeZone.getDefault().getID());
                activityHistory.setScheduleDateUTC(getBAFragment().getScheduledActivities().get(index).getScheduleDateUTC());
                activityHistory.setScheduleDateDTO(getBAFragment().getScheduledActivities().get(index).getScheduleDateDTO());
                activityHistory.setScheduleDateCTZ(getBAFragment().getScheduledActivities().get(index).getScheduleDateCTZ());
                activityHistory.setRatings(ratingList);

                getBAFragment().saveActivityHistory(activityHistory);
                // After the save call, the entry in the parent's in-memory list is stamped with
                // the current UTC time, so that list shows the completion once this screen closes.
                getBAFragment().getScheduledActivities().get(index).setCompletedDate(DateUtils.getCurrentDateTimeUTC());
                getBAFragment().onBackPressed();


            }
        });

        setTheme();
    }

    private void setTheme() {
        // Same button style as the other completion screen: rounded_button filled in code and
        // stroked 3 pixels in colorPrimary, with text in the same colour.
        GradientDrawable button = (GradientDrawable)ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        button.setColor(Color.parseColor("#eceff1"));
        button.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        saveButton.setBackground(button);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // body theme
        if (customItem.getBodyColor() != null)
        {
            // parseColor throws IllegalArgumentException for a string it cannot read.
            int bodyColor = Color.parseColor(customItem.getBodyColor());
            activityName.setTextColor(bodyColor);
            enjoymentText.setTextColor(bodyColor);
            importanceText.setTextColor(bodyColor);
            difficultyText.setTextColor(bodyColor);
        }

        Typeface typeface;
        if (customItem.getBodyFontId() != null)
        {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());

            if (bodyFont != null)
            {
                typeface = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                // The activity name is drawn bold on top of the custom body typeface, which sets
                // it apart from the rating labels.
                activityName.setTypeface(typeface, Typeface.BOLD);
                enjoymentText.setTypeface(typeface);
                importanceText.setTypeface(typeface);
                difficultyText.setTypeface(typeface);
            }
        }

        if (customItem.getBodyFontSize() != null)
        {
            // intValue drops any fraction of the size, and the value is read as scaled pixels.
            activityName.setTextSize(customItem.getBodyFontSize().intValue());
            enjoymentText.setTextSize(customItem.getBodyFontSize().intValue());
            importanceText.setTextSize(customItem.getBodyFontSize().intValue());
            difficultyText.setTextSize(customItem.getBodyFontSize().intValue());
        }
    }


    /**
     * The item, the scheduled list and the save and back actions all come through this cast, so
     * the parent must be a BehavioralActivationFragment.
     */
    public BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment)getParentFragment();
    }

    @Override
    public String getHeaderTitle() {
        return TITLE;
    }
}
