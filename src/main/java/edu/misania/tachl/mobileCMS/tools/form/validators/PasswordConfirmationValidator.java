package edu.misania.tachl.mobileCMS.tools.form.validators;

import edu.misania.tachl.mobileCMS.tools.form.fields.FormFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.PasswordFieldView;

/**
 * The password and its confirmation, both typed into a PasswordFieldView, must be the same.
 */
public class PasswordConfirmationValidator extends Validator {

    public PasswordConfirmationValidator(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public boolean isValid(FormFieldView field) {
        PasswordFieldView passwordField = (PasswordFieldView) field;
        return passwordField.getValue().equals(passwordField.getConfirmation());
    }
}
