/*
 * Lets the user pick a date and then a time, and reports them as one local date-time. Tapping the
 * text opens a date dialog, and the time dialog opens only after a date is set. Only the time
 * dialog's callback writes dateTime, so cancelling either dialog keeps the earlier value. getValue
 * and getFormResults format dateTime for submission.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;

import java.util.Collections;
import java.util.List;

/**
 * A date and time: a date dialog, then a time dialog. The value is yyyy-MM-dd'T'HH:mm:ss; it
 * starts with last time's value.
 */
public class DateTimeFieldView extends FormFieldView {
    /**
     * Null until a value is parsed or both dialogs complete.
     */
    private LocalDateTime dateTime;
    private TextView dateTimeText;

    public DateTimeFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
        if (formField.getValue() != null) {
            dateTime = LocalDateTime.parse(formField.getValue());
        }
    }

    @Override
    public View createView() {
        dateTimeText = new TextView(getContext());
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        dateTimeText.setPadding(0, padding, 0, padding);
        dateTimeText.setHint(R.string.form_field_select);
        style(dateTimeText);
        showDateTime();
        dateTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dialogs start from this one snapshot: the chosen value, or the current date
                // and time when none is set. It is final so the nested listeners can read it.
                final LocalDateTime shown = dateTime != null ? dateTime : LocalDateTime.now();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePicker months run from 0, Joda months from 1.
                        final LocalDate date = new LocalDate(year, month + 1, dayOfMonth);
                        // The picked date waits in the final local until a time is chosen. The
                        // false argument gives the time dialog a 12-hour clock.
                        new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                                // Seconds become 0 here, so a picked value always submits as
                                // HH:mm:00. A loaded value keeps its seconds until it is replaced.
                                dateTime = date.toLocalDateTime(new LocalTime(hourOfDay, minute));
                                showDateTime();
                            }
                        }, shown.getHourOfDay(), shown.getMinuteOfHour(), false).show();
                    }
                }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth()).show();
            }
        });
        return createFieldLayout(dateTimeText);
    }

    private void showDateTime() {
        // Display form only: hour 15 and minute 5 show as 3:05 PM.
        dateTimeText.setText(dateTime != null ? dateTime.toString("MMM d, yyyy h:mm a") : null);
    }

    @Override
    public String getValue() {
        // The explicit pattern leaves out milliseconds, and LocalDateTime.parse in the constructor
        // reads this form back.
        return dateTime != null ? dateTime.toString("yyyy-MM-dd'T'HH:mm:ss") : null;
    }

    @Override
    public List<FormResult> getFormResults() {
        return Collections.singletonList(createResult(getValue(), null));
    }
}
