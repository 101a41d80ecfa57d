/*
 * Binds each card of a DialogCardDeck to a flippable DialogCardView in a RecyclerView. Per-card
 * colours, alphas, typefaces and text sizes are applied only when the card sets them. So a
 * recycled view keeps the previous card's value for any attribute left null. Bodies, texts and
 * images are set or cleared on every bind. Bodies use the deck-wide font, size and colour, and
 * images load through Picasso from the base URL in AppSettings. Each flip writes the shown side
 * back to the card model, so a rebound card shows the same side.
 */
package edu.misania.tachl.mobileCMS.tools.dialog_cards;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.DialogCard;
import edu.misania.tachl.mobileCMS.models.DialogCardDeck;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.ui.DialogCardView;
import edu.misania.tachl.mobileCMS.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DialogCardsAdapter extends RecyclerView.Adapter<DialogCardsAdapter.MyViewHolder> {
    private static final String TAG = DialogCardsAdapter.class.getName();

    private Context context;
    private DialogCardDeck cardDeck;
    private List<Target> targets;

    private AppSettings appSettings;

    /**
     * Holds the DialogCardView found in each inflated card layout, so onBindViewHolder skips the
     * lookup.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public DialogCardView cardView;

        public MyViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.dialogCardView);
        }
    }

    /**
     * context supplies the assets for typefaces and is passed to AppSettings when building image
     * URLs.
     */
    public DialogCardsAdapter(Context context, DialogCardDeck cardDeck, AppSettings appSettings) {
        this.context = context;
        this.cardDeck = cardDeck;
        this.appSettings = appSettings;
        this.targets = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.tool_dialog_card_set, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // position indexes straight into the deck's card list. getItemCount reports that same
        // list's size, so the two stay in step.
        final DialogCard card = cardDeck.getCards().get(position);

        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for text it cannot parse.
        if (card.getFrontBackgroundColor() != null) {
            holder.cardView.setFrontBackgroundColor(Color.parseColor(card.getFrontBackgroundColor()));
        }
        if (card.getFrontImageAlpha() != null) {
            holder.cardView.setFrontImageAlpha(card.getFrontImageAlpha());
        }
        if(card.getFrontBackgroundImageAlpha() != null) {
            holder.cardView.setFrontBackgroundImageAlpha(card.getFrontBackgroundImageAlpha());
        }

        if (card.getBackBackgroundColor() != null) {
            holder.cardView.setBackBackgroundColor(Color.parseColor(card.getBackBackgroundColor()));
        }
        if (card.getBackImageAlpha() != null) {
            holder.cardView.setBackImageAlpha(card.getBackImageAlpha());
        }
        if(card.getBackBackgroundImageAlpha() != null) {
            holder.cardView.setBackBackgroundImageAlpha(card.getBackBackgroundImageAlpha());
        }

        if (card.getFrontColor() != null) {
            holder.cardView.setFrontTextColor(Color.parseColor(card.getFrontColor()));
        }
        if (card.getBackColor() != null) {
            holder.cardView.setBackTextColor(Color.parseColor(card.getBackColor()));
        }

        // A font id that Font.fromId cannot map returns null and is skipped. Otherwise the
        // typeface is loaded from the font's asset path on each bind.
        if (card.getFrontFontId() != null) {
            Font font = Font.fromId(card.getFrontFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.cardView.setFrontTypeface(typeface);
            }
        }
        if (card.getBackFontId() != null) {
            Font font = Font.fromId(card.getBackFontId());
            if (font != null) {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
                holder.cardView.setBackTypeface(typeface);
            }
        }

        if (card.getFrontFontSize() != null) {
            holder.cardView.setFrontTextSize(card.getFrontFontSize());
        }
        if (card.getBackFontSize() != null) {
            holder.cardView.setBackTextSize(card.getBackFontSize());
        }


        if(card.getFrontBackgroundAlpha() != null) {
            holder.cardView.setFrontBackgroundAlpha(card.getFrontBackgroundAlpha());
        }
        if(card.getBackBackgroundAlpha() != null) {
            holder.cardView.setBackBackgroundAlpha(card.getBackBackgroundAlpha());
        }

        // Bodies are wrapped with the deck's font id, size and colour, not the card's own front or
        // back font settings. A null body is set explicitly, so a recycled view does not keep the
        // previous card's body.
        if(card.getFrontBody() != null) {
            String htmlBody = Utils.getStyledBody(
                    cardDeck.getBodyFontId(), cardDeck.getBodyFontSize(), cardDeck.getBodyColor(), card.getFrontBody());

            holder.cardView.setCardFrontBody(htmlBody);
        } else {
            holder.cardView.setCardFrontBody(null);
        }

        // Plain text is passed unstyled. Null is set explicitly for the same recycling reason as
        // the body.
        if(card.getFrontText() != null) {
            holder.cardView.setCardFrontText(card.getFrontText());
        } else {
            holder.cardView.setCardFrontText(null);
        }

        // The image name is appended directly to the base URL, so the base must end with any
        // separator needed. Clearing the drawable when there is no image stops a recycled view
        // from showing the previous card's picture.
        if(card.getFrontImage() != null) {
            Picasso.get()
                    .load(appSettings.getImageUrl(context) + card.getFrontImage())
                    .into(holder.cardView.getCardFrontImageView());
        } else {
            holder.cardView.getCardFrontImageView().setImageDrawable(null);
        }

        if(card.getFrontBackgroundPortraitImage() != null) {
            Picasso.get()
                    .load(appSettings.getImageUrl(context) + card.getFrontBackgroundPortraitImage())
                    .into(holder.cardView.getCardFrontBackgroundImageView());
        } else {
            holder.cardView.getCardFrontBackgroundImageView().setImageDrawable(null);
        }


        // Mirrors the front side, again styled with the deck-wide font settings.
        if(card.getBackBody() != null) {
            String htmlBody = Utils.getStyledBody(
                    cardDeck.getBodyFontId(), cardDeck.getBodyFontSize(), cardDeck.getBodyColor(), card.getBackBody());

            holder.cardView.setCardBackBody(htmlBody);
        } else {
            holder.cardView.setCardBackBody(null);
        }

        if(card.getBackText() != null) {
            holder.cardView.setCardBackText(card.getBackText());
        } else {
            holder.cardView.setCardBackText(null);
        }

        if(card.getBackImage() != null) {
            Picasso.get()
                    .load(appSettings.getImageUrl(context) + card.getBackImage())
                    .into(holder.cardView.getCardBackImageView());
        } else {
            holder.cardView.getCardBackImageView().setImageDrawable(null);
        }

        if(card.getBackBackgroundPortraitImage() != null) {
            Picasso.get()
                    .load(appSettings.getImageUrl(context) + card.getBackBackgroundPortraitImage())
                    .into(holder.cardView.getCardBackBackgroundImageView());
        } else {
            holder.cardView.getCardBackBackgroundImageView().setImageDrawable(null);
        }

        // Sets the starting side from the model before the listener is attached. The listener then
        // keeps card.isFrontFacing() matching what the user last saw.
        holder.cardView.setFrontFacing(card.isFrontFacing());

        holder.cardView.setOnCardFlipListener(new DialogCardView.OnCardFlipListener() {
            @Override
            public void onCardFlipped(boolean facingUp) {
                card.setFrontFacing(facingUp);
                Log.d(TAG, "Facing up: " + facingUp);
            }
        });
    }

    /**
     * When any card view leaves the window, cancels the Picasso request for every Target in the
     * targets list.
     */
    @Override
    public void onViewDetachedFromWindow(MyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        for(Target target : targets) {
            Picasso.get().cancelRequest(target);
        }
    }

    @Override
    public int getItemCount() {
        return cardDeck.getCards().size();
    }
}
