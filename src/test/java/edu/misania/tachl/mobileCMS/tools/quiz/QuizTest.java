package edu.misania.tachl.mobileCMS.tools.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.providers.SettingsProvider;
import edu.misania.tachl.mobileCMS.services.ItemService;
import edu.misania.tachl.mobileCMS.tools.common.AppSettings;
import edu.misania.tachl.mobileCMS.tools.common.ItemWrapperActivity;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestApp;
import edu.misania.tachl.mobileCMS.tools.common.ScreensTestServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class) // TEMPORARY: until CustomApp is in the build
public class QuizTest {
    /** the seed's quiz: 1401 true/false (may be retried), 1402 multiple choice, 1403 true/false */
    private static final int QUIZ_ID = 140;

    private BackendServer server;
    private Item quiz;

    @Before
    public void logIn() throws Exception {
        server = ScreensTestServer.start();
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = ((SettingsProvider) context).provideAppSettings();
        settings.setToken(context, ScreensTestServer.token(settings.getClientId(context), settings.getClientSecret(context)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onQuiz(ItemEvent event) {
        quiz = event.getItem();
    }

    @Test
    public void answersWrongRetriesAnswersRightAndRestarts() throws Exception {
        ActivityController<ItemWrapperActivity> controller = openQuiz();
        QuizFragment quizFragment = quizFragment(controller);
        View quizView = quizFragment.getView();
        waitForQuestion(quizFragment, 1401);

        // A wrong answer shows the question's incorrect feedback and allows a retry.
        choose(quizFragment, "False");
        quizView.findViewById(R.id.nextBtn).performClick();
        ScreensTestServer.waitFor(() -> feedback(quizFragment) != null);
        assertEquals("Not quite: slow breathing does calm the body.", feedback(quizFragment));
        assertTrue(quizView.findViewById(R.id.retryBtn).isEnabled());

        // Retry takes the feedback away; the right answer shows the correct feedback, with no retry.
        quizView.findViewById(R.id.retryBtn).performClick();
        assertEquals(null, feedback(quizFragment));
        choose(quizFragment, "True");
        quizView.findViewById(R.id.nextBtn).performClick();
        ScreensTestServer.waitFor(() -> feedback(quizFragment) != null);
        assertEquals("Right: slow breathing slows your heart rate.", feedback(quizFragment));
        assertFalse(quizView.findViewById(R.id.retryBtn).isEnabled());

        // Next goes on to the second question.
        quizView.findViewById(R.id.nextBtn).performClick();
        waitForQuestion(quizFragment, 1402);
        controller.pause().stop().destroy();

        // Opened again with the attempt open, the quiz offers to resume or start over; starting over
        // begins again at the first question.
        controller = openQuiz();
        QuizFragment reopened = quizFragment(controller);
        Fragment restart = reopened.getChildFragmentManager().findFragmentById(R.id.restart);
        assertTrue(restart instanceof QuizRestartFragment);
        restart.getView().findViewById(R.id.restartBtn).performClick();
        waitForQuestion(reopened, 1401);
        assertEquals(null, reopened.getChildFragmentManager().findFragmentById(R.id.restart));
    }

    /** fetches the quiz item as the app does and shows it at the root of its own activity */
    private ActivityController<ItemWrapperActivity> openQuiz() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        quiz = null;
        EventBus.getDefault().register(this);
        new ItemService(context, ((SettingsProvider) context).provideAppSettings()).getItem(QUIZ_ID, null, null, new Item());
        ScreensTestServer.waitFor(() -> quiz != null);
        EventBus.getDefault().unregister(this);
        return Robolectric.buildActivity(ItemWrapperActivity.class,
                new Intent(context, ItemWrapperActivity.class).putExtra("item", quiz)).setup();
    }

    private static QuizFragment quizFragment(ActivityController<ItemWrapperActivity> controller) {
        return (QuizFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.itemLayout);
    }

    private static QuizQuestionFragment question(QuizFragment quizFragment) {
        return (QuizQuestionFragment) quizFragment.getChildFragmentManager().findFragmentById(R.id.question);
    }

    private static void waitForQuestion(QuizFragment quizFragment, int questionId) throws InterruptedException {
        ScreensTestServer.waitFor(() -> question(quizFragment) != null && question(quizFragment).getView() != null
                && question(quizFragment).getQuizQuestion().getQuestionId() == questionId);
    }

    /** taps the answer with the given text */
    private static void choose(QuizFragment quizFragment, String answerText) {
        ViewGroup answers = question(quizFragment).getView().findViewById(R.id.answersLayout);
        ViewGroup group = (ViewGroup) answers.getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton option = (RadioButton) group.getChildAt(i);
            if (option.getText().toString().equals(answerText)) {
                option.performClick();
                return;
            }
        }
        throw new AssertionError("no answer " + answerText);
    }

    /** the feedback text on screen, or null */
    private static String feedback(QuizFragment quizFragment) {
        quizFragment.getChildFragmentManager().executePendingTransactions();
        Fragment feedback = quizFragment.getChildFragmentManager().findFragmentById(R.id.feedback);
        if (feedback == null || feedback.getView() == null) {
            return null;
        }
        return ((TextView) feedback.getView().findViewById(R.id.feedbackText)).getText().toString();
    }
}
