package edu.misania.tachl.mobileCMS.models;

/**
 * an item pointing to an outside page.
 */
public class Resource extends Item {
}
