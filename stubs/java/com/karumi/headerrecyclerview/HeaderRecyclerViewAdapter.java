package com.karumi.headerrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the header/footer RecyclerView adapter library, which no reachable registry serves.
 * Written from the app's callers: a list of rows made of an optional header (shown when set), the
 * items and an optional footer (shown when set). Positions passed to the bind methods and to
 * getItem are adapter positions, header row included.
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends RecyclerView.Adapter<VH> {

    private static final int TYPE_HEADER = -2;
    private static final int TYPE_ITEM = -1;
    private static final int TYPE_FOOTER = -3;

    private H header;
    private List<T> items = new ArrayList<>();
    private F footer;

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int headerViewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int itemViewType);

    protected abstract VH onCreateFooterViewHolder(ViewGroup parent, int footerViewType);

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected abstract void onBindFooterViewHolder(VH holder, int position);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Header row, plus one row per item, plus footer row.
     */
    @Override
    public int getItemCount() {
        return headerRows() + items.size() + (footer != null ? 1 : 0);
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
        notifyDataSetChanged();
    }

    /**
     * The item shown at an adapter position (the header row counted).
     */
    public T getItem(int position) {
        return items.get(position - headerRows());
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public F getFooter() {
        return footer;
    }

    public void setFooter(F footer) {
        this.footer = footer;
        notifyDataSetChanged();
    }

    private int headerRows() {
        return header != null ? 1 : 0;
    }

    private boolean isHeaderPosition(int position) {
        return header != null && position == 0;
    }

    private boolean isFooterPosition(int position) {
        return footer != null && position == getItemCount() - 1;
    }
}
