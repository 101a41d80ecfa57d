/*
 * Lets the user edit a schedule's frequency, start date and start time with a spinner and two
 * pickers. onCreate takes the schedule from the arguments, or builds a default one, and copies its
 * start date and time into fields that the pickers change. Nothing is written back to the schedule
 * until getSchedule is called. The text styling setters store their values and apply them at once
 * only if the view exists; otherwise onCreateView applies them. getSchedule reads the spinner only
 * when a view has been created.
 */
package edu.misania.tachl.mobileCMS.components;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Schedule;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits a schedule: how often (once, every day, every week: FrequencyType 1, 2, 3), the start date
 * and the start time. A new schedule starts today at the next full hour. The text styling may be
 * set before the view exists; it is applied when the view is created.
 */
public class SimpleScheduleFragment extends Fragment {
    /**
     * The schedule returned by getSchedule; its frequency, date and time are overwritten there
     * from the controls and the two fields below.
     */
    private Schedule schedule;
    /**
     * Working copies edited by the pickers; either may be null if the given schedule had none, and
     * then its text stays empty.
     */
    private LocalDate startDate;
    private LocalTime startTime;

    private Spinner frequencySpinner;
    private TextView startDateText;
    private TextView startTimeText;
    /**
     * The labels and value texts the styling is applied to, filled in onCreateView.
     */
    private List<TextView> texts = new ArrayList<>();

    /**
     * Null means not set: applyTextStyle then leaves that attribute as the layout has it.
     */
    private Integer textColor;
    private Typeface textTypeface;
    private Integer textSize;

    /**
     * @param schedule the schedule to edit, or null for a new one
     */
    public static SimpleScheduleFragment newInstance(Schedule schedule) {
        Bundle args = new Bundle();
        args.putSerializable("schedule", schedule);
        SimpleScheduleFragment fragment = new SimpleScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schedule = (Schedule) getArguments().getSerializable("schedule");
        if (schedule == null) {
            schedule = new Schedule();
            schedule.setFrequencyType(1);
            schedule.setActiveStartDate(LocalDate.now());
            // The current hour with the minutes dropped, plus one: at 14:37 this gives 15:00.
            schedule.setActiveStartTime(new LocalTime(LocalTime.now().getHourOfDay(), 0).plusHours(1));
        }
        startDate = schedule.getActiveStartDate();
        startTime = schedule.getActiveStartTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.component_simple_schedule, container, false);
        frequencySpinner = view.findViewById(R.id.frequencySpinner);
        startDateText = view.findViewById(R.id.startDateText);
        startTimeText = view.findViewById(R.id.startTimeText);
        texts.add(view.findViewById(R.id.frequencyLabel));
        texts.add(view.findViewById(R.id.startDateLabel));
        texts.add(view.findViewById(R.id.startTimeLabel));
        texts.add(startDateText);
        texts.add(startTimeText);

        frequencySpinner.setAdapter(ArrayAdapter.createFromResource(getContext(),
                R.array.schedule_frequencies, android.R.layout.simple_spinner_dropdown_item));
        // Spinner positions 0, 1, 2 stand for frequency types 1, 2, 3; any other type leaves the
        // spinner on its first entry, which getSchedule would then save as 1.
        if (schedule.getFrequencyType() >= 1 && schedule.getFrequencyType() <= 3) {
            frequencySpinner.setSelection(schedule.getFrequencyType() - 1);
        }

        startDateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no date yet the picker opens on today; DatePickerDialog wants a month
                // counted from 0, hence the minus one (March, 3 in Joda, is passed as 2).
                LocalDate shown = startDate != null ? startDate : LocalDate.now();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePicker months run from 0, Joda months from 1.
                        startDate = new LocalDate(year, month + 1, dayOfMonth);
                        showStart();
                    }
                }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth()).show();
            }
        });
        startTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no time yet the picker opens on the current time; the false argument shows
                // a 12-hour clock, matching the h:mm a text.
                LocalTime shown = startTime != null ? startTime : LocalTime.now();
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                        startTime = new LocalTime(hourOfDay, minute);
                        showStart();
                    }
                }, shown.getHourOfDay(), shown.getMinuteOfHour(), false).show();
            }
        });

        showStart();
        applyTextStyle();
        return view;
    }

    private void showStart() {
        // Empty text stands for an unset value; times show on a 12-hour clock, so 15:00 reads 3:00
        // PM.
        startDateText.setText(startDate != null ? startDate.toString("EEE, MMM d, yyyy") : "");
        startTimeText.setText(startTime != null ? startTime.toString("h:mm a") : "");
    }

    private void applyTextStyle() {
        // Before onCreateView the texts do not exist yet; the stored style is applied there
        // instead.
        if (startDateText == null) {
            return;
        }
        for (TextView text : texts) {
            if (textColor != null) {
                text.setTextColor(textColor);
            }
            if (textTypeface != null) {
                text.setTypeface(textTypeface);
            }
            if (textSize != null) {
                text.setTextSize(textSize);
            }
        }
    }

    /**
     * The edited schedule (the one given to newInstance, so it keeps its id), with the chosen
     * frequency, start date and start time.
     */
    public Schedule getSchedule() {
        if (frequencySpinner != null) {
            // Adding one turns the spinner index back into the frequency type; with no view the
            // schedule keeps its own type.
            schedule.setFrequencyType(frequencySpinner.getSelectedItemPosition() + 1);
        }
        schedule.setActiveStartDate(startDate);
        schedule.setActiveStartTime(startTime);
        return schedule;
    }

    public void setTextColor(int color) {
        textColor = color;
        applyTextStyle();
    }

    public void setTextTypeface(Typeface typeface) {
        textTypeface = typeface;
        applyTextStyle();
    }

    /**
     * @param size in sp
     */
    public void setTextSize(Integer size) {
        textSize = size;
        applyTextStyle();
    }
}
