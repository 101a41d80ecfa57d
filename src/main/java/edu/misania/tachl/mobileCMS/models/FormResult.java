/*
 * Carries one field's answer for ItemService.submitForm, which sends a list of these for a form;
 * it has setters only. A text field's answer goes in Value, a choice field's in OptionIds.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;
import org.joda.time.DateTime;

/**
 * a field's value as the user submits it.
 */
public class FormResult implements Serializable {
    private int FieldId;
    private String Value;
    private List<Integer> OptionIds;
    /**
     * The time of the answer is kept three ways, as a DateTime and as two strings the caller
     * builds; the setters do not keep them in step.
     */
    private DateTime ResultDateUTC;
    private String ResultDateDTO;
    private String ResultDateCTZ;

    public void setFieldId(int fieldId) {
        FieldId = fieldId;
    }

    public void setValue(String value) {
        Value = value;
    }

    public void setOptionIds(List<Integer> optionIds) {
        OptionIds = optionIds;
    }

    public void setResultDateUTC(DateTime resultDateUTC) {
        ResultDateUTC = resultDateUTC;
    }

    public void setResultDateDTO(String resultDateDTO) {
        ResultDateDTO = resultDateDTO;
    }

    public void setResultDateCTZ(String resultDateCTZ) {
        ResultDateCTZ = resultDateCTZ;
    }
}
