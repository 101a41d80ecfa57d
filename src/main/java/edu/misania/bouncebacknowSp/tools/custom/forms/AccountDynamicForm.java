/*
 * Turns a CMS Form into an ordered list of field views, one per field, and drives their display,
 * validation and result collection. initForm walks form.getFields() in order and picks a view
 * class and input type from each field's type id, attaching format and required validators. The
 * field with id 30 becomes a ContactSectionFieldView wired to the caller's click listener instead.
 * The constructor must run initForm before addCustomValidation, because that step reads the first
 * built view. createViews, getResults and validate all walk the same formFieldViews list, so
 * screen order, result order and validation order follow the form's field order.
 */
package edu.misania.bouncebacknowSp.tools.custom.forms;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormFieldOption;
import edu.misania.tachl.mobileCMS.models.FormResult;
import edu.misania.tachl.mobileCMS.tools.form.fields.DateFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.DateTimeFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.DropDownFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.FormFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.MultiDropDownFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.PasswordFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.SectionFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.TextFieldView;
import edu.misania.tachl.mobileCMS.tools.form.fields.TimeFieldView;
import edu.misania.tachl.mobileCMS.tools.form.validators.PasswordConfirmationValidator;
import edu.misania.tachl.mobileCMS.tools.form.validators.RegexFieldValidator;
import edu.misania.tachl.mobileCMS.tools.form.validators.RequiredFieldValidator;
import edu.misania.tachl.mobileCMS.tools.form.validators.Validator;
import edu.misania.tachl.mobileCMS.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.joda.time.DateTime;

public class AccountDynamicForm {
    private Context ctx;
    private Form form;
    /**
     * Filled once by initForm with exactly one view per form field, in field order, so index i
     * belongs to form.getFields().get(i).
     */
    private List<FormFieldView> formFieldViews;
    /**
     * Handed only to the contact section view, where it becomes the info button's click handler.
     */
    private View.OnClickListener contactClickListener;

    public AccountDynamicForm(Context ctx, Form form, View.OnClickListener contactClickListener) {
        this.ctx = ctx;
        this.form = form;
        this.contactClickListener = contactClickListener;
        initForm();
        addCustomValidation();
    }

    /**
     * Returns the live list rather than a copy, so a caller that adds or removes entries changes
     * what createViews, getResults and validate see.
     */
    public List<FormFieldView> getFormFieldViews() {
        return formFieldViews;
    }

    private void initForm() {
        formFieldViews = new ArrayList<>();
        FormFieldView formFieldView;

        // Both branches add exactly one view per field, which keeps list indices aligned with
        // field indices.
        for (FormField ff : form.getFields()) {
            // Field 30 is the contact info section
            if (ff.getFieldId() == 30) {
                ContactSectionFieldView contactSectionView = new ContactSectionFieldView(ctx, ff, form);
                contactSectionView.setClickListener(contactClickListener);
                formFieldViews.add(contactSectionView);
            } else {
                // Type ids not listed here, such as 14, fall through to the default plain text
                // view. For example, type id 18 gets a phone-keyboard TextFieldView with a phone
                // icon plus the phone pattern validator.
                switch (ff.getFieldTypeId()) {
                    case 1:
                    case 6:
                    case 16:
                    case 17:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_CLASS_TEXT);
                        break;
                    case 2:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_CLASS_NUMBER);
                        break;
                    case 3:
                        // Multi-line text with a wrap icon, built with horizontal scrolling
                        // disabled.
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                                .withIcon(R.drawable.ic_wrap_text_black_48dp).withHorizontalScrollEnabled(false);

                        break;
                    case 5:
                    case 25:
                        formFieldView = new DropDownFieldView(ctx, ff, form);

                        break;
                    case 4:
                    case 19:
                        formFieldView = new MultiDropDownFieldView(ctx, ff, form);
                        break;
                    case 7:
                        formFieldView = new DateFieldView(ctx, ff, form);
                        break;
                    case 8:
                        formFieldView = new DateTimeFieldView(ctx, ff, form);
                        break;
                    case 9:
                        formFieldView = new TimeFieldView(ctx, ff, form);
                        break;
                    case 10:
                    case 26:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).withIcon(R.drawable.ic_email_black_48dp);
                        formFieldView.addValidator(new RegexFieldValidator("\\b[\\w.%-]+@[-.\\w]+\\.[A-Za-z]{2,4}\\b", ctx.getResources().getString(R.string.invalid_email_error_msg)));
                        break;
                    case 11:
                    case 18:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_CLASS_PHONE).withIcon(R.drawable.ic_phone_black_48dp);
                        // Accepts forms such as "555-123-4567", "(555) 123-4567" and "5551234567":
                        // an optional area code of three digits with an optional hyphen, or in
                        // parentheses with an optional space, then three digits, an optional
                        // hyphen and four digits. Because the area code is optional, "123-4567"
                        // also passes.
                        formFieldView.addValidator(new RegexFieldValidator("^((\\d{3}(\\-)?|\\(\\d{3}\\)\\s?)?\\d{3}(\\-)?|^\\d{3}(\\.)?\\d{3}\\3)\\d{4}$", ctx.getResources().getString(R.string.invalid_phone_error_msg)));
                        break;
                    case 12:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_TEXT_VARIATION_URI).withIcon(R.drawable.ic_web_black_48dp);
                        formFieldView.addValidator(new RegexFieldValidator("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]$", ctx.getResources().getString(R.string.invalid_uri_error_msg)));
                        break;
                    case 13:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_NUMBER_FLAG_DECIMAL).withIcon(R.drawable.ic_attach_money_black_48dp);
                        break;
                    case 15:
                        formFieldView = new SectionFieldView(ctx, ff, form);
                        break;
                    case 27:
                        formFieldView = new PasswordFieldView(ctx, ff, form);
                        formFieldView.addValidator(new PasswordConfirmationValidator(ctx.getResources().getString(R.string.invalid_password_match)));
                        // Any six or more characters pass: "abc123" passes and "abc12" fails.
                        formFieldView.addValidator(new RegexFieldValidator("^.{6,}$", ctx.getResources().getString(R.string.invalid_password)));

                        break;
                    default:
                        formFieldView = new TextFieldView(ctx, ff, form, InputType.TYPE_CLASS_TEXT);
                        break;
                }

                // The required check is added after any type-specific validator, so a required
                // email field carries both checks.
                if (ff.isRequired()) {
                    formFieldView.addValidator(new RequiredFieldValidator(ctx.getResources().getString(R.string.required_field_error_msg)));
                }

                formFieldViews.add(formFieldView);
            }
        }
    }

    /**
     * Precondition: the form has at least one field, or get(0) throws IndexOutOfBoundsException.
     * The first view is treated as the reminder method field and given an option listener. On
     * every change to its selection, the listener scans the chosen options for id 259 and then
     * runs validate() over the whole form, so every field is checked again.
     */
    private void addCustomValidation() {
        final Validator phoneNumberRequiredValidator = new RequiredFieldValidator(ctx.getResources().getString(R.string.required_field_error_msg) + " since you've chosen to receive text reminders");
        final Validator phoneNumberRegexValidator = new RegexFieldValidator("^((\\d{3}(\\-)?|\\(\\d{3}\\)\\s?)?\\d{3}(\\-)?|^\\d{3}(\\.)?\\d{3}\\3)\\d{4}$", ctx.getResources().getString(R.string.invalid_phone_error_msg));
        FormFieldView reminderMethodField = formFieldViews.get(0);

        reminderMethodField.setFormFieldOptionListener(new FormFieldView.FormFieldOptionListener() {
            @Override
            public void onFormFieldOptionSelected(FormFieldOption option) {

            }

            @Override
            public void onFormFieldOptionsChanged(List<FormFieldOption> selectedOptions) {
                boolean hasText = false;
                for(FormFieldOption o : selectedOptions) {
                    if(o.getOptionId() == 259) {
                        hasText = true;
                        break;
                    }
                }

                validate();
            }
        });
    }

    /**
     * Empties the container first, so a second call replaces the earlier views instead of
     * appending to them. Views are added in list order.
     */
    public void createViews(ViewGroup viewGroup) {
        viewGroup.removeAllViews();

        for (FormFieldView ffv : formFieldViews) {
            viewGroup.addView(ffv.getView());
        }
    }

    public List<FormResult> getResults() {
        List<FormResult> results = new ArrayList<>();

        // Views that return null, such as the contact section, add nothing. getFormResults is
        // called twice per view: once for the null check and once for the add.
        for (FormFieldView ffv : formFieldViews) {
            if (ffv.getFormResults() != null) {
                results.addAll(ffv.getFormResults());
            }
        }

        // The timestamps are taken once, before the loop, so every result of one submission
        // carries the same UTC time, DTO string and zone.
        final DateTime resultDateUTC = DateUtils.getCurrentDateTimeUTC();
        final String resultDateDTO = DateUtils.getCurrentDateTimeDTO();
        // The device's default zone ID, for example "Europe/London".
        String resultDateCTZ = TimeZone.getDefault().getID();

        for (FormResult result : results) {
            result.setResultDateUTC(resultDateUTC);
            result.setResultDateDTO(resultDateDTO);
            result.setResultDateCTZ(resultDateCTZ);
        }

        return results;
    }

    /**
     * Does not stop at the first failure: every view's validate() runs, and the form is valid only
     * if none returned false. An empty list gives true.
     */
    public boolean validate() {
        boolean valid = true;

        for (FormFieldView ffv : formFieldViews) {
            if (!ffv.validate()) {
                valid = false;
            }
        }

        return valid;
    }
}
