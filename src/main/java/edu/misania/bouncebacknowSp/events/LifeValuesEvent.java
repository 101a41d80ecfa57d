/*
 * Delivers the life values together with the LifeArea they belong to, so a receiver can tell which
 * area a reply answers.
 */
package edu.misania.bouncebacknowSp.events;

import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.events.BaseEvent;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class LifeValuesEvent extends BaseEvent {
    private List<LifeValue> lifeValues;
    /**
     * Kept alongside the values because the value list alone does not name its area.
     */
    private LifeArea lifeArea;

    /**
     * The parameter order is area, then values, then item, while the fields are declared values
     * first.
     */
    public LifeValuesEvent(LifeArea lifeArea, List<LifeValue> lifeValues, Item item) {
        super(item);
        this.lifeArea = lifeArea;
        this.lifeValues = lifeValues;
    }

    public List<LifeValue> getLifeValues() {
        return lifeValues;
    }

    public LifeArea getLifeArea() {
        return lifeArea;
    }
}
