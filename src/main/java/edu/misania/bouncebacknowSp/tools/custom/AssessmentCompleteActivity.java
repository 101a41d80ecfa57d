/*
 * Shows the screen reached when an assessment is done: on resume it asks CustomService to promise
 * a gift card for the item passed in the intent, then loads a follow-up item and either shows it
 * here or moves on. Only events whose calling item id matches this item's are handled. A gift card
 * with category 1 to 4 loads item 212 to 215, and a Content item is embedded as a ContentFragment.
 * With no gift card it asks for the next item, opens that item's own screen and closes this one.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.os.Bundle;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.GiftCardEvent;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Content;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.models.ItemReceiptAction;
import edu.misania.tachl.mobileCMS.models.ItemType;
import edu.misania.tachl.mobileCMS.tools.common.ItemActivity;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

import org.greenrobot.eventbus.Subscribe;

public class AssessmentCompleteActivity extends ItemActivity {

    /**
     * The item read from the intent extra "item". Its id is matched against every incoming event.
     */
    CustomItem customItem;
    CustomService customService;
    ContentFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_item);
        init();

        // After a restore the fragment manager has already re-added any ContentFragment, so it is
        // looked up again. The field is then non-null and onResume does not request the gift card
        // a second time.
        if(savedInstanceState != null){
            contentFragment = (ContentFragment) getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        }
    }

    @Override
    protected void init() {
        super.init();

        // A missing or non-CustomItem extra fails here, either in the cast or later when the id is
        // read.
        customItem = (CustomItem) getIntent().getSerializableExtra("item");

        // Created after super.init(), because it needs getAppSettings().
        customService = new CustomService(this, getAppSettings());

        setItem(customItem);
        setTheme();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A ContentFragment already shown means the follow-up item has arrived, so resuming from
        // the background does not run the flow again.
        if(contentFragment == null) {
            customService.promiseGiftCard(customItem);
        }
    }

    @Subscribe
    public void giftCardPromised(GiftCardEvent event){
        // Events are handled only when they come from this item, since other screens can post the
        // same event types.
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            if(event.getGiftCard() != null){
                // Categories 1, 2, 3 and 4 map in order to items 212, 213, 214 and 215. Any other
                // category id does nothing, so the screen stays empty.
                switch (event.getGiftCard().getCategoryId()){
                    case 1:
                        getItemService().getItem(212, null, null, customItem);
                        break;
                    case 2:
                        getItemService().getItem(213, null, null, customItem);
                        break;
                    case 3:
                        getItemService().getItem(214, null, null, customItem);
                        break;
                    case 4:
                        getItemService().getItem(215, null, null, customItem);
                        break;
                    default:
                        break;
                }
            } else {
                // A null gift card takes the next-item path, which onGetItem handles as
                // SetNextItem.
                getItemService().getNextItem(customItem.getItemId(), customItem);
            }
        }
    }

    @Subscribe
    public void onGetItem(ItemEvent event){
        if(event.getCallingItem().getItemId() == customItem.getItemId()){
            // SetNextItem results come from getNextItem. Any other action, including the null
            // passed by the getItem calls above, takes the else branch and is shown in place.
            if (event.getItemReceiptAction() == ItemReceiptAction.SetNextItem) {
                if (event.getItem() != null) {
                    NavigationHelper.startItemActivity(this, event.getItem());
                    // Nothing is shown here, so Back from the next item leaves this screen out.
                    finish();
                }
            } else {
                if(event.getItem() != null) {
                    // Only Content items are embedded. A non-Content item or a null item leaves
                    // the screen without a fragment.
                    ItemType itemType = ItemType.fromId(event.getItem().getItemTypeId());
                    if (itemType == ItemType.Content) {
                        // The item is marked as root before ContentFragment.newInstance receives
                        // it.
                        event.getItem().setRootItem(true);
                        contentFragment = ContentFragment.newInstance((Content) event.getItem());
                        getSupportFragmentManager().beginTransaction().add(R.id.itemLayout, contentFragment).commit();
                        setTitle(event.getItem().getNavBarTitle());
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the content fragment first. The activity's default Back runs only when the
        // fragment does not consume it, or when nothing is shown.
        if(contentFragment != null){
            if(!contentFragment.onBackPressed()){
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
