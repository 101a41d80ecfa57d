package edu.misania.tachl.mobileCMS.models;

/**
 * an item playing a video.
 */
public class Video extends Item {
}
