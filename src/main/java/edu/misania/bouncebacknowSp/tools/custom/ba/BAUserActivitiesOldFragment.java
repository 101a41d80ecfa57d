/*
 * Lists the activities from its arguments as checkable rows under a header, inside a parent
 * BehavioralActivationFragment. On creation it reads the list back from the arguments and builds a
 * vertical list with dividers. It also creates a BAUserActivitiesOldAdapter whose header and
 * styling come from the parent's Item, and tints the back and next icons. Back defers to the
 * parent, and next passes the adapter's selected activity ids to the parent.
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

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BAUserActivitiesOldFragment extends Fragment implements BAFragment {

    /**
     * Returned by getHeaderTitle.
     */
    private static final String TITLE = "My Activities";

    private RecyclerView activitiesView;
    private LinearLayoutManager layoutManager;
    private BAUserActivitiesOldAdapter adapter;
    private List<Activity> activities;

    public static BAUserActivitiesOldFragment newInstance(List<Activity> activities) {

        // pass the items as a bundle to the fragment
        Bundle args = new Bundle();
        // The cast means callers must pass an ArrayList or this throws ClassCastException; its
        // Activity elements must also be serializable when the arguments are saved.
        args.putSerializable("activities", (ArrayList<Activity>) activities);
        BAUserActivitiesOldFragment fragment = new BAUserActivitiesOldFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_user_activities, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so getView and the arguments set in newInstance are both
        // available below.
        super.onActivityCreated(savedInstanceState);

        // get the list of activities from the arguments
        activities = (ArrayList<Activity>) getArguments().getSerializable("activities");

        // assign view elements
        activitiesView = getView().findViewById(R.id.activitiesView);

        // layout manager
        layoutManager = new LinearLayoutManager(getContext());
        activitiesView.setLayoutManager(layoutManager);

        // add divider
        int dividerColor = 0xFFCCCCCC;
        float dividerHeight = 0.7f;
        // Draws an opaque light grey line between rows.
        DividerDecoration dividerDecoration = new DividerDecoration(getContext(), dividerColor, dividerHeight);
        activitiesView.addItemDecoration(dividerDecoration);

        // set the adapter
        adapter = new BAUserActivitiesOldAdapter(getBAFragment().getItem(), getContext(), getBAFragment().getApplicationSettings());
        // The header data and rows are given after the adapter is attached; the header comes from
        // the parent and the rows from the arguments.
        activitiesView.setAdapter(adapter);
        // The header data is the same Item the adapter uses for its text styling.
        adapter.setHeader(getBAFragment().getItem());
        adapter.setItems(activities);

        // navigation buttons
        ImageView backButton = getView().findViewById(R.id.backBtn);
        ImageView nextButton = getView().findViewById(R.id.nextBtn);

        // tint the navigation button icons
        Drawable backButtonDrawable = backButton.getDrawable();
        Drawable nextButtonDrawable = nextButton.getDrawable();

        // Both icons get the primary color, matching the tint used in the adapter for checked
        // boxes.
        int buttonTintColor = ContextCompat.getColor(getContext(), R.color.colorPrimary);
        Utils.tintIcon(backButtonDrawable, buttonTintColor);
        Utils.tintIcon(nextButtonDrawable, buttonTintColor);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBAFragment().onBackPressed();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's live id list is passed, not a copy, so the parent sees any taps
                // made afterward.
                getBAFragment().showSelectedUserActivities(adapter.getSelectedActivityIds());
            }
        });

    }

    /**
     * The parent is cast, so this fragment must be a child of a BehavioralActivationFragment or
     * its first use throws ClassCastException.
     */
    private BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment) getParentFragment();
    }

    @Override public String getHeaderTitle() {
        return TITLE;
    }
}
