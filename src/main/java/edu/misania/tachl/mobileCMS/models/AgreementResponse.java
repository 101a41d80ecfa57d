package edu.misania.tachl.mobileCMS.models;

import java.io.Serializable;

/**
 * the user's answer to an agreement.
 */
public class AgreementResponse implements Serializable {
}
