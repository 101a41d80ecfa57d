/*
 * Activity that hosts a RegistrationFragment for the CustomItem passed in the intent under "item".
 * On first creation it adds a new fragment to R.id.itemLayout. After recreation it reuses the
 * fragment that the FragmentManager restored, so no duplicate is added. Back presses go to the
 * fragment first.
 */
package edu.misania.bouncebacknowSp.tools.custom.forms;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import edu.misania.bouncebacknowSp.R;
import edu.misania.tachl.mobileCMS.models.CustomItem;
import edu.misania.tachl.mobileCMS.tools.common.ItemActivity;

public class RegistrationActivity extends ItemActivity {
    CustomItem customItem;
    RegistrationFragment registrationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tool_item);
        // init must run before newInstance, because it sets customItem.
        init();
        if (savedInstanceState == null) {
            registrationFragment = RegistrationFragment.newInstance(customItem);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.itemLayout, registrationFragment).commit();
        } else {
            registrationFragment = (RegistrationFragment) getSupportFragmentManager().findFragmentById(R.id.itemLayout);
        }

        // Runs on both paths, so a restored fragment also shows its menu.
        registrationFragment.setHasOptionsMenu(true);
    }

    @Override
    protected void init() {
        super.init();
        // The intent must carry a CustomItem under "item"; if the extra is missing, setRootItem
        // fails with a NullPointerException.
        customItem = (CustomItem) getIntent().getSerializableExtra("item");
        customItem.setRootItem(true);
        setItem(customItem);
        setTheme();
    }

    @Override
    public void onBackPressed() {
        // Falls back to default back handling only when the fragment reports that it did not
        // handle the press.
        if (!registrationFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
