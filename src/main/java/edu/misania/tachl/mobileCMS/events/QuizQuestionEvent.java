package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

/**
 * the user's next unanswered question of callingItem's quiz; null when all are answered.
 */
public class QuizQuestionEvent extends BaseEvent {
    private QuizQuestion quizQuestion;

    public QuizQuestionEvent(QuizQuestion quizQuestion, Item callingItem) {
        super(callingItem);
        this.quizQuestion = quizQuestion;
    }

    public QuizQuestion getQuizQuestion() {
        return quizQuestion;
    }
}
