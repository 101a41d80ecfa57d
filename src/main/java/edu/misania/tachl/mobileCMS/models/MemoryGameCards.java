package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a card of a memory game.
 */
public class MemoryGameCards implements Serializable {
    private int CardId;
    private int GameId;
    private String Image;

    public int getCardId() {
        return CardId;
    }

    public void setCardId(int cardId) {
        CardId = cardId;
    }

    public int getGameId() {
        return GameId;
    }

    public void setGameId(int gameId) {
        GameId = gameId;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
