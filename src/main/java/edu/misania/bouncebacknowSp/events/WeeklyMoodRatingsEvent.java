/*
 * Event object carrying a list of MoodRatings plus the item passed to BaseEvent; getRatings
 * returns the stored list reference, and a null or empty list is kept as is.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.MoodRatings;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class WeeklyMoodRatingsEvent extends BaseEvent {
    private List<MoodRatings> ratings;

    public WeeklyMoodRatingsEvent(List<MoodRatings> ratings, Item activeItem) {
        super(activeItem);
        this.ratings = ratings;
    }

    public List<MoodRatings> getRatings() {
        return ratings;
    }
}
