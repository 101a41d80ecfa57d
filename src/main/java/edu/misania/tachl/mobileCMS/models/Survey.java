package edu.misania.tachl.mobileCMS.models;

/**
 * an item asking survey questions.
 */
public class Survey extends Item {
    private int SurveyId;

    public int getSurveyId() {
        return SurveyId;
    }
}
