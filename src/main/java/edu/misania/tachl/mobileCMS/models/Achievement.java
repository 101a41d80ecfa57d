package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an achievement the user has unlocked.
 */
public class Achievement implements Serializable {
    private int AchievementId;
    private String Name;
    private String Description;
    private int Points;
    private String BadgeImage;

    public int getAchievementId() {
        return AchievementId;
    }

    public void setAchievementId(int achievementId) {
        AchievementId = achievementId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getPoints() {
        return Points;
    }

    public void setPoints(int points) {
        Points = points;
    }

    public String getBadgeImage() {
        return BadgeImage;
    }

    public void setBadgeImage(String badgeImage) {
        BadgeImage = badgeImage;
    }
}
