package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a choice of a survey question.
 */
public class SurveyQuestionOption implements Serializable {
    private int OptionId;
    private int QuestionId;
    private String OptionText;

    public int getOptionId() {
        return OptionId;
    }

    public void setOptionId(int optionId) {
        OptionId = optionId;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getOptionText() {
        return OptionText;
    }

    public void setOptionText(String optionText) {
        OptionText = optionText;
    }
}
