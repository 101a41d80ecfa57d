/*
 * Delivers the monthly mood rating list; the type alone tells receivers the period.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.MoodRatings;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class MonthlyMoodRatingsEvent extends BaseEvent {
    /**
     * Kept by reference, without a copy.
     */
    private List<MoodRatings> ratings;

    public MonthlyMoodRatingsEvent(List<MoodRatings> ratings, Item item) {
        super(item);
        this.ratings = ratings;
    }

    public List<MoodRatings> getRatings() {
        return ratings;
    }
}
