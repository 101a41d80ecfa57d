package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

/**
 * the server has recorded the answer; quizQuestion is the next question, or null when none is left.
 */
public class QuizQuestionAnsweredEvent extends BaseEvent {
    private QuizQuestion quizQuestion;

    public QuizQuestionAnsweredEvent(QuizQuestion quizQuestion, Item callingItem) {
        super(callingItem);
        this.quizQuestion = quizQuestion;
    }

    public QuizQuestion getQuizQuestion() {
        return quizQuestion;
    }
}
