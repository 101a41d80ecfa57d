/*
 * Opens the system share sheet with a subject and a message that ends in the app's store link as
 * soon as the fragment's activity is created. onActivityCreated runs each time the activity is
 * created, for example again after a rotation, so the chooser opens each time. Like the other CMS
 * fragments, it also handles an ItemEvent raised for its own item by navigating to the event's
 * non-null target item. Back first pops child fragments.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.content.Intent;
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

public class ShareAppFragment extends ItemFragment {
    private CustomItem customItem;

    public static ShareAppFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        ShareAppFragment fragment = new ShareAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ShareAppFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_share_app, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before the share intent is built, so customItem is already set even if that
        // code fails.
        customItem = (CustomItem) getItem();

        // Any exception while building or starting the chooser is caught and dropped, so the user
        // only sees that no chooser appears.
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bounce_back_now));
            // The store link is joined directly after the share_app_text resource, with no
            // separator added, so any spacing has to come from the resource.
            String shareMessage = getString(R.string.share_app_text)
                    + "https://play.google.com/store/apps/details?id=edu.misania.bouncebacknowSp\n\n" ;
            share.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // A chooser lets the user pick the app, and it is titled with a fixed English string
            // rather than a resource.
            startActivity(Intent.createChooser(share, "choose one"));
        } catch(Exception e) {
        }
    }

    @Override
    public boolean onBackPressed() {
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // Compares ids so that events raised for other items are ignored; a null target item
        // causes no navigation.
        if (event.getCallingItem().getItemId() == customItem.getItemId()) {
            Item item = event.getItem();

            if (item != null) {
                navigateToItem(item);
            }
        }
    }
}
