package edu.misania.tachl.mobileCMS.services;

import android.content.Context;

import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

/**
 * the client of the user's settings on the server.  The server keeps no settings of its own yet, so there is
 * nothing to call.
 */
public class SettingsService {

    public SettingsService(Context context, AppSettings appSettings) {
    }
}
