package edu.misania.tachl.mobileCMS.tools.form.validators;

import edu.misania.tachl.mobileCMS.tools.form.fields.FormFieldView;

/**
 * The field must have a value that is not only blanks (for option fields: an option chosen).
 */
public class RequiredFieldValidator extends Validator {

    public RequiredFieldValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(FormFieldView field) {
        return field.getValue() != null && !field.getValue().trim().isEmpty();
    }
}
