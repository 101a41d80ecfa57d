/*
 * Template for a custom CMS fragment. It inflates tool_sample and keeps its item as a CustomItem.
 * When an EventBus ItemEvent raised for that item carries a non-null target item, it navigates
 * there through the base class. Back first pops the child fragments.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class SampleFragment extends ItemFragment {
// Sample of custom fragment

    private CustomItem customItem;

    /**
     * Packs the item into the arguments under the "item" key, so it survives when the framework
     * recreates the fragment.
     */
    public static SampleFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        SampleFragment fragment = new SampleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public SampleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_sample, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before any ItemEvent is handled, because onGetItem compares against
        // customItem's id.
        customItem = (CustomItem) getItem();
    }

    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // Ignores events raised for other items, since every subscriber receives each ItemEvent.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            Item item = event.getItem();

            // A null target leaves the fragment where it is.
            if (item != null) {
                navigateToItem(item);
            }
        }
    }
}
