package edu.misania.tachl.mobileCMS.models;

import java.util.List;

/**
 * an item showing a deck of two-sided cards.
 */
public class DialogCardDeck extends Item {
    private int DeckId;
    private String Description;
    private List<DialogCard> Cards;

    public int getDeckId() {
        return DeckId;
    }

    public void setDeckId(int deckId) {
        DeckId = deckId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public List<DialogCard> getCards() {
        return Cards;
    }

    public void setCards(List<DialogCard> cards) {
        Cards = cards;
    }
}
