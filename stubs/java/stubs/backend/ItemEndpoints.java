/*
 * Stand-in (stubs/) for the backend's CMS endpoints (api/Item/..., ItemApi, and api/Log/Navigation):
 * part of the BackendServer stand-in, serving the items of stubs/data/backend-items.json with the
 * user's forms, quiz and survey progress.
 */
package stubs.backend;

import static stubs.backend.BackendServer.OK;
import static stubs.backend.BackendServer.iso;
import static stubs.backend.BackendServer.num;
import static stubs.backend.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import stubs.backend.BackendServer.ApiError;
import stubs.backend.BackendServer.Request;
import stubs.backend.UserState.Attempt;

/**
 * Items, navigation links, forms, the quiz and the check-up survey.
 */
final class ItemEndpoints {
    /** Keys of the data file's items that stay on the server. */
    private static final String[] SERVER_ONLY = {"Navigation", "Questions", "Scale"};
    /** The typed ItemApi endpoints and the ItemTypeId each serves. */
    private static final String[] TYPED = {"Content", "Menu", "Quiz", "Survey", "Form"};
    private static final int[] TYPED_IDS = {1, 2, 3, 4, 5};
    /** The registration item (the app's RegistrationActivity) and the form it shows. */
    private static final int REGISTRATION_ITEM = 266;
    private static final int REGISTRATION_FORM = 38;

    private final BackendServer server;
    private final Map<Integer, JsonObject> items = new HashMap<>();

    ItemEndpoints(BackendServer server) {
        this.server = server;
        for (JsonElement e : server.data.getAsJsonArray("Items")) {
            items.put(e.getAsJsonObject().get("ItemId").getAsInt(), e.getAsJsonObject());
        }
    }

    void register() {
        int root = server.data.get("RootItemId").getAsInt();
        // A user who has not sent the registration form is sent to it first.
        server.get("api/Item/Next", r -> item(r.user, r.user.registered ? root : REGISTRATION_ITEM));
        server.get("api/Item/Next/{itemId}", r -> next(r.user, r.i(0)));
        // No achievements are defined, so none is ever unlocked.
        server.get("api/Item/Achievements", r -> new JsonArray());
        server.post("api/Item/UserItems/Complete", r -> {
            r.user.completedItems.add(known(num(r.obj(), "ItemId")));
            return OK;
        });
        server.get("api/Item/MenuItems/{menuId}", r -> typed(r, 2).get("Items"));
        server.get("api/Item/FormFields/{formId}", r -> typed(r, 5).get("Fields"));
        server.get("api/Item/FormFieldOptions/{fieldId}", r -> field(r.user, r.i(0)).get("Options"));
        server.post("api/Item/FormResults/{formId}", r -> submitForm(r));
        server.get("api/Item/QuizQuestion/{quizId}", r -> nextQuestion(r.user, questions(r.i(0)), r.i(0)));
        server.get("api/Item/QuizAnswers/{questionId}", r -> question(r.i(0)).get("Answers"));
        server.post("api/Item/QuizResults/{quizId}/{questionId}", r -> answerQuiz(r));
        server.post("api/Item/Quiz/{quizId}/Restart", r -> {
            questions(r.i(0));
            r.user.quizAttempts.remove(r.i(0));
            return OK;
        });
        server.get("api/Item/SurveyQuestion/Next/{surveyId}", r -> nextSurveyQuestion(r.user, r.i(0)));
        server.get("api/Item/SurveyQuestionOptions/{questionId}", r -> surveyOptions(r.i(0)));
        server.post("api/Item/SurveyAnswers/{surveyId}/{questionId}", r -> answerSurvey(r));
        server.post("api/Item/Survey/{surveyId}/Restart", r -> {
            surveyQuestions(r.i(0));
            r.user.surveyAttempts.removeIf(a -> a.parentId == r.i(0) && a.end == null);
            r.user.surveyAttempts.add(new Attempt(server.nextId(), r.i(0)));
            return OK;
        });
        for (int n = 0; n < TYPED.length; n++) {
            int type = TYPED_IDS[n];
            server.get("api/Item/" + TYPED[n] + "/{id}", r -> typed(r, type));
        }
        server.get("api/Item/{itemId}", r -> item(r.user, r.i(0)));
        server.post("api/Log/Navigation", r -> {
            r.user.navigationLog.add(r.obj());
            r.user.noteZone(r.obj(), "EntryDateCTZ");
            return OK;
        });
    }

    // ---- items ----

    private int known(int itemId) {
        if (!items.containsKey(itemId)) {
            throw new ApiError(404, "Item " + itemId + " was not found.");
        }
        return itemId;
    }

    /** The item as the client reads it: the data file's fields plus the user's form values or quiz attempt. */
    JsonObject item(UserState user, int itemId) {
        JsonObject source = items.get(known(itemId));
        JsonObject item = source.deepCopy();
        for (String key : SERVER_ONLY) {
            item.remove(key);
        }
        switch (item.get("ItemTypeId").getAsInt()) {
            case 3:
                // As for surveys, opening a quiz whose attempt ended starts a new one at its first question.
                user.quizAttempts.values().removeIf(a -> a.parentId == itemId && a.end != null);
                Attempt attempt = user.quizAttempts.get(itemId);
                item.addProperty("TotalQuestions", source.getAsJsonArray("Questions").size());
                item.add("Attempt", attempt == null ? null : attemptJson(attempt));
                break;
            case 4:
                // Opening a survey whose last attempt is finished starts a new one.
                Attempt last = lastSurveyAttempt(user, itemId);
                if (last == null || last.end != null) {
                    user.surveyAttempts.add(new Attempt(server.nextId(), itemId));
                }
                break;
            case 5:
                for (JsonElement field : item.getAsJsonArray("Fields")) {
                    addUserValue(user, field.getAsJsonObject());
                }
                break;
            default:
                break;
        }
        return item;
    }

    /**
     * The target of the item's highest-priority navigation link, with the link as its Navigation (how
     * it is shown), or null at the end of a sequence.
     */
    private JsonObject next(UserState user, int itemId) {
        known(itemId);
        JsonElement links = items.get(itemId).get("Navigation");
        if (links == null) {
            return null;
        }
        List<JsonObject> sorted = new ArrayList<>();
        links.getAsJsonArray().forEach(e -> sorted.add(e.getAsJsonObject()));
        sorted.sort(Comparator.comparingInt(link -> num(link, "Priority")));
        if (sorted.isEmpty()) {
            return null;
        }
        JsonObject next = item(user, num(sorted.get(0), "TargetItemId"));
        next.add("Navigation", sorted.get(0).deepCopy());
        return next;
    }

    private JsonObject typed(Request r, int itemTypeId) {
        JsonObject item = item(r.user, r.i(0));
        if (item.get("ItemTypeId").getAsInt() != itemTypeId) {
            throw new ApiError(404, "Item " + r.i(0) + " is not of type " + itemTypeId + ".");
        }
        return item;
    }

    // ---- forms ----

    private void addUserValue(UserState user, JsonObject field) {
        JsonObject result = user.formResults.get(num(field, "FieldId"));
        JsonElement optionIds = result == null ? null : result.get("OptionIds");
        field.add("OptionIds", optionIds == null || optionIds.isJsonNull() ? new JsonArray() : optionIds.deepCopy());
        field.addProperty("Value", result == null ? null : str(result, "Value"));
    }

    private JsonObject field(UserState user, int fieldId) {
        for (JsonObject item : items.values()) {
            if (item.has("Fields")) {
                for (JsonElement e : item.getAsJsonArray("Fields")) {
                    if (num(e.getAsJsonObject(), "FieldId") == fieldId) {
                        JsonObject field = e.getAsJsonObject().deepCopy();
                        addUserValue(user, field);
                        return field;
                    }
                }
            }
        }
        throw new ApiError(404, "Form field " + fieldId + " was not found.");
    }

    private Object submitForm(Request r) {
        Set<Integer> fieldIds = new HashSet<>();
        for (JsonElement field : typed(r, 5).getAsJsonArray("Fields")) {
            fieldIds.add(num(field.getAsJsonObject(), "FieldId"));
        }
        for (JsonElement e : r.array()) {
            JsonObject result = e.getAsJsonObject();
            if (!fieldIds.contains(num(result, "FieldId"))) {
                throw new ApiError(400, "Field " + num(result, "FieldId") + " is not part of form " + r.i(0) + ".");
            }
            r.user.formResults.put(num(result, "FieldId"), result);
            r.user.noteZone(result, "ResultDateCTZ");
        }
        r.user.registered |= r.i(0) == REGISTRATION_FORM;
        return OK;
    }

    // ---- quiz ----

    private JsonArray questions(int quizId) {
        JsonObject quiz = items.get(quizId);
        if (quiz == null || quiz.get("ItemTypeId").getAsInt() != 3) {
            throw new ApiError(404, "Quiz " + quizId + " was not found.");
        }
        return quiz.getAsJsonArray("Questions");
    }

    private JsonObject question(int questionId) {
        for (JsonObject item : items.values()) {
            if (item.get("ItemTypeId").getAsInt() == 3) {
                for (JsonElement q : item.getAsJsonArray("Questions")) {
                    if (num(q.getAsJsonObject(), "QuestionId") == questionId) {
                        return q.getAsJsonObject();
                    }
                }
            }
        }
        throw new ApiError(404, "Quiz question " + questionId + " was not found.");
    }

    /** The first question of the user's attempt without a result; null, and the attempt ended, when all have one. */
    private JsonObject nextQuestion(UserState user, JsonArray questions, int quizId) {
        Attempt attempt = user.quizAttempts.computeIfAbsent(quizId, id -> new Attempt(server.nextId(), id));
        for (JsonElement q : questions) {
            if (!attempt.results.containsKey(num(q.getAsJsonObject(), "QuestionId"))) {
                return q.getAsJsonObject().deepCopy();
            }
        }
        if (attempt.end == null) {
            attempt.end = DateTime.now(DateTimeZone.UTC);
        }
        return null;
    }

    /** Records the answers (a retry replaces them) and replies with the next question. */
    private JsonObject answerQuiz(Request r) {
        JsonArray questions = questions(r.i(0));
        JsonObject question = question(r.i(1));
        if (num(question, "QuizId") != r.i(0)) {
            throw new ApiError(404, "Question " + r.i(1) + " is not part of quiz " + r.i(0) + ".");
        }
        JsonArray posted = r.array();
        Set<Integer> chosen = new HashSet<>();
        Set<Integer> correct = new HashSet<>();
        boolean textMatches = false;
        for (JsonElement e : posted) {
            chosen.add(num(e.getAsJsonObject(), "AnswerId"));
        }
        for (JsonElement e : question.getAsJsonArray("Answers")) {
            JsonObject answer = e.getAsJsonObject();
            if (answer.get("Correct").getAsBoolean()) {
                correct.add(num(answer, "AnswerId"));
                for (JsonElement p : posted) {
                    String text = str(p.getAsJsonObject(), "AnswerText");
                    textMatches |= text != null && text.trim().equalsIgnoreCase(str(answer, "AnswerText").trim());
                }
            }
        }
        // Short answers (type 5) are compared by text, the other types by the chosen answer ids.
        boolean right = num(question, "QuestionTypeId") == 5 ? textMatches : chosen.equals(correct);
        Attempt attempt = r.user.quizAttempts.computeIfAbsent(r.i(0), id -> new Attempt(server.nextId(), id));
        attempt.results.put(r.i(1), right ? 1 : 0);
        attempt.answers.put(r.i(1), posted);
        return nextQuestion(r.user, questions, r.i(0));
    }

    private static JsonObject attemptJson(Attempt attempt) {
        JsonObject o = new JsonObject();
        o.addProperty("AttemptId", attempt.attemptId);
        o.addProperty("StartDateUTC", iso(attempt.start));
        o.addProperty("EndDateUTC", iso(attempt.end));
        return o;
    }

    // ---- survey ----

    private JsonArray surveyQuestions(int surveyId) {
        JsonObject survey = items.get(surveyId);
        if (survey == null || survey.get("ItemTypeId").getAsInt() != 4) {
            throw new ApiError(404, "Survey " + surveyId + " was not found.");
        }
        return survey.getAsJsonArray("Questions");
    }

    static Attempt lastSurveyAttempt(UserState user, int surveyId) {
        Attempt last = null;
        for (Attempt a : user.surveyAttempts) {
            if (a.parentId == surveyId) {
                last = a;
            }
        }
        return last;
    }

    /** The first unanswered question of the user's current attempt, or null (ending it) when none is left. */
    private JsonObject nextSurveyQuestion(UserState user, int surveyId) {
        JsonArray questions = surveyQuestions(surveyId);
        Attempt attempt = lastSurveyAttempt(user, surveyId);
        if (attempt == null) {
            attempt = new Attempt(server.nextId(), surveyId);
            user.surveyAttempts.add(attempt);
        }
        if (attempt.end != null) {
            return null;
        }
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            if (!attempt.results.containsKey(num(q, "QuestionId"))) {
                JsonObject question = q.deepCopy();
                question.addProperty("SurveyId", surveyId);
                question.addProperty("QuestionTypeId", 1);
                question.add("Options", surveyOptions(num(q, "QuestionId")));
                return question;
            }
        }
        attempt.end = DateTime.now(DateTimeZone.UTC);
        return null;
    }

    /** The options of a survey question: the survey's scale, with ids questionId * 10 + value. */
    private JsonArray surveyOptions(int questionId) {
        JsonObject survey = surveyOf(questionId);
        JsonArray options = new JsonArray();
        int order = 0;
        for (JsonElement e : survey.getAsJsonArray("Scale")) {
            int value = e.getAsJsonArray().get(0).getAsInt();
            JsonObject option = new JsonObject();
            option.addProperty("OptionId", questionId * 10 + value);
            option.addProperty("QuestionId", questionId);
            option.addProperty("OptionText", e.getAsJsonArray().get(1).getAsString());
            option.addProperty("OptionValue", value);
            option.addProperty("OptionOrder", order++);
            options.add(option);
        }
        return options;
    }

    private JsonObject surveyOf(int questionId) {
        for (JsonObject item : items.values()) {
            if (item.get("ItemTypeId").getAsInt() == 4) {
                for (JsonElement q : item.getAsJsonArray("Questions")) {
                    if (num(q.getAsJsonObject(), "QuestionId") == questionId) {
                        return item;
                    }
                }
            }
        }
        throw new ApiError(404, "Survey question " + questionId + " was not found.");
    }

    /** Records the chosen option's value (SurveyAnswer.OptionId) and replies with the next question. */
    private JsonObject answerSurvey(Request r) {
        if (num(surveyOf(r.i(1)), "SurveyId") != r.i(0)) {
            throw new ApiError(404, "Question " + r.i(1) + " is not part of survey " + r.i(0) + ".");
        }
        JsonArray posted = r.array();
        if (posted.size() == 0) {
            throw new ApiError(400, "No answer was given.");
        }
        JsonObject answer = posted.get(0).getAsJsonObject();
        int value = num(answer, "OptionId") - r.i(1) * 10;
        if (value < 0 || value >= surveyOf(r.i(1)).getAsJsonArray("Scale").size()) {
            throw new ApiError(400, "Option " + num(answer, "OptionId") + " is not an option of question " + r.i(1) + ".");
        }
        Attempt attempt = lastSurveyAttempt(r.user, r.i(0));
        if (attempt == null || attempt.end != null) {
            attempt = new Attempt(server.nextId(), r.i(0));
            r.user.surveyAttempts.add(attempt);
        }
        attempt.results.put(r.i(1), value);
        attempt.answers.put(r.i(1), posted);
        return nextSurveyQuestion(r.user, r.i(0));
    }
}
