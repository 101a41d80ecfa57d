/*
 * Lets the user pick one activity through three chained spinners (life area, then life value, then
 * activity), all built from the ActivityList passed in the arguments, and hands the choice to the
 * parent BehavioralActivationFragment. Each spinner adapter puts a blank placeholder at position 0
 * that maps to a null item, so having nothing chosen is a real selectable row. Picking an area
 * narrows the values and the activities, and picking a value narrows the activities further; every
 * change first resets the spinners below it to the placeholder. Text colour, size and font of rows
 * and labels come from the parent's Item, and setTheme runs last because it needs the views and
 * Item fetched before it.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.ActivityList;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BAAddActivityFragment extends Fragment implements BAFragment {
    private static final String TAG = "BAAddActivityFragment";

    private static final String TITLE = "My Activities";

    /**
     * Source data for all three spinners; the adapters keep references to its lists and show
     * filtered copies.
     */
    private ActivityList activityList;
    /**
     * Styling settings taken from the parent and shared with the adapters, setTheme and the
     * warning dialog; each style field is optional, and null leaves the default in place.
     */
    private Item customItem;

    private LifeArea selectedLifeArea;
    private LifeValue selectedLifeValue;

    private Spinner lifeAreasSpinner;
    private Spinner lifeValuesSpinner;
    private Spinner activitiesSpinner;

    private TextView lifeAreasText;
    private TextView lifeValuesText;
    private TextView activitiesText;

    private Button addButton;

    public BAAddActivityFragment() {

    }

    /**
     * The ActivityList must be Serializable to go into the Bundle, and it is read back in
     * onActivityCreated, so the same data is available when the fragment is recreated.
     */
    public static BAAddActivityFragment newInstance(ActivityList activityList) {
        Bundle args = new Bundle();
        args.putSerializable("activityList", activityList);
        BAAddActivityFragment fragment = new BAAddActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_ba_add_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activityList = (ActivityList) getArguments().getSerializable("activityList");
        customItem = getBAFragment().getItem();

        lifeAreasSpinner = getView().findViewById(R.id.lifeAreasSpinner);
        lifeValuesSpinner = getView().findViewById(R.id.lifeValuesSpinner);
        activitiesSpinner = getView().findViewById(R.id.activitiesSpinner);

        lifeAreasText = getView().findViewById(R.id.lifeAreasText);
        lifeValuesText = getView().findViewById(R.id.lifeValuesText);
        activitiesText = getView().findViewById(R.id.activitiesText);

        addButton = getView().findViewById(R.id.addBtn);

        // The three adapters share customItem so every row matches the screen's body style; the
        // value and activity lists must be ArrayLists because those adapters clone them through a
        // cast.
        final LifeAreasAdapter lifeAreasAdapter = new LifeAreasAdapter(activityList.getLifeAreas(), customItem, getContext());
        final LifeValuesAdapter lifeValuesAdapter = new LifeValuesAdapter(activityList.getLifeValues(), customItem, getContext());
        final ActivitiesAdapter activitiesAdapter = new ActivitiesAdapter(activityList.getActivities(), customItem, getContext());

        lifeAreasSpinner.setAdapter(lifeAreasAdapter);
        lifeValuesSpinner.setAdapter(lifeValuesAdapter);
        activitiesSpinner.setAdapter(activitiesAdapter);

        lifeAreasSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both lower spinners go back to the placeholder before being read. After this
                // reset the value read below is the placeholder's null, so activities end up
                // filtered by the chosen area alone.
                lifeValuesSpinner.setSelection(0);
                activitiesSpinner.setSelection(0);

                LifeArea lifeArea = (LifeArea) lifeAreasAdapter.getItem(lifeAreasSpinner.getSelectedItemPosition());

                // The area placeholder gives null, in which case the full value list is restored
                // instead of filtered.
                if (lifeArea != null) {
                    lifeValuesAdapter.filterLifeValues(lifeArea);
                }
                else {
                    lifeValuesAdapter.clearFilters();
                }

                LifeValue lifeValue = (LifeValue) lifeValuesAdapter.getItem(lifeValuesSpinner.getSelectedItemPosition());

                // Both null means nothing is chosen, so every activity is offered; otherwise
                // filterActivities narrows by the value when one is set, else by the area.
                if (lifeArea == null && lifeValue == null) {
                    activitiesAdapter.clearFilters();
                }
                else {
                    activitiesAdapter.filterActivities(lifeArea, lifeValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        lifeValuesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the activity spinner sits below the values, so only it is reset.
                activitiesSpinner.setSelection(0);

                // Both spinners are read fresh. A chosen value filters activities by that value,
                // and going back to the value placeholder falls back to filtering by whatever area
                // is still selected.
                LifeArea lifeArea = (LifeArea) lifeAreasAdapter.getItem(lifeAreasSpinner.getSelectedItemPosition());
                LifeValue lifeValue = (LifeValue) lifeValuesAdapter.getItem(lifeValuesSpinner.getSelectedItemPosition());

                if (lifeArea == null && lifeValue == null) {
                    activitiesAdapter.clearFilters();
                }
                else {
                    activitiesAdapter.filterActivities(lifeArea, lifeValue);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the placeholder and yields null, which sends the click to the
                // warning dialog instead of saving.
                Activity selectedActivity = (Activity) activitiesAdapter.getItem(activitiesSpinner.getSelectedItemPosition());

                if (selectedActivity != null) {
                    // saveActivities takes a list, so the single choice is wrapped in a
                    // one-element list.
                    List<Activity> selectedActivities = new ArrayList<Activity>();
                    selectedActivities.add(selectedActivity);

                    getBAFragment().saveActivities(selectedActivities);

                    // The prompt cannot be cancelled, so the user must answer. No returns through
                    // the parent's back handling, and Yes opens the upcoming activities view with
                    // true.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(R.string.ba_schedule_alert);
                    builder.setMessage(R.string.ba_schedule_message)
                            .setCancelable(false)
                            .setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getBAFragment().onBackPressed();
                                }
                            })
                            .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getBAFragment().showUpcomingActivities(true);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
                else {
                    // Warning shown when no activity is chosen; the OK handler is empty because
                    // pressing an AlertDialog button already dismisses it.
                    AlertDialog alert = new AlertDialog.Builder(getContext())
                            .setMessage(R.string.ba_select_activity_alert)
                            .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();

                    // Styling is applied after show(), once the dialog has built its views. The
                    // font falls back to the default typeface when no font id is set or the id
                    // matches no Font, and the colour falls back to black.
                    Typeface bodyFont = Typeface.DEFAULT;

                    if (customItem.getBodyFontId() != null) {
                        Font font = Font.fromId(customItem.getBodyFontId());

                        if (font != null) {
                            bodyFont = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                        }
                    }

                    int bodyColor = Color.BLACK;

                    if (customItem.getBodyColor() != null) {
                        // Color.parseColor throws IllegalArgumentException on a string it cannot
                        // read, so body colours must be in a form it accepts, such as #RRGGBB.
                        bodyColor = Color.parseColor(customItem.getBodyColor());
                    }

                    Utils.styleAlertDialog(alert, bodyColor, bodyFont);
                }
            }
        });

        setTheme();
    }

    /**
     * Styles the add button as an outlined, rounded button with a ripple, and applies the Item's
     * body font and size to the three spinner labels; it relies on addButton and the label views
     * already being looked up.
     */
    private void setTheme() {
        // The cast needs rounded_button to be a shape drawable. It is filled with the same light
        // grey that serves as the ripple's base colour and gets a 3-pixel stroke in the primary
        // colour.
        GradientDrawable bg =  (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        bg.setColor(Color.parseColor("#eceff1"));
        bg.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // setClipToOutline exists only from API 21, so older devices skip it and the ripple is not
        // clipped to the rounded outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addButton.setClipToOutline(true);
        }
        addButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // The ripple uses the primary colour at alpha 100 of 255, about 39 percent opacity, over
        // the light grey.
        addButton.setBackground(Utils.getAdaptiveRippleDrawable(
                Color.parseColor("#eceff1"),
                ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.colorPrimary), 100),
                bg
        ));

        int bodyColor = customItem.getBodyColor() != null ? Color.parseColor(customItem.getBodyColor()) : Color.BLACK;

        Typeface bodyFont = Typeface.DEFAULT;

        // The typeface reaches the labels only when the font id resolves to a known Font;
        // otherwise they keep the font from the layout.
        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());

            if (font != null) {
                bodyFont = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());

                lifeAreasText.setTypeface(bodyFont);
                lifeValuesText.setTypeface(bodyFont);
                activitiesText.setTypeface(bodyFont);
            }
        }

        // setTextSize(float) takes scaled pixels, so a size of 16 gives 16sp; intValue() drops any
        // fraction first.
        if (customItem.getBodyFontSize() != null) {
            lifeAreasText.setTextSize(customItem.getBodyFontSize().intValue());
            lifeValuesText.setTextSize(customItem.getBodyFontSize().intValue());
            activitiesText.setTextSize(customItem.getBodyFontSize().intValue());
        }
    }

    /**
     * Any parent other than BehavioralActivationFragment throws ClassCastException here, and
     * before the fragment is attached as a child the result is null.
     */
    public BehavioralActivationFragment getBAFragment() {
        return (BehavioralActivationFragment) getParentFragment();
    }

    @Override
    public String getHeaderTitle() {
        return TITLE;
    }

    /**
     * Spinner adapter over the full life area list with a blank placeholder in front; areas head
     * the chain, so this list is never filtered.
     */
    private static class LifeAreasAdapter extends BaseAdapter {
        private List<LifeArea> lifeAreas;
        private Item item;
        private Context context;

        public LifeAreasAdapter(List<LifeArea> lifeAreas, Item item, Context context) {
            this.lifeAreas = lifeAreas;
            this.item = item;
            this.context = context;
        }

        @Override
        public int getCount() {
            return lifeAreas.size() + 1; // +1 to account for 'null' first item
        }

        /**
         * Positions are shifted by one for the placeholder: with three areas there are four rows,
         * position 0 returns null and position 2 returns lifeAreas.get(1).
         */
        @Override
        public Object getItem(int position) {
            if (position == 0)
                return null;
            else
                return lifeAreas.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The placeholder reports id 0; every other row reports its area's own id.
            if (position == 0)
                return 0;
            else
                return lifeAreas.get(position - 1).getLifeAreaId();
        }

        /**
         * The open list and the closed spinner share one row layout, and the dropDown flag changes
         * only how real rows are laid out.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return getNullView("", convertView, parent, true);
            }
            else {
                return this.getCustomView(position, convertView, parent, true);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return getNullView("", convertView, parent, false);
            }
            else {
                return this.getCustomView(position, convertView, parent, false);
            }
        }

        /**
         * Inflates a new row holding the given text and styles it from the Item like a real row;
         * each style field is applied only when it is non-null.
         */
        private View getNullView(String text, View convertView, ViewGroup parent, boolean dropDown) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(text);

            if (item.getBodyColor() != null) {
                textView.setTextColor(Color.parseColor(item.getBodyColor()));
            }

            if (item.getBodyFontSize() != null) {
                textView.setTextSize(item.getBodyFontSize().intValue());
            }

            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());

                if (font != null) {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
                }
            }

            return view;
        }

        /**
         * Reached only for positions from 1, where getItem returns an area, so the cast and
         * getName run on a real object.
         */
        private View getCustomView(int position, View convertView, ViewGroup parent, boolean dropDown) {
            LifeArea lifeArea = (LifeArea) getItem(position);

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(lifeArea.getName());

            // In the closed spinner the selected name is kept to a single right-aligned line
            // ending in an ellipsis; the open list shows names in full.
            if (!dropDown) {
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.RIGHT);
            }

            if (item.getBodyColor() != null) {
                textView.setTextColor(Color.parseColor(item.getBodyColor()));
            }

            if (item.getBodyFontSize() != null) {
                textView.setTextSize(item.getBodyFontSize().intValue());
            }

            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());

                if (font != null) {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
                }
            }

            return view;
        }
    }

    /**
     * Holds the full value list plus a separate filtered list that the spinner actually shows. The
     * filtered list starts as a shallow clone, so clearing it never empties the source list.
     */
    private static class LifeValuesAdapter extends BaseAdapter {
        private List<LifeValue> lifeValues;
        private List<LifeValue> filteredLifeValues;

        private Item item;
        private Context context;

        public LifeValuesAdapter(List<LifeValue> lifeValues, Item item, Context context) {
            this.lifeValues = lifeValues;
            this.item = item;
            this.context = context;
            // The cast requires lifeValues to be an ArrayList; any other List type throws
            // ClassCastException here.
            this.filteredLifeValues = (ArrayList<LifeValue>) ((ArrayList<LifeValue>) lifeValues).clone();
        }

        /**
         * Keeps, in source order, only the values whose area id matches the chosen area. For
         * values with area ids 1, 2 and 1 and area 1 chosen, two rows remain plus the placeholder;
         * an area with no values leaves only the placeholder.
         */
        public void filterLifeValues(LifeArea lifeArea) {
            filteredLifeValues.clear();

            for (LifeValue lifeValue: lifeValues) {
                if(lifeValue.getLifeAreaId() == lifeArea.getLifeAreaId()) {
                    filteredLifeValues.add(lifeValue);
                }
            }

            // Tells the spinner that the row count and contents changed so it redraws.
            notifyDataSetChanged();
        }
        /**
         * Swaps in a fresh clone of the full list instead of refilling the current one, so every
         * value reappears.
         */
        public void clearFilters() {
            filteredLifeValues = (ArrayList<LifeValue>) ((ArrayList<LifeValue>) lifeValues).clone();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredLifeValues.size() + 1; // +1 to account for 'null' first item
        }

        /**
         * Indexes the filtered list, not the source list, so a position has meaning only under the
         * current filter.
         */
        @Override
        public Object getItem(int position) {
            if (position == 0)
                return null;
            else
                return filteredLifeValues.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The placeholder reports id 0; every other row reports its value's id.
            if (position == 0)
                return 0;
            else
                return filteredLifeValues.get(position - 1).getLifeValueId();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return getNullView("", convertView, parent, true);
            }
            else {
                return this.getCustomView(position, convertView, parent, true);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return getNullView("", convertView, parent, false);
            }
            else {
                return this.getCustomView(position, convertView, parent, false);
            }
        }

        private View getNullView(String text, View convertView, ViewGroup parent, boolean dropDown) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(text);

            if (item.getBodyColor() != null) {
                textView.setTextColor(Color.parseColor(item.getBodyColor()));
            }

            if (item.getBodyFontSize() != null) {
                textView.setTextSize(item.getBodyFontSize().intValue());
            }

            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());

                if (font != null) {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
                }
            }

            return view;
        }

        /**
         * Reached only for positions from 1, so the item is never the placeholder's null.
         */
        private View getCustomView(int position, View convertView, ViewGroup parent, boolean dropDown) {
            LifeValue lifeValue = (LifeValue) getItem(position);

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(lifeValue.getName());

            // Same closed-spinner treatment as the area rows: one right-aligned line, ellipsized
            // at the end.
            if (!dropDown) {
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.RIGHT);
            }

            if (item.getBodyColor() != null) {
                textView.setTextColor(Color.parseColor(item.getBodyColor()));
            }

            if (item.getBodyFontSize() != null) {
                textView.setTextSize(item.getBodyFontSize().intValue());
            }

            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());

                if (font != null) {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
                }
            }

            return view;
        }
    }

    /**
     * Uses the same placeholder and filtered-copy scheme as the value adapter, but filters by
     * either a value or an area.
     */
    private static class ActivitiesAdapter extends BaseAdapter {
        private List<Activity> activities;
        private List<Activity> filteredActivities;

        private Item item;
        private Context context;

        public ActivitiesAdapter(List<Activity> activities, Item item, Context context) {
            this.activities = activities;
            this.item = item;
            this.context = context;
            this.filteredActivities = (ArrayList<Activity>) ((ArrayList<Activity>) activities).clone();
        }

        /**
         * A chosen value takes precedence and the area is ignored, because the match is made on
         * value id alone; without a value the area filter applies. With both null neither branch
         * runs and the current filtered list is kept, which is why callers use clearFilters for
         * that case.
         */
        public void filterActivities(LifeArea lifeArea, LifeValue lifeValue) {
            if (lifeValue != null) {
                filteredActivities.clear();

                for (Activity activity : activities) {
                    if (activity.getLifeValueId() == lifeValue.getLifeValueId()) {
                        filteredActivities.add(activity);
                    }
                }
            }
            else if (lifeArea != null) {
                filteredActivities.clear();

                for (Activity activity : activities) {
                    if (activity.getLifeAreaId().intValue() == lifeArea.getLifeAreaId()) {
                        filteredActivities.add(activity);
                    }
                }
            }

            // Notifies even when neither branch ran, so the spinner always rebuilds its rows.
            notifyDataSetChanged();
        }

        public void clearFilters() {
            filteredActivities = (ArrayList<Activity>) ((ArrayList<Activity>) activities).clone();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return filteredActivities.size() + 1; // +1 to account for 'null' first item
        }

        @Override
        public Object getItem(int position) {
            // Position 0 gives null, which the add button treats as no activity chosen.
            if (position == 0)
                return null;
            else
                return filteredActivities.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            // The placeholder reports id 0; every other row reports its activity's id.
            if (position == 0)
                return 0;
            else
                return filteredActivities.get(position - 1).getActivityId();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return getNullView("", convertView, parent, true);
            }
            else {
                return this.getCustomView(position, convertView, parent, true);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return getNullView("", convertView, parent, false);
            }
            else {
                return this.getCustomView(position, convertView, parent, false);
            }
        }

        private View getNullView(String text, View convertView, ViewGroup parent, boolean dropDown) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(text);

            if (item.getBodyColor() != null) {
                textView.setTextColor(Color.parseColor(item.getBodyColor()));
            }

            if (item.getBodyFontSize() != null) {
                textView.setTextSize(item.getBodyFontSize().intValue());
            }

            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());

                if (font != null) {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
                }
            }

            return view;
        }

        /**
         * Reached only for positions from 1, so the activity is never null here.
         */
        private View getCustomView(int position, View convertView, ViewGroup parent, boolean dropDown) {
            Activity activity = (Activity) getItem(position);

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.tool_ba_activity_item, parent, false);

            TextView textView = view.findViewById(android.R.id.text1);
            textView.setText(activity.getName());

            // Same closed-spinner treatment as the other adapters: one right-aligned line,
            // ellipsized at the end.
            if (!dropDown) {
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.RIGHT);
            }

            if (item.getBodyColor() != null) {
                textView.setTextColor(Color.parseColor(item.getBodyColor()));
            }

            if (item.getBodyFontSize() != null) {
                textView.setTextSize(item.getBodyFontSize().intValue());
            }

            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());

                if (font != null) {
                    textView.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
                }
            }

            return view;
        }
    }
}
