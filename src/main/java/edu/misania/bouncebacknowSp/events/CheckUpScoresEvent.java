/*
 * Delivers check-up scores together with the category they were requested for, so receivers can
 * match a reply to its category.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.Score;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class CheckUpScoresEvent extends BaseEvent {
    /**
     * The category id is kept next to the scores because the score list alone does not say which
     * category it answers.
     */
    private int categoryId;
    private List<Score> scores;

    public CheckUpScoresEvent(int categoryId, List<Score> scores, Item item) {
        super(item);
        this.categoryId = categoryId;
        this.scores = scores;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<Score> getScores() {
        return scores;
    }
}
