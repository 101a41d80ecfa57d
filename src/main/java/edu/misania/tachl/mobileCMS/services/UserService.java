package edu.misania.tachl.mobileCMS.services;

import android.content.Context;

import edu.misania.bouncebacknowSp.models.UserResponse;
import edu.misania.tachl.mobileCMS.api.UserApi;
import edu.misania.tachl.mobileCMS.events.AccessCodeVerificationEvent;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import org.greenrobot.eventbus.EventBus;

/**
 * asynchronous client of the user endpoints.  Replies are posted to the default EventBus (errors as
 * ServiceCallback says, with no caller).
 */
public class UserService {

    private UserApi userApi;

    public UserService(Context context, AppSettings appSettings) {
        // The access code is checked before any login exists.
        userApi = ServiceGenerator.createService(UserApi.class, context, appSettings, true);
    }

    /**
     * looks an access code up; posts AccessCodeVerificationEvent
     */
    public void verifyAccessCode(String accessCode) {
        userApi.verifyAccessCode(accessCode).enqueue(new ServiceCallback<UserResponse>(null) {
            @Override
            void onSuccess(UserResponse user) {
                EventBus.getDefault().post(new AccessCodeVerificationEvent(user));
            }
        });
    }
}
