/*
 * Carries the list of feedback categories to receivers, together with the Item passed to
 * BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.FeedbackCategory;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class FeedbackCategoriesEvent extends BaseEvent {
    /**
     * The getter returns this same reference, so any receiver can alter the shared list.
     */
    private List<FeedbackCategory> feedbackCategories;

    public FeedbackCategoriesEvent(List<FeedbackCategory> feedbackCategories, Item item) {
        super(item);
        this.feedbackCategories = feedbackCategories;
    }

    public List<FeedbackCategory> getFeedbackCategories() {
        return feedbackCategories;
    }
}
