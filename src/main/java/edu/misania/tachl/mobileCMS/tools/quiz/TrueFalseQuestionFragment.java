package edu.misania.tachl.mobileCMS.tools.quiz;

import edu.misania.tachl.mobileCMS.models.Quiz;
import edu.misania.tachl.mobileCMS.models.QuizQuestion;

/**
 * A true/false question: its two answers ("True" and "False") as radio buttons.
 */
public class TrueFalseQuestionFragment extends MultipleChoiceQuestionFragment {

    public static TrueFalseQuestionFragment newInstance(QuizQuestion question, Quiz quiz) {
        return withArguments(new TrueFalseQuestionFragment(), question, quiz);
    }
}
