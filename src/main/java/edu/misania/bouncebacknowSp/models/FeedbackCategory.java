/*
 * Plain category id and name pair, not Serializable, with the id defaulting to 0 until set.
 */
package edu.misania.bouncebacknowSp.models;

public class FeedbackCategory {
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
