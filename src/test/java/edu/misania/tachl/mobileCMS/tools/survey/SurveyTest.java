package edu.misania.tachl.mobileCMS.tools.survey;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.bouncebacknowSp.tools.custom.AssessmentCompleteActivity;
import edu.misania.bouncebacknowSp.tools.custom.CheckUpsFragment;
import edu.misania.tachl.mobileCMS.tools.content.ContentFragment;
import edu.misania.tachl.mobileCMS.tools.menu.TabBarMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The check-up survey, started from the check-ups tab, is answered question by question; its
 * end opens the check-up complete screen with the check-up's reward, and its answers make the
 * check-up's scores.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends SeedUserTestBase {

    @Test
    public void answersEveryQuestionByTouchAndEndsOnTheReward() throws Exception {
        // Home's third tab is the check-ups screen (243); Start pushes the survey on top of it.
        TabBarMenuFragment home = (TabBarMenuFragment) openRoot();
        Activity main = host;
        ((TabLayout) home.getView().findViewById(R.id.tabBar)).getTabAt(2).select();
        waitFor(() -> home.getTopItem() instanceof CheckUpsFragment);
        CheckUpsFragment checkUps = (CheckUpsFragment) home.getTopItem();
        checkUps.getView().findViewById(R.id.startCheckUpButton).performClick();
        waitFor(() -> home.getTopItem() instanceof SurveyFragment && options(home).getChildCount() == 5);
        SurveyFragment survey = (SurveyFragment) home.getTopItem();
        assertEquals("In the past week, how much were you bothered by: Upsetting memories of what happened", question(survey));

        // The n-th question gets the n-th option modulo 5 (its value), and a finger on Next sends it.
        // The end opens the check-up complete screen (265) in its own activity: the first
        // check-up's card is promised and its reward (212) shows.
        assertEquals(17, answerByTaps(survey));
        AssessmentCompleteActivity complete = (AssessmentCompleteActivity) next();
        waitFor(() -> complete.getSupportFragmentManager().findFragmentById(R.id.itemLayout) instanceof ContentFragment);
        assertEquals(212, ((ContentFragment) complete.getSupportFragmentManager().findFragmentById(R.id.itemLayout)).getItem().getItemId());
        assertEquals(1, api("GET", "api/BounceBackNow/GiftCards", null).getAsJsonArray().size());

        // Back on the check-ups, the distress chart holds the first six answers' sum, 0+1+2+3+4+0.
        complete.onBackPressed();
        comeBackTo(main);
        waitFor(() -> home.getTopItem() == checkUps && chart(checkUps) != null && chart(checkUps).getData() != null);
        assertEquals(10, chart(checkUps).getData().getDataSets().get(0).getEntries().get(0).getY(), 0);
    }

    private static String question(SurveyFragment survey) {
        return ((TextView) survey.getView().findViewById(R.id.questionText)).getText().toString();
    }

    private static RadioGroup options(TabBarMenuFragment home) {
        return home.getTopItem().getView().findViewById(R.id.optionGroup);
    }

    /** The chart of the check-ups' first page (distress). */
    private static LineChart chart(CheckUpsFragment checkUps) {
        ((ViewPager) checkUps.getView().findViewById(R.id.pager)).setCurrentItem(0, false);
        for (Fragment page : checkUps.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("categoryId") == 1 && page.isResumed()) {
                return page.getView().findViewById(R.id.chart);
            }
        }
        return null;
    }
}
