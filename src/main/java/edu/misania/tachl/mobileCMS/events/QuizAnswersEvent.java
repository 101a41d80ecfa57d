/*
 * Carries the answer list returned after a quiz question is sent; the requesting item, kept by
 * BaseEvent, lets a subscriber tell which quiz the answers belong to.
 */
package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import java.util.List;

/**
 * the answers of the question just sent for callingItem.
 */
public class QuizAnswersEvent extends BaseEvent {
    private List<QuizAnswer> quizAnswers;

    public QuizAnswersEvent(List<QuizAnswer> quizAnswers, Item callingItem) {
        super(callingItem);
        this.quizAnswers = quizAnswers;
    }

    public List<QuizAnswer> getQuizAnswers() {
        return quizAnswers;
    }
}
