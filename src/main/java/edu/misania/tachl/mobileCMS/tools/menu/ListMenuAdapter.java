/*
 * Feeds a HeaderRecyclerViewAdapter. The header slot holds a Menu and is rendered as HTML in a
 * WebView. Each item slot holds a MenuItem and is rendered in a TextView. No footer is used. Row
 * styling comes from the menu passed to the constructor, but the header HTML comes from
 * getHeader(), so callers also have to call setHeader; ListMenuFragment passes the same menu to
 * both. Both listeners are read when an event happens, so they may be set at any point before a
 * tap.
 */
package edu.misania.tachl.mobileCMS.tools.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Menu;
import edu.misania.tachl.mobileCMS.models.MenuItem;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.LinkClickListener;
import edu.misania.tachl.mobileCMS.utils.Utils;

/**
 * A list menu: the menu's HTML body as the header row, then one row per menu item in the menu's
 * title style. Links in the body go through the LinkClickListener; a row tap goes to the
 * MenuItemClickListener with the item's index in the item list.
 */
public class ListMenuAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Menu, MenuItem, Void> {

    /**
     * Told when a menu row is tapped.
     */
    public interface MenuItemClickListener {
        /**
         * @param position the index of the tapped item in the menu's items (the header not counted)
         * @param view the tapped row
         */
        void onItemClick(int position, View view);
    }

    /**
     * Styling source for every item row (title colour, size, font, background). It is separate
     * from the menu given to setHeader.
     */
    private Menu menu;
    private Context context;
    private AppSettings appSettings;
    private MenuItemClickListener onMenuItemClickListener;
    private LinkClickListener linkClickListener;

    public ListMenuAdapter(Menu menu, Context context, AppSettings appSettings) {
        this.menu = menu;
        this.context = context;
        this.appSettings = appSettings;
    }

    public void setOnMenuItemClickListener(MenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setLinkClickListener(LinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        WebView body;

        HeaderViewHolder(View view) {
            super(view);
            body = view.findViewById(R.id.menuBody);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ItemViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.menuItemText);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        HeaderViewHolder holder = new HeaderViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.tool_list_menu_header, parent, false));
        // Transparent, so the header layout's own background shows behind the HTML.
        holder.body.setBackgroundColor(Color.TRANSPARENT);
        holder.body.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, returning false lets the WebView load the link itself.
                if (linkClickListener == null) {
                    return false;
                }
                // Every link is reported first. The WebView's load is cancelled by returning true
                // only when the listener claims the link through shouldOverrideLinkClick.
                linkClickListener.onLinkClicked(url);
                if (linkClickListener.shouldOverrideLinkClick(url)) {
                    linkClickListener.onOverridingLinkClick(url);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.tool_list_menu_item, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickListener != null) {
                    // getAdapterPosition counts the header row. With a header set, the first item
                    // sits at adapter position 1 and is reported as 0, so the listener can index
                    // the menu's item list directly.
                    int headerRows = getHeader() != null ? 1 : 0;
                    onMenuItemClickListener.onItemClick(holder.getAdapterPosition() - headerRows, v);
                }
            }
        });
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        // No footer is ever set, so no footer holder is built.
        return null;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        Menu header = getHeader();
        // The HTML is built from the header menu's body and its body font id, size and colour. It
        // is loaded with the asset folder as base URL, so relative references inside the HTML
        // resolve to the app's bundled assets.
        String html = Utils.getStyledBody(header.getBodyFontId(), header.getBodyFontSize(),
                header.getBodyColor(), header.getBody());
        ((HeaderViewHolder) holder).body.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = ((ItemViewHolder) holder).text;
        text.setText(getItem(position).getItemText());

        // Each title style is applied only when the menu sets it; anything unset keeps the row
        // layout's default. Color.parseColor throws IllegalArgumentException on a string it cannot
        // read.
        if (menu.getTitleColor() != null) {
            text.setTextColor(Color.parseColor(menu.getTitleColor()));
        }
        if (menu.getTitleFontSize() != null) {
            text.setTextSize(menu.getTitleFontSize());
        }
        if (menu.getTitleFontId() != null) {
            // Font.fromId may give null. The row then keeps its current typeface. Otherwise a
            // Typeface is created from the font's asset path on every bind.
            Font font = Font.fromId(menu.getTitleFontId());
            if (font != null) {
                text.setTypeface(Typeface.createFromAsset(context.getAssets(), font.getFontPath()));
            }
        }
        if (menu.getBackgroundColor() != null) {
            holder.itemView.setBackgroundColor(Color.parseColor(menu.getBackgroundColor()));
        }
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
