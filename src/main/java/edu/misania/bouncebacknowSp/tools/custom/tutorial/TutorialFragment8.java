/*
 * Shows the eighth tutorial page from tool_tutorial_8, with an exit button that asks the item
 * service for another item. The fragment is its own click listener. onClick builds a Navigation
 * and calls getItemService().getItem with NavigateToItem, naming this CustomItem as the caller.
 * The resulting ItemEvent is matched in onGetItem on that caller's id and on the action; it then
 * hides the loading overlay and opens the fetched item.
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

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class TutorialFragment8 extends ItemFragment implements View.OnClickListener {
    /**
     * Set in init; it is the calling item in the exit request and the id that onGetItem matches
     * against.
     */
    private CustomItem customItem;

    private RelativeLayout tutorialLayout;
    private TabLayout mainTabBar;

    private Button exitButton;

    private ImageView infoButton;
    private ImageView balloonImage;

    private TextView header;
    private TextView subHeader;
    private TextView instruction;

    private Button startButton;


    /**
     * Required so the framework can recreate the fragment; the item comes from the arguments.
     */
    public TutorialFragment8() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     * @param item The current item
     * @return A new instance of fragment TutorialFragment8
     */
    public static TutorialFragment8 newInstance(Item item) {
        TutorialFragment8 fragment = new TutorialFragment8();
        Bundle args = new Bundle();
        // putSerializable needs Item to be Serializable.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_8, container, false);
    }

    /**
     * The layout exists here, so init can find exitBtn.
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

        exitButton = getView().findViewById(R.id.exitBtn);
        // Clicks on the exit button reach onClick below, which dispatches on the view id.
        exitButton.setOnClickListener(this);

        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {

    }

    @Override
    public void onClick(View v) {
        // Only exitBtn has a case, so clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.exitBtn:
                Navigation navigation = new Navigation();
                navigation.setNavigationTypeId(1);
                navigation.setTransitionTypeId(1);

                // Leave the tutorial by requesting item 243
                getItemService().getItem(243, ItemReceiptAction.NavigateToItem, navigation, customItem);
                break;
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent itemEvent) {
        // onClick passed customItem as the calling item, so the reply to the exit request passes
        // this id check.
        if (itemEvent.getCallingItem().getItemId() == customItem.getItemId() && itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = itemEvent.getItem();

            showLoadingOverlay(false);

            // If the service returns no item, the overlay is hidden and the user stays on this
            // page.
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only when a child back-stack entry was popped; otherwise the back press is left to
        // the caller.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
