package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an answer to a survey question.
 */
public class SurveyAnswer implements Serializable {
    private int QuestionId;
    private Integer OptionId;
    private String AnswerText;

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public Integer getOptionId() {
        return OptionId;
    }

    public void setOptionId(Integer optionId) {
        OptionId = optionId;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public void setAnswerText(String answerText) {
        AnswerText = answerText;
    }
}
