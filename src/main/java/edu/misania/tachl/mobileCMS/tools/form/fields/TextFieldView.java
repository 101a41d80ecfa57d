package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;

import java.util.Collections;
import java.util.List;

/**
 * A text box for a text, number, e-mail, phone, web address or amount field, optionally with an
 * icon at its start. It starts with the value the user gave last time.
 */
public class TextFieldView extends FormFieldView {
    private int inputType;
    private Integer iconRes;
    private boolean horizontalScrollEnabled = true;
    private EditText editText;

    /**
     * @param inputType an InputType; a bare variation or flag (no class bits) is taken as a text
     *                  class variation, so TYPE_TEXT_FLAG_MULTI_LINE gives a multi-line text box
     */
    public TextFieldView(Context context, FormField formField, Form form, int inputType) {
        super(context, formField, form);
        if ((inputType & InputType.TYPE_MASK_CLASS) == 0) {
            inputType |= InputType.TYPE_CLASS_TEXT;
        }
        this.inputType = inputType;
    }

    public TextFieldView withIcon(int drawableRes) {
        this.iconRes = drawableRes;
        return this;
    }

    public TextFieldView withHorizontalScrollEnabled(boolean horizontalScrollEnabled) {
        this.horizontalScrollEnabled = horizontalScrollEnabled;
        return this;
    }

    @Override
    public View createView() {
        editText = new EditText(getContext());
        editText.setInputType(inputType);
        editText.setHorizontallyScrolling(horizontalScrollEnabled);
        if (iconRes != null) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        style(editText);
        editText.setText(getFormField().getValue());
        return createFieldLayout(editText);
    }

    @Override
    public String getValue() {
        return editText.getText().toString();
    }

    @Override
    public List<FormResult> getFormResults() {
        return Collections.singletonList(createResult(getValue(), null));
    }
}
