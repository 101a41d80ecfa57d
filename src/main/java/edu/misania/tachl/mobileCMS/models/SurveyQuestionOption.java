/*
 * One choice of a SurveyQuestion; its OptionId is what SurveyAnswer.setOptionId sends back when
 * the user picks it.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a choice of a survey question.
 */
public class SurveyQuestionOption implements Serializable {
    private int OptionId;
    private String OptionText;

    public int getOptionId() {
        return OptionId;
    }

    public String getOptionText() {
        return OptionText;
    }
}
