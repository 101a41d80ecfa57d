/*
 * Hosts the ItemFragment that CustomApplication builds for the CustomItem passed in the intent,
 * after marking that item as both root and first item. On a fresh start the fragment is created
 * and added. On a restore the copy re-added by the fragment manager is reused, so no duplicate is
 * stacked. Back goes to the fragment first, and the activity closes only when the fragment does
 * not handle it.
 */
package edu.misania.bouncebacknowSp.tools.custom;

import android.os.Bundle;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.tools.common.CustomApplication;
import edu.misania.tachl.mobileCMS.tools.common.ItemActivity;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

public class CustomItemWrapperActivity extends ItemActivity {

    private CustomItem customItem;
    private ItemFragment itemFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_item);
        init();

        if(savedInstanceState == null){
            // The application object must be a CustomApplication, or this cast fails.
            CustomApplication customApplication = (CustomApplication)getApplicationContext();
            itemFragment = customApplication.getCustomItemFragment(customItem);
            getSupportFragmentManager().beginTransaction().add(R.id.itemLayout, itemFragment).commit();
        } else {
            // Restored state means the fragment manager has already re-added the fragment, so a
            // new one is not added on top.
            itemFragment = (ItemFragment) getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        }
    }

    @Override
    protected void init() {
        super.init();

        customItem = (CustomItem) getIntent().getSerializableExtra("item");
        customItem.setRootItem(true);
        customItem.setFirstItem(true);

        setItem(customItem);
        setTheme();
    }

    @Override
    public void onBackPressed() {
        // itemFragment must be non-null here. It is set in both branches of onCreate, so this
        // holds as long as the application returned a fragment.
        if(!itemFragment.onBackPressed()){
            super.onBackPressed();
        }
    }
}
