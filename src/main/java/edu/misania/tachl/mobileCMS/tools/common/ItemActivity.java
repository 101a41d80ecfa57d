package edu.misania.tachl.mobileCMS.tools.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.UnauthorizedEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An activity that shows one item at the root of its stack. Subclasses set their content view
 * (tool_item) in onCreate and then call init(), which must run before the item is set.
 */
public abstract class ItemActivity extends AppCompatActivity {
    private Item item;
    private AppSettings appSettings;
    private ItemService itemService;

    /**
     * Gets the settings and services ready. Subclasses call it after setContentView.
     */
    protected void init() {
        appSettings = ((SettingsProvider) getApplication()).provideAppSettings();
        itemService = new ItemService(this, appSettings);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public Item getItem() {
        return item;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    protected ItemService getItemService() {
        return itemService;
    }

    protected AppSettings getAppSettings() {
        return appSettings;
    }

    /**
     * Styles the action bar from the item: its title and nav bar colours. The up button shows on
     * every item but the first one of the session.
     */
    public void setTheme() {
        styleActionBar(item);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(!item.isFirstItem());
        }
    }

    /**
     * Writes the item's nav bar title, its colour and size, and the bar's colour onto the action
     * bar; fields the item leaves empty keep the theme's look.
     */
    void styleActionBar(Item item) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || item == null) {
            return;
        }
        String title = item.getNavBarTitle() != null ? item.getNavBarTitle() : "";
        SpannableString styledTitle = new SpannableString(title);
        if (item.getNavBarColor() != null) {
            styledTitle.setSpan(new ForegroundColorSpan(Color.parseColor(item.getNavBarColor())), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (item.getNavBarFontSize() != null) {
            styledTitle.setSpan(new AbsoluteSizeSpan(item.getNavBarFontSize(), true), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        actionBar.setTitle(styledTitle);
        if (item.getNavBarBackgroundColor() != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(item.getNavBarBackgroundColor())));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The item on top gets the back press first, then each item under it; the activity goes back
     * only when all decline.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        for (Fragment item = fragment instanceof ItemFragment ? ((ItemFragment) fragment).getTopItem() : null;
                item instanceof ItemFragment; item = item.getParentFragment()) {
            if (((ItemFragment) item).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * The server no longer takes the user's token: the user logs in again, once for all the
     * screen's refused requests.
     */
    @Subscribe
    public void onUnauthorized(UnauthorizedEvent event) {
        if (isFinishing()) {
            return;
        }
        ((CustomApplication) getApplication()).LogOut(this);
        finish();
    }
}
