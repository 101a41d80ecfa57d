/*
 * Delivers the daily mood rating list; its separate class lets receivers tell daily results apart
 * from results for other periods.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.MoodRatings;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class DailyMoodRatingsEvent extends BaseEvent {
    /**
     * The list is stored as given, without a copy.
     */
    private List<MoodRatings> ratings;

    public DailyMoodRatingsEvent(List<MoodRatings> ratings, Item item) {
        super(item);
        this.ratings = ratings;
    }

    public List<MoodRatings> getRatings() {
        return ratings;
    }
}
