/*
 * Lists the user's activities as swipeable rows with stable ids, styled from a CMS `Item`. Swiping
 * a row left pins it, so it stays slid 60% left and shows a command area with a delete button
 * behind it. Any other swipe outcome unpins the row. Result action objects change the `Activity`
 * pinned flag and then rebind the row; a rebind reapplies the slide amount. Delete taps and new
 * pins are reported through an `EventListener` as an activity id and a position.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.SwipeableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultAction;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionDefault;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.action.SwipeResultActionMoveToSwipedDirection;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractSwipeableItemViewHolder;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;

import java.util.List;

public class BAUserActivitiesAdapter extends RecyclerView.Adapter<BAUserActivitiesAdapter.ActivityHolder> implements SwipeableItemAdapter<BAUserActivitiesAdapter.ActivityHolder> {
    private static final String TAG = "BAActivityListAdapter";

    /**
     * The caller's list is stored as given, so any later change to it must be followed by a notify
     * call for the rows to update.
     */
    private List<Activity> activities;

    private EventListener eventListener;
    private Context context;
    private Item item;

    public BAUserActivitiesAdapter(List<Activity> activities, Item item, Context context) {
        this.activities = activities;
        this.item = item;
        this.context = context;
        // Stable ids let RecyclerView track rows across changes, so RecyclerView expects each
        // activity id to be unique in the list.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // The activity id is widened to a long for RecyclerView's id API.
        return activities.get(position).getActivityId();
    }

    public Activity getItem(int position) {
        return activities.get(position);
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public ActivityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View v = inflater.inflate(R.layout.tool_ba_activity_list_item, parent, false);

        return new ActivityHolder(v);
    }

    @Override
    public void onBindViewHolder(ActivityHolder holder, final int position) {
        // Captured as final so the click listener below reports the activity that was bound, not
        // whatever sits at this position later.
        final Activity activity = getItem(position);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        holder.activityText.setText(activity.getName());

        // Reports the activity id rather than the position, so the receiver can identify the row
        // even if positions shift before the tap.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onDeleteActivityClicked(activity.getActivityId());
                }
            }
        });

        if(item.getBodyColor() != null) {
            // Throws `IllegalArgumentException` when the configured colour string cannot be
            // parsed.
            holder.activityText.setTextColor(Color.parseColor(item.getBodyColor()));
        }

        //Set body font
        if(item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null) {
                Typeface customTypeFace = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.activityText.setTypeface(customTypeFace);
                // The delete button shares the custom typeface, but only the activity text gets
                // the custom size below.
                holder.deleteButton.setTypeface(customTypeFace);
            }
        }

        //set body font size
        if(item.getBodyFontSize() != null) {
            holder.activityText.setTextSize(item.getBodyFontSize());
        }

        // set background resource (target view ID: container); 0x80000000 is the "updated" swipe state flag
        final int swipeState = holder.getSwipeStateFlags();
        // When the library flags the row as updated, its sliding container is given a white
        // background, so it stays opaque over the command area.
        if (((swipeState & Swipeable.STATE_FLAG_IS_UPDATED) != 0)) {
            holder.container.setBackgroundColor(Color.WHITE);
        }

        // set swiping properties
        holder.setMaxLeftSwipeAmount(-0.6f);
        holder.setMaxRightSwipeAmount(0);
        // Pinned rows rest at -0.6f, keeping the delete commands exposed; unpinned rows rest at 0.
        // For example, after a left swipe sets pinned and the row is rebound, it stays slid 60%
        // left.
        holder.setSwipeItemHorizontalSlideAmount(
                !activity.isPinned() ? 0 : -0.6f);
    }

    @Override
    public void onSwipeItemStarted(ActivityHolder holder, int position) {
        // Rebinds every row when a swipe begins, which reapplies each row's slide amount and swipe
        // state.
        notifyDataSetChanged();
    }

    @Override
    public void onSetSwipeBackground(ActivityHolder holder, int position, int type) {
        // Hides the command area while no directional background is in effect, so the delete
        // button shows only behind a row that is being swiped.
        if (type == Swipeable.DRAWABLE_SWIPE_NEUTRAL_BACKGROUND) {
            holder.commandsLayout.setVisibility(View.GONE);
        } else {
            holder.commandsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SwipeResultAction onSwipeItem(ActivityHolder holder, int position, int result) {
        Log.d(TAG, "onSwipeItem(position = " + position + ", result = " + result + ")");

        // A left swipe pins the row. Every other result, including none, cancelled and right,
        // unpins it; a row without a valid position gets no action, shown by returning null.
        switch (result) {
            // not swiped left -- unpin
            case Swipeable.RESULT_NONE:
            case Swipeable.RESULT_CANCELED:
            default:
                return position != RecyclerView.NO_POSITION ? new UnpinResultAction(this, position) : null;
            // swipe left -- pin
            case Swipeable.RESULT_SWIPED_LEFT:
                return new SwipeLeftResultAction(this, position);
        }
    }

    public EventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * `onItemPinned` receives the adapter position after the pin slide finishes, while
     * `onDeleteActivityClicked` receives the activity id.
     */
    public interface EventListener {
        void onItemPinned(int position);

        void onDeleteActivityClicked(int activityId);
    }


    /**
     * The container is the view that slides; the command layout sits behind it and is uncovered by
     * the swipe.
     */
    public static class ActivityHolder extends AbstractSwipeableItemViewHolder {
        public FrameLayout container;
        public RelativeLayout commandsLayout;
        public TextView activityText;
        public Button deleteButton;

        public ActivityHolder(View v) {
            super(v);
            container = v.findViewById(R.id.container);
            commandsLayout = v.findViewById(R.id.commandsLayout);
            activityText = v.findViewById(R.id.activityText);
            deleteButton = v.findViewById(R.id.deleteBtn);
        }

        @Override
        public View getSwipeableContainerView() {
            return container;
        }
    }

    /**
     * Moving to the swiped direction leaves the row slid left instead of returning it to rest.
     * `setPinned` records whether this action changed the state, so already-pinned rows do not
     * trigger `onItemPinned` again.
     */
    private static class SwipeLeftResultAction extends SwipeResultActionMoveToSwipedDirection {
        private BAUserActivitiesAdapter adapter;
        private final int position;
        private boolean setPinned;

        SwipeLeftResultAction(BAUserActivitiesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            final Activity activity = adapter.getItem(position);

            if (!activity.isPinned()) {
                activity.setPinned(true);
                // Rebinding applies the pinned slide amount of -0.6f to the row.
                adapter.notifyItemChanged(position);
                setPinned = true;
            }
        }

        @Override
        protected void onSlideAnimationEnd() {
            super.onSlideAnimationEnd();

            // Uses the adapter before `onCleanUp` drops the reference.
            if (setPinned && adapter.eventListener != null) {
                adapter.eventListener.onItemPinned(position);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            adapter = null;
        }
    }


    /**
     * The default result returns the row to rest. The pinned flag is cleared only if it was set,
     * and the row is rebound so its slide amount returns to 0.
     */
    private static class UnpinResultAction extends SwipeResultActionDefault {
        private BAUserActivitiesAdapter adapter;
        private final int position;

        UnpinResultAction(BAUserActivitiesAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        protected void onPerformAction() {
            super.onPerformAction();

            final Activity activity = adapter.getItem(position);
            if (activity.isPinned()) {
                activity.setPinned(false);
                adapter.notifyItemChanged(position);
            }
        }

        @Override
        protected void onCleanUp() {
            super.onCleanUp();
            // clear the references
            adapter = null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    // left swipe only
    @Override
    public int onGetSwipeReactionType(ActivityHolder holder, int position, int x, int y) {
        // Both horizontal directions are accepted; a right swipe cannot move the row, because its
        // maximum right amount is 0, and it unpins through `onSwipeItem`.
        return Swipeable.REACTION_CAN_SWIPE_BOTH_H;
    }

    /**
     * Exists only so the swipe library's constants can be written as `Swipeable.X`.
     */
    private interface Swipeable extends SwipeableItemConstants {
    }
}
