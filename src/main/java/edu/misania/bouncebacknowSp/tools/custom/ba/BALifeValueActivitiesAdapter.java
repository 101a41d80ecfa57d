/*
 * Shows life values as expandable groups whose children are checkable activities, and keeps one
 * list of selected activity IDs that never grows past five. Binding reads that list to tick boxes
 * and to show each group's count. Child clicks change the list, report it to the optional listener
 * and ask the expandable item manager to rebind the touched child and its group. Fonts, sizes and
 * colors come from the given Item, and the selection can be read back as IDs or as the matching
 * Activity objects.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.ui.ExpandableItemIndicator;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BALifeValueActivitiesAdapter extends AbstractExpandableItemAdapter<BALifeValueActivitiesAdapter.GroupViewHolder, BALifeValueActivitiesAdapter.ChildViewHolder> {

    /**
     * Groups in display order; group and child positions index straight into this list and into
     * each value's activity list.
     */
    private List<LifeValue> lifeValues;
    private Context context;
    private RecyclerViewExpandableItemManager expandableItemManager;
    /**
     * Selected activity IDs in click order; starts empty, is never grown past five, and is the
     * same list object handed to the listener and returned by getSelectedActivityIds.
     */
    private List<Integer> selectedActivityIds;
    /**
     * Source of body font, size and color; each style is applied only when its getter returns
     * non-null.
     */
    private Item item;

    private OnActivitiesChangedListener onActivitiesChangedListener;

    public void setOnActivitiesChangedListener(OnActivitiesChangedListener onActivitiesChangedListener) {
        this.onActivitiesChangedListener = onActivitiesChangedListener;
    }

    /**
     * Called after every child click, including one refused by the five-item limit, with the
     * adapter's own selection list.
     */
    public interface OnActivitiesChangedListener {
        void onActivitiesChange(List<Integer> selectedActivityIds);
    }

    public BALifeValueActivitiesAdapter(List<LifeValue> lifeValues, Item item, Context context, RecyclerViewExpandableItemManager expandableItemManager) {
        this.lifeValues = lifeValues;
        this.context = context;
        this.item = item;
        this.expandableItemManager = expandableItemManager;
        this.selectedActivityIds = new ArrayList<>();
        // Row IDs come from the life value and activity IDs, so those must stay fixed for a given
        // row.
        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        return lifeValues.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return lifeValues.get(groupPosition).getActivities().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return lifeValues.get(groupPosition).getLifeValueId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return lifeValues.get(groupPosition).getActivities().get(childPosition).getActivityId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * Looks up the activity at the same positions that getChildId reads its ID from.
     */
    public Activity getChild(int groupPosition, int childPosition) {
        return lifeValues.get(groupPosition).getActivities().get(childPosition);
    }

    @Override
    public BALifeValueActivitiesAdapter.GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View groupItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_accordion_title, parent, false);
        return new GroupViewHolder(groupItem);
    }

    @Override
    public BALifeValueActivitiesAdapter.ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View childItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_multiple_choice_ms_option, parent, false);
        return new ChildViewHolder(childItem);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, final int groupPosition, int viewType) {
        LifeValue lifeValue = lifeValues.get(groupPosition);
        // Counts this group's activities whose IDs are in the selection, so a title reads like
        // "Name (2)" when two of its activities are ticked.
        int choiceCount = 0;
        for (Activity activity : lifeValue.getActivities()) {
            if (selectedActivityIds.contains(activity.getActivityId())) {
                choiceCount++;
            }
        }
        holder.title.setText(lifeValue.getName() + " (" + choiceCount + ")");
        holder.layout.setBackgroundColor(Color.parseColor("#e5f1ff"));
        holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.title.setTypeface(typeface);
            }
        }
        if (item.getBodyFontSize() != null) {
            holder.title.setTextSize(item.getBodyFontSize().intValue());
        }
        // onCheckCanExpandOrCollapseGroup only allows expanding while the row is enabled and
        // clickable, so this keeps group taps working.
        holder.itemView.setClickable(true);
        // The indicator is only touched when the manager flags the state as updated; it animates
        // only when the expanded state itself changed, and it takes the title's color.
        final int expandState = holder.getExpandStateFlags();
        if ((expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0) {
            boolean isExpanded;
            boolean animateIndicator = ((expandState & Expandable.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0);
            isExpanded = (expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0;
            holder.indicator.setColor(holder.title.getCurrentTextColor());
            holder.indicator.setExpandedState(isExpanded, animateIndicator);
        }
    }

    @Override
    public void onBindChildViewHolder(final BALifeValueActivitiesAdapter.ChildViewHolder holder, final int groupPosition, final int childPosition, final int viewType) {
        final Activity activity = lifeValues.get(groupPosition).getActivities().get(childPosition);
        holder.optionChoice.setText(activity.getName());
        // The checked state is set on every bind because views are recycled between rows.
        if (selectedActivityIds.contains(activity.getActivityId())) {
            holder.optionChoice.setChecked(true);
        } else {
            holder.optionChoice.setChecked(false);
        }
        // Boxes first get the body color as tint; the primary-color tint further down then
        // replaces it for checked boxes. Button tint lists need API 21.
        if (item.getBodyColor() != null) {
            holder.optionChoice.setTextColor(Color.parseColor(item.getBodyColor()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.optionChoice.setButtonTintList(ColorStateList.valueOf(Color.parseColor(item.getBodyColor())));
            }
        }
        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null){
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.optionChoice.setTypeface(typeface);
            }
        }
        if (item.getBodyFontSize() != null) {
            holder.optionChoice.setTextSize(item.getBodyFontSize().intValue());
        }
        if (holder.optionChoice.isChecked()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                holder.optionChoice.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)));
            }
        }

        // The listener captures this bind's positions and is replaced on each rebind, so the
        // positions match the row it sits on.
        View.OnClickListener optionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Boxed as Integer so contains and remove compare by value; remove(int) would
                // instead remove by index.
                int activityId = (int) getChildId(groupPosition, childPosition);
                if (selectedActivityIds.contains(activityId)) {
                    selectedActivityIds.remove(Integer.valueOf(activityId));
                } else {
                    // With five already selected a new pick is refused: the box the click just
                    // ticked is unticked, a dialog explains the limit and the selection is
                    // unchanged. Example: with IDs [1,2,3,4,5], a tap on 6 leaves the list
                    // [1,2,3,4,5].
                    if(selectedActivityIds.size() >= 5){
                        holder.optionChoice.setChecked(false);
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setMessage(context.getResources().getString(R.string.activate_life_value_activities_message))
                                .setPositiveButton(R.string.ok_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .show();
                        // The dialog uses the body font when it resolves, else the default
                        // typeface, and the body color or black.
                        Typeface typeface = Typeface.DEFAULT;
                        if (item.getBodyFontId() != null) {
                            Font font = Font.fromId(item.getBodyFontId());
                            if(font != null){
                                typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());;
                            }
                        }
                        Utils.styleAlertDialog(dialog, item.getBodyColor() != null ? Color.parseColor(item.getBodyColor()) : Color.BLACK, typeface);
                    } else{
                        selectedActivityIds.add(activityId);
                    }
                }
                if (onActivitiesChangedListener != null) {
                    onActivitiesChangedListener.onActivitiesChange(selectedActivityIds);
                }
                // Rebinding the child redraws its box and tint; rebinding the group refreshes the
                // count in its title.
                expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
                expandableItemManager.notifyGroupItemChanged(groupPosition);
            }
        };

        // The row and the checkbox share one listener, so a tap on either toggles the selection.
        holder.optionLayout.setOnClickListener(optionListener);
        holder.optionChoice.setOnClickListener(optionListener);
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(BALifeValueActivitiesAdapter.GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Decides whether a tap on a group may expand or collapse it.
        return (holder.itemView.isEnabled() && holder.itemView.isClickable());
    }


    /**
     * Child row: the checkbox shows the activity name and state, and the surrounding layout also
     * takes taps.
     */
    public static class ChildViewHolder extends AbstractExpandableItemViewHolder {
        public AppCompatCheckBox optionChoice;
        public LinearLayout optionLayout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            optionChoice = itemView.findViewById(R.id.multipleChoiceOption);
            optionLayout = itemView.findViewById(R.id.optionLayout);
        }
    }


    /**
     * Group row: title text, expand indicator, and the heading layout whose background is set on
     * bind.
     */
    public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        public TextView title;
        public ExpandableItemIndicator indicator;
        public LinearLayout layout;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.headingItem);
            indicator = itemView.findViewById(R.id.indicator);
            layout = itemView.findViewById(R.id.headingLayout);
        }
    }

    /**
     * Returns the adapter's own list, so the caller sees later changes and any change it makes
     * alters the selection.
     */
    public List<Integer> getSelectedActivityIds() {
        return selectedActivityIds;
    }

    /**
     * Walks groups and children in display order and collects each activity whose ID is selected,
     * so the result follows display order, not click order; an ID listed under two groups is
     * collected twice.
     */
    public List<Activity> getSelectedActivities(){
        List<Activity> activities = new ArrayList<>();
        for(int i = 0; i < getGroupCount(); i++){
            for(int j = 0; j < getChildCount(i); j++){
                int activityId = (int) getChildId(i, j);
                if(selectedActivityIds.contains(activityId)){
                    activities.add(getChild(i, j));
                }
            }
        }
        return activities;
    }

    /**
     * Lets the binding code name the library's expand-state flags as Expandable.STATE_FLAG_....
     */
    private interface Expandable extends ExpandableItemConstants {
    }
}
