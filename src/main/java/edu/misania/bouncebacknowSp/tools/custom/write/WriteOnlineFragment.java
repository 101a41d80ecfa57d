/*
 * Collects an email address, prefilled with the stored user name, and asks the service to send a
 * writing link for this custom item to that address. The send button raises the loading overlay.
 * The WritingLinkRequestEvent for this item then requests item 231, and that item's arrival in
 * onGetItem clears the overlay and navigates to it. The item's body font, size and color are
 * applied after the views are bound.
 */
package edu.misania.bouncebacknowSp.tools.custom.write;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.WritingLinkRequestEvent;
import edu.misania.bouncebacknowSp.models.WritingLinkRequest;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.Navigation;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.greenrobot.eventbus.Subscribe;

public class WriteOnlineFragment extends ItemFragment {


    private RelativeLayout writeLayout;
    private EditText email;
    private Button sendButton;
    private CustomService customService;
    private CustomItem customItem;

    private TextView instruction;

    public static WriteOnlineFragment newInstance(Item item){
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        WriteOnlineFragment fragment = new WriteOnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_online_writing, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // init binds the views and assigns customItem, both of which setTheme needs, so it must
        // run first.
        super.onActivityCreated(savedInstanceState);
        init();
        setTheme();
    }

    private void init(){
        customItem = (CustomItem) getItem();
        customService = new CustomService(getContext(), getAppSettings());
        writeLayout = getView().findViewById(R.id.writeLayout);
        addLoadingOverlay(writeLayout);
        instruction = getView().findViewById(R.id.instruction);
        email = getView().findViewById(R.id.email);
        sendButton = getView().findViewById(R.id.sendBtn);
        // Prefills with the user name from app settings; the user can edit it before sending.
        email.setText(getAppSettings().getUserName(getContext()));

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WritingLinkRequest linkRequest = new WritingLinkRequest();
                linkRequest.setEmail(email.getText().toString());
                customService.sendWritingLinkRequest(linkRequest, customItem);
                showLoadingOverlay(true);
            }
        });


    }

    /**
     * Body font and size reach the button too, but body color does not, because the button text is
     * set to white on the primary-colored fill below. Color.parseColor throws
     * IllegalArgumentException on a string it can't parse.
     */
    private void setTheme(){
        // Set the theme

        if(customItem.getBodyFontId() != null) {
            Font font = Font.fromId(customItem.getBodyFontId());
            if(font != null) {
                Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());
                instruction.setTypeface(typeface);
                email.setTypeface(typeface);
                sendButton.setTypeface(typeface);
            }
        }

        if(customItem.getBodyFontSize() != null){
            instruction.setTextSize(customItem.getBodyFontSize());
            email.setTextSize(customItem.getBodyFontSize());
            sendButton.setTextSize(customItem.getBodyFontSize());
        }

        if(customItem.getBodyColor() != null){
            instruction.setTextColor(Color.parseColor(customItem.getBodyColor()));
            email.setTextColor(Color.parseColor(customItem.getBodyColor()));
        }

        // color button
        sendButton.setBackgroundResource(R.drawable.rounded_corners);
        // The cast holds only while rounded_corners inflates to a GradientDrawable.
        GradientDrawable backgroundGradient = (GradientDrawable) sendButton.getBackground();
        sendButton.setTextColor(Color.WHITE);
        backgroundGradient.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
    }

    @Subscribe
    public void onGetItem(ItemEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId() && event.getItemReceiptAction() == ItemReceiptAction.NavigateToItem) {
            Item item = event.getItem();
            showLoadingOverlay(false);
            if(item != null) navigateToItem(item);
        }
    }

    @Subscribe
    public void onWritingLinkRequested(WritingLinkRequestEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId()) {
            Navigation navigation = new Navigation();
            navigation.setNavigationTypeId(1);
            navigation.setTransitionTypeId(1);
            getItemService().getItem(231, ItemReceiptAction.NavigateToItem, navigation, customItem);
        }
    }

    @Override
    public boolean onBackPressed(){
        return getChildFragmentManager().popBackStackImmediate();
    }
}
