package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;

/**
 * a question of a survey.
 */
public class SurveyQuestion implements Serializable {
    private int QuestionId;
    private int SurveyId;
    private String QuestionText;
    private List<SurveyQuestionOption> Options;

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public int getSurveyId() {
        return SurveyId;
    }

    public void setSurveyId(int surveyId) {
        SurveyId = surveyId;
    }

    public String getQuestionText() {
        return QuestionText;
    }

    public void setQuestionText(String questionText) {
        QuestionText = questionText;
    }

    public List<SurveyQuestionOption> getOptions() {
        return Options;
    }

    public void setOptions(List<SurveyQuestionOption> options) {
        Options = options;
    }
}
