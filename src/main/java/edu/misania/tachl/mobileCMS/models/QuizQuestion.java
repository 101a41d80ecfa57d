/*
 * One question of a quiz with its answers, as fetched by ItemService.getNextQuizQuestion or
 * returned by submitQuizResults. QuestionTypeId picks, through QuizQuestionType.fromId, the screen
 * that asks it, and an unknown id gives null there. CorrectFeedback and IncorrectFeedback answer a
 * right or wrong reply, while each QuizAnswer also has its own Feedback.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;
import java.util.List;

/**
 * a question of a quiz with its answers; QuestionTypeId is a QuizQuestionType id.
 */
public class QuizQuestion implements Serializable {
    private int QuestionId;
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

    public int getQuestionTypeId() {
        return QuestionTypeId;
    }

    public int getQuestionOrder() {
        return QuestionOrder;
    }

    public String getQuestionText() {
        return QuestionText;
    }

    public String getCorrectFeedback() {
        return CorrectFeedback;
    }

    public String getIncorrectFeedback() {
        return IncorrectFeedback;
    }

    public boolean canRetry() {
        return CanRetry;
    }

    public List<QuizAnswer> getAnswers() {
        return Answers;
    }

    public void setAnswers(List<QuizAnswer> answers) {
        Answers = answers;
    }
}
