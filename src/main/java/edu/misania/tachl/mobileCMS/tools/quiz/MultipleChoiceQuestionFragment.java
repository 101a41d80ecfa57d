/*
 * Builds a radio group with one button per answer of the question and reads the checked button's
 * answer back as the user's choice. The parent's onCreateView calls createAnswerViews, which fills
 * answerGroup, and getAnswers reads that group, so answers can only be read once the view exists.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One radio button per answer; the checked one is the user's answer.
 */
public class MultipleChoiceQuestionFragment extends QuizQuestionFragment {
    private RadioGroup answerGroup;

    public static MultipleChoiceQuestionFragment newInstance(QuizQuestion question, Quiz quiz) {
        return withArguments(new MultipleChoiceQuestionFragment(), question, quiz);
    }

    @Override
    protected void createAnswerViews(LayoutInflater inflater, LinearLayout answersLayout) {
        answerGroup = new RadioGroup(getContext());
        if (getQuizQuestion().getAnswers() != null) {
            for (QuizAnswer answer : getQuizQuestion().getAnswers()) {
                RadioButton option = new RadioButton(getContext());
                // A generated id lets the group track which button is checked, and getAnswers
                // looks the button up by that id.
                option.setId(View.generateViewId());
                option.setText(answer.getAnswerText());
                option.setTag(answer);
                answerGroup.addView(option);
            }
        }
        answersLayout.addView(answerGroup);
    }

    @Override
    public List<QuizAnswer> getAnswers() {
        // With nothing checked the id is -1, no view is found, and an empty list is returned.
        View checked = answerGroup.findViewById(answerGroup.getCheckedRadioButtonId());
        if (checked == null) {
            return new ArrayList<>();
        }
        return Collections.singletonList((QuizAnswer) checked.getTag());
    }
}
