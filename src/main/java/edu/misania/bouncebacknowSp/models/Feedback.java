/*
 * Record of one feedback entry with an optional category, text, an optional rating, and the
 * feedback date as a DateTime plus two strings. Unlike most models here, it does not implement
 * Serializable.
 */
package edu.misania.bouncebacknowSp.models;

import org.joda.time.DateTime;

public class Feedback {
    /**
     * Boxed, so null means no category was given, unlike the int ids in the other models.
     */
    private Integer CategoryId;
    private String Text;
    /**
     * Boxed and unchecked, so a null rating is stored as is and any integer value is accepted.
     */
    private Integer Rating;
    /**
     * The three date fields are independent, and a setter changes only its own field.
     */
    private DateTime FeedbackDateUTC;
    private String FeedbackDateDTO;
    private String FeedbackDateCTZ;


    public Integer getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(Integer categoryId) {
        CategoryId = categoryId;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public Integer getRating() {
        return Rating;
    }

    public void setRating(Integer rating) {
        Rating = rating;
    }

    public DateTime getFeedbackDateUTC() {
        return FeedbackDateUTC;
    }

    public void setFeedbackDateUTC(DateTime feedbackDateUTC) {
        FeedbackDateUTC = feedbackDateUTC;
    }

    public String getFeedbackDateDTO() {
        return FeedbackDateDTO;
    }

    public void setFeedbackDateDTO(String feedbackDateDTO) {
        FeedbackDateDTO = feedbackDateDTO;
    }

    public String getFeedbackDateCTZ() {
        return FeedbackDateCTZ;
    }

    public void setFeedbackDateCTZ(String feedbackDateCTZ) {
        FeedbackDateCTZ = feedbackDateCTZ;
    }
}
