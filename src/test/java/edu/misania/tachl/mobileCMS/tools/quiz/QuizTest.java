/*
 * Robolectric tests that drive the seed's quiz 140 through its screens, acting on views and
 * reading back the child fragments that QuizFragment keeps in its question, feedback and restart
 * containers. Fragment changes land after a click, so each action is followed by a wait on a
 * condition rather than an immediate assertion. The first test walks wrong answer, retry, right
 * answer, next, then reopens the quiz twice: once with the attempt open and once after every
 * answer is posted. The second checks that a tab switch leaves exactly one resume prompt.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import edu.misania.bouncebacknowSp.SeedUserTestBase;
import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizTest extends SeedUserTestBase {
    /** the seed's quiz: 1401 true/false (may be retried), 1402 multiple choice, 1403 true/false */
    private static final int QUIZ_ID = 140;

    /**
     * The stages depend on one another: leaving the attempt at question 1402 is what makes the
     * next open show the restart prompt, and each reopen works on the new fragment that open
     * returns.
     */
    @Test
    public void answersWrongRetriesAnswersRightAndRestarts() throws Exception {
        QuizFragment quizFragment = (QuizFragment) open(QUIZ_ID);
        View quizView = quizFragment.getView();
        waitForQuestion(quizFragment, 1401);

        // A wrong answer shows the question's incorrect feedback and allows a retry.
        choose(quizFragment, "False");
        quizView.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> feedback(quizFragment) != null);
        assertEquals("Not quite: slow breathing does calm the body.", feedback(quizFragment));
        assertTrue(quizView.findViewById(R.id.retryBtn).isEnabled());

        // Retry takes the feedback away; the right answer shows the correct feedback, with no retry.
        quizView.findViewById(R.id.retryBtn).performClick();
        // feedback returns null when the feedback container is empty or its fragment has no view,
        // so this checks that retry removed the feedback.
        assertEquals(null, feedback(quizFragment));
        choose(quizFragment, "True");
        quizView.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> feedback(quizFragment) != null);
        assertEquals("Right: slow breathing slows your heart rate.", feedback(quizFragment));
        assertFalse(quizView.findViewById(R.id.retryBtn).isEnabled());

        // Next goes on to the second question.
        quizView.findViewById(R.id.nextBtn).performClick();
        waitForQuestion(quizFragment, 1402);
        close(host);

        // Opened again with the attempt open, the quiz offers to resume or start over; starting over
        // begins again at the first question.
        QuizFragment reopened = (QuizFragment) open(QUIZ_ID);
        // The restart container holding a QuizRestartFragment is the offer to resume or start
        // over.
        Fragment restart = reopened.getChildFragmentManager().findFragmentById(R.id.restart);
        assertTrue(restart instanceof QuizRestartFragment);
        restart.getView().findViewById(R.id.restartBtn).performClick();
        waitForQuestion(reopened, 1401);
        // Once restart is pressed, the prompt must be gone from its container, not merely hidden
        // behind the question.
        assertEquals(null, reopened.getChildFragmentManager().findFragmentById(R.id.restart));
        close(host);

        // Finished (every question answered), the quiz opens again at its first question.
        for (int questionId = 1401; questionId <= 1403; questionId++) {
            // Posts answer id questionId × 10 + 1 for each question, e.g. 14011 for 1401, so the
            // attempt is finished through the API rather than through the screen.
            api("POST", "api/Item/QuizResults/" + QUIZ_ID + "/" + questionId, "[{\"AnswerId\": " + (questionId * 10 + 1) + "}]");
        }
        waitForQuestion((QuizFragment) open(QUIZ_ID), 1401);
    }

    @Test
    public void resumedAfterATabSwitchShowsOnePrompt() throws Exception {
        // Coping tools -> Coping quiz: the first question answered, Back, and the quiz opened again.
        ItemFragment home = openRoot();
        waitFor(() -> text(home.getView(), "Coping quiz") != null);
        TabLayout tabs = home.getView().findViewById(R.id.tabBar);
        tapCentre(text(home.getView(), "Coping quiz"));
        waitFor(() -> home.getTopItem() instanceof QuizFragment);
        QuizFragment quizFragment = (QuizFragment) home.getTopItem();
        waitForQuestion(quizFragment, 1401);
        choose(quizFragment, "True");
        tapCentre(quizFragment.getView().findViewById(R.id.nextBtn));
        waitFor(() -> feedback(quizFragment) != null);
        host.onBackPressed();
        waitFor(() -> !(home.getTopItem() instanceof QuizFragment));
        tapCentre(text(home.getView(), "Coping quiz"));
        // Waiting for exactly one prompt, not just for the fragment, keeps the later count from
        // racing the prompt's arrival.
        waitFor(() -> home.getTopItem() instanceof QuizFragment && prompts((QuizFragment) home.getTopItem()) == 1);
        QuizFragment reopened = (QuizFragment) home.getTopItem();

        // More, then Coping tools: still one prompt, and Resume closes it and shows the second question.
        tapCentre(tabs.getTabAt(3).view);
        waitFor(() -> text(home.getView(), "Feedback") != null);
        tapCentre(tabs.getTabAt(0).view);
        // No wait is needed here because prompts runs pending transactions itself; a duplicate
        // prompt added on the tab switch would make this 2.
        assertEquals(1, prompts(reopened));
        tapCentre(reopened.getChildFragmentManager().findFragmentById(R.id.restart).getView().findViewById(R.id.resumeBtn));
        waitForQuestion(reopened, 1402);
        assertEquals(0, prompts(reopened));
    }

    /**
     * Counts every QuizRestartFragment child, not only the one findFragmentById returns, so
     * stacked duplicates in the container are caught. Pending transactions run first so
     * just-committed adds and removes are counted.
     */
    private static int prompts(QuizFragment quizFragment) {
        quizFragment.getChildFragmentManager().executePendingTransactions();
        int prompts = 0;
        for (Fragment child : quizFragment.getChildFragmentManager().getFragments()) {
            prompts += child instanceof QuizRestartFragment ? 1 : 0;
        }
        return prompts;
    }

    private static QuizQuestionFragment question(QuizFragment quizFragment) {
        return (QuizQuestionFragment) quizFragment.getChildFragmentManager().findFragmentById(R.id.question);
    }

    private static void waitForQuestion(QuizFragment quizFragment, int questionId) throws InterruptedException {
        // The view check matters because choose and the buttons read the question's view, which
        // exists only after the fragment is created.
        waitFor(() -> question(quizFragment) != null && question(quizFragment).getView() != null
                && question(quizFragment).getQuizQuestion().getQuestionId() == questionId);
    }

    /** taps the answer with the given text */
    private static void choose(QuizFragment quizFragment, String answerText) {
        // The first child of the answers layout is taken as the group holding one RadioButton per
        // answer. A text that matches no button fails the test instead of silently clicking
        // nothing.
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
        // A fragment added or removed by the last click is seen only after its pending transaction
        // runs. A fragment without a view yet counts as no feedback.
        quizFragment.getChildFragmentManager().executePendingTransactions();
        Fragment feedback = quizFragment.getChildFragmentManager().findFragmentById(R.id.feedback);
        if (feedback == null || feedback.getView() == null) {
            return null;
        }
        return ((TextView) feedback.getView().findViewById(R.id.feedbackText)).getText().toString();
    }
}
