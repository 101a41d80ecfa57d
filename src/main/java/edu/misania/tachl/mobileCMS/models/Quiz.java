package edu.misania.tachl.mobileCMS.models;

/**
 * an item asking a series of questions, one at a time.
 */
public class Quiz extends Item {
    private int QuizId;
    private boolean AllowRestart;
    private int TotalQuestions;
    private QuizAttempt Attempt;
    private String ListColor;
    private String ListBackgroundColor;
    private Integer ListFontId;
    private Integer ListFontSize;
    private String SelectedColor;
    private String SelectedBackgroundColor;
    private Integer SelectedFontId;
    private Integer SelectedFontSize;
    private String ButtonColor;
    private String ButtonBackgroundColor;
    private Integer ButtonFontId;
    private Integer ButtonFontSize;
    private String ProgressBarColor;
    private String ProgressBarBackgroundColor;
    private String SeparatorColor;

    public int getQuizId() {
        return QuizId;
    }

    public void setQuizId(int quizId) {
        QuizId = quizId;
    }

    public boolean isRestartAllowed() {
        return AllowRestart;
    }

    public void setRestartAllowed(boolean allowRestart) {
        AllowRestart = allowRestart;
    }

    public int getTotalQuestions() {
        return TotalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        TotalQuestions = totalQuestions;
    }

    public QuizAttempt getAttempt() {
        return Attempt;
    }

    public void setAttempt(QuizAttempt attempt) {
        Attempt = attempt;
    }

    public String getListColor() {
        return ListColor;
    }

    public void setListColor(String listColor) {
        ListColor = listColor;
    }

    public String getListBackgroundColor() {
        return ListBackgroundColor;
    }

    public void setListBackgroundColor(String listBackgroundColor) {
        ListBackgroundColor = listBackgroundColor;
    }

    public Integer getListFontId() {
        return ListFontId;
    }

    public void setListFontId(Integer listFontId) {
        ListFontId = listFontId;
    }

    public Integer getListFontSize() {
        return ListFontSize;
    }

    public void setListFontSize(Integer listFontSize) {
        ListFontSize = listFontSize;
    }

    public String getSelectedColor() {
        return SelectedColor;
    }

    public void setSelectedColor(String selectedColor) {
        SelectedColor = selectedColor;
    }

    public String getSelectedBackgroundColor() {
        return SelectedBackgroundColor;
    }

    public void setSelectedBackgroundColor(String selectedBackgroundColor) {
        SelectedBackgroundColor = selectedBackgroundColor;
    }

    public Integer getSelectedFontId() {
        return SelectedFontId;
    }

    public void setSelectedFontId(Integer selectedFontId) {
        SelectedFontId = selectedFontId;
    }

    public Integer getSelectedFontSize() {
        return SelectedFontSize;
    }

    public void setSelectedFontSize(Integer selectedFontSize) {
        SelectedFontSize = selectedFontSize;
    }

    public String getButtonColor() {
        return ButtonColor;
    }

    public void setButtonColor(String buttonColor) {
        ButtonColor = buttonColor;
    }

    public String getButtonBackgroundColor() {
        return ButtonBackgroundColor;
    }

    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        ButtonBackgroundColor = buttonBackgroundColor;
    }

    public Integer getButtonFontId() {
        return ButtonFontId;
    }

    public void setButtonFontId(Integer buttonFontId) {
        ButtonFontId = buttonFontId;
    }

    public Integer getButtonFontSize() {
        return ButtonFontSize;
    }

    public void setButtonFontSize(Integer buttonFontSize) {
        ButtonFontSize = buttonFontSize;
    }

    public String getProgressBarColor() {
        return ProgressBarColor;
    }

    public void setProgressBarColor(String progressBarColor) {
        ProgressBarColor = progressBarColor;
    }

    public String getProgressBarBackgroundColor() {
        return ProgressBarBackgroundColor;
    }

    public void setProgressBarBackgroundColor(String progressBarBackgroundColor) {
        ProgressBarBackgroundColor = progressBarBackgroundColor;
    }

    public String getSeparatorColor() {
        return SeparatorColor;
    }

    public void setSeparatorColor(String separatorColor) {
        SeparatorColor = separatorColor;
    }
}
