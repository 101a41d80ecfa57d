package edu.misania.tachl.mobileCMS.events;

import edu.misania.tachl.mobileCMS.models.APIError;
import edu.misania.tachl.mobileCMS.models.Item;

/**
 * the server refused a request of callingItem with an error other than 401/403/429.
 */
public class ApiErrorEvent extends BaseEvent {
    private APIError apiError;

    public ApiErrorEvent(APIError apiError, Item callingItem) {
        super(callingItem);
        this.apiError = apiError;
    }

    public APIError getAPIError() {
        return apiError;
    }
}
