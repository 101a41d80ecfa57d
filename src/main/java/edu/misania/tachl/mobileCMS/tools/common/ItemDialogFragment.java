/*
 * Shows an item's screen inside a dialog. onCreateView makes a bare FrameLayout with a generated
 * id, onViewCreated adds the fragment NavigationHelper builds for the argument item into it
 * through the child fragment manager, and onDismiss gives the action bar back to the parent item.
 */
package edu.misania.tachl.mobileCMS.tools.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

/**
 * A pop-up (navigation type 4) that shows an item's screen over the current one.
 */
public class ItemDialogFragment extends DialogFragment {

    public static ItemDialogFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        ItemDialogFragment fragment = new ItemDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getContext());
        layout.setId(View.generateViewId());
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs only on first creation; after recreation the child fragment manager restores the
        // item's fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Item item = (Item) getArguments().getSerializable("item");
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), NavigationHelper.getItemFragment(getActivity(), item))
                    .commit();
        }
    }

    /**
     * The item under the pop-up shows again, with its own title.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs only when the parent item is visible, so a parent hidden in a tab or covered by a
        // pushed item leaves the title of the item on top alone.
        if (getParentFragment() instanceof ItemFragment && ((ItemFragment) getParentFragment()).isItemVisible()) {
            ((ItemFragment) getParentFragment()).setToolbar();
        }
    }
}
