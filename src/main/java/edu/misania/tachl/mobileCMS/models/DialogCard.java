/*
 * Holds what one deck card shows on each side: text, image and HTML body, plus colours,
 * transparencies, font and size, in matching Front and Back fields. All content is read only
 * through getters; the only state that changes is which side is up, kept in FrontFacing. Being
 * Serializable, a card can travel in a Bundle or Intent extra together with its current side.
 */
package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a two-sided card of a deck.  FrontFacing is the side shown on the screen, kept by the client;
 * a card starts with its front up.
 */
public class DialogCard implements Serializable {
    /**
     * Content of the front side; BackText, BackImage and BackBody below hold the same for the
     * back.
     */
    private String FrontText;
    private String FrontImage;
    private String FrontBody;
    private String BackText;
    private String BackImage;
    private String BackBody;
    /**
     * Front styling; the Float and Integer fields are boxed, so each may be null when the card
     * does not set it.
     */
    private String FrontColor;
    private Float FrontImageAlpha;
    private String FrontBackgroundColor;
    private String FrontBackgroundPortraitImage;
    private Float FrontBackgroundAlpha;
    private Float FrontBackgroundImageAlpha;
    private Integer FrontFontId;
    private Integer FrontFontSize;
    /**
     * Back styling, one field for each front styling field above, with the same suffix.
     */
    private String BackColor;
    private Float BackImageAlpha;
    private String BackBackgroundColor;
    private String BackBackgroundPortraitImage;
    private Float BackBackgroundAlpha;
    private Float BackBackgroundImageAlpha;
    private Integer BackFontId;
    private Integer BackFontSize;
    /**
     * Starts true, so a new card shows its front until setFrontFacing(false) turns it over.
     */
    private boolean FrontFacing = true;

    public String getFrontText() {
        return FrontText;
    }

    public String getFrontImage() {
        return FrontImage;
    }

    public String getFrontBody() {
        return FrontBody;
    }

    public String getBackText() {
        return BackText;
    }

    public String getBackImage() {
        return BackImage;
    }

    public String getBackBody() {
        return BackBody;
    }

    public String getFrontColor() {
        return FrontColor;
    }

    public Float getFrontImageAlpha() {
        return FrontImageAlpha;
    }

    public String getFrontBackgroundColor() {
        return FrontBackgroundColor;
    }

    public String getFrontBackgroundPortraitImage() {
        return FrontBackgroundPortraitImage;
    }

    public Float getFrontBackgroundAlpha() {
        return FrontBackgroundAlpha;
    }

    public Float getFrontBackgroundImageAlpha() {
        return FrontBackgroundImageAlpha;
    }

    public Integer getFrontFontId() {
        return FrontFontId;
    }

    public Integer getFrontFontSize() {
        return FrontFontSize;
    }

    public String getBackColor() {
        return BackColor;
    }

    public Float getBackImageAlpha() {
        return BackImageAlpha;
    }

    public String getBackBackgroundColor() {
        return BackBackgroundColor;
    }

    public String getBackBackgroundPortraitImage() {
        return BackBackgroundPortraitImage;
    }

    public Float getBackBackgroundAlpha() {
        return BackBackgroundAlpha;
    }

    public Float getBackBackgroundImageAlpha() {
        return BackBackgroundImageAlpha;
    }

    public Integer getBackFontId() {
        return BackFontId;
    }

    public Integer getBackFontSize() {
        return BackFontSize;
    }

    public boolean isFrontFacing() {
        return FrontFacing;
    }

    public void setFrontFacing(boolean frontFacing) {
        FrontFacing = frontFacing;
    }
}
