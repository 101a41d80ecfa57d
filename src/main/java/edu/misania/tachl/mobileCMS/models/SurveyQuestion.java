package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a question of a survey.
 */
public class SurveyQuestion implements Serializable {
}
