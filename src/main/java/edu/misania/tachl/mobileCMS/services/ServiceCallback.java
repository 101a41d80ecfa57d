package edu.misania.tachl.mobileCMS.services;

import android.util.Log;

import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.ApiLimitEvent;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * the reply handling every framework service shares: a successful reply goes to onSuccess, which posts the
 * method's event; 401 or 403 posts an UnauthorizedEvent, 429 an ApiLimitEvent, any other error an ApiErrorEvent
 * tagged with the caller; a transport failure writes a debug log and posts an ApiErrorEvent tagged with the caller too.
 */
abstract class ServiceCallback<T> implements Callback<T> {

    private static final String TAG = "CMS API";

    /**
     * the item whose screen made the request; null when no screen did
     */
    private final Item caller;

    ServiceCallback(Item caller) {
        this.caller = caller;
    }

    /**
     * @param body the parsed reply; null when the server answered null
     */
    abstract void onSuccess(T body);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else if (response.code() == 403 || response.code() == 401) { //forbidden or unauthorized
            EventBus.getDefault().post(new UnauthorizedEvent());
        } else if (response.code() == 429) { //too many requests
            EventBus.getDefault().post(new ApiLimitEvent());
        } else {
            EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(response), caller));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.d(TAG, "Request failed", t);
        EventBus.getDefault().post(new ApiErrorEvent(Utils.parseError(t), caller));
    }
}
