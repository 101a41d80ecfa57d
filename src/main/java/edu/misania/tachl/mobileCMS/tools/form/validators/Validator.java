package edu.misania.tachl.mobileCMS.tools.form.validators;

import edu.misania.tachl.mobileCMS.tools.form.fields.FormFieldView;

/**
 * One rule a form field's value must meet, with the message shown when it does not.
 */
public abstract class Validator {
    private String errorMessage;

    protected Validator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @param field the field whose value is checked (FormFieldView.getValue())
     * @return whether the value meets the rule
     */
    public abstract boolean isValid(FormFieldView field);
}
