/*
 * Carries a form's field list from the server to subscribers on the EventBus; the requesting item,
 * kept by BaseEvent, lets each form screen recognise its own fields.
 */
package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.FormField;
import edu.misania.tachl.mobileCMS.models.Item;
import java.util.List;

/**
 * the fields of callingItem's form have arrived.
 */
public class FormFieldsEvent extends BaseEvent {
    private List<FormField> formFields;

    public FormFieldsEvent(List<FormField> formFields, Item callingItem) {
        super(callingItem);
        this.formFields = formFields;
    }

    public List<FormField> getFormFields() {
        return formFields;
    }
}
