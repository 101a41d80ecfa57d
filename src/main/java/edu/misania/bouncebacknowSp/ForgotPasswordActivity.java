/*
 * Lets a user request a password reset by e-mail. Tapping reset checks the address against a
 * pattern, and only an address that matches is sent to AccountService.forgotPassword. The outcome
 * comes back as a PasswordResetEvent, ApiErrorEvent or ApiLimitEvent on EventBus; each handler
 * hides the spinner and shows a dialog. The activity is subscribed only between onResume and
 * onPause, so a result that arrives while it is paused does not reach it.
 */
package edu.misania.bouncebacknowSp;

import android.content.DialogInterface;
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
import edu.misania.tachl.mobileCMS.events.PasswordResetEvent;
import edu.misania.tachl.mobileCMS.models.PasswordReset;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.AccountService;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgotPasswordActivity extends AppCompatActivity {

    private EditText username;
    private Button resetButton;
    private TextView loginButton;
    private ProgressBar loadingSpinner;

    private SettingsManager settingsManager;
    private AccountService accountService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        username = findViewById(R.id.email);
        resetButton = findViewById(R.id.resetBtn);
        loginButton = findViewById(R.id.loginBtn);
        loadingSpinner = findViewById(R.id.loadingSpinner);

        // Assumes the application implements SettingsProvider and returns a SettingsManager;
        // otherwise this cast throws ClassCastException when the screen opens.
        settingsManager = (SettingsManager)((SettingsProvider)getApplicationContext()).provideAppSettings();
        accountService = new AccountService(this, settingsManager);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // The spinner is shown before validation and hidden again on a bad address, so it
                // stays visible only once a request has been sent.
                loadingSpinner.setVisibility(View.VISIBLE);
                if(isUsernameValid(username)){
                    PasswordReset resetRequest = new PasswordReset();
                    resetRequest.setEmail(username.getText().toString());

                    // Nothing is returned here; the handlers marked @Subscribe below finish the
                    // flow.
                    accountService.forgotPassword(resetRequest);
                }
                else {
                    loadingSpinner.setVisibility(View.GONE);
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes instead of starting a login screen, which returns the user to whichever
                // screen opened this one.
                finish();
            }
        });
    }

    @Override protected void onResume()
    {
        super.onResume();
        // Register and unregister must stay paired across resume and pause, because EventBus
        // throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override protected void onPause()
    {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    public boolean isUsernameValid(EditText usernameText){
        String usernameStr = usernameText.getText().toString();
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        boolean match = Pattern.compile(EMAIL_PATTERN).matcher(usernameStr).matches();
        if(!match) {
            usernameText.setError(getString(R.string.forgot_password_invalid_email));
        }
        return match;
    }

    /**
     * The dialog cannot be cancelled, so it stays until OK is pressed, and OK only dismisses it.
     */
    public void onError(String message)
    {
        loadingSpinner.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.error_text);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }

    /**
     * Pressing OK finishes the activity, so the user leaves this screen only after acknowledging
     * the reset message.
     */
    @Subscribe public void onPasswordResetSent(PasswordResetEvent event)
    {
        loadingSpinner.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.forgot_password_reset_alert);
        builder.setMessage(R.string.forgot_password_alert_message).setCancelable(false)
                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        ForgotPasswordActivity.this.finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Every ApiErrorEvent received shows the same fixed message; nothing is read from the event.
     */
    @Subscribe
    public void onApiError(ApiErrorEvent event)
    {
        loadingSpinner.setVisibility(View.GONE);
        onError(getString(R.string.forgot_password_api_error));
    }

    @Subscribe public void onApiLimit(ApiLimitEvent event)
    {
        loadingSpinner.setVisibility(View.GONE);
        onError(getString(R.string.forgot_password_api_limit));
    }
}
