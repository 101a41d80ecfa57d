package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item showing a deck of two-sided cards.
 */
public class DialogCardDeck extends Item {
    private List<DialogCard> Cards;

    public List<DialogCard> getCards() {
        return Cards;
    }
}
