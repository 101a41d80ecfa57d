package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item asking the user to fill in fields.
 */
public class Form extends Item {
    private int FormId;
    private String FieldColor;
    private Integer FieldFontId;
    private Integer FieldFontSize;
    /**
     * the fields in FieldOrder; filled by ItemService from FormFields/{formId}.
     */
    private List<FormField> Fields;

    public int getFormId() {
        return FormId;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public Integer getFieldFontId() {
        return FieldFontId;
    }

    public Integer getFieldFontSize() {
        return FieldFontSize;
    }

    public List<FormField> getFields() {
        return Fields;
    }

    public void setFields(List<FormField> fields) {
        Fields = fields;
    }
}
