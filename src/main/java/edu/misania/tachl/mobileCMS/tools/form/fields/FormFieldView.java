package edu.misania.tachl.mobileCMS.tools.form.fields;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormFieldOption;
import edu.misania.tachl.mobileCMS.models.FormResult;
import edu.misania.tachl.mobileCMS.tools.form.validators.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * The view of one form field: it builds its controls, gives the value its validators check and
 * the results it contributes to the form's submission. The label and the field text take the
 * form's field colour, font and size.
 */
public abstract class FormFieldView {

    /**
     * Told when the user picks an option of a drop-down field, or changes the chosen options of a
     * multi-choice one.
     */
    public interface FormFieldOptionListener {
        void onFormFieldOptionSelected(FormFieldOption option);

        void onFormFieldOptionsChanged(List<FormFieldOption> selectedOptions);
    }

    private Context context;
    private FormField formField;
    private Form form;
    private View view;
    private TextView errorText;
    private List<Validator> validators = new ArrayList<>();
    private FormFieldOptionListener formFieldOptionListener;

    public FormFieldView(Context context, FormField formField, Form form) {
        this.context = context;
        this.formField = formField;
        this.form = form;
    }

    /**
     * Builds the field's view; getView calls it once.
     */
    public abstract View createView();

    /**
     * @return what the field contributes to the submission, or null for nothing
     */
    public abstract List<FormResult> getFormResults();

    /**
     * @return the field's value as its validators see it: the text, or the chosen options' texts;
     * null or empty when nothing is entered
     */
    public String getValue() {
        return null;
    }

    /**
     * Runs the validators in the order they were added and shows the first failing one's message
     * (or clears the message when all pass).
     */
    public boolean validate() {
        for (Validator validator : validators) {
            if (!validator.isValid(this)) {
                showError(validator.getErrorMessage());
                return false;
            }
        }
        showError(null);
        return true;
    }

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public void clearValidators() {
        validators.clear();
    }

    public void setFormFieldOptionListener(FormFieldOptionListener formFieldOptionListener) {
        this.formFieldOptionListener = formFieldOptionListener;
    }

    protected FormFieldOptionListener getFormFieldOptionListener() {
        return formFieldOptionListener;
    }

    protected Context getContext() {
        return context;
    }

    protected FormField getFormField() {
        return formField;
    }

    protected int getFieldColor() {
        return form.getFieldColor() != null ? Color.parseColor(form.getFieldColor()) : Color.parseColor("#212121");
    }

    /**
     * @return the form's field font, or null for the default one
     */
    protected Typeface getFieldTypeface() {
        Font font = Font.fromId(form.getFieldFontId());
        return font != null ? Typeface.createFromAsset(context.getAssets(), font.getFontPath()) : null;
    }

    /**
     * @return the form's field text size in sp, or null for the default one
     */
    protected Integer getFieldTextSize() {
        return form.getFieldFontSize();
    }

    /**
     * Styles a text of the field with the form's field colour, font and size.
     */
    protected void style(TextView text) {
        text.setTextColor(getFieldColor());
        if (getFieldTypeface() != null) {
            text.setTypeface(getFieldTypeface());
        }
        if (getFieldTextSize() != null) {
            text.setTextSize(getFieldTextSize());
        }
    }

    /**
     * The common frame of a field: its label, the given input below it and a line for the error
     * message.
     */
    protected View createFieldLayout(View input) {
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.tool_form_field, null);
        TextView label = layout.findViewById(R.id.formFieldLabel);
        label.setText(formField.getLabel());
        style(label);
        ((ViewGroup) layout.findViewById(R.id.formFieldInput)).addView(input);
        errorText = layout.findViewById(R.id.formFieldError);
        return layout;
    }

    /**
     * Shows the message under the field, or hides the line for null.
     */
    protected void showError(String message) {
        if (errorText != null) {
            errorText.setText(message);
            errorText.setVisibility(message != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A result for this field with the given value and chosen option ids.
     */
    protected FormResult createResult(String value, List<Integer> optionIds) {
        FormResult result = new FormResult();
        result.setFieldId(formField.getFieldId());
        result.setValue(value);
        result.setOptionIds(optionIds);
        return result;
    }
}
