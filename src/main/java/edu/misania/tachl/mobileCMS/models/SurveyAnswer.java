package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an answer to a survey question: the option the user chose.
 */
public class SurveyAnswer implements Serializable {
    private int OptionId;

    public void setOptionId(int optionId) {
        OptionId = optionId;
    }
}
