package edu.misania.tachl.mobileCMS.models;

/**
 * the fonts an item's FontId fields may name, each with its file under the app's assets.
 */
public enum Font {
    Regular(16, "fonts/Regular.ttf"),
    Bold(18, "fonts/Bold.ttf");

    private final int id;
    private final String fontPath;

    Font(int id, String fontPath) {
        this.id = id;
        this.fontPath = fontPath;
    }

    /**
     * @param id a font id, or null when the item names none
     * @return the font with that id, or null for null or an unknown id
     */
    public static Font fromId(Integer id) {
        if (id == null) {
            return null;
        }
        for (Font font : values()) {
            if (font.id == id) {
                return font;
            }
        }
        return null;
    }

    /**
     * @return the font file's path in the assets, for Typeface.createFromAsset
     */
    public String getFontPath() {
        return fontPath;
    }
}
