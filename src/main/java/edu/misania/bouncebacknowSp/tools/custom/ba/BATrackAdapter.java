/*
 * Shows scheduled activities in an expandable, swipeable list grouped by day. Each
 * ScheduledActivityDate is a group header with its formatted day and child count, and each
 * ScheduledActivity is a child row with its time, name, completion check and edit/delete buttons.
 * Binding styles rows from the shared Item's body color, font and size. Taps and button presses go
 * out through the optional EventListener. A swipe that pins a child keeps it slid left to show its
 * command buttons, and other swipe results unpin it; both result actions change the model's pinned
 * flag and rebind that child through the RecyclerViewExpandableItemManager given to the
 * constructor.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemState;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableSwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.ScheduledActivity;
import edu.misania.bouncebacknowSp.models.ScheduledActivityDate;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.ui.ExpandableItemIndicator;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class BATrackAdapter
        extends AbstractExpandableItemAdapter<BATrackAdapter.GroupViewHolder, BATrackAdapter.ChildViewHolder>
        implements ExpandableSwipeableItemAdapter<BATrackAdapter.GroupViewHolder, BATrackAdapter.ChildViewHolder>
{

    private static final String TAG = "BATrackAdapter";

    /**
     * Groups in display order; group and child positions are indexes into this list and each
     * group's getScheduledActivities(). The caller's list reference is kept as-is.
     */
    private List<ScheduledActivityDate> activities;
    /**
     * Optional; each callback site checks for null, so events are simply dropped until
     * setEventListener is called.
     */
    private EventListener eventListener;
    private Context context;
    private Item item;

    /**
     * Header pattern: abbreviated weekday name, short month name, then day of month without
     * padding. Built once here, whereas the child time format is built on every child bind.
     */
    private DateTimeFormatter formatter;

    /**
     * Used by the swipe result actions to rebind a single child after its pinned flag changes.
     */
    private RecyclerViewExpandableItemManager expandableItemManager;

    public interface EventListener {
        void onScheduleClicked(int activityId, int activityScheduleId, DateTime schedule);
        void onEditScheduleClicked(int activityId, int activityScheduleId);
        void onDeleteScheduleClicked(int activityId, int activityScheduleId);
        /**
         * Fired after the slide animation, and only when that swipe changed the child from
         * unpinned to pinned.
         */
        void onChildItemPinned(int groupPosition, int childPosition);
    }

    public BATrackAdapter(List<ScheduledActivityDate> activities, Item item, Context context,
                          RecyclerViewExpandableItemManager expandableItemManager) {
        this.activities = activities;
        this.context = context;
        this.item = item;
        this.expandableItemManager = expandableItemManager;

        this.formatter = DateTimeFormat.forPattern("E, MMM d");

        // Stable ids rely on getGroupId (the date id) and getChildId (the schedule id) being
        // unique and unchanged for the same row.
        setHasStableIds(true);
    }

    /**
     * Swaps in the new list and rebinds every row, with no diffing of old against new.
     */
    public void updateDataSource(List<ScheduledActivityDate> activities){
        this.activities = activities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return activities.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Same count that onBindGroupViewHolder appends to the header text.
        return activities.get(groupPosition).getScheduledActivities().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return activities.get(groupPosition).getDateId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The schedule id serves as the child's stable id: one activity may be scheduled twice a day.
        return activities.get(groupPosition).getScheduledActivities().get(childPosition).getScheduleId();
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // One view type for all groups and one for all children, so holders are freely reused
        // within each kind.
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    public ScheduledActivityDate getGroup(int groupPosition){
        return activities.get(groupPosition);
    }

    public ScheduledActivity getChild(int groupPosition, int childPosition){
        return activities.get(groupPosition).getScheduledActivities().get(childPosition);
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_accordion_title, parent, false);
        return new GroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_ba_track_item, parent, false);
        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        ScheduledActivityDate date = getGroup(groupPosition);
        // Colors are set on every bind, so recycled headers never keep another row's styling.
        holder.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.lightBlue));
        holder.title.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // For a day with three scheduled activities, the header reads the formatted day followed
        // by " (3)".
        String dateString = formatter.print(date.getDate()) + " (" + getChildCount(groupPosition) + ")";
        holder.title.setText(dateString);

        if(item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null) {
                // A new Typeface is loaded from the asset on every bind; a font id that
                // Font.fromId cannot resolve leaves the typeface untouched.
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.title.setTypeface(typeface);
            }
        }

        if(item.getBodyFontSize() != null) {
            // TextView.setTextSize(float) is in sp; intValue drops any fractional part, so a size
            // of 14.5 becomes 14.
            holder.title.setTextSize(item.getBodyFontSize().intValue());
        }

        holder.itemView.setClickable(true);

        // set expanded state
        final int expandState = holder.getExpandStateFlags();

        // The indicator is only touched when the library has marked the flags as updated. It
        // animates only when the expanded state actually changed, so a plain rebind snaps to the
        // current state.
        if ((expandState & Expandable.STATE_FLAG_IS_UPDATED) != 0) {
            boolean isExpanded;
            boolean animateIndicator = ((expandState & Expandable.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0);

            isExpanded = (expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0;

            // Reads the title color set above, so the title color must be assigned before this
            // line.
            holder.indicator.setColor(holder.title.getCurrentTextColor());

            holder.indicator.setExpandedState(isExpanded, animateIndicator);
        }

    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        final ScheduledActivity scheduledActivity = getChild(groupPosition, childPosition);
        // Twelve-hour time with minutes and an AM/PM marker, built from the activity's local
        // schedule time.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("h:mm a");
        holder.timeText.setText(formatter.print(scheduledActivity.getLocalScheduleDate()));
        holder.activityText.setText(scheduledActivity.getName());

        // Listeners are replaced on each bind, and each captures the final scheduledActivity, so a
        // recycled holder reports the item it currently shows.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventListener != null){
                    eventListener.onEditScheduleClicked(scheduledActivity.getActivityId(), scheduledActivity.getScheduleId());
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(eventListener != null){
                    eventListener.onDeleteScheduleClicked(scheduledActivity.getActivityId(), scheduledActivity.getScheduleId());
                }
            }
        });

        if(item.getBodyColor() != null){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, which
            // would abort this bind.
            holder.timeText.setTextColor(Color.parseColor(item.getBodyColor()));
            holder.activityText.setTextColor(Color.parseColor(item.getBodyColor()));
        }

        if(item.getBodyFontId() != null){
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                // The time uses the bold style of the same face; the other views use its default
                // style.
                holder.timeText.setTypeface(typeface, Typeface.BOLD);
                holder.activityText.setTypeface(typeface);
                holder.editButton.setTypeface(typeface);
                holder.deleteButton.setTypeface(typeface);
            }
        }

        if(item.getBodyFontSize() != null) {
            // Only the activity name gets the configured size; the time keeps its layout size.
            holder.activityText.setTextSize(item.getBodyFontSize().intValue());
        }

        // A non-null completed date marks the activity as done: a check icon tinted with the
        // primary color is shown, and tapping the row does nothing.
        if(scheduledActivity.getCompletedDate() != null){
            holder.checkImage.setVisibility(View.VISIBLE);
            Drawable drawable = holder.checkImage.getDrawable();
            int color = ContextCompat.getColor(context, R.color.colorPrimary);
            Utils.tintIcon(drawable, color);
            // recycled holders may still carry the listener of an uncompleted item
            holder.container.setOnClickListener(null);
        }
        else
        {
            holder.checkImage.setVisibility(View.GONE);
            // Tapping an uncompleted row reports its ids and its local schedule time.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onScheduleClicked(scheduledActivity.getActivityId(), scheduledActivity.getScheduleId(), scheduledActivity.getLocalScheduleDate());
                    }
                }
            });
        }

        // set swiping properties
        if ((holder.getSwipeStateFlags() & Swipeable.STATE_FLAG_IS_UPDATED) != 0) {
            holder.container.setBackgroundColor(Color.WHITE);
        }

        // Swipe limits are fractions of the row width: a left swipe can open the row to 60% of its
        // width, and the right limit of 0 allows no rightward travel.
        final float maxLeftSwipeAmount = -0.6f;
        final float maxRightSwipeAmount = 0;

        holder.setMaxLeftSwipeAmount(maxLeftSwipeAmount);
        holder.setMaxRightSwipeAmount(maxRightSwipeAmount);

        // A pinned row is bound already slid to the full left amount, so its command buttons stay
        // visible across rebinds; an unpinned row sits at 0.
        float swipeHorizontalSlideAmount = !scheduledActivity.isPinned() ? 0 : maxLeftSwipeAmount;
        holder.setSwipeItemHorizontalSlideAmount(swipeHorizontalSlideAmount);
    }

    @Override
    public void onSwipeGroupItemStarted(GroupViewHolder holder, int groupPosition) {
        // Any swipe start triggers a full rebind of the list.
        notifyDataSetChanged();
    }

    @Override
    public void onSwipeChildItemStarted(ChildViewHolder holder, int groupPosition, int childPosition) {
        notifyDataSetChanged();
    }


    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {

        // Every group may expand or collapse on any touch.
        return true;
    }

    @Override
    public int onGetGroupItemSwipeReactionType(GroupViewHolder holder, int groupPosition, int x, int y) {
        // swipe reaction flags
        return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
    }

    @Override
    public int onGetChildItemSwipeReactionType(ChildViewHolder holder, int groupPosition, int childPosition, int x, int y) {
        // swipe reaction flags
        return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
    }

    /**
     * Groups draw nothing behind a swipe.
     */
    @Override
    public void onSetGroupItemSwipeBackground(GroupViewHolder holder, int groupPosition, int type) {
    }

    @Override
    public void onSetChildItemSwipeBackground(ChildViewHolder holder, int groupPosition, int childPosition, int type) {
        // The command buttons behind the row are visible for every type except DRAWABLE_SWIPE_NEUTRAL_BACKGROUND.
        switch (type) {
            case Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND:
                // The neutral state means the row is at rest, so the buttons behind it are hidden.
                holder.commandsLayout.setVisibility(View.GONE);
                break;
            default:
                holder.commandsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public SwipeResultAction onSwipeGroupItem(GroupViewHolder holder, int groupPosition, int result) {
        // No result action is supplied for groups, so a group swipe changes no data.
        return null;
    }

    @Override
    public SwipeResultAction onSwipeChildItem(ChildViewHolder holder, int groupPosition, int childPosition, int result) {
        Log.d(TAG, "onSwipeChildItem(groupPosition = " + groupPosition + ", childPosition = " + childPosition + ", result = " + result + ")");

        // Left always returns the pin action, which pins only if the child is unpinned. Right
        // unpins a pinned child but pins an unpinned one. Any other result unpins, provided the
        // group position is valid.
        switch (result) {
            case Swipeable.RESULT_SWIPED_LEFT:
                return new ChildSwipeLeftResultAction(this, groupPosition, childPosition);
            case Swipeable.RESULT_SWIPED_RIGHT:
                boolean isPinned = getChild(groupPosition, childPosition).isPinned();
                if(isPinned){
                    return new ChildUnpinResultAction(this, groupPosition, childPosition);
                }
                return new ChildSwipeLeftResultAction(this, groupPosition, childPosition);
            default:
                // Only the group position is checked against NO_POSITION.
                if(groupPosition != RecyclerView.NO_POSITION){
                    return new ChildUnpinResultAction(this, groupPosition, childPosition);
                }
                else {
                    return null;
                }
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Uses the default result behavior, so the row returns to rest and its pinned flag is cleared.
     */
    private static class ChildUnpinResultAction extends SwipeResultActionDefault {
        private BATrackAdapter mAdapter;
        private final int groupPosition;
        private final int childPosition;

        ChildUnpinResultAction(BATrackAdapter adapter, int groupPosition, int childPosition) {
            mAdapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        /**
         * Acts only when the child is still pinned, so no rebind is requested for a child that is
         * already unpinned.
         */
        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            ScheduledActivity item = mAdapter.getChild(groupPosition, childPosition);

            if (item.isPinned()) {
                item.setPinned(false);
                mAdapter.expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            // Drops the adapter reference once the library has finished with this action.
            super.onCleanUp();
            // clear the reference
            mAdapter = null;
        }
    }

    /**
     * Leaves the row at its swiped position and marks the child pinned.
     */
    private static class ChildSwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private BATrackAdapter mAdapter;
        private final int groupPosition;
        private final int childPosition;
        /**
         * Records whether this action changed the state, so onSlideAnimationEnd fires the listener
         * only for a real pin.
         */
        private boolean setPinned;

        ChildSwipeLeftResultAction(BATrackAdapter adapter, int groupPosition, int childPosition) {
            mAdapter = adapter;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            ScheduledActivity item = mAdapter.getChild(groupPosition, childPosition);

            // A child that is already pinned is left alone, and setPinned stays false.
            if (!item.isPinned()) {
                item.setPinned(true);
                mAdapter.expandableItemManager.notifyChildItemChanged(groupPosition, childPosition);
                setPinned = true;
            }

        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();

            if (setPinned && mAdapter.eventListener != null) {
                mAdapter.eventListener.onChildItemPinned(groupPosition, childPosition);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            mAdapter = null;
        }
    }

    /**
     * container is the foreground that slides during a swipe; commandsLayout holds the edit and
     * delete buttons revealed beneath it.
     */
    public static class ChildViewHolder extends AbstractSwipeableItemViewHolder implements ExpandableItemViewHolder {
        public TextView timeText;
        public TextView activityText;
        public Button editButton;
        public Button deleteButton;
        public ImageView checkImage;
        public FrameLayout container;
        public RelativeLayout commandsLayout;

        public ChildViewHolder(View v) {
            super(v);
            activityText = v.findViewById(R.id.activityText);
            timeText = v.findViewById(R.id.timeText);
            checkImage = v.findViewById(R.id.checkImg);
            container = v.findViewById(R.id.container);
            commandsLayout = v.findViewById(R.id.commandsLayout);
            editButton = v.findViewById(R.id.editBtn);
            deleteButton = v.findViewById(R.id.deleteBtn);
        }

        @Override
        public View getSwipeableContainerView() {
            // The swipe manager translates this view, not the whole item view.
            return container;
        }

        /**
         * Holds whatever flags the expandable manager sets through setExpandStateFlags.
         */
        public int expandStateFlags;

        @Override
        public int getExpandStateFlags() {
            return expandStateFlags;
        }

        @Override
        public void setExpandStateFlags(int flags) {
            expandStateFlags = flags;
        }

        @Override
        public ExpandableItemState getExpandState() {
            return null;
        }
    }

    /**
     * Header row: layout takes the background color, title shows the day and count, and indicator
     * shows the expanded state.
     */
    public static class GroupViewHolder extends AbstractExpandableItemViewHolder {
        public TextView title;
        public LinearLayout layout;
        public ExpandableItemIndicator indicator;

        public GroupViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.headingItem);
            indicator = v.findViewById(R.id.indicator);
            layout = v.findViewById(R.id.headingLayout);
        }
    }

    /**
     * Private aliases, so library constants read as Expandable.X and Swipeable.X.
     */
    private interface Expandable extends ExpandableItemConstants {
    }

    private interface Swipeable extends SwipeableItemConstants {
    }
}
