package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a choice of a survey question.
 */
public class SurveyQuestionOption implements Serializable {
}
