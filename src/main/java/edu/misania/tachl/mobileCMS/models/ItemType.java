package edu.misania.tachl.mobileCMS.models;

/**
 * the kinds of item, by ItemTypeId, with the model class an item of that kind is read into.
 */
public enum ItemType {
    Content(1, Content.class),
    Menu(2, Menu.class),
    Quiz(3, Quiz.class),
    Survey(4, Survey.class),
    Form(5, Form.class),
    Video(6, Video.class),
    Accordion(7, Accordion.class),
    DialogCardDeck(8, DialogCardDeck.class),
    MemoryGame(9, MemoryGame.class),
    Agreement(10, Agreement.class),
    Resource(11, Resource.class),
    Pager(12, Item.class),
    Message(13, Item.class),
    AchievementItem(14, AchievementItem.class),
    CustomItem(15, CustomItem.class);

    private final int id;
    private final Class<? extends Item> itemClass;

    ItemType(int id, Class<? extends Item> itemClass) {
        this.id = id;
        this.itemClass = itemClass;
    }

    public Class<? extends Item> getItemClass() {
        return itemClass;
    }

    /**
     * @param id an ItemTypeId
     * @return the item type with that id, or null for an unknown id
     */
    public static ItemType fromId(int id) {
        for (ItemType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
