/*
 * Lets the user pick one of their activities, rate it for enjoyment, importance and difficulty,
 * choose when it was done, and save that as an activity history entry. All data comes from and
 * returns to the parent BehavioralActivationFragment: its item supplies the theme, its user
 * activity list feeds both the spinner and the save step, and its saveActivityHistory and
 * onBackPressed end the flow. The chosen moment lives in two fields, selectedDate for the day and
 * selectedTime for the hour and minute. The date and time dialogs update them in turn, and
 * setDateTimeText and the save handler merge them. onActivityCreated must run before any listener
 * fires, since the listeners read the fields it fills.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.ActivityHistory;
import edu.misania.bouncebacknowSp.models.ActivityRating;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * BA Complete Activity Fragment
 * Records the completion of a selected activity together with its ratings
 */
public class BACompleteActivityFragment extends Fragment implements BAFragment
{
    /**
     * Theme settings from the parent fragment, read in onActivityCreated and used both by setTheme
     * and by every spinner row the adapter draws.
     */
    private Item customItem;
    private static final String TITLE = "My Activities";

    private Spinner activitySpinner;
    private TextView enjoymentText;
    private RatingBar enjoymentRating;
    private TextView importanceText;
    private RatingBar importanceRating;
    private TextView difficultyText;
    private RatingBar difficultyRating;
    private RelativeLayout dateTimeLayout;
    private TextView dateTimeText;
    private Button saveButton;

    /**
     * Only the calendar day of selectedDate and only the hour and minute of selectedTime are used;
     * wherever the completion moment is needed, the two are merged with seconds and millis set to
     * zero.
     */
    private DateTime selectedDate;
    private DateTime selectedTime;
    /**
     * Both dialogs are rebuilt on each tap of the date row; the time dialog is kept in a field so
     * the date callback can open it after the day is chosen.
     */
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;

    private Activity selectedActivity;

    /**
     * Creates the Fragment.
     * @return A new instance of BACompleteActivityFragment.
     */
    public static BACompleteActivityFragment newInstance()
    {
        // The bundle stays empty because this fragment takes no arguments.
        Bundle args = new Bundle();

        BACompleteActivityFragment fragment = new BACompleteActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.tool_ba_complete_activity, container, false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The parent must be a BehavioralActivationFragment, or the cast in getBAFragment throws
        // ClassCastException here.
        customItem = getBAFragment().getItem();
        // Both start at the current moment, so saving without opening the pickers records the time
        // the screen was opened, cut to the minute.
        selectedDate = DateTime.now();
        selectedTime = DateTime.now();
        enjoymentText = getView().findViewById(R.id.enjoymentText);
        importanceText = getView().findViewById(R.id.importanceText);
        difficultyText = getView().findViewById(R.id.difficultyText);
        enjoymentRating = getView().findViewById(R.id.enjoymentRating);
        importanceRating = getView().findViewById(R.id.importanceRating);
        difficultyRating = getView().findViewById(R.id.difficultyRating);
        activitySpinner = getView().findViewById(R.id.activitySpinner);
        dateTimeLayout = getView().findViewById(R.id.dateTimeLayout);
        dateTimeText = getView().findViewById(R.id.dateTimeText);
        saveButton = getView().findViewById(R.id.saveBtn);

        // The adapter reads the parent's user activity list on every call, so spinner positions
        // equal that list's indices, which the save handler relies on.
        activitySpinner.setAdapter(new ActivityAdapter());

        // Set date to current day & time
        setDateTimeText();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create activity ratings
                List<ActivityRating> ratingList = new ArrayList<>();

                // The spinner position is used directly as an index into the parent's list; with
                // an empty list there is no valid position and this get throws.
                Activity selectedActivity =
                        getBAFragment().getUserActivities().get(activitySpinner.getSelectedItemPosition());

                // Enjoyment rating
                ActivityRating enjoyRating = new ActivityRating();
                enjoyRating.setActivityId(selectedActivity.getActivityId());
                // Category ids 1, 2 and 3 tag enjoyment, importance and difficulty. The float from
                // each RatingBar is cast to int, which drops any fraction, so 3.5 stars is stored
                // as 3.
                enjoyRating.setCategoryId(1);
                enjoyRating.setRating((int)enjoymentRating.getRating());
                // Rating timestamps take the current moment, not the picked completion time.
                enjoyRating.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                enjoyRating.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                enjoyRating.setRatingDateCTZ(TimeZone.getDefault().getID());

                // Importance rating
                ActivityRating impRating = new ActivityRating();
                impRating.setActivityId(selectedActivity.getActivityId());
                impRating.setCategoryId(2);
                impRating.setRating((int)importanceRating.getRating());
                impRating.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                impRating.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                impRating.setRatingDateCTZ(TimeZone.getDefault().getID());

                // Difficulty rating
                ActivityRating diffRating = new ActivityRating();
                diffRating.setActivityId(selectedActivity.getActivityId());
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

                activityHistory.setActivityId(selectedActivity.getActivityId());
                // The completed date is the date and time picked (shown in dateTimeText), in UTC,
                // with the device zone id stored alongside.
                DateTime completedDateTime = new DateTime(selectedDate)
                        .withTime(selectedTime.getHourOfDay(), selectedTime.getMinuteOfHour(), 0, 0);
                // withZone keeps the same instant and only changes the zone, so 14:07 picked in a
                // zone at UTC+2 is stored as 12:07 UTC.
                activityHistory.setCompletedDateUTC(completedDateTime.withZone(DateTimeZone.UTC));
                // The text form is printed in the device default zone that completedDateTime was
                // built in, offset included; for the same example the time part reads
                // 14:07:00.000+02:00.
                activityHistory.setCompletedDateDTO(ISODateTimeFormat.dateTime().print(completedDateTime));
                activityHistory.setCompletedDateCTZ(TimeZone.getDefault().getID());
                activityHistory.setRatings(ratingList);

                // The parent stores the history, and then its back handling leaves this screen.
                getBAFragment().saveActivityHistory(activityHistory);
                getBAFragment().onBackPressed();
            }
        });

        dateTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time dialog is built here but not shown; it opens only from the date
                // callback, so one tap walks through the day and then the time. The final false
                // selects the 12-hour clock, which matches the hh:mm aa display.
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // new DateTime() supplies today's date and the current seconds, but only
                        // the hour and minute are read later.
                        selectedTime = new DateTime().withHourOfDay(hourOfDay).withMinuteOfHour(minute);
                        // The shown text is refreshed only here, after the time step; choosing a
                        // day alone changes selectedDate without updating dateTimeText.
                        setDateTimeText();
                    }
                }, selectedTime.getHourOfDay(), selectedTime.getMinuteOfHour(), false);

                datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Android date pickers number months from 0 and Joda numbers them from 1,
                        // hence the +1 here and the -1 when the dialog is seeded: March arrives as
                        // 2 and becomes 3.
                        selectedDate = new DateTime().withYear(year).withMonthOfYear(month+1).withDayOfMonth(dayOfMonth);
                        timePickerDialog.show();
                    }
                }, selectedDate.getYear(), selectedDate.getMonthOfYear()-1, selectedDate.getDayOfMonth());

                datePickerDialog.show();
            }
        });

        setTheme();


    }

    private void setDateTimeText() {
        // Merges the day of selectedDate with the hour and minute of selectedTime exactly as the
        // save handler does, so the text shows what will be saved.
        DateTime completedDateTime = new DateTime(selectedDate)
                .withTime(selectedTime.getHourOfDay(), selectedTime.getMinuteOfHour(), 0, 0);

        // hh with aa gives a 12-hour clock with an AM or PM marker, so 14:07 prints as 02:07 PM.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy hh:mm aa");

        dateTimeText.setText(formatter.print(completedDateTime));
    }

    private void setTheme() {
        // The cast holds only while rounded_button is a shape drawable. The fill and a 3-pixel
        // stroke in colorPrimary are set in code on top of it.
        GradientDrawable button = (GradientDrawable)ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        button.setColor(Color.parseColor("#eceff1"));
        button.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));

        saveButton.setBackground(button);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // body theme
        if (customItem.getBodyColor() != null)
        {
            // Color.parseColor throws IllegalArgumentException if the stored colour string is in a
            // form it does not accept.
            int bodyColor = Color.parseColor(customItem.getBodyColor());
            enjoymentText.setTextColor(bodyColor);
            importanceText.setTextColor(bodyColor);
            difficultyText.setTextColor(bodyColor);
            dateTimeText.setTextColor(bodyColor);
        }

        if (customItem.getBodyFontId() != null)
        {
            // fromId may yield null for an unknown id; in that case the labels keep their default
            // typeface.
            Font bodyFont = Font.fromId(customItem.getBodyFontId());

            if (bodyFont != null)
            {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                enjoymentText.setTypeface(typeface);
                importanceText.setTypeface(typeface);
                difficultyText.setTypeface(typeface);
                dateTimeText.setTypeface(typeface);
            }
        }

        if (customItem.getBodyFontSize() != null)
        {
            // intValue drops any fraction of the stored size; setTextSize with one argument reads
            // the value as scaled pixels.
            enjoymentText.setTextSize(customItem.getBodyFontSize().intValue());
            importanceText.setTextSize(customItem.getBodyFontSize().intValue());
            difficultyText.setTextSize(customItem.getBodyFontSize().intValue());
            dateTimeText.setTextSize(customItem.getBodyFontSize().intValue());
        }
    }

    /**
     * Single route to the parent screen's shared state; it returns null when the fragment has no
     * parent fragment.
     */
    public BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment)getParentFragment();
    }

    @Override
    public String getHeaderTitle() {
        return TITLE;
    }

    /**
     * Spinner adapter over the parent's user activity list. It keeps no copy, so counts and rows
     * reflect the list as it is at the moment of each call.
     */
    private class ActivityAdapter extends BaseAdapter {
        public ActivityAdapter()
        {
            super();
        }

        @Override public int getCount() {
            return getBAFragment().getUserActivities().size();
        }

        @Override public Object getItem(int i) {
            return getBAFragment().getUserActivities().get(i);
        }

        @Override public long getItemId(int i) {
            // Row ids are activity ids, not positions.
            return getBAFragment().getUserActivities().get(i).getActivityId();
        }

        @Override public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call and the recycled view argument is ignored, so
            // each row is themed from scratch, including a fresh typeface load from assets.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.tool_ba_activity_item, viewGroup, false);

            TextView txtActivityName = view.findViewById(android.R.id.text1);
            txtActivityName.setText(getBAFragment().getUserActivities().get(i).getName());

            if (customItem.getBodyColor() != null) {
                txtActivityName.setTextColor(Color.parseColor(customItem.getBodyColor()));
            }

            if (customItem.getBodyFontSize() != null) {
                txtActivityName.setTextSize(customItem.getBodyFontSize().intValue());
            }

            if (customItem.getBodyFontId() != null) {
                Font bodyFont = Font.fromId(customItem.getBodyFontId());

                if (bodyFont != null) {
                    Typeface typeface =
                            Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                    txtActivityName.setTypeface(typeface);
                }
            }

            return view;
        }
    }
}
