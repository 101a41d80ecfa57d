package edu.misania.tachl.mobileCMS.tools.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.bouncebacknowSp.AppTestBase;
import edu.misania.bouncebacknowSp.R;
import edu.misania.bouncebacknowSp.events.CheckUpScoresEvent;
import edu.misania.bouncebacknowSp.models.Score;
import edu.misania.bouncebacknowSp.services.CustomService;
import edu.misania.bouncebacknowSp.tools.custom.CheckUpsFragment;
import edu.misania.bouncebacknowSp.tools.custom.CustomItemWrapperActivity;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.events.TokenEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.services.AccountService;
import edu.misania.tachl.mobileCMS.services.ItemService;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: the check-up survey, started from the check-ups screen, is answered question by question and
 * its answers make the check-up's scores.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private String token;
    private Item fetched;
    private List<Score> scores;

    @Subscribe
    public void onToken(TokenEvent event) {
        token = event.getToken().getAccess_token();
    }

    /** The test's own requests come from item 0; the screens' replies are theirs. */
    @Subscribe
    public void onItem(ItemEvent event) {
        if (event.getCallingItem().getItemId() == 0) {
            fetched = event.getItem();
        }
    }

    @Subscribe
    public void onScores(CheckUpScoresEvent event) {
        if (event.getCallingItem().getItemId() == 0) {
            scores = event.getScores();
        }
    }

    @After
    public void leaveBus() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void answersEveryQuestionAndScoresTheCheckUp() throws Exception {
        // The seed user logs in, and the check-ups screen (243) shows as the app shows it.
        EventBus.getDefault().register(this);
        new AccountService(app, settings).getToken("used@example.com", "Passw0rd!",
                settings.getClientId(app), settings.getClientSecret(app));
        await(() -> token != null);
        settings.setToken(app, token);
        new ItemService(app, settings).getItem(243, null, null, new Item());
        await(() -> fetched != null);
        CustomItemWrapperActivity activity = launch(CustomItemWrapperActivity.class,
                new Intent(app, CustomItemWrapperActivity.class).putExtra("item", fetched));
        CheckUpsFragment checkUps = (CheckUpsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.itemLayout);

        // Start opens the survey on top of the check-ups with its first question.
        checkUps.getView().findViewById(R.id.startCheckUpButton).performClick();
        await(() -> top(checkUps) instanceof SurveyFragment && options(checkUps).getChildCount() == 5);
        SurveyFragment survey = (SurveyFragment) top(checkUps);
        assertEquals("In the past week, how much were you bothered by: Upsetting memories of what happened",
                ((TextView) survey.getView().findViewById(R.id.questionText)).getText().toString());

        // The n-th question gets the n-th option modulo 5 (its value); after the 17th the survey
        // moves on to its next item, the check-up complete screen (265).
        for (int n = 0; n < 17; n++) {
            String question = ((TextView) survey.getView().findViewById(R.id.questionText)).getText().toString();
            options(checkUps).getChildAt(n % 5).performClick();
            survey.getView().findViewById(R.id.nextBtn).performClick();
            if (n < 16) {
                await(() -> !question.equals(((TextView) survey.getView().findViewById(R.id.questionText)).getText().toString()));
            }
        }
        await(() -> top(checkUps).getArguments() != null
                && ((Item) top(checkUps).getArguments().getSerializable("item")).getItemId() == 265);

        // The distress score (category 1, the first six questions) sums their values 0+1+2+3+4+0.
        new CustomService(app, settings).getCheckUpScores(1, new Item());
        await(() -> scores != null);
        assertEquals(1, scores.size());
        assertEquals(10, scores.get(0).getScore());
    }

    /** The item shown last on top of the check-ups screen. */
    private static Fragment top(CheckUpsFragment checkUps) {
        Fragment top = checkUps.getChildFragmentManager().findFragmentById(checkUps.getView().getId());
        return top == null ? checkUps : top;
    }

    private static RadioGroup options(CheckUpsFragment checkUps) {
        return top(checkUps).getView().findViewById(R.id.optionGroup);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        waitFor(condition);
        assertTrue("timed out", condition.getAsBoolean());
    }
}
