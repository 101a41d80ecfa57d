/*
 * Shows the feedback text passed in at creation as a single text panel. newInstance keeps the quiz
 * under "item" and the text under "feedback" in the arguments, and onCreateView reads the text
 * back.
 */
package edu.misania.tachl.mobileCMS.tools.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import edu.misania.tachl.mobileCMS.R;
import edu.misania.tachl.mobileCMS.models.Quiz;

/**
 * The feedback panel shown over the question after an answer was submitted.
 */
public class QuizFeedbackFragment extends Fragment {

    public static QuizFeedbackFragment newInstance(Quiz quiz, String feedbackText) {
        Bundle args = new Bundle();
        args.putSerializable("item", quiz);
        args.putString("feedback", feedbackText);
        QuizFeedbackFragment fragment = new QuizFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is cast to a TextView, so the layout must be a lone TextView.
        TextView feedbackText = (TextView) inflater.inflate(R.layout.tool_quiz_feedback, container, false);
        feedbackText.setText(getArguments().getString("feedback"));
        return feedbackText;
    }
}
