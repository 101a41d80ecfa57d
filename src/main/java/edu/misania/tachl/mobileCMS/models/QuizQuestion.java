package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;

/**
 * a question of a quiz with its answers; QuestionTypeId is a QuizQuestionType id.
 */
public class QuizQuestion implements Serializable {
    private int QuestionId;
    private int QuizId;
    private int QuestionTypeId;
    private int QuestionOrder;
    private String QuestionText;
    private String CorrectFeedback;
    private String IncorrectFeedback;
    private boolean CanRetry;
    private List<QuizAnswer> Answers;

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public int getQuizId() {
        return QuizId;
    }

    public void setQuizId(int quizId) {
        QuizId = quizId;
    }

    public int getQuestionTypeId() {
        return QuestionTypeId;
    }

    public void setQuestionTypeId(int questionTypeId) {
        QuestionTypeId = questionTypeId;
    }

    public int getQuestionOrder() {
        return QuestionOrder;
    }

    public void setQuestionOrder(int questionOrder) {
        QuestionOrder = questionOrder;
    }

    public String getQuestionText() {
        return QuestionText;
    }

    public void setQuestionText(String questionText) {
        QuestionText = questionText;
    }

    public String getCorrectFeedback() {
        return CorrectFeedback;
    }

    public void setCorrectFeedback(String correctFeedback) {
        CorrectFeedback = correctFeedback;
    }

    public String getIncorrectFeedback() {
        return IncorrectFeedback;
    }

    public void setIncorrectFeedback(String incorrectFeedback) {
        IncorrectFeedback = incorrectFeedback;
    }

    public boolean canRetry() {
        return CanRetry;
    }

    public void setCanRetry(boolean canRetry) {
        CanRetry = canRetry;
    }

    public List<QuizAnswer> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<QuizAnswer> answers) {
        Answers = answers;
    }
}
