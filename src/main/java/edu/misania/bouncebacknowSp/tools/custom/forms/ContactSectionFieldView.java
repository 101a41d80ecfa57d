/*
 * A form row that shows only a label and an info button, used for the contact section in the
 * dynamic forms. It returns no results and always validates, so it never blocks a submission or
 * adds to one. The button runs whatever listener was passed through setClickListener.
 */
package edu.misania.bouncebacknowSp.tools.custom.forms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.Form;
import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.FormResult;
import edu.misania.tachl.mobileCMS.tools.form.fields.FormFieldView;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.List;

public class ContactSectionFieldView extends FormFieldView {
    private TextView formLabel;
    private FormResult formResult = new FormResult();
    private View.OnClickListener clickListener;
    private ImageView infoButton;

    public ContactSectionFieldView(Context context, FormField field, Form form) {
        super(context, field, form);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tool_form_field_contact_section, null);
        formLabel = view.findViewById(R.id.formFieldLabel);
        infoButton = view.findViewById(R.id.infoBtn);
        // The listener is read here once, so setClickListener must be called before the view is
        // created; a later call does not reach the button.
        infoButton.setOnClickListener(clickListener);
        Utils.tintIcon(infoButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue));

        formLabel.setText(getFormField().getLabel());
        // Color, typeface and size follow the form field settings. Typeface and size are applied
        // only when set; otherwise the layout's values remain.
        formLabel.setTextColor(getFieldColor());
        if (getFieldTypeface() != null) {
            formLabel.setTypeface(getFieldTypeface());
        }
        if (getFieldTextSize() != null) {
            formLabel.setTextSize(getFieldTextSize());
        }

        return view;
    }

    @Override
    public List<FormResult> getFormResults() {
        // Returns null rather than an empty list; the dynamic forms' getResults skips null.
        return null;
    }

    @Override
    public boolean validate() {
        return true;
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }
}
