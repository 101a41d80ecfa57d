/*
 * Hosts the user's activity list and delegates every action to the parent
 * `BehavioralActivationFragment`. In `onActivityCreated`, the list's raw adapter is wrapped first
 * by the swipe manager and then by a header/footer adapter. The touch guard and the swipe manager
 * are attached only after that adapter chain is set. A floating add button and two rounded buttons
 * open other screens through the parent. `refresh()` notifies the raw adapter, and the change
 * reaches the RecyclerView through the wrappers.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;
import com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;
import edu.misania.tachl.mobileCMS.utils.Utils;

public class BAUserActivitiesFragment extends Fragment implements BAFragment {
    /**
     * Returned from `getHeaderTitle()`.
     */
    private static final String TITLE = "My Activities";

    private RecyclerView activitiesView;
    /**
     * Holds the swipe-manager wrapper, while `adapter` keeps the raw adapter so that `refresh()`
     * can notify it directly.
     */
    private RecyclerView.Adapter wrappedAdapter;
    private BAUserActivitiesAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerViewTouchActionGuardManager recyclerViewTouchActionGuardManager;
    private RecyclerViewSwipeManager recyclerViewSwipeManager;
    private Button scheduledActivitiesButton;
    private Button trackButton;
    private Item customItem;

    private FloatingActionButton addButton;

    /**
     * The argument bundle is empty; the fragment reads all of its data from the parent fragment.
     */
    public static BAUserActivitiesFragment newInstance() {
        Bundle args = new Bundle();
        BAUserActivitiesFragment fragment = new BAUserActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_activity_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requires this fragment to be a child of `BehavioralActivationFragment`. Another parent
        // type makes the cast throw `ClassCastException`, and having no parent leads to a
        // `NullPointerException` here.
        customItem = getBAFragment().getItem();

        activitiesView = getView().findViewById(R.id.activitiesView);
        addButton = getView().findViewById(R.id.addBtn);

        layoutManager = new LinearLayoutManager(getContext());
        activitiesView.setLayoutManager(layoutManager);

        recyclerViewTouchActionGuardManager = new RecyclerViewTouchActionGuardManager();
        // Blocks vertical scrolling while swipe animations run, so a scroll cannot interrupt a row
        // that is mid-slide.
        recyclerViewTouchActionGuardManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        recyclerViewTouchActionGuardManager.setEnabled(true);

        // swipe manager
        recyclerViewSwipeManager = new RecyclerViewSwipeManager();

        final GeneralItemAnimator animator = new SwipeDismissItemAnimator();
        // Disable the change animation in order to make turning back animation of swiped item works properly.
        animator.setSupportsChangeAnimations(false);

        activitiesView.setLayoutManager(layoutManager);

        // The parent's list is passed by reference, so the parent's edits appear after `refresh()`
        // is called.
        adapter = new BAUserActivitiesAdapter(getBAFragment().getUserActivities(), getBAFragment().getItem(), getContext());
        adapter.setEventListener(new BAUserActivitiesAdapter.EventListener() {


            @Override
            public void onItemPinned(int position) {

            }

            @Override
            public void onDeleteActivityClicked(int activityId) {
                // Only the activity id is passed up; the parent performs the deletion.
                getBAFragment().deleteActivity(activityId);
            }
        });

        wrappedAdapter = adapter;
        // The swipe manager needs its own wrapper in the adapter chain to drive swiping of the raw
        // adapter's rows.
        wrappedAdapter = recyclerViewSwipeManager.createWrappedAdapter(wrappedAdapter);

        activitiesView.setAdapter(wrappedAdapter);  // requires *wrapped* adapter

        //configure the header/footer
        BAUserActivitiesHeaderFooterAdapter headerFooterAdapter = new BAUserActivitiesHeaderFooterAdapter(wrappedAdapter, getContext(), customItem);
        headerFooterAdapter.setScheduleNewActivityListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showActivitySchedule();
            }
        });

        headerFooterAdapter.setInfoButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //show body popup for item
                getBAFragment().popupItem(326);
            }
        });


        activitiesView.setAdapter(headerFooterAdapter);
        activitiesView.setItemAnimator(animator);
        activitiesView.setHasFixedSize(false);


        // Both managers are attached only after the final adapter and the item animator are set on
        // the RecyclerView.
        recyclerViewTouchActionGuardManager.attachRecyclerView(activitiesView);
        recyclerViewSwipeManager.attachRecyclerView(activitiesView);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showAddActivity();
            }
        });

        //Buttons
        scheduledActivitiesButton = getView().findViewById(R.id.scheduledActivitiesBtn);
        trackButton = getView().findViewById(R.id.trackBtn);

        scheduledActivitiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showUpcomingActivities(true);
            }
        });

        trackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().showProgress();
            }
        });

        // Runs last because it styles views that were looked up above.
        setTheme();
    }

    private void setTheme() {
        //Set up list theme
        DividerDecoration dividerDecoration = new DividerDecoration(getContext(), Color.LTGRAY, 0.7f);
        activitiesView.addItemDecoration(dividerDecoration);

        //Button theme
        addButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorPrimary)));
        addButton.setRippleColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        Drawable d = addButton.getDrawable();
        int color = ContextCompat.getColor(getContext(), android.R.color.white);
        Utils.tintIcon(d, color);

        //Buttons
        GradientDrawable activitiesRounded = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        int primaryColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        int buttonFillColor = Color.parseColor("#eceff1");
        activitiesRounded.setColor(buttonFillColor);

        // A stroke 3 pixels wide in the primary colour outlines the fill colour set above.
        activitiesRounded.setStroke(3, primaryColor);

        // Keeps the primary colour's RGB values with an alpha of 100 out of 255, about 39%
        // opacity. For example, rgb(63, 81, 181) becomes argb(100, 63, 81, 181).
        int rippleColor = Color.argb(100, Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
        scheduledActivitiesButton.setBackground(Utils.getAdaptiveRippleDrawable(buttonFillColor, rippleColor, activitiesRounded));
        trackButton.setBackground(Utils.getAdaptiveRippleDrawable(buttonFillColor, rippleColor, activitiesRounded));

        scheduledActivitiesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        trackButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        //Set frag button font
        if(customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if (font != null) {
                Typeface t = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                scheduledActivitiesButton.setTypeface(t);
                trackButton.setTypeface(t);
            }
        }
    }

    /**
     * Must be called only after `onActivityCreated`, because before that `adapter` is null and
     * this call throws a `NullPointerException`.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getHeaderTitle() {
        return TITLE;
    }

    private BehavioralActivationFragment getBAFragment() {
        // Returns null when the fragment has no parent, and throws `ClassCastException` when the
        // parent is of another type.
        return (BehavioralActivationFragment) getParentFragment();
    }
}
