package edu.misania.bouncebacknowSp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.CustomApplication;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The launcher: with a saved token it opens the item the server names for the user's start (the
 * registration form until it is sent, then the root item), without one the access code entry.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AppSettings appSettings = ((SettingsProvider)getApplicationContext()).provideAppSettings();
        String token = appSettings.getToken(this);
        if (token == null || token.isEmpty()) {
            startActivity(new Intent(this, IntroductionActivity.class));
            finish();
            return;
        }

        EventBus.getDefault().register(this);
        new ItemService(this, appSettings).getRootItem(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe public void onRootItem(ItemEvent event) {
        Item item = event.getItem();
        item.setFirstItem(true);
        NavigationHelper.startItemActivity(this, item);
        finish();
    }

    /**
     * The saved token is no longer taken: the user logs in again.
     */
    @Subscribe public void onUnauthorized(UnauthorizedEvent event) {
        ((CustomApplication)getApplication()).LogOut(this);
        finish();
    }
}
