package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a possible answer to a quiz question, or (built by a question screen) the answer the user gave.
 */
public class QuizAnswer implements Serializable {
    private Integer AnswerId;
    private int QuestionId;
    private String AnswerText;
    private String Feedback;
    private boolean Correct;

    public Integer getAnswerId() {
        return AnswerId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getAnswerText() {
        return AnswerText;
    }

    public void setAnswerText(String answerText) {
        AnswerText = answerText;
    }

    public String getFeedback() {
        return Feedback;
    }

    public boolean isCorrect() {
        return Correct;
    }
}
