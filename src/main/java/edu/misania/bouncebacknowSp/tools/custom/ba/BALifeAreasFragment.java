/*
 * Shows the behavioral activation life areas as a list inside a parent
 * BehavioralActivationFragment, which supplies the styling Item, app settings and the user's
 * activities. Once the activity is created, it reads the life areas passed to newInstance. It then
 * locks rows and picks a header text depending on whether the user has any activities, and wires
 * the adapter's row, info and button callbacks to the parent. Tapping a row opens that area's
 * values. The activities button moves on to the parent's next item, but first shows a confirming
 * dialog when the activities span fewer than three distinct life areas.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.ui.DividerDecoration;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BALifeAreasFragment extends Fragment implements BAFragment {

    /**
     * Returned by getHeaderTitle.
     */
    private static final String TITLE = "Life Areas";

    private List<LifeArea> lifeAreas;
    private RecyclerView lifeAreasView;
    private BALifeAreasAdapter adapter;
    private Button activitiesButton;
    private LinearLayoutManager layoutManager;
    private Item item;

    /**
     * Passes the list as a Serializable argument, which survives fragment re-creation. The caller
     * must pass an ArrayList, because the cast throws ClassCastException for other List types.
     */
    public static BALifeAreasFragment newInstance(List<LifeArea> lifeAreas) {
        Bundle args = new Bundle();

        args.putSerializable("lifeAreas", (ArrayList<LifeArea>) lifeAreas);

        BALifeAreasFragment fragment = new BALifeAreasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_lifeareas, container, false);
    }

    /**
     * Runs once the view exists, so getView() and the parent fragment are available; every later
     * callback relies on the fields set here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        lifeAreas = (ArrayList<LifeArea>) getArguments().getSerializable("lifeAreas");
        // Kept so the dialog built in the button handler can be styled with the same item.
        item = getBAFragment().getItem();

        lifeAreasView = getView().findViewById(R.id.lifeAreasView);
        activitiesButton = getView().findViewById(R.id.activitiesBtn);

        layoutManager = new LinearLayoutManager(getContext());
        lifeAreasView.setLayoutManager(layoutManager);

        DividerDecoration decoration = new DividerDecoration(getContext(), Color.LTGRAY, 0.7f);
        lifeAreasView.addItemDecoration(decoration);

        adapter = new BALifeAreasAdapter(getBAFragment().getItem(), getContext(), getBAFragment().getApplicationSettings());
        lifeAreasView.setAdapter(adapter);

        // Without any activities only the first life area is available
        if (getBAFragment().getUserActivities() == null || getBAFragment().getUserActivities().size() == 0) {
            // Starts at 1, so the first area's lock flag is left as it was; with four areas,
            // indices 1 to 3 become locked.
            for (int i=1;i<lifeAreas.size();i++) {
                lifeAreas.get(i).setLocked(true);
            }

            adapter.setHeaderText(getResources().getString(R.string.activate_life_areas_header_text1));
            activitiesButton.setVisibility(View.GONE);
        } else {
            // Clears the flag on every area, index 0 included.
            for (int i=0;i<lifeAreas.size();i++) {
                lifeAreas.get(i).setLocked(false);
            }

            adapter.setHeaderText(getResources().getString(R.string.activate_life_areas_header_text2));
            activitiesButton.setVisibility(View.VISIBLE);
        }

        // Setting a header adds the header row, which places each life area one adapter position
        // after its list index.
        adapter.setHeader(getBAFragment().getItem());
        adapter.setItems(lifeAreas);

        adapter.setOnMenuItemClickListener(new BALifeAreasAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position is already zero-based into lifeAreas, the same list passed to setItems.
                LifeArea lifeArea = lifeAreas.get(position);
                getBAFragment().showLifeValues(lifeArea);
            }
        });

        adapter.setInfoButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Info icon taps open a popup through the parent.
                getBAFragment().popupItem(89);
            }
        });

        // The button is visible only in the branch where the parent reported a non-null, non-empty
        // activity list.
        activitiesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects distinct life area ids using List.contains, which compares with equals;
                // activities in areas A, A and B give two ids and so trigger the dialog.
                List<Object> lifeAreaIds = new ArrayList<>();
                for (Activity activity : getBAFragment().getUserActivities()) {
                    if (!lifeAreaIds.contains(activity.getLifeAreaId())) {
                        lifeAreaIds.add(activity.getLifeAreaId());
                    }
                }

                // With fewer than three distinct areas the user must confirm. The positive button
                // still advances, and the negative one only closes the dialog.
                if (lifeAreaIds.size() < 3) {
                    AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                            .setMessage(getResources().getString(R.string.activate_life_areas_message))
                            .setPositiveButton(getResources().getString(R.string.activate_life_areas_message_positive),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getBAFragment().getNextItem();
                                        }
                                    })
                            .setNegativeButton(getResources().getString(R.string.activate_life_areas_message_negative),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {}
                                    })
                            .show();

                    // Styled with the item after show() returns.
                    Utils.styleAlertDialog(getContext(), alertDialog, item);
                } else {
                    getBAFragment().getNextItem();
                }
            }
        });

        // Called last, after the button has been looked up.
        setTheme();
    }

    /**
     * The cast requires rounded_button to inflate as a GradientDrawable, such as a shape drawable,
     * or it throws. The fill is a fixed light color with a 3-pixel stroke and text in the primary
     * color, plus the body font when the item names a known one.
     */
    private void setTheme() {
        activitiesButton.setBackgroundResource(R.drawable.rounded_button);
        GradientDrawable drawable = (GradientDrawable) activitiesButton.getBackground();
        drawable.setColor(Color.parseColor("#eceff1"));
        drawable.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        activitiesButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        if (getBAFragment().getItem().getBodyFontId() != null) {
            Font f = Font.fromId(getBAFragment().getItem().getBodyFontId());
            if (f != null) {
                final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), f.getFontPath());
                activitiesButton.setTypeface(typeface);
            }
        }
    }

    /**
     * Requires the parent fragment to be a BehavioralActivationFragment: any other parent makes
     * the cast throw ClassCastException, and no parent returns null.
     */
    public BehavioralActivationFragment getBAFragment() {
        return ((BehavioralActivationFragment) getParentFragment());
    }

    @Override
    public String getHeaderTitle() {
        return TITLE;
    }
}
