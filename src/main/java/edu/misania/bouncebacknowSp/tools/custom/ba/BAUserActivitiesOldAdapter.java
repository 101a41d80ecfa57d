/*
 * Shows a header and a list of Activity rows, each a checkbox, and keeps which activities are
 * checked as a list of activity ids. Tapping a row or its checkbox flips that activity's id in the
 * list and rebinds the row. Binding sets the checkbox from the list, so the list decides the
 * checked state even as views are recycled. The header and rows take the body color, font and size
 * of the Item given at construction. Callers read the selection as ids or as Activity objects in
 * row order, or replace it with setSelectedActivities.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Type arguments: the header data is an Item, rows are Activity objects and there is no footer
 * data.
 */
public class BAUserActivitiesOldAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Item, Activity, Void> {

    private Item item;
    private Context context;
    private AppSettings appSettings;

    /**
     * Holds activity ids rather than positions, so a checked state belongs to an activity and not
     * to a row slot; it starts empty.
     */
    private List<Integer> selectedActivityIds;

    public BAUserActivitiesOldAdapter(Item item, Context context, AppSettings appSettings) {
        this.item = item;
        this.context = context;
        this.appSettings = appSettings;
        this.selectedActivityIds = new ArrayList<>();
    }

    @Override protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        // attachToRoot false lets the RecyclerView add the view while keeping the layout's params.
        View v = getLayoutInflater(parent).inflate(R.layout.tool_ba_alternate_header, parent, false);
        return new HeaderHolder(v);
    }

    @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        View v = getLayoutInflater(parent).inflate(R.layout.tool_multiple_choice_ms_option, parent, false);
        return new ActivityHolder(v);
    }

    @Override protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        return null;
    }

    @Override protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
        HeaderHolder headerHolder = (HeaderHolder) holder;

        // set the style on the text based on the item's properties
        if (item.getBodyColor() != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such
            // as one that is not in a form like #RRGGBB.
            headerHolder.headerText.setTextColor(Color.parseColor(item.getBodyColor()));
            headerHolder.subHeaderText.setTextColor(Color.parseColor(item.getBodyColor()));
        }

        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if (font != null) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                headerHolder.headerText.setTypeface(tf);
                // The sub-header gets the same font in bold, the main header the regular style.
                headerHolder.subHeaderText.setTypeface(tf, Typeface.BOLD);
            }
        }

        if (item.getBodyFontSize() != null) {
            // intValue drops any fraction before the size is applied in scaled pixels.
            headerHolder.headerText.setTextSize(item.getBodyFontSize().intValue());
            headerHolder.subHeaderText.setTextSize(item.getBodyFontSize().intValue());
        }

        // populate header content
        headerHolder.headerText.setText(context.getResources().getString(R.string.activate_user_activities_header_text1));
        headerHolder.subHeaderText.setText(context.getResources().getString(R.string.activate_user_activities_header_text2));
    }

    @Override protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) { }

    @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int itemPosition) {
        final Activity itemContent = getItem(itemPosition);
        ActivityHolder activityHolder = (ActivityHolder) holder;
        // The row position is stored as a tag on both clickable views, so the shared listener can
        // tell which activity was tapped.
        activityHolder.optionLayout.setTag(itemPosition);
        activityHolder.optionChoice.setTag(itemPosition);
        activityHolder.optionChoice.setText(itemContent.getName());

        // The checked state is set on every bind because row views are recycled and would
        // otherwise keep the state of the activity they showed before.
        if (this.selectedActivityIds.contains(itemContent.getActivityId())) {
            activityHolder.optionChoice.setChecked(true);
        } else {
            activityHolder.optionChoice.setChecked(false);
        }

        // set the style on the text based on the item's properties
        if (item.getBodyColor() != null) {
            activityHolder.optionChoice.setTextColor(Color.parseColor(item.getBodyColor()));
            // setButtonTintList exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // set checkbox tint
                activityHolder.optionChoice.setButtonTintList(ColorStateList.valueOf(Color.parseColor(item.getBodyColor())));
            }
        }
        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if (font != null) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                activityHolder.optionChoice.setTypeface(tf);
            }
        }
        if (item.getBodyFontSize() != null) {
            activityHolder.optionChoice.setTextSize(item.getBodyFontSize().intValue());
        }

        // if the option is selected, tint the checkbox with the primary color
        if (activityHolder.optionChoice.isChecked()) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)) {
                activityHolder.optionChoice.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            }
        }

        // the same listener serves the layout and the checkbox
        // it toggles the selection of the activity and refreshes the row
        View.OnClickListener listener = new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 // The position is read from the tag at tap time, so it is the one this view was
                 // last bound to.
                 Integer pos = (Integer) view.getTag();
                 Activity activity = getItem(pos);
                 Integer activityId = activity.getActivityId();

                 // activityId is an Integer, so remove resolves to List.remove(Object) and deletes
                 // by value; an int here would remove by index instead.
                 if (selectedActivityIds.contains(activityId)) {
                     selectedActivityIds.remove(activityId);
                 } else {
                     selectedActivityIds.add(activityId);
                 }

                 // Rebinding the row applies the new checked state and its tint from
                 // selectedActivityIds.
                 notifyItemChanged(pos);
             }
         };

        activityHolder.optionLayout.setOnClickListener(listener);
        activityHolder.optionChoice.setOnClickListener(listener);
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * Returns the adapter's own list rather than a copy, so later taps change what a caller holds.
     */
    public List<Integer> getSelectedActivityIds() {
        return this.selectedActivityIds;
    }

    /**
     * The result follows row order, not the order in which activities were checked.
     */
    public List<Activity> getSelectedActivities() {
        List<Activity> selectedActivities = new ArrayList<>();
        // index 0 is header, so we need to start at 1
        for (int i = 1; i < getItemCount(); i++) {
            if (selectedActivityIds.contains(getItem(i).getActivityId())) {
                selectedActivities.add(getItem(i));
            }
        }
        return selectedActivities;
    }

    /**
     * Replaces the whole selection with the given activities' ids. Rows whose ids were or are now
     * selected are rebound.
     */
    public void setSelectedActivities(List<Activity> activities) {

        // The old ids are copied before clearing so rows that lose their selection are rebound
        // too, not only rows that gain it.
        List<Integer> previousIds = new ArrayList<>(selectedActivityIds);
        selectedActivityIds.clear();
        // An empty list clears the selection, and the loop below then rebinds every row that was
        // checked before.
        for (Activity activity : activities) {
            selectedActivityIds.add(activity.getActivityId());
        }

        // index 0 is header, so we need to start at 1
        for (int i = 1; i < getItemCount(); i++) {
            // Only rows whose state may have changed are notified; a row in neither list keeps its
            // bound view.
            if (selectedActivityIds.contains(getItem(i).getActivityId()) || previousIds.contains(getItem(i).getActivityId())) {
                notifyItemChanged(i);
            }
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public TextView subHeaderText;

        public HeaderHolder(View v) {
            super(v);
            headerText = v.findViewById(R.id.headerText);
            subHeaderText = v.findViewById(R.id.headerSubText);
        }
    }

    /**
     * optionChoice is the checkbox and optionLayout the surrounding row; both receive the same
     * click listener.
     */
    public static class ActivityHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox optionChoice;
        public LinearLayout optionLayout;

        public ActivityHolder(View v) {
            super(v);
            optionChoice = v.findViewById(R.id.multipleChoiceOption);
            optionLayout = v.findViewById(R.id.optionLayout);
        }
    }
}
