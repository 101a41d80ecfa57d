/*
 * Takes a free-text answer in a single-line text box and turns it into one QuizAnswer for the
 * question. The parent's onCreateView calls createAnswerViews, which creates answerText, and
 * getAnswers then reads that box, so answers can only be read once the view exists.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import android.text.InputType;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

import java.util.ArrayList;
import java.util.List;

/**
 * A text box; the typed text is the answer, matched against the answers' texts.
 */
public class ShortAnswerQuestionFragment extends QuizQuestionFragment {
    private EditText answerText;

    public static ShortAnswerQuestionFragment newInstance(QuizQuestion question, Quiz quiz) {
        return withArguments(new ShortAnswerQuestionFragment(), question, quiz);
    }

    @Override
    protected void createAnswerViews(LayoutInflater inflater, LinearLayout answersLayout) {
        answerText = new EditText(getContext());
        answerText.setInputType(InputType.TYPE_CLASS_TEXT);
        answerText.setHint(R.string.quiz_short_answer_hint);
        answersLayout.addView(answerText);
    }

    @Override
    public List<QuizAnswer> getAnswers() {
        List<QuizAnswer> answers = new ArrayList<>();
        String text = answerText.getText().toString();
        // Text made only of spaces counts as no answer and gives an empty list. Other text is sent
        // untrimmed, so " Paris " stays " Paris ".
        if (!text.trim().isEmpty()) {
            QuizAnswer answer = new QuizAnswer();
            answer.setQuestionId(getQuizQuestion().getQuestionId());
            answer.setAnswerText(text);
            answers.add(answer);
        }
        return answers;
    }
}
