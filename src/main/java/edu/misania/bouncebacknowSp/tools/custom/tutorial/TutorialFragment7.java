/*
 * Shows the seventh tutorial page from tool_tutorial_7 and styles its start button, texts and two
 * info icons. init takes the CustomItem and looks up the views, and setTheme must run after it.
 * setTheme gives the start button a rounded background with a fixed fill colour, outlined and
 * lettered in the app's primary colour. It applies the item's body font to the button and texts
 * and its size to the texts when present, and it tints both info icons blue. A matching
 * NavigateToItem ItemEvent hides the loading overlay and opens the received item.
 */
package edu.misania.bouncebacknowSp.tools.custom.tutorial;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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

public class TutorialFragment7 extends ItemFragment {
    /**
     * Set in init; setTheme reads its font settings and onGetItem its id.
     */
    private CustomItem customItem;

    private RelativeLayout tutorialLayout;

    private ImageView infoButton;
    private ImageView infoButton2;
    private ImageView balloonImage;

    private TextView header;
    private TextView subHeader;
    private TextView instruction;

    private Button startButton;


    /**
     * The framework recreates the fragment through this constructor, so the item travels in
     * newInstance's arguments.
     */
    public TutorialFragment7() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     * @param item The current item
     * @return A new instance of fragment TutorialFragment7
     */
    public static TutorialFragment7 newInstance(Item item) {
        TutorialFragment7 fragment = new TutorialFragment7();
        Bundle args = new Bundle();
        // Item must be Serializable to go into the Bundle.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_7, container, false);
    }

    /**
     * getView() is ready here, and init fills every field setTheme uses.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setTheme();
    }

    private void init() {
        // Throws ClassCastException unless the item is a CustomItem.
        customItem = (CustomItem)getItem();

        startButton = getView().findViewById(R.id.startBtn);

        balloonImage = getView().findViewById(R.id.balloonImg);

        header = getView().findViewById(R.id.header);
        subHeader = getView().findViewById(R.id.subHeader);
        instruction = getView().findViewById(R.id.instruction);

        infoButton = getView().findViewById(R.id.infoBtn);
        infoButton2 = getView().findViewById(R.id.infoBtn2);

        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {
        startButton.setBackgroundResource(R.drawable.rounded_button);

        // The cast works only if rounded_button inflates to a GradientDrawable, as a shape
        // drawable does; otherwise it throws ClassCastException.
        GradientDrawable drawable = (GradientDrawable) startButton.getBackground();
        drawable.setColor(Color.parseColor("#eceff1"));
        // The stroke width of 3 is in pixels, not dp.
        drawable.setStroke(3, ContextCompat.getColor(getContext(), R.color.colorPrimary));

        startButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());

            // An unknown font id gives null, and then the views keep their layout typefaces.
            if (font != null) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());

                // Unlike the titles on the third page, all four views here get the plain style of
                // the typeface.
                startButton.setTypeface(tf);
                
                header.setTypeface(tf);
                subHeader.setTypeface(tf);
                instruction.setTypeface(tf);
            }
        }

        // The size goes to the three texts only; the start button keeps its own text size.
        if (customItem.getBodyFontSize() != null) {
            header.setTextSize(customItem.getBodyFontSize());
            subHeader.setTextSize(customItem.getBodyFontSize());
            instruction.setTextSize(customItem.getBodyFontSize());
        }

        customItem.getBodyColor();

        // getDrawable returns null when the ImageView has no image, so infoBtn and infoBtn2 must
        // have one set in the layout.
        Utils.tintIcon(infoButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue));
        Utils.tintIcon(infoButton2.getDrawable(), ContextCompat.getColor(getContext(), R.color.blue));
    }

    @Subscribe
    public void onGetItem(ItemEvent itemEvent) {
        // Only events raised for this item with NavigateToItem are handled.
        if (itemEvent.getCallingItem().getItemId() == customItem.getItemId() && itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = itemEvent.getItem();

            showLoadingOverlay(false);

            // A null item hides the overlay without navigating.
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child back-stack entry was popped.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
