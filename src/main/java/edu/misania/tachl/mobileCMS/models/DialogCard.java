package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a two-sided card of a deck.  FrontFacing is the side shown on the screen, kept by the client;
 * a card starts with its front up.
 */
public class DialogCard implements Serializable {
    private int CardId;
    private int DeckId;
    private String FrontText;
    private String FrontImage;
    private String FrontBody;
    private String BackText;
    private String BackImage;
    private String BackBody;
    private String FrontColor;
    private Float FrontImageAlpha;
    private String FrontBackgroundColor;
    private String FrontBackgroundPortraitImage;
    private Float FrontBackgroundAlpha;
    private Float FrontBackgroundImageAlpha;
    private Integer FrontFontId;
    private Integer FrontFontSize;
    private String BackColor;
    private Float BackImageAlpha;
    private String BackBackgroundColor;
    private String BackBackgroundPortraitImage;
    private Float BackBackgroundAlpha;
    private Float BackBackgroundImageAlpha;
    private Integer BackFontId;
    private Integer BackFontSize;
    private boolean FrontFacing = true;

    public int getCardId() {
        return CardId;
    }

    public void setCardId(int cardId) {
        CardId = cardId;
    }

    public int getDeckId() {
        return DeckId;
    }

    public void setDeckId(int deckId) {
        DeckId = deckId;
    }

    public String getFrontText() {
        return FrontText;
    }

    public void setFrontText(String frontText) {
        FrontText = frontText;
    }

    public String getFrontImage() {
        return FrontImage;
    }

    public void setFrontImage(String frontImage) {
        FrontImage = frontImage;
    }

    public String getFrontBody() {
        return FrontBody;
    }

    public void setFrontBody(String frontBody) {
        FrontBody = frontBody;
    }

    public String getBackText() {
        return BackText;
    }

    public void setBackText(String backText) {
        BackText = backText;
    }

    public String getBackImage() {
        return BackImage;
    }

    public void setBackImage(String backImage) {
        BackImage = backImage;
    }

    public String getBackBody() {
        return BackBody;
    }

    public void setBackBody(String backBody) {
        BackBody = backBody;
    }

    public String getFrontColor() {
        return FrontColor;
    }

    public void setFrontColor(String frontColor) {
        FrontColor = frontColor;
    }

    public Float getFrontImageAlpha() {
        return FrontImageAlpha;
    }

    public void setFrontImageAlpha(Float frontImageAlpha) {
        FrontImageAlpha = frontImageAlpha;
    }

    public String getFrontBackgroundColor() {
        return FrontBackgroundColor;
    }

    public void setFrontBackgroundColor(String frontBackgroundColor) {
        FrontBackgroundColor = frontBackgroundColor;
    }

    public String getFrontBackgroundPortraitImage() {
        return FrontBackgroundPortraitImage;
    }

    public void setFrontBackgroundPortraitImage(String frontBackgroundPortraitImage) {
        FrontBackgroundPortraitImage = frontBackgroundPortraitImage;
    }

    public Float getFrontBackgroundAlpha() {
        return FrontBackgroundAlpha;
    }

    public void setFrontBackgroundAlpha(Float frontBackgroundAlpha) {
        FrontBackgroundAlpha = frontBackgroundAlpha;
    }

    public Float getFrontBackgroundImageAlpha() {
        return FrontBackgroundImageAlpha;
    }

    public void setFrontBackgroundImageAlpha(Float frontBackgroundImageAlpha) {
        FrontBackgroundImageAlpha = frontBackgroundImageAlpha;
    }

    public Integer getFrontFontId() {
        return FrontFontId;
    }

    public void setFrontFontId(Integer frontFontId) {
        FrontFontId = frontFontId;
    }

    public Integer getFrontFontSize() {
        return FrontFontSize;
    }

    public void setFrontFontSize(Integer frontFontSize) {
        FrontFontSize = frontFontSize;
    }

    public String getBackColor() {
        return BackColor;
    }

    public void setBackColor(String backColor) {
        BackColor = backColor;
    }

    public Float getBackImageAlpha() {
        return BackImageAlpha;
    }

    public void setBackImageAlpha(Float backImageAlpha) {
        BackImageAlpha = backImageAlpha;
    }

    public String getBackBackgroundColor() {
        return BackBackgroundColor;
    }

    public void setBackBackgroundColor(String backBackgroundColor) {
        BackBackgroundColor = backBackgroundColor;
    }

    public String getBackBackgroundPortraitImage() {
        return BackBackgroundPortraitImage;
    }

    public void setBackBackgroundPortraitImage(String backBackgroundPortraitImage) {
        BackBackgroundPortraitImage = backBackgroundPortraitImage;
    }

    public Float getBackBackgroundAlpha() {
        return BackBackgroundAlpha;
    }

    public void setBackBackgroundAlpha(Float backBackgroundAlpha) {
        BackBackgroundAlpha = backBackgroundAlpha;
    }

    public Float getBackBackgroundImageAlpha() {
        return BackBackgroundImageAlpha;
    }

    public void setBackBackgroundImageAlpha(Float backBackgroundImageAlpha) {
        BackBackgroundImageAlpha = backBackgroundImageAlpha;
    }

    public Integer getBackFontId() {
        return BackFontId;
    }

    public void setBackFontId(Integer backFontId) {
        BackFontId = backFontId;
    }

    public Integer getBackFontSize() {
        return BackFontSize;
    }

    public void setBackFontSize(Integer backFontSize) {
        BackFontSize = backFontSize;
    }

    public boolean isFrontFacing() {
        return FrontFacing;
    }

    public void setFrontFacing(boolean frontFacing) {
        FrontFacing = frontFacing;
    }
}
