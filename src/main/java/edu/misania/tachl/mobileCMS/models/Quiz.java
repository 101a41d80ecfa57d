/*
 * Adds to an item what a quiz screen needs: the quiz's id, its question count, whether the user
 * may start over, the user's attempt, and the styling of its buttons and progress bar. Questions
 * are not held here; ItemService.getNextQuizQuestion fetches them one at a time by QuizId.
 */
package edu.misania.tachl.mobileCMS.models;

/**
 * an item asking a series of questions, one at a time.
 */
public class Quiz extends Item {
    private int QuizId;
    /**
     * Read through isRestartAllowed, not a getter named after the field.
     */
    private boolean AllowRestart;
    private int TotalQuestions;
    /**
     * Open while its EndDateUTC is null.
     */
    private QuizAttempt Attempt;
    private String ButtonColor;
    private String ButtonBackgroundColor;
    private Integer ButtonFontId;
    private Integer ButtonFontSize;
    private String ProgressBarColor;
    private String ProgressBarBackgroundColor;

    public int getQuizId() {
        return QuizId;
    }

    public boolean isRestartAllowed() {
        return AllowRestart;
    }

    public int getTotalQuestions() {
        return TotalQuestions;
    }

    public QuizAttempt getAttempt() {
        return Attempt;
    }

    public String getButtonColor() {
        return ButtonColor;
    }

    public String getButtonBackgroundColor() {
        return ButtonBackgroundColor;
    }

    public Integer getButtonFontId() {
        return ButtonFontId;
    }

    public Integer getButtonFontSize() {
        return ButtonFontSize;
    }

    public String getProgressBarColor() {
        return ProgressBarColor;
    }

    public String getProgressBarBackgroundColor() {
        return ProgressBarBackgroundColor;
    }
}
