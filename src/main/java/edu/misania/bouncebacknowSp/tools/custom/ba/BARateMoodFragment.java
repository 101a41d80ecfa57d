/*
 * Shows five mood images, and tapping one marks it as chosen by swapping its cropped drawable for
 * the full one and storing a rating from 1 to 5. Save turns the stored rating into a MoodRating
 * stamped with the current time and hands it to CustomService along with this item. The fragment
 * does not finish on save. It finishes only when a MoodRatingSubmissionEvent arrives for the same
 * item ID. onActivityCreated must run before any click, because it binds the views, listeners and
 * service, and setTheme depends on customItem already being set there.
 */
package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.MoodRatingSubmissionEvent;
import edu.misania.bouncebacknowSp.models.MoodRating;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.DateUtils;

import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;

/**
 * Rate mood custom tool.
 */
public class BARateMoodFragment extends ItemFragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated. It supplies theme values and the item ID that incoming submission
     * events are matched against.
     */
    private Item customItem;

    private CustomService customService;

    private TextView instructionText;
    private TextView questionText;

    private ImageView moodImage1;
    private ImageView moodImage2;
    private ImageView moodImage3;
    private ImageView moodImage4;
    private ImageView moodImage5;

    private Button saveButton;

    /**
     * Null until the first image tap, then 1 to 5. Null makes save a no-op, and the value also
     * tells onClick which image to restore.
     */
    private Integer rating;


    public BARateMoodFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment BARateMoodFragment.
     */
    public static BARateMoodFragment newInstance(Item item) {
        BARateMoodFragment fragment = new BARateMoodFragment();

        // The item travels in the arguments bundle, so the Android framework keeps it when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_ba_mood_rating, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException if the hosted item is not a CustomItem.
        this.customItem = (CustomItem) getItem();
        this.customService = new CustomService(getContext(), getAppSettings());

        // get references to the UI elements
        questionText = getView().findViewById(R.id.questionText);
        instructionText = getView().findViewById(R.id.instructionText);
        moodImage1 = getView().findViewById(R.id.moodImage1);
        moodImage2 = getView().findViewById(R.id.moodImage2);
        moodImage3 = getView().findViewById(R.id.moodImage3);
        moodImage4 = getView().findViewById(R.id.moodImage4);
        moodImage5 = getView().findViewById(R.id.moodImage5);
        // All five images share this fragment's onClick, which tells them apart by view ID.
        moodImage1.setOnClickListener(this);
        moodImage2.setOnClickListener(this);
        moodImage3.setOnClickListener(this);
        moodImage4.setOnClickListener(this);
        moodImage5.setOnClickListener(this);
        saveButton = getView().findViewById(R.id.saveBtn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // Saving with nothing selected does nothing and gives no feedback.
                if (rating != null) {
                    MoodRating moodRating = new MoodRating();
                    moodRating.setRating(rating);
                    // The same moment is recorded in two forms from DateUtils, together with the
                    // device's default time zone ID.
                    moodRating.setRatingDateUTC(DateUtils.getCurrentDateTimeUTC());
                    moodRating.setRatingDateDTO(DateUtils.getCurrentDateTimeDTO());
                    moodRating.setRatingDateCTZ(TimeZone.getDefault().getID());
                    customService.postMoodRating(moodRating, customItem);
                }
            }
        });

        // set the theme colors, fonts, and text sizes
        setTheme();
    }

    /**
     * EventBus calls this for every submission event. The ID check ignores events for other items,
     * so only the matching fragment completes.
     */
    @Subscribe
    public void onMoodRatingSubmission(MoodRatingSubmissionEvent event) {
        // check the item ID of the calling item
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            // complete this fragment
            complete();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // reset the previously selected mood image
        if (rating != null) {
            // The old choice is put back to its cropped drawable first, so only one image looks
            // selected. For example, with rating 2, tapping image 4 restores image 2, sets rating
            // to 4 and shows mood4. Tapping the same image twice restores it and then selects it
            // again.
            switch (rating) {
                case 1:
                    moodImage1.setImageResource(R.drawable.mood1_cropped);
                    break;
                case 2:
                    moodImage2.setImageResource(R.drawable.mood2_cropped);
                    break;
                case 3:
                    moodImage3.setImageResource(R.drawable.mood3_cropped);
                    break;
                case 4:
                    moodImage4.setImageResource(R.drawable.mood4_cropped);
                    break;
                case 5:
                    moodImage5.setImageResource(R.drawable.mood5_cropped);
                    break;
            }
        }

        switch (id) {
            case R.id.moodImage1:
                rating = 1;
                moodImage1.setImageResource(R.drawable.mood1);
                break;
            case R.id.moodImage2:
                rating = 2;
                moodImage2.setImageResource(R.drawable.mood2);
                break;
            case R.id.moodImage3:
                rating = 3;
                moodImage3.setImageResource(R.drawable.mood3);
                break;
            case R.id.moodImage4:
                rating = 4;
                moodImage4.setImageResource(R.drawable.mood4);
                break;
            case R.id.moodImage5:
                rating = 5;
                moodImage5.setImageResource(R.drawable.mood5);
                break;
        }
    }

    /**
     * Sets the theme colors, fonts, and text sizes.
     */
    private void setTheme() {
        // set a rounded border for the save button
        GradientDrawable back = (GradientDrawable) ContextCompat.getDrawable(getContext(), R.drawable.rounded_button);
        // The 3 in setStroke is a width in pixels.
        back.setColor(Color.parseColor("#eceff1"));
        back.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        saveButton.setBackground(back);
        saveButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // check for a body color
        if (customItem.getBodyColor() != null)  {
            // Color.parseColor throws IllegalArgumentException when the item's color string cannot
            // be parsed.
            int bodyColor = Color.parseColor(customItem.getBodyColor());
            questionText.setTextColor(bodyColor);
            instructionText.setTextColor(bodyColor);
        }

        // check for a body font
        if (customItem.getBodyFontId() != null) {
            // An unknown font ID gives null here, which leaves the default typeface.
            Font bodyFont = Font.fromId(customItem.getBodyFontId());

            // make sure the font is not null
            if (bodyFont != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), bodyFont.getFontPath());
                questionText.setTypeface(typeface);
                instructionText.setTypeface(typeface);
            }
        }

        // check for a body font size
        if (customItem.getBodyFontSize() != null)  {
            // intValue drops the fraction, so 14.7 becomes 14 sp.
            questionText.setTextSize(customItem.getBodyFontSize().intValue());
            instructionText.setTextSize(customItem.getBodyFontSize().intValue());
        }
    }


    @Override
    public boolean onBackPressed() {
        // Back is handled by popping this fragment's child back stack. The method returns false
        // when there is nothing to pop, which leaves the back press to the caller.
        return getChildFragmentManager().popBackStackImmediate();
    }

}
