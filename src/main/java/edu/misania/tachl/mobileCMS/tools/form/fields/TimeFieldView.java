/*
 * Holds the chosen time as a Joda LocalTime. The constructor parses it from the field's stored
 * value. It is shown in 12-hour form and reported in 24-hour form. Tapping the text opens a
 * TimePickerDialog; its callback replaces the time and redraws the text through showTime.
 * createView must run before any tap or showTime call, because timeText is only set there.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;

import org.joda.time.LocalTime;

import java.util.Collections;
import java.util.List;

/**
 * A time of day, picked in a time dialog. The value is HH:mm:ss; it starts with last time's value.
 */
public class TimeFieldView extends FormFieldView {
    private LocalTime time;
    private TextView timeText;

    public TimeFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
        // Without a stored value, time stays null until the user picks one. A stored value
        // LocalTime.parse cannot read, such as "2pm", makes the constructor throw.
        if (formField.getValue() != null) {
            time = LocalTime.parse(formField.getValue());
        }
    }

    @Override
    public View createView() {
        timeText = new TextView(getContext());
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        timeText.setPadding(0, padding, 0, padding);
        timeText.setHint(R.string.form_field_select);
        style(timeText);
        showTime();
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing chosen yet, the dialog opens at the current clock time. Nothing is
                // stored unless the user confirms.
                LocalTime shown = time != null ? time : LocalTime.now();
                // The false argument asks for a 12-hour picker, which matches the "h:mm a" text
                // shown in the field.
                new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                        // Seconds are always zero. Picking 14:30 gives "14:30:00" from getValue
                        // and, in an English locale, "2:30 PM" on screen.
                        time = new LocalTime(hourOfDay, minute);
                        showTime();
                    }
                }, shown.getHourOfDay(), shown.getMinuteOfHour(), false).show();
            }
        });
        return createFieldLayout(timeText);
    }

    private void showTime() {
        // Setting null text lets the "select" hint show while no time is chosen.
        timeText.setText(time != null ? time.toString("h:mm a") : null);
    }

    @Override
    public String getValue() {
        // Null when nothing is picked, so RequiredFieldValidator rejects an empty time field.
        return time != null ? time.toString("HH:mm:ss") : null;
    }

    @Override
    public List<FormResult> getFormResults() {
        return Collections.singletonList(createResult(getValue(), null));
    }
}
