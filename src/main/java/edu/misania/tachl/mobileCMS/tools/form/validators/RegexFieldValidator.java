package edu.misania.tachl.mobileCMS.tools.form.validators;

import edu.misania.tachl.mobileCMS.tools.form.fields.FormFieldView;

/**
 * A value must match the pattern as a whole. An empty field passes: whether it may be empty is
 * the RequiredFieldValidator's rule.
 */
public class RegexFieldValidator extends Validator {
    private String regex;

    public RegexFieldValidator(String regex, String errorMessage) {
        super(errorMessage);
        this.regex = regex;
    }

    @Override
    public boolean isValid(FormFieldView field) {
        String value = field.getValue();
        return value == null || value.isEmpty() || value.matches(regex);
    }
}
