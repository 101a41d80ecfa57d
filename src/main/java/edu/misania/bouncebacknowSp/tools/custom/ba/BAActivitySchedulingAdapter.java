/*
 * RecyclerView adapter for activities the user can schedule. It uses the header/item/footer split
 * of HeaderRecyclerViewAdapter: an Item as header data, Activity rows, and no footer. The header
 * shows the instruction text and scheduling tip, styled from the item's body color, font and size.
 * Each row shows the activity name with the same styling, a check icon tinted in colorPrimary when
 * the activity has at least one schedule, and a ripple background. A row tap goes to the listener
 * set through setOnMenuItemClickListener with the header row removed from the position.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Activity;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.utils.Utils;

public class BAActivitySchedulingAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Item, Activity, Void> {
// adapter for the list of activities to schedule

    private Item item;
    private Context context;
    private AppSettings appSettings;
    /**
     * Null until setOnMenuItemClickListener is called; taps are ignored while it is null.
     */
    private MenuItemClickListener clickListener;

    public BAActivitySchedulingAdapter(Item item, Context context, AppSettings appSettings) {
        this.item = item;
        this.context = context;
        this.appSettings = appSettings;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int header_type) {
        // Inflated against the parent without attaching, because RecyclerView attaches row views
        // itself and needs the parent's layout params.
        final View v = getLayoutInflater(parent).inflate(R.layout.tool_ba_alternate_header, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int item_type) {
        final View v = getLayoutInflater(parent).inflate(R.layout.tool_ba_activity_scheduling_item, parent, false);
        return new ItemHolder(v);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footer_type) {
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder)holder;
        // Color.parseColor throws IllegalArgumentException on a malformed color string.
        if (item.getBodyColor() != null) {
            headerHolder.headerTextView.setTextColor(Color.parseColor(item.getBodyColor()));
            headerHolder.headerSubTextView.setTextColor(Color.parseColor(item.getBodyColor()));
        }

        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                headerHolder.headerTextView.setTypeface(typeface);
                // The sub text uses the bold style of the body font and the main header text the
                // regular one.
                headerHolder.headerSubTextView.setTypeface(typeface, Typeface.BOLD);
            }
        }

        if (item.getBodyFontSize() != null) {
            headerHolder.headerTextView.setTextSize(item.getBodyFontSize());
            headerHolder.headerSubTextView.setTextSize(item.getBodyFontSize());
        }

        headerHolder.headerTextView.setText(context.getResources().getString(R.string.activate_schedule_activities_header_text1));
        headerHolder.headerSubTextView.setText(R.string.ba_scheduling_tip);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Activity activity = getItem(position);

        ItemHolder itemHolder = (ItemHolder)holder;
        // Replaces the row background with a ripple drawable built from the item's background
        // color and the colorPrimary resource.
        if (item.getBodyBackgroundColor() != null) {
            itemHolder.item.setBackground(Utils.getAdaptiveRippleDrawable(Color.parseColor(item.getBodyBackgroundColor()),  ContextCompat.getColor(context, R.color.colorPrimary)));
        }

        // Rows are recycled, so both branches set visibility; without the else, a name hidden in
        // an earlier binding would stay hidden.
        if(activity.getName() != null) {
            itemHolder.text1.setVisibility(View.VISIBLE);
            itemHolder.text1.setText(activity.getName());

            if (item.getBodyColor() != null) {
                itemHolder.text1.setTextColor(Color.parseColor(item.getBodyColor()));
            }
            if (item.getBodyFontId() != null) {
                Font font = Font.fromId(item.getBodyFontId());
                if (font != null) {
                    Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), font.getFontPath());
                    itemHolder.text1.setTypeface(typeface);
                }
            }
            if (item.getBodyFontSize() != null) {
                itemHolder.text1.setTextSize(item.getBodyFontSize());
            }
        }
        else
            itemHolder.text1.setVisibility(View.GONE);

        // A null or empty schedule list hides the check; one or more schedules show it tinted.
        if(activity.getSchedules() != null && activity.getSchedules().size() != 0) {
            itemHolder.checkImage.setVisibility(View.VISIBLE);
            Utils.tintIcon(itemHolder.checkImage.getDrawable(),  ContextCompat.getColor(context, R.color.colorPrimary));
        }

        else
            itemHolder.checkImage.setVisibility(View.GONE);

        // A new listener replaces the old one on each bind. clickListener is read at tap time, so
        // a listener set after binding still receives taps.
        itemHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting one removes the header row from the adapter position, so the first
                // activity row, at adapter position 1, reports index 0.
                if(clickListener != null)
                    clickListener.onItemClick(position-1, v);
            }
        });
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    /**
     * Inflating from the parent's context applies that context's theme to the inflated views.
     */
    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Receives the activity's index in the list and the tapped row view.
     */
    public interface MenuItemClickListener {
        public void onItemClick(int pos, View view);
    }

    /**
     * Holds the two text views of tool_ba_alternate_header.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerTextView;
        public TextView headerSubTextView;

        public HeaderHolder(View v) {
            super(v);
            headerTextView = v.findViewById(R.id.headerText);
            headerSubTextView = v.findViewById(R.id.headerSubText);
        }
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout item;
        public TextView text1;
        public ImageView checkImage;

        public ItemHolder(View v) {
            super(v);
            // The root of tool_ba_activity_scheduling_item must be a RelativeLayout, or this cast
            // throws ClassCastException.
            item = (RelativeLayout) v;
            text1 = v.findViewById(R.id.text1);
            checkImage = v.findViewById(R.id.checkImg);
        }
    }
}
