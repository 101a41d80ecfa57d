package edu.misania.tachl.mobileCMS.tools.common;

import android.os.Bundle;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.utils.NavigationHelper;

/**
 * Shows a framework item (content, menu, quiz, ...) passed in the intent under "item" at the root of
 * its own activity.
 */
public class ItemWrapperActivity extends ItemActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_item);
        init();

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.itemLayout, NavigationHelper.getItemFragment(this, getItem()))
                    .commit();
        }
    }

    @Override
    protected void init() {
        super.init();

        Item item = (Item) getIntent().getSerializableExtra("item");
        item.setRootItem(true);
        setItem(item);
        setTheme();
    }
}
