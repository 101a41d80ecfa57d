/*
 * Shows the fifth tutorial page from tool_tutorial_5. It looks up only tutorialLayout, where it
 * hosts a loading overlay, and setTheme changes nothing. The item arrives through newInstance's
 * arguments and is cast to CustomItem in init. A NavigateToItem ItemEvent raised for that item
 * hides the overlay and opens the received item.
 */
package edu.misania.bouncebacknowSp.tools.custom.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class TutorialFragment5 extends ItemFragment {
    /**
     * Holds the item from getItem; onGetItem needs it for the id match.
     */
    private CustomItem customItem;

    private RelativeLayout tutorialLayout;

    private ImageView infoButton;
    private ImageView balloonImage;

    private TextView header;
    private TextView subHeader;
    private TextView instruction;

    private Button startButton;


    /**
     * Required so the framework can recreate the fragment; the item comes back from the arguments.
     */
    public TutorialFragment5() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     * @param item The current item
     * @return A new instance of fragment TutorialFragment5
     */
    public static TutorialFragment5 newInstance(Item item) {
        TutorialFragment5 fragment = new TutorialFragment5();
        Bundle args = new Bundle();
        // putSerializable requires Item to be Serializable.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_5, container, false);
    }

    /**
     * getView() is non-null here because onCreateView has already returned the layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
        setTheme();
    }

    private void init() {
        // Throws ClassCastException if the item is not a CustomItem.
        customItem = (CustomItem)getItem();

        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {

    }

    @Subscribe
    public void onGetItem(ItemEvent itemEvent) {
        // Events for other items or other actions are ignored.
        if (itemEvent.getCallingItem().getItemId() == customItem.getItemId() && itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = itemEvent.getItem();

            showLoadingOverlay(false);

            // A null item leaves the user on this page with the overlay hidden.
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only if a child back-stack entry was popped.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
