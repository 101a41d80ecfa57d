package edu.misania.tachl.mobileCMS.models;

/**
 * an item showing the achievements.
 */
public class AchievementItem extends Item {
}
