/*
 * Serves as the application object: on start it sets up Firebase, turns on AppCompat vector
 * resources and creates the one SettingsManager that screens reach through provideAppSettings and
 * that LogOut clears. The CMS library calls back into it through CustomApplication to turn an
 * Item's numeric id into either an Activity Intent or an ItemFragment. Ids it does not list fall
 * back to a generic wrapper activity or a sample fragment. It also supplies the WorkManager
 * configuration and builds content URIs for files through the app's FileProvider authority.
 */
package edu.misania.bouncebacknowSp;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import edu.misania.bouncebacknowSp.tools.custom.AssessmentCompleteActivity;
import edu.misania.bouncebacknowSp.tools.custom.CheckUpsFragment;
import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;
import edu.misania.bouncebacknowSp.tools.custom.DeepBreathingFragment;
import edu.misania.bouncebacknowSp.tools.custom.FeedbackFragment;
import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeControlFragment;
import edu.misania.bouncebacknowSp.tools.custom.MyPlanHomeFragment;
import edu.misania.bouncebacknowSp.tools.custom.ResetContentFragment;
import edu.misania.bouncebacknowSp.tools.custom.RewardsFragment;
import edu.misania.bouncebacknowSp.tools.custom.SampleFragment;
import edu.misania.bouncebacknowSp.tools.custom.ShareAppFragment;
import edu.misania.bouncebacknowSp.tools.custom.ba.BAProgressActivity;
import edu.misania.bouncebacknowSp.tools.custom.ba.BARateMoodFragment;
import edu.misania.bouncebacknowSp.tools.custom.ba.BehavioralActivationFragment;
import edu.misania.bouncebacknowSp.tools.custom.forms.AccountFragment;
import edu.misania.bouncebacknowSp.tools.custom.forms.RegistrationActivity;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepLearnFragment1;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepLearnFragment2;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepLearnFragment3;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepPlanFragment;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepQualityFragment1;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepQualityFragment2;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepQualityFragment3;
import edu.misania.bouncebacknowSp.tools.custom.sleep.SleepRecordInitialFragment;
import edu.misania.bouncebacknowSp.tools.custom.tutorial.TutorialFragment;
import edu.misania.bouncebacknowSp.tools.custom.write.PostWritingFragment1;
import edu.misania.bouncebacknowSp.tools.custom.write.PostWritingFragment2;
import edu.misania.bouncebacknowSp.tools.custom.write.ScheduleWritingFragment;
import edu.misania.bouncebacknowSp.tools.custom.write.WriteOnDeviceFragment;
import edu.misania.bouncebacknowSp.tools.custom.write.WriteOnPaperFragment;
import edu.misania.bouncebacknowSp.tools.custom.write.WriteOnlineFragment;
import edu.misania.bouncebacknowSp.utils.SettingsManager;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.CustomApplication;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.io.File;

public class CustomApp extends Application implements CustomApplication, SettingsProvider, Configuration.Provider {
    /**
     * Shared settings store. It is set in onCreate, and LogOut or provideAppSettings create it if
     * it is still null. It is never reset afterwards, so every caller gets the same instance for
     * the life of the process.
     */
    private AppSettings appSettings;

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the base context, so it must run after this call, and it must run
        // before onCreate so that classes in secondary dex files can load.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override public void onCreate()
    {
        super.onCreate();

        // Firebase is initialized first so the messaging call on the next line finds a default
        // app.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // Created last in onCreate; provideAppSettings and LogOut create it themselves if they run
        // before this point.
        appSettings = new SettingsManager();
    }

    /**
     * The manifest has no WorkManager initializer, so WorkManager starts itself from this
     * configuration on its first use.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

    }

    @Override
    public void onNewToken(String token) {

    }

    /**
     * Blanks the access token, refresh token, expiry and user name by storing empty strings, then
     * opens LoginActivity from the given context.
     */
    @Override
    public void LogOut(Context context) {
        if (appSettings == null) {
            appSettings = new SettingsManager();
        }

        appSettings.setToken(context, "");
        appSettings.setRefreshToken(context, "");
        appSettings.setTokenExpiration(context, "");
        appSettings.setUserName(context, "");

        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * Returns an intent for SplashActivity, not the LoginActivity that LogOut opens directly.
     */
    @Override
    public Intent getLoginIntent() {
        return new Intent(getApplicationContext(), SplashActivity.class);
    }

    /**
     * Java matches the listed cases whatever their order, so default applies only to unlisted ids.
     * For example, id 266 gives RegistrationActivity, while an id such as 100 falls through to
     * CustomItemWrapperActivity.
     */
    @Override
    public Intent getCustomItemIntent(Item item) {
        switch (item.getItemId()) {
            default:
                return new Intent(getApplicationContext(), CustomItemWrapperActivity.class);
            case 266:
                return new Intent(getApplicationContext(), RegistrationActivity.class);
            case 265:
                return new Intent(getApplicationContext(), AssessmentCompleteActivity.class);
            case 322:
                return new Intent(getApplicationContext(), BAProgressActivity.class);
        }
    }

    /**
     * Builds the fragment for an item from its id and passes the item to each factory. Some
     * screens answer to several ids: 116, 155 and 358 all give BehavioralActivationFragment. Any
     * id not listed gets SampleFragment, so a new custom screen shows the sample until its id is
     * added here.
     */
    @Override
    public ItemFragment getCustomItemFragment(Item item) {
        switch (item.getItemId()) {
            default:
                return SampleFragment.newInstance(item);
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
            case 116:
                return BehavioralActivationFragment.newInstance(item);
            case 155:
                return BehavioralActivationFragment.newInstance(item);
            case 358:
                return BehavioralActivationFragment.newInstance(item);
            case 323:
                return BARateMoodFragment.newInstance(item);
            case 227 :
                return WriteOnlineFragment.newInstance(item);
            case 223 :
                return WriteOnDeviceFragment.newInstance(item);
            case 219 :
                return WriteOnPaperFragment.newInstance(item);
            case 222:
                return PostWritingFragment1.newInstance(item);
            case 254:
                return PostWritingFragment2.newInstance(item);
            case 262:
                return TutorialFragment.newInstance(item);
            case 267:
                return AccountFragment.newInstance(item);
            case 337:
                return SleepLearnFragment1.newInstance(item);
            case 338:
                return SleepLearnFragment2.newInstance(item);
            case 339:
                return SleepLearnFragment3.newInstance(item);
            case 359:
                return SleepRecordInitialFragment.newInstance(item);

            // Stacked labels share one return, so 360 and 1003 build the same fragment, as do 361
            // with 1004 and 364 with 1005.
            case 360:
            case 1003:
                return SleepQualityFragment1.newInstance(item);

            case 361:
            case 1004:
                return SleepQualityFragment2.newInstance(item);

            case 364:
            case 1005:
                return SleepQualityFragment3.newInstance(item);

            case 271:
                return SleepPlanFragment.newInstance(item);
            case 202:
                return ScheduleWritingFragment.newInstance(item);
        }
    }

    /**
     * Creates the settings lazily if onCreate has not run yet. Screens cast the result to
     * SettingsManager, which holds because only that type is ever assigned here.
     */
    @Override
    public AppSettings provideAppSettings() {
        if (appSettings == null)
        {
            appSettings = new SettingsManager();
        }

        return this.appSettings;
    }

    /**
     * The authority string must equal the provider authority declared in the manifest.
     * FileProvider throws IllegalArgumentException if it differs, or if the file lies outside the
     * paths that provider is set up to share.
     */
    @Override
    public Uri getUriForFile(Context context, File file)
    {
        return FileProvider.getUriForFile(context, "edu.misania.bouncebacknowSp.FileProvider", file);
    }
}
