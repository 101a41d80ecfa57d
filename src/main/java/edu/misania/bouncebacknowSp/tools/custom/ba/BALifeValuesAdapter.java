/*
 * Backs a RecyclerView list with one header row and one checkbox row per LifeValue, and tracks
 * which values the user has ticked as a list of life value ids. The header and each row take their
 * text color, font and size from the Item when those are set. The header image passes taps to a
 * listener set through setInfoButtonClickListener. Tapping a row toggles its id in the shared
 * selection list and rebinds that row, setSelectedValues replaces the selection from outside, and
 * getSelectedLifeValues maps the ids back to LifeValue objects.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.LifeValue;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BALifeValuesAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, Item, LifeValue, Void> {


    /**
     * Supplies the optional body color, font id and font size, and each is applied only when it is
     * non-null.
     */
    private Item item;
    private AppSettings appSettings;
    private Context context;

    /**
     * Selection is kept by life value id, not by position, so it stays tied to a value wherever
     * that value sits. The click listener and both bind paths read and write this one list.
     */
    private List<Integer> selectedValueIds;

    private String headerText;

    /**
     * Read at click time rather than at bind time, so a listener set after the header was bound
     * still receives taps.
     */
    private View.OnClickListener infoButtonClickListener;

    public BALifeValuesAdapter(Item item, Context context, AppSettings appSettings) {
        this.item = item;
        this.context = context;
        this.appSettings = appSettings;
        this.selectedValueIds = new ArrayList<>();
    }

    public void setInfoButtonClickListener(View.OnClickListener listener) {
        this.infoButtonClickListener = listener;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View header = getLayoutInflater(parent).inflate(R.layout.tool_ba_header, parent, false);
        return new HeaderHolder(header);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View option = getLayoutInflater(parent).inflate(R.layout.tool_multiple_choice_ms_option, parent, false);
        return new  ValueHolder(option);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder headerHolder = (HeaderHolder) holder;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // body color must be in a form it accepts.
        if(item.getBodyColor() != null) {
            headerHolder.headerText.setTextColor(Color.parseColor(this.item.getBodyColor()));
        }
        if(item.getBodyFontId() != null) {
            Font font = Font.fromId(this.item.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                headerHolder.headerText.setTypeface(typeface);
            }
        }
        if(item.getBodyFontSize() != null){
            headerHolder.headerText.setTextSize(item.getBodyFontSize());
        }
        // Tints whatever drawable the header image currently holds with the primary color.
        Drawable icon = headerHolder.headerImage.getDrawable();
        int color = ContextCompat.getColor(this.context, R.color.colorPrimary);
        Utils.tintIcon(icon, color);
        if(headerText != null) {
            headerHolder.headerText.setText(headerText);
        }
        headerHolder.headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(infoButtonClickListener != null) {
                    infoButtonClickListener.onClick(view);
                }
            }
        });
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is stored as the tag of both the row layout and the checkbox, so
        // the shared click listener can tell which value was tapped.
        final LifeValue lifeValue = getItem(position);
        ((ValueHolder)holder).optionLayout.setTag(position);
        ((ValueHolder)holder).optionChoice.setTag(position);
        ((ValueHolder) holder).optionChoice.setText(lifeValue.getName());
        // Checked state is set both ways because row views are reused. Without this, a recycled
        // checkbox would keep the state of the value it showed before.
        if(this.selectedValueIds.contains(lifeValue.getLifeValueId())) {
            ((ValueHolder) holder).optionChoice.setChecked(true);
        }
        else {
            ((ValueHolder) holder).optionChoice.setChecked(false);
        }
        if(this.item.getBodyColor() != null) {
            ((ValueHolder) holder).optionChoice.setTextColor(Color.parseColor(this.item.getBodyColor()));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ((ValueHolder) holder).optionChoice.setButtonTintList(ColorStateList.valueOf(Color.parseColor(this.item.getBodyColor())));
            }
        }
        if(this.item.getBodyFontId() != null) {
            Font font = Font.fromId(this.item.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                ((ValueHolder) holder).optionChoice.setTypeface(typeface);
            }
        }

        if(this.item.getBodyFontSize() != null) {
            ((ValueHolder) holder).optionChoice.setTextSize(this.item.getBodyFontSize());
        }

        // Runs after the body color tint, so on Lollipop and later a checked box shows the primary
        // color and an unchecked box keeps the body color.
        if(((ValueHolder) holder).optionChoice.isChecked()){
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                ((ValueHolder) holder).optionChoice.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.colorPrimary)));
            }
        }

        View.OnClickListener selectionListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is read from whichever of the two views was clicked, and both carry the
                // same position.
                Integer position = (Integer)view.getTag();
                Integer lifeValueId = getItem(position).getLifeValueId();
                if(selectedValueIds.contains(lifeValueId)){
                    // lifeValueId is an Integer, so this calls List.remove(Object) and removes the
                    // id by value instead of treating it as an index.
                    selectedValueIds.remove(lifeValueId);
                }
                else {
                    selectedValueIds.add(lifeValueId);
                }
                // Rebinds only the tapped row so that its checked state and tint match the new
                // selection.
                notifyItemChanged(position);
            }
        };
        ((ValueHolder)holder).optionLayout.setOnClickListener(selectionListener);
        ((ValueHolder)holder).optionChoice.setOnClickListener(selectionListener);
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public ImageView headerImage;
        public HeaderHolder(View itemView) {
            super(itemView);
            this.headerText = itemView.findViewById(R.id.headerText);
            this.headerImage = itemView.findViewById(R.id.headerImg);
        }
    }

    public static class ValueHolder extends RecyclerView.ViewHolder {
        public AppCompatCheckBox optionChoice;
        public LinearLayout optionLayout;

        public ValueHolder(View itemView) {
            super(itemView);
            this.optionChoice = itemView.findViewById(R.id.multipleChoiceOption);
            this.optionLayout = itemView.findViewById(R.id.optionLayout);
        }
    }

    /**
     * Returns the adapter's own list, so a caller that changes it alters the selection without any
     * row being refreshed.
     */
    public List<Integer> getSelectedValueIds() {
        return selectedValueIds;
    }

    public List<LifeValue> getSelectedLifeValues() {
        List<LifeValue> selectedLifeValues = new ArrayList<>();
        // Starts at position 1 and treats position 0 as the header row. The result keeps list
        // order, not the order in which values were selected.
        for(int i = 1; i < getItemCount(); i++) {
            if(selectedValueIds.contains(getItem(i).getLifeValueId())){
                selectedLifeValues.add(getItem(i));
            }
        }
        return selectedLifeValues;
    }

    /**
     * selectedValues must not be null. Rows that were or are now selected get notified.
     */
    public void setSelectedValues(List<LifeValue> selectedValues) {
        // The old ids are copied before the clear so that rows losing their selection can still be
        // found and refreshed. For example, going from ids {3, 5} to {5, 7} notifies only the rows
        // holding 3, 5 and 7.
        List<Integer> previousIds = new ArrayList<>(this.selectedValueIds);
        this.selectedValueIds.clear();
        for(LifeValue val : selectedValues) {
            this.selectedValueIds.add(val.getLifeValueId());
        }
        for(int i = 1; i < this.getItemCount(); i++) {
            if(this.selectedValueIds.contains(getItem(i).getLifeValueId()) || previousIds.contains(getItem(i).getLifeValueId())){
                notifyItemChanged(i);
            }
        }

    }

}
