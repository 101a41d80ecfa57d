package edu.misania.tachl.mobileCMS.models;

/**
 * an item the user accepts or declines.
 */
public class Agreement extends Item {
}
