/*
 * Shows the task-list part of a plan screen for one CMS item. It inflates its layout and requests
 * the item's tasks through CustomService, once during creation and again on every show(). A
 * loading overlay covers the plan layout until a matching TaskListEvent arrives. Task and item
 * results come in as event bus callbacks, filtered by the id of the item that made the request.
 * Back presses first pop this fragment's child back stack.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.TaskListEvent;
import edu.misania.bouncebacknowSp.models.TaskList;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class MyPlanHomeControlFragment extends ItemFragment {

    private CustomItem customItem;
    private CustomService customService;

    private LinearLayout taskListLayout;
    private RelativeLayout myPlanLayout;


    /**
     * Stores the item in the arguments bundle under "item", so Android restores it with the
     * fragment after recreation; create instances through this method rather than the constructor.
     */
    public static MyPlanHomeControlFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        MyPlanHomeControlFragment fragment = new MyPlanHomeControlFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_my_plan_home_control, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init must run before setTheme, because setTheme reads customItem and init is what
        // assigns it.
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init() {
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());

        taskListLayout = getView().findViewById(R.id.taskListLayout);
        myPlanLayout = getView().findViewById(R.id.myPlanLayout);
        // The overlay is attached to myPlanLayout before the first showLoadingOverlay call below.
        addLoadingOverlay(myPlanLayout);

        // Starts an asynchronous task request; the answer comes back through onGetTaskList, which
        // hides the overlay again.
        customService.getTasks(customItem);
        showLoadingOverlay(true);
    }

    @Override
    public void show() {
        super.show();

        // Requests tasks again each time the fragment is shown, so the list is refreshed on every
        // show and not only at creation.
        customService.getTasks(customItem);
        showLoadingOverlay(true);
    }

    private void setTheme() {

        int bodyColor = Color.BLACK;
        if (customItem.getBodyColor() != null) {
            bodyColor = Color.parseColor(customItem.getBodyColor());
        }

        float bodyFontSize = 14f;
        if (customItem.getBodyFontSize() != null) {
            bodyFontSize = customItem.getBodyFontSize();
        }

        Typeface bodyFont = null;
        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                bodyFont = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
            }
        }
    }

    @Subscribe
    public void onGetTaskList(TaskListEvent event) {
        // Events are shared on the bus, so only results requested for this fragment's item are
        // handled. The overlay is hidden for any such result, but the task layout becomes visible
        // only when tasks are present.
        if(event.getCallingItem().getItemId() == customItem.getItemId()) {
            if (event.getTasks() != null) {

                TaskList tasks = event.getTasks();

                DateTimeFormatter formatter = DateTimeFormat.forPattern("MM/dd/yyyy");
                DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("MM/dd/yyyy h:mm a");
                DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("h:mm a");

                taskListLayout.setVisibility(View.VISIBLE);
            }
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // Only NavigateToItem receipts for this item lead to navigation; a null item just clears
        // the overlay.
        if(event.getCallingItem().getItemId() == customItem.getItemId() && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = event.getItem();
            showLoadingOverlay(false);
            if(item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child fragment was popped; with an empty child back stack it
        // returns false.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
