package edu.misania.tachl.mobileCMS.tools.common;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.squareup.picasso.Picasso;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.services.LogService;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A screen that shows one item, passed in the arguments under "item". It is on the event bus while
 * started, and moves on to other items through navigateToItem.
 */
public abstract class ItemFragment extends Fragment {
    private ItemService itemService;
    private LogService logService;
    private View loadingOverlay;

    public Item getItem() {
        return (Item) getArguments().getSerializable("item");
    }

    protected AppSettings getAppSettings() {
        return ((SettingsProvider) getActivity().getApplication()).provideAppSettings();
    }

    protected ItemService getItemService() {
        if (itemService == null) {
            itemService = new ItemService(getContext(), getAppSettings());
        }
        return itemService;
    }

    protected LogService getLogService() {
        if (logService == null) {
            logService = new LogService(getContext(), getAppSettings());
        }
        return logService;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items may add actions to the action bar; each adds them only while it is visible.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Item screens pushed onto another one cover it, so they need a background of their own.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        // An item shown on top of its host item lies over all of the host, raised buttons too, and
        // takes every touch on its area, also those its own views leave unused.
        if (getParentFragment() instanceof ItemFragment && view.getParent() == getParentFragment().getView()) {
            ViewGroup hostView = (ViewGroup) view.getParent();
            float z = 0;
            for (int i = 0; i < hostView.getChildCount(); i++) {
                z = Math.max(z, hostView.getChildAt(i).getZ());
            }
            view.setTranslationZ(z + 1);
            view.setClickable(true);
        }
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // An item was pushed onto this one or popped: the item now on top shows its title.
                ItemFragment top = getTopItem();
                if (top.isItemVisible()) {
                    top.setToolbar();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isItemVisible()) {
            setToolbar();
        }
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

    /**
     * Back goes to this item first.
     *
     * @return true when the item used the back press, false to leave it to the host
     */
    public abstract boolean onBackPressed();

    /**
     * Shows the item the way its navigation says: 4 as a pop-up, 5 in an activity of its own, and
     * anything else pushed onto this item (back pops it again).
     */
    protected void navigateToItem(Item item) {
        Navigation navigation = item.getNavigation();
        int navigationTypeId = navigation != null ? navigation.getNavigationTypeId() : 1;

        if (navigationTypeId == 5) {
            NavigationHelper.startItemActivity(getActivity(), item);
        } else if (navigationTypeId == 4) {
            ItemDialogFragment.newInstance(item).show(getChildFragmentManager(), item.getName());
        } else {
            ItemFragment fragment = NavigationHelper.getItemFragment(getActivity(), item);
            if (fragment == null) {
                return;
            }
            // An item pushed onto a pushed item goes onto the same host, so that each back press
            // goes back one item. Pages that show their host's own item push onto the host too.
            ItemFragment host = this;
            while (host.getParentFragment() instanceof ItemFragment
                    && (host.getParentFragment().getChildFragmentManager().getBackStackEntryCount() > 0
                    || ((ItemFragment) host.getParentFragment()).getItem().getItemId() == host.getItem().getItemId())) {
                host = (ItemFragment) host.getParentFragment();
            }
            // An item already on the host's stack is gone back to, so it shows once (a host and its
            // pages that answer the same reply push the item once).
            FragmentManager hostFragments = host.getChildFragmentManager();
            for (int i = 0; i < hostFragments.getBackStackEntryCount(); i++) {
                if (String.valueOf(item.getName()).equals(hostFragments.getBackStackEntryAt(i).getName())) {
                    hostFragments.popBackStackImmediate(item.getName(), 0);
                    return;
                }
            }
            View hostView = host.getView();
            if (hostView.getId() == View.NO_ID) {
                hostView.setId(View.generateViewId());
            }
            FragmentTransaction ft = host.getChildFragmentManager().beginTransaction();
            ft.setTransition(navigation != null && navigation.getTransitionTypeId() == 2
                    ? FragmentTransaction.TRANSIT_FRAGMENT_CLOSE : FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.add(hostView.getId(), fragment, item.getName());
            ft.addToBackStack(item.getName());
            ft.commit();
            hostFragments.executePendingTransactions();
        }
    }

    /**
     * @return the item the user sees on top of this one: the last item pushed onto it (or the item
     * on top of that), or this item
     */
    public ItemFragment getTopItem() {
        ItemFragment top = this;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof ItemFragment && getView() != null && child.getId() == getView().getId()) {
                top = ((ItemFragment) child).getTopItem();
            }
        }
        return top;
    }

    /**
     * Ends this item: a pushed item is popped, a pop-up closes, and the root item closes its
     * activity.
     */
    protected void complete() {
        Fragment parent = getParentFragment();
        if (parent instanceof ItemDialogFragment) {
            ((ItemDialogFragment) parent).dismiss();
        } else if (parent != null && parent.getChildFragmentManager().getBackStackEntryCount() > 0) {
            parent.getChildFragmentManager().popBackStack();
        } else if (getItem().isRootItem()) {
            getActivity().finish();
        }
    }

    /**
     * Lays a spinner over the layout, hidden until showLoadingOverlay(true). While it shows, it
     * takes the touches meant for the layout.
     */
    protected void addLoadingOverlay(RelativeLayout layout) {
        FrameLayout overlay = new FrameLayout(getContext());
        overlay.setBackgroundColor(0x66000000);
        overlay.setClickable(true);
        ProgressBar spinner = new ProgressBar(getContext());
        overlay.addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        overlay.setVisibility(View.GONE);
        layout.addView(overlay, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingOverlay = overlay;
    }

    /**
     * Opens a link (phone, message, store, web) in the app that handles its scheme; with none on
     * the device, a message says so.
     */
    protected void openLink(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.no_app_for_link, Toast.LENGTH_LONG).show();
        }
    }

    protected void showLoadingOverlay(boolean show) {
        // Screens that never add an overlay still get API errors, which hide it.
        if (loadingOverlay != null) {
            loadingOverlay.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @return true while the user can see this item: added, not in a hidden tab or under a hidden
     * host, and no other item pushed onto it
     */
    protected boolean isItemVisible() {
        if (!isShown()) {
            return false;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof ItemFragment && getView() != null && child.getId() == getView().getId()) {
                return false;
            }
        }
        return true;
    }

    private boolean isShown() {
        if (!isAdded() || isHidden()) {
            return false;
        }
        Fragment parent = getParentFragment();
        return !(parent instanceof ItemFragment) || ((ItemFragment) parent).isShown();
    }

    /**
     * Called by the host when this item becomes visible again, e.g. when its tab is selected: the
     * item on top of it shows its title.
     */
    public void show() {
        getTopItem().setToolbar();
    }

    public void setToolbar() {
        setToolbar(getItem());
    }

    /**
     * Puts the item's nav bar title and colours on the activity's action bar.
     */
    protected void setToolbar(Item item) {
        if (getActivity() instanceof ItemActivity) {
            ((ItemActivity) getActivity()).styleActionBar(item);
        }
    }

    /**
     * Gives the layout the item's body background: its colour and its portrait or landscape
     * image, each with its alpha.
     */
    protected void setBackground(RelativeLayout layout, ImageView backgroundImage) {
        Item item = getItem();
        if (item.getBodyBackgroundColor() != null) {
            int color = Color.parseColor(item.getBodyBackgroundColor());
            if (item.getBodyBackgroundAlpha() != null) {
                color = ColorUtils.setAlphaComponent(color, Math.round(item.getBodyBackgroundAlpha() * 255));
            }
            layout.setBackgroundColor(color);
        }
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        String image = landscape && item.getBodyBackgroundLandscapeImage() != null
                ? item.getBodyBackgroundLandscapeImage() : item.getBodyBackgroundPortraitImage();
        if (image != null) {
            Picasso.get().load(getAppSettings().getImageUrl(getContext()) + image).into(backgroundImage);
            if (item.getBodyBackgroundImageAlpha() != null) {
                backgroundImage.setAlpha(item.getBodyBackgroundImageAlpha());
            }
        }
    }

    /**
     * Shows the continue button of tool_content, which goes on to the content's next item.
     */
    protected void setUpNavigation() {
        final Item nextItem = ((Content) getItem()).getNextItem();
        Button continueBtn = getView().findViewById(R.id.continueBtn);
        continueBtn.setVisibility(View.VISIBLE);
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToItem(nextItem);
            }
        });
    }

    /**
     * A request made for this item failed: the overlay goes and the server's message shows.
     */
    @Subscribe
    public void onAPIError(ApiErrorEvent event) {
        if (event.getCallingItem() == null || event.getCallingItem().getItemId() == getItem().getItemId()) {
            showLoadingOverlay(false);
            Toast.makeText(getContext(), event.getAPIError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
