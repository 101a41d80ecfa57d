package edu.misania.bouncebacknowSp.tools.custom.sleep;

import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeFragment;
import edu.misania.bouncebacknowSp.utils.SettingsManager;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestApp;

/**
 * TEMPORARY test application until CustomApp is in the build: the app's own settings (the
 * config's server) and CustomApp's fragments for the sleep items and My Plan.
 */
public class SleepTestApp extends ScreensTestApp {
    private final AppSettings settings = new SettingsManager();

    @Override
    public AppSettings provideAppSettings() {
        return settings;
    }

    @Override
    public ItemFragment getCustomItemFragment(Item item) {
        switch (item.getItemId()) {
            case 228:
                return MyPlanHomeFragment.newInstance(item);
            case 271:
                return SleepPlanFragment.newInstance(item);
            case 337:
                return SleepLearnFragment1.newInstance(item);
            case 338:
                return SleepLearnFragment2.newInstance(item);
            case 339:
                return SleepLearnFragment3.newInstance(item);
            case 359:
                return SleepRecordInitialFragment.newInstance(item);
            case 360:
            case 1003:
                return SleepQualityFragment1.newInstance(item);
            case 361:
            case 1004:
                return SleepQualityFragment2.newInstance(item);
            case 364:
            case 1005:
                return SleepQualityFragment3.newInstance(item);
            default:
                return super.getCustomItemFragment(item);
        }
    }
}
