/*
 * Collects one sleep record on a form (bed start and end, sleep start and end, minutes awake and a
 * times-out-of-bed count), checks it and posts it through CustomService. init builds a
 * SleepHistory with defaults and fills the form; each row opens a time picker or a number dialog
 * whose callback writes into sleepHistory and refreshes only that row. Save runs isValid, which
 * shifts times across midnight on copies, checks their order and limits, and writes the shifted
 * times back before posting. A matching SleepHistorySubmissionEvent completes user item 359, sets
 * a preference flag and requests item 271, which onGetItem navigates to; once the flag is set,
 * onStart requests item 271 straight away.
 */
package edu.misania.bouncebacknowSp.tools.custom.sleep;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.SleepHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.models.SleepHistory;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.models.UserItem;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.LocalDateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Acts as the click listener for the save button and all six row layouts; onClick tells them apart
 * by view id.
 */
public class SleepRecordInitialFragment extends ItemFragment implements View.OnClickListener {
    /**
     * Log tag for the time traces written while isValid runs.
     */
    private static final String TAG = SleepRecordInitialFragment.class.getSimpleName();

    /**
     * Six header labels; this class never sets their text, only their colour, size and a bold
     * typeface in setTheme.
     */
    private TextView headerTime1Text;
    private TextView headerTime2Text;
    private TextView headerTime3Text;
    private TextView headerTime4Text;
    private TextView headerTime5Text;
    private TextView headerTime6Text;
    /**
     * Each row is a tappable layout, a label that setTheme styles only for size and font, and a
     * value text that the update methods fill.
     */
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
     * Item this fragment was opened with, cast in init; its id filters incoming events and its
     * styling drives setTheme and every dialog.
     */
    private CustomItem customItem;
    /**
     * Created in init from the context and app settings; used here only to post the checked
     * record.
     */
    private CustomService customService;
    /**
     * Holds the most recently shown picker; each tap on a time row replaces it.
     */
    private TimePickerDialog timePickerDialog;
    /**
     * Both formatters are built in init just before updateUI, so no update method can run before
     * them.
     */
    private DateTimeFormatter dateFormat;
    private DateTimeFormatter timeFormat;
    /**
     * Loaded in onStart and reused in onSleepHistorySubmission, so that handler relies on onStart
     * having run first.
     */
    private SharedPreferences prefs;

    /**
     * Record being edited: pickers and dialogs write into it, the update methods read it, and
     * isValid may move its times one day later before it is posted.
     */
    private SleepHistory sleepHistory;

    /**
     * Puts the item in the argument bundle under the key "item"; init casts getItem() to
     * CustomItem, so the item given here is expected to be one.
     */
    public static SleepRecordInitialFragment newInstance(Item item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        SleepRecordInitialFragment fragment = new SleepRecordInitialFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Only inflates the layout; the views inside it are looked up later in init through getView().
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_sleep_record_initial, container, false);
    }

    /**
     * init must come before setTheme, because setTheme reads customItem and the views that init
     * looks up.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Read here rather than in init, so the flag is checked again on every start.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Defaults to false, so a first visit shows the form.
        Boolean hasRecordedSleep = prefs.getBoolean("HasRecordedSleep", false);

        // After a record has been saved, every start requests item 271 with the NavigateToItem
        // action, the action onGetItem navigates on, so the form is passed over.
        if (hasRecordedSleep) {
            Navigation navigation = new Navigation();
            navigation.setNavigationTypeId(1);
            navigation.setTransitionTypeId(1);

            getItemService().getItem(271, ItemReceiptAction.NavigateToItem, navigation, customItem);
        }
    }

    /**
     * Pops the child fragment back stack and returns true only when an entry was popped; with an
     * empty child stack it returns false.
     */
    @Override
    public boolean onBackPressed() {
        return this.getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * Looks up every view, wires the clicks, builds the default record and shows it; it runs once
     * per onActivityCreated.
     */
    private void init() {
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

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

        saveButton.setOnClickListener(this);
        goToBedTimeLayout.setOnClickListener(this);
        fallAsleepTimeLayout.setOnClickListener(this);
        wakeUpTimeLayout.setOnClickListener(this);
        getOutOfBedTimeLayout.setOnClickListener(this);
        timesOutOfBedLayout.setOnClickListener(this);
        minutesAwakeLayout.setOnClickListener(this);

        sleepHistory = new SleepHistory();

        // Record date and default bed start are the current moment one day back, and the default
        // bed end is now, so the defaults span 24 hours with the current time of day: at 08:05 on
        // day D+1 they give bed start D 08:05 and bed end D+1 08:05.
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime yesterday = LocalDateTime.now().minusDays(1);
        sleepHistory.setRecordedDate(yesterday);
        sleepHistory.setBedStartTime(yesterday);
        sleepHistory.setBedEndTime(now);
        // Minutes out of bed starts at 0, which passes the isValid limit for any bed span of zero
        // or more minutes.
        sleepHistory.setMinutesOutOfBed(0);
        sleepHistory.setAwakeCount(0);
        sleepHistory.setMinutesAwake(0);

        // "h:mm a" prints 12-hour times such as 10:30 PM; "M/d/yyyy" prints dates without leading
        // zeros, such as 3/7/2024.
        timeFormat = DateTimeFormat.forPattern("h:mm a");
        dateFormat = DateTimeFormat.forPattern("M/d/yyyy");
        // Shows the default bed times, so the screen shows what Save would post.
        updateUI();
    }

    /**
     * Applies the item's body colour, size and font; each is optional, and a null leaves that part
     * of the layout's styling unchanged.
     */
    private void setTheme() {
        if (customItem.getBodyColor() != null) {
            // Colour goes to the header and value texts only; the row labels keep their own
            // colour.
            int color = Color.parseColor(customItem.getBodyColor());
            headerTime1Text.setTextColor(color);
            headerTime2Text.setTextColor(color);
            headerTime3Text.setTextColor(color);
            headerTime4Text.setTextColor(color);
            headerTime5Text.setTextColor(color);
            headerTime6Text.setTextColor(color);

            goToBedTimeText.setTextColor(color);
            fallAsleepTimeText.setTextColor(color);
            wakeUpTimeText.setTextColor(color);
            getOutOfBedTimeText.setTextColor(color);
            timesOutOfBedText.setTextColor(color);
            minutesAwakeText.setTextColor(color);
        }
        // The one-argument setTextSize reads the number as scaled pixels (sp), and it applies to
        // headers, labels and values alike.
        if (customItem.getBodyFontSize() != null) {
            int fontSize = customItem.getBodyFontSize();
            headerTime1Text.setTextSize(fontSize);
            headerTime2Text.setTextSize(fontSize);
            headerTime3Text.setTextSize(fontSize);
            headerTime4Text.setTextSize(fontSize);
            headerTime5Text.setTextSize(fontSize);
            headerTime6Text.setTextSize(fontSize);
            goToBedTimeLabelText.setTextSize(fontSize);
            goToBedTimeText.setTextSize(fontSize);
            fallAsleepTimeLabelText.setTextSize(fontSize);
            fallAsleepTimeText.setTextSize(fontSize);
            wakeUpTimeLabelText.setTextSize(fontSize);
            wakeUpTimeText.setTextSize(fontSize);
            getOutOfBedTimeLabelText.setTextSize(fontSize);
            getOutOfBedTimeText.setTextSize(fontSize);
            timesOutOfBedLabelText.setTextSize(fontSize);
            timesOutOfBedText.setTextSize(fontSize);
            minutesAwakeLabelText.setTextSize(fontSize);
            minutesAwakeText.setTextSize(fontSize);
        }
        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            // An id with no matching Font leaves every typeface unchanged.
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                // Headers get the font in bold; the row labels and values get it with no added
                // style.
                headerTime1Text.setTypeface(typeface, Typeface.BOLD);
                headerTime2Text.setTypeface(typeface, Typeface.BOLD);
                headerTime3Text.setTypeface(typeface, Typeface.BOLD);
                headerTime4Text.setTypeface(typeface, Typeface.BOLD);
                headerTime5Text.setTypeface(typeface, Typeface.BOLD);
                headerTime6Text.setTypeface(typeface, Typeface.BOLD);

                goToBedTimeLabelText.setTypeface(typeface);
                goToBedTimeText.setTypeface(typeface);
                fallAsleepTimeLabelText.setTypeface(typeface);
                fallAsleepTimeText.setTypeface(typeface);
                wakeUpTimeLabelText.setTypeface(typeface);
                wakeUpTimeText.setTypeface(typeface);
                getOutOfBedTimeLabelText.setTypeface(typeface);
                getOutOfBedTimeText.setTypeface(typeface);
                timesOutOfBedLabelText.setTypeface(typeface);
                timesOutOfBedText.setTypeface(typeface);
                minutesAwakeLabelText.setTypeface(typeface);
                minutesAwakeText.setTypeface(typeface);
            }
        }
    }

    /**
     * Each time row opens a 12-hour picker prefilled from the stored value, or from the record
     * date when none is set. The callback rebuilds the time on the record date, so every pick
     * lands on that one calendar day: with record date D 08:05, picking 10:30 PM gives D 22:30.
     * isValid later decides which times belong to the next day.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.fallAsleepTimeLayout:
                LocalDateTime startHour;
                if (sleepHistory.getSleepStartTime() != null) {
                    startHour = sleepHistory.getSleepStartTime();
                } else {
                    startHour = sleepHistory.getRecordedDate();
                }

                // The picked hour and minute replace those of the record date and the seconds are
                // set to 0; only the fall-asleep row and its value text change.
                timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
                    LocalDateTime start = new LocalDateTime(sleepHistory.getRecordedDate());
                    sleepHistory.setSleepStartTime(start.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                    updateSleepStartTime();
                }, startHour.getHourOfDay(), startHour.getMinuteOfHour(), false);
                // Hours can be any hour and minutes only multiples of 15, so the picker offers
                // 10:30 but not 10:37.
                timePickerDialog.setTimeInterval(1, 15);
                timePickerDialog.show(requireFragmentManager(), "Timepickerdialog");

                break;
            case R.id.getOutOfBedTimeLayout:
                LocalDateTime endHour;
                // Bed end is set in init and never cleared, so until the user picks one this
                // prefill starts at the current time.
                if (sleepHistory.getBedEndTime() != null) {
                    endHour = sleepHistory.getBedEndTime();
                } else {
                    endHour = new LocalDateTime(sleepHistory.getRecordedDate());
                }

                // Picking moves the bed end from its default day onto the record date, e.g. 7:00
                // AM becomes D 07:00; isValid moves it a day later when it falls before a bed
                // start from noon on.
                timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
                    LocalDateTime end = new LocalDateTime(sleepHistory.getRecordedDate());
                    sleepHistory.setBedEndTime(end.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                    updateBedEndTime();
                }, endHour.getHourOfDay(), endHour.getMinuteOfHour(), false);
                timePickerDialog.setTimeInterval(1, 15);
                timePickerDialog.show(requireFragmentManager(), "Timepickerdialog");
                break;
            case R.id.goToBedTimeLayout:
                LocalDateTime enterBedHour;
                if (sleepHistory.getBedStartTime() != null) {
                    enterBedHour = sleepHistory.getBedStartTime();
                } else {
                    enterBedHour = sleepHistory.getRecordedDate();
                }

                timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
                    LocalDateTime bedStart = new LocalDateTime(sleepHistory.getRecordedDate());
                    sleepHistory.setBedStartTime(bedStart.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                    updateBedStartTime();
                }, enterBedHour.getHourOfDay(), enterBedHour.getMinuteOfHour(), false);
                timePickerDialog.setTimeInterval(1, 15);
                timePickerDialog.show(requireFragmentManager(), "Timepickerdialog");
                break;
            case R.id.minutesAwakeLayout:
                // Number dialog for minutes awake, prefilled with the stored value, which is 0
                // after init.
                final AlertDialog.Builder minutesAwakeAlert = new AlertDialog.Builder(getContext());
                minutesAwakeAlert.setTitle(R.string.alert_total_minutes_awake);
                final EditText minutesAwakeInput = new EditText(getContext());
                // A number input with no signed flag accepts digits only, so parseInt never sees a
                // minus sign.
                minutesAwakeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                // Nine digits at most, so every number typed fits an int.
                minutesAwakeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
                minutesAwakeInput.setText(Integer.toString(sleepHistory.getMinutesAwake()));
                minutesAwakeAlert.setView(minutesAwakeInput);
                minutesAwakeAlert.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // An empty field leaves the stored value as it was; leading zeros such as
                        // 007 parse to 7.
                        if (minutesAwakeInput.getText().length() > 0) {
                            int minutesAwake = Integer.parseInt(minutesAwakeInput.getText().toString());
                            sleepHistory.setMinutesAwake(minutesAwake);
                            updateMinutesAwake();
                        }
                    }
                });

                // Cancel only dismisses the dialog and changes nothing.
                minutesAwakeAlert.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

                AlertDialog minutesAwakeAlertDialog = minutesAwakeAlert.show();
                Utils.styleAlertDialog(getContext(), minutesAwakeAlertDialog, customItem);
                break;
            // Posts only when isValid passes; by then isValid has written any day shifts into
            // sleepHistory, so the posted times are the shifted ones.
            case R.id.saveBtn:
                if (isValid()) {
                    customService.postSleepHistoryAgg(sleepHistory, customItem);
                }
                break;
            // Same dialog pattern as minutes awake, for the times-out-of-bed row; it reads and
            // writes the record's times-awake value.
            case R.id.timesOutOfBedLayout:
                final AlertDialog.Builder timesOutOfBedAlert = new AlertDialog.Builder(getContext());
                timesOutOfBedAlert.setTitle(R.string.alert_times_out_of_bed);
                final EditText timesAwakeInput = new EditText(getContext());
                timesAwakeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                timesAwakeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
                timesAwakeInput.setText(Integer.toString(sleepHistory.getTimesAwake()));
                timesOutOfBedAlert.setView(timesAwakeInput);
                timesOutOfBedAlert.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (timesAwakeInput.getText().length() > 0) {
                            int timesAwake = Integer.parseInt(timesAwakeInput.getText().toString());
                            sleepHistory.setTimesAwake(timesAwake);
                            updateTimesAwake();
                        }
                    }
                });

                timesOutOfBedAlert.setNegativeButton(R.string.cancel_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Canceled.
                    }
                });

                AlertDialog timesOutOfBedAlertDialog = timesOutOfBedAlert.show();
                Utils.styleAlertDialog(getContext(), timesOutOfBedAlertDialog, customItem);
                break;
            // Works like the fall-asleep row; a wake time before noon that comes earlier than a
            // fall-asleep time from noon on is moved to the next day by isValid.
            case R.id.wakeUpTimeLayout:
                LocalDateTime wakeHour;
                if (sleepHistory.getSleepEndTime() != null) {
                    wakeHour = sleepHistory.getSleepEndTime();
                } else {
                    wakeHour = new LocalDateTime(sleepHistory.getRecordedDate());
                }

                timePickerDialog = TimePickerDialog.newInstance((view, hourOfDay, minute, second) -> {
                    LocalDateTime wakeTime = new LocalDateTime(sleepHistory.getRecordedDate());
                    sleepHistory.setSleepEndTime(wakeTime.withHourOfDay(hourOfDay).withMinuteOfHour(minute).withSecondOfMinute(0));
                    updateSleepEndTime();
                }, wakeHour.getHourOfDay(), wakeHour.getMinuteOfHour(), false);
                timePickerDialog.setTimeInterval(1, 15);
                timePickerDialog.show(requireFragmentManager(), "Timepickerdialog");
                break;
        }
    }

    /**
     * Refreshes every row from sleepHistory; the pickers and dialogs call only the single update
     * for their own row.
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
            String date = dateFormat.print(sleepHistory.getRecordedDate());
        }
    }

    /**
     * Each time update skips a null value, so a row that was never set keeps whatever text it
     * already shows.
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
     * Counts print as plain integers, e.g. 30.
     */
    private void updateMinutesAwake() {
        minutesAwakeText.setText(Integer.toString(sleepHistory.getMinutesAwake()));
    }

    private void updateTimesAwake() {
        timesOutOfBedText.setText(Integer.toString(sleepHistory.getTimesAwake()));
    }

    /**
     * Stops at the first problem, shows one error dialog for it and returns false; the day shifts
     * are worked on local copies of sleep start, sleep end and bed end, and bed start is never
     * moved.
     */
    private boolean isValid() {
        // Bed start and bed end are set in init and never cleared, so only an unpicked fall-asleep
        // or wake time can fail these four checks.
        if (sleepHistory.getBedStartTime() == null) {
            showError(R.string.error_text2);
            return false;
        }
        if (sleepHistory.getBedEndTime() == null) {
            showError(R.string.error_text2);
            return false;
        }
        if (sleepHistory.getSleepStartTime() == null) {
            showError(R.string.error_text2);
            return false;
        }
        if (sleepHistory.getSleepEndTime() == null) {
            showError(R.string.error_text2);
            return false;
        }

        Log.i(TAG, "Sleep Start Hour: " + sleepHistory.getSleepStartTime().getHourOfDay());
        Log.i(TAG, "Sleep End Hour: " + sleepHistory.getSleepEndTime().getHourOfDay());

        // Every picker stores its time on the recorded date, so a night picked as 10:30 PM to 6:15
        // AM would end before it starts. When sleep starts in the afternoon or later (hour 12 or
        // above) and ends before noon, an end before the start moves one day later. For example,
        // day D 22:30 to day D 06:15 becomes D 22:30 to D+1 06:15, which is 465 minutes.
        // The moved times are checked here and written into sleepHistory only when the entry
        // passes, so a refused entry keeps the times as picked, and times already on the next day
        // (the default out-of-bed time, or a passed entry saved again) stay where they are.
        LocalDateTime sleepStart = sleepHistory.getSleepStartTime();
        LocalDateTime sleepEnd = sleepHistory.getSleepEndTime();
        LocalDateTime bedEnd = sleepHistory.getBedEndTime();
        if (sleepStart.getHourOfDay() >= 12 && sleepEnd.getHourOfDay() < 12 && sleepEnd.isBefore(sleepStart)) {
            Log.i(TAG, "Before Sleep End" + sleepEnd.toString());
            sleepEnd = sleepEnd.plusDays(1);
            Log.i(TAG, "Sleep Start" + sleepStart.toString());
            Log.i(TAG, "Sleep End" + sleepEnd.toString());
        }

        Log.i(TAG, "Bed Start Hour: " + sleepHistory.getBedStartTime().getHourOfDay());
        Log.i(TAG, "Bed End Hour: " + bedEnd.getHourOfDay());

        // Bed end moves one day later only when bed starts at noon or later, bed end is before
        // noon and it falls before bed start: D 22:30 to D 07:00 becomes D 22:30 to D+1 07:00.
        if (sleepHistory.getBedStartTime().getHourOfDay() >= 12 && bedEnd.getHourOfDay() < 12) {
            Log.i(TAG, "Before Bed End" + bedEnd.toString());
            if (bedEnd.isBefore(sleepHistory.getBedStartTime())) {
                bedEnd = bedEnd.plusDays(1);
            }
            // If both sleep times are before noon and the sleep start before the bed start while
            // the bed span crosses midnight, the sleep happened after midnight, so both move one
            // day. For example, sleep 00:30 to 06:30 inside bed 23:00 to 07:00 becomes D+1 00:30
            // to D+1 06:30. Without this the sleep start would fall before the bed start and fail
            // the order check below.
            if (sleepStart.getHourOfDay() < 12 && sleepEnd.getHourOfDay() < 12 && sleepStart.isBefore(sleepHistory.getBedStartTime())) {
                sleepStart = sleepStart.plusDays(1);
                sleepEnd = sleepEnd.plusDays(1);
            }
        }

        Log.i(TAG, "Sleep Start: " + sleepStart.toString());
        Log.i(TAG, "Sleep End: " + sleepEnd.toString());
        Log.i(TAG, "Bed Start: " + sleepHistory.getBedStartTime().toString());
        Log.i(TAG, "Bed End: " + bedEnd.toString());

        // Requires bed start ≤ sleep start ≤ sleep end ≤ bed end; equal times pass, since only
        // strict before and after fail. For bed 22:30 to D+1 07:00 and sleep 23:00 to D+1 06:30,
        // every comparison is false and the entry passes.
        if (sleepStart.isBefore(sleepHistory.getBedStartTime())
                || sleepHistory.getBedStartTime().isAfter(bedEnd)
                || sleepStart.isAfter(sleepEnd)
                || sleepEnd.isAfter(bedEnd)) {
            showError(R.string.sleep_record_error1);
            return false;
        }
        // minutesBetween counts whole minutes from bed start to the shifted bed end: 22:30 to D+1
        // 07:00 is 510 minutes, so up to 510 minutes out of bed pass.
        if (sleepHistory.getMinutesOutOfBed() > Minutes.minutesBetween(sleepHistory.getBedStartTime(), bedEnd).getMinutes()) {
            showError(R.string.sleep_record_error2);
            return false;
        }
        // Minutes awake may not exceed the sleep span: 23:00 to D+1 06:30 is 450 minutes, so 450
        // passes and 451 fails.
        if (sleepHistory.getMinutesAwake() > Minutes.minutesBetween(sleepStart, sleepEnd).getMinutes()) {
            showError(R.string.sleep_record_error3);
            return false;
        }
        sleepHistory.setSleepStartTime(sleepStart);
        sleepHistory.setSleepEndTime(sleepEnd);
        sleepHistory.setBedEndTime(bedEnd);
        return true;
    }

    /**
     * Shows a one-button error dialog with the given message resource, styled from customItem; OK
     * only dismisses it.
     */
    private void showError(int resId) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setTitle(R.string.error_text);
        alert.setMessage(resId);
        alert.setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        AlertDialog dialog = alert.show();
        Utils.styleAlertDialog(getContext(), dialog, customItem);
    }

    /**
     * EventBus delivers this event to every registered subscriber, so the item id check limits the
     * handling to submissions made for this fragment's own item.
     */
    @Subscribe
    public void onSleepHistorySubmission(SleepHistorySubmissionEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // User item 359 is completed before the flag is stored and before navigating away.
            UserItem userItem = new UserItem(null, 359, 0, "");
            getItemService().completeUserItem(userItem);

            // commit() writes the flag synchronously, so it is stored before the navigation
            // request and the next onStart passes over the form.
            prefs.edit().putBoolean("HasRecordedSleep", true).commit();

            // Same request as in onStart: item 271 with the NavigateToItem action.
            Navigation navigation = new Navigation();
            navigation.setNavigationTypeId(1);
            navigation.setTransitionTypeId(1);
            getItemService().getItem(271, ItemReceiptAction.NavigateToItem, navigation, customItem);
        }
    }

    /**
     * Both receipt actions do the same thing: hide the loading overlay and navigate to the
     * returned item. Events for other items and any other action are ignored.
     */
    @Subscribe
    public void onGetItem(ItemEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            if (event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
                Item item = event.getItem();
                showLoadingOverlay(false);
                // A null item leaves the form on screen with the overlay hidden.
                if (item != null) {
                    navigateToItem(item);
                }
            } else if (event.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                Item item = event.getItem();
                showLoadingOverlay(false);
                if (item != null) {
                    navigateToItem(item);
                }
            }
        }
    }
}
