/*
 * Turns a form field into a plain heading rather than an input. createView builds a bold TextView
 * from the field's label. getFormResults gives null, not a list, so code that gathers results has
 * to skip it. validate is fixed at true, so the heading never blocks a submit.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;

import java.util.List;

/**
 * A section heading between fields: its label in bold. It takes no input, contributes no results
 * and always validates.
 */
public class SectionFieldView extends FormFieldView {

    public SectionFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
    }

    @Override
    public View createView() {
        TextView heading = new TextView(getContext());
        // 8 dp turned into pixels. At density 2.0 this is 16 px, so the heading gets 32 px above
        // it and 16 px below, which pulls it toward the fields it introduces.
        int padding = (int) (8 * getContext().getResources().getDisplayMetrics().density);
        heading.setPadding(0, padding * 2, 0, padding);
        heading.setText(getFormField().getLabel());
        // style runs before the bold line, so the bold face is built from whatever typeface style
        // set and is not overwritten by it afterwards.
        style(heading);
        heading.setTypeface(heading.getTypeface(), Typeface.BOLD);
        return heading;
    }

    @Override
    public List<FormResult> getFormResults() {
        return null;
    }

    @Override
    public boolean validate() {
        return true;
    }
}
