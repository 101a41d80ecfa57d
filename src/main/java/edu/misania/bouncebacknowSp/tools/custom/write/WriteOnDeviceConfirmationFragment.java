package edu.misania.bouncebacknowSp.tools.custom.write;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.WritingSessionCompletedEvent;
import edu.misania.bouncebacknowSp.models.WritingSession;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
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

/**
 * WriteOnDeviceConfirmationFragment is shown
 * after someone has completed the writing session and is deciding if they
 * want to keep/delete the writing session
 */
public class WriteOnDeviceConfirmationFragment extends ItemFragment {

    private RelativeLayout confirmationLayout;
    private RecyclerView menuRecyclerView;
    private ListMenuAdapter adapter;

    private WritingSession writingSession;
    private Menu menu;
    private CustomItem customItem;
    private CustomService customService;

    /**
     * Creates a new instance of a WriteOnDeviceConfirmationFragment given an Item and WritingSession
     *
     * @param item the menu item
     * @param session the writing session
     * @return a new instance of WriteOnDeviceConfirmationFragment
     */
    public static WriteOnDeviceConfirmationFragment newInstance(Item item, WritingSession session) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putSerializable("session", session);
        WriteOnDeviceConfirmationFragment fragment = new WriteOnDeviceConfirmationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_device_writing_confirmation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first, because setTheme reads menu and menuRecyclerView, which init
        // creates.
        init();
        setTheme();
    }

    /**
     * Setting up the views and preparing everything
     */
    private void init() {
        customItem = (CustomItem)getItem();
        // This is read back under the key newInstance stored it with. The delete choice mutates
        // this session before sending it.
        writingSession = (WritingSession)getArguments().getSerializable("session");
        customService = new CustomService(getContext(), getAppSettings());

        // Adding loading overlay
        confirmationLayout = getView().findViewById(R.id.confirmationLayout);
        addLoadingOverlay(confirmationLayout);

        // Creating the menu for the title, description, and buttons
        menu = new Menu();
        // The menu is built locally rather than fetched, so all styling and text here are fixed.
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
        menu.setBody("Great - you've finished the writing task!  Remember " +
                "that you may have thoughts about the event come into your mind from time to time" +
                " over the next week.  It's important to let them happen and don't try to avoid " +
                "them, even if it's painful.  This helps make the memories easier to deal with. " +
                "Also, you can choose to keep or delete what you wrote. If you keep the writing, " +
                "you can review it through our online portal. It also helps us better understand " +
                        "how the exercise helps people get better.");
        menu.setBodyAttributable(true);

        MenuItem keep = new MenuItem();
        // Ids 1 and 2 are the values the click listener matches; change both together.
        keep.setItemId(1);
        keep.setItemText("Keep the writing");

        MenuItem delete = new MenuItem();
        delete.setItemId(2);
        delete.setItemText("Delete");

        // List order sets display order, with keep above delete.
        List<MenuItem> items = new ArrayList<>();
        items.add(keep);
        items.add(delete);
        menu.setItems(items);

        // Instantiating the recycler view and adapter
        menuRecyclerView = getView().findViewById(R.id.menuRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ListMenuAdapter(menu, getContext(), getAppSettings());
        menuRecyclerView.setAdapter(adapter);
        adapter.setHeader(menu);
        adapter.setItems(menu.getItems());
        adapter.setOnMenuItemClickListener(new ListMenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position is used directly as an index into the menu items.
                MenuItem menuItem = menu.getItems().get(position);
                // The keep button is pressed
                if (menuItem.getItemId() == 1) {
                    // The overlay stays until the ItemEvent that follows onWritingSessionCompleted
                    // arrives.
                    customService.completeWritingSession(writingSession, customItem);
                    showLoadingOverlay(true);

                // The delete button is pressed, so we set the writingText to null and complete the session
                } else if (menuItem.getItemId() == 2) {
                    // Deleting still completes the session, only with the writing text cleared, so
                    // the session is sent without its text.
                    writingSession.setWritingText(null);
                    customService.completeWritingSession(writingSession, customItem);
                    showLoadingOverlay(true);
                }
            }
        });

        // Clicking on a link in the body of the menu
        adapter.setLinkClickListener(new LinkClickListener() {
            @Override
            public void onLinkClicked(String url) {
                // Log the link they clicked
                NavigationLogEntry navigationEntry = new NavigationLogEntry();
                navigationEntry.setURL(url);

                // Setting navigation entry fields
                navigationEntry.setEntryDateUTC(DateUtils.getCurrentDateTimeUTC());
                navigationEntry.setEntryDateDTO(DateUtils.getCurrentDateTimeDTO());
                navigationEntry.setEntryDateCTZ(TimeZone.getDefault().getID());
                getLogService().logNavigation(navigationEntry);
            }

            @Override
            public boolean shouldOverrideLinkClick(String url) {
                // Returning true routes the link to onOverridingLinkClick. Any other scheme keeps
                // default handling.
                if (url.startsWith("tel:")
                        || url.startsWith("sms:")
                        || url.startsWith("smsto:")
                        || url.startsWith("mms:")
                        || url.startsWith("mmsto:")
                        || url.startsWith("item:")) {
                    return true;
                }
                return false;
            }

            @Override
            public void onOverridingLinkClick(String url) {
                if (url.startsWith("item:")) {
                    URI uri = URI.create(url);
                    int itemId = Integer.parseInt(uri.getAuthority());
                    Map<String, String> queryParams = Utils.getQueryMap(uri.getQuery());
                    // Both query parameters are required. A missing one makes parseInt throw
                    // NumberFormatException.
                    int navigationTypeId = Integer.parseInt(queryParams.get("navigationTypeId"));
                    int transitionTypeId = Integer.parseInt(queryParams.get("transitionTypeId"));

                    // Navigating to the linked item
                    Navigation navigation = new Navigation();
                    navigation.setNavigationTypeId(navigationTypeId);
                    navigation.setTransitionTypeId(transitionTypeId);

                    getItemService().getItem(itemId, ItemReceiptAction.NavigateToItem, navigation, customItem);
                    // The overlay is cleared in onGetItem once the linked item arrives.
                    showLoadingOverlay(true);

                } else {
                    // tel:, sms:, smsto:, mms: and mmsto: links open in whichever app handles
                    // ACTION_VIEW for that scheme. If none does, a message says so.
                    openLink(url);
                }
            }
        });
    }

    /**
     * When the writing session is completed and sent off to the backend
     *
     * @param event the completed session event
     */
    @Subscribe
    public void onWritingSessionCompleted(WritingSessionCompletedEvent event) {
        // Ensure the correct item caught the event
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {

            // Initialize the navigation model
            Navigation navigation = new Navigation();
            navigation.setNavigationTypeId(1);
            navigation.setTransitionTypeId(1);
            // Whether the writing was kept or deleted, completion always leads to this same fixed
            // item, handled in onGetItem.
            int navigationItem = 220;
            getItemService().getItem(navigationItem, ItemReceiptAction.NavigateToItem, navigation, customItem);
        }
    }

    /**
     * Once we have navigated to a new item, we call navigateToItem
     * This pushes the new item onto the current fragment
     *
     * @param event the item event
     */
    @Subscribe
    public void onGetItem(ItemEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // Only NavigateToItem receipts navigate. Other receipts for this item are ignored and
            // leave the overlay as it is.
            if (event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
                Item item = event.getItem();
                showLoadingOverlay(false);
                if (item != null) {
                    navigateToItem(item);
                }
            }
        }
    }

    /**
     * Setting the theme for the dividers
     */
    private void setTheme() {
        // This is always true here, since init sets a separator colour.
        if (menu.getSeparatorColor() != null) {
            DividerDecoration itemDecoration = new DividerDecoration(getContext(), Color.parseColor(menu.getSeparatorColor()), 0.7f);
            menuRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only if a child back stack entry was popped; otherwise the host handles
        // back.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
