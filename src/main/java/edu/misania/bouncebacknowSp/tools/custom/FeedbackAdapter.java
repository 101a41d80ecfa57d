/*
 * Shows feedback categories in a list with a header text, one rating bar per category and a footer
 * with a free-text comment box, all styled with the item's body font, size and colour. setItems
 * builds a Feedback per category, each rating bar writes its changes into the entry with the same
 * category id, and the footer's text watcher writes into a separate comments entry. getFeedback
 * then gathers these entries for submission. setItems must run before any binding or getFeedback
 * call, because both lists are created there.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Feedback;
import edu.misania.bouncebacknowSp.models.FeedbackCategory;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class FeedbackAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, String, FeedbackCategory, String> {

    /**
     * Source of the theme values, which are read once when the adapter is constructed.
     */
    private Item item;
    private Context context;
    private Typeface bodyTypeface;
    private int bodyFontSize;
    private int bodyColor;
    /**
     * One entry per category, created by setItems and looked up by category id when a row is bound
     * and when a rating changes.
     */
    private List<Feedback> feedback;
    /**
     * Holds the footer's comment text; getFeedback adds it to its result only once its text is
     * set.
     */
    private Feedback additionalComments;

    public FeedbackAdapter(Item item, Context context) {
        this.item = item;
        this.context = context;
        setTheme();
    }

    private void setTheme() {
        // The defaults of 18 sp, the default typeface and black hold unless the item overrides
        // them; a body colour string that Color.parseColor cannot read throws
        // IllegalArgumentException.
        bodyFontSize = 18;
        bodyTypeface = Typeface.DEFAULT;
        bodyColor = Color.BLACK;
        if (item.getBodyColor() != null) {
            bodyColor = Color.parseColor(item.getBodyColor());
        }
        if (item.getBodyFontSize() != null) {
            bodyFontSize = item.getBodyFontSize();
        }
        if (item.getBodyFontId() != null) {
            Font font = Font.fromId(item.getBodyFontId());
            if (font != null) {
                bodyTypeface = Typeface.createFromAsset(context.getAssets(), font.getFontPath());
            }
        }
    }

    /**
     * Builds one Feedback per category before super.setItems, so the rating listeners bound
     * afterwards always find a matching entry. Each entry starts at rating 0, timestamped at
     * creation. Every call replaces all earlier ratings and comments.
     */
    @Override
    public void setItems(List<FeedbackCategory> items) {
        feedback = new ArrayList<>();
        additionalComments = new Feedback();
        // An empty category list yields an empty feedback list, and getFeedback then returns at
        // most the comments entry.
        for (FeedbackCategory category : items) {
            Feedback feedbackItem = new Feedback();
            feedbackItem.setCategoryId(category.getCategoryId());
            feedbackItem.setRating(0);
            feedbackItem.setFeedbackDateUTC(DateUtils.getCurrentDateTimeUTC());
            feedbackItem.setFeedbackDateDTO(DateUtils.getCurrentDateTimeDTO());
            feedbackItem.setFeedbackDateCTZ(TimeZone.getDefault().getID());
            feedback.add(feedbackItem);
        }
        super.setItems(items);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerViewType) {
        View view = getLayoutInflater(parent).inflate(R.layout.tool_feedback_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        View view = getLayoutInflater(parent).inflate(R.layout.tool_feedback_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerViewType) {
        View view = getLayoutInflater(parent).inflate(R.layout.tool_feedback_footer, parent, false);
        return new FooterHolder(view);
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int headerPosition) {
        // Header and footer rows show the strings passed to setHeader and setFooter, styled like
        // the category rows.
        HeaderHolder header = (HeaderHolder) viewHolder;
        header.headerText.setTextSize(bodyFontSize);
        header.headerText.setTextColor(bodyColor);
        header.headerText.setTypeface(bodyTypeface);
        header.headerText.setText(getHeader());
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FeedbackCategory category = getItem(position);
        final ItemHolder itemHolder = (ItemHolder) viewHolder;
        itemHolder.feedbackCategoryText.setTextSize(bodyFontSize);
        itemHolder.feedbackCategoryText.setTextColor(bodyColor);
        itemHolder.feedbackCategoryText.setTypeface(bodyTypeface);
        itemHolder.feedbackCategoryText.setText(category.getName());

        // Holders are reused, so the bar shows this category's stored rating, set before the
        // listener of this category replaces the one bound to a previous category.
        itemHolder.feedbackRating.setOnRatingBarChangeListener(null);
        // With no break here, a duplicated category id leaves the bar showing the last matching
        // entry, while the listener below updates only the first.
        for (Feedback feedbackItem : feedback) {
            if (feedbackItem.getCategoryId() == category.getCategoryId()) {
                itemHolder.feedbackRating.setRating(feedbackItem.getRating());
            }
        }
        itemHolder.feedbackRating.setOnRatingBarChangeListener(
                new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The rating is read from the bar and cast to int, so a half star such as
                        // 3.5 is stored as 3; the timestamps and time zone are refreshed with each
                        // change.
                        for(Feedback feedbackItem : feedback) {
                            if (feedbackItem.getCategoryId() == category.getCategoryId()) {
                                feedbackItem.setRating((int) ratingBar.getRating());
                                feedbackItem.setFeedbackDateUTC(DateUtils.getCurrentDateTimeUTC());
                                feedbackItem.setFeedbackDateDTO(DateUtils.getCurrentDateTimeDTO());
                                feedbackItem.setFeedbackDateCTZ(TimeZone.getDefault().getID());
                                break;
                            }
                        }
                    }
                });
    }

    @Override
    protected void onBindFooterViewHolder(RecyclerView.ViewHolder viewHolder, int footerPosition) {
        final FooterHolder footerHolder = (FooterHolder) viewHolder;
        footerHolder.footerText.setTextSize(bodyFontSize);
        footerHolder.footerText.setTextColor(bodyColor);
        footerHolder.footerText.setTypeface(bodyTypeface);
        footerHolder.footerText.setText(getFooter());

        footerHolder.footerFeedbackText.setTextSize(bodyFontSize);
        footerHolder.footerFeedbackText.setTextColor(bodyColor);
        footerHolder.footerFeedbackText.setTypeface(bodyTypeface);
        // Every text change copies the whole field into additionalComments and restamps it, so the
        // stored text follows the field's latest content.
        footerHolder.footerFeedbackText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                additionalComments.setText(footerHolder.footerFeedbackText.getText().toString());
                additionalComments.setFeedbackDateUTC(DateUtils.getCurrentDateTimeUTC());
                additionalComments.setFeedbackDateDTO(DateUtils.getCurrentDateTimeDTO());
                additionalComments.setFeedbackDateCTZ(TimeZone.getDefault().getID());
            }
        });
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        // Rows are inflated with the parent's context, so they use that context's theme.
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * Returns a new list holding the same Feedback objects, so later rating changes still show
     * through it, and the comments entry once comments were typed.
     */
    public List<Feedback> getFeedback() {
        // Requires setItems to have run, since feedback and additionalComments are both created
        // there.
        List<Feedback> finalFeedback = new ArrayList<>();
        for (Feedback feedbackItem : this.feedback) {
            finalFeedback.add(feedbackItem);
        }
        if (additionalComments.getText() != null) {
            finalFeedback.add(additionalComments);
        }
        return finalFeedback;
    }

    /**
     * The holders only cache their row's views; the adapter sets text, style and listeners on
     * every bind.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView headerText;

        public HeaderHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);
        }
    }

    /**
     * A category row holds its name and the rating bar whose listener is replaced on every bind.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder{

        public TextView feedbackCategoryText;
        public RatingBar feedbackRating;

        public ItemHolder(View itemView) {
            super(itemView);
            feedbackCategoryText = itemView.findViewById(R.id.feedbackCategoryText);
            feedbackRating = itemView.findViewById(R.id.feedbackRating);
        }
    }

    /**
     * The footer row holds a label and the comment field whose text feeds additionalComments.
     */
    public static class FooterHolder extends RecyclerView.ViewHolder {

        public TextView footerText;
        public EditText footerFeedbackText;

        public FooterHolder(View itemView) {
            super(itemView);
            footerText = itemView.findViewById(R.id.footerText);
            footerFeedbackText = itemView.findViewById(R.id.footerFeedbackText);
        }
    }
}
