/*
 * Wraps another RecyclerView adapter and adds one header row above its items, with no footer rows.
 * The header is inflated from its own layout, and its info icon is tinted and forwards taps to the
 * listener stored at tap time. Its two texts take the body font and size of the Item passed in. On
 * attach to a RecyclerView with a grid, the header spans the full width while the wrapped
 * adapter's items keep their own span sizes. For staggered grids the same is done on the header
 * view at bind time.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter;
import com.h6ah4i.android.widget.advrecyclerview.headerfooter.AbstractHeaderFooterWrapperAdapter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.Utils;

public class BAUserActivitiesHeaderFooterAdapter
        extends AbstractHeaderFooterWrapperAdapter<BAUserActivitiesHeaderFooterAdapter.HeaderViewHolder, BAUserActivitiesHeaderFooterAdapter.FooterViewHolder>
{
    private View.OnClickListener newActivityListener;
    /**
     * Invoked when the header's info icon is tapped; it may stay null.
     */
    private View.OnClickListener infoButtonListener;
    private View.OnClickListener scheduleNewActivityListener;

    /**
     * Supplies the body font id and size applied to the header texts.
     */
    private Item item;
    private Context context;

    /**
     * setAdapter hands the inner adapter to the wrapper base class, which places its items after
     * the header; context is used for colors and font assets.
     */
    public BAUserActivitiesHeaderFooterAdapter(RecyclerView.Adapter adapter, Context context, Item item) {
        setAdapter(adapter);
        this.context = context;
        this.item = item;
    }

    public void setScheduleNewActivityListener(View.OnClickListener scheduleNewActivityListener) {
        this.scheduleNewActivityListener = scheduleNewActivityListener;
    }

    public void setInfoButtonListener(View.OnClickListener infoButtonListener) {
        this.infoButtonListener = infoButtonListener;
    }

    // create view holder instances of header items
    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int headerViewType) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself, while passing
        // the parent keeps the layout's own layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tool_ba_user_activities_header, viewGroup, false);
        return new HeaderViewHolder(v);
    }

    // create view holder instances of footer items
    @Override
    public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int footerViewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tool_ba_track_footer, viewGroup, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The grid span lookup is installed only here, at attach time, so the RecyclerView must
        // already have its layout manager when this adapter is set on it, or grids get no
        // full-width header.
        setupFullSpanForGridLayoutManager(recyclerView);
    }

    @Override
    public int getHeaderItemCount() {
        // Exactly one header row, so the wrapped adapter's first item appears at adapter position
        // 1.
        return 1;
    }

    @Override
    public int getFooterItemCount() {
        return 0;
    }

    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int position) {

        // set the style on the text based on the item's properties

        Drawable headerDrawable = holder.infoButton.getDrawable();
        Utils.tintIcon(headerDrawable, ContextCompat.getColor(context, R.color.colorPrimary));
        // A new handler is set on each bind, and it checks infoButtonListener only when tapped, so
        // a listener set after binding still takes effect.
        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (infoButtonListener != null) {
                    infoButtonListener.onClick(view);
                }
            }
        });

        // The font is applied only when the item names a font id and Font.fromId resolves it;
        // otherwise the layout's typeface stays.
        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if (font != null) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.text1.setTypeface(tf);
                holder.text2.setTypeface(tf);
            }
        }

        if (item.getBodyFontSize() != null) {
            // intValue drops any fraction, so a size of 14.5 becomes 14, and setTextSize reads the
            // number as scaled pixels.
            holder.text1.setTextSize(item.getBodyFontSize().intValue());
            holder.text2.setTextSize(item.getBodyFontSize().intValue());
        }
        // A StaggeredGridLayoutManager has no span lookup, so the full span is set on the header
        // view's own layout params instead.
        applyFullSpanForStaggeredGridLayoutManager(holder);
    }

    @Override
    public void onBindFooterItemViewHolder(FooterViewHolder holder, int position) {
    }

    protected void setupFullSpanForGridLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        // Only a GridLayoutManager needs a span lookup; linear and staggered managers return here
        // unchanged.
        if (! (lm instanceof GridLayoutManager)) {
            return;
        }

        GridLayoutManager glm = (GridLayoutManager) lm;
        // The previous lookup is kept so the wrapped adapter's own span sizes still apply to its
        // items.
        final GridLayoutManager.SpanSizeLookup origSizeLookup = glm.getSpanSizeLookup();
        final int spanCount = glm.getSpanCount();

        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The segmented position holds which part a position falls in (header, normal
                // items, footer) and its offset inside that part. With spanCount 3, position 0 is
                // the header and gets 3 spans, while position 1 is the wrapped adapter's item 0
                // and gets origSizeLookup.getSpanSize(0).
                final long segmentedPosition = getSegmentedPosition(position);
                final int segment = ComposedAdapter.extractSegmentPart(segmentedPosition);
                final int offset = ComposedAdapter.extractSegmentOffsetPart(segmentedPosition);
                // segment 1 holds the wrapped adapter's items; headers and footers take the full width
                return segment == SEGMENT_TYPE_NORMAL ? origSizeLookup.getSpanSize(offset) : spanCount;
            }
        });
    }

    protected void applyFullSpanForStaggeredGridLayoutManager(RecyclerView.ViewHolder holder) {
        // The params are of the staggered type only when the view lies in a
        // StaggeredGridLayoutManager; for other managers nothing changes.
        final ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Looks up the header's icon and two text views once, so binding does not search the view tree
     * again.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public ImageView infoButton;
        public TextView text1;
        public TextView text2;

        public HeaderViewHolder(View view) {
            super(view);
            infoButton = view.findViewById(R.id.infoBtn);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
        }
    }

    /**
     * Holds the footer layout's views; no footer rows are created while getFooterItemCount returns
     * 0.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public ImageView infoButton1;
        public ImageView infoButton2;
        public TextView text1;
        public TextView text2;

        public FooterViewHolder(View view) {
            super(view);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            infoButton1 = view.findViewById(R.id.infoBtn1);
            infoButton2 = view.findViewById(R.id.infoBtn2);
        }
    }

}
