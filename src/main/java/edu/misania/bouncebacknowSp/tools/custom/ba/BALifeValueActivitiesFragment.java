/*
 * Hosts the activity-picking step for one life area inside a parent BehavioralActivationFragment,
 * which supplies the styling Item and receives the results. The RecyclerView gets a chain of
 * adapters: the activities adapter is wrapped by the expandable item manager, then by the header
 * adapter that adds an info row on top. The Next button stays hidden until the selection is
 * non-empty; tapping it marks the area completed, tags and stores the chosen activities on the
 * parent and asks the parent to save them.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BALifeValueActivitiesFragment extends Fragment implements BAFragment, RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

    private RecyclerView activitiesView;
    private RecyclerViewExpandableItemManager recyclerViewExpandableItemManager;
    private RecyclerView.Adapter wrappedAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private List<LifeValue> lifeValues;
    private Item customItem;
    private LifeArea lifeArea;
    private ImageView backBtn, nextBtn;

    /**
     * The list is cast to ArrayList to store it as Serializable, so callers must pass an ArrayList
     * or the cast throws ClassCastException.
     */
    public static BALifeValueActivitiesFragment newInstance(LifeArea lifeArea, List<LifeValue> lifeValues) {

        Bundle args = new Bundle();
        args.putSerializable("lifeArea", lifeArea);
        args.putSerializable("lifeValues", (ArrayList) lifeValues);
        BALifeValueActivitiesFragment fragment = new BALifeValueActivitiesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_lifevalue_activities, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All views and state are built here from the arguments, so getHeaderTitle has a life area
        // to read only after this has run.
        lifeArea = (LifeArea) getArguments().getSerializable("lifeArea");
        lifeValues = (ArrayList<LifeValue>) getArguments().getSerializable("lifeValues");
        // getBAFragment casts the parent fragment, so this fragment must be added as a child of a
        // BehavioralActivationFragment.
        customItem = getBAFragment().getItem();
        activitiesView = getView().findViewById(R.id.activitiesView);
        layoutManager = new LinearLayoutManager(getContext());
        activitiesView.setLayoutManager(layoutManager);
        // No saved state is passed, so expanded groups are not restored from an earlier instance.
        recyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        recyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        recyclerViewExpandableItemManager.setOnGroupCollapseListener(this);
        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        // With change animations off, the item-changed notices sent by the adapter rebind rows in
        // place instead of cross-fading them.
        animator.setSupportsChangeAnimations(false);
        activitiesView.setLayoutManager(layoutManager);
        final BALifeValueActivitiesAdapter activitiesAdapter = new BALifeValueActivitiesAdapter(lifeValues, getBAFragment().getItem(), getContext(), recyclerViewExpandableItemManager);
        activitiesAdapter.setOnActivitiesChangedListener(new BALifeValueActivitiesAdapter.OnActivitiesChangedListener() {
            @Override
            public void onActivitiesChange(List<Integer> selectedActivityIds) {
                // nextBtn is assigned further down; this callback runs only on child clicks, after
                // setup has finished.
                if(selectedActivityIds.size() == 0){
                    nextBtn.setVisibility(View.GONE);
                } else{
                    nextBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // The manager turns the expandable adapter into a plain adapter, which the header adapter
        // then wraps to add one row above the groups.
        wrappedAdapter = recyclerViewExpandableItemManager.createWrappedAdapter(activitiesAdapter);
        final BALifeValueActivitiesHeaderAdapter headerAdapter = new BALifeValueActivitiesHeaderAdapter(wrappedAdapter, getContext(), customItem);
        headerAdapter.setHeaderText(getResources().getString(R.string.activate_life_value_activities_header_text));
        headerAdapter.setInfoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the parent to show its popup for a fixed item number.
                getBAFragment().popupItem(91);
            }
        });
        activitiesView.setAdapter(headerAdapter);
        activitiesView.setItemAnimator(animator);
        activitiesView.setHasFixedSize(false);
        recyclerViewExpandableItemManager.attachRecyclerView(activitiesView);

        //Footer Actions
        backBtn = getView().findViewById(R.id.backBtn);
        nextBtn = getView().findViewById(R.id.nextBtn);
        // Hidden until the listener above sees at least one selected activity.
        nextBtn.setVisibility(View.GONE);
        Drawable backBtnDrawable = backBtn.getDrawable();
        Drawable nextBtnDrawable = nextBtn.getDrawable();
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        Utils.tintIcon(backBtnDrawable, color);
        Utils.tintIcon(nextBtnDrawable, color);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().onBackPressed();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against an empty selection as well, even though the button is hidden
                // then.
                if (activitiesAdapter.getSelectedActivityIds().size() != 0) {
                    // The area is marked completed, and each selected Activity object is tagged
                    // with this area's ID and added to the parent's user activities; then the
                    // chosen activities go to the parent, so the POST carries the area IDs.
                    lifeArea.setCompleted(true);
                    for (Activity activity : activitiesAdapter.getSelectedActivities()) {
                        activity.setLifeAreaId(lifeArea.getLifeAreaId());
                        getBAFragment().getUserActivities().add(activity);
                    }
                    getBAFragment().saveActivities(activitiesAdapter.getSelectedActivities());
                }
            }
        });
    }

    @Override
    public String getHeaderTitle() {
        // Reads the life area set in onActivityCreated.
        return lifeArea.getName();
    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    public BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment) getParentFragment();
    }
}
