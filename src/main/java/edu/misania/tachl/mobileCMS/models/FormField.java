package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;

/**
 * a field of a form.  OptionIds are the options the user chose last time, Value the text last given.
 */
public class FormField implements Serializable {
    private int FieldId;
    private int FormId;
    private int FieldTypeId;
    private int FieldOrder;
    private String Label;
    private String ButtonText;
    private boolean Required;
    private boolean Persistent;
    private List<FormFieldOption> Options;
    private List<Integer> OptionIds;
    private String Value;

    public int getFieldId() {
        return FieldId;
    }

    public void setFieldId(int fieldId) {
        FieldId = fieldId;
    }

    public int getFormId() {
        return FormId;
    }

    public void setFormId(int formId) {
        FormId = formId;
    }

    public int getFieldTypeId() {
        return FieldTypeId;
    }

    public void setFieldTypeId(int fieldTypeId) {
        FieldTypeId = fieldTypeId;
    }

    public int getFieldOrder() {
        return FieldOrder;
    }

    public void setFieldOrder(int fieldOrder) {
        FieldOrder = fieldOrder;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getButtonText() {
        return ButtonText;
    }

    public void setButtonText(String buttonText) {
        ButtonText = buttonText;
    }

    public boolean isRequired() {
        return Required;
    }

    public void setRequired(boolean required) {
        Required = required;
    }

    public boolean isPersistent() {
        return Persistent;
    }

    public void setPersistent(boolean persistent) {
        Persistent = persistent;
    }

    public List<FormFieldOption> getOptions() {
        return Options;
    }

    public void setOptions(List<FormFieldOption> options) {
        Options = options;
    }

    public List<Integer> getOptionIds() {
        return OptionIds;
    }

    public void setOptionIds(List<Integer> optionIds) {
        OptionIds = optionIds;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
