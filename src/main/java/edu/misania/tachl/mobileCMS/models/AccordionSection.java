package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * a section of an accordion.
 */
public class AccordionSection implements Serializable {
}
