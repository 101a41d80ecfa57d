/*
 * Shows, as a divided vertical list, the user's activities whose ids were passed in, under a
 * header built from the parent's Item. The ids travel in the fragment arguments and are read in
 * onActivityCreated, which then pulls the user's activities, the Item and the application settings
 * from the parent BehavioralActivationFragment, so the fragment only works as a child of that
 * fragment. The back button hands navigation back to the parent.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BAActivitySchedulingFragment extends Fragment implements BAFragment {
    private static final String TITLE = "My Activities";

    private RecyclerView activitiesView;
    private LinearLayoutManager layoutManager;
    private BAActivitySchedulingAdapter adapter;

    /**
     * Ids to display, read from the arguments; an activity is shown only if its id is in this
     * list.
     */
    private List<Integer> selectedActivityIds;

    public BAActivitySchedulingFragment() {}

    /**
     * The list is cast to ArrayList so it can be stored as a Serializable; passing any other List
     * type throws ClassCastException here.
     */
    public static BAActivitySchedulingFragment newInstance(List<Integer> selectedActivityIds) {
        Bundle args = new Bundle();
        args.putSerializable("selectedActivityIds", (ArrayList<Integer>) selectedActivityIds);
        BAActivitySchedulingFragment fragment = new BAActivitySchedulingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_activity_scheduling, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read back from the arguments rather than from a field set in newInstance, so the ids are
        // still there when the fragment is recreated from its arguments.
        selectedActivityIds = (ArrayList<Integer>) getArguments().getSerializable("selectedActivityIds");

        activitiesView = getView().findViewById(R.id.activitiesView);
        layoutManager = new LinearLayoutManager(getContext());
        activitiesView.setLayoutManager(layoutManager);

        DividerDecoration divider = new DividerDecoration(getContext(), Color.LTGRAY, 0.7f);
        activitiesView.addItemDecoration(divider);

        // The adapter, the header and the items all come from the parent, so the parent must
        // already hold its Item, settings and user activities when this runs.
        adapter = new BAActivitySchedulingAdapter(getBAFragment().getItem(), getContext(), getBAFragment().getApplicationSettings());
        activitiesView.setAdapter(adapter);

        // Keeps the order of the parent's activity list; a repeated id does not duplicate a row,
        // and an empty id list leaves only the header.
        List<Activity> activities = new ArrayList<Activity>();

        for (Activity activity : getBAFragment().getUserActivities()) {
            if (selectedActivityIds.contains(activity.getActivityId())) {
                activities.add(activity);
            }
        }

        adapter.setHeader(getBAFragment().getItem());
        adapter.setItems(activities);

        adapter.setOnMenuItemClickListener(new BAActivitySchedulingAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(final int position, View v) {
            }
        });

        ImageView backBtn = getView().findViewById(R.id.backBtn);
        // Tints the back icon to the primary colour before the click handler is attached.
        Utils.tintIcon(backBtn.getDrawable(), ContextCompat.getColor(getContext(), R.color.colorPrimary));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBAFragment().onBackPressed();
            }
        });
    }

    /**
     * Any parent other than BehavioralActivationFragment throws ClassCastException here, and a
     * fragment not attached as a child gets null.
     */
    private BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment) getParentFragment();
    }

    @Override
    public String getHeaderTitle() {
        return TITLE;
    }
}
