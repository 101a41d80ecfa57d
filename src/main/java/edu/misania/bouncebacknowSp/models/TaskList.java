/*
 * Describes which tasks are due, as a serializable bean. It has five pairs of a due flag and a
 * DateTime due date, for assessment, activity, writing, sleep and check-up. It also has three
 * recommended flags, for activity, writing and sleep, and a boxed assessment survey id. Each
 * accessor only stores or returns its field, so a flag is independent of its date: it can be true
 * while its date is null.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.DateTime;

public class TaskList implements Serializable {
    /**
     * Boolean flags start false and DateTime fields start null, so a fresh TaskList reports
     * nothing due and nothing recommended until its setters run.
     */
    private boolean IsAssessmentDue;
    private DateTime AssessmentDueDate;

    private boolean IsActivityDue;
    private DateTime ActivityDueDate;

    private boolean IsWritingDue;
    private DateTime WritingDueDate;

    private boolean IsSleepDue;
    private DateTime SleepDueDate;

    private boolean IsCheckUpDue;
    private DateTime CheckUpDueDate;

    /**
     * The recommended flags have no matching dates and no link to the due flags; assessment and
     * check-up have no recommended flag.
     */
    private boolean IsActivityRecommended;
    private boolean IsWritingRecommended;
    private boolean IsSleepRecommended;

    /**
     * AssessmentSurveyId is an Integer, not an int, so it can hold null; unboxing a null value
     * into an int throws NullPointerException.
     */
    private Integer AssessmentSurveyId;

    public boolean isAssessmentDue() {
        return IsAssessmentDue;
    }

    /**
     * Accessors drop the Is prefix: IsAssessmentDue is read by isAssessmentDue and written by
     * setAssessmentDue, and the other flags follow the same pattern.
     */
    public void setAssessmentDue(boolean assessmentDue) {
        IsAssessmentDue = assessmentDue;
    }

    public DateTime getAssessmentDueDate() {
        return AssessmentDueDate;
    }

    public void setAssessmentDueDate(DateTime assessmentDueDate) {
        AssessmentDueDate = assessmentDueDate;
    }

    public boolean isActivityDue() {
        return IsActivityDue;
    }

    public void setActivityDue(boolean activityDue) {
        IsActivityDue = activityDue;
    }

    public DateTime getActivityDueDate() {
        return ActivityDueDate;
    }

    public void setActivityDueDate(DateTime activityDueDate) {
        ActivityDueDate = activityDueDate;
    }

    public boolean isWritingDue() {
        return IsWritingDue;
    }

    public void setWritingDue(boolean writingDue) {
        IsWritingDue = writingDue;
    }

    public DateTime getWritingDueDate() {
        return WritingDueDate;
    }

    public void setWritingDueDate(DateTime writingDueDate) {
        WritingDueDate = writingDueDate;
    }

    public boolean isSleepDue() {
        return IsSleepDue;
    }

    public void setSleepDue(boolean sleepDue) {
        IsSleepDue = sleepDue;
    }

    public DateTime getSleepDueDate() {
        return SleepDueDate;
    }

    public void setSleepDueDate(DateTime sleepDueDate) {
        SleepDueDate = sleepDueDate;
    }

    public boolean isCheckUpDue() {
        return IsCheckUpDue;
    }

    public void setCheckUpDue(boolean checkUpDue) {
        IsCheckUpDue = checkUpDue;
    }

    public DateTime getCheckUpDueDate() {
        return CheckUpDueDate;
    }

    public void setCheckUpDueDate(DateTime checkUpDueDate) {
        CheckUpDueDate = checkUpDueDate;
    }

    public boolean isActivityRecommended() {
        return IsActivityRecommended;
    }

    public void setActivityRecommended(boolean activityRecommended) {
        IsActivityRecommended = activityRecommended;
    }

    public boolean isWritingRecommended() {
        return IsWritingRecommended;
    }

    public void setWritingRecommended(boolean writingRecommended) {
        IsWritingRecommended = writingRecommended;
    }

    public boolean isSleepRecommended() {
        return IsSleepRecommended;
    }

    public void setSleepRecommended(boolean sleepRecommended) {
        IsSleepRecommended = sleepRecommended;
    }

    public Integer getAssessmentSurveyId() {
        return AssessmentSurveyId;
    }

    public void setAssessmentSurveyId(Integer assessmentSurveyId) {
        AssessmentSurveyId = assessmentSurveyId;
    }
}
