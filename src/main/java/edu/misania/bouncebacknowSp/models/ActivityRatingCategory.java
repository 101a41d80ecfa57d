/*
 * Serializable pair of a category id and its display name, with the id defaulting to 0 and the
 * name to null until set.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

public class ActivityRatingCategory implements Serializable {
    private int CategoryId;
    private String Name;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
