package edu.misania.tachl.mobileCMS.tools.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizAnswer;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

import java.util.List;

/**
 * Shows one quiz question: the question text above the answer controls of its type. Every
 * subclass declares its own static newInstance(QuizQuestion, Quiz), which QuizFragment looks up
 * through the question type's item class.
 */
public abstract class QuizQuestionFragment extends Fragment {

    /**
     * Stores the question and the quiz as the fragment's arguments.
     */
    protected static <T extends QuizQuestionFragment> T withArguments(T fragment, QuizQuestion question, Quiz quiz) {
        Bundle args = new Bundle();
        args.putSerializable("question", question);
        args.putSerializable("item", quiz);
        fragment.setArguments(args);
        return fragment;
    }

    protected QuizQuestion getQuizQuestion() {
        return (QuizQuestion) getArguments().getSerializable("question");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_quiz_question, container, false);
        TextView questionText = view.findViewById(R.id.questionText);
        questionText.setText(getQuizQuestion().getQuestionText());
        createAnswerViews(inflater, view.findViewById(R.id.answersLayout));
        return view;
    }

    /**
     * Adds the controls for the question's answers. The answers are null until they have arrived.
     */
    protected abstract void createAnswerViews(LayoutInflater inflater, LinearLayout answersLayout);

    /**
     * The user's answers: for the choice types the chosen QuizAnswer of the question, for a short
     * answer a QuizAnswer carrying the typed text. Empty when nothing is chosen yet.
     */
    public abstract List<QuizAnswer> getAnswers();
}
