/*
 * Shows a finished-writing screen with body text and two choices, and either books a follow-up
 * writing schedule or moves on to another item. Choosing the first option starts a chain of
 * service calls whose results come back as bus events: schedules, then the latest writing session,
 * then posting a schedule. Each handler ignores events for other items and issues the next
 * request, and each branch of that chain ends by requesting item 175. The schedule field carries
 * the fetched schedule from the schedules handler to the session handler. onGetItem hides the
 * loading overlay and navigates once an item arrives.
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
import edu.misania.bouncebacknowSp.events.WritingScheduleEvent;
import edu.misania.bouncebacknowSp.events.WritingSchedulesEvent;
import edu.misania.bouncebacknowSp.events.WritingSessionEvent;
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
import edu.misania.tachl.mobileCMS.models.Schedule;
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
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

public class PostWritingFragment1  extends ItemFragment {

    private RelativeLayout postWritingLayout;
    private CustomService customService;
    private RecyclerView menuRecyclerView;
    private Menu menu;
    private ListMenuAdapter adapter;

    private CustomItem customItem;
    /**
     * Set by onGetWritingSchedules from the first returned schedule and read by
     * onGetWritingSession, which updates it or creates a new one while it is still null.
     */
    private Schedule schedule;

    /**
     * putSerializable requires Item to be Serializable; the item travels in the argument bundle
     * under the key "item".
     */
    public static PostWritingFragment1 newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        PostWritingFragment1 fragment = new PostWritingFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_post_writing_1, container, false);
    }

    /**
     * init must run before setTheme, because setTheme reads the menu and menuRecyclerView that
     * init creates from the inflated view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init() {
        // Throws ClassCastException if the fragment was given an item that is not a CustomItem.
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());

        postWritingLayout = getView().findViewById(R.id.postWritingLayout);
        addLoadingOverlay(postWritingLayout);

        // The menu is built here in code rather than taken from the item, and the adapter draws
        // both its header and its rows from it.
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
        menu.setBody(getString(R.string.post_writing1_text));
        menu.setBodyAttributable(true);

        // IDs 1 and 2 are what the click handler branches on, so the row order can change without
        // changing behaviour.
        MenuItem menuItem1 = new MenuItem();
        menuItem1.setItemId(1);
        menuItem1.setItemText(getString(R.string.post_writing_same_time));
        MenuItem menuItem2 = new MenuItem();
        menuItem2.setItemId(2);
        menuItem2.setItemText(getString(R.string.post_writing_different_time));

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
                // The click position indexes menu.getItems() directly, so adapter positions must
                // line up with that list.
                MenuItem selectedMenuItem = menu.getItems().get(position);
                if (selectedMenuItem.getItemId() == 1) {
                    scheduleSameTime();
                }
                else if (selectedMenuItem.getItemId() == 2) {
                    pickDifferentTime();
                }
            }
        });

        adapter.setLinkClickListener(new LinkClickListener() {
            @Override
            public void onLinkClicked(String url) {
                // Each tapped link is recorded with the current UTC time, the DTO-form time and
                // the device's default time zone ID.
                NavigationLogEntry logEntry = new NavigationLogEntry();
                logEntry.setURL(url);
                logEntry.setEntryDateUTC(DateUtils.getCurrentDateTimeUTC());
                logEntry.setEntryDateDTO(DateUtils.getCurrentDateTimeDTO());
                logEntry.setEntryDateCTZ(TimeZone.getDefault().getID());

                getLogService().logNavigation(logEntry);
            }

            @Override
            public boolean shouldOverrideLinkClick(String url) {
                // Matching is case-sensitive: "tel:5" returns true but "TEL:5" returns false.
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
                    // The overlay stays up until onGetItem receives the requested item.
                    showLoadingOverlay(true);
                }
                else {
                    // With no installed app for the scheme, a message says so.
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

        // The divider colour comes from the menu built in init, not from the item;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        if(menu.getSeparatorColor() != null) {
            DividerDecoration itemDecoration =
                    new DividerDecoration(getContext(), Color.parseColor(menu.getSeparatorColor()), 0.7f);
            menuRecyclerView.addItemDecoration(itemDecoration);
        }
    }

    @Subscribe
    public void onGetItem (ItemEvent itemEvent) {
        // Only NavigateToItem and SetNextItem results navigate. A null item hides the overlay and
        // goes nowhere.
        if(itemEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            // Other receipt actions leave the overlay as it is.
            if(itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem ||
                    itemEvent.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                showLoadingOverlay(false);
                if (itemEvent.getItem() != null) navigateToItem(itemEvent.getItem());
            }
        }
    }

    private void scheduleSameTime() {
        // The overlay shown here stays up across the schedule, session and posting steps until
        // onGetItem hides it.
        customService.getWritingSchedules(customItem);
        showLoadingOverlay(true);
    }

    private void pickDifferentTime() {
        Navigation navigation = new Navigation();
        navigation.setNavigationTypeId(1);
        navigation.setTransitionTypeId(1);
        // Goes straight to item 202, skipping the schedule chain.
        getItemService().getItem(202, ItemReceiptAction.NavigateToItem, navigation, customItem);
        showLoadingOverlay(true);
    }

    private void goToNextItem() {
        Navigation navigation = new Navigation();
        navigation.setNavigationTypeId(1);
        navigation.setTransitionTypeId(1);
        // This does not show the overlay itself; each caller runs after scheduleSameTime has
        // already shown it.
        getItemService().getItem(175, ItemReceiptAction.NavigateToItem, navigation, customItem);
    }

    @Subscribe
    public void onGetWritingSchedules(WritingSchedulesEvent writingSchedulesEvent) {
        if(writingSchedulesEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            // A null list and an empty list are handled the same way.
            if (writingSchedulesEvent.getSchedules() == null || writingSchedulesEvent.getSchedules().size() == 0) {
                // No schedule, let's get their latest writing session
                customService.getWritingSession(customItem);
            }
            else {
                // Only the first schedule is considered; any others are ignored.
                schedule = writingSchedulesEvent.getSchedules().get(0);
                // Frequency type 3 moves on with no new booking, and any other type reads the
                // latest session so that a schedule can be posted.
                if (schedule.getFrequencyType() == 3) {
                    goToNextItem();
                }
                else {
                    customService.getWritingSession(customItem);
                }
            }
        }
    }

    @Subscribe
    public void onGetWritingSession(WritingSessionEvent writingSessionEvent) {
        if(writingSessionEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            // A session without an end time is treated like no session at all.
            if(writingSessionEvent.getWritingSession() != null &&
                    writingSessionEvent.getWritingSession().getEndDateUTC() != null) {
                // Reached either with no schedule fetched, giving a new one named "Writing", or
                // with a fetched schedule of another frequency type, which is updated and posted
                // again.
                if(schedule == null) {
                    schedule = new Schedule();
                    schedule.setName("Writing");
                }

                schedule.setFrequencyType(1);

                // The end time is shifted into the device's zone before the date is taken, so an
                // end at 23:00 UTC on a UTC+2 device falls on the next local day, and the start
                // date is that day plus seven.
                schedule.setActiveStartDate(new LocalDate(writingSessionEvent.getWritingSession().getEndDateUTC()
                        .withZone(DateTimeZone.forID(TimeZone.getDefault().getID())))
                        .plusDays(7));
                // With the same shift, an end at 21:30 UTC on a UTC+2 device gives a start time of
                // 23:30.
                schedule.setActiveStartTime(new LocalTime(writingSessionEvent.getWritingSession().getEndDateUTC()
                        .withZone(DateTimeZone.forID(TimeZone.getDefault().getID()))));
                customService.postWritingSchedule(schedule, customItem);
            }
            else
                goToNextItem();
        }
    }

    @Subscribe
    public void onNewWritingSchedule(WritingScheduleEvent writingScheduleEvent) {
        // Once the posted schedule comes back for this item, the flow moves on to item 175.
        if(writingScheduleEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            goToNextItem();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when an entry was popped from this fragment's child back stack, and
        // false when that stack is empty.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
