/*
 * Shows the same completion-style menu as PostWritingFragment1, with different body text and two
 * options that each request a fixed item: 159 with navigation type 4 and transition type 3, or 202
 * with types 1 and 1, the item PostWritingFragment1 opens for a different time. There is no
 * schedule or session logic. Links in the body are logged, and item: links are resolved through
 * the item service. onGetItem hides the loading overlay and navigates when the requested item
 * arrives.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Menu;
import edu.misania.tachl.mobileCMS.models.MenuItem;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.models.NavigationLogEntry;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.LinkClickListener;
import edu.misania.tachl.mobileCMS.tools.menu.ListMenuAdapter;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;
import edu.misania.tachl.mobileCMS.utils.DateUtils;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

public class PostWritingFragment2 extends ItemFragment {

    private RelativeLayout postWritingLayout;
    private CustomService customService;
    private RecyclerView menuRecyclerView;
    private Menu menu;
    private ListMenuAdapter adapter;

    private CustomItem customItem;

    /**
     * The item is put in the argument bundle under "item", so Item must be Serializable for this
     * call to compile.
     */
    public static PostWritingFragment2 newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        PostWritingFragment2 fragment = new PostWritingFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_post_writing_2, container, false);
    }

    /**
     * setTheme depends on the menu and RecyclerView that init sets up, so the two calls must stay
     * in this order.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init() {
        // The cast fails with ClassCastException for an item that is not a CustomItem.
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());

        postWritingLayout = getView().findViewById(R.id.postWritingLayout);
        // Attaching the overlay here lets both the menu options and item links show it while a
        // request is pending.
        addLoadingOverlay(postWritingLayout);

        menu = new Menu();
        menu.setTitleColor("#007aff");
        menu.setTitleFontId(16);
        menu.setTitleFontSize(20);
        menu.setBackgroundColor("#ffffff");
        menu.setSeparatorColor("#aaaaaa");
        menu.setNavBarTitle("You Finished!");
        menu.setNavBarFontId(18);
        menu.setNavBarFontSize(20);
        menu.setNavBarColor("#ffffff");
        menu.setNavBarBackgroundColor("#007aff");
        menu.setBodyFontId(16);
        menu.setBodyFontSize(20);
        menu.setBodyColor("#000000");
        menu.setBodyBackgroundColor("#ffffff");
        // Only this body string and the two option texts differ from PostWritingFragment1's menu.
        menu.setBody(getString(R.string.post_writing2_text));
        menu.setBodyAttributable(true);

        // The click handler matches on these item IDs, not on list positions.
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setItemId(1);
        menuItem1.setItemText(getString(R.string.post_writing_feeling_better));
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setItemId(2);
        menuItem2.setItemText(getString(R.string.post_writing_keep_going));

        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(menuItem1);
        menuItems.add(menuItem2);

        menu.setItems(menuItems);

        menuRecyclerView = getView().findViewById(R.id.menuRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        menuRecyclerView.setLayoutManager(layoutManager);

        adapter = new ListMenuAdapter(menu, getContext(), getAppSettings());
        menuRecyclerView.setAdapter(adapter);

        adapter.setHeader(menu);
        adapter.setItems(menu.getItems());

        adapter.setOnMenuItemClickListener(new ListMenuAdapter.MenuItemClickListener(){
            @Override
            public void onItemClick(int position, View view) {
                // The adapter's position indexes menu.getItems(), so the rows shown must match
                // that list one to one.
                MenuItem selectedMenuItem = menu.getItems().get(position);
                if (selectedMenuItem.getItemId() == 1) {
                    Navigation navigation = new Navigation();
                    navigation.setNavigationTypeId(4);
                    navigation.setTransitionTypeId(3);
                    // Uses navigation type 4 and transition type 3, unlike the second option's 1
                    // and 1.
                    getItemService().getItem(159, ItemReceiptAction.NavigateToItem, navigation, customItem);
                    showLoadingOverlay(true);

                }
                else if (selectedMenuItem.getItemId() == 2) {
                    Navigation navigation = new Navigation();
                    navigation.setNavigationTypeId(1);
                    navigation.setTransitionTypeId(1);
                    // Requests item 202, the same target PostWritingFragment1 uses for a different
                    // time.
                    getItemService().getItem(202, ItemReceiptAction.NavigateToItem, navigation, customItem);
                    showLoadingOverlay(true);
                }
            }
        });

        adapter.setLinkClickListener(new LinkClickListener() {
            @Override
            public void onLinkClicked(String url) {
                // The log entry holds the tapped URL, the UTC and DTO-form current times, and the
                // device's default zone ID.
                NavigationLogEntry logEntry = new NavigationLogEntry();
                logEntry.setURL(url);
                logEntry.setEntryDateUTC(DateUtils.getCurrentDateTimeUTC());
                logEntry.setEntryDateDTO(DateUtils.getCurrentDateTimeDTO());
                logEntry.setEntryDateCTZ(TimeZone.getDefault().getID());

                getLogService().logNavigation(logEntry);
            }

            @Override
            public boolean shouldOverrideLinkClick(String url) {
                // Prefix checks are case-sensitive; a link starting "SMS:" returns false.
                if(url.startsWith("tel:") ||
                        url.startsWith("sms:") ||
                        url.startsWith("smsto:") ||
                        url.startsWith("mms:") ||
                        url.startsWith("mmsto:") ||
                        url.startsWith("item:"))
                    return true;

                return false;
            }

            @Override
            public void onOverridingLinkClick(String url) {
                if(url.startsWith("item:")) {
                    URI uri = URI.create(url);

                    int itemId = Integer.parseInt(uri.getAuthority());
                    Map<String, String> query = Utils.getQueryMap(uri.getQuery());
                    int navigationTypeId = Integer.parseInt(query.get("navigationTypeId"));
                    int transitionTypeId = Integer.parseInt(query.get("transitionTypeId"));

                    Navigation navigation = new Navigation();
                    navigation.setNavigationTypeId(navigationTypeId);
                    navigation.setTransitionTypeId(transitionTypeId);
                    getItemService().getItem(itemId, ItemReceiptAction.NavigateToItem, navigation, customItem);
                    // The overlay stays visible until onGetItem handles the response.
                    showLoadingOverlay(true);
                }
                else {
                    // When no app handles the scheme, a message says so.
                    openLink(url);
                }
            }
        });
    }

    private void setTheme() {
        if (customItem.getBodyFontId() != null) {
            Font bodyFont = Font.fromId(customItem.getBodyFontId());
            if(bodyFont != null) {
                Typeface bodyTypeface =
                        Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
            }
        }
        customItem.getBodyFontSize();
        String bodyColor = customItem.getBodyColor();

        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read, and
        // the separator colour comes from the menu, not from the item.
        if(menu.getSeparatorColor() != null) {
            DividerDecoration itemDecoration =
                    new DividerDecoration(getContext(), Color.parseColor(menu.getSeparatorColor()), 0.7f);
            menuRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Subscribe
    public void onGetItem (ItemEvent itemEvent) {
        // Ignores results requested by other items. A null item hides the overlay and goes nowhere.
        if(itemEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            // For any other receipt action the overlay is left as it is.
            if(itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem ||
                    itemEvent.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                showLoadingOverlay(false);
                if (itemEvent.getItem() != null) navigateToItem(itemEvent.getItem());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only if an entry was popped from this fragment's child back stack; with an empty
        // stack it returns false.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
