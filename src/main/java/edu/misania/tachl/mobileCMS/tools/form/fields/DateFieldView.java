/*
 * Lets the user pick one date and reports it as the field's value. The constructor parses the
 * earlier value into date. createView builds a tappable text that opens a date dialog, and the
 * dialog's callback replaces date and refreshes the text. getValue and getFormResults read date in
 * ISO form.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;

import org.joda.time.LocalDate;

import java.util.Collections;
import java.util.List;

/**
 * A date, picked in a date dialog. The value is yyyy-MM-dd; it starts with last time's value.
 */
public class DateFieldView extends FormFieldView {
    /**
     * Null until a value is loaded or picked; everything shown and submitted comes from it.
     */
    private LocalDate date;
    private TextView dateText;

    public DateFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
        if (formField.getValue() != null) {
            date = LocalDate.parse(formField.getValue());
        }
    }

    @Override
    public View createView() {
        dateText = new TextView(getContext());
        // Converts 12 dp to pixels; at density 2.0 this gives 24 pixels of padding above and
        // below.
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        dateText.setPadding(0, padding, 0, padding);
        dateText.setHint(R.string.form_field_select);
        style(dateText);
        // Shows a loaded value at once; with none, the hint stays visible.
        showDate();
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on today when nothing is chosen yet. Its month is passed as
                // getMonthOfYear() - 1, so Joda month 12 becomes picker month 11.
                LocalDate shown = date != null ? date : LocalDate.now();
                new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePicker months run from 0, Joda months from 1.
                        date = new LocalDate(year, month + 1, dayOfMonth);
                        showDate();
                    }
                }, shown.getYear(), shown.getMonthOfYear() - 1, shown.getDayOfMonth()).show();
            }
        });
        return createFieldLayout(dateText);
    }

    private void showDate() {
        dateText.setText(date != null ? date.toString("MMM d, yyyy") : null);
    }

    @Override
    public String getValue() {
        // Joda's LocalDate.toString gives yyyy-MM-dd, the same form the constructor parses.
        return date != null ? date.toString() : null;
    }

    @Override
    public List<FormResult> getFormResults() {
        // One result with the text value and no option ids; the value is null when no date is set.
        return Collections.singletonList(createResult(getValue(), null));
    }
}
