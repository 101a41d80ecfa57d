package edu.misania.tachl.mobileCMS.models;

/**
 * an item holding a card-matching game.
 */
public class MemoryGame extends Item {
}
