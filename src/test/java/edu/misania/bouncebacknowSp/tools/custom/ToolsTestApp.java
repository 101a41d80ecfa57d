package edu.misania.bouncebacknowSp.tools.custom;

import android.content.Intent;

import edu.misania.bouncebacknowSp.tools.custom.forms.AccountFragment;
import edu.misania.bouncebacknowSp.tools.custom.forms.RegistrationActivity;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestApp;

/**
 * TEMPORARY test application until CustomApp is in the build: CustomApp's two switches for the
 * custom tools of these tests, on the screens tests' settings.
 */
public class ToolsTestApp extends ScreensTestApp {

    @Override
    public Intent getCustomItemIntent(Item item) {
        switch (item.getItemId()) {
            case 266:
                return new Intent(this, RegistrationActivity.class);
            case 265:
                return new Intent(this, AssessmentCompleteActivity.class);
            default:
                return new Intent(this, CustomItemWrapperActivity.class);
        }
    }

    @Override
    public ItemFragment getCustomItemFragment(Item item) {
        switch (item.getItemId()) {
            case 195:
                return DeepBreathingFragment.newInstance(item);
            case 228:
                return MyPlanHomeFragment.newInstance(item);
            case 335:
                return MyPlanHomeControlFragment.newInstance(item);
            case 207:
                return RewardsFragment.newInstance(item);
            case 243:
                return CheckUpsFragment.newInstance(item);
            case 345:
                return ResetContentFragment.newInstance(item);
            case 351:
                return ShareAppFragment.newInstance(item);
            case 327:
                return FeedbackFragment.newInstance(item);
            case 262:
                return TutorialFragment.newInstance(item);
            case 267:
                return AccountFragment.newInstance(item);
            default:
                return SampleFragment.newInstance(item);
        }
    }
}
