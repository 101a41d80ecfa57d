/*
 * Shows the fourth tutorial page from tool_tutorial_4 and applies no item-driven styling, since
 * setTheme is empty. newInstance puts the item into the arguments. init takes the CustomItem from
 * getItem and hosts a loading overlay on tutorialLayout, the only view it looks up. A matching
 * NavigateToItem ItemEvent hides the overlay and opens the received item.
 */
package edu.misania.bouncebacknowSp.tools.custom.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.models.Scores;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.bouncebacknowSp.tools.custom.CheckUpsFragment;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class TutorialFragment4 extends ItemFragment {
    /**
     * Set in init and read by onGetItem to match events to this item.
     */
    private CustomItem customItem;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private CheckUpsFragment.SectionsPagerAdapter sectionsPagerAdapter;

    private RelativeLayout tutorialLayout;
    private RelativeLayout checkUpLayout;
    private Button startCheckUpButton;

    private CustomService customService;
    private Scores scores;
    private boolean chartsSetUp;


    /**
     * The framework recreates the fragment through this constructor, so the item must be passed
     * via newInstance's arguments.
     */
    public TutorialFragment4() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of this fragment using the provided
     * parameters.
     * @param item The current item
     * @return A new instance of fragment TutorialFragment4
     */
    public static TutorialFragment4 newInstance(Item item) {
        TutorialFragment4 fragment = new TutorialFragment4();
        Bundle args = new Bundle();
        // Item must be Serializable to be stored under "item".
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.tool_tutorial_4, container, false);
    }

    /**
     * The view exists by now, so init can call getView() safely.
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

        tutorialLayout = getView().findViewById(R.id.tutorialLayout);
        addLoadingOverlay(tutorialLayout);
    }

    private void setTheme() {

    }

    @Subscribe
    public void onGetItem(ItemEvent itemEvent) {
        // Only events raised for this item with the NavigateToItem action are handled.
        if (itemEvent.getCallingItem().getItemId() == customItem.getItemId() && itemEvent.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = itemEvent.getItem();

            showLoadingOverlay(false);

            // With a null item the overlay is still hidden, but nothing is opened.
            if (item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // True only when a child back-stack entry was popped.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
