/*
 * Wraps AccountApi for sign-in, registration and password reset; each method enqueues one call and
 * returns at once, and its only result is the event posted on success. The flag ServiceGenerator
 * gets here is true, where ItemService passes false.
 */
package edu.misania.tachl.mobileCMS.services;

import android.content.Context;

import edu.misania.tachl.mobileCMS.api.AccountApi;
import edu.misania.tachl.mobileCMS.events.PasswordResetEvent;
import edu.misania.tachl.mobileCMS.events.TokenEvent;
import edu.misania.tachl.mobileCMS.events.UserRegistrationEvent;
import edu.misania.tachl.mobileCMS.models.PasswordReset;
import edu.misania.tachl.mobileCMS.models.TokenResponse;
import edu.misania.tachl.mobileCMS.models.UserRegistry;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * asynchronous client of the account endpoints, which need no login.  Replies are posted to the default
 * EventBus (errors as ServiceCallback says, with no caller).
 */
public class AccountService {

    private AccountApi accountApi;

    public AccountService(Context context, AppSettings appSettings) {
        accountApi = ServiceGenerator.createService(AccountApi.class, context, appSettings, true);
    }

    /**
     * signs the user in; posts TokenEvent
     */
    public void getToken(String userName, String password, String clientId, String clientSecret) {
        // Sends an OAuth 2.0 password grant: the literal grant type "password", the user's
        // credentials and the app's client id and secret.
        accountApi.getToken("password", userName, password, clientId, clientSecret)
                .enqueue(new ServiceCallback<TokenResponse>(null) {
                    @Override
                    void onSuccess(TokenResponse token) {
                        // The TokenResponse holds the access and refresh tokens and their expiry;
                        // keeping them is left to subscribers of TokenEvent.
                        EventBus.getDefault().post(new TokenEvent(token));
                    }
                });
    }

    /**
     * creates an account; posts UserRegistrationEvent
     */
    public void register(UserRegistry userRegistry) {
        accountApi.register(userRegistry).enqueue(new ServiceCallback<ResponseBody>(null) {
            @Override
            void onSuccess(ResponseBody body) {
                // The reply body is not read; the event only reports that the call succeeded.
                EventBus.getDefault().post(new UserRegistrationEvent());
            }
        });
    }

    /**
     * asks for a password reset; posts PasswordResetEvent
     */
    public void forgotPassword(PasswordReset passwordReset) {
        accountApi.forgotPassword(passwordReset).enqueue(new ServiceCallback<ResponseBody>(null) {
            @Override
            void onSuccess(ResponseBody body) {
                // As in register, the body is ignored and the event carries no data.
                EventBus.getDefault().post(new PasswordResetEvent());
            }
        });
    }
}
