/*
 * Signs a user in: the login button sends the typed e-mail and password with the app's client id
 * and secret through AccountService, and the reply comes back on the EventBus. A TokenEvent stores
 * the user name, access and refresh tokens and expiry in SettingsManager, then opens
 * SplashActivity and closes this screen. An ApiErrorEvent or ApiLimitEvent instead hides the
 * spinner and shows an error dialog. The activity is registered on the bus from onCreate to
 * onDestroy, so replies posted in that span reach it.
 */
package edu.misania.bouncebacknowSp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import edu.misania.bouncebacknowSp.utils.SettingsManager;
import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.ApiLimitEvent;
import edu.misania.tachl.mobileCMS.events.TokenEvent;
import edu.misania.tachl.mobileCMS.models.TokenResponse;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.AccountService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Logs an existing account in with its e-mail and password, then hands over to SplashActivity.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText email;
    private EditText password;
    private ProgressBar loadingSpinner;

    private SettingsManager settingsManager;
    private AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        loadingSpinner = findViewById(R.id.loadingSpinner);
        Button loginButton = findViewById(R.id.loginBtn);
        TextView forgotPasswordButton = findViewById(R.id.forgotPasswordBtn);

        // The application object must implement SettingsProvider and its settings must be a
        // SettingsManager, or these casts throw; the same instance later stores the login result.
        settingsManager = (SettingsManager)((SettingsProvider)getApplicationContext()).provideAppSettings();
        accountService = new AccountService(this, settingsManager);

        // Registered before the login button can be pressed, so the reply to any request finds
        // this subscriber; onDestroy removes it again.
        EventBus.getDefault().register(this);

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner stays visible until an error hides it; on success the activity
                // finishes instead.
                loadingSpinner.setVisibility(View.VISIBLE);
                accountService.getToken(email.getText().toString(), password.getText().toString(),
                        settingsManager.getClientId(LoginActivity.this), settingsManager.getClientSecret(LoginActivity.this));
            }
        });

        forgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe public void onGetToken(TokenEvent event) {
        TokenResponse token = event.getToken();
        // The user name is the e-mail field as it reads when the reply arrives, not a value kept
        // from the click.
        settingsManager.setUserName(this, email.getText().toString());
        settingsManager.setToken(this, token.getAccess_token());
        settingsManager.setRefreshToken(this, token.getRefresh_token());
        settingsManager.setTokenExpiration(this, token.getExpires().toString());

        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public void onError(String message) {
        loadingSpinner.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_text);
        // Not cancelable, so the back key or a touch outside does not close it; the OK button,
        // whose listener does nothing, dismisses it.
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    @Subscribe public void onApiError(ApiErrorEvent event) {
        onError(getString(R.string.login_api_error));
    }

    @Subscribe public void onApiLimit(ApiLimitEvent event) {
        onError(getString(R.string.login_api_limit));
    }
}
