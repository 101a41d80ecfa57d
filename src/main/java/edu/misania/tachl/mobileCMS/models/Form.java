package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item asking the user to fill in fields.
 */
public class Form extends Item {
    private int FormId;
    private String Title;
    private String Body;
    private String ButtonText;
    private String BackgroundColor;
    private String TitleColor;
    private Integer TitleFontId;
    private Integer TitleFontSize;
    private String LabelColor;
    private Integer LabelFontId;
    private Integer LabelFontSize;
    private String FieldColor;
    private Integer FieldFontId;
    private Integer FieldFontSize;
    private String ButtonColor;
    private String ButtonBackgroundColor;
    private Integer ButtonFontId;
    private Integer ButtonFontSize;
    private String ValidationColor;
    private Integer ValidationFontId;
    private Integer ValidationFontSize;
    /**
     * the fields in FieldOrder; filled by ItemService from FormFields/{formId}.
     */
    private List<FormField> Fields;

    public int getFormId() {
        return FormId;
    }

    public void setFormId(int formId) {
        FormId = formId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getBody() {
        return Body;
    }

    public void setBody(String body) {
        Body = body;
    }

    public String getButtonText() {
        return ButtonText;
    }

    public void setButtonText(String buttonText) {
        ButtonText = buttonText;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        BackgroundColor = backgroundColor;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public Integer getTitleFontId() {
        return TitleFontId;
    }

    public void setTitleFontId(Integer titleFontId) {
        TitleFontId = titleFontId;
    }

    public Integer getTitleFontSize() {
        return TitleFontSize;
    }

    public void setTitleFontSize(Integer titleFontSize) {
        TitleFontSize = titleFontSize;
    }

    public String getLabelColor() {
        return LabelColor;
    }

    public void setLabelColor(String labelColor) {
        LabelColor = labelColor;
    }

    public Integer getLabelFontId() {
        return LabelFontId;
    }

    public void setLabelFontId(Integer labelFontId) {
        LabelFontId = labelFontId;
    }

    public Integer getLabelFontSize() {
        return LabelFontSize;
    }

    public void setLabelFontSize(Integer labelFontSize) {
        LabelFontSize = labelFontSize;
    }

    public String getFieldColor() {
        return FieldColor;
    }

    public void setFieldColor(String fieldColor) {
        FieldColor = fieldColor;
    }

    public Integer getFieldFontId() {
        return FieldFontId;
    }

    public void setFieldFontId(Integer fieldFontId) {
        FieldFontId = fieldFontId;
    }

    public Integer getFieldFontSize() {
        return FieldFontSize;
    }

    public void setFieldFontSize(Integer fieldFontSize) {
        FieldFontSize = fieldFontSize;
    }

    public String getButtonColor() {
        return ButtonColor;
    }

    public void setButtonColor(String buttonColor) {
        ButtonColor = buttonColor;
    }

    public String getButtonBackgroundColor() {
        return ButtonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        ButtonBackgroundColor = buttonBackgroundColor;
    }

    public Integer getButtonFontId() {
        return ButtonFontId;
    }

    public void setButtonFontId(Integer buttonFontId) {
        ButtonFontId = buttonFontId;
    }

    public Integer getButtonFontSize() {
        return ButtonFontSize;
    }

    public void setButtonFontSize(Integer buttonFontSize) {
        ButtonFontSize = buttonFontSize;
    }

    public String getValidationColor() {
        return ValidationColor;
    }

    public void setValidationColor(String validationColor) {
        ValidationColor = validationColor;
    }

    public Integer getValidationFontId() {
        return ValidationFontId;
    }

    public void setValidationFontId(Integer validationFontId) {
        ValidationFontId = validationFontId;
    }

    public Integer getValidationFontSize() {
        return ValidationFontSize;
    }

    public void setValidationFontSize(Integer validationFontSize) {
        ValidationFontSize = validationFontSize;
    }

    public List<FormField> getFields() {
        return Fields;
    }

    public void setFields(List<FormField> fields) {
        Fields = fields;
    }
}
