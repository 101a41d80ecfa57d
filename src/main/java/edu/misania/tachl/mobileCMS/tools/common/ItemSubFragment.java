package edu.misania.tachl.mobileCMS.tools.common;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * A part of an item's screen, shown inside it. It has the item (argument "item") and the app's
 * settings, and is on the event bus while started.
 */
public abstract class ItemSubFragment extends Fragment {

    public Item getItem() {
        return (Item) getArguments().getSerializable("item");
    }

    protected AppSettings getAppSettings() {
        return ((SettingsProvider) getActivity().getApplication()).provideAppSettings();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
