package edu.misania.tachl.mobileCMS.tools.quiz;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.events.ApiErrorEvent;
import edu.misania.tachl.mobileCMS.events.ItemEvent;
import edu.misania.tachl.mobileCMS.events.QuizAnswersEvent;
import edu.misania.tachl.mobileCMS.events.QuizQuestionAnsweredEvent;
import edu.misania.tachl.mobileCMS.events.QuizQuestionEvent;
import edu.misania.tachl.mobileCMS.events.QuizRestartEvent;
import edu.misania.tachl.mobileCMS.models.Font;
import edu.misania.tachl.mobileCMS.models.Item;
import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;
import edu.misania.tachl.mobileCMS.models.QuizQuestionType;
import edu.misania.tachl.mobileCMS.models.QuizResult;
import edu.misania.tachl.mobileCMS.tools.common.ErrorFragment;
import edu.misania.tachl.mobileCMS.tools.common.ErrorListener;
import edu.misania.tachl.mobileCMS.tools.common.ItemFragment;

import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts one quiz. It fetches questions through the item service, shows each one in a type-specific
 * child fragment, shows feedback after each answer, and hands off to the next item when the quiz
 * ends.
 */
public class QuizFragment extends ItemFragment implements IQuiz, ErrorListener, View.OnClickListener {
    private final static String TAG = QuizFragment.class.getSimpleName();

    // Item data
    private Quiz quiz;

    // Layout
    private QuizQuestionFragment questionFragment;
    private QuizFeedbackFragment feedbackFragment;
    private QuizRestartFragment restartFragment;
    private ErrorFragment errorFragment;
    private RelativeLayout quizLayout;
    private Button nextButton;
    private Button retryButton;
    private LinearLayout buttonLayout;
    private TextView quizProgress;
    private View dimmer;
    private ImageView backgroundImage;

    // Menu
    private Menu menu;

    // Whether a request is in progress, in which case ignore subsequent attempts to advance
    private boolean busy;

    // The quiz question from the API
    private QuizQuestion quizQuestion;

    // The behavior of the next button
    private NextButtonAction nextButtonAction;

    public static QuizFragment newInstance(Quiz quiz) {
        Bundle args = new Bundle();
        // The quiz is stored as a Serializable argument so a recreated fragment gets the same quiz
        // back.
        args.putSerializable("item", quiz);
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.tool_quiz, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setTheme reads quiz and the button fields, which init assigns.
        init();
        setTheme();
    }

    /**
     * Initializes the layout and button events
     */
    private void init() {
        quiz = (Quiz) getItem();

        quizLayout = getView().findViewById(R.id.quizLayout);
        nextButton = getView().findViewById(R.id.nextBtn);
        retryButton = getView().findViewById(R.id.retryBtn);
        backgroundImage = getView().findViewById(R.id.backgroundImage);
        dimmer = getView().findViewById(R.id.dimmer);
        buttonLayout = getView().findViewById(R.id.buttonLayout);

        nextButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // Disable retry button
        retryButton.setEnabled(false);
        retryButton.setAlpha(0.4f);

        // Each quiz starts with the next button submitting an answer.
        nextButtonAction = NextButtonAction.SUBMIT;

        // The overlay is attached to the layout before any setIsLoading call shows it.
        addLoadingOverlay(quizLayout);
    }

    /**
     * Sets the theme colors for the layout
     */
    private void setTheme() {
        quiz.getProgressBarColor();
        quiz.getProgressBarBackgroundColor();

        // The background must be set before getBackground is cast. rounded_corners has to inflate
        // to a GradientDrawable, or the cast throws.
        nextButton.setBackgroundResource(R.drawable.rounded_corners);
        GradientDrawable nextButtonShape = (GradientDrawable) nextButton.getBackground();
        retryButton.setBackgroundResource(R.drawable.rounded_corners);
        GradientDrawable retryButtonShape = (GradientDrawable) retryButton.getBackground();

        // Colors go through Color.parseColor, for example "#FF0000". An unparseable string throws
        // IllegalArgumentException.
        if (quiz.getButtonColor() != null) {
            nextButton.setTextColor(Color.parseColor(quiz.getButtonColor()));
            retryButton.setTextColor(Color.parseColor(quiz.getButtonColor()));
        }

        if (quiz.getButtonBackgroundColor() != null) {
            nextButtonShape.setColor(Color.parseColor(quiz.getButtonBackgroundColor()));
            retryButtonShape.setColor(Color.parseColor(quiz.getButtonBackgroundColor()));
        }

        if (quiz.getButtonFontSize() != null) {
            // setTextSize takes sp. The fractional part is dropped, so 14.7 becomes 14.
            nextButton.setTextSize(quiz.getButtonFontSize().intValue());
            retryButton.setTextSize(quiz.getButtonFontSize().intValue());
        }

        if (quiz.getButtonFontId() != null) {
            Font font = Font.fromId(quiz.getButtonFontId());

            // An unknown font id leaves the default typeface in place.
            if (font != null) {
                Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), font.getFontPath());

                nextButton.setTypeface(typeFace);
                retryButton.setTypeface(typeFace);
            }
        }

        setBackground(quizLayout, backgroundImage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A prompt already up waits for the user's choice.
        if (restartFragment != null && restartFragment.isAdded()) {
            return;
        }

        // The first question is fetched only when none is loaded yet, so resuming the fragment
        // keeps the question on screen.
        if (quizQuestion == null) {
            // Check if quiz can be restarted
            if (quiz.isRestartAllowed() && quiz.getAttempt() != null && quiz.getAttempt().getEndDateUTC() == null) {
                // Ask user if they want to resume or restart quiz
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                restartFragment = QuizRestartFragment.newInstance(quiz);
                ft.add(R.id.restart, restartFragment);
                ft.commit();

                // The restart prompt waits for the user's choice, so the overlay is hidden and
                // busy is cleared.
                setIsLoading(false);
            }
            else {
                // Get the first question
                getItemService().getNextQuizQuestion(quiz.getQuizId(), quiz);

                setIsLoading(true);
            }
        }
    }

    /**
     * Called when the user wants to continue the quiz from the previous session
     */
    @Override
    public void resumeQuiz() {
        // The fragment is not needed anymore
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This removes the prompt added in onResume.
        ft.remove(restartFragment);
        ft.commit();

        // Ask the API for the next quiz question
        getItemService().getNextQuizQuestion(quiz.getQuizId(), quiz);

        setIsLoading(true);
    }

    /**
     * Called when the user wants to restart the quiz
     */
    @Override
    public void restartQuiz() {
        // The fragment is not needed anymore
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(restartFragment);
        ft.commit();

        // Use the API to restart the quiz
        getItemService().restartQuiz(quiz.getQuizId(), quiz);

        setIsLoading(true);
    }

    /**
     * Handle an event received from the item service about the restart
     */
    @Subscribe
    public void onQuizRestart(QuizRestartEvent event) {
        // Bus events may belong to other items. Only events raised for this quiz are handled.
        if (event.getCallingItem().getItemId() == quiz.getQuizId()) {
            // Once the server has restarted the attempt, the first question is requested.
            getItemService().getNextQuizQuestion(quiz.getQuizId(), quiz);

            setIsLoading(true);
        }
    }

    /**
     * Checks which button was clicked and performs the designated action
     * @param view The button that was clicked
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.nextBtn && nextButtonAction == NextButtonAction.SUBMIT) {
            submitAnswers();
        } else if (viewId == R.id.nextBtn && nextButtonAction == NextButtonAction.NEXT) {
            next();
        } else if (viewId == R.id.nextBtn && nextButtonAction == NextButtonAction.END){
            end();
        } else if (viewId == R.id.retryBtn) {
            retry();
        }
    }

    /**
     * Handle an event received from the item service. Updates the view with the
     * retrieved question, or asks for the next item if there is none.
     */
    @Subscribe
    public void onGetQuizQuestion(QuizQuestionEvent event){
        // A null question means the quiz has no more questions, so the flow moves on to the next
        // item.
        if (quiz.getItemId() == event.getCallingItem().getItemId()) {
            quizQuestion = event.getQuizQuestion();

            if (quizQuestion != null) {
                Log.d("DEBUG onGetQuizQuestion", "" + quizQuestion.getQuestionId());
                showQuestion();
            } else
                getItemService().getNextItem(quiz.getItemId(), quiz);
        }
    }

    /**
     * Handle an event received from the item service. Updates the view with the
     * retrieved question and answers.
     */
    @Subscribe
    public void onGetQuizQuestionAnswers(QuizAnswersEvent event){
        if (quiz.getItemId() == event.getCallingItem().getItemId()) {
            // quizQuestion must already be set by an earlier question event, or this throws.
            quizQuestion.setAnswers(event.getQuizAnswers());
            showQuestion();
        }
    }

    /**
     * Handle an event received from the item service. If there is feedback to show it does so and
     * determines whether the retry button is necessary. If there is no feedback then it shows the
     * question or asks the API for the next one.
     */
    @Subscribe
    public void onQuizQuestionAnswered(QuizQuestionAnsweredEvent event) {
        if (quiz.getItemId() == event.getCallingItem().getItemId()) {
            // Feedback is computed from the answers still held by the current question fragment,
            // before any new question replaces it.
            Feedback feedback = getFeedback();
            boolean retry = quizQuestion.canRetry();
            QuizQuestion nextQuizQuestion = event.getQuizQuestion();

            // While feedback is shown, the next button waits for the user. It becomes END when the
            // event carries no further question, otherwise NEXT.
            if (feedback.getFeedbackText() != null) {
                showFeedback(feedback, retry);

                // Set next button to end if there are no more questions
                if (nextQuizQuestion == null) {
                    nextButtonAction = NextButtonAction.END;
                } else {
                    nextButtonAction = NextButtonAction.NEXT;
                }
            } else if (nextQuizQuestion != null) {
                quizQuestion = nextQuizQuestion;
                showQuestion();
            } else {
                getItemService().getNextQuizQuestion(quiz.getQuizId(), quiz);
            }
        }
    }

    /**
     * Determines which response matches the user input and gets the associated feedback if there
     * is any
     * @return The feedback
     */
    private Feedback getFeedback() {
        // A new Feedback has null text and correct set to false. Null text tells the caller to
        // skip the feedback panel.
        Feedback feedback = new Feedback();

        QuizQuestionType questionType = QuizQuestionType.fromId(quizQuestion.getQuestionTypeId());

        if (questionType == QuizQuestionType.TrueFalse || questionType == QuizQuestionType.MultipleChoice
                || questionType == QuizQuestionType.DragAndDrop || questionType == QuizQuestionType.DialogCards) {
            if (quizQuestion.getAnswers() != null && questionFragment.getAnswers() != null &&
                    !questionFragment.getAnswers().isEmpty()) {
                for (QuizAnswer answer : quizQuestion.getAnswers()) {
                    // Only the first answer the user gave is matched, by answer id. A QuizAnswer
                    // with a null id from the question fragment would throw here.
                    if (answer.getAnswerId() == questionFragment.getAnswers().get(0).getAnswerId().intValue()) {
                        feedback.setFeedbackText(answer.getFeedback());
                        feedback.setCorrect(answer.isCorrect());

                        // Feedback set on the answer takes precedence. Otherwise the question-wide
                        // correct or incorrect text is used, which may also be null.
                        if (feedback.getFeedbackText() == null) {
                            if (answer.isCorrect()) {
                                feedback.setFeedbackText(quizQuestion.getCorrectFeedback());
                            }
                            else {
                                feedback.setFeedbackText(quizQuestion.getIncorrectFeedback());
                            }
                        }
                        break;
                    }
                }
            }
        } else if (questionType == QuizQuestionType.ShortAnswer){
            if (quizQuestion.getAnswers() != null && questionFragment.getAnswers() != null &&
                    !questionFragment.getAnswers().isEmpty()) {
                for (QuizAnswer answer : quizQuestion.getAnswers()) {
                    // Short answers match after trimming and lowercasing, so " Paris " matches
                    // "paris". The first matching answer wins.
                    if (answer.getAnswerText().trim().toLowerCase().equals(questionFragment.getAnswers().get(0).getAnswerText().trim().toLowerCase())) {
                        feedback.setFeedbackText(answer.getFeedback());
                        feedback.setCorrect(answer.isCorrect());

                        if (feedback.getFeedbackText() == null) {
                            if (answer.isCorrect()) {
                                feedback.setFeedbackText(quizQuestion.getCorrectFeedback());
                            }
                            else {
                                feedback.setFeedbackText(quizQuestion.getIncorrectFeedback());
                            }
                        }
                        break;
                    }
                }
            }
        }

        return feedback;
    }

    /**
     * Displays the given feedback and enables retry if allowed for the question
     * @param feedback The feedback to be displayed
     * @param canRetry Whether the question may be retried
     */
    private void showFeedback(Feedback feedback, boolean canRetry) {
        // The overlay is lifted so the user can press next or retry.
        setIsLoading(false);

        // Display feedback
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.expandable_show, R.anim.expandable_hide);
        feedbackFragment = QuizFeedbackFragment.newInstance(quiz, feedback.getFeedbackText());
        ft.add(R.id.feedback, feedbackFragment);
        ft.commit();

        // Change next button text
        nextButton.setText(R.string.quiz_next2);

        // Dim the question area
        dimmer.setVisibility(View.VISIBLE);

        // Display retry button if they got it wrong and they can try again
        if (feedback.isCorrect() || !canRetry) { } else {
            // Retry is enabled only when the answer was wrong and the question permits another
            // attempt.
            retryButton.setEnabled(true);
            retryButton.setAlpha(1.0f);
            retryButton.setText(R.string.feedback_retry);
        }
    }

    /**
     * Handle an event received from the item service. Uses the retrieved item to navigate.
     */
    @Subscribe
    public void onGetNextItem(ItemEvent event) {
        if (quiz.getItemId() == event.getCallingItem().getItemId()) {
            Item nextItem = event.getItem();
            if (nextItem != null) {
                setIsLoading(false);
                navigateToItem(nextItem);
            } else {
                // A null next item ends the flow through complete().
                setIsLoading(false);
                complete();
            }
        }
    }

    @Override
    public void onAPIError(ApiErrorEvent event) {
        error(event.getAPIError().getMessage());
    }

    /**
     * Reads the quiz progress values
     */
    private void updateQuizProgress() {
        quiz.getTotalQuestions();
        quizQuestion.getQuestionOrder();
    }

    /**
     * Creates and displays the fragment for the question type. This assumes the question data
     * is already stored in the quiz question.
     */
    private void showQuestion() {
        try{
            QuizQuestionType questionType = QuizQuestionType.fromId(quizQuestion.getQuestionTypeId());

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // The slide animation is set only when an earlier question is being replaced, so the
            // first question appears without sliding in.
            if (questionFragment != null) {
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            // The question type's item class must declare a static newInstance(QuizQuestion, Quiz)
            // returning a QuizQuestionFragment. A missing method, a wrong return type or an
            // unknown type id throws, and the catch below routes it to error().
            questionFragment = (QuizQuestionFragment)questionType.getItemClass()
                    .getDeclaredMethod("newInstance", QuizQuestion.class, Quiz.class)
                    .invoke(null, quizQuestion, quiz);

            ft.replace(R.id.question, questionFragment);
            ft.commit();

            setIsLoading(false);

            // Update quiz progress
            updateQuizProgress();

            // Every newly shown question resets the next button to submit.
            nextButtonAction = NextButtonAction.SUBMIT;
            nextButton.setText(R.string.quiz_next);

            // Disable retry button
            retryButton.setEnabled(false);
            retryButton.setAlpha(0.4f);
        } catch (Exception e) {
            error(e.toString());
        }
    }

    /**
     * Submits the user's response to the API
     */
    private void submitAnswers() {
        // busy is set by setIsLoading(true) before the request goes out, so repeated taps cannot
        // submit the same answer twice.
        if (busy) return;
        setIsLoading(true);

        getItemService().submitQuizResults(quiz.getItemId(), quizQuestion.getQuestionId(), questionFragment.getAnswers(), quiz);
    }

    /**
     * Resets the fragment to allow another attempt at the question
     */
    @Override
    public void retry() {
        // Retry is ignored while a request is in progress.
        if (busy) return;

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // The field is cleared so that a later next() or end() does not try to remove the same
        // fragment again.
        if (feedbackFragment != null) {
            ft.setCustomAnimations(R.anim.expandable_show, R.anim.expandable_hide);
            ft.remove(feedbackFragment);
            feedbackFragment = null;
        }

        // This removes an error that replaced the question container.
        if (errorFragment != null) {
            ft.setCustomAnimations(R.anim.expandable_show, R.anim.expandable_hide);
            ft.remove(errorFragment);
        }

        // A transaction may only be committed once
        ft.commit();

        // Disable retry button
        retryButton.setEnabled(false);
        retryButton.setAlpha(0.4f);
        retryButton.setText(R.string.quiz_retry);

        // Change next button text
        nextButtonAction = NextButtonAction.SUBMIT;
        nextButton.setText(R.string.quiz_next);

        // Undim the question area
        dimmer.setVisibility(View.GONE);
    }

    /**
     * Goes on to the next question
     */
    @Override
    public void next() {
        if (busy) return;

        dimmer.setVisibility(View.GONE);
        setIsLoading(true);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (feedbackFragment != null) {
            ft.setCustomAnimations(R.anim.expandable_show, R.anim.expandable_hide);
            ft.remove(feedbackFragment);
            // The commit happens only when there was something to remove.
            ft.commit();
        }

        // Use the API to get the next question
        getItemService().getNextQuizQuestion(quiz.getQuizId(), quiz);
    }

    /**
     * Closes the feedback and goes to the next item
     */
    public void end() {
        if (busy) return;

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (feedbackFragment != null) {
            ft.setCustomAnimations(R.anim.expandable_show, R.anim.expandable_hide);
            ft.remove(feedbackFragment);
            ft.commit();
        }

        // The result arrives in onGetNextItem, which either navigates or completes.
        setIsLoading(true);
        getItemService().getNextItem(quiz.getItemId(), quiz);
    }

    /**
     * Shows or hides the loading overlay and sets the busy state
     * @param isLoading true or false
     */
    private void setIsLoading(boolean isLoading) {
        // busy always mirrors the overlay. Request paths set it true, and result and error paths
        // set it false.
        showLoadingOverlay(isLoading);
        busy = isLoading;
    }

    @Override
    public void error(String msg) {
        setIsLoading(false);
        Log.d(TAG, msg);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        errorFragment = ErrorFragment.newInstance(quiz, msg);
        ft.setCustomAnimations(R.anim.expandable_show, R.anim.expandable_hide);
        // The error replaces the question in the same container that showQuestion uses.
        ft.replace(R.id.question, errorFragment);
        ft.commit();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only if the child back stack had an entry to pop.
        return getChildFragmentManager().popBackStackImmediate();
    }

    /**
     * Decides what the next button does: submit the current answer, fetch the next question, or
     * leave the quiz.
     */
    private enum NextButtonAction {
        NEXT,
        SUBMIT,
        END
    }

    /**
     * Result of matching the user's answer. Null text means there is no feedback to show.
     */
    private class Feedback {
        private String feedbackText;
        private boolean correct;

        public String getFeedbackText() {
            return feedbackText;
        }

        public void setFeedbackText(String feedbackText) {
            this.feedbackText = feedbackText;
        }

        public boolean isCorrect() {
            return correct;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }
    }
}
