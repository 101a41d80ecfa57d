/*
 * Builds two masked text boxes stacked vertically, the password and its confirmation, inside the
 * common field frame. Only the password is submitted; the confirmation is read through
 * getConfirmation.
 */
package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;

import java.util.Collections;
import java.util.List;

/**
 * A password box and a box to type it again. The value is the password; the confirmation is what
 * PasswordConfirmationValidator compares it with.
 */
public class PasswordFieldView extends FormFieldView {
    private EditText password;
    private EditText confirmation;

    public PasswordFieldView(Context context, FormField formField, Form form) {
        super(context, formField, form);
    }

    @Override
    public View createView() {
        LinearLayout boxes = new LinearLayout(getContext());
        boxes.setOrientation(LinearLayout.VERTICAL);
        password = new EditText(getContext());
        confirmation = new EditText(getContext());
        confirmation.setHint(R.string.password_confirmation);
        for (EditText box : new EditText[] {password, confirmation}) {
            // The password variation masks typed characters, and both boxes get the form's field
            // colour, font and size.
            box.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            style(box);
            boxes.addView(box);
        }
        return createFieldLayout(boxes);
    }

    @Override
    public String getValue() {
        // Reads the box built in createView, so getView must have run first. An empty box gives an
        // empty string, not null.
        return password.getText().toString();
    }

    public String getConfirmation() {
        return confirmation.getText().toString();
    }

    @Override
    public List<FormResult> getFormResults() {
        // One result with the password text and no option ids; the confirmation is not part of it.
        return Collections.singletonList(createResult(getValue(), null));
    }
}
