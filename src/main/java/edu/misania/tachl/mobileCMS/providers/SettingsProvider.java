package edu.misania.tachl.mobileCMS.providers;

import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

/**
 * implemented by the application object, which owns the app's settings.
 */
public interface SettingsProvider {
    AppSettings provideAppSettings();
}
