/*
 * Shows a static tutorial page inflated from tool_tutorial_3 and restyles its nine text views from
 * the CustomItem it was created with. newInstance puts the item into the argument Bundle. After
 * the activity is created, init takes the item from getItem, looks up the views and attaches a
 * loading overlay, and setTheme then applies the item's body font size and typeface. init must run
 * before setTheme, because setTheme dereferences the fields init fills. When an ItemEvent for this
 * item arrives with NavigateToItem, the overlay is hidden and the returned item, if any, is
 * opened.
 */
package edu.misania.bouncebacknowSp.tools.custom.tutorial;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class TutorialFragment3 extends ItemFragment {
    /**
     * Assigned in init. onGetItem compares its item id, so it must be set before any ItemEvent is
     * handled.
     */
    private CustomItem customItem;

    private LinearLayout taskListLayout;

    private RelativeLayout tutorialLayout;

    private TextView instruction;
    private TextView activateTitle;
    private TextView activateText;
    private TextView writeTitle;
    private TextView writeText;
    private TextView sleepTitle;
    private TextView sleepText;
    private TextView checkUpsTitle;
    private TextView checkUpsText;


    /**
     * The framework recreates fragments through this no-argument constructor, so per-instance data
     * has to travel through the arguments set in newInstance.
     */
    public TutorialFragment3() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     * @param item The current item
     * @return A new instance of fragment TutorialFragment3
     */
    public static TutorialFragment3 newInstance(Item item) {
        TutorialFragment3 fragment = new TutorialFragment3();
        Bundle args = new Bundle();
        // Stored under the key "item"; Item must be Serializable for putSerializable to accept it.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_3, container, false);
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so getView() is available for the
     * lookups in init.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setTheme();
    }

    private void init() {
        // The cast throws ClassCastException if the fragment was created with an Item that is not
        // a CustomItem.
        customItem = (CustomItem)getItem();

        taskListLayout = getView().findViewById(R.id.taskListLayout);

        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        // The overlay is hosted on tutorialLayout; onGetItem hides it again with
        // showLoadingOverlay(false).
        addLoadingOverlay(tutorialLayout);

        instruction = getView().findViewById(R.id.instruction);
        activateTitle = getView().findViewById(R.id.activateTitle);
        activateText = getView().findViewById(R.id.activateText);
        writeTitle = getView().findViewById(R.id.writeTitle);
        writeText = getView().findViewById(R.id.writeText);
        sleepTitle = getView().findViewById(R.id.sleepTitle);
        sleepText = getView().findViewById(R.id.sleepText);
        checkUpsTitle = getView().findViewById(R.id.checkUpsTitle);
        checkUpsText = getView().findViewById(R.id.checkUpsText);
    }

    /**
     * Each setting is applied only when the item supplies it; a null size or font id leaves the
     * values from the layout file in place.
     */
    private void setTheme() {
        if (customItem.getBodyColor() != null) {
            Color.parseColor(customItem.getBodyColor());
        }

        // setTextSize with a single float uses scaled pixels, and titles and body texts get the
        // same size: a body font size of 16 makes all nine views 16sp.
        if (customItem.getBodyFontSize() != null) {
            instruction.setTextSize(customItem.getBodyFontSize());
            activateTitle.setTextSize(customItem.getBodyFontSize());
            writeTitle.setTextSize(customItem.getBodyFontSize());
            sleepTitle.setTextSize(customItem.getBodyFontSize());
            checkUpsTitle.setTextSize(customItem.getBodyFontSize());

            activateText.setTextSize(customItem.getBodyFontSize());
            writeText.setTextSize(customItem.getBodyFontSize());
            sleepText.setTextSize(customItem.getBodyFontSize());
            checkUpsText.setTextSize(customItem.getBodyFontSize());
        }

        if (customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());

            // Font.fromId may yield null for an id it does not know, and then all typefaces stay
            // unchanged.
            if (font != null) {
                // The four titles take the bold style of the loaded typeface and the remaining
                // views the plain one.
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());

                instruction.setTypeface(tf);
                activateTitle.setTypeface(tf, Typeface.BOLD);
                activateText.setTypeface(tf);
                writeTitle.setTypeface(tf, Typeface.BOLD);
                writeText.setTypeface(tf);
                sleepTitle.setTypeface(tf, Typeface.BOLD);
                sleepText.setTypeface(tf);
                checkUpsTitle.setTypeface(tf, Typeface.BOLD);
                checkUpsText.setTypeface(tf);
            }
        }
    }

    /**
     * EventBus delivers every posted ItemEvent here. The id check drops events requested on behalf
     * of other items, and only the NavigateToItem action is acted on.
     */
    @Subscribe
    public void onGetItem(ItemEvent itemEvent) {
        if (itemEvent.getCallingItem().getItemId() == customItem.getItemId() && itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = itemEvent.getItem();

            showLoadingOverlay(false);

            // A null item still clears the overlay but opens nothing.
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when an entry was popped from this fragment's child back stack,
        // telling the caller whether the back press was consumed.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
