/*
 * One survey question with its options, as posted in SurveyQuestionEvent by ItemService; the
 * user's choice goes back as a SurveyAnswer carrying an option's OptionId.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;

/**
 * a question of a survey, with its options.
 */
public class SurveyQuestion implements Serializable {
    private int QuestionId;
    private String QuestionText;
    private List<SurveyQuestionOption> Options;

    public int getQuestionId() {
        return QuestionId;
    }

    public String getQuestionText() {
        return QuestionText;
    }

    public List<SurveyQuestionOption> getOptions() {
        return Options;
    }
}
