package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a card of a memory game.
 */
public class MemoryGameCards implements Serializable {
}
