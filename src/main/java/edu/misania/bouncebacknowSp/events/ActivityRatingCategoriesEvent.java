/*
 * Carries the list of activity rating categories to event receivers, paired with the Item held by
 * BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.ActivityRatingCategory;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class ActivityRatingCategoriesEvent extends BaseEvent{
    /**
     * The list is kept by reference, so modifications made by the sender after posting remain
     * visible.
     */
    private List<ActivityRatingCategory> categories;

    public ActivityRatingCategoriesEvent(List<ActivityRatingCategory> categories, Item item) {
        super(item);
        this.categories = categories;
    }

    public List<ActivityRatingCategory> getCategories() {
        return categories;
    }
}
