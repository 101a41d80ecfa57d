/*
 * Shows the field's options in a spinner whose first entry means no choice, so each spinner
 * position is one more than its option's index. createView builds the entries and restores the
 * earlier choice. getSelectedOption maps the position back to an option, and getValue and
 * getFormResults report that option, or nothing for position 0.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormFieldOption;
import edu.misania.tachl.mobileCMS.models.FormResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A drop-down of the field's options below a "Select" entry that stands for no choice. It starts
 * on the option the user chose last time and tells the option listener about each choice.
 */
public class DropDownFieldView extends FormFieldView {
    private Spinner spinner;

    public DropDownFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
    }

    @Override
    public View createView() {
        List<String> entries = new ArrayList<>();
        entries.add(getContext().getString(R.string.form_field_select));
        // Position 0 is the "Select" entry. It stays chosen unless an option id from last time
        // matches; if several match, the last one wins.
        int selection = 0;
        for (FormFieldOption option : getFormField().getOptions()) {
            entries.add(option.getOptionText());
            if (getFormField().getOptionIds().contains(option.getOptionId())) {
                // The entries already hold "Select" plus this option, so size - 1 is its position:
                // the second option sits at position 2.
                selection = entries.size() - 1;
            }
        }

        spinner = new Spinner(getContext());
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, entries));
        spinner.setSelection(selection);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking the "Select" entry tells the listener nothing, and the field works
                // without a listener.
                if (getSelectedOption() != null && getFormFieldOptionListener() != null) {
                    getFormFieldOptionListener().onFormFieldOptionSelected(getSelectedOption());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return createFieldLayout(spinner);
    }

    /**
     * @return the chosen option, or null while "Select" shows
     */
    private FormFieldOption getSelectedOption() {
        int position = spinner.getSelectedItemPosition();
        // Undoes the one-entry shift: position 2 gives option index 1.
        return position > 0 ? getFormField().getOptions().get(position - 1) : null;
    }

    @Override
    public String getValue() {
        return getSelectedOption() != null ? getSelectedOption().getOptionText() : null;
    }

    @Override
    public List<FormResult> getFormResults() {
        FormFieldOption option = getSelectedOption();
        if (option == null) {
            // With no choice, the result has a null value and an empty id list rather than null.
            return Collections.singletonList(createResult(null, new ArrayList<Integer>()));
        }
        // The submitted value is the option's value, not the option text that getValue gives the
        // validators.
        return Collections.singletonList(createResult(String.valueOf(option.getOptionValue()),
                new ArrayList<>(Collections.singletonList(option.getOptionId()))));
    }
}
