/*
 * Shows the second tutorial page, inflating tool_tutorial_2 and styling its start button, texts
 * and info icon from the CMS item in its arguments. onActivityCreated first runs init, which casts
 * the item to CustomItem, looks up the views and adds a loading overlay. It then runs setTheme,
 * which reads those view fields, so the order matters. An EventBus handler hides the overlay and
 * navigates when a NavigateToItem event for this item's id arrives.
 */
package edu.misania.bouncebacknowSp.tools.custom.tutorial;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class TutorialFragment2 extends ItemFragment {

    private ImageView balloonImage;
    private TextView header;
    private TextView subHeader;
    private TextView instruction;
    private Button startButton;
    private ImageView infoButton;
    private CustomItem customItem;
    private RelativeLayout tutorialLayout;
    private MediaPlayer mediaPlayer;

    public static TutorialFragment2 newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);

        TutorialFragment2 fragment = new TutorialFragment2();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_2, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();

        setTheme();
    }

    private void init() {
        // A non-CustomItem here throws ClassCastException; setTheme and onGetItem both depend on
        // this field.
        customItem = (CustomItem)getItem();

        startButton = getView().findViewById(R.id.startBtn);
        balloonImage = getView().findViewById(R.id.balloonImg);
        header = getView().findViewById(R.id.header);
        subHeader = getView().findViewById(R.id.subHeader);
        instruction = getView().findViewById(R.id.instruction);
        infoButton = getView().findViewById(R.id.infoBtn);

        // The overlay goes on the page root, and onGetItem removes it.
        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {
        // The background is set first so that the cast below sees the rounded_button drawable; if
        // that resource is not a shape drawable, the GradientDrawable cast throws
        // ClassCastException.
        startButton.setBackgroundResource(R.drawable.rounded_button);
        GradientDrawable shape =  (GradientDrawable) startButton.getBackground();
        shape.setColor(Color.parseColor("#eceff1"));
        // A stroke 3 pixels wide in the primary color, the same color given to the button text
        // next.
        shape.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));
        startButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        // Fonts are applied only when a body font id is present and Font.fromId resolves it;
        // otherwise the layout's typefaces stay.
        if(customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                startButton.setTypeface(typeface);
                header.setTypeface(typeface);
                subHeader.setTypeface(typeface);
                instruction.setTypeface(typeface);
            }
        }

        // setTextSize reads the number as scaled pixels, and intValue truncates, so a size of 16.7
        // becomes 16 sp.
        if(customItem.getBodyFontSize() != null) {
            header.setTextSize(customItem.getBodyFontSize().intValue());
            subHeader.setTextSize(customItem.getBodyFontSize().intValue());
            instruction.setTextSize(customItem.getBodyFontSize().intValue());
        }

        customItem.getBodyColor();

        // Tints the info icon's drawable with the blue color resource.
        Utils.tintIcon(infoButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue));


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child back-stack entry was popped.
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // check if this is the event for this fragment call
        if (event.getCallingItem().getItemId() == customItem.getItemId()
                && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            // Handled only for NavigateToItem events whose calling item id equals this page's item
            // id.
            Item item = event.getItem();

            // Hidden even when the event carries no item, so a null result just clears the
            // overlay.
            showLoadingOverlay(false);

            if (item != null) {
                navigateToItem(item);
            }
            return;
        }
    }
}
