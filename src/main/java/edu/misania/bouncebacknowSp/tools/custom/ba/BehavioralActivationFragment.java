/*
 * Runs a multi-screen tool that swaps child fragments into one container and sends all of their
 * server requests through a shared CustomService. Each data-driven screen change stores a listener
 * in a field, sends a request and waits for an EventBus reply. The matching @Subscribe handler
 * accepts only replies whose calling item id equals this item's id, hides the loading overlay and
 * passes the data to the listener installed last. Fetched user activities and scheduled activities
 * are cached in fields, which the save and delete reply handlers keep in step and which survive
 * recreation. Each screen change ends by taking the toolbar title from the new child fragment.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.ActivitiesEvent;
import edu.misania.bouncebacknowSp.events.ActivitiesSubmissionEvent;
import edu.misania.bouncebacknowSp.events.ActivityDeletedEvent;
import edu.misania.bouncebacknowSp.events.ActivityHistorySubmissionEvent;
import edu.misania.bouncebacknowSp.events.ActivityListEvent;
import edu.misania.bouncebacknowSp.events.ActivityScheduleDeletedEvent;
import edu.misania.bouncebacknowSp.events.ActivityScheduleEvent;
import edu.misania.bouncebacknowSp.events.LifeAreasEvent;
import edu.misania.bouncebacknowSp.events.LifeValuesEvent;
import edu.misania.bouncebacknowSp.events.ScheduledActivitiesEvent;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.ActivityHistory;
import edu.misania.bouncebacknowSp.models.ActivityList;
import edu.misania.bouncebacknowSp.models.ActivityRating;
import edu.misania.bouncebacknowSp.models.BAProgress;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.bouncebacknowSp.models.MoodRating;
import edu.misania.bouncebacknowSp.models.ScheduledActivity;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.models.Schedule;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.joda.time.DateTime;

public class BehavioralActivationFragment extends ItemFragment {

    private CustomItem customItem;
    private CustomService customService;
    private FrameLayout itemLayout;
    private RelativeLayout baLayout;

    private List<LifeArea> lifeAreas;
    /**
     * The listener fields hold what to do with the next reply of each kind. Each new request
     * replaces them and nothing clears them, so a later reply of the same kind that nobody asked
     * for runs the last one again.
     */
    private LifeAreasListener lifeAreasListener;
    private List<LifeValue> lifeValues;
    private LifeValuesListener lifeValuesListener;
    /**
     * Cache of scheduled activities. It is set only when a scheduled-activities reply arrives
     * while a listener is installed, and schedule deletions trim it. The position-based lookups in
     * showActivitySchedule and showCompleteScheduledActivity expect it to be loaded already.
     */
    private List<ScheduledActivity> scheduledActivities;
    private ScheduledActivitiesListener scheduledActivitiesListener;
    /**
     * Cache of the user's activities. Null means not yet fetched, which is what showUserActivities
     * and showNewUserActivities test before sending a request. The save and delete replies add and
     * remove elements in place, so the list must allow both.
     */
    private List<Activity> userActivities;
    private UserActivitiesListener userActivitiesListener;
    private ActivityListListener activityListListener;

    private BAProgress baProgress;

    /**
     * Stores the item in the argument bundle under "item", where it survives recreation together
     * with the fragment.
     */
    public static BehavioralActivationFragment newInstance(Item item) {

        Bundle args = new Bundle();
        args.putSerializable("item", item);

        BehavioralActivationFragment fragment = new BehavioralActivationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain itemLayout, the container for every child screen, and
        // baLayout, which carries the loading overlay.
        return inflater.inflate(R.layout.tool_behavioral_activation, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());
        itemLayout = getView().findViewById(R.id.itemLayout);
        baLayout = getView().findViewById(R.id.baLayout);
        addLoadingOverlay(baLayout);

        // The starting screen depends on which item this tool was opened for
        if (savedInstanceState == null) {
            // Any other item id opens no screen here and leaves the container empty.
            if (customItem.getItemId() == 116) {
                showLifeAreas(false);
            } else if (customItem.getItemId() == 155) {
                showUserActivities();
            } else if (customItem.getItemId() == 358) {
                showNewUserActivities();
            }
        } else {

            // Only the scheduled and user activity lists are restored from the saved state

            if (savedInstanceState.getSerializable("scheduledActivities") != null) {
                // The child fragment manager restores the child screens itself, so no screen is
                // opened again. The listener fields start null in the new instance, so replies
                // that need a listener are dropped until a new request installs one.
                scheduledActivities = (ArrayList<ScheduledActivity>) savedInstanceState.getSerializable("scheduledActivities");
            }

            if (savedInstanceState.getSerializable("userActivities") != null) {
                userActivities = (ArrayList<Activity>) savedInstanceState.getSerializable("userActivities");
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These casts require the cached lists to be ArrayLists. Both come either from event
        // replies or from this same bundle.
        if (scheduledActivities != null) {
            outState.putSerializable("scheduledActivities", (ArrayList<ScheduledActivity>) scheduledActivities);
        }

        if (userActivities != null) {
            outState.putSerializable("userActivities", (ArrayList<Activity>) userActivities);
        }

    }

    /**
     * Each listener interface is a one-method callback that the matching bus handler calls with
     * the reply's data.
     */
    public interface LifeAreasListener {
        void onGetLifeAreas(List<LifeArea> lifeAreas);
    }

    @Subscribe
    public void onGetLifeAreas(LifeAreasEvent lifeAreasEvent) {
        // Matching on the calling item id keeps replies meant for other open items from driving
        // this tool. The overlay is hidden only when a listener takes the reply.
        if (lifeAreasEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            if (lifeAreasListener != null) {
                showLoadingOverlay(false);
                lifeAreasListener.onGetLifeAreas(lifeAreasEvent.getLifeAreas());
            }
        }
    }

    public interface LifeValuesListener {
        void onGetLifeValues(LifeArea lifeArea, List<LifeValue> lifeValues);
    }

    @Subscribe
    public void onGetLifeValues(LifeValuesEvent lifeValuesEvent) {
        if (lifeValuesEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            if (lifeValuesListener != null) {
                showLoadingOverlay(false);
                lifeValuesListener.onGetLifeValues(lifeValuesEvent.getLifeArea(), lifeValuesEvent.getLifeValues());
            }
        }
    }

    public interface ActivityListListener {
        void onGetActivityList(ActivityList activityList);
    }

    @Subscribe
    public void onGetActivityList(ActivityListEvent activityListEvent) {
        if (activityListEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            if (activityListListener != null) {
                showLoadingOverlay(false);
                activityListListener.onGetActivityList(activityListEvent.getActivityList());
            }
        }
    }

    @Subscribe
    public void onActivitiesSubmission(ActivitiesSubmissionEvent activitiesSubmissionEvent) {
        // onActivitySaved receives the same event type, so both handlers run for each submission
        // reply. The inclusive pop to "lifeValues" removes the values screen and everything pushed
        // after it, such as the activities screen.
        if (activitiesSubmissionEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            showLoadingOverlay(false);
            getChildFragmentManager().popBackStack("lifeValues", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Subscribe
    public void onActivityHistorySubmission(ActivityHistorySubmissionEvent activitySubmissionEvent) {
        if (activitySubmissionEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            showLoadingOverlay(false);
        }
    }

    public interface UserActivitiesListener {
        void onGetUserActivities(List<Activity> userActivities);
    }

    @Subscribe
    public void onGetUserActivities(ActivitiesEvent activitiesEvent) {
        if (activitiesEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            if (userActivitiesListener != null) {
                showLoadingOverlay(false);
                // The cache is updated only when a listener is installed, so an unrequested reply
                // leaves userActivities unchanged. The same holds for scheduledActivities.
                userActivities = activitiesEvent.getActivities();
                userActivitiesListener.onGetUserActivities(activitiesEvent.getActivities());
            }
        }
    }

    public interface ScheduledActivitiesListener {
        void onGetScheduledActivities(List<ScheduledActivity> scheduledActivities);
    }

    @Subscribe
    public void onGetScheduledActivities(ScheduledActivitiesEvent scheduledActivitiesEvent) {
        if (scheduledActivitiesEvent.getCallingItem().getItemId() == customItem.getItemId()) {
            if (scheduledActivitiesListener != null) {
                showLoadingOverlay(false);
                scheduledActivities = scheduledActivitiesEvent.getActivities();
                scheduledActivitiesListener.onGetScheduledActivities(scheduledActivitiesEvent.getActivities());
            }
        }
    }

    /**
     * Each save and delete call shows the overlay and returns at once. The result comes back
     * asynchronously on the bus, and a reply handler there hides the overlay.
     */
    public void saveActivities(List<Activity> activities) {
        showLoadingOverlay(true);
        customService.postActivities(activities, customItem);
    }

    public void saveActivityRatings(List<ActivityRating> activityRatings) {
        showLoadingOverlay(true);
        customService.postActivityRatings(activityRatings, customItem);
    }

    public void saveActivitySchedule(int userActivityId, Schedule schedule) {
        showLoadingOverlay(true);
        customService.postActivitySchedule(userActivityId, schedule, customItem);
    }

    public void deleteActivitySchedule(int userActivityId, int scheduleId) {
        showLoadingOverlay(true);
        customService.deleteActivitySchedule(userActivityId, scheduleId, customItem);
    }

    public void deleteActivity(int userActivityId) {
        showLoadingOverlay(true);
        customService.deleteActivity(userActivityId, customItem);
    }

    public void saveMoodRating(MoodRating moodRating) {
        showLoadingOverlay(true);
        customService.postMoodRating(moodRating, customItem);
    }

    public void saveActivityHistory(ActivityHistory activityHistory) {
        showLoadingOverlay(true);
        customService.postActivityHistory(activityHistory, customItem);
    }

    /**
     * The getters return the cached lists themselves, so child screens see in-place edits made by
     * the reply handlers. Either list may be null before its first fetch.
     */
    public List<ScheduledActivity> getScheduledActivities() { return scheduledActivities; }

    public List<Activity> getUserActivities() { return userActivities; }

    @Subscribe
    public void onActivitySaved(ActivitiesSubmissionEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // Skips activities already in the list, as judged by ActivityId. This requires
            // userActivities to have been loaded before a save reply arrives.
            for (Activity activity :  event.getActivities()) {
                // For example, cached ids [3, 5] and reply ids [5, 8] leave the list as [3, 5, 8].
                // The inner loop has no break, so it scans the whole cache for each reply item.
                boolean listed = false;
                for (Activity userActivity : userActivities) {
                    listed |= userActivity.getActivityId() == activity.getActivityId();
                }
                if (!listed) {
                    userActivities.add(activity);
                }
            }
            // Only the user activities screen is refreshed here. Other screens read the list when
            // they are next shown.
            if (getCurrentFragment() instanceof BAUserActivitiesFragment) {
                ((BAUserActivitiesFragment) getCurrentFragment()).refresh();
            }
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onActivityDeleted(ActivityDeletedEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // Walking backwards keeps the indices of unvisited entries stable when one is removed.
            // Every entry with the deleted ActivityId is removed, not just the first.
            for (int x = userActivities.size() - 1; x >= 0; x -- ) {
                if (userActivities.get(x).getActivityId() == event.getActivityId()) {
                    userActivities.remove(x);
                }
            }
            if (getCurrentFragment() instanceof BAUserActivitiesFragment) {
                ((BAUserActivitiesFragment) getCurrentFragment()).refresh();
            }
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onActivityScheduleDeleted(ActivityScheduleDeletedEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // An entry is removed only when both ActivityId and ScheduleId match, so other
            // schedules of the same activity stay in the list.
            for (int x = scheduledActivities.size() - 1; x >= 0; x--) {
                if (scheduledActivities.get(x).getActivityId() == event.getActivityId() && scheduledActivities.get(x).getScheduleId() == event.getScheduleId()) {
                    scheduledActivities.remove(x);
                }
            }
            if (getCurrentFragment() instanceof BATrackFragment) {
                ((BATrackFragment) getCurrentFragment()).refresh();
            }
            showLoadingOverlay(false);
        }
    }

    @Subscribe
    public void onActivityScheduleSaved(ActivityScheduleEvent event) {
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {

            // get the scheduled activities again and refresh the track screen once they arrive
            scheduledActivitiesListener = new ScheduledActivitiesListener() {
                @Override
                public void onGetScheduledActivities(List<ScheduledActivity> scheduledActivities) {
                    if (getCurrentFragment() instanceof BATrackFragment) {
                        ((BATrackFragment) getCurrentFragment()).refresh();
                    }
                }
            };

            customService.getScheduledActivities(customItem);
            showLoadingOverlay(false);
        }
    }

    /********************************************************************************************
     * LOADING OF LIST FRAGMENTS                                                                *
     ********************************************************************************************/

    public AppSettings getApplicationSettings() { return getAppSettings(); }

    /**
     * Fetches life areas, then user activities, and opens the areas screen only after both replies
     * arrive, so the activities cache is filled first. Passing false keeps the start screen off
     * the back stack, so Back leaves it in place.
     */
    public void showLifeAreas(final boolean addToBackStack) {

        lifeAreasListener = new LifeAreasListener() {
            @Override
            public void onGetLifeAreas(List<LifeArea> lifeAreas) {
                userActivitiesListener = new UserActivitiesListener() {
                    @Override
                    public void onGetUserActivities(List<Activity> userActivities) {
                        // lifeAreas is the outer callback's parameter. This callback's own list is
                        // not used, because the handler has already cached it.
                        showLifeAreas(lifeAreas, addToBackStack);
                    }
                };
                customService.getActivities(customItem);
            }
        };

        customService.getLifeAreas(customItem);
    }

    public void showLifeAreas(List<LifeArea> lifeAreas, boolean addToBackStack) {
        // Every show method follows these steps: replace the container, optionally record a named
        // back stack entry, then commit. executePendingTransactions puts the new fragment in the
        // container before setToolbar reads it through getCurrentFragment.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.itemLayout, BALifeAreasFragment.newInstance(lifeAreas));
        if (addToBackStack) {
            ft.addToBackStack("lifeAreas");
        }
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showLifeValues(LifeArea lifeArea) {
        lifeValuesListener = new LifeValuesListener() {
            @Override
            public void onGetLifeValues(LifeArea lifeArea, List<LifeValue> lifeValues) {
                // The screen uses the life area carried by the reply, not the one passed to the
                // outer method.
                showLifeValues(lifeArea, lifeValues);
            }
        };

        customService.getLifeValues(lifeArea, customItem);
    }

    public void showLifeValues(LifeArea lifeArea, List<LifeValue> lifeValues) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.itemLayout, BALifeAreaValuesFragment.newInstance(lifeArea, lifeValues));
        // The name "lifeValues" is the target of the inclusive pop in onActivitiesSubmission.
        ft.addToBackStack("lifeValues");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showActivities(LifeArea lifeArea, List<LifeValue> lifeValues) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.itemLayout, BALifeValueActivitiesFragment.newInstance(lifeArea, lifeValues));
        ft.addToBackStack("activities");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showUserActivities() {

        // A cached list, including one restored from saved state, skips the request entirely.
        if (userActivities == null) {

            userActivitiesListener = new UserActivitiesListener() {
                @Override
                public void onGetUserActivities(List<Activity> userActivities) {
                    showUserActivities(userActivities);
                }
            };

            customService.getActivities(customItem);

        } else {

            showUserActivities(userActivities);

        }
    }

    public void showUserActivities(List<Activity> userActivities) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // The list parameter is not passed on, and the new screen is created without arguments.
        ft.replace(R.id.itemLayout, BAUserActivitiesFragment.newInstance());

        // Unlike the life-areas start screen, this one is always pushed. When it is the start
        // screen, Back pops it, empties the container and makes onBackPressed return false.
        ft.addToBackStack("userActivities");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showNewUserActivities() {

        if (userActivities == null) {

            // Uses the same fetch-only-if-missing rule as showUserActivities, written as a lambda.
            userActivitiesListener = baActivities -> showNewUserActivities(baActivities);
            customService.getActivities(customItem);

        } else {

            showNewUserActivities(userActivities);

        }
    }

    public void showNewUserActivities(List<Activity> userActivities) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.itemLayout, BANewUserActivitiesFragment.newInstance());
        // This uses the same back stack name as showUserActivities.
        ft.addToBackStack("userActivities");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showSelectedUserActivities(List<Integer> selectedUserActivities) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.itemLayout, BAActivitySchedulingFragment.newInstance(selectedUserActivities));
        ft.addToBackStack("selectedUserActivities");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showActivitySchedule(int userActivityId, int userScheduleId) {

        // Only opens the schedule screen when both the activity and its schedule are found
        for (int x = 0; x < scheduledActivities.size(); x ++ ) {
            if (userActivityId == scheduledActivities.get(x).getActivityId()) {
                for (int y = 0; y < scheduledActivities.get(x).getSchedules().size(); y++) {
                    if (scheduledActivities.get(x).getSchedules().get(y).getScheduleId() == userScheduleId) {
                        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                        ft.replace(R.id.itemLayout, BAScheduleActivityFragment.newInstance(x, y));
                        ft.addToBackStack("scheduleActivity");
                        ft.commit();
                        getChildFragmentManager().executePendingTransactions();
                        if (isItemVisible()) setToolbar();
                        return;
                    }
                }
                return;
            }
        }
    }

    public void showActivitySchedule() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Passes null for both positions, whereas the overload above passes list and schedule
        // positions.
        ft.replace(R.id.itemLayout, BAScheduleActivityFragment.newInstance(null, null));
        ft.addToBackStack("scheduleActivity");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showUpcomingActivities(final boolean addToBackStack) {

        // Always refetches scheduled activities, then fetches user activities only if that cache
        // is still null. Both branches build the same track screen.
        scheduledActivitiesListener = new ScheduledActivitiesListener() {
            @Override
            public void onGetScheduledActivities(List<ScheduledActivity> scheduledActivities) {
                if (userActivities != null) {
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.replace(R.id.itemLayout, BATrackFragment.newInstance());
                    if (addToBackStack) {
                        ft.addToBackStack("scheduleActivities");
                    }
                    ft.commit();
                    getChildFragmentManager().executePendingTransactions();
                    if (isItemVisible()) setToolbar();
                } else {
                    userActivitiesListener = new UserActivitiesListener() {
                        @Override
                        public void onGetUserActivities(List<Activity> userActivities) {
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            ft.replace(R.id.itemLayout, BATrackFragment.newInstance());
                            if (addToBackStack) {
                                ft.addToBackStack("scheduleActivities");
                            }
                            ft.commit();
                            getChildFragmentManager().executePendingTransactions();
                            if (isItemVisible()) setToolbar();
                        }
                    };

                    customService.getActivities(customItem);
                }
            }
        };

        customService.getScheduledActivities(customItem);

    }

    public void showAddActivity() {

        // The activity list is requested again on every call, because no field caches it.
        activityListListener = new ActivityListListener() {
            @Override
            public void onGetActivityList(ActivityList activityList) {
                showAddActivity(activityList);
            }
        };
        customService.getActivityList(customItem);
    }

    public void showAddActivity(ActivityList activityList) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.itemLayout, BAAddActivityFragment.newInstance(activityList));
        ft.addToBackStack("addActivity");
        ft.commit();
        getChildFragmentManager().executePendingTransactions();
        if (isItemVisible()) setToolbar();
    }

    public void showCompleteScheduledActivity(int userActivityId, int userScheduleId, DateTime scheduledDate) {

        // index stays null when no entry matches, and then no screen opens.
        Integer index = null;

        for (int x = 0; x < scheduledActivities.size(); x++) {
            if (
                    scheduledActivities.get(x).getActivityId() == userActivityId &&
                            scheduledActivities.get(x).getScheduleId() == userScheduleId &&
                            scheduledActivities.get(x).getLocalScheduleDate().isEqual(scheduledDate)
                    ) {
                index = x;
                break;
            }
        }

        if (index != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.itemLayout, BACompleteScheduledActivityFragment.newInstance(index));
            ft.addToBackStack("completeScheduledActivity");
            ft.commit();
            getChildFragmentManager().executePendingTransactions();
            if (isItemVisible()) setToolbar();
        }

    }

    public void showCompleteActivity() {

        // Always refetches user activities, even when they are cached, so the completion screen
        // opens after a fresh reply.
        userActivitiesListener = new UserActivitiesListener() {
            @Override
            public void onGetUserActivities(List<Activity> userActivities) {
                FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                ft.replace(R.id.itemLayout, BACompleteActivityFragment.newInstance());
                ft.addToBackStack("completeActivity");
                ft.commit();
                getChildFragmentManager().executePendingTransactions();
                if (isItemVisible()) setToolbar();
            }
        };

        customService.getActivities(customItem);

    }

    /**
     * popupItem and openItemInNewScreen differ only in the navigation type id. The fetched item
     * comes back through onGetItem, which navigates to it.
     */
    public void popupItem(int userItemId) {
        Navigation itemNavigation = new Navigation();
        itemNavigation.setNavigationTypeId(4);
        itemNavigation.setTransitionTypeId(1);
        getItemService().getItem(userItemId, ItemReceiptAction.NavigateToItem, itemNavigation, customItem);
        showLoadingOverlay(true);
    }

    public void openItemInNewScreen(int userItemId) {
        Navigation itemNavigation = new Navigation();
        itemNavigation.setNavigationTypeId(5);
        itemNavigation.setTransitionTypeId(1);
        getItemService().getItem(userItemId, ItemReceiptAction.NavigateToItem, itemNavigation, customItem);
        showLoadingOverlay(true);
    }

    public void showProgress() {

        final Navigation itemNavigation = new Navigation();
        itemNavigation.setNavigationTypeId(5);
        itemNavigation.setTransitionTypeId(1);
        // Requests a fixed item id with the same navigation settings as openItemInNewScreen.
        getItemService().getItem(322, ItemReceiptAction.NavigateToItem, itemNavigation, customItem);
        showLoadingOverlay(true);
    }

    public void getNextItem() {
        // Asks for the item that follows this one. The reply is handled in onGetItem.
        getItemService().getNextItem(customItem.getItemId(), customItem);
        showLoadingOverlay(true);
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {

        if (event.getCallingItem().getItemId() == customItem.getItemId()) {

            // Both receipt actions are handled the same way, and a null item only hides the
            // overlay. Replies with any other receipt action are ignored.
            if (event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {

                final Item item = event.getItem();
                showLoadingOverlay(false);
                if (item != null) navigateToItem(item);

            } else if (event.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {

                final Item item = event.getItem();
                showLoadingOverlay(false);
                if (item != null) navigateToItem(item);

            }

        }

    }

    /**
     * Returns the child currently in itemLayout, or null when the container is empty.
     */
    private Fragment getCurrentFragment() { return getChildFragmentManager().findFragmentById(R.id.itemLayout); }

    @Override
    public void setToolbar() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null) {
            // item is the same object as customItem, so the title is written onto the tool's own
            // item. Every child shown in itemLayout must implement BAFragment, or this cast
            // throws.
            Item item = customItem;
            item.setNavBarTitle(((BAFragment) fragment).getHeaderTitle());
            this.setToolbar(item);
        }
    }

    @Override
    public boolean onBackPressed() {
        Fragment fragment = getCurrentFragment();
        // Returns true only when an entry was popped and a child remains. Returning false passes
        // the back press to the host, both when nothing was on the back stack and when the pop
        // emptied the container.
        if (getChildFragmentManager().popBackStackImmediate()) {
            fragment = getCurrentFragment();
            if (fragment == null) {
                return false;
            } else {
                setToolbar();
                return true;
            }
        } else {
            return false;
        }
    }
}
