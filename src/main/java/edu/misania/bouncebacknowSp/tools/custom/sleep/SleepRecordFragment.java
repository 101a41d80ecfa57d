/*
 * Lets the user record one night's sleep as a SleepHistory and submit it. init seeds the model
 * with yesterday as the recorded date and bed start and the current time as bed end, binds the
 * views and paints them through the update methods. setTheme then restyles the views from the
 * CustomItem, so both need the view from onCreateView and must run in that order after it. Taps on
 * the rows open time pickers or number dialogs whose callbacks write one field of the shared model
 * and refresh only that field's text. Save hands the model to CustomService, and a
 * SleepHistorySubmissionEvent for the same item closes the screen and updates the parent.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.SleepHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.models.SleepHistory;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ItemSubFragment;
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * One click handler serves the save button and all six row layouts, dispatching on the view id in
 * onClick.
 */
public class SleepRecordFragment extends ItemSubFragment implements View.OnClickListener {

    private TextView headerTime1Text;
    private TextView headerTime2Text;
    private TextView headerTime3Text;
    private TextView headerTime4Text;
    private TextView headerTime5Text;
    private TextView headerTime6Text;
    private RelativeLayout goToBedTimeLayout;
    private TextView goToBedTimeLabelText;
    private TextView goToBedTimeText;
    private RelativeLayout fallAsleepTimeLayout;
    private TextView fallAsleepTimeLabelText;
    private TextView fallAsleepTimeText;
    private RelativeLayout wakeUpTimeLayout;
    private TextView wakeUpTimeLabelText;
    private TextView wakeUpTimeText;
    private RelativeLayout getOutOfBedTimeLayout;
    private TextView getOutOfBedTimeLabelText;
    private TextView getOutOfBedTimeText;
    private RelativeLayout timesOutOfBedLayout;
    private TextView timesOutOfBedLabelText;
    private TextView timesOutOfBedText;
    private RelativeLayout minutesAwakeLayout;
    private TextView minutesAwakeLabelText;
    private TextView minutesAwakeText;
    private Button saveButton;
    /**
     * Set in init from getItem(); its body colour, font size and font id drive setTheme, and its
     * item id matches submission events to this screen.
     */
    private CustomItem customItem;
    /**
     * Holds the most recently opened time picker; each tap on a time row replaces it with a new
     * dialog.
     */
    private TimePickerDialog timePickerDialog;
    private CustomService customService;
    /**
     * The one model every dialog edits in place; the same instance is passed to postSleepHistory
     * on save.
     */
    private SleepHistory sleepHistory;
    /**
     * Both formatters are built in init before updateUI first uses them: timeFormat prints 22:05
     * as 10:05 PM, and dateFormat prints month, day and four-digit year without leading zeros.
     */
    private DateTimeFormatter timeFormat;
    private DateTimeFormatter dateFormat;

    /**
     * The item travels in the arguments bundle under the key "item", which the framework keeps
     * when it recreates the fragment.
     */
    public static SleepRecordFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);

        SleepRecordFragment fragment = new SleepRecordFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Only inflates; attachToRoot is false because the fragment manager adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_sleep_record, container, false);
    }

    /**
     * Views are looked up here rather than in onCreateView because getView() returns the inflated
     * layout only after onCreateView has returned it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must come first: setTheme reads customItem and the view fields that init assigns.
        init();
        setTheme();
    }

    /**
     * Runs once per activity creation: binds fields, wires listeners, seeds the model and paints
     * it. The cast from getItem() requires a CustomItem, otherwise it throws ClassCastException.
     */
    private void init() {
        // Init vars
        customItem = (CustomItem) getItem();
        // The service is created per fragment with the current context and app settings and is
        // used only by the save branch of onClick.
        customService = new CustomService(getContext(), getAppSettings());

        // Init layout
        headerTime1Text = getView().findViewById(R.id.headerTime1Text);
        headerTime2Text = getView().findViewById(R.id.headerTime2Text);
        headerTime3Text = getView().findViewById(R.id.headerTime3Text);
        headerTime4Text = getView().findViewById(R.id.headerTime4Text);
        headerTime5Text = getView().findViewById(R.id.headerTime5Text);
        headerTime6Text = getView().findViewById(R.id.headerTime6Text);
        goToBedTimeLayout = getView().findViewById(R.id.goToBedTimeLayout);
        goToBedTimeLabelText = getView().findViewById(R.id.goToBedTimeLabelText);
        goToBedTimeText = getView().findViewById(R.id.goToBedTimeText);
        fallAsleepTimeLayout = getView().findViewById(R.id.fallAsleepTimeLayout);
        fallAsleepTimeLabelText = getView().findViewById(R.id.fallAsleepTimeLabelText);
        fallAsleepTimeText = getView().findViewById(R.id.fallAsleepTimeText);
        wakeUpTimeLayout = getView().findViewById(R.id.wakeUpTimeLayout);
        wakeUpTimeLabelText = getView().findViewById(R.id.wakeUpTimeLabelText);
        wakeUpTimeText = getView().findViewById(R.id.wakeUpTimeText);
        getOutOfBedTimeLayout = getView().findViewById(R.id.getOutOfBedTimeLayout);
        getOutOfBedTimeLabelText = getView().findViewById(R.id.getOutOfBedTimeLabelText);
        getOutOfBedTimeText = getView().findViewById(R.id.getOutOfBedTimeText);
        timesOutOfBedLayout = getView().findViewById(R.id.timesOutOfBedLayout);
        timesOutOfBedLabelText = getView().findViewById(R.id.timesOutOfBedLabelText);
        timesOutOfBedText = getView().findViewById(R.id.timesOutOfBedText);
        minutesAwakeLayout = getView().findViewById(R.id.minutesAwakeLayout);
        minutesAwakeLabelText = getView().findViewById(R.id.minutesAwakeLabelText);
        minutesAwakeText = getView().findViewById(R.id.minutesAwakeText);
        saveButton = getView().findViewById(R.id.saveBtn);

        // Set event listeners
        saveButton.setOnClickListener(this);
        // Each row's whole layout, not just its value text, is the tap target.
        goToBedTimeLayout.setOnClickListener(this);
        fallAsleepTimeLayout.setOnClickListener(this);
        wakeUpTimeLayout.setOnClickListener(this);
        getOutOfBedTimeLayout.setOnClickListener(this);
        timesOutOfBedLayout.setOnClickListener(this);
        minutesAwakeLayout.setOnClickListener(this);

        // Init model
        sleepHistory = new SleepHistory();
        // The model starts as last night: if the screen opens at 7:30 AM, the recorded date and
        // bed start are 7:30 AM the previous day and bed end is 7:30 AM now. The two now() calls
        // may differ by a few milliseconds. Sleep start and end stay null, so their texts show the
        // layout's defaults until a picker sets them.
        LocalDateTime currentTime = LocalDateTime.now();
        LocalDateTime yesterday = LocalDateTime.now().minusDays(1);
        sleepHistory.setRecordedDate(yesterday);
        sleepHistory.setBedStartTime(yesterday);
        sleepHistory.setBedEndTime(currentTime);
        // Minutes out of bed and minutes awake start at 0; the times-out-of-bed count is not set
        // here and shows whatever SleepHistory holds by default.
        sleepHistory.setMinutesOutOfBed(0);
        sleepHistory.setMinutesAwake(0);

        timeFormat = DateTimeFormat.forPattern("h:mm a");
        dateFormat = DateTimeFormat.forPattern("M/d/yyyy");
        // Fills the value texts before setTheme runs; each time field that is still null is
        // skipped by its update method.
        updateUI();
    }

    /**
     * Each of the three overrides applies only when the item sets it; otherwise the layout's own
     * styling remains.
     */
    private void setTheme() {
        if (customItem.getBodyColor() != null) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else. The colour goes to the headers and value
            // texts only; the six label texts keep theirs.
            int themeColor = Color.parseColor(customItem.getBodyColor());
            headerTime1Text.setTextColor(themeColor);
            headerTime2Text.setTextColor(themeColor);
            headerTime3Text.setTextColor(themeColor);
            headerTime4Text.setTextColor(themeColor);
            headerTime5Text.setTextColor(themeColor);
            headerTime6Text.setTextColor(themeColor);
            goToBedTimeText.setTextColor(themeColor);
            fallAsleepTimeText.setTextColor(themeColor);
            wakeUpTimeText.setTextColor(themeColor);
            getOutOfBedTimeText.setTextColor(themeColor);
            timesOutOfBedText.setTextColor(themeColor);
            minutesAwakeText.setTextColor(themeColor);
        }

        if (customItem.getBodyFontSize() != null) {
            // TextView.setTextSize(float) reads the number as scaled pixels, so 16 means 16sp;
            // headers, labels and values all get it.
            int bodyFontSize = customItem.getBodyFontSize();
            headerTime1Text.setTextSize(bodyFontSize);
            headerTime2Text.setTextSize(bodyFontSize);
            headerTime3Text.setTextSize(bodyFontSize);
            headerTime4Text.setTextSize(bodyFontSize);
            headerTime5Text.setTextSize(bodyFontSize);
            headerTime6Text.setTextSize(bodyFontSize);
            goToBedTimeLabelText.setTextSize(bodyFontSize);
            goToBedTimeText.setTextSize(bodyFontSize);
            fallAsleepTimeLabelText.setTextSize(bodyFontSize);
            fallAsleepTimeText.setTextSize(bodyFontSize);
            wakeUpTimeLabelText.setTextSize(bodyFontSize);
            wakeUpTimeText.setTextSize(bodyFontSize);
            getOutOfBedTimeLabelText.setTextSize(bodyFontSize);
            getOutOfBedTimeText.setTextSize(bodyFontSize);
            timesOutOfBedLabelText.setTextSize(bodyFontSize);
            timesOutOfBedText.setTextSize(bodyFontSize);
            minutesAwakeLabelText.setTextSize(bodyFontSize);
            minutesAwakeText.setTextSize(bodyFontSize);
        }

        if (customItem.getBodyFontId() != null) {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());
            // When Font.fromId yields null, no typeface changes.
            if (bodyFont != null) {
                // The typeface is loaded from the app assets at the font's path; headers use its
                // bold style, and labels and values the regular one.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                headerTime1Text.setTypeface(tf, Typeface.BOLD);
                headerTime2Text.setTypeface(tf, Typeface.BOLD);
                headerTime3Text.setTypeface(tf, Typeface.BOLD);
                headerTime4Text.setTypeface(tf, Typeface.BOLD);
                headerTime5Text.setTypeface(tf, Typeface.BOLD);
                headerTime6Text.setTypeface(tf, Typeface.BOLD);
                goToBedTimeLabelText.setTypeface(tf);
                goToBedTimeText.setTypeface(tf);
                fallAsleepTimeLabelText.setTypeface(tf);
                fallAsleepTimeText.setTypeface(tf);
                wakeUpTimeLabelText.setTypeface(tf);
                wakeUpTimeText.setTypeface(tf);
                getOutOfBedTimeLabelText.setTypeface(tf);
                getOutOfBedTimeText.setTypeface(tf);
                timesOutOfBedLabelText.setTypeface(tf);
                timesOutOfBedText.setTypeface(tf);
                minutesAwakeLabelText.setTypeface(tf);
                minutesAwakeText.setTypeface(tf);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every listener set in init lands here; the switch on the view id picks the save action,
        // one of four time pickers or one of two number dialogs.
        switch (v.getId()) {
            case R.id.saveBtn:
                if (isValid()) {
                    customService.postSleepHistory(sleepHistory, customItem);
                }
                break;
            case R.id.goToBedTimeLayout:
                // init sets bed start, so the picker normally opens at it; the recorded date is
                // used when it is null. The final false argument shows the picker in 12-hour mode
                // with AM/PM.
                LocalDateTime goToBedTimeLocalDt = sleepHistory.getBedStartTime() != null ? sleepHistory.getBedStartTime() : sleepHistory.getRecordedDate();
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Keeps the stored bed start's date and replaces only hour and minute,
                        // zeroing seconds: picking 22:15 on a bed start of yesterday 7:30:12 gives
                        // yesterday 22:15:00, with milliseconds untouched.
                        sleepHistory.setBedStartTime(new LocalDateTime(sleepHistory.getBedStartTime()).withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                        updateBedStartTime();
                    }
                }, goToBedTimeLocalDt.getHourOfDay(), goToBedTimeLocalDt.getMinuteOfHour(), false);
                timePickerDialog.show();
                break;
            case R.id.fallAsleepTimeLayout:
                // Before any fall-asleep time is chosen, the picker opens at the recorded date's
                // clock time.
                LocalDateTime fallAsleepTimeLocalDt = sleepHistory.getSleepStartTime() != null ? sleepHistory.getSleepStartTime() : sleepHistory.getRecordedDate();
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // Placed on the date the picker opened at: the stored fall-asleep time, or
                        // the recorded date while none is stored.
                        sleepHistory.setSleepStartTime(new LocalDateTime(fallAsleepTimeLocalDt).withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                        updateSleepStartTime();
                    }
                }, fallAsleepTimeLocalDt.getHourOfDay(), fallAsleepTimeLocalDt.getMinuteOfHour(), false);
                timePickerDialog.show();
                break;
            case R.id.wakeUpTimeLayout:
                // With no wake time stored, the picker opens one day after the recorded date; the
                // clock time is unchanged because plusDays only shifts the day.
                LocalDateTime wakeUpTimeLocalDt = sleepHistory.getSleepEndTime() != null ? sleepHistory.getSleepEndTime() : new LocalDateTime(sleepHistory.getRecordedDate()).plusDays(1);
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        sleepHistory.setSleepEndTime(new LocalDateTime(sleepHistory.getSleepEndTime()).withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                        updateSleepEndTime();
                    }
                }, wakeUpTimeLocalDt.getHourOfDay(), wakeUpTimeLocalDt.getMinuteOfHour(), false);
                timePickerDialog.show();
                break;
            case R.id.getOutOfBedTimeLayout:
                // init sets bed end to the current time, so the picker normally opens at that
                // clock time; the one-day-after-recorded-date value applies only to a null bed
                // end.
                LocalDateTime getOutOfBedTimeLocalDt = sleepHistory.getBedEndTime() != null ? sleepHistory.getBedEndTime() : new LocalDateTime(sleepHistory.getRecordedDate()).plusDays(1);
                timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // As with bed start, the stored bed end's date is kept, hour and minute
                        // are replaced and seconds are set to zero.
                        sleepHistory.setBedEndTime(new LocalDateTime(sleepHistory.getBedEndTime()).withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                        updateBedEndTime();
                    }
                }, getOutOfBedTimeLocalDt.getHourOfDay(), getOutOfBedTimeLocalDt.getMinuteOfHour(), false);
                timePickerDialog.show();
                break;
            case R.id.timesOutOfBedLayout:
                // Number dialog for the count shown in the times-out-of-bed row, which reads and
                // writes the model's timesAwake field.
                AlertDialog.Builder timesOutOfBedBuilder = new AlertDialog.Builder(getContext());
                timesOutOfBedBuilder.setTitle(R.string.alert_times_out_of_bed);

                final EditText input = new EditText(getContext());
                input.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Nine digits at most, so every count typed fits an int.
                input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
                // Prefills the current count, so pressing OK without edits stores the same value.
                input.setText(Integer.toString(sleepHistory.getTimesAwake()));
                timesOutOfBedBuilder.setView(input);

                timesOutOfBedBuilder.setPositiveButton(R.string.ok_text,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // An empty field leaves the stored count and label unchanged.
                            // TYPE_CLASS_NUMBER offers only digits, and the filter above at
                            // most nine, so Integer.parseInt always succeeds.
                            if (input.getText().length() > 0) {
                                int timesAwake = Integer.parseInt(input.getText().toString());
                                sleepHistory.setTimesAwake(timesAwake);
                                updateTimesAwake();
                            }
                        }
                    });
                timesOutOfBedBuilder.setNegativeButton(R.string.cancel_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });

                // show() builds, displays and returns the dialog, so the styling call gets the
                // live dialog with its buttons in place.
                AlertDialog timesOutOfBedAlert = timesOutOfBedBuilder.show();
                Utils.styleAlertDialog(getContext(), timesOutOfBedAlert, customItem);
                break;
            case R.id.minutesAwakeLayout:
                // Same pattern as the times-out-of-bed dialog, bound to minutesAwake and its row.
                AlertDialog.Builder minutesAwakeBuilder = new AlertDialog.Builder(getContext());
                minutesAwakeBuilder.setTitle(R.string.alert_total_minutes_awake);

                final EditText minutesAwakeInput = new EditText(getContext());
                minutesAwakeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The nine-digit cap keeps values at or below 999,999,999, under Integer.MAX_VALUE
                // of 2,147,483,647.
                minutesAwakeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
                minutesAwakeInput.setText(Integer.toString(sleepHistory.getMinutesAwake()));
                minutesAwakeBuilder.setView(minutesAwakeInput);

                minutesAwakeBuilder.setPositiveButton(R.string.ok_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // OK on an emptied field stores nothing and leaves the row as it
                                // was.
                                if (minutesAwakeInput.getText().length() > 0) {
                                    int minutesAwake = Integer.parseInt(minutesAwakeInput.getText().toString());
                                    sleepHistory.setMinutesAwake(minutesAwake);
                                    updateMinutesAwake();
                                }
                            }
                        });
                minutesAwakeBuilder.setNegativeButton(R.string.cancel_text,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        });

                AlertDialog minutesAwakeAlert = minutesAwakeBuilder.show();
                Utils.styleAlertDialog(getContext(), minutesAwakeAlert, customItem);
                break;
            default:
                break;
        }
    }

    /**
     * Repaints every field from the model; called once from init, while the dialog callbacks
     * refresh only their own field.
     */
    private void updateUI() {
        updateDate();
        updateBedStartTime();
        updateBedEndTime();
        updateSleepStartTime();
        updateSleepEndTime();
        updateMinutesAwake();
        updateTimesAwake();
    }
    private void updateDate() {
        if (sleepHistory.getRecordedDate() != null) {
            dateFormat.print(sleepHistory.getRecordedDate());
        }
    }

    /**
     * Each time field is printed with timeFormat and skipped while null, leaving the text it
     * already had.
     */
    private void updateBedStartTime() {
        if (sleepHistory.getBedStartTime() != null) {
            goToBedTimeText.setText(timeFormat.print(sleepHistory.getBedStartTime()));
        }
    }

    private void updateBedEndTime() {
        if (sleepHistory.getBedEndTime() != null) {
            getOutOfBedTimeText.setText(timeFormat.print(sleepHistory.getBedEndTime()));
        }
    }

    private void updateSleepStartTime() {
        if (sleepHistory.getSleepStartTime() != null) {
            fallAsleepTimeText.setText(timeFormat.print(sleepHistory.getSleepStartTime()));
        }

    }
    private void updateSleepEndTime() {
        if (sleepHistory.getSleepEndTime() != null) {
            wakeUpTimeText.setText(timeFormat.print(sleepHistory.getSleepEndTime()));
        }
    }

    /**
     * No null check here, unlike the time fields; the value prints as plain digits.
     */
    private void updateMinutesAwake() {
        minutesAwakeText.setText(Integer.toString(sleepHistory.getMinutesAwake()));
    }

    private void updateTimesAwake() {
        timesOutOfBedText.setText(Integer.toString(sleepHistory.getTimesAwake()));
    }

    private boolean isValid() {
        // TODO: Check validation
        return true;
    }

    /**
     * Builds an error alert with the given message and an OK button that only dismisses it, styled
     * with the item like the input dialogs.
     */
    private void showError(String errorMsg) {
        AlertDialog.Builder errorBuilder = new AlertDialog.Builder(getContext());
        errorBuilder.setTitle(R.string.error_text);
        errorBuilder.setMessage(errorMsg);
        errorBuilder.setPositiveButton(R.string.ok_text,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
        AlertDialog errorAlert = errorBuilder.show();
        Utils.styleAlertDialog(getContext(), errorAlert, customItem);
    }

    /*
     * Event bus
     */
    @Subscribe
    public void onSleepHistorySubmission(SleepHistorySubmissionEvent event) {
        // Every registered subscriber receives the event, so the item id check limits the reaction
        // to the fragment that posted for this item. The parent (SleepPlanFragment or
        // MyPlanHomeFragment) closes this screen first; a sleep plan parent then refreshes the plan,
        // and My Plan home, shown again, its rows.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            ((ItemFragment)getParentFragment()).onBackPressed();
            // Both branches cast the parent, so this fragment must be hosted inside an
            // ItemFragment; the instanceof test picks the SleepPlanFragment path.
            if (getParentFragment() instanceof SleepPlanFragment) {
                ((SleepPlanFragment)getParentFragment()).refresh();
            } else {
                ((ItemFragment)getParentFragment()).show();
            }
        }
    }
}
