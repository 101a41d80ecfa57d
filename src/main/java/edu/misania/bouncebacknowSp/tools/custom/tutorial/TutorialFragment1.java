/*
 * Shows the first tutorial page from the tool_tutorial_1 layout for a CMS item passed in its
 * arguments. After the activity is created, it reads the item as a CustomItem and adds a loading
 * overlay to the page's root layout. The EventBus handler then hides that overlay and navigates
 * onward when a NavigateToItem event for the same item id arrives.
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

public class TutorialFragment1 extends ItemFragment {

    private ImageView balloonImage;
    private TextView header;
    private TextView subHeader;
    private TextView instruction;
    private Button startButton;
    private ImageView infoButton;
    private CustomItem customItem;
    private RelativeLayout tutorialLayout;

    public static TutorialFragment1 newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);

        TutorialFragment1 fragment = new TutorialFragment1();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_1, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();

        setTheme();
    }

    private void init() {
        // Throws ClassCastException if the fragment's item is not a CustomItem; onGetItem uses
        // this field for its id check.
        customItem = (CustomItem)getItem();

        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {

    }

    @Override
    public boolean onBackPressed() {
        // True only if a child back-stack entry was popped; otherwise the back press is left to
        // the caller.
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // check if this is the event for this fragment call
        if (event.getCallingItem().getItemId() == customItem.getItemId()
                && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            // Reached only when the event's calling item id and action both match this page.
            Item item = event.getItem();

            // Hidden before the null check, so the overlay goes away even when no item was found.
            showLoadingOverlay(false);

            if (item != null) {
                navigateToItem(item);
            }
            return;
        }
    }
}
