package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * the answer to a question as sent to the server.
 */
public class QuizResult implements Serializable {
    private int QuestionId;
    private Integer AnswerId;
    private String AnswerText;

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public Integer getAnswerId() {
        return AnswerId;
    }

    public void setAnswerId(Integer answerId) {
        AnswerId = answerId;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public void setAnswerText(String answerText) {
        AnswerText = answerText;
    }
}
