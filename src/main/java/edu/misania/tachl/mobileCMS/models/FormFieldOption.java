/*
 * One choice listed in a FormField's Options; it has getters only, so its id, shown text and
 * integer value stay as read.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a choice of a drop-down field.
 */
public class FormFieldOption implements Serializable {
    private int OptionId;
    private String OptionText;
    private int OptionValue;

    public int getOptionId() {
        return OptionId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public int getOptionValue() {
        return OptionValue;
    }
}
