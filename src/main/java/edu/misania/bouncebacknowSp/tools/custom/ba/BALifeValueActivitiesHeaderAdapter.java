/*
 * Wraps another RecyclerView adapter and puts one header row above its items, with no footer rows.
 * The header shows an optional text and an info icon whose taps go to a listener set from outside,
 * styled with the font, size and color of the given Item. In a grid or staggered grid layout,
 * header and footer rows are made to span the full width while wrapped rows keep their own span
 * sizes.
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

public class BALifeValueActivitiesHeaderAdapter extends AbstractHeaderFooterWrapperAdapter<BALifeValueActivitiesHeaderAdapter.HeaderViewHolder, BALifeValueActivitiesHeaderAdapter.FooterViewHolder> {

    private Context context;

    /**
     * Null leaves whatever text the header layout already holds.
     */
    private String headerText;

    private Item item;

    /**
     * Read at click time, so it may be set or replaced after the header is bound.
     */
    private View.OnClickListener infoButtonClickListener;

    public BALifeValueActivitiesHeaderAdapter(RecyclerView.Adapter wrappedAdapter, Context context, Item item){
        // The wrapped adapter supplies every row below the header.
        setAdapter(wrappedAdapter);
        this.context = context;
        this.item = item;
    }

    public void setInfoButtonClickListener(View.OnClickListener infoButtonClickListener) {
        this.infoButtonClickListener = infoButtonClickListener;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public HeaderViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.tool_ba_header, parent, false);
        return new HeaderViewHolder(itemView);
    }

    @Override
    public FooterViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only has an effect for a GridLayoutManager; with the linear layout used on the
        // activities screen it returns at once.
        setupFullSpanForGridLayoutManager(recyclerView);
    }

    @Override
    public void onBindHeaderItemViewHolder(HeaderViewHolder holder, int headerPosition) {
        if(item.getBodyColor() != null) {
            int textColor = Color.parseColor(item.getBodyColor());
            holder.headerText.setTextColor(textColor);
        }
        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null){
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.headerText.setTypeface(typeface);
            }
        }
        if (item.getBodyFontSize() != null) {
            // setTextSize takes sp, and intValue drops any fraction of the configured size.
            holder.headerText.setTextSize(item.getBodyFontSize().intValue());
        }
        Drawable drawable = holder.headerImage.getDrawable();
        // The info icon is tinted with the primary color on each bind.
        Utils.tintIcon(drawable, ContextCompat.getColor(context, R.color.colorPrimary));
        holder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(infoButtonClickListener != null){
                    infoButtonClickListener.onClick(v);
                }
            }
        });
        if(headerText != null){
            holder.headerText.setText(headerText);
        }
        // Makes the header full width when the list uses a staggered grid.
        applyFullSpanForStaggeredGridLayoutManager(holder);
    }

    @Override
    public void onBindFooterItemViewHolder(FooterViewHolder holder, int footerPosition) {
        applyFullSpanForStaggeredGridLayoutManager(holder);
    }

    @Override
    public int getHeaderItemCount() { return 1; }

    @Override
    public int getFooterItemCount() { return 0; }

    protected void setupFullSpanForGridLayoutManager(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof GridLayoutManager)) {
            return;
        }

        final GridLayoutManager glm = (GridLayoutManager) lm;
        // The previous lookup is kept so wrapped rows still get the spans it gave them.
        final GridLayoutManager.SpanSizeLookup origSizeLookup = glm.getSpanSizeLookup();
        final int spanCount = glm.getSpanCount();

        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The position is split into a segment (header, normal or footer) and an offset
                // inside it. Example: with one header and two spans, position 0 is the header and
                // gets 2, while position 3 is normal offset 2 and gets
                // origSizeLookup.getSpanSize(2).
                final long positionWrapped = getSegmentedPosition(position);
                final int segment = ComposedAdapter.extractSegmentPart(positionWrapped);
                final int offsetPosition = ComposedAdapter.extractSegmentOffsetPart(positionWrapped);

                // treats the header/footer item as having full span
                if (segment == SEGMENT_TYPE_NORMAL) {
                    return origSizeLookup.getSpanSize(offsetPosition);
                } else {
                    return spanCount;
                }
            }
        });
    }

    /**
     * Staggered grids have no span lookup, so full width is set on each header or footer view's
     * layout params at bind time instead.
     */
    protected void applyFullSpanForStaggeredGridLayoutManager(RecyclerView.ViewHolder vh) {
        ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();

        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    /**
     * Header row: the text, and the image that acts as the info button.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public ImageView headerImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
            headerImage = itemView.findViewById(R.id.headerImg);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);

        }
    }
}
