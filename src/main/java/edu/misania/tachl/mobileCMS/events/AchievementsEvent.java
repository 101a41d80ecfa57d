/*
 * Carries the list of achievements a request returned; BaseEvent keeps the requesting item so each
 * subscriber can recognise its own reply.
 */
package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.Achievement;
import edu.misania.tachl.mobileCMS.models.Item;
import java.util.List;

/**
 * the achievements the user has unlocked.
 */
public class AchievementsEvent extends BaseEvent {
    private List<Achievement> achievements;

    public AchievementsEvent(List<Achievement> achievements, Item callingItem) {
        super(callingItem);
        this.achievements = achievements;
    }
}
