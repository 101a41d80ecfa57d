package edu.misania.tachl.mobileCMS.tools.quiz;

/**
 * What the quiz's child fragments (restart prompt, feedback panel, error) call on the quiz that
 * hosts them.
 */
public interface IQuiz {
    /**
     * Continues the open attempt with the user's next unanswered question.
     */
    void resumeQuiz();

    /**
     * Clears the open attempt on the server and starts again from the first question.
     */
    void restartQuiz();

    /**
     * Leaves the feedback and goes on to the next question.
     */
    void next();

    /**
     * Leaves the feedback (or an error) so the current question can be answered again.
     */
    void retry();

    /**
     * Shows an error in place of the question.
     * @param msg The message to show
     */
    void error(String msg);
}
