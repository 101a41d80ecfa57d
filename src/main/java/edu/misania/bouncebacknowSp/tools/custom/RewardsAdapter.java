/*
 * Binds a list of gift cards to rows, each showing the card's assessment name and a redeem button.
 * Rows are styled from the CMS item's body color, size and font. A row's button forwards its card
 * to the OnGiftCardClickListener set on the adapter, so the hosting screen decides what redeeming
 * does.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.GiftCard;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder>{

    private Context context;
    private AppSettings appSettings;
    private Item item;
    private List<GiftCard> giftCards;


    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the row; the root of tool_reward_item must be a RelativeLayout, or the cast in
         * the constructor throws.
         */
        public RelativeLayout item;
        public TextView name;
        public Button redeemButton;

        public ViewHolder(View itemView) {
            super(itemView);

            item = (RelativeLayout) itemView;
            name = itemView.findViewById(R.id.rewardName);
            redeemButton = itemView.findViewById(R.id.redeemRewardBtn);
        }
    }

    /**
     * Optional. It is read only when a button is clicked, so a listener set after binding still
     * receives clicks, and with none set clicks do nothing.
     */
    private OnGiftCardClickListener onGiftCardClickListener;
    public interface OnGiftCardClickListener {
        void onGiftCardClicked(GiftCard giftCard);
    }

    /**
     * The list is kept by reference, so rows and the count reflect whatever it holds when they are
     * bound and counted.
     */
    public RewardsAdapter(Context context, AppSettings appSettings, Item item, List<GiftCard> giftCards) {
        this.context = context;
        this.appSettings = appSettings;
        this.item = item;
        this.giftCards = giftCards;
    }

    @Override
    public RewardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tool_reward_item, parent, false);

        return new RewardsAdapter.ViewHolder(view);
    }

    public void setOnGiftCardClickListener(OnGiftCardClickListener onGiftCardClickListener) {
        this.onGiftCardClickListener = onGiftCardClickListener;
    }

    @Override
    public void onBindViewHolder(RewardsAdapter.ViewHolder holder, int position) {
        // giftCard is final so the click handler captures the card for this position at bind time.
        final GiftCard giftCard = giftCards.get(position);
        holder.name.setText(giftCard.getAssessmentName());
        if(item.getBodyColor() != null) {
            holder.name.setTextColor(Color.parseColor(item.getBodyColor()));
        }
        if(item.getBodyFontSize() != null) {
            holder.name.setTextSize(item.getBodyFontSize());
        }
        // The button size is fixed at 16 regardless of the item's body font size; only its
        // typeface follows the item.
        holder.redeemButton.setTextSize(16f);
        if(item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if(font != null) {
                // The typeface is loaded from assets again on every bind, once per row shown.
                Typeface bodyFont = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.name.setTypeface(bodyFont);
                holder.redeemButton.setTypeface(bodyFont);
            }
        }
        holder.redeemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onGiftCardClickListener != null) {
                    onGiftCardClickListener.onGiftCardClicked(giftCard);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the list's current size; an empty list shows no rows.
        return giftCards.size();
    }

}
