/*
 * Offers resume and restart buttons and passes each tap on to the fragment that hosts it.
 * newInstance keeps the quiz under "item" in the arguments. Both click handlers cast
 * getParentFragment() to IQuiz, so this fragment must be added as a child of a fragment that
 * implements IQuiz.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Quiz;

/**
 * Asks whether to resume the open attempt or to start the quiz over, and tells the hosting quiz.
 */
public class QuizRestartFragment extends Fragment {

    public static QuizRestartFragment newInstance(Quiz quiz) {
        Bundle args = new Bundle();
        args.putSerializable("item", quiz);
        QuizRestartFragment fragment = new QuizRestartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tool_quiz_restart, container, false);
        // Resume keeps the open attempt, while restart goes through the host's restartQuiz, which
        // clears the attempt first.
        view.findViewById(R.id.resumeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IQuiz) getParentFragment()).resumeQuiz();
            }
        });
        view.findViewById(R.id.restartBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IQuiz) getParentFragment()).restartQuiz();
            }
        });
        return view;
    }
}
