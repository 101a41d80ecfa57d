package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an answer to a survey question.
 */
public class SurveyAnswer implements Serializable {
}
