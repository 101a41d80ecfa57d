/*
 * Signs a user in from a seven-character access code. Entering the code calls
 * UserService.verifyAccessCode. If the verified user has no e-mail, an account is registered from
 * the code, and the registration event leads to a token request whose reply is stored before
 * SplashActivity opens. A verified user who already has an e-mail is sent to LoginActivity
 * instead. Each step answers an EventBus event, and the activity stays subscribed from onCreate to
 * onDestroy, so replies arrive even while it is paused.
 */
package edu.misania.bouncebacknowSp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import edu.misania.bouncebacknowSp.utils.SettingsManager;
import edu.misania.tachl.mobileCMS.events.AccessCodeVerificationEvent;
import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.ApiLimitEvent;
import edu.misania.tachl.mobileCMS.events.TokenEvent;
import edu.misania.tachl.mobileCMS.events.UserRegistrationEvent;
import edu.misania.tachl.mobileCMS.models.TokenResponse;
import edu.misania.tachl.mobileCMS.models.UserRegistry;
import edu.misania.tachl.mobileCMS.services.AccountService;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.services.SettingsService;
import edu.misania.tachl.mobileCMS.services.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IntroductionActivity extends AppCompatActivity {


    private ProgressBar loadingSpinner;
    private EditText accessCode_EditTxt;
    /**
     * Passed to every service built in onCreate and used to store the user name and tokens.
     */
    private SettingsManager settingsManager;
    /*
    * Services
    * */
    private ItemService itemService;
    private UserService userService;
    private AccountService accountService;
    private SettingsService settingsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);


        // Get Settings Manager
        settingsManager = (SettingsManager)((CustomApp) getApplicationContext()).provideAppSettings();

        /*
        * Initialize Services
        * */
        itemService = new ItemService(this, settingsManager);
        userService = new UserService(this, settingsManager);
        accountService = new AccountService(this, settingsManager);
        settingsService = new SettingsService(this, settingsManager);

        loadingSpinner = findViewById(R.id.loadingSpinner);

        // Registered here rather than in onResume, matching the unregister in onDestroy, so a
        // reply to a request started before a pause still arrives.
        EventBus.getDefault().register(this);

        accessCode_EditTxt = findViewById(R.id.accessCode_EditTxt);
        accessCode_EditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Verify the access code as soon as all seven characters are entered
                if (editable.length() ==  7) {
                    // A new request is sent each time the length becomes exactly seven, so
                    // deleting the seventh character and typing it again calls verifyAccessCode
                    // again. An eighth character hides the spinner but does not cancel a request
                    // already sent.
                    loadingSpinner.setVisibility(View.VISIBLE);
                    userService.verifyAccessCode(editable.toString());
                }
                else {
                    loadingSpinner.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe public void onAccessCodeVerified(AccessCodeVerificationEvent event) {
        // The choice rests on the e-mail field alone; the access code id from the same user object
        // is carried into the registration.
        if (event.getUser().getEmail() == null) {
            // No account yet: register one that uses the access code as e-mail prefix and password
            String password = accessCode_EditTxt.getText().toString();
            UserRegistry registryDetails = new UserRegistry();
            registryDetails.setEmail(password + "@gmail.com");
            registryDetails.setAccessCodeId(event.getUser().getAccessCodeId());
            registryDetails.setPassword(password);
            registryDetails.setConfirmPassword(password);

            accountService.register(registryDetails);
        }
        else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Subscribe public void onUserRegistered(UserRegistrationEvent event) {
        // Reads the code back from the field, so the name and password match the registration only
        // if the text has not changed since verification.
        String password = accessCode_EditTxt.getText().toString();
        settingsManager.setUserName(IntroductionActivity.this,  password + "@gmail.com" );

        // The password goes straight to the token request and is not kept on the device.
        accountService.getToken(settingsManager.getUserName(this), password, settingsManager.getClientId(this), settingsManager.getClientSecret(this));
    }

    @Subscribe public void onGetToken(TokenEvent event)
    {
        TokenResponse token = event.getToken();
        // All three values are saved before SplashActivity starts, so the next screen can read
        // them; the expiry is stored as its string form.
        settingsManager.setToken(this, token.getAccess_token());
        settingsManager.setRefreshToken(this, token.getRefresh_token());
        settingsManager.setTokenExpiration(this, token.getExpires().toString());

        startActivity(new Intent(this, SplashActivity.class));
        // Finishing removes this screen from the back stack, so Back from the splash screen does
        // not return to code entry.
        finish();
    }


    /**
     * Hides the spinner and shows a dialog that cannot be cancelled and whose OK only dismisses
     * it; the code stays in the field for another try.
     */
    public void onError(String message) {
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
     * Public, with a single View parameter: the form an android:onClick attribute in a layout
     * requires, so renaming it would break such a binding.
     */
    public void login_btnClick(View view) {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Subscribe
    public void onApiError(ApiErrorEvent event)
    {
        loadingSpinner.setVisibility(View.GONE);
        // The same text is shown for any ApiErrorEvent received, whichever request started here
        // caused it, including registration or the token request, not only verification.
        onError("We're unable to verify your access code. Please make sure you have entered it correctly.");
    }

    @Subscribe public void onApiLimit(ApiLimitEvent event)
    {
        loadingSpinner.setVisibility(View.GONE);
        onError("You have been temporarily blocked from using this app.  Please try again later.");
    }


}
