/*
 * Shows one header row above a wrapped list adapter and no footer rows. The header's text colour,
 * font and text size come from the CMS `Item` given at construction. Taps on the header's
 * "schedule" area go to a listener the owner sets. When attached to a RecyclerView, it makes
 * header and footer rows span the full width in `GridLayoutManager` and
 * `StaggeredGridLayoutManager` layouts, while wrapped items keep their own span sizes.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class BATrackHeaderFooterAdapter extends AbstractHeaderFooterWrapperAdapter<BATrackHeaderFooterAdapter.HeaderViewHolder, BATrackHeaderFooterAdapter.FooterViewHolder>  {

    private Context context;
    /**
     * Supplies the optional body colour, body font id and body font size; each is applied only
     * when it is non-null.
     */
    private Item item;

    /**
     * Read at click time, not at bind time, so a listener set after the header is bound still
     * takes effect; while it is null, taps do nothing.
     */
    private View.OnClickListener scheduleNewActivityListener;
    private View.OnClickListener newActivityListener;

    public BATrackHeaderFooterAdapter(
            RecyclerView.Adapter wrappedAdapter, Context context, Item item) {

        // The wrapped adapter's items form the normal segment, which sits between the header
        // segment and the footer segment.
        setAdapter(wrappedAdapter);
        this.context = context;
        this.item = item;
    }

    public void setScheduleNewActivityListener(View.OnClickListener scheduleNewActivityListener) {
        this.scheduleNewActivityListener = scheduleNewActivityListener;
    }

    public void setNewActivityListener(View.OnClickListener newActivityListener) {
        this.newActivityListener = newActivityListener;
    }

    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // The third argument is false because RecyclerView attaches the item view itself; the
        // parent is passed only so the layout params resolve correctly.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_ba_track_header, parent, false);
        return new HeaderViewHolder(v);
    }

    @Override
    public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_ba_track_footer, parent, false);
        return new FooterViewHolder(v);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read only at this moment, so it must be set on the RecyclerView
        // before this adapter is attached; one set later gets no full-span lookup.
        setupFullSpanForGridLayoutManager(recyclerView);
    }

    //Set up header
    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int position) {

        if(item.getBodyColor() != null) {
            // `Color.parseColor` accepts forms such as `#RRGGBB` or `#AARRGGBB` and throws
            // `IllegalArgumentException` for a string it cannot parse.
            final int parsedColor = Color.parseColor(item.getBodyColor());
            holder.text1.setTextColor(parsedColor);
            holder.text2.setTextColor(parsedColor);
        }
        holder.newActivityText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        Drawable d = holder.newActivityImage.getDrawable();

        int color = ContextCompat.getColor(context, R.color.colorPrimary);
        // The drawable instance that the header's image view currently holds is tinted with the
        // app's primary colour, matching the label text colour set above.
        Utils.tintIcon(d, color);

        // A new listener replaces the old one on every bind, so a recycled header never keeps a
        // stale handler.
        holder.newActivityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(scheduleNewActivityListener != null) {
                    scheduleNewActivityListener.onClick(v);
                }
            }
        });

        //Set body font
        if(item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null) {
                // The font path is resolved against the app's assets, and the typeface is created
                // again on every header bind.
                Typeface customTypeFace = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.text1.setTypeface(customTypeFace);
                holder.text2.setTypeface(customTypeFace);
                holder.newActivityText.setTypeface(customTypeFace);
            }
        }

        //set body font size
        if(item.getBodyFontSize() != null) {
            // `setTextSize(float)` treats the value as scaled pixels (sp), so the size follows the
            // user's font-scale setting.
            holder.text1.setTextSize(item.getBodyFontSize());
            holder.text2.setTextSize(item.getBodyFontSize());
            holder.newActivityText.setTextSize(item.getBodyFontSize());
        }

        // Staggered grids have no span lookup, so full width has to be set on each header holder's
        // layout params when it is bound.
        applyFullSpanForStaggeredGridLayoutManager(holder);
    }

    //nothing happens on footer bind
    @Override
    public void onBindFooterItemViewHolder(FooterViewHolder holder, int position) {
    }

    /*Methods to set up header/footer*/
    @Override
    public int getHeaderItemCount() {
        // With exactly one header, wrapped item n appears at adapter position n + 1.
        return 1;
    }

    @Override
    public int getFooterItemCount() {
        return 0;
    }

    protected void setupFullSpanForGridLayoutManager(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (!(lm instanceof GridLayoutManager)) {
            return;
        }

        final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
        // The original lookup is captured so that items of the wrapped adapter keep their own span
        // sizes, and it is asked using their offset within the wrapped adapter.
        final GridLayoutManager.SpanSizeLookup origSizeLookup = gridLayoutManager.getSpanSizeLookup();
        final int spanCount = gridLayoutManager.getSpanCount();
        // perform setSpanSizeLookup()
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The packed long holds both the segment and the offset within that segment. With
                // one header, position 0 falls in the header segment and takes all `spanCount`
                // columns; position 3 is normal-segment offset 2, so it returns
                // `origSizeLookup.getSpanSize(2)`.
                long combinedPosition = getSegmentedPosition(position);
                int segment = ComposedAdapter.extractSegmentPart(combinedPosition);
                int offset = ComposedAdapter.extractSegmentOffsetPart(combinedPosition);

                // segment 1 holds the wrapped adapter's items
                if (segment == SEGMENT_TYPE_NORMAL) {
                    return origSizeLookup.getSpanSize(offset);
                } else {
                    // headers / footers
                    return spanCount;
                }
            }
        });
    }

    protected void applyFullSpanForStaggeredGridLayoutManager(RecyclerView.ViewHolder holder) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();

        // For any other layout params, such as those of linear or grid layouts, nothing changes
        // here; grid layouts are handled by the span lookup instead.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView text1;
        public TextView text2;
        public TextView newActivityText;
        public ImageView newActivityImage;

        public RelativeLayout newActivityLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            // Each view is looked up once per inflated header; `findViewById` returns null for an
            // id that is absent from the layout.
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            newActivityText = itemView.findViewById(R.id.scheduleActivityText);
            newActivityImage = itemView.findViewById(R.id.scheduleActivityImg);
            newActivityLayout = itemView.findViewById(R.id.scheduleActivityLayout);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView text1;
        public TextView text2;
        public ImageView infoButton1;
        public ImageView infoButton2;

        public FooterViewHolder(View itemView) {
            super(itemView);

            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            infoButton1 = itemView.findViewById(R.id.infoBtn1);
            infoButton2 = itemView.findViewById(R.id.infoBtn2);
        }
    }
}
