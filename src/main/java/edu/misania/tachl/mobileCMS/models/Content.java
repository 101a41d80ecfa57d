package edu.misania.tachl.mobileCMS.models;

/**
 * an item showing an HTML body.
 */
public class Content extends Item {
    private String Body;
    /**
     * the item the continue button leads to; filled by the client once the server names it.
     */
    private Item NextItem;

    public String getBody() {
        return Body;
    }

    public Item getNextItem() {
        return NextItem;
    }

    public void setNextItem(Item nextItem) {
        NextItem = nextItem;
    }
}
