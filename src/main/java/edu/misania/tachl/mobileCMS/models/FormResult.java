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
    private DateTime ResultDateUTC;
    private String ResultDateDTO;
    private String ResultDateCTZ;

    public int getFieldId() {
        return FieldId;
    }

    public void setFieldId(int fieldId) {
        FieldId = fieldId;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public List<Integer> getOptionIds() {
        return OptionIds;
    }

    public void setOptionIds(List<Integer> optionIds) {
        OptionIds = optionIds;
    }

    public DateTime getResultDateUTC() {
        return ResultDateUTC;
    }

    public void setResultDateUTC(DateTime resultDateUTC) {
        ResultDateUTC = resultDateUTC;
    }

    public String getResultDateDTO() {
        return ResultDateDTO;
    }

    public void setResultDateDTO(String resultDateDTO) {
        ResultDateDTO = resultDateDTO;
    }

    public String getResultDateCTZ() {
        return ResultDateCTZ;
    }

    public void setResultDateCTZ(String resultDateCTZ) {
        ResultDateCTZ = resultDateCTZ;
    }
}
