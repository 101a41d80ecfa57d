/*
 * Lets the user tick any number of the field's options. The checked array, indexed like the
 * field's options, is the only state. The constructor fills it from the earlier option ids and the
 * checklist dialog's callback flips its entries. The summary text, getValue, the listener call and
 * getFormResults are all computed from it through getSelectedOptions.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormFieldOption;
import edu.misania.tachl.mobileCMS.models.FormResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A field where any number of options may be chosen: a line listing the chosen options opens a
 * checklist of all of them. It starts with the options the user chose last time and tells the
 * option listener every time the choice changes.
 */
public class MultiDropDownFieldView extends FormFieldView {
    /**
     * One flag per option, in the order of getFormField().getOptions(); its length is fixed at
     * construction.
     */
    private boolean[] checked;
    private TextView summary;

    public MultiDropDownFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
        List<FormFieldOption> options = formField.getOptions();
        checked = new boolean[options.size()];
        for (int i = 0; i < checked.length; i++) {
            // An option starts ticked when its id is among the ids chosen last time.
            checked[i] = formField.getOptionIds().contains(options.get(i).getOptionId());
        }
    }

    @Override
    public View createView() {
        summary = new TextView(getContext());
        int padding = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        summary.setPadding(0, padding, 0, padding);
        summary.setHint(R.string.form_field_select);
        style(summary);
        // With nothing ticked the joined text is empty, so the hint shows.
        showSummary();
        summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChecklist();
            }
        });
        return createFieldLayout(summary);
    }

    private void showChecklist() {
        List<FormFieldOption> options = getFormField().getOptions();
        String[] texts = new String[options.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = options.get(i).getOptionText();
        }
        // The dialog takes the same checked array for its first ticks. Each tap updates the array
        // at once, so OK only closes the dialog and commits nothing.
        new AlertDialog.Builder(getContext())
                .setTitle(getFormField().getLabel())
                .setMultiChoiceItems(texts, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                        showSummary();
                        if (getFormFieldOptionListener() != null) {
                            // After every tap the listener gets a fresh list of all ticked
                            // options, not just the one that changed.
                            getFormFieldOptionListener().onFormFieldOptionsChanged(getSelectedOptions());
                        }
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void showSummary() {
        summary.setText(getValue());
    }

    /**
     * Builds a new list in option order on each call, so callers may keep or change it.
     */
    private List<FormFieldOption> getSelectedOptions() {
        List<FormFieldOption> selected = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                selected.add(getFormField().getOptions().get(i));
            }
        }
        return selected;
    }

    /**
     * @return the chosen options' texts, comma separated; empty when none is chosen
     */
    @Override
    public String getValue() {
        List<String> texts = new ArrayList<>();
        for (FormFieldOption option : getSelectedOptions()) {
            texts.add(option.getOptionText());
        }
        // Ticked texts A and C give "A, C"; with none ticked this is an empty string, which
        // validators treat as nothing entered.
        return TextUtils.join(", ", texts);
    }

    @Override
    public List<FormResult> getFormResults() {
        List<Integer> optionIds = new ArrayList<>();
        for (FormFieldOption option : getSelectedOptions()) {
            optionIds.add(option.getOptionId());
        }
        // Only ids are submitted. The value is always null, and the id list is empty when nothing
        // is ticked.
        return Collections.singletonList(createResult(null, optionIds));
    }
}
