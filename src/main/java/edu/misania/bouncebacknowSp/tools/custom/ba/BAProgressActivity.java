package edu.misania.bouncebacknowSp.tools.custom.ba;

import android.os.Bundle;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.tools.common.ItemActivity;

/**
 * Hosts BAActivityProgressFragment for the progress item (322), which reads its item from here.
 */
public class BAProgressActivity extends ItemActivity {

    private CustomItem customItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_item);
        init();

        // After recreation the fragment manager brings the progress fragment back by itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.itemLayout, BAActivityProgressFragment.newInstance()).commit();
        }
    }

    @Override
    protected void init() {
        super.init();

        customItem = (CustomItem) getIntent().getSerializableExtra("item");
        customItem.setRootItem(true);

        setItem(customItem);
        setTheme();
    }
}
