package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

/**
 * The check-up scores screen's holder; the screens declare a field of it and use no members.
 */
public class Scores implements Serializable {
}
