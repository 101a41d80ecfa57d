package edu.misania.tachl.mobileCMS.services;

import android.content.Context;

import edu.misania.tachl.mobileCMS.api.LogApi;
import edu.misania.tachl.mobileCMS.models.NavigationLogEntry;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import okhttp3.ResponseBody;

/**
 * sends usage logs to the server.  Nothing is posted on success; errors as ServiceCallback says, with no caller.
 */
public class LogService {

    private LogApi logApi;

    public LogService(Context context, AppSettings appSettings) {
        logApi = ServiceGenerator.createService(LogApi.class, context, appSettings, false);
    }

    /**
     * logs a link the user followed
     */
    public void logNavigation(NavigationLogEntry navigationLogEntry) {
        logApi.logNavigation(navigationLogEntry).enqueue(new ServiceCallback<ResponseBody>(null) {
            @Override
            void onSuccess(ResponseBody body) {
            }
        });
    }
}
