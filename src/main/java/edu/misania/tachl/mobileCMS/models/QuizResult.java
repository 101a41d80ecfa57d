package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * the answer to a question as sent to the server.
 */
public class QuizResult implements Serializable {
    private int QuestionId;
    private Integer AnswerId;
    private String AnswerText;

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public void setAnswerId(Integer answerId) {
        AnswerId = answerId;
    }

    public void setAnswerText(String answerText) {
        AnswerText = answerText;
    }
}
