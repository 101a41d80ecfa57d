package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a choice of a drop-down field.
 */
public class FormFieldOption implements Serializable {
    private int OptionId;
    private int FieldId;
    private String OptionText;
    private int OptionValue;
    private int OptionOrder;

    public int getOptionId() {
        return OptionId;
    }

    public void setOptionId(int optionId) {
        OptionId = optionId;
    }

    public int getFieldId() {
        return FieldId;
    }

    public void setFieldId(int fieldId) {
        FieldId = fieldId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public void setOptionText(String optionText) {
        OptionText = optionText;
    }

    public int getOptionValue() {
        return OptionValue;
    }

    public void setOptionValue(int optionValue) {
        OptionValue = optionValue;
    }

    public int getOptionOrder() {
        return OptionOrder;
    }

    public void setOptionOrder(int optionOrder) {
        OptionOrder = optionOrder;
    }
}
