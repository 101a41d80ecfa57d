/*
 * Shows a list of life areas under one header row in a RecyclerView, styling its text from the
 * color, font and size fields of a content Item. The header shows an optional text and an info
 * icon whose taps go to the listener set with setInfoButtonClickListener. Each row shows a life
 * area's name and a check mark when it is completed, and only unlocked rows take taps. Row taps
 * reach a MenuItemClickListener as zero-based indexes into the item list. The header text is read
 * each time the header binds and the listeners are read at tap time, so either can be set any time
 * before then.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.LifeArea;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.utils.Utils;

/**
 * Uses one ViewHolder type for all rows, an Item as header data, LifeArea objects as row data and
 * Void as the footer type.
 */
public class BALifeAreasAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Item, LifeArea, Void> {

    private Context context;
    private Item item;
    private String headerText;
    /**
     * Read only when the icon is tapped, so it may be null; until it is set, header icon taps do
     * nothing.
     */
    private View.OnClickListener infoButtonClickListener;
    private AppSettings appSettings;
    private MenuItemClickListener clickListener;


    /**
     * The item supplies every styling field and must be non-null, because each header and row bind
     * dereferences it.
     */
    public BALifeAreasAdapter(Item item, Context context, AppSettings appSettings){
        this.item = item;
        this.context = context;
        this.appSettings = appSettings;
    }

    public void setInfoButtonClickListener(View.OnClickListener clickListener){
        this.infoButtonClickListener = clickListener;
    }

    /**
     * When this stays null, the header keeps the text from its layout, since binding sets text
     * only for a non-null value.
     */
    public void setHeaderText(String text){
        this.headerText = text;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);
        final View view = layoutInflater.inflate(R.layout.tool_menu_item_ba_life_areas, parent, false);
        return new ItemHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        LayoutInflater layoutInflater = getLayoutInflater(parent);
        final View view = layoutInflater.inflate(R.layout.tool_ba_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;


        // Color.parseColor throws IllegalArgumentException on a malformed string, so body colors
        // must be valid color strings such as #RRGGBB.
        if (item.getBodyColor() != null) {
            headerHolder.headerTextView.setTextColor(Color.parseColor(item.getBodyColor()));
        }
        if (item.getBodyFontId() != null) {
            Font f = Font.fromId(item.getBodyFontId());
            if (f != null) {
                final Typeface typeface = Typeface.createFromAsset(context.getAssets(), f.getFontPath());
                headerHolder.headerTextView.setTypeface(typeface);
            }
        }
        if (item.getBodyFontSize() != null) {
            // setTextSize(float) takes scaled pixels, and intValue drops any fraction, so a size
            // of 14.5 becomes 14 sp.
            headerHolder.headerTextView.setTextSize(item.getBodyFontSize().intValue());
        }
        if(headerText != null){
            headerHolder.headerTextView.setText(headerText);
        }

        // Tints the header image's drawable with the app's primary color.
        Utils.tintIcon(headerHolder.headerImageView.getDrawable(), ContextCompat.getColor(context, R.color.colorPrimary));

        headerHolder.headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoButtonClickListener != null){
                    infoButtonClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LifeArea lifeArea = getItem(position);

        final ItemHolder itemHolder = (ItemHolder) holder;
        // Both branches set visibility because holders are recycled; a holder last bound to a
        // completed area would otherwise keep showing its check mark.
        if (!lifeArea.isCompleted()) {
            itemHolder.checkImage.setVisibility(View.GONE);
        } else {
            itemHolder.checkImage.setVisibility(View.VISIBLE);
        }
        // A null name hides the label rather than leaving the text of whichever row the holder
        // showed before.
        if(lifeArea.getName()!=null) {
            itemHolder.menuItemName.setVisibility(View.VISIBLE);
            itemHolder.menuItemName.setText(lifeArea.getName());
            if (item.getBodyColor() != null) {
                itemHolder.menuItemName.setTextColor(Color.parseColor(item.getBodyColor()));
            }
            if (item.getBodyFontId() != null) {
                Font f = Font.fromId(item.getBodyFontId());
                if (f != null) {
                    final Typeface typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), f.getFontPath());
                    itemHolder.menuItemName.setTypeface(typeface);
                }
            }
            if (item.getBodyFontSize() != null) {
                itemHolder.menuItemName.setTextSize(item.getBodyFontSize().intValue());
            }
        }else{
            itemHolder.menuItemName.setVisibility(View.GONE);
        }

        // The shared row layout has a description, an image and a lock overlay that this list
        // never uses, so they are hidden on every bind.
        itemHolder.menuItemDescription.setVisibility(View.GONE);
        itemHolder.menuItemImage.setVisibility(View.GONE);
        itemHolder.lockedOverlay.setVisibility(View.GONE);

        // Locked rows get no click listener (a recycled holder may still carry an unlocked row's).
        // Their text is greyed only when a background color is set.
        if (lifeArea.isLocked()) {
            itemHolder.menuItem.setOnClickListener(null);
            if (item.getBodyBackgroundColor() != null) {
                itemHolder.menuItem.setBackgroundColor(Color.parseColor(item.getBodyBackgroundColor()));
                // This grey replaces the body color set on the name above, because the lock check
                // runs after the name styling.
                itemHolder.menuItemName.setTextColor(Color.parseColor("#dddddd"));
            }
        } else {
            if (item.getBodyBackgroundColor() != null) {
                // Unlocked rows get a ripple over the background color so taps give feedback,
                // while locked rows get the plain color.
                itemHolder.menuItem.setBackground(Utils.getAdaptiveRippleDrawable(Color.parseColor(item.getBodyBackgroundColor()), ContextCompat.getColor(context, R.color.colorPrimary)));
            }

            itemHolder.menuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // position includes the header row
                        clickListener.onItemClick(position - 1, view);
                    }
                }
            });
        }
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public void setOnMenuItemClickListener(MenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the row views found by id in tool_menu_item_ba_life_areas. menuItem is the container
     * that gets the click listener and the background.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ImageView menuItemImage;
        public TextView menuItemName;
        public TextView menuItemDescription;
        public LinearLayout menuItem;
        public ImageView checkImage;
        public RelativeLayout lockedOverlay;

        public ItemHolder(View v) {
            super(v);

            menuItemImage = v.findViewById(R.id.menuItemImg);
            menuItemName = v.findViewById(R.id.menuItemName);
            menuItemDescription = v.findViewById(R.id.menuItemDescription);
            checkImage = v.findViewById(R.id.checkImg);
            lockedOverlay = v.findViewById(R.id.lockedOverlay);
            menuItem = v.findViewById(R.id.menuItem);
        }
    }

    /**
     * Holds the header's text view and info image from tool_ba_header.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView headerTextView;
        public ImageView headerImageView;

        public HeaderHolder(View v) {
            super(v);

            headerTextView = v.findViewById(R.id.headerText);
            headerImageView = v.findViewById(R.id.headerImg);
        }
    }

    /**
     * Gets the tapped row's index into the list given to setItems, for example 0 for the first
     * life area, together with the tapped view.
     */
    public interface MenuItemClickListener {
        void onItemClick(int position, View view);
    }
}
