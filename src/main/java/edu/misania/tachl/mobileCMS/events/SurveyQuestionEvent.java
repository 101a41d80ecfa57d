package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.SurveyQuestion;

/**
 * the user's next unanswered question of callingItem's survey; null when all are answered.
 */
public class SurveyQuestionEvent extends BaseEvent {
    private SurveyQuestion surveyQuestion;

    public SurveyQuestionEvent(SurveyQuestion surveyQuestion, Item callingItem) {
        super(callingItem);
        this.surveyQuestion = surveyQuestion;
    }

    public SurveyQuestion getSurveyQuestion() {
        return surveyQuestion;
    }
}
