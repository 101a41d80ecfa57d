/*
 * Delivers the list of life areas to receivers, paired with the Item held by BaseEvent.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class LifeAreasEvent extends BaseEvent {
    /**
     * Stored by reference, without a copy.
     */
    private List<LifeArea> lifeAreas;

    public LifeAreasEvent(List<LifeArea> lifeAreas, Item item) {
        super(item);
        this.lifeAreas = lifeAreas;
    }

    public List<LifeArea> getLifeAreas() {
        return lifeAreas;
    }
}
