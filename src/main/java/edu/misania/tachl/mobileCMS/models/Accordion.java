package edu.misania.tachl.mobileCMS.models;

/**
 * an item of sections that open and close.
 */
public class Accordion extends Item {
}
