package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * an achievement the user has unlocked.
 */
public class Achievement implements Serializable {
}
