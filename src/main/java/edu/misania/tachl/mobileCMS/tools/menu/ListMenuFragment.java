/*
 * Shows a menu as a vertical list. The menu comes from the fragment arguments and goes to a
 * ListMenuAdapter as both header and style source. A row tap becomes an item request to the item
 * service, with this menu named as the calling item, and the loading overlay is shown. The reply
 * arrives on the event bus in onGetItem, which hides the overlay and navigates. The menu field is
 * set in onActivityCreated, and onGetItem reads it, so replies are expected only after that.
 */
package edu.misania.tachl.mobileCMS.tools.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Menu;
import edu.misania.tachl.mobileCMS.models.MenuItem;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

/**
 * A menu shown as a list (TemplateId 1): its body on top, then one row per menu item. A tapped row
 * opens the item it targets the way the row's navigation says.
 */
public class ListMenuFragment extends ItemFragment {
    private Menu menu;

    public static ListMenuFragment newInstance(Menu menu) {
        Bundle args = new Bundle();
        // The menu travels as a Serializable argument, so it is rebuilt with the fragment;
        // onActivityCreated reads it back through getItem().
        args.putSerializable("item", menu);
        ListMenuFragment fragment = new ListMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_list_menu, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        menu = (Menu) getItem();
        addLoadingOverlay(getView().findViewById(R.id.listMenuLayout));

        ListMenuAdapter adapter = new ListMenuAdapter(menu, getContext(), getAppSettings());
        adapter.setHeader(menu);
        adapter.setItems(menu.getItems());
        adapter.setOnMenuItemClickListener(new ListMenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The adapter has already taken the header row off, so position indexes
                // menu.getItems() directly.
                MenuItem menuItem = menu.getItems().get(position);
                Navigation navigation = new Navigation();
                // An item with no navigation type or transition type falls back to type 1 for
                // each.
                navigation.setNavigationTypeId(menuItem.getNavigationTypeId() != null ? menuItem.getNavigationTypeId() : 1);
                navigation.setTransitionTypeId(menuItem.getTransitionTypeId() != null ? menuItem.getTransitionTypeId() : 1);
                // Passing this menu as the calling item lets onGetItem tell its own replies from
                // those of other screens.
                getItemService().getItem(menuItem.getTargetItemId(), ItemReceiptAction.NavigateToItem, navigation, menu);
                showLoadingOverlay(true);
            }
        });

        RecyclerView menuList = getView().findViewById(R.id.menuList);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        menuList.setAdapter(adapter);
    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // Only replies to this menu's NavigateToItem requests count. The overlay is hidden even
        // when the item is null, so a failed lookup just closes the overlay and does not navigate.
        if (event.getCallingItem().getItemId() == menu.getItemId()
                && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            showLoadingOverlay(false);
            if (event.getItem() != null) {
                navigateToItem(event.getItem());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back pops this fragment's own child back stack. When that stack is empty the result is
        // false, so the caller handles back instead.
        return getChildFragmentManager().popBackStackImmediate();
    }
}
