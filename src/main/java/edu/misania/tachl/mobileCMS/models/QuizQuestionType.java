package edu.misania.tachl.mobileCMS.models;

/**
 * the kinds of quiz question, by QuestionTypeId, with the screen (a QuizQuestionFragment) that asks each.
 */
public enum QuizQuestionType {
    TrueFalse(1, "TrueFalseQuestionFragment"),
    MultipleChoice(2, "MultipleChoiceQuestionFragment"),
    DragAndDrop(3, "DragAndDropQuestionFragment"),
    DialogCards(4, "DialogCardsQuestionFragment"),
    ShortAnswer(5, "ShortAnswerQuestionFragment");

    private static final String QUIZ_PACKAGE = "edu.misania.tachl.mobileCMS.tools.quiz.";

    private final int id;
    private final String fragmentName;

    QuizQuestionType(int id, String fragmentName) {
        this.id = id;
        this.fragmentName = fragmentName;
    }

    /**
     * @param id a QuestionTypeId
     * @return the question type with that id, or null for an unknown id
     */
    public static QuizQuestionType fromId(int id) {
        for (QuizQuestionType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }

    /**
     * @return the QuizQuestionFragment subclass that shows this type of question
     */
    public Class<?> getItemClass() {
        try {
            return Class.forName(QUIZ_PACKAGE + fragmentName);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("No question screen " + fragmentName, e);
        }
    }
}
