/*
 * Hosts the activity tracker screen inside a parent BehavioralActivationFragment, reading from it
 * the styling Item and the scheduled activities. onActivityCreated groups those activities by day
 * through getDates, wraps BATrackAdapter in the expandable manager's adapter and then the swipe
 * manager's, places that inside BATrackHeaderFooterAdapter, and attaches the touch guard, swipe
 * and expandable managers to the RecyclerView. Adapter events and button taps are forwarded to
 * methods on the parent. refresh regroups the parent's current activities and hands them to the
 * adapter.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.ScheduledActivity;
import edu.misania.bouncebacknowSp.models.ScheduledActivityDate;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class BATrackFragment extends Fragment implements BAFragment,
        RecyclerViewExpandableItemManager.OnGroupCollapseListener,
        RecyclerViewExpandableItemManager.OnGroupExpandListener
{

    private Button activitiesButton;
    private Button trackButton;

    private Item customItem;

    private RecyclerView activitiesView;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Holds the adapter chain: the expandable wrapper around trackAdapter, then the swipe wrapper
     * around that.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private BATrackAdapter trackAdapter;

    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    private RecyclerViewTouchActionGuardManager recyclerViewTouchActionGuardManager;
    private RecyclerViewSwipeManager recyclerViewSwipeManager;

    /**
     * The arguments bundle is empty; the fragment takes all its data from its parent fragment.
     */
    public static BATrackFragment newInstance() {
        Bundle args = new Bundle();
        BATrackFragment fragment = new BATrackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_track, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires a BehavioralActivationFragment parent, since getBAFragment casts
        // getParentFragment() to that type.
        customItem = getBAFragment().getItem();

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        activitiesView = getView().findViewById(R.id.activitiesView);

        layoutManager = new LinearLayoutManager(this.getContext());

        activitiesView.setLayoutManager(layoutManager);

        // A null saved state means groups start in the manager's default state and no previous
        // expansion is restored.
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        recyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        recyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        recyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // Vertical scrolling is blocked while item animations run.
        recyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        recyclerViewTouchActionGuardManager.setEnabled(true);

        recyclerViewSwipeManager = new RecyclerViewSwipeManager();

        final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
        // Change animations are off, so notifyChildItemChanged from a pin or unpin rebinds the row
        // in place.
        animator.setSupportsChangeAnimations(false);

        activitiesView.setLayoutManager(layoutManager);

        // The adapter receives the same expandable manager, so its swipe result actions can rebind
        // single children through it.
        trackAdapter = new BATrackAdapter(getDates(), getBAFragment().getItem(), getContext(), recyclerViewExpandableItemManager);

        trackAdapter.setEventListener(new BATrackAdapter.EventListener() {
            @Override
            public void onScheduleClicked(int activityId, int activityScheduleId, DateTime schedule) {
                getBAFragment().showCompleteScheduledActivity(activityId, activityScheduleId, schedule);
            }

            @Override
            public void onEditScheduleClicked(int activityId, int activityScheduleId){
                getBAFragment().showActivitySchedule(activityId, activityScheduleId);
            }

            @Override
            public void onDeleteScheduleClicked(int activityId, int activityScheduleId) {
                getBAFragment().deleteActivitySchedule(activityId, activityScheduleId);
            }

            // Nothing happens on pin; the revealed buttons handle any further action.
            @Override
            public void onChildItemPinned(int groupPosition, int childPosition) {

            }
        });

        // Wrapping order: expandable adapter innermost, swipe wrapper around it, and the
        // header/footer adapter outermost.
        wrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(trackAdapter);
        wrappedAdapter = recyclerViewSwipeManager.createWrappedAdapter(wrappedAdapter);

        BATrackHeaderFooterAdapter headerFooterAdapter = new BATrackHeaderFooterAdapter(wrappedAdapter, getContext(), customItem);
        headerFooterAdapter.setScheduleNewActivityListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showActivitySchedule();
            }
        });

        activitiesView.setAdapter(headerFooterAdapter);
        activitiesView.setItemAnimator(animator);
        activitiesView.setHasFixedSize(false);

        // The managers are attached only after the adapter and item animator are set on the view.
        recyclerViewTouchActionGuardManager.attachRecyclerView(activitiesView);
        recyclerViewSwipeManager.attachRecyclerView(activitiesView);
        recyclerViewExpandableItemManager.attachRecyclerView(activitiesView);

        activitiesButton = getView().findViewById(R.id.activitiesBtn);
        trackButton = getView().findViewById(R.id.trackerBtn);

        activitiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showUserActivities();
            }
        });

        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showProgress();
            }
        });

        setTheme();
    }

    /**
     * trackAdapter exists only after onActivityCreated, so this must not be called before then.
     */
    public void refresh(){
        trackAdapter.updateDataSource(getDates());
    }

    private void setTheme(){

        // setClipToOutline requires API 21, so older devices skip clipping.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
            activitiesButton.setClipToOutline(true);
            trackButton.setClipToOutline(true);
        }

        GradientDrawable drawable = (GradientDrawable)ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        int buttonFillColor = Color.parseColor("#eceff1");
        drawable.setColor(buttonFillColor);
        // Stroke width is in pixels: a 3px border in the primary color.
        drawable.setStroke(3, color);

        // Pressed color is the primary color at alpha 100 out of 255, roughly 39% opacity.
        int clicked = Color.argb(100, Color.red(color), Color.green(color), Color.blue(color));
        // Both buttons get a ripple built around the same GradientDrawable instance.
        activitiesButton.setBackground(Utils.getAdaptiveRippleDrawable(buttonFillColor, clicked, drawable));
        trackButton.setBackground(Utils.getAdaptiveRippleDrawable(buttonFillColor, clicked, drawable));

        activitiesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        trackButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        if(customItem.getBodyFontId() != null){
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                activitiesButton.setTypeface(typeface);
                trackButton.setTypeface(typeface);
            }
        }

        customItem.getBodyFontSize();
    }

    /**
     * Groups activities by calendar day in the order they are first met, keeping input order
     * within each day. Each new day's id is its position plus one. For input at 9am day A, day B,
     * then 5pm day A, the result is day A (id 1, two activities) followed by day B (id 2, one
     * activity).
     */
    private List<ScheduledActivityDate> getDates(){

        List<ScheduledActivityDate> dates = new ArrayList<>();
        for(ScheduledActivity act : getBAFragment().getScheduledActivities()){
            // toLocalDate drops the time of day, keeping the date in the DateTime's own zone, so a
            // day boundary falls at that zone's midnight.
            LocalDate scheduled = act.getLocalScheduleDate().toLocalDate();
            boolean found = false;
            // Linear search over the days built so far; with d distinct days this costs up to n·d
            // comparisons.
            for(ScheduledActivityDate date : dates){
                if(date.getDate().isEqual(scheduled)){
                    found = true;
                    date.getScheduledActivities().add(act);
                    break;
                }
            }

            if(!found){
                ScheduledActivityDate newDate = new ScheduledActivityDate();
                newDate.setDateId(dates.size() + 1);
                newDate.setDate(scheduled);
                newDate.setScheduledActivities(new ArrayList<ScheduledActivity>());
                newDate.getScheduledActivities().add(act);

                dates.add(newDate);
            }
        }

        return dates;
    }

    public BehavioralActivationFragment getBAFragment(){
        // Returns null when there is no parent, and throws ClassCastException when the parent is
        // any other type.
        return (BehavioralActivationFragment)getParentFragment();
    }

    @Override
    public String getHeaderTitle() {
        return "My Activities";
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }
}
