package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;

/**
 * a field of a form.  OptionIds are the options the user chose last time, Value the text last given.
 */
public class FormField implements Serializable {
    private int FieldId;
    private int FieldTypeId;
    private String Label;
    private boolean Required;
    private List<FormFieldOption> Options;
    private List<Integer> OptionIds;
    private String Value;

    public int getFieldId() {
        return FieldId;
    }

    public int getFieldTypeId() {
        return FieldTypeId;
    }

    public String getLabel() {
        return Label;
    }

    public boolean isRequired() {
        return Required;
    }

    public List<FormFieldOption> getOptions() {
        return Options;
    }

    public List<Integer> getOptionIds() {
        return OptionIds;
    }

    public String getValue() {
        return Value;
    }
}
