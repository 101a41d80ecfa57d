/*
 * Offers a single reset button. After the user confirms in a dialog, it asks CustomService to
 * delete check-up data for this item. View lookup and the click handler are set up in
 * onActivityCreated, and ItemEvents for this item are turned into navigation.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class ResetContentFragment extends ItemFragment {

    private CustomService customService;
    private CustomItem customItem;

    private Button resetButton;

    /**
     * Stores the item in the arguments bundle under "item" so it is restored with the fragment
     * after recreation.
     */
    public static ResetContentFragment newInstance(Item item) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        ResetContentFragment fragment = new ResetContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_reset_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both fields are assigned before the button is wired, because the dialog's Yes handler
        // reads them.
        customItem = (CustomItem)getItem();
        customService = new CustomService(getContext(), getAppSettings());



        resetButton = getView().findViewById(R.id.resetBtn);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(R.string.reset_content_alert_title);
                // setCancelable(false) stops back presses and outside taps from closing the
                // dialog, so the user must pick Yes or No. The empty No handler relies on the
                // dialog's default dismissal.
                builder.setMessage(R.string.reset_content_alert_message).setCancelable(false)
                        .setNegativeButton(R.string.no_text,new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        }).setPositiveButton(R.string.yes_text,new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the Yes choice sends the delete request; nothing here waits for its
                        // result.
                        customService.deleteCheckupData(244, customItem);
                    }
                });
                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

    }

    @Subscribe
    public void onGetItem(ItemEvent event) {
        // Unlike the plan fragments, any ItemEvent for this item navigates, whatever its receipt
        // action; a null item is ignored.
        if(event.getCallingItem().getItemId() == customItem.getItemId()) {
            Item item = event.getItem();
            if(item != null) {
                navigateToItem(item);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child fragment was popped.
        return getChildFragmentManager().popBackStackImmediate();
    }

}
