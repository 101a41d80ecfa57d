/*
 * Puts one DialogCardView per answer into the answers layout and keeps them in cards. Each card's
 * flip listener updates the single chosen answer and turns every other card back to its front.
 * chosen therefore follows the most recently flipped card, and flipping that card back clears it.
 * getAnswers reports chosen, or an empty list when nothing is chosen.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;
import edu.misania.tachl.mobileCMS.ui.DialogCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answers as cards. Turning a card over chooses its answer and turns the card chosen before
 * back, so at most one card shows its back: that card's answer is the user's answer.
 */
public class DialogCardsQuestionFragment extends QuizQuestionFragment {
    private final List<DialogCardView> cards = new ArrayList<>();
    private QuizAnswer chosen;

    public static DialogCardsQuestionFragment newInstance(QuizQuestion question, Quiz quiz) {
        return withArguments(new DialogCardsQuestionFragment(), question, quiz);
    }

    @Override
    protected void createAnswerViews(LayoutInflater inflater, LinearLayout answersLayout) {
        // 8 dp gap below each card. At density 3.0 this is 24 px.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);

        if (getQuizQuestion().getAnswers() != null) {
            for (final QuizAnswer answer : getQuizQuestion().getAnswers()) {
                final DialogCardView card = new DialogCardView(getContext());
                card.setCardFrontText(answer.getAnswerText());
                // Both faces carry the same text, so a flip only changes the background colour,
                // which marks the chosen card.
                card.setCardBackText(answer.getAnswerText());
                card.setFrontBackgroundColor(Color.parseColor("#E3F2FD"));
                card.setBackBackgroundColor(Color.parseColor("#FFE082"));
                card.setOnCardFlipListener(new DialogCardView.OnCardFlipListener() {
                    @Override
                    public void onCardFlipped(boolean facingUp) {
                        // A card turned back to its front drops the choice only if it held the
                        // choice. If the loop below turns a card face up and that card's listener
                        // fires, chosen already belongs to another answer and stays as it is.
                        if (facingUp) {
                            if (chosen == answer) {
                                chosen = null;
                            }
                            return;
                        }
                        chosen = answer;
                        // Closing every other card keeps the one with its back showing equal to
                        // chosen.
                        for (DialogCardView other : cards) {
                            if (other != card) {
                                other.setFrontFacing(true);
                            }
                        }
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = margin;
                // The listener reads cards when a flip happens, not when it is created, so later
                // cards are included too.
                cards.add(card);
                answersLayout.addView(card, params);
            }
        }
    }

    @Override
    public List<QuizAnswer> getAnswers() {
        if (chosen == null) {
            // No card chosen gives an empty list, not null.
            return new ArrayList<>();
        }
        return Collections.singletonList(chosen);
    }
}
